/*
 * Binds a UserInfoActivity to its layout. It fills the title bar and three row fields, and it
 * attaches a debounced click listener to six views: the realname, nickname and avatar rows plus
 * three views that have no field. Each listener passes the clicked view to onViewClicked, which
 * chooses an action by id. unbind nulls the fields, removes all six listeners, and throws if
 * called twice.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * One reference per clickable view, kept only so unbind can remove each listener.
     */
    private View view7f08018e;
    private View view7f08018d;
    private View view7f0802ac;
    private View view7f08018c;
    private View view7f0801d2;
    private View view7f08018b;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        // These three views are both a field and a click source, so each is looked up once as a
        // View and then cast to the field's type.
        View view = Utils.findRequiredView(source, R.id.my_info_realname, "field 'mMyInfoRealname' and method 'onViewClicked'");
        target.mMyInfoRealname = Utils.castView(view, R.id.my_info_realname, "field 'mMyInfoRealname'", SuperTextView.class);
        view7f08018e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets onViewClicked switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_nickname, "field 'mMyInfoNickname' and method 'onViewClicked'");
        target.mMyInfoNickname = Utils.castView(view, R.id.my_info_nickname, "field 'mMyInfoNickname'", SuperTextView.class);
        view7f08018d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_head, "field 'mUserInfoHead' and method 'onViewClicked'");
        target.mUserInfoHead = Utils.castView(view, R.id.user_info_head, "field 'mUserInfoHead'", ImageView.class);
        view7f0802ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only for their clicks get no activity field; the lookup still throws if the
        // id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.my_info_modify_pwd, "method 'onViewClicked'");
        view7f08018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.quit, "method 'onViewClicked'");
        view7f0801d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_modify_pay_pwd, "method 'onViewClicked'");
        view7f08018b = view;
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
        UserInfoActivity target = this.target;
        // A second unbind finds target null and throws, so each binding may be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.mMyInfoRealname = null;
        target.mMyInfoNickname = null;
        target.mUserInfoHead = null;

        // Removing each listener drops its captured reference to the activity, so the views no
        // longer keep it reachable.
        view7f08018e.setOnClickListener(null);
        view7f08018e = null;
        view7f08018d.setOnClickListener(null);
        view7f08018d = null;
        view7f0802ac.setOnClickListener(null);
        view7f0802ac = null;
        view7f08018c.setOnClickListener(null);
        view7f08018c = null;
        view7f0801d2.setOnClickListener(null);
        view7f0801d2 = null;
        view7f08018b.setOnClickListener(null);
        view7f08018b = null;
    }
}
