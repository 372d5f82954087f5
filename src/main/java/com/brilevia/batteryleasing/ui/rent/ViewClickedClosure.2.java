package com.brilevia.batteryleasing.ui.rent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs the real body of RentActivity.onViewClicked once the aspect lets the click through. */
class ViewClickedClosure extends AroundClosure {
    public ViewClickedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state is the args array from onViewClicked: the activity first, the join point second.
        Object[] state = this.state;
        RentActivity.onViewClickedBody((RentActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
