/*
 * Connects RescueResultActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * that root. It keeps the phone view in view7f080208 so that unbind can later remove its listener.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class RescueResultActivity_ViewBinding implements Unbinder {
  private RescueResultActivity target;

  private View view7f080208;

  @UiThread
  public RescueResultActivity_ViewBinding(RescueResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueResultActivity_ViewBinding(final RescueResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the member in that error.
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mRescueResultName = Utils.findRequiredViewAsType(source, R.id.rescue_result_name, "field 'mRescueResultName'", TextView.class);
    target.mRescueResultAddress = Utils.findRequiredViewAsType(source, R.id.rescue_result_address, "field 'mRescueResultAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rescue_result_phone, "method 'onViewClicked'");
    view7f080208 = view;
    // The debouncing listener ignores a click that comes too soon after the previous one before
    // calling onViewClicked.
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
    RescueResultActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mRescueResultName = null;
    target.mRescueResultAddress = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f080208.setOnClickListener(null);
    view7f080208 = null;
  }
}
