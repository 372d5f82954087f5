/*
 * Around-closure whose run unpacks the activity and join point stored by onViewClicked and calls
 * ChangeActivity.doTransfer.
 */
package com.brilevia.batteryleasing.ui.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransferClickClosure extends AroundClosure {
    public TransferClickClosure(Object[] args) { super(args); }
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChangeActivity.doTransfer((ChangeActivity)state[0], (JoinPoint)state[1]);
        return null;
    }

}
