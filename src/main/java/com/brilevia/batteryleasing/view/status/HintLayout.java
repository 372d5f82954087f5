/*
 * Frame layout that lays a white panel, holding an optional spinner and a message, over its
 * content. The panel is built lazily on first use. The loading, empty and error calls each set the
 * spinner and text, make the panel visible and bring it to the front. hide only sets the panel to
 * GONE and leaves the content views untouched.
 */
package com.brilevia.batteryleasing.view.status;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态布局：在内容之上显示加载中、空数据、加载失败的提示，showComplete 时隐藏提示露出内容。
 * 提示视图在代码里创建，盖在所有子视图上面
 */
public class HintLayout extends FrameLayout {

    public static final String TEXT_LOADING = "加载中...";
    public static final String TEXT_EMPTY = "暂无数据";
    public static final String TEXT_ERROR = "加载失败，请稍后再试";

    /**
     * Null until the first show call, so calling hide before that does nothing.
     */
    private LinearLayout mHintView;
    private ProgressBar mProgressView;
    private TextView mMessageView;

    public HintLayout(Context context) {
        super(context);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载中
     */
    public void showLoading() {
        // Only the loading state shows the spinner; the empty and error states show text alone.
        show(true, TEXT_LOADING);
    }

    /**
     * 空数据
     */
    public void showEmpty() {
        show(false, TEXT_EMPTY);
    }

    /**
     * 加载失败
     */
    public void showError() {
        show(false, TEXT_ERROR);
    }

    /**
     * 隐藏提示，显示内容
     */
    public void hide() {
        if (mHintView != null) {
            mHintView.setVisibility(GONE);
        }
    }

    private void show(boolean progress, CharSequence text) {
        // The panel is built on demand, so a layout that never shows a hint gets no extra child.
        if (mHintView == null) {
            initHintView();
        }
        mProgressView.setVisibility(progress ? VISIBLE : GONE);
        mMessageView.setText(text);
        mHintView.setVisibility(VISIBLE);
        // 保持在最上层
        mHintView.bringToFront();
    }

    private void initHintView() {
        Context context = getContext();
        mHintView = new LinearLayout(context);
        mHintView.setOrientation(LinearLayout.VERTICAL);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setBackgroundColor(Color.WHITE);
        // 拦截点击，提示显示时内容不能操作
        mHintView.setClickable(true);

        mProgressView = new ProgressBar(context);
        mHintView.addView(mProgressView, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.parseColor("#999999"));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Ten dp gap between the spinner and the message, converted to pixels for the current
        // screen.
        params.topMargin = dp(10);
        mHintView.addView(mMessageView, params);

        // Added last and sized to match the parent, so it covers all existing children until
        // hidden.
        addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density, e.g. dp(40) is 120 px at density 3.0.
        // The cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
