/*
 * Connects the withdraw screen's layout to its activity: the constructor looks up six views by id
 * and stores them in the activity's fields, and it wires three clickable views to the activity's
 * single onViewClicked handler. The three click targets are also kept in this object's own fields
 * so that unbind can remove their listeners later. unbind clears the activity's fields and the
 * listeners, and it can run only once per binding. Construction must happen after the layout is
 * inflated, because every lookup is required.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.radiogrouplib.NestedRadioGroup;
import com.brilevia.batteryleasing.view.widget.ClearEditText;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks this binding as already
   * released.
   */
  private WithDrawActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View rechargeAlipayView;

  private View rechargeWechatView;

  private View withdrawButtonView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not of the given class; the quoted
    // description names the field in that error message.
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mWithdrawNum = Utils.findRequiredViewAsType(source, R.id.withdraw_num, "field 'mWithdrawNum'", ClearEditText.class);
    target.mWithdrawYue = Utils.findRequiredViewAsType(source, R.id.withdraw_yue, "field 'mWithdrawYue'", TextView.class);
    target.mWithdrawAlipayNum = Utils.findRequiredViewAsType(source, R.id.withdraw_alipay_num, "field 'mWithdrawAlipayNum'", TextView.class);
    target.mWithdrawWechatNum = Utils.findRequiredViewAsType(source, R.id.withdraw_wechat_num, "field 'mWithdrawWechatNum'", TextView.class);
    target.mPayGroup = Utils.findRequiredViewAsType(source, R.id.pay_group, "field 'mPayGroup'", NestedRadioGroup.class);
    // The view is looked up only to receive a listener; it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.recharge_alipay, "method 'onViewClicked'");
    rechargeAlipayView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click targets call the same handler, which has to tell them apart by the view
        // it is passed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_wechat, "method 'onViewClicked'");
    rechargeWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_button, "method 'onViewClicked'");
    withdrawButtonView = view;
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
    WithDrawActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mWithdrawNum = null;
    target.mWithdrawYue = null;
    target.mWithdrawAlipayNum = null;
    target.mWithdrawWechatNum = null;
    target.mPayGroup = null;

    // Clearing each listener drops the anonymous listener's captured reference to the activity.
    rechargeAlipayView.setOnClickListener(null);
    rechargeAlipayView = null;
    rechargeWechatView.setOnClickListener(null);
    rechargeWechatView = null;
    withdrawButtonView.setOnClickListener(null);
    withdrawButtonView = null;
  }
}
