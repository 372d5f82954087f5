/*
 * Connects the seven view fields of BatteryActivity to their layout views by id, with no click
 * handlers. The binding is built either from the activity, using its window's decor view, or from
 * an explicit root view. unbind sets all seven fields back to null.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class BatteryActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null value is how a repeated unbind is detected.
     */
    private BatteryActivity target;

    @UiThread
    public BatteryActivity_ViewBinding(BatteryActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatteryActivity_ViewBinding(BatteryActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field name if the id is missing or the view
        // has a different type.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mBatteryDetail = Utils.findRequiredViewAsType(source, R.id.battery_detail, "field 'mBatteryDetail'", SuperTextView.class);
        target.mBatteryWeight = Utils.findRequiredViewAsType(source, R.id.battery_weight, "field 'mBatteryWeight'", SuperTextView.class);
        target.mBatteryType = Utils.findRequiredViewAsType(source, R.id.battery_type, "field 'mBatteryType'", SuperTextView.class);
        target.mBatteryPrice = Utils.findRequiredViewAsType(source, R.id.battery_price, "field 'mBatteryPrice'", SuperTextView.class);
        target.mBatteryImg = Utils.findRequiredViewAsType(source, R.id.battery_img, "field 'mBatteryImg'", ImageView.class);
        target.mBatteryName = Utils.findRequiredViewAsType(source, R.id.battery_name, "field 'mBatteryName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryActivity target = this.target;
        // A second call fails here because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves no references from the activity to its views once the views
        // are torn down.
        target.mTitleTb = null;
        target.mBatteryDetail = null;
        target.mBatteryWeight = null;
        target.mBatteryType = null;
        target.mBatteryPrice = null;
        target.mBatteryImg = null;
        target.mBatteryName = null;
    }
}
