/*
 * Binds the title bar from PointMapActivity's layout into its mTitleTb field and clears it again.
 * The one-argument constructor uses the window's decor view as the lookup root. unbind nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class PointMapActivity_ViewBinding implements Unbinder {
  private PointMapActivity target;

  @UiThread
  public PointMapActivity_ViewBinding(PointMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointMapActivity_ViewBinding(PointMapActivity target, View source) {
    this.target = target;

    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
  }
}
