/*
 * Binds a RenewalOrderActivity to its layout. The constructor finds each required view by id,
 * casts it to the field's type and writes it straight into the activity's fields. It also attaches
 * a click listener to the order button that calls the activity's onViewClicked. unbind undoes this
 * by clearing every field and the listener, and it works only once per binding. Construct it on
 * the UI thread after the activity's content view is set, because every lookup starts from that
 * hierarchy.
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
import com.brilevia.batteryleasing.view.radiogroup.MyRadioGroup;

public class RenewalOrderActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields; setting it to null marks the binding as
     * cleared.
     */
    private RenewalOrderActivity target;

    /**
     * The order button, kept only so unbind can detach its click listener.
     */
    private View view7f0801f0;

    @UiThread
    public RenewalOrderActivity_ViewBinding(RenewalOrderActivity target) {
        // Searches from the window's decor view, so the whole window hierarchy is covered. The
        // layout must already be inflated, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenewalOrderActivity_ViewBinding(final RenewalOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not the given class.
        // The quoted text names the field in that exception's message.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mRenewalOrderMoney = Utils.findRequiredViewAsType(source, R.id.renewal_order_money, "field 'mRenewalOrderMoney'", SuperTextView.class);
        target.mRentOrderTimeZhou = Utils.findRequiredViewAsType(source, R.id.rent_order_time_zhou, "field 'mRentOrderTimeZhou'", RadioButton.class);
        target.mRentOrderTimeYue = Utils.findRequiredViewAsType(source, R.id.rent_order_time_yue, "field 'mRentOrderTimeYue'", RadioButton.class);
        target.mRentOrderTimeJi = Utils.findRequiredViewAsType(source, R.id.rent_order_time_ji, "field 'mRentOrderTimeJi'", RadioButton.class);
        target.mRentOrderTimeNian = Utils.findRequiredViewAsType(source, R.id.rent_order_time_nian, "field 'mRentOrderTimeNian'", RadioButton.class);
        target.mRentOrderTime = Utils.findRequiredViewAsType(source, R.id.rent_order_time, "field 'mRentOrderTime'", MyRadioGroup.class);
        target.mRentOrderTimeBg = Utils.findRequiredViewAsType(source, R.id.rent_order_time_bg, "field 'mRentOrderTimeBg'", LinearLayout.class);
        target.mRentOrderPrice = Utils.findRequiredViewAsType(source, R.id.rent_order_price, "field 'mRentOrderPrice'", SuperTextView.class);
        target.mRentOrderPayYue = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_yue, "field 'mRentOrderPayYue'", RadioButton.class);
        target.mRentOrderPayWechat = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_wechat, "field 'mRentOrderPayWechat'", RadioButton.class);
        target.mRentOrderPayAlipay = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_alipay, "field 'mRentOrderPayAlipay'", RadioButton.class);
        target.mRentOrderPay = Utils.findRequiredViewAsType(source, R.id.rent_order_pay, "field 'mRentOrderPay'", RadioGroup.class);
        target.mRenewalOrderTotal = Utils.findRequiredViewAsType(source, R.id.renewal_order_total, "field 'mRenewalOrderTotal'", TextView.class);
        // The button is looked up once as a plain View so the same reference can both fill
        // mRenewalOrderGo and receive the listener.
        View view = Utils.findRequiredView(source, R.id.renewal_order_go, "field 'mRenewalOrderGo' and method 'onViewClicked'");
        target.mRenewalOrderGo = Utils.castView(view, R.id.renewal_order_go, "field 'mRenewalOrderGo'", TextView.class);
        view7f0801f0 = view;
        // DebouncingOnClickListener ignores taps that arrive before the previous one has been
        // handed off. A quick double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RenewalOrderActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the binding no longer holds the activity, even if a
        // later step throws.
        this.target = null;

        target.mTitleTb = null;
        target.mRenewalOrderMoney = null;
        target.mRentOrderTimeZhou = null;
        target.mRentOrderTimeYue = null;
        target.mRentOrderTimeJi = null;
        target.mRentOrderTimeNian = null;
        target.mRentOrderTime = null;
        target.mRentOrderTimeBg = null;
        target.mRentOrderPrice = null;
        target.mRentOrderPayYue = null;
        target.mRentOrderPayWechat = null;
        target.mRentOrderPayAlipay = null;
        target.mRentOrderPay = null;
        target.mRenewalOrderTotal = null;
        target.mRenewalOrderGo = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity,
        // so the button no longer keeps it reachable.
        view7f0801f0.setOnClickListener(null);
        view7f0801f0 = null;
    }
}
