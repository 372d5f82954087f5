/*
 * Bottom sheet with two share targets and a cancel button. Every click dismisses it, and clicks on
 * the two targets are passed to the listener, which tells them apart by view id.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;

/**
 * 底部分享对话框：微信好友、朋友圈、取消
 */
public final class ShareDialog {

    /**
     * Receives the clicked view itself, so callers compare its id with the two share target ids.
     */
    public interface OnClickListener {
        void onClick(View view);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private OnClickListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_share);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(R.style.DialogBottomAnim);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            findViewById(R.id.tv_popup_wechat).setOnClickListener(this);
            findViewById(R.id.tv_popup_pyq).setOnClickListener(this);
            findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissing comes before the check below. With no listener set, a target click only
            // closes the dialog.
            dismiss();
            // 取消只关闭，其余交给监听
            if (v.getId() != R.id.tv_popup_cancel && mListener != null) {
                mListener.onClick(v);
            }
        }
    }
}
