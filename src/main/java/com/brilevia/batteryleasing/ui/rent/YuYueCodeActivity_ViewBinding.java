/*
 * Connects YuYueCodeActivity to its layout. It looks up each bound view by id, fills the
 * activity's fields, and routes clicks on the cancel and navigation views through debounced
 * listeners to onViewClicked. unbind reverses all of this once.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class YuYueCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what marks the bindings as cleared.
   */
  private YuYueCodeActivity target;

  private View yuyueCodeCancelView;

  private View yuyueCodeDaohangView;

  @UiThread
  public YuYueCodeActivity_ViewBinding(YuYueCodeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuYueCodeActivity_ViewBinding(final YuYueCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type. The
    // description string names the field in that error.
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mYuyueCodeTimeText = Utils.findRequiredViewAsType(source, R.id.yuyue_code_time_text, "field 'mYuyueCodeTimeText'", TextView.class);
    target.mYuyueCodeCount = Utils.findRequiredViewAsType(source, R.id.yuyue_code_count, "field 'mYuyueCodeCount'", TextView.class);
    target.mYuyueCodeImg = Utils.findRequiredViewAsType(source, R.id.yuyue_code_img, "field 'mYuyueCodeImg'", ImageView.class);
    target.mYuyueCodeName = Utils.findRequiredViewAsType(source, R.id.yuyue_code_name, "field 'mYuyueCodeName'", TextView.class);
    target.mCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenter'", LinearLayout.class);
    target.mYuyueCodeAddress = Utils.findRequiredViewAsType(source, R.id.yuyue_code_address, "field 'mYuyueCodeAddress'", TextView.class);
    View view;
    // The cancel view is both stored in a field and given a listener, so its lookup message names
    // both.
    view = Utils.findRequiredView(source, R.id.yuyue_code_cancel, "field 'mYuyueCodeCancel' and method 'onViewClicked'");
    target.mYuyueCodeCancel = Utils.castView(view, R.id.yuyue_code_cancel, "field 'mYuyueCodeCancel'", SuperButton.class);
    yuyueCodeCancelView = view;
    // DebouncingOnClickListener drops a click that follows too closely after another, before
    // onViewClicked runs its own single-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bg = Utils.findRequiredViewAsType(source, R.id.yuyue_code_bg, "field 'bg'", LinearLayout.class);
    // The navigation view gets a listener but no activity field. It is kept here only so unbind
    // can detach that listener.
    view = Utils.findRequiredView(source, R.id.yuyue_code_daohang, "method 'onViewClicked'");
    yuyueCodeDaohangView = view;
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
    YuYueCodeActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mYuyueCodeTimeText = null;
    target.mYuyueCodeCount = null;
    target.mYuyueCodeImg = null;
    target.mYuyueCodeName = null;
    target.mCenter = null;
    target.mYuyueCodeAddress = null;
    target.mYuyueCodeCancel = null;
    target.bg = null;

    // Detaching the listeners means later clicks no longer reach the activity.
    yuyueCodeCancelView.setOnClickListener(null);
    yuyueCodeCancelView = null;
    yuyueCodeDaohangView.setOnClickListener(null);
    yuyueCodeDaohangView = null;
  }
}
