/*
 * Connects the fields of BaoSunDetailActivity to the views in its layout by resource id, and sends
 * clicks on the image row to onViewClicked. The binding is built either from the activity itself,
 * using its window's decor view as the root, or from an explicit root view. unbind reverses every
 * assignment and removes the click listener.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class BaoSunDetailActivity_ViewBinding implements Unbinder {
    private BaoSunDetailActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View baosunImgView;

    @UiThread
    public BaoSunDetailActivity_ViewBinding(BaoSunDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoSunDetailActivity_ViewBinding(final BaoSunDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        // A single lookup serves both the field and the click target; it fails with this
        // description if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.baosun_img, "field 'mBaosunImg' and method 'onViewClicked'");
        target.mBaosunImg = Utils.castView(view, R.id.baosun_img, "field 'mBaosunImg'", SuperTextView.class);
        baosunImgView = view;
        // The ButterKnife debouncing listener ignores a second click that arrives before the first
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mBaosunTime = Utils.findRequiredViewAsType(source, R.id.baosun_time, "field 'mBaosunTime'", SuperTextView.class);
        target.mBaosunContent = Utils.findRequiredViewAsType(source, R.id.baosun_content, "field 'mBaosunContent'", SuperTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoSunDetailActivity target = this.target;
        // target is cleared before the fields are, so any second call to unbind fails here instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.mBaosunImg = null;
        target.mBaosunTime = null;
        target.mBaosunContent = null;

        baosunImgView.setOnClickListener(null);
        baosunImgView = null;
    }
}
