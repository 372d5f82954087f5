/*
 * Loading dialog with a spinner and an optional message line. Back and outside touches are
 * disabled at construction, so the caller must dismiss it.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;

/**
 * 等待加载对话框：转圈加一行提示文字，由调用方关闭
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setCancelable(false);
            mMessageView = findViewById(R.id.tv_wait_message);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            // Null or empty text hides the message row and leaves only the spinner.
            mMessageView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
