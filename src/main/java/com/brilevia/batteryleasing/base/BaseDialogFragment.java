/*
 * Puts a dialog built by BaseDialog.Builder inside a DialogFragment that the activity's fragment
 * manager adds. The builder hands the dialog over through the private mDialog field before
 * committing, and onCreateDialog returns that instance. A fragment recreated by the system without
 * a builder has no dialog and removes itself.
 */
package com.brilevia.batteryleasing.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * 用 DialogFragment 承载 BaseDialog，对话框随 Activity 的生命周期显示和关闭
 */
public class BaseDialogFragment extends DialogFragment {

    private BaseDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDialog is set only in Builder.show. A fragment restored after recreation comes through
        // the no-arg constructor without it, so it turns off its dialog and removes itself instead
        // of showing an empty default dialog.
        if (mDialog == null) {
            // 界面重建后没有 Builder 了，直接移除
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mDialog != null ? mDialog : super.onCreateDialog(savedInstanceState);
    }

    /**
     * 对话框构建器，show() 时把对话框放进一个 BaseDialogFragment
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> extends BaseDialog.Builder<B> {

        private final FragmentActivity mActivity;
        private BaseDialogFragment mFragment;

        public Builder(FragmentActivity activity) {
            super(activity);
            mActivity = activity;
        }

        @Override
        public B setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            if (mFragment != null) {
                mFragment.setCancelable(cancelable);
            }
            return (B) this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = create();
            // A second show on the same builder reuses the fragment already added, so each builder
            // commits one fragment until dismiss clears it.
            if (mFragment == null) {
                mFragment = new BaseDialogFragment();
                mFragment.mDialog = dialog;
                // DialogFragment 会把自己的 cancelable 设给对话框
                mFragment.setCancelable(isCancelable());
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(mFragment, getClass().getName())
                        .commitAllowingStateLoss();
            }
            return dialog;
        }

        @Override
        public void dismiss() {
            if (mFragment != null) {
                mFragment.dismissAllowingStateLoss();
                // Clearing the reference lets a later show wrap the same cached dialog in a fresh
                // fragment.
                mFragment = null;
            } else {
                super.dismiss();
            }
        }
    }
}
