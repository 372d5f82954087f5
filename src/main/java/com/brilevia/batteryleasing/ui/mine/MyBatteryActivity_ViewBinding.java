/*
 * Connects a MyBatteryActivity to its layout by looking up its title bar and four battery rows by
 * id into the activity's fields; unbind sets those fields back to null. No click listeners are
 * set, so unbind only has fields to clear.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.brilevia.batteryleasing.R;
import com.hjq.bar.TitleBar;

public class MyBatteryActivity_ViewBinding implements Unbinder {
    private MyBatteryActivity target;

    @UiThread
    public MyBatteryActivity_ViewBinding(MyBatteryActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBatteryActivity_ViewBinding(final MyBatteryActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another class.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mMyBatteryName = Utils.findRequiredViewAsType(source, R.id.my_battery_name, "field 'mMyBatteryName'", SuperTextView.class);
        target.mMyBatteryNum = Utils.findRequiredViewAsType(source, R.id.my_battery_num, "field 'mMyBatteryNum'", SuperTextView.class);
        target.mMyBatteryStart = Utils.findRequiredViewAsType(source, R.id.my_battery_start, "field 'mMyBatteryStart'", SuperTextView.class);
        target.mMyBatteryEnd = Utils.findRequiredViewAsType(source, R.id.my_battery_end, "field 'mMyBatteryEnd'", SuperTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBatteryActivity target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing the activity's
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.mMyBatteryName = null;
        target.mMyBatteryNum = null;
        target.mMyBatteryStart = null;
        target.mMyBatteryEnd = null;
    }
}
