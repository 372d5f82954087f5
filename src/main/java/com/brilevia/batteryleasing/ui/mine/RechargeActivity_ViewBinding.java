/*
 * Connects RechargeActivity's annotated view fields and its recharge button click. The constructor
 * looks up each view by id under a root view and assigns it into the activity, and unbind reverses
 * every assignment.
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
import com.brilevia.batteryleasing.view.radiogrouplib.NestedRadioGroup;
import com.brilevia.batteryleasing.view.widget.ClearEditText;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View rechargeButtonView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mRechargeNum = Utils.findRequiredViewAsType(source, R.id.recharge_num, "field 'mRechargeNum'", ClearEditText.class);
    // A missing id makes the lookup throw instead of returning null. The button view is kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.recharge_button, "field 'mRechargeButton' and method 'onViewClicked'");
    target.mRechargeButton = Utils.castView(view, R.id.recharge_button, "field 'mRechargeButton'", SuperButton.class);
    rechargeButtonView = view;
    // Button clicks reach onViewClicked through ButterKnife's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mPayGroup = Utils.findRequiredViewAsType(source, R.id.pay_group, "field 'mPayGroup'", NestedRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mRechargeNum = null;
    target.mRechargeButton = null;
    target.mPayGroup = null;

    rechargeButtonView.setOnClickListener(null);
    rechargeButtonView = null;
  }
}
