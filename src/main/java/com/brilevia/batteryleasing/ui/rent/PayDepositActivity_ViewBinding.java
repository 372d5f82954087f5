/*
 * ButterKnife binder for PayDepositActivity: the constructor looks up each required view in
 * source, assigns it to the matching activity field, and routes clicks on pay_deposit_go to
 * onViewClicked through a DebouncingOnClickListener. unbind reverses this, and a second call
 * throws.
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
import com.brilevia.batteryleasing.view.radiogrouplib.NestedRadioGroup;
import com.brilevia.batteryleasing.view.radiogrouplib.NestedRadioLayout;

public class PayDepositActivity_ViewBinding implements Unbinder {
    private PayDepositActivity target;
    /**
     * Keeps the pay button so that unbind can remove its click listener.
     */
    private View view7f0801ab;

    @UiThread
    public PayDepositActivity_ViewBinding(PayDepositActivity activity) {
        // Binds against the window's decor view, so the activity's content must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
        this.target = target;
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mPayDepositName = Utils.findRequiredViewAsType(source, R.id.pay_deposit_name, "field 'mPayDepositName'", SuperTextView.class);
        target.mPayDepositNum = Utils.findRequiredViewAsType(source, R.id.pay_deposit_num, "field 'mPayDepositNum'", SuperTextView.class);
        target.mPayYue = Utils.findRequiredViewAsType(source, R.id.pay_yue, "field 'mPayYue'", NestedRadioLayout.class);
        target.mPayWechat = Utils.findRequiredViewAsType(source, R.id.pay_wechat, "field 'mPayWechat'", NestedRadioLayout.class);
        target.mPayAlipay = Utils.findRequiredViewAsType(source, R.id.pay_alipay, "field 'mPayAlipay'", NestedRadioLayout.class);
        target.mPayGroup = Utils.findRequiredViewAsType(source, R.id.pay_group, "field 'mPayGroup'", NestedRadioGroup.class);
        target.mPayDepositPrice = Utils.findRequiredViewAsType(source, R.id.pay_deposit_price, "field 'mPayDepositPrice'", TextView.class);
        // The required lookup fails with a message naming onViewClicked if the layout lacks
        // pay_deposit_go.
        View view = Utils.findRequiredView(source, R.id.pay_deposit_go, "method 'onViewClicked'");
        this.view7f0801ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDepositActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws IllegalStateException
        // instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleTb = null;
        target.mPayDepositName = null;
        target.mPayDepositNum = null;
        target.mPayYue = null;
        target.mPayWechat = null;
        target.mPayAlipay = null;
        target.mPayGroup = null;
        target.mPayDepositPrice = null;
        // Removing the listener stops further clicks from reaching the activity after unbinding.
        this.view7f0801ab.setOnClickListener(null);
        this.view7f0801ab = null;
    }
}
