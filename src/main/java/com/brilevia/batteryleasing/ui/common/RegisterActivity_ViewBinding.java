/*
 * Connects a RegisterActivity to its layout. The constructor looks up eight views by id and stores
 * them in the activity's fields. It then attaches debounced click listeners to four views, and
 * each listener passes the clicked View to the activity's single onViewClicked method. Those four
 * views are also kept here so that unbind can detach their listeners. The constructor must run
 * after the activity's content view is set, and unbind may be called only once; a second call
 * throws.
 */
package com.brilevia.batteryleasing.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.hjq.bar.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private RegisterActivity target;
    /**
     * Kept only so unbind can remove the listener. The get-code button is also bound to
     * mRegisterGetVerCode, so the same view is looked up twice.
     */
    private View viewRegisterGetVerCode;
    private View viewRegisterButton;
    private View viewLoginXieyiTv;
    private View viewLoginYinsiTv;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's current view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, naming the field in its message, if the id is
        // absent or the view has another class. A layout change that drops or retypes a view
        // therefore fails here, when the binding is created.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", ClearEditText.class);
        target.mRegisterVerCode = Utils.findRequiredViewAsType(source, R.id.register_ver_code, "field 'mRegisterVerCode'", ClearEditText.class);
        target.mRegisterGetVerCode = Utils.findRequiredViewAsType(source, R.id.register_get_ver_code, "field 'mRegisterGetVerCode'", SuperButton.class);
        target.mRegisterTuijianren = Utils.findRequiredViewAsType(source, R.id.register_tuijianren, "field 'mRegisterTuijianren'", ClearEditText.class);
        target.mRegisterPwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'mRegisterPwd'", ClearEditText.class);
        target.mRegisterRePwd = Utils.findRequiredViewAsType(source, R.id.register_re_pwd, "field 'mRegisterRePwd'", ClearEditText.class);
        target.mRbRegister = Utils.findRequiredViewAsType(source, R.id.rb_activity_register, "field 'mRbRegister'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.register_get_ver_code, "method 'onViewClicked'");
        viewRegisterGetVerCode = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_button, "method 'onViewClicked'");
        viewRegisterButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_xieyi_tv, "method 'onViewClicked'");
        viewLoginXieyiTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_yinsi_tv, "method 'onViewClicked'");
        viewLoginYinsiTv = view;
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
        RegisterActivity target = this.target;
        // The field is copied to a local and nulled before anything is cleared, so a second unbind
        // fails at once instead of clearing the activity's fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.mRegisterPhone = null;
        target.mRegisterVerCode = null;
        target.mRegisterGetVerCode = null;
        target.mRegisterTuijianren = null;
        target.mRegisterPwd = null;
        target.mRegisterRePwd = null;
        target.mRbRegister = null;

        // Each listener is an anonymous class that captures the activity, so removing it from the
        // view also breaks that reference to the activity.
        viewRegisterGetVerCode.setOnClickListener(null);
        viewRegisterGetVerCode = null;
        viewRegisterButton.setOnClickListener(null);
        viewRegisterButton = null;
        viewLoginXieyiTv.setOnClickListener(null);
        viewLoginXieyiTv = null;
        viewLoginYinsiTv.setOnClickListener(null);
        viewLoginYinsiTv = null;
    }
}
