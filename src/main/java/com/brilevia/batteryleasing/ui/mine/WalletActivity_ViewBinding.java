/*
 * Connects WalletActivity's annotated fields and its click handler to views in the layout. The
 * constructor looks up each required id, assigns the two fields, and attaches ButterKnife
 * debouncing listeners that forward both buttons to onViewClicked. unbind reverses all of this.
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

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    private View view7f0802b8;
    private View view7f0802b9;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be in the
        // window or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException naming the field or method when the id is
        // missing or the view has the wrong type.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mWalletNum = Utils.findRequiredViewAsType(source, R.id.wallet_num, "field 'mWalletNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wallet_recharge, "method 'onViewClicked'");
        view7f0802b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_withdraw, "method 'onViewClicked'");
        view7f0802b9 = view;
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
        WalletActivity target = this.target;
        // Clearing target first makes a second unbind fail at once. The listeners are removed so
        // the buttons stop holding a reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.mWalletNum = null;

        view7f0802b8.setOnClickListener(null);
        view7f0802b8 = null;
        view7f0802b9.setOnClickListener(null);
        view7f0802b9 = null;
    }
}
