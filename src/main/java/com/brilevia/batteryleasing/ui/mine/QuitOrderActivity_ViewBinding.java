/*
 * Connects QuitOrderActivity's annotated fields to views found by id under a root view, and wires
 * the go button to onViewClicked through a DebouncingOnClickListener. The one-argument constructor
 * uses the activity's decor view as that root. unbind clears every bound field and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class QuitOrderActivity_ViewBinding implements Unbinder {
  private QuitOrderActivity target;

  /**
   * Keeps a reference to the go button so unbind can remove its click listener.
   */
  private View view2131231187;

  @UiThread
  public QuitOrderActivity_ViewBinding(QuitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuitOrderActivity_ViewBinding(final QuitOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails during binding, with the
    // quoted field name in the error message.
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mQuitOrderMoney = Utils.findRequiredViewAsType(source, R.id.quit_order_money, "field 'mQuitOrderMoney'", SuperTextView.class);
    target.mQuitOrderPayYue = Utils.findRequiredViewAsType(source, R.id.quit_order_pay_yue, "field 'mQuitOrderPayYue'", RadioButton.class);
    target.mQuitOrderPayWechat = Utils.findRequiredViewAsType(source, R.id.quit_order_pay_wechat, "field 'mQuitOrderPayWechat'", RadioButton.class);
    target.mQuitOrderPayAlipay = Utils.findRequiredViewAsType(source, R.id.quit_order_pay_alipay, "field 'mQuitOrderPayAlipay'", RadioButton.class);
    target.mRentOrderPay = Utils.findRequiredViewAsType(source, R.id.rent_order_pay, "field 'mRentOrderPay'", RadioGroup.class);
    target.mQuitOrderPayBg = Utils.findRequiredViewAsType(source, R.id.quit_order_pay_bg, "field 'mQuitOrderPayBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.quit_order_go, "field 'mQuitOrderGo' and method 'onViewClicked'");
    target.mQuitOrderGo = Utils.castView(view, R.id.quit_order_go, "field 'mQuitOrderGo'", TextView.class);
    view2131231187 = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked on the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuitOrderActivity target = this.target;
    // target is nulled just below, so a repeated unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mQuitOrderMoney = null;
    target.mQuitOrderPayYue = null;
    target.mQuitOrderPayWechat = null;
    target.mQuitOrderPayAlipay = null;
    target.mRentOrderPay = null;
    target.mQuitOrderPayBg = null;
    target.mQuitOrderGo = null;

    view2131231187.setOnClickListener(null);
    view2131231187 = null;
  }
}
