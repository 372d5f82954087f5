/*
 * Binds PointDetailActivity's eight view fields by id and wires its three buttons to
 * onViewClicked, then undoes all of it in unbind. Each lookup is required, so a layout lacking one
 * of these ids fails at bind time instead of leaving a null field. The three button views are kept
 * only so that unbind can remove their listeners.
 */
package com.brilevia.batteryleasing.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class PointDetailActivity_ViewBinding implements Unbinder {
  private PointDetailActivity target;

  private View yuyueView;

  private View navigationView;

  private View callView;

  @UiThread
  public PointDetailActivity_ViewBinding(PointDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointDetailActivity_ViewBinding(final PointDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted name appears in that error.
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mPointDetailHead = Utils.findRequiredViewAsType(source, R.id.point_detail_head, "field 'mPointDetailHead'", ImageView.class);
    target.mPointDetailName = Utils.findRequiredViewAsType(source, R.id.point_detail_name, "field 'mPointDetailName'", TextView.class);
    target.mPointDetailPhone = Utils.findRequiredViewAsType(source, R.id.point_detail_phone, "field 'mPointDetailPhone'", TextView.class);
    target.mPointDetailAddress = Utils.findRequiredViewAsType(source, R.id.point_detail_address, "field 'mPointDetailAddress'", TextView.class);
    target.mPointDetailImgs = Utils.findRequiredViewAsType(source, R.id.point_detail_imgs, "field 'mPointDetailImgs'", RecyclerView.class);
    target.mPointDetailDesc = Utils.findRequiredViewAsType(source, R.id.point_detail_desc, "field 'mPointDetailDesc'", TextView.class);
    target.mPointDetailBatterys = Utils.findRequiredViewAsType(source, R.id.point_detail_batterys, "field 'mPointDetailBatterys'", RecyclerView.class);
    // All three buttons share one handler, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.point_detail_yuyue, "method 'onViewClicked'");
    yuyueView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.point_detail_navigation, "method 'onViewClicked'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.point_detail_call, "method 'onViewClicked'");
    callView = view;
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
    PointDetailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; the activity must not touch them after unbinding.
    target.mTitleTb = null;
    target.mPointDetailHead = null;
    target.mPointDetailName = null;
    target.mPointDetailPhone = null;
    target.mPointDetailAddress = null;
    target.mPointDetailImgs = null;
    target.mPointDetailDesc = null;
    target.mPointDetailBatterys = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the unbound activity.
    yuyueView.setOnClickListener(null);
    yuyueView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
