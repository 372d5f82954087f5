/*
 * Collects a six-character payment password in an EditText and mirrors its length as dots across
 * six boxes built in code. Showing the dialog focuses the input and forces the soft keyboard open.
 * Every text change redraws the boxes. Once the length reaches six, the dialog dismisses itself
 * and posts the password on the default EventBus as a PayMessage.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.message.PayMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付密码对话框：输满 6 位后关闭，并用 EventBus 发出 PayMessage，由付款界面去请求
 */
public final class PayPwdDialog {

    /**
     * Sets both the number of boxes and the input length that triggers submission.
     */
    private static final int PWD_LENGTH = 6;

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener, TextWatcher {

        private final EditText mInputView;
        private final TextView[] mBoxViews = new TextView[PWD_LENGTH];

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_pay_pwd);

            findViewById(R.id.tv_pay_pwd_close).setOnClickListener(this);
            mInputView = findViewById(R.id.et_pay_pwd_input);
            mInputView.addTextChangedListener(this);

            // 六个显示圆点的格子
            LinearLayout boxes = findViewById(R.id.ll_pay_pwd_boxes);
            // Converts 40dp to pixels for each box's width, e.g. 120 px on a screen with density
            // 3.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            for (int i = 0; i < PWD_LENGTH; i++) {
                TextView box = new TextView(context);
                box.setGravity(Gravity.CENTER);
                box.setBackgroundResource(R.drawable.dialog_pay_pwd_box);
                box.setTextColor(ContextCompat.getColor(context, R.color.dialog_text));
                box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                boxes.addView(box, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
                mBoxViews[i] = box;
            }
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // 弹出时直接打开数字键盘
            mInputView.requestFocus();
            // The window may be null, so the soft-input mode is set only when a window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // The close view is the only view using this listener, so a click just dismisses and
            // posts nothing.
            dismiss();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            for (int i = 0; i < PWD_LENGTH; i++) {
                // Box i shows a dot when i is below the current length. With three characters
                // typed, boxes 0 to 2 show dots and boxes 3 to 5 are blank.
                mBoxViews[i].setText(i < s.length() ? "●" : "");
            }
            if (s.length() == PWD_LENGTH) {
                // Only an exact length of six submits. The text is copied out of the Editable
                // before the dialog is dismissed and the event is posted.
                String pwd = s.toString();
                dismiss();
                EventBus.getDefault().post(new PayMessage(pwd));
            }
        }
    }
}
