/*
 * Binds RentOrderActivity's views by id and wires two of them to its onViewClicked(View) handler.
 * The constructor fills eighteen fields on the target using required lookups. It then attaches a
 * debouncing listener to the view bound as mRentOrderTimeYuyue and to the view with id
 * rent_order_pay_go, which has no field. Each listener forwards the tapped view, so one handler
 * serves both. unbind nulls every field, removes both listeners and can run only once.
 */
package com.brilevia.batteryleasing.ui.rent;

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
import com.brilevia.batteryleasing.view.radiogroup.MyRadioGroup;

public class RentOrderActivity_ViewBinding implements Unbinder {
  private RentOrderActivity target;

  /**
   * Kept only so unbind can remove the listener from the pay view, which has no field on the
   * target.
   */
  private View view7f0801f8;

  /**
   * Kept so unbind can remove the listener from the view also stored as mRentOrderTimeYuyue.
   */
  private View view7f080202;

  @UiThread
  public RentOrderActivity_ViewBinding(RentOrderActivity target) {
    // Uses the decor view of the activity's window as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentOrderActivity_ViewBinding(final RentOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed, so an id missing from the layout, or a view of a
    // different class, stops binding instead of leaving a null field.
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mRentOrderName = Utils.findRequiredViewAsType(source, R.id.rent_order_name, "field 'mRentOrderName'", TextView.class);
    target.mRentOrderAddress = Utils.findRequiredViewAsType(source, R.id.rent_order_address, "field 'mRentOrderAddress'", TextView.class);
    target.mRentOrderType = Utils.findRequiredViewAsType(source, R.id.rent_order_type, "field 'mRentOrderType'", SuperTextView.class);
    target.mRentOrderTimeZhou = Utils.findRequiredViewAsType(source, R.id.rent_order_time_zhou, "field 'mRentOrderTimeZhou'", RadioButton.class);
    target.mRentOrderTimeYue = Utils.findRequiredViewAsType(source, R.id.rent_order_time_yue, "field 'mRentOrderTimeYue'", RadioButton.class);
    target.mRentOrderTimeJi = Utils.findRequiredViewAsType(source, R.id.rent_order_time_ji, "field 'mRentOrderTimeJi'", RadioButton.class);
    target.mRentOrderTimeNian = Utils.findRequiredViewAsType(source, R.id.rent_order_time_nian, "field 'mRentOrderTimeNian'", RadioButton.class);
    target.mRentOrderTime = Utils.findRequiredViewAsType(source, R.id.rent_order_time, "field 'mRentOrderTime'", MyRadioGroup.class);
    target.mRentOrderPrice = Utils.findRequiredViewAsType(source, R.id.rent_order_price, "field 'mRentOrderPrice'", SuperTextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.rent_order_time_yuyue, "field 'mRentOrderTimeYuyue' and method 'onViewClicked'");
    target.mRentOrderTimeYuyue = Utils.castView(view, R.id.rent_order_time_yuyue, "field 'mRentOrderTimeYuyue'", SuperTextView.class);
    view7f080202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so onViewClicked can tell which of its two bound views was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    target.mRentOrderPayYue = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_yue, "field 'mRentOrderPayYue'", RadioButton.class);
    target.mRentOrderPayWechat = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_wechat, "field 'mRentOrderPayWechat'", RadioButton.class);
    target.mRentOrderPayAlipay = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_alipay, "field 'mRentOrderPayAlipay'", RadioButton.class);
    target.mRentOrderPay = Utils.findRequiredViewAsType(source, R.id.rent_order_pay, "field 'mRentOrderPay'", RadioGroup.class);
    target.mRentOrderPayTotal = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_total, "field 'mRentOrderPayTotal'", TextView.class);
    target.mRentOrderTimeBg = Utils.findRequiredViewAsType(source, R.id.rent_order_time_bg, "field 'mRentOrderTimeBg'", LinearLayout.class);
    target.mPayNotice = Utils.findRequiredViewAsType(source, R.id.pay_notice, "field 'mPayNotice'", TextView.class);
    // Bound only as a click source; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.rent_order_pay_go, "method 'onViewClicked'");
    view7f0801f8 = view;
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
    RentOrderActivity target = this.target;
    // Guards against a second unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mRentOrderName = null;
    target.mRentOrderAddress = null;
    target.mRentOrderType = null;
    target.mRentOrderTimeZhou = null;
    target.mRentOrderTimeYue = null;
    target.mRentOrderTimeJi = null;
    target.mRentOrderTimeNian = null;
    target.mRentOrderTime = null;
    target.mRentOrderPrice = null;
    target.mRentOrderTimeYuyue = null;
    target.mRentOrderPayYue = null;
    target.mRentOrderPayWechat = null;
    target.mRentOrderPayAlipay = null;
    target.mRentOrderPay = null;
    target.mRentOrderPayTotal = null;
    target.mRentOrderTimeBg = null;
    target.mPayNotice = null;

    // Detaching the listeners and dropping the view references leaves this object holding no views
    // and no target after unbind.
    view7f080202.setOnClickListener(null);
    view7f080202 = null;
    view7f0801f8.setOnClickListener(null);
    view7f0801f8 = null;
  }
}
