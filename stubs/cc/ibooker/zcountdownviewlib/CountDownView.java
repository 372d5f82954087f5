/* Stand-in for ZCountDownView (library not served): shows hours, minutes and seconds ("HH:mm:ss")
   counting down from setCountTime (seconds). startCountDown fixes the end time and ticks once a
   second with a Handler on the main looper (no ticks while the view is off the window; the end
   time stays); at zero the CountDownEndListener is called. Children are built in code. */
package cc.ibooker.zcountdownviewlib;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class CountDownView extends LinearLayout {

    private static final long TICK = 1000;

    private final TextView mHourTv;
    private final TextView mFirstColonTv;
    private final TextView mMinuteTv;
    private final TextView mSecondColonTv;
    private final TextView mSecondTv;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Whole seconds left, as shown. */
    private long mTimeLeft;
    /** SystemClock.elapsedRealtime() at which the count reaches zero. */
    private long mEndAt;
    private boolean mRunning;
    private CountDownEndListener mEndListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateTimeLeft();
            showTime();
            if (mTimeLeft <= 0) {
                mRunning = false;
                if (mEndListener != null) {
                    mEndListener.onCountDownEnd();
                }
            } else {
                scheduleTick();
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mHourTv = number(context);
        mFirstColonTv = colon(context);
        mMinuteTv = number(context);
        mSecondColonTv = colon(context);
        mSecondTv = number(context);
        addView(mHourTv);
        addView(mFirstColonTv);
        addView(mMinuteTv);
        addView(mSecondColonTv);
        addView(mSecondTv);
        showTime();
    }

    private TextView number(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private TextView colon(Context context) {
        TextView view = new TextView(context);
        view.setText(":");
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return view;
    }

    /** Seconds left until the end time, rounded up. */
    private void updateTimeLeft() {
        long millis = mEndAt - SystemClock.elapsedRealtime();
        mTimeLeft = millis <= 0 ? 0 : (millis + TICK - 1) / TICK;
    }

    /** The next tick comes when the shown second runs out, counted from the end time (no drift). */
    private void scheduleTick() {
        long delay = mEndAt - (mTimeLeft - 1) * TICK - SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTick, Math.max(0, delay));
    }

    private void showTime() {
        long left = Math.max(0, mTimeLeft);
        mHourTv.setText(String.format(Locale.US, "%02d", left / 3600));
        mMinuteTv.setText(String.format(Locale.US, "%02d", left % 3600 / 60));
        mSecondTv.setText(String.format(Locale.US, "%02d", left % 60));
    }

    /** Time to count down, in seconds. */
    public CountDownView setCountTime(long seconds) {
        mTimeLeft = Math.max(0, seconds);
        mEndAt = SystemClock.elapsedRealtime() + mTimeLeft * TICK;
        showTime();
        return this;
    }

    public CountDownView setHourTvTextColorHex(String color) {
        mHourTv.setTextColor(Color.parseColor(color));
        // 分隔符跟随时的颜色
        mFirstColonTv.setTextColor(Color.parseColor(color));
        mSecondColonTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setHourTvTextSize(float sp) {
        mHourTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        mFirstColonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        mSecondColonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CountDownView setMinuteTvTextColorHex(String color) {
        mMinuteTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setMinuteTvTextSize(float sp) {
        mMinuteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CountDownView setSecondTvTextColorHex(String color) {
        mSecondTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setSecondTvTextSize(float sp) {
        mSecondTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CountDownView setHourTvBackgroundColorHex(String color) {
        mHourTv.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setMinuteTvBackgroundColorHex(String color) {
        mMinuteTv.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setSecondTvBackgroundColorHex(String color) {
        mSecondTv.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /** Starts (or restarts) the count down from the time left. */
    public CountDownView startCountDown() {
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mEndAt = SystemClock.elapsedRealtime() + mTimeLeft * TICK;
        if (mTimeLeft > 0) {
            scheduleTick();
        } else {
            mHandler.post(mTick);
        }
        return this;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener listener) {
        mEndListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 回到窗口时继续计时
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口后暂停计时
        mHandler.removeCallbacks(mTick);
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }
}
