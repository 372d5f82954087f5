/*
 * Click listener for the header button in BiDetailActivity that opens ChangeActivity, routed
 * through SingleClickAspect. onClick builds a join point from the static part, wraps the listener,
 * view and join point in a ChargeClickClosure and hands it to the aspect, which may run
 * handleClick. Any Throwable is rethrown unchecked.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChargeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final BiDetailActivity activity;

    static {
        initJoinPoints();
    }

    ChargeClickListener(BiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click body runs through SingleClickAspect
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the casts in ChargeClickClosure.run: listener, then view, then
            // join point.
            Object[] state = new Object[]{this, v, joinPoint};
            aspect.aroundJoinPoint(new ChargeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(ChargeClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.startActivity(ChangeActivity.class);
    }

    private static void initJoinPoints() {
        // Runs once from the static initializer, so clickJoinPoint is set before any onClick.
        Factory factory = new Factory("BiDetailActivity.java", ChargeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brilevia.batteryleasing.ui.mine.ChargeClickListener", "android.view.View", "v", "", "void"), 247);
    }

    /**
     * Lets a checked Throwable escape unchecked through the generic cast. It always throws.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
