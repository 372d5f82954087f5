/*
 * Binds a CountDownTimer to one TextView: the constructor saves the view's current text, each tick
 * disables the view and shows the seconds left, and onFinish puts the saved text back and enables
 * the view again.
 */
package com.brilevia.batteryleasing.view.timecount;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原来的文字
 */
public class TimeCount extends CountDownTimer {

    private final TextView mView;
    private final CharSequence mText;

    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Adding 500 ms rounds to the nearest second, so the first tick at about 59,990 ms of
        // 60,000 shows 60, not 59.
        mView.setText((millisUntilFinished + 500) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mView.setText(mText);
        mView.setEnabled(true);
    }
}
