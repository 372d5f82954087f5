package com.brilevia.batteryleasing.ui.rent;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This closure lets SingleClickAspect call the real click body. State holds the activity, view and
 * join point, in that order.
 */
public class YuYueCodeActivity$AjcClosure1 extends AroundClosure {
  public YuYueCodeActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    YuYueCodeActivity.onViewClicked_aroundBody0((YuYueCodeActivity)state[0],(View)state[1],(JoinPoint)state[2]);
    return null;
  }
}
