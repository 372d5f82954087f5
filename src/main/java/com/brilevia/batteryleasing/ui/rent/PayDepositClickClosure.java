/*
 * Around-advice closure for PayDepositActivity clicks. run ignores its arguments and calls
 * performOnViewClicked with the activity and join point saved in state, then returns null.
 */
package com.brilevia.batteryleasing.ui.rent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayDepositClickClosure extends AroundClosure {
    public PayDepositClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PayDepositActivity.performOnViewClicked((PayDepositActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
