/*
 * Connects ModifyPwdActivity's title bar, three ClearEditText fields and get-code button to the
 * activity's fields, and sends clicks on the get-code and submit views to onViewClicked. unbind
 * clears every field and both listeners, and a second call throws. The binding keeps its own
 * references to the two clicked views so it can detach their listeners later.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.widget.ClearEditText;

/**
 * ModifyPwdActivity 包名：com.brilevia.batteryleasing.ui.mine
 */
public class ModifyPwdActivity_ViewBinding implements Unbinder
{

    private ModifyPwdActivity target;

    private View modifyPwdGetVerCodeView;

    private View modifyPwdButtonView;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target)
    {
        // Searches from the window's decor view, so the layout must be set before binding or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source)
    {
        this.target = target;

        // Each required lookup fails at bind time if the id is missing or the view has another
        // type; the quoted text names the field in that error.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.modifyPwdAccount = Utils.findRequiredViewAsType(source, R.id.modify_pwd_account, "field 'modifyPwdAccount'", ClearEditText.class);
        target.modifyPwdVerCode = Utils.findRequiredViewAsType(source, R.id.modify_pwd_ver_code, "field 'modifyPwdVerCode'", ClearEditText.class);
        View view;
        // This view is both a field and a click target, so it is looked up once with a description
        // naming both uses, then cast to SuperButton for the field.
        view = Utils.findRequiredView(source, R.id.modify_pwd_get_ver_code, "field 'modifyPwdGetVerCode' and method 'onViewClicked'");
        target.modifyPwdGetVerCode = Utils.castView(view, R.id.modify_pwd_get_ver_code, "field 'modifyPwdGetVerCode'", SuperButton.class);
        modifyPwdGetVerCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.modifyPwdPassword = Utils.findRequiredViewAsType(source, R.id.modify_pwd_password, "field 'modifyPwdPassword'", ClearEditText.class);
        // The submit button is bound for clicks only; the activity has no field for it, so this
        // reference is the only way unbind can reach its listener.
        view = Utils.findRequiredView(source, R.id.modify_pwd_button, "method 'onViewClicked'");
        modifyPwdButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        ModifyPwdActivity target = this.target;
        // Once unbound, target is null, so a repeated call fails here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.modifyPwdAccount = null;
        target.modifyPwdVerCode = null;
        target.modifyPwdGetVerCode = null;
        target.modifyPwdPassword = null;

        // Both anonymous listeners capture the activity, so removing them drops those references
        // along with the views.
        modifyPwdGetVerCodeView.setOnClickListener(null);
        modifyPwdGetVerCodeView = null;
        modifyPwdButtonView.setOnClickListener(null);
        modifyPwdButtonView = null;
    }

}
