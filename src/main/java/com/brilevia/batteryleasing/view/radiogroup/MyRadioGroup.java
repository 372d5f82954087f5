/*
 * Keeps at most one RadioButton checked among all RadioButtons nested at any depth under this
 * layout. Each button is found when its subtree is added, given an id if it lacks one, and wired
 * to a shared listener. When a button becomes checked, its id becomes mCheckedId, the previously
 * checked button is unchecked under a guard flag, and the group listener receives the new id.
 */
package com.brilevia.batteryleasing.view.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：和 RadioGroup 一样一次只选一个，但 RadioButton 可以放在里面的任意一层布局里（比如两行两列）
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * Id of the checked button, or NO_ID when no button is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True only while the group itself unchecks the old button, so the shared child listener
     * ignores that change.
     */
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Changes the group makes itself are skipped here, so only other check changes reach
            // setCheckedId.
            if (mProtectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedId(buttonView.getId());
            } else if (buttonView.getId() == mCheckedId) {
                // 选中的那个被代码取消了
                mCheckedId = View.NO_ID;
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // 布局是由里往外加的，加进来时子布局里的按钮已经齐了
        attachButtons(child);
    }

    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // Buttons need ids because the checked one is tracked, and found again, by id.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                // A button already checked in the inflated layout becomes the group's choice. If
                // two are checked, the later one wins and the earlier one is unchecked.
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        // Checking the id that is already current unchecks nothing and does not notify.
        if (id == mCheckedId) {
            return;
        }
        int old = mCheckedId;
        mCheckedId = id;
        if (old != View.NO_ID) {
            setCheckedState(old, false);
        }
        notifyChanged();
    }

    private void setCheckedState(int id, boolean checked) {
        // findViewById searches nested layouts too, so buttons at any depth are found.
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    private void notifyChanged() {
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }
}
