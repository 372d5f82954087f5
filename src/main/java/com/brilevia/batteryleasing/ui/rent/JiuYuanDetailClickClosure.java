/*
 * Closure that SingleClickAspect proceeds through: when run, it takes the activity and view from
 * its state array and calls handleViewClick.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class JiuYuanDetailClickClosure extends AroundClosure {
    public JiuYuanDetailClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((JiuYuanDetailActivity) state[0]).handleViewClick((View) state[1]);
        return null;
    }
}
