/*
 * Fragment base that inflates and binds its layout once and keeps that root view when the view is
 * recreated. It delays initTitle, initView and initData until the fragment is first visible.
 * Visibility arrives three ways: onActivityCreated when already visible, setUserVisibleHint from
 * pager adapters, and onHiddenChanged from show/hide transactions. Each way calls lazyLoad, which
 * updates the status bar every time but runs the init hooks once per instance. Registration with
 * EventBusManager spans onCreate to onDestroy, so subscriptions outlive view recreation.
 */
package com.brilevia.batteryleasing.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brilevia.batteryleasing.utils.common.EventBusManager;
import com.brilevia.batteryleasing.view.status.HintLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import butterknife.ButterKnife;

/**
 * 懒加载的 Fragment 基类：布局只创建一次，第一次对用户可见时才调用 initView、initData
 */
public abstract class MyLazyFragment extends Fragment {

    private View mRootView;
    private HintLayout mHintLayout;
    // 是否已经初始化
    private boolean isLazyLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only while mRootView is null, so a recreated view returns the same
        // instance with its ButterKnife bindings and state.
        if (mRootView == null && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mRootView);
        }
        // ViewPager 重新创建页面时复用同一个布局，先从原来的父布局移除
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment already visible when created; an earlier setUserVisibleHint may have
        // been skipped by its mRootView check.
        if (isFragmentVisible()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The mRootView and isAdded checks ignore hints that arrive before onCreateView or after
        // detachment.
        if (isVisibleToUser && mRootView != null && isAdded()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mRootView != null && isAdded()) {
            lazyLoad();
        }
    }

    private boolean isFragmentVisible() {
        // The user visible hint is true by default, so a fragment outside a pager counts as
        // visible unless it is hidden.
        return getUserVisibleHint() && !isHidden();
    }

    /**
     * 可见时调用：第一次初始化界面和数据，之后只更新状态栏字体
     */
    private void lazyLoad() {
        // Runs before the isLazyLoad check, so every return to visibility reapplies this
        // fragment's choice to the shared activity window, for example after a sibling tab that
        // returned false from statusBarDarkFont.
        initStatusBar();
        if (isLazyLoad) {
            return;
        }
        isLazyLoad = true;
        initTitle();
        initView();
        initData();
    }

    // 布局 id
    protected abstract int getLayoutId();

    // 标题栏 id，没有标题栏返回 0
    protected abstract int getTitleId();

    // 初始化控件
    protected abstract void initView();

    // 初始化数据
    protected abstract void initData();

    /**
     * 标题栏左边按钮默认关闭所在的界面，自己设置了监听时以自己的为准
     */
    private void initTitle() {
        if (getTitleId() <= 0) {
            return;
        }
        View view = findViewById(getTitleId());
        if (view instanceof TitleBar) {
            ((TitleBar) view).setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    // getActivity is null once the fragment is detached, and the click is then
                    // ignored.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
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
     * 可见时按 statusBarDarkFont 设置所在界面的状态栏字体颜色
     */
    private void initStatusBar() {
        FragmentActivity activity = getActivity();
        // The fragment may be detached, and below API 23 the light status bar flag does not exist.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (statusBarDarkFont()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏是否用深色字体，深色背景的页面返回 false
     */
    protected boolean statusBarDarkFont() {
        return true;
    }

    /**
     * 在本 Fragment 的布局里查找控件
     */
    public <V extends View> V findViewById(@IdRes int id) {
        // Null before inflation, or for good when getLayoutId is 0 or less.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void toast(CharSequence text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        HintLayout layout = getHintLayout();
        if (layout != null) {
            layout.showLoading();
        }
    }

    public void showComplete() {
        HintLayout layout = getHintLayout();
        if (layout != null) {
            layout.hide();
        }
    }

    public void showEmpty() {
        HintLayout layout = getHintLayout();
        if (layout != null) {
            layout.showEmpty();
        }
    }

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
        if (mHintLayout == null) {
            // Searches only this fragment's own root; a null root gives null, and the search is
            // retried on the next call.
            mHintLayout = MyActivity.findHintLayout(mRootView);
        }
        return mHintLayout;
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }
}
