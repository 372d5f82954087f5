/*
 * Applies single-choice logic to NestedRadioLayout rows at any depth. Rows are wired when their
 * subtree is added. When a row becomes checked, its id becomes current, the previous row is
 * unchecked with the guard flag set, and the listener is told the new id. mCheckedId stays NO_ID
 * until a row is checked through its listener.
 */
package com.brilevia.batteryleasing.view.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 支付方式单选组：里面任意一层的 NestedRadioLayout 一次只选中一个，选中的 id 通过监听告诉界面
 */
public class NestedRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    /**
     * Set only while the group unchecks the previous row, so that setChecked call is not treated
     * as a new choice.
     */
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final NestedRadioLayout.OnCheckedChangeListener mChildListener = new NestedRadioLayout.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(NestedRadioLayout layout, boolean isChecked) {
            if (mProtectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedId(layout.getId());
            } else if (layout.getId() == mCheckedId) {
                // A row unchecked from outside the group clears the current id without telling the
                // listener.
                mCheckedId = View.NO_ID;
            }
        }
    };

    public NestedRadioGroup(Context context) {
        super(context);
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // 布局由里往外加，加进来时里面各层都已齐全
        attachLayouts(child);
    }

    private void attachLayouts(View view) {
        if (view instanceof NestedRadioLayout) {
            NestedRadioLayout layout = (NestedRadioLayout) view;
            if (layout.getId() == View.NO_ID) {
                // Generated ids let setCheckedState find the previous row again by id.
                layout.setId(View.generateViewId());
            }
            layout.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachLayouts(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        // Repeating the current id does nothing and calls no listener.
        if (id == mCheckedId) {
            return;
        }
        int old = mCheckedId;
        mCheckedId = id;
        if (old != View.NO_ID) {
            // Example: with row A current, checking row B sets mCheckedId to B, unchecks A under
            // the guard, then reports B once.
            setCheckedState(old, false);
        }
        notifyChanged();
    }

    private void setCheckedState(int id, boolean checked) {
        View view = findViewById(id);
        if (view instanceof NestedRadioLayout) {
            mProtectFromCheckedChange = true;
            ((NestedRadioLayout) view).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    private void notifyChanged() {
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }
}
