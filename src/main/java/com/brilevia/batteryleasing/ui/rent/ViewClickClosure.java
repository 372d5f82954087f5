package com.brilevia.batteryleasing.ui.rent;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((JiuYuanDetailActivity) state[0]).handleViewClick((View) state[1]);
        return null;
    }
}
