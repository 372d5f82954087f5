/*
 * Binds MineAcitvity's title bar and its two number labels, and attaches a debouncing click
 * listener to each of nine views. Every listener passes the clicked view to the activity's
 * onViewClicked, which chooses an action by view id. Each clickable view is kept in its own field
 * so unbind can remove exactly the listeners set here. The one-argument constructor binds against
 * the window's decor view. unbind clears the activity fields and the listeners, and a second call
 * throws IllegalStateException.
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

public class MineAcitvity_ViewBinding implements Unbinder {
  private MineAcitvity target;

  /**
   * One field for each clickable view; unbind uses them and then sets each one to null.
   */
  private View mineTopImgView;

  private View mineWalletView;

  private View mineBiView;

  private View mineYuyueView;

  private View mineHuodongView;

  private View minePosterView;

  private View mineJiuyuanView;

  private View mianHelpView;

  private View mineAboutView;

  @UiThread
  public MineAcitvity_ViewBinding(MineAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAcitvity_ViewBinding(final MineAcitvity target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup, and its value is copied to that view's own
    // field before the next lookup.
    View view;
    // A required lookup throws when the id is missing or the view type differs, so a layout
    // mismatch fails at bind time.
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
    target.mMineWalletNum = Utils.findRequiredViewAsType(source, R.id.mine_wallet_num, "field 'mMineWalletNum'", TextView.class);
    target.mMineBiNum = Utils.findRequiredViewAsType(source, R.id.mine_bi_num, "field 'mMineBiNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_top_img, "method 'onViewClicked'");
    mineTopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler can serve all nine views by switching on
        // getId.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wallet, "method 'onViewClicked'");
    mineWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_bi, "method 'onViewClicked'");
    mineBiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_yuyue, "method 'onViewClicked'");
    mineYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_huodong, "method 'onViewClicked'");
    mineHuodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_poster, "method 'onViewClicked'");
    minePosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_jiuyuan, "method 'onViewClicked'");
    mineJiuyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mian_help, "method 'onViewClicked'");
    mianHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about, "method 'onViewClicked'");
    mineAboutView = view;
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
    MineAcitvity target = this.target;
    // Guards against unbinding twice, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields drops its references to the views once the binding is released.
    target.mTitleTb = null;
    target.mMineWalletNum = null;
    target.mMineBiNum = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the activity.
    mineTopImgView.setOnClickListener(null);
    mineTopImgView = null;
    mineWalletView.setOnClickListener(null);
    mineWalletView = null;
    mineBiView.setOnClickListener(null);
    mineBiView = null;
    mineYuyueView.setOnClickListener(null);
    mineYuyueView = null;
    mineHuodongView.setOnClickListener(null);
    mineHuodongView = null;
    minePosterView.setOnClickListener(null);
    minePosterView = null;
    mineJiuyuanView.setOnClickListener(null);
    mineJiuyuanView = null;
    mianHelpView.setOnClickListener(null);
    mianHelpView = null;
    mineAboutView.setOnClickListener(null);
    mineAboutView = null;
  }
}
