/*
 * Binds SelectCityActivity's three view fields by id and clears them again. The constructor looks
 * each id up in the source view, by default the window's decor view. A missing or wrongly typed
 * view throws, and the message names the field. unbind nulls the fields and works only once.
 */
package com.brilevia.batteryleasing.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // The decor view is the root of the activity's whole window, so every bound id is searched
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mCurrentCity = Utils.findRequiredViewAsType(source, R.id.current_city, "field 'mCurrentCity'", SuperButton.class);
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the null check and
    // throws.
    this.target = null;

    target.mTitleTb = null;
    target.mCurrentCity = null;
    target.mFlowlayout = null;
  }
}
