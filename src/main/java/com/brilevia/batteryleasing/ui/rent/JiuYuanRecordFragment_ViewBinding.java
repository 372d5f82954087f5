/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout by id from its inflated view, and
 * unbind nulls both, throwing if it is called a second time. There is no one-argument constructor,
 * so the caller must supply the fragment's root view.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilevia.batteryleasing.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JiuYuanRecordFragment_ViewBinding implements Unbinder {
    private JiuYuanRecordFragment target;

    @UiThread
    public JiuYuanRecordFragment_ViewBinding(JiuYuanRecordFragment target, View source) {
        this.target = target;

        // Both lookups throw if the layout lacks the id or holds another type there, and name the
        // field in the message.
        target.mRvListCommon = Utils.findRequiredViewAsType(source, R.id.rv_list_common, "field 'mRvListCommon'", RecyclerView.class);
        target.mSrlListCommon = Utils.findRequiredViewAsType(source, R.id.srl_list_common, "field 'mSrlListCommon'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiuYuanRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.mRvListCommon = null;
        target.mSrlListCommon = null;
    }
}
