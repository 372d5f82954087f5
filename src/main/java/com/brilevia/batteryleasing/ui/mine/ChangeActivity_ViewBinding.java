/*
 * Binds ChangeActivity's views from a root view and routes clicks on the view with id change to
 * the activity's no-argument onViewClicked through a debouncing listener. It fills the TitleBar
 * field, the TextView fields mChangeYue and mChangeLv, and the ClearEditText mChangeNum. unbind
 * nulls those fields and removes the listener, and it can run only once per binding.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.view.widget.ClearEditText;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View changeView;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // With no root given, the lookup searches the activity window's decor view, which holds the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails here at bind time.
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mChangeYue = Utils.findRequiredViewAsType(source, R.id.change_yue, "field 'mChangeYue'", TextView.class);
    target.mChangeNum = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'mChangeNum'", ClearEditText.class);
    target.mChangeLv = Utils.findRequiredViewAsType(source, R.id.change_lv, "field 'mChangeLv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change, "method 'onViewClicked'");
    changeView = view;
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
    ChangeActivity target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mChangeYue = null;
    target.mChangeNum = null;
    target.mChangeLv = null;

    changeView.setOnClickListener(null);
    changeView = null;
  }
}
