/*
 * Carries a wallet click into SingleClickAspect: run unpacks the activity, view and join point
 * from the state array, in that order, and calls handleViewClick.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WalletClickClosure extends AroundClosure {
    public WalletClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WalletActivity.handleViewClick((WalletActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
