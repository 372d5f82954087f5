/*
 * Wires QuitZuJinActivity's layout by looking up the title bar, name, address, type, time row and
 * total views into the activity's fields. Click listeners on the time row and the submit button
 * both call onViewClicked. The two clickable views are also kept here so unbind can detach their
 * listeners; the submit button is bound only for clicks and has no field in the activity. unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class QuitZuJinActivity_ViewBinding implements Unbinder {
  private QuitZuJinActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View rentOrderTimeYuyueView;
  private View rentOrderPayGoView;

  @UiThread
  public QuitZuJinActivity_ViewBinding(QuitZuJinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuitZuJinActivity_ViewBinding(final QuitZuJinActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mRentOrderName = Utils.findRequiredViewAsType(source, R.id.rent_order_name, "field 'mRentOrderName'", TextView.class);
    target.mRentOrderAddress = Utils.findRequiredViewAsType(source, R.id.rent_order_address, "field 'mRentOrderAddress'", TextView.class);
    target.mRentOrderType = Utils.findRequiredViewAsType(source, R.id.rent_order_type, "field 'mRentOrderType'", SuperTextView.class);
    // The time row serves as both a field and a click source, so it is looked up once and then
    // cast to SuperTextView.
    view = Utils.findRequiredView(source, R.id.rent_order_time_yuyue, "field 'mRentOrderTimeYuyue' and method 'onViewClicked'");
    target.mRentOrderTimeYuyue = Utils.castView(view, R.id.rent_order_time_yuyue, "field 'mRentOrderTimeYuyue'", SuperTextView.class);
    rentOrderTimeYuyueView = view;
    // Both listeners are ButterKnife debouncing listeners, so this filtering happens before the
    // activity's own aspect check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRentOrderPayTotal = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_total, "field 'mRentOrderPayTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rent_order_pay_go, "method 'onViewClicked'");
    rentOrderPayGoView = view;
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
    QuitZuJinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mRentOrderName = null;
    target.mRentOrderAddress = null;
    target.mRentOrderType = null;
    target.mRentOrderTimeYuyue = null;
    target.mRentOrderPayTotal = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity.
    rentOrderTimeYuyueView.setOnClickListener(null);
    rentOrderTimeYuyueView = null;
    rentOrderPayGoView.setOnClickListener(null);
    rentOrderPayGoView = null;
  }
}
