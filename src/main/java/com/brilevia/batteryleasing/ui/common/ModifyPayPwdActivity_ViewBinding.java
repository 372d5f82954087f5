/*
 * Connects ModifyPayPwdActivity's fields to views in its layout and routes taps on the get-code
 * and submit buttons to onViewClicked through debouncing listeners. The constructor does all the
 * lookups and listener setup, and unbind reverses them once, clearing both the fields and the
 * listeners.
 */
package com.brilevia.batteryleasing.ui.common;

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

public class ModifyPayPwdActivity_ViewBinding implements Unbinder {
  private ModifyPayPwdActivity target;

  private View view2131231087;

  private View view2131231086;

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(ModifyPayPwdActivity target) {
    // Searches for views from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(final ModifyPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.modifyPwdAccount = Utils.findRequiredViewAsType(source, R.id.modify_pwd_account, "field 'modifyPwdAccount'", ClearEditText.class);
    target.modifyPwdVerCode = Utils.findRequiredViewAsType(source, R.id.modify_pwd_ver_code, "field 'modifyPwdVerCode'", ClearEditText.class);
    // The view is looked up as a plain View first because it is both a field and a click target;
    // the reference is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.modify_pwd_get_ver_code, "field 'modifyPwdGetVerCode' and method 'onViewClicked'");
    target.modifyPwdGetVerCode = Utils.castView(view, R.id.modify_pwd_get_ver_code, "field 'modifyPwdGetVerCode'", SuperButton.class);
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modifyPwdPassword = Utils.findRequiredViewAsType(source, R.id.modify_pwd_password, "field 'modifyPwdPassword'", ClearEditText.class);
    target.modifyPwdPasswordSure = Utils.findRequiredViewAsType(source, R.id.modify_pwd_password_sure, "field 'modifyPwdPasswordSure'", ClearEditText.class);
    // The submit button has no field; its View is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.modify_pwd_button, "method 'onViewClicked'");
    view2131231086 = view;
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
    ModifyPayPwdActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.modifyPwdAccount = null;
    target.modifyPwdVerCode = null;
    target.modifyPwdGetVerCode = null;
    target.modifyPwdPassword = null;
    target.modifyPwdPasswordSure = null;

    // Removing the listeners drops their references to the activity.
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
  }
}
