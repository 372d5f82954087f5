/*
 * Shows a drawn clear icon as the right compound drawable and switches it from focus changes and
 * text changes; a touch over the icon's strip empties the text. setClearIconVisible is the one
 * place that adds or removes the icon, and it keeps the other three compound drawables.
 * onTouchEvent finds the icon by identity with mClearDrawable, so the hit test works only while
 * the icon is shown.
 */
package com.brilevia.batteryleasing.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除按钮的输入框：有焦点且有内容时右边显示叉号，点叉号清空
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * One instance is used for every show and hide; its bounds are set once in the constructor to
     * an 18dp square, because setCompoundDrawables uses the bounds already set on the drawable.
     */
    private final Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle gives the usual EditText look when the view is built with no style
        // of its own.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        mClearDrawable = new ClearDrawable();
        mClearDrawable.setBounds(0, 0, size, size);
        setOnFocusChangeListener(this);
        // Starts hidden even when text was preset, because the view has no focus yet.
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Returns early when the icon is already in the wanted state, so repeated keystrokes do
        // not call setCompoundDrawables again.
        if (visible == (drawables[2] == mClearDrawable)) {
            return;
        }
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] == mClearDrawable) {
            // The hit zone runs from the icon's left edge, inside the right padding, to the view's
            // right edge, so the padding counts as part of the button; width 300, padding 12 and
            // icon 54 px give x from 234 to 300.
            int left = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                // Every event in the zone is consumed so the text field does not handle it; only
                // ACTION_UP clears, and the empty text then hides the icon through onTextChanged.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon shows only when focus arrives on non-empty text and is hidden when focus
        // leaves.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调到这里，那时叉号还没建
        if (mClearDrawable != null && isFocused()) {
            // Without focus the icon stays as onFocusChange left it.
            setClearIconVisible(text.length() > 0);
        }
    }

    /**
     * 灰色圆底白叉
     */
    private static final class ClearDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // Uses the smaller side, so the circle fits inside bounds that are not square.
            float r = Math.min(b.width(), b.height()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#BBBBBB"));
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(r / 5f);
            // The cross arms reach 0.4 r from the centre with a stroke of r/5: r = 27 px gives
            // arms of ±10.8 px and a 5.4 px stroke.
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners around the circle stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
