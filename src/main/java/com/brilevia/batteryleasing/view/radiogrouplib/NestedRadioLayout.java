/*
 * Checkable row for NestedRadioGroup. Clicking anywhere on it checks it, and a click never
 * unchecks it. Its checked state is pushed down to every Checkable child at any depth and exposed
 * as state_checked for drawables. Changes are reported to one package-private listener, which the
 * group sets.
 */
package com.brilevia.batteryleasing.view.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可选中的一行（图标、文字、单选圆圈），放在 NestedRadioGroup 里任意一层；
 * 点整行就选中，里面的 RadioButton/CheckBox 只跟着显示状态
 */
public class NestedRadioLayout extends LinearLayout implements Checkable {

    /**
     * Merged into the drawable state when checked, so selectors on this row can react to it.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * 给 NestedRadioGroup 用的选中监听
     */
    interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioLayout layout, boolean isChecked);
    }

    private boolean mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public NestedRadioLayout(Context context) {
        this(context, null);
    }

    public NestedRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole row receives clicks, which go through performClick below.
        setClickable(true);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A child added later still gets the row's current state and loses its own click handling.
        syncChildren(child);
    }

    // 里面的勾选控件不自己响应点击，状态跟着这一行
    private void syncChildren(View view) {
        if (view instanceof Checkable) {
            // Inner controls stop taking clicks and focus, so touches go to the row instead.
            view.setClickable(false);
            view.setFocusable(false);
            ((Checkable) view).setChecked(mChecked);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                syncChildren(group.getChildAt(i));
            }
        }
    }

    @Override
    public boolean performClick() {
        // 像单选按钮一样，点了只会选中，不会取消
        if (!mChecked) {
            setChecked(true);
        }
        // super.performClick still runs the row's own click listener after checking.
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Returns early on an equal state, so the listener fires only on real changes.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        for (int i = 0; i < getChildCount(); i++) {
            syncChildren(getChildAt(i));
        }
        // Rebuilds the drawable state so onCreateDrawableState adds or drops state_checked.
        refreshDrawableState();

        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the checked state merged below.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
