/*
 * Holds a click's arguments so an AspectJ around advice can resume the click body. run unpacks
 * state as activity, view and join point, in that order, and calls
 * ForgetPwdActivity.onViewClickedBody. It ignores its own args and returns null.
 */
package com.brilevia.batteryleasing.ui.common;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForgetPwdClickClosure extends AroundClosure {
    public ForgetPwdClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ForgetPwdActivity.onViewClickedBody((ForgetPwdActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
