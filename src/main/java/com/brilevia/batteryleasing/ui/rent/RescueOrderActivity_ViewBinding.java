/*
 * Connects RescueOrderActivity's fields to the views in its layout and wires the pay button. The
 * constructor finds each view by id under source and assigns it to the activity. The pay button
 * gets a debouncing listener that calls onViewClicked. unbind nulls every field and detaches that
 * listener, and a second call throws.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.widget.ClearEditText;

public class RescueOrderActivity_ViewBinding implements Unbinder {
    private RescueOrderActivity target;
    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View viewRescyeOrderPayGo;

    @UiThread
    public RescueOrderActivity_ViewBinding(RescueOrderActivity target) {
        // Uses the window's decor view, so the search covers the whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RescueOrderActivity_ViewBinding(final RescueOrderActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has another type; the quoted
        // description names the field in that error.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mRescyeOrderName = Utils.findRequiredViewAsType(source, R.id.rescye_order_name, "field 'mRescyeOrderName'", TextView.class);
        target.mRescyeOrderAddress = Utils.findRequiredViewAsType(source, R.id.rescye_order_address, "field 'mRescyeOrderAddress'", TextView.class);
        target.mRescyeOrderDis = Utils.findRequiredViewAsType(source, R.id.rescye_order_dis, "field 'mRescyeOrderDis'", TextView.class);
        target.mRescyeOrderContent = Utils.findRequiredViewAsType(source, R.id.rescye_order_content, "field 'mRescyeOrderContent'", RecyclerView.class);
        target.mRescyeOrderLcPrice = Utils.findRequiredViewAsType(source, R.id.rescye_order_lc_price, "field 'mRescyeOrderLcPrice'", SuperTextView.class);
        target.mRescyeOrderJyPrice = Utils.findRequiredViewAsType(source, R.id.rescye_order_jy_price, "field 'mRescyeOrderJyPrice'", SuperTextView.class);
        target.mRescyeOrderPhone = Utils.findRequiredViewAsType(source, R.id.rescye_order_phone, "field 'mRescyeOrderPhone'", ClearEditText.class);
        target.mRescyeOrderPayTotal = Utils.findRequiredViewAsType(source, R.id.rescye_order_pay_total, "field 'mRescyeOrderPayTotal'", TextView.class);
        target.mRescyeOrderMobile = Utils.findRequiredViewAsType(source, R.id.rescye_order_mobile, "field 'mRescyeOrderMobile'", SuperTextView.class);
        // The pay button is looked up as a plain View because only its click is bound, not a
        // field.
        View view = Utils.findRequiredView(source, R.id.rescye_order_pay_go, "method 'onViewClicked'");
        this.viewRescyeOrderPayGo = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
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
        RescueOrderActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleTb = null;
        target.mRescyeOrderName = null;
        target.mRescyeOrderAddress = null;
        target.mRescyeOrderDis = null;
        target.mRescyeOrderContent = null;
        target.mRescyeOrderLcPrice = null;
        target.mRescyeOrderJyPrice = null;
        target.mRescyeOrderPhone = null;
        target.mRescyeOrderPayTotal = null;
        target.mRescyeOrderMobile = null;
        // Detaching the listener stops the view from keeping a reference to the activity.
        this.viewRescyeOrderPayGo.setOnClickListener(null);
        this.viewRescyeOrderPayGo = null;
    }
}
