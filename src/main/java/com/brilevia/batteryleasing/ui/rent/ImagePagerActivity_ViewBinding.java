/*
 * Connects the ViewPager and the two counter TextViews of ImagePagerActivity to their layout views
 * by id, with no click handlers. The binding is built from the activity's decor view or from an
 * explicit root view, and unbind sets the three fields back to null.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilevia.batteryleasing.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to reject a second call.
     */
    private ImagePagerActivity target;

    @UiThread
    public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
        this.target = target;

        // The lookup fails with the quoted field name if the layout lacks this id or the view is
        // not a ViewPager.
        target.imageViewpager = Utils.findRequiredViewAsType(source, R.id.image_viewpager, "field 'imageViewpager'", ViewPager.class);
        target.imageViewpagerCurrent = Utils.findRequiredViewAsType(source, R.id.image_viewpager_current, "field 'imageViewpagerCurrent'", TextView.class);
        target.imageViewpagerSize = Utils.findRequiredViewAsType(source, R.id.image_viewpager_size, "field 'imageViewpagerSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePagerActivity target = this.target;
        // Failing on a second call means the fields are only cleared once for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewpager = null;
        target.imageViewpagerCurrent = null;
        target.imageViewpagerSize = null;
    }
}
