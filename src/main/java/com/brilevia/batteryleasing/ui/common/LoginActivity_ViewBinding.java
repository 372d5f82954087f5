/*
 * Connects LoginActivity to its layout: the constructor fills three view fields by id and gives
 * three buttons click listeners that all forward to onViewClicked, and unbind undoes both. The
 * one-argument constructor searches the window's decor view, so it finds views only after the
 * layout has been set.
 */
package com.brilevia.batteryleasing.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.hjq.bar.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private LoginActivity target;
    private View viewLoginButton;
    private View viewLoginRegister;
    private View viewLoginForget;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has the wrong type, and the quoted text names the field in that message.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mLoginPhone'", ClearEditText.class);
        target.mLoginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'mLoginPwd'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.login_button, "method 'onViewClicked'");
        viewLoginButton = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // reset, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_register, "method 'onViewClicked'");
        viewLoginRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_forget, "method 'onViewClicked'");
        viewLoginForget = view;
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
        LoginActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.mLoginPhone = null;
        target.mLoginPwd = null;

        // Clearing the listeners drops the views' references back to the target activity.
        viewLoginButton.setOnClickListener(null);
        viewLoginButton = null;
        viewLoginRegister.setOnClickListener(null);
        viewLoginRegister = null;
        viewLoginForget.setOnClickListener(null);
        viewLoginForget = null;
    }
}
