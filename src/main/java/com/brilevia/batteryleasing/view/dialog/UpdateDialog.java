/*
 * Shows an update's version name, file size and change log. Tapping the update button hands the
 * download URL to the system as a view intent. The dialog stays open after the tap, and
 * setForceUpdate controls whether it can be cancelled.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;

/**
 * 版本更新对话框：版本号、大小、更新内容，点击更新后交给系统下载安装包；强制更新，不能关闭
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mNameView;
        private final TextView mSizeView;
        private final TextView mContentView;

        /**
         * Set through setDownloadUrl and parsed only when the update button is clicked, so it must
         * be set before the user can tap.
         */
        private String mDownloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);

            mNameView = findViewById(R.id.tv_update_name);
            mSizeView = findViewById(R.id.tv_update_size);
            mContentView = findViewById(R.id.tv_update_content);
            findViewById(R.id.tv_update_update).setOnClickListener(this);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setFileSize(CharSequence size) {
            mSizeView.setText(size);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            return this;
        }

        /**
         * 强制更新：返回键和点外面也关不掉
         */
        public Builder setForceUpdate(boolean force) {
            // Maps force onto the builder's cancelable flag, inverted: true makes the dialog
            // non-cancelable.
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View v) {
            // 交给系统下载安装包，对话框留着（强制更新）
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
            // NEW_TASK lets the intent start from a context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
