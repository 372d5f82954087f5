/*
 * Connects ForgetPwdActivity to its layout: six view fields are filled by id, and two views get
 * debounced click listeners that forward to onViewClicked. unbind nulls the fields, removes the
 * listeners and refuses a second call. The one-argument constructor searches the window's decor
 * view, so the layout must already be set.
 */
package com.brilevia.batteryleasing.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.hjq.bar.TitleBar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;
    /**
     * Kept so unbind can detach the listeners.
     */
    private View viewForgetPwdButton;
    private View viewForgetPwdGetVerCode;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing or the view is not of the
        // given class; the quoted text names the field in that message.
        target.mForgetPwdPhone = Utils.findRequiredViewAsType(source, R.id.forget_pwd_phone, "field 'mForgetPwdPhone'", ClearEditText.class);
        target.mForgetPwdGetVerCode = Utils.findRequiredViewAsType(source, R.id.forget_pwd_get_ver_code, "field 'mForgetPwdGetVerCode'", SuperButton.class);
        target.mForgetPwdVerCode = Utils.findRequiredViewAsType(source, R.id.forget_pwd_ver_code, "field 'mForgetPwdVerCode'", ClearEditText.class);
        target.mForgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'mForgetPwd'", ClearEditText.class);
        target.mForgetPwdRe = Utils.findRequiredViewAsType(source, R.id.forget_pwd_re, "field 'mForgetPwdRe'", ClearEditText.class);
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.forget_pwd_button, "method 'onViewClicked'");
        viewForgetPwdButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id is already bound to mForgetPwdGetVerCode, so the same button is both a field and
        // a click source.
        view = Utils.findRequiredView(source, R.id.forget_pwd_get_ver_code, "method 'onViewClicked'");
        viewForgetPwdGetVerCode = view;
        // Both listeners call the same onViewClicked, which must tell the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the rest of unbind can
        // clear it after the binding has let go of it.
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mForgetPwdPhone = null;
        target.mForgetPwdGetVerCode = null;
        target.mForgetPwdVerCode = null;
        target.mForgetPwd = null;
        target.mForgetPwdRe = null;
        target.mTitleTb = null;

        viewForgetPwdButton.setOnClickListener(null);
        viewForgetPwdButton = null;
        viewForgetPwdGetVerCode.setOnClickListener(null);
        viewForgetPwdGetVerCode = null;
    }
}
