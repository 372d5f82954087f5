/* Stand-in for SuperTextView (library not served): a row with a left column (top, middle and
   bottom texts), a center text, a right column (top, middle and bottom texts) and a right icon.
   The children are built in code; the layout attributes `sLeftTextString` and `sRightTextString`
   (res-auto namespace) are read by name. Empty texts and the icon without an image are hidden.
   Clicks use the view's own click listener. */
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftTopView;
    private final TextView mLeftView;
    private final TextView mLeftBottomView;
    private final TextView mCenterView;
    private final TextView mRightTopView;
    private final TextView mRightView;
    private final TextView mRightBottomView;
    private final ImageView mRightIconView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), dp(8), dp(15), dp(8));
        }
        setMinimumHeight(dp(48));

        // 左边三行
        LinearLayout left = column(context, Gravity.START);
        mLeftTopView = text(context, 12, 0xFF999999);
        mLeftView = text(context, 15, 0xFF373737);
        mLeftBottomView = text(context, 12, 0xFF999999);
        left.addView(mLeftTopView);
        left.addView(mLeftView);
        left.addView(mLeftBottomView);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 中间
        mCenterView = text(context, 15, 0xFF373737);
        mCenterView.setGravity(Gravity.CENTER);
        mCenterView.setVisibility(View.VISIBLE);
        LayoutParams centerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        centerParams.leftMargin = dp(8);
        centerParams.rightMargin = dp(8);
        addView(mCenterView, centerParams);

        // 右边三行
        LinearLayout right = column(context, Gravity.END);
        mRightTopView = text(context, 12, 0xFF999999);
        mRightView = text(context, 14, 0xFF373737);
        mRightBottomView = text(context, 12, 0xFF999999);
        right.addView(mRightTopView);
        right.addView(mRightView);
        right.addView(mRightBottomView);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 右边图标，有图片时才显示
        mRightIconView = new IconView(context);
        mRightIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconParams = new LayoutParams(dp(48), dp(48));
        iconParams.leftMargin = dp(8);
        addView(mRightIconView, iconParams);

        if (attrs != null) {
            setLeftString(readString(context, attrs, "sLeftTextString"));
            setRightString(readString(context, attrs, "sRightTextString"));
        }
    }

    private LinearLayout column(Context context, int gravity) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return column;
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setVisibility(View.GONE);
        return view;
    }

    /** Reads a res-auto string attribute by name: a literal or a @string reference. */
    private static CharSequence readString(Context context, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(RES_AUTO, name, 0);
        if (resId != 0) {
            return context.getText(resId);
        }
        return attrs.getAttributeValue(RES_AUTO, name);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public SuperTextView setLeftString(CharSequence text) {
        show(mLeftView, text);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        show(mLeftTopView, text);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        show(mLeftBottomView, text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        show(mRightView, text);
        return this;
    }

    public SuperTextView setRightTopString(CharSequence text) {
        show(mRightTopView, text);
        return this;
    }

    public SuperTextView setRightBottomString(CharSequence text) {
        show(mRightBottomView, text);
        return this;
    }

    public SuperTextView setRightTopTextColor(int color) {
        mRightTopView.setTextColor(color);
        return this;
    }

    public String getRightString() {
        return mRightView.getText().toString();
    }

    public ImageView getRightIconIV() {
        return mRightIconView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** An image view that is shown only while it holds an image. */
    private static final class IconView extends ImageView {

        IconView(Context context) {
            super(context);
            setVisibility(View.GONE);
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setImageResource(int resId) {
            super.setImageResource(resId);
            setVisibility(getDrawable() != null ? View.VISIBLE : View.GONE);
        }
    }
}
