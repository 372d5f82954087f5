/*
 * Centered dialog with an optional title, a message and up to two buttons. Each setter updates a
 * view's text and visibility together, and the cancel and confirm setters recompute the divider
 * between the buttons. Any button click dismisses the dialog first, then reports confirm or cancel
 * to the listener if one is set.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;

/**
 * 消息对话框：标题、内容、确定和取消
 */
public final class MessageDialog {

    /**
     * Only onConfirm must be implemented; onCancel does nothing by default.
     */
    public interface OnListener {

        /**
         * 点击确定
         */
        void onConfirm(Dialog dialog);

        /**
         * 点击取消
         */
        default void onCancel(Dialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private OnListener mListener;

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);

            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mLineView = findViewById(R.id.v_message_line);
            mConfirmView = findViewById(R.id.tv_message_confirm);

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);

            // 没设置的部分不显示
            mTitleView.setVisibility(View.GONE);
            mCancelView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            // Confirm starts visible with a default label. Because cancel was just hidden,
            // updateLine keeps the divider gone until setCancel adds a second button.
            setConfirm("确定");
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // Null or empty text hides the title row, so setTitle(null) removes it again.
            mTitleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * Unlike the title and the buttons, the message view stays visible even when its text is
         * empty.
         */
        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            mConfirmView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            updateLine();
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            updateLine();
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        // 两个按钮都在时才显示中间的竖线
        private void updateLine() {
            // Example: after setCancel("取消") both buttons are VISIBLE, so the divider shows. A
            // later setConfirm("") hides confirm, and the divider goes with it.
            mLineView.setVisibility(mCancelView.getVisibility() == View.VISIBLE
                    && mConfirmView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Every click dismisses the dialog, even when no listener is set. The dialog captured
            // just before is what the callback receives.
            Dialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v == mConfirmView) {
                mListener.onConfirm(dialog);
            } else if (v == mCancelView) {
                mListener.onCancel(dialog);
            }
        }
    }
}
