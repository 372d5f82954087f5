/*
 * Binds ImageViewPagerFragment's views: the constructor finds the PhotoView and the background
 * view in the given root, and attaches a debouncing click listener to the background that calls
 * onViewClicked. unbind reverses both steps and can run only once per binding.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.brilevia.batteryleasing.R;

public class ImageViewPagerFragment_ViewBinding implements Unbinder {
    private ImageViewPagerFragment target;

    /**
     * Background view that holds the click listener, kept only so unbind can remove it.
     */
    private View view7f0800cc;

    @UiThread
    public ImageViewPagerFragment_ViewBinding(final ImageViewPagerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a PhotoView, and
        // uses the quoted text in the error message.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.image, "field 'photoView'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.iameg_viewpager_bg, "method 'onViewClicked'");
        view7f0800cc = view;
        // The debouncing listener ignores clicks that come too close together, in addition to the
        // aspect check inside onViewClicked.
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
        ImageViewPagerFragment target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;

        view7f0800cc.setOnClickListener(null);
        view7f0800cc = null;
    }
}
