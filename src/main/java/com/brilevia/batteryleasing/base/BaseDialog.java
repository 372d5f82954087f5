/*
 * Dialog type plus a fluent builder that collects the content view, gravity, window animation,
 * size and cancelable flag. The builder then builds one BaseDialog with the BaseDialogStyle theme
 * and writes those values into its window attributes. setContentView must come before findViewById
 * or create; both throw IllegalStateException otherwise. create caches the dialog, so show,
 * getDialog and dismiss act on the same instance. Changes made later through setters other than
 * setCancelable do not reach the window.
 */
package com.brilevia.batteryleasing.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brilevia.batteryleasing.R;

/**
 * 对话框基类，由各个对话框的 Builder 创建
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 对话框构建器，子类的 Builder 继承它，setXxx 方法返回子类本身以便链式调用
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;

        private BaseDialog mDialog;
        private View mContentView;

        /**
         * Defaults: centred, no custom animation, both sizes wrap content, and cancelable.
         */
        private int mGravity = Gravity.CENTER;
        private int mAnimations = 0;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * 设置布局，布局根的 LayoutParams 会保留
         */
        public B setContentView(@LayoutRes int layoutId) {
            // Inflating against a throwaway FrameLayout parent with attach false lets the root's
            // layout_width and layout_height produce LayoutParams; with a null parent they would
            // be dropped.
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /**
         * 窗口动画，例如 R.style.DialogBottomAnim
         */
        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimations = animStyle;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            // Before create only the flag is stored, and create applies it; afterwards the live
            // dialog is updated too.
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public boolean isCancelable() {
            return mCancelable;
        }

        /**
         * 在布局中查找控件，须先 setContentView
         */
        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called first");
            }
            return mContentView.findViewById(id);
        }

        /**
         * 创建对话框（只创建一次）
         */
        public BaseDialog create() {
            // Later calls return early, so show can be called repeatedly and the single content
            // view is never handed to a second dialog, where a view that already has a parent
            // would be rejected.
            if (mDialog != null) {
                return mDialog;
            }
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called first");
            }
            mDialog = new BaseDialog(mContext, R.style.BaseDialogStyle);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);

            // getWindow can return null, in which case size, gravity and animation are skipped.
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = mGravity;
                // 0 means no animation was set, so the theme's own windowAnimations stays in
                // place.
                if (mAnimations != 0) {
                    params.windowAnimations = mAnimations;
                }
                window.setAttributes(params);
            }
            return mDialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        /**
         * Before create there is no dialog, so this does nothing.
         */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
