/*
 * Connects a MainActivity to its layout. The constructor looks up sixteen views by id into the
 * activity's fields, then finds ten clickable views and gives each a debounced listener that
 * passes the clicked View to the activity's single onViewClicked method. Four ids (home_go,
 * home_login, home_points, home_jiuyuan_bg) appear in both lists, so each of those views is looked
 * up twice and sits both in an activity field and in a listener slot here. unbind reverses both
 * steps once; calling it again throws.
 */
package com.brilevia.batteryleasing.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.ibooker.zcountdownviewlib.CountDownView;
import com.allen.library.SuperButton;
import com.brilevia.batteryleasing.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this to detect a repeated call.
     */
    private MainActivity target;
    /**
     * These ten fields hold the clickable views only so that unbind can detach their listeners.
     * Nothing else in this class reads them.
     */
    private View viewHomeUser;
    private View viewHomeGo;
    private View viewHomeLogin;
    private View viewHomeSelect;
    private View viewHomeRestore;
    private View viewHomeJiuyuanBg;
    private View viewHomeXuzu;
    private View viewHomePoints;
    private View viewHomeNewUser;
    private View viewHomePhone;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window decor view, so the activity's content view must already be set
        // or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another class, makes findRequiredViewAsType throw
        // IllegalStateException with the quoted field description. Layout mismatches therefore
        // show up when the binding is created rather than on first use.
        target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", RelativeLayout.class);
        // The msg_dialog ids are searched in the same root, so those views must be inside the
        // activity's own view tree at bind time.
        target.detail = Utils.findRequiredViewAsType(source, R.id.msg_dialog_detail, "field 'detail'", TextView.class);
        target.yuyue = Utils.findRequiredViewAsType(source, R.id.msg_dialog_yuyue, "field 'yuyue'", TextView.class);
        target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
        target.mHomeGo = Utils.findRequiredViewAsType(source, R.id.home_go, "field 'mHomeGo'", SuperButton.class);
        target.mHomeLoginBg = Utils.findRequiredViewAsType(source, R.id.home_login_bg, "field 'mHomeLoginBg'", LinearLayout.class);
        target.mHomeLogin = Utils.findRequiredViewAsType(source, R.id.home_login, "field 'mHomeLogin'", SuperButton.class);
        target.mHomePoints = Utils.findRequiredViewAsType(source, R.id.home_points, "field 'mHomePoints'", ImageView.class);
        target.mHomeJiuyuanStatus = Utils.findRequiredViewAsType(source, R.id.home_jiuyuan_status, "field 'mHomeJiuyuanStatus'", TextView.class);
        target.mHomeYuyueTimeText = Utils.findRequiredViewAsType(source, R.id.home_yuyue_time_text, "field 'mHomeYuyueTimeText'", TextView.class);
        target.mYuyueTimeCount = Utils.findRequiredViewAsType(source, R.id.yuyue_time_count, "field 'mYuyueTimeCount'", CountDownView.class);
        target.mHomeYuyueTimeBg = Utils.findRequiredViewAsType(source, R.id.home_yuyue_time_bg, "field 'mHomeYuyueTimeBg'", LinearLayout.class);
        target.mHomeJiuyuanBg = Utils.findRequiredViewAsType(source, R.id.home_jiuyuan_bg, "field 'mHomeJiuyuanBg'", LinearLayout.class);
        target.mHomeXuzuText = Utils.findRequiredViewAsType(source, R.id.home_xuzu_text, "field 'mHomeXuzuText'", TextView.class);
        target.mHomeXuzuBg = Utils.findRequiredViewAsType(source, R.id.home_xuzu_bg, "field 'mHomeXuzuBg'", LinearLayout.class);
        target.mMapBottom = Utils.findRequiredViewAsType(source, R.id.map_bottom, "field 'mMapBottom'", RelativeLayout.class);
        // The description string names the method the listener serves, so a missing clickable view
        // reports which handler could not be wired.
        view = Utils.findRequiredView(source, R.id.home_user, "method 'onViewClicked'");
        viewHomeUser = view;
        // Debouncing drops a click that arrives before the previous one has been handled, so rapid
        // taps on these views reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // home_go was already bound to mHomeGo above. Looking it up again returns the same view,
        // which now also gets the click listener.
        view = Utils.findRequiredView(source, R.id.home_go, "method 'onViewClicked'");
        viewHomeGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_login, "method 'onViewClicked'");
        viewHomeLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_select, "method 'onViewClicked'");
        viewHomeSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_restore, "method 'onViewClicked'");
        viewHomeRestore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The jiuyuan background layout is both a field and a click target, so a tap anywhere on
        // it reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.home_jiuyuan_bg, "method 'onViewClicked'");
        viewHomeJiuyuanBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_xuzu, "method 'onViewClicked'");
        viewHomeXuzu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_points, "method 'onViewClicked'");
        viewHomePoints = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_new_user, "method 'onViewClicked'");
        viewHomeNewUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_phone, "method 'onViewClicked'");
        viewHomePhone = view;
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
        MainActivity target = this.target;
        // The local copy lets target be nulled before the fields are cleared, so a second unbind
        // throws rather than touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that runs later sees null views for all sixteen fields.
        target.home = null;
        target.detail = null;
        target.yuyue = null;
        target.homeTitle = null;
        target.mHomeGo = null;
        target.mHomeLoginBg = null;
        target.mHomeLogin = null;
        target.mHomePoints = null;
        target.mHomeJiuyuanStatus = null;
        target.mHomeYuyueTimeText = null;
        target.mYuyueTimeCount = null;
        target.mHomeYuyueTimeBg = null;
        target.mHomeJiuyuanBg = null;
        target.mHomeXuzuText = null;
        target.mHomeXuzuBg = null;
        target.mMapBottom = null;

        // Each anonymous listener captures the activity, so removing the listeners keeps a view
        // that outlives the activity from keeping it reachable.
        viewHomeUser.setOnClickListener(null);
        viewHomeUser = null;
        viewHomeGo.setOnClickListener(null);
        viewHomeGo = null;
        viewHomeLogin.setOnClickListener(null);
        viewHomeLogin = null;
        viewHomeSelect.setOnClickListener(null);
        viewHomeSelect = null;
        viewHomeRestore.setOnClickListener(null);
        viewHomeRestore = null;
        viewHomeJiuyuanBg.setOnClickListener(null);
        viewHomeJiuyuanBg = null;
        viewHomeXuzu.setOnClickListener(null);
        viewHomeXuzu = null;
        viewHomePoints.setOnClickListener(null);
        viewHomePoints = null;
        viewHomeNewUser.setOnClickListener(null);
        viewHomeNewUser = null;
        viewHomePhone.setOnClickListener(null);
        viewHomePhone = null;
    }
}
