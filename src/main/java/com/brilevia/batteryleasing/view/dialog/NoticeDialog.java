/*
 * Builds a centered, wrap-content popup that shows an image, a title, body text, a close control
 * and a "more" control, with chained setters that each return the same builder. The constructor
 * inflates the layout and looks up every view, so the setters only change views that already
 * exist. Clicks on both controls go to one onClick method. By default it first dismisses the
 * dialog, and only the "more" control then passes the click on to the caller's listener.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leo.click.SingleClick;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialogFragment;
import com.brilevia.batteryleasing.utils.common.ImageLoaderUtils;

public class NoticeDialog {

    /**
     * Callback for the "more" control only; it receives the clicked view.
     */
    public interface OnClickListener {
        void onClick(View view);
    }

    public static final class Builder extends BaseDialogFragment.Builder<Builder> implements View.OnClickListener {

        private FragmentActivity mActivity;
        private LinearLayout close;
        private ImageView mImageView;
        private TextView title, content, more;
        private OnClickListener mListener;

        /**
         * Defaults to true, so either control closes the dialog; after setAutoDismiss(false),
         * tapping close does nothing in this class.
         */
        private boolean mAutoDismiss = true;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_ad_home);

            setGravity(Gravity.CENTER);
            setAnimStyle(R.style.DialogTopAnim);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            mActivity = activity;
            close = findViewById(R.id.home_ad_close);
            mImageView = findViewById(R.id.home_ad_img);
            title = findViewById(R.id.home_ad_title);
            content = findViewById(R.id.home_ad_content);
            more = findViewById(R.id.home_ad_more);

            // Both controls share this builder as their listener, so onClick tells them apart by
            // comparing view identity.
            close.setOnClickListener(this);
            more.setOnClickListener(this);
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Dismissal is requested before the listener is called.
            if (mAutoDismiss) {
                dismiss();
            }

            // Close never reaches the listener; with no listener set, "more" acts just like close.
            if (v == more && mListener != null) {
                mListener.onClick(v);
            }
        }

        public Builder setNoticeTitle(CharSequence text) {
            title.setText(text);
            // Only null hides the title; any non-null text, even an empty one, leaves it shown.
            title.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setNoticeContent(CharSequence text) {
            content.setText(text);
            // Same rule as the title: null hides the body text, anything else shows it.
            content.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setImageUrl(String url) {
            // Image loading is handed to ImageLoaderUtils with the activity as context; the image
            // view's visibility is never changed here.
            ImageLoaderUtils.display(mActivity, mImageView, url);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
    }
}
