/*
 * Connects RealNameActivity to its layout: each bound field gets its view by id, and the two photo
 * views and the submit button get listeners that pass every click to onViewClicked. The three
 * clickable views are kept in their own fields so unbind can remove those listeners after clearing
 * the activity's references.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.widget.ClearEditText;

public class RealNameActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind is detected.
     */
    private RealNameActivity target;

    private View view7f0801e2;
    private View view7f0801de;
    private View view7f0801e0;

    @UiThread
    public RealNameActivity_ViewBinding(RealNameActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of another type, makes the lookup throw, and the quoted text
        // names the field in the error.
        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealName'", ClearEditText.class);
        target.mRealNameIdnum = Utils.findRequiredViewAsType(source, R.id.real_name_idnum, "field 'mRealNameIdnum'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.real_name_zheng, "field 'mRealNameZheng' and method 'onViewClicked'");
        target.mRealNameZheng = Utils.castView(view, R.id.real_name_zheng, "field 'mRealNameZheng'", ImageView.class);
        view7f0801e2 = view;
        // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked,
        // which then branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.real_name_fan, "field 'mRealNameFan' and method 'onViewClicked'");
        target.mRealNameFan = Utils.castView(view, R.id.real_name_fan, "field 'mRealNameFan'", ImageView.class);
        view7f0801de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRealNameWechat = Utils.findRequiredViewAsType(source, R.id.real_name_wechat, "field 'mRealNameWechat'", ClearEditText.class);
        target.mRealNameAlipay = Utils.findRequiredViewAsType(source, R.id.real_name_alipay, "field 'mRealNameAlipay'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.real_name_next, "field 'mRealNameNext' and method 'onViewClicked'");
        target.mRealNameNext = Utils.castView(view, R.id.real_name_next, "field 'mRealNameNext'", SuperButton.class);
        view7f0801e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RealNameActivity target = this.target;
        // A second call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.mRealName = null;
        target.mRealNameIdnum = null;
        target.mRealNameZheng = null;
        target.mRealNameFan = null;
        target.mRealNameWechat = null;
        target.mRealNameAlipay = null;
        target.mRealNameNext = null;

        // Clearing the listeners drops the anonymous listeners' hold on the activity.
        view7f0801e2.setOnClickListener(null);
        view7f0801e2 = null;
        view7f0801de.setOnClickListener(null);
        view7f0801de = null;
        view7f0801e0.setOnClickListener(null);
        view7f0801e0 = null;
    }
}
