/*
 * Looks up the activity's title bar, tab strip and pager by id and stores them in its fields, then
 * nulls them again on unbind. Each lookup fails with an exception if the view is absent or has
 * another type.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

public class YuYueRecordActivity_ViewBinding implements Unbinder {
  private YuYueRecordActivity target;

  @UiThread
  public YuYueRecordActivity_ViewBinding(YuYueRecordActivity target) {
    // This form searches the whole window decor view, so the activity's layout must already be set
    // when it is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuYueRecordActivity_ViewBinding(YuYueRecordActivity target, View source) {
    this.target = target;

    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mYuyueTl = Utils.findRequiredViewAsType(source, R.id.yuyue_tl, "field 'mYuyueTl'", SlidingTabLayout.class);
    target.mYuyueVp = Utils.findRequiredViewAsType(source, R.id.yuyue_vp, "field 'mYuyueVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuYueRecordActivity target = this.target;
    // Bindings may be cleared only once; a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTb = null;
    target.mYuyueTl = null;
    target.mYuyueVp = null;
  }
}
