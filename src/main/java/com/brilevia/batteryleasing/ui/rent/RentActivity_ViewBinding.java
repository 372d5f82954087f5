/*
 * Binds RentActivity's title bar, list and next button by view id, and routes taps on the next
 * button through a debouncing listener to onViewClicked. unbind clears those fields and detaches
 * the listener, and it may be called only once.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class RentActivity_ViewBinding implements Unbinder {
  private RentActivity target;

  /**
   * Holds the next button so unbind can detach its click listener.
   */
  private View view7f0801f3;

  @UiThread
  public RentActivity_ViewBinding(RentActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentActivity_ViewBinding(final RentActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mRentRv = Utils.findRequiredViewAsType(source, R.id.rent_rv, "field 'mRentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rent_next, "field 'mRentNext' and method 'onViewClicked'");
    target.mRentNext = Utils.castView(view, R.id.rent_next, "field 'mRentNext'", SuperButton.class);
    view7f0801f3 = view;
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
    RentActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mRentRv = null;
    target.mRentNext = null;

    view7f0801f3.setOnClickListener(null);
    view7f0801f3 = null;
  }
}
