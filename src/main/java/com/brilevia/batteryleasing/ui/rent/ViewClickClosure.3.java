package com.brilevia.batteryleasing.ui.rent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        RescueOrderActivity.viewClickBody((RescueOrderActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
