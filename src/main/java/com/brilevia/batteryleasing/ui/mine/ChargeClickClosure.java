/*
 * AspectJ around-closure: when the aspect proceeds, it unpacks the listener, view and join point
 * from state, in that order, and calls ChargeClickListener.handleClick, returning null for the
 * void method.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChargeClickClosure extends AroundClosure {
    public ChargeClickClosure(Object[] args) { super(args); }
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChargeClickListener.handleClick((ChargeClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }

}
