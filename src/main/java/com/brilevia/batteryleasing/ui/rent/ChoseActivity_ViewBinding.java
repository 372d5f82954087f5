/*
 * Connects the title bar and the list of ChoseActivity to their layout views by id, and sends
 * clicks on the chose_next view to onViewClicked. The root is the activity's decor view unless one
 * is given. unbind clears both fields and detaches the listener.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class ChoseActivity_ViewBinding implements Unbinder {
    private ChoseActivity target;

    /**
     * Kept only so that unbind can remove the listener, because no activity field holds this view.
     */
    private View choseNextView;

    @UiThread
    public ChoseActivity_ViewBinding(ChoseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoseActivity_ViewBinding(final ChoseActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mChoseRv = Utils.findRequiredViewAsType(source, R.id.chose_rv, "field 'mChoseRv'", RecyclerView.class);
        // The view is required only as a click source, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.chose_next, "method 'onViewClicked'");
        choseNextView = view;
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
        ChoseActivity target = this.target;
        // A repeated unbind throws here because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.mChoseRv = null;

        choseNextView.setOnClickListener(null);
        choseNextView = null;
    }
}
