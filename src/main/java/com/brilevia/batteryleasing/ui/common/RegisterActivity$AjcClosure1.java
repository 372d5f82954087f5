package com.brilevia.batteryleasing.ui.common;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterActivity$AjcClosure1 extends AroundClosure {

    public RegisterActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        Object target = args[0];
        View view = (View) args[1];
        JoinPoint localJoinPoint = (JoinPoint) args[2];
        RegisterActivity.onViewClickedBody((RegisterActivity) target, view, localJoinPoint);
        return null;
    }
}
