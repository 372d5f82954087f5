/* Stand-in for PickerView's options picker (library not served): a dialog at the bottom of the
   screen with "取消", the title and "确定" on top and the options below, separated by lines of the
   divider colour. The current option (the first one at start) is shown in the center text colour.
   Tapping an option chooses it; "确定" chooses the current one. Either way the listener gets the
   position and the dialog closes. Views are built in code. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private static final int OTHER_TEXT_COLOR = 0xFFA8A8A8;

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final String mTitleText;
    private final int mDividerColor;
    private final int mTextColorCenter;
    private final int mContentTextSize;

    private final List<T> mOptions = new ArrayList<>();
    private final List<TextView> mOptionViews = new ArrayList<>();
    private int mCurrent;
    private Dialog mDialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        mContext = context;
        mListener = listener;
        mTitleText = titleText;
        mDividerColor = dividerColor;
        mTextColorCenter = textColorCenter;
        mContentTextSize = contentTextSize;
    }

    public void setPicker(List<T> options) {
        mOptions.clear();
        if (options != null) {
            mOptions.addAll(options);
        }
        mCurrent = 0;
    }

    public void show() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // This stub always shows the picker in a Dialog, whereas PickerView by default adds its
        // view to the activity's decor view and uses a dialog only when set to.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(buildContent());
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 顶部：取消、标题、确定
        FrameLayout top = new FrameLayout(mContext);
        top.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = headerButton("取消", Gravity.START | Gravity.CENTER_VERTICAL);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView title = new TextView(mContext);
        title.setText(mTitleText);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        TextView submit = headerButton("确定", Gravity.END | Gravity.CENTER_VERTICAL);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(mCurrent, v);
            }
        });
        top.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        top.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        top.addView(submit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        // 选项列表
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        mOptionViews.clear();
        for (int i = 0; i < mOptions.size(); i++) {
            if (i > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(mDividerColor);
                list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView option = new TextView(mContext);
            // Each option shows its toString text in this stub, whereas PickerView shows the
            // getPickerViewText text of items that implement its IPickerViewData.
            option.setText(String.valueOf(mOptions.get(i)));
            option.setGravity(Gravity.CENTER);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
            final int position = i;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(position, v);
                }
            });
            mOptionViews.add(option);
            list.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        showCurrent();
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView headerButton(String text, int gravity) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setGravity(gravity);
        button.setTextColor(0xFF057DFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(15), 0, dp(15), 0);
        return button;
    }

    private void showCurrent() {
        for (int i = 0; i < mOptionViews.size(); i++) {
            mOptionViews.get(i).setTextColor(i == mCurrent ? mTextColorCenter : OTHER_TEXT_COLOR);
        }
    }

    private void choose(int position, View v) {
        if (position < 0 || position >= mOptions.size()) {
            mDialog.dismiss();
            return;
        }
        mCurrent = position;
        showCurrent();
        mDialog.dismiss();
        if (mListener != null) {
            mListener.onOptionsSelect(position, 0, 0, v);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
