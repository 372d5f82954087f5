/*
 * Connects RescuePointsActivity's title bar, list, hint layout and refresh layout fields to views
 * found by id under source. No click handlers are bound here. unbind nulls the four fields and
 * throws if it is called a second time.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.status.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RescuePointsActivity_ViewBinding implements Unbinder {
    private RescuePointsActivity target;

    @UiThread
    public RescuePointsActivity_ViewBinding(RescuePointsActivity target) {
        // Searches from the window's decor view so every view in the inflated layout is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RescuePointsActivity_ViewBinding(RescuePointsActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has another type, using the quoted
        // field name in the error.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mRvListCommon = Utils.findRequiredViewAsType(source, R.id.rv_list_common, "field 'mRvListCommon'", RecyclerView.class);
        target.mLoadingListCommon = Utils.findRequiredViewAsType(source, R.id.loading_list_common, "field 'mLoadingListCommon'", HintLayout.class);
        target.mSrlListCommon = Utils.findRequiredViewAsType(source, R.id.srl_list_common, "field 'mSrlListCommon'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RescuePointsActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleTb = null;
        target.mRvListCommon = null;
        target.mLoadingListCommon = null;
        target.mSrlListCommon = null;
    }
}
