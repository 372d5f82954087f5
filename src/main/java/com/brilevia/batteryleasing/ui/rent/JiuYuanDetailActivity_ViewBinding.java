/*
 * Wires JiuYuanDetailActivity's views by id: the title bar, five SuperTextView detail rows, the
 * phone and button text views, three payment radio buttons, their group and the payment panel. The
 * phone and button views also get debouncing click listeners, and both call the same
 * onViewClicked(View), so the activity tells them apart by the view it receives. unbind clears
 * every field and both listeners, and throws if called twice.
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

public class JiuYuanDetailActivity_ViewBinding implements Unbinder {
    private JiuYuanDetailActivity target;

    private View view7f08011c;
    private View view7f08011a;

    @UiThread
    public JiuYuanDetailActivity_ViewBinding(JiuYuanDetailActivity target) {
        // The one-argument form searches the activity window's decor view, so it must run after
        // the content view is set; otherwise the lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JiuYuanDetailActivity_ViewBinding(final JiuYuanDetailActivity target, View source) {
        this.target = target;

        // Views that are both a field and a click target are first found untyped, so the same
        // instance can be cast for the field and also kept for its listener.
        View view;
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mJiuyuanDetailStatus = Utils.findRequiredViewAsType(source, R.id.jiuyuan_detail_status, "field 'mJiuyuanDetailStatus'", SuperTextView.class);
        target.mJiuyuanDetailTime = Utils.findRequiredViewAsType(source, R.id.jiuyuan_detail_time, "field 'mJiuyuanDetailTime'", SuperTextView.class);
        target.mJiuyuanDetailWangdian = Utils.findRequiredViewAsType(source, R.id.jiuyuan_detail_wangdian, "field 'mJiuyuanDetailWangdian'", SuperTextView.class);
        target.mJiuyuanDetailType = Utils.findRequiredViewAsType(source, R.id.jiuyuan_detail_type, "field 'mJiuyuanDetailType'", SuperTextView.class);
        target.mJiuyuanDetailMoney = Utils.findRequiredViewAsType(source, R.id.jiuyuan_detail_money, "field 'mJiuyuanDetailMoney'", SuperTextView.class);
        // The message names both the field and the method, so a layout that lacks this id reports
        // both uses.
        view = Utils.findRequiredView(source, R.id.jiuyuan_detail_phone, "field 'mJiuyuanDetailPhone' and method 'onViewClicked'");
        // castView throws if the view found is not a TextView, and this happens before any
        // listener is attached.
        target.mJiuyuanDetailPhone = Utils.castView(view, R.id.jiuyuan_detail_phone, "field 'mJiuyuanDetailPhone'", TextView.class);
        view7f08011c = view;
        // The debouncing listener stops a rapid double tap on the phone view from calling
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jiuyuan_detail_button, "field 'mJiuyuanDetailButton' and method 'onViewClicked'");
        target.mJiuyuanDetailButton = Utils.castView(view, R.id.jiuyuan_detail_button, "field 'mJiuyuanDetailButton'", TextView.class);
        // The second click view is kept in its own field so unbind can remove its listener
        // separately.
        view7f08011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The payment radio buttons and group are bound as fields only, and no listener is
        // attached to them here.
        target.mRentOrderPayYue = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_yue, "field 'mRentOrderPayYue'", RadioButton.class);
        target.mRentOrderPayWechat = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_wechat, "field 'mRentOrderPayWechat'", RadioButton.class);
        target.mRentOrderPayAlipay = Utils.findRequiredViewAsType(source, R.id.rent_order_pay_alipay, "field 'mRentOrderPayAlipay'", RadioButton.class);
        target.mRentOrderPay = Utils.findRequiredViewAsType(source, R.id.rent_order_pay, "field 'mRentOrderPay'", RadioGroup.class);
        target.mPayBg = Utils.findRequiredViewAsType(source, R.id.pay_bg, "field 'mPayBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiuYuanDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails the check above.
        this.target = null;

        target.mTitleTb = null;
        target.mJiuyuanDetailStatus = null;
        target.mJiuyuanDetailTime = null;
        target.mJiuyuanDetailWangdian = null;
        target.mJiuyuanDetailType = null;
        target.mJiuyuanDetailMoney = null;
        target.mJiuyuanDetailPhone = null;
        target.mJiuyuanDetailButton = null;
        target.mRentOrderPayYue = null;
        target.mRentOrderPayWechat = null;
        target.mRentOrderPayAlipay = null;
        target.mRentOrderPay = null;
        target.mPayBg = null;

        // Removing the listeners drops the references to the activity that the anonymous listeners
        // hold through target.
        view7f08011c.setOnClickListener(null);
        view7f08011c = null;
        view7f08011a.setOnClickListener(null);
        view7f08011a = null;
    }
}
