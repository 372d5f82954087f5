/*
 * Adds four things to BaseActivity: a default title bar back action, the status bar icon colour,
 * toast and log helpers, and switching between loading, empty, error and content states.
 * initLayout is extended so the title bar and status bar are set right after the content view is
 * bound and before initView. The state helpers find the first HintLayout under the content view on
 * first use and cache it. They do nothing when the layout has none.
 */
package com.brilevia.batteryleasing.base;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brilevia.batteryleasing.view.status.HintLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 项目中的 Activity 基类：标题栏返回、状态栏字体、吐司、日志和加载状态
 */
public abstract class MyActivity extends BaseActivity {

    private HintLayout mHintLayout;

    // 标题栏 id，没有标题栏返回 0
    protected abstract int getTitleBarId();

    @Override
    protected void initLayout() {
        super.initLayout();
        initTitleBar();
        initStatusBar();
    }

    /**
     * 标题栏左边按钮默认关闭界面，界面自己设置了监听时以界面的为准
     */
    private void initTitleBar() {
        // This runs from initLayout, before initView, so a listener a subclass sets in initView
        // comes later. Ids of 0 or less, and views that are not a TitleBar, are left alone.
        if (getTitleBarId() <= 0) {
            return;
        }
        View view = findViewById(getTitleBarId());
        if (view instanceof TitleBar) {
            ((TitleBar) view).setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    finish();
                }

                @Override
                public void onTitleClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                }
            });
        }
    }

    /**
     * 状态栏字体颜色：statusBarDarkFont 为 true 时用深色字体
     */
    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M); older versions keep the
        // theme's status bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // Only the light-status-bar bit changes, so other system UI flags already on the decor
            // view survive.
            int flags = decorView.getSystemUiVisibility();
            if (statusBarDarkFont()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 状态栏是否用深色字体（浅色背景的界面），深色背景的界面返回 false
     */
    protected boolean statusBarDarkFont() {
        return true;
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void log(Object object) {
        // The tag is the runtime subclass's simple name, and String.valueOf turns null into the
        // text "null".
        Log.d(getClass().getSimpleName(), String.valueOf(object));
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        HintLayout layout = getHintLayout();
        if (layout != null) {
            layout.showLoading();
        }
    }

    /**
     * 显示内容
     */
    public void showComplete() {
        HintLayout layout = getHintLayout();
        if (layout != null) {
            layout.hide();
        }
    }

    /**
     * 显示空数据
     */
    public void showEmpty() {
        HintLayout layout = getHintLayout();
        if (layout != null) {
            layout.showEmpty();
        }
    }

    /**
     * 显示加载失败
     */
    public void showError() {
        HintLayout layout = getHintLayout();
        if (layout != null) {
            layout.showError();
        }
    }

    /**
     * 布局里的 HintLayout，没有时返回 null
     */
    private HintLayout getHintLayout() {
        // The search starts at android.R.id.content, the parent of the activity's own layout. When
        // nothing is found the field stays null and the search runs again on the next call.
        if (mHintLayout == null) {
            mHintLayout = findHintLayout(findViewById(android.R.id.content));
        }
        return mHintLayout;
    }

    /**
     * Depth-first search over children in index order that returns the first HintLayout met; a
     * null view matches neither check and gives null. MyLazyFragment calls it too.
     */
    static HintLayout findHintLayout(View view) {
        if (view instanceof HintLayout) {
            return (HintLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HintLayout layout = findHintLayout(group.getChildAt(i));
                if (layout != null) {
                    return layout;
                }
            }
        }
        return null;
    }
}
