/* Stand-in for SingleClick's aspect (library not served), on the served aspectjrt. The woven click
   handlers build a join point (Factory.makeJP with the clicked view among the args, if the handler
   takes one), link it to their closure and call aroundJoinPoint. The click goes on (proceed()) unless
   the same view was clicked less than INTERVAL ms before; a handler without a view argument counts
   as one button per object and method. Time is SystemClock.elapsedRealtime(). */
package cn.leo.click;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SingleClickAspect {

    /** Taps on the same view closer than this (ms) are dropped. */
    public static final long INTERVAL = 1000;

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** Last passed click time per view (or per handler object and method). */
    private final Map<Object, Map<String, Long>> mLastClicks = new WeakHashMap<>();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object key = null;
        String method = "";
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    key = arg;
                    break;
                }
            }
        }
        if (key == null) {
            // 没有 View 参数：按对象和方法区分
            key = joinPoint.getThis() != null ? joinPoint.getThis() : joinPoint.getStaticPart();
            method = String.valueOf(joinPoint.getSignature());
        }
        if (isFastClick(key, method)) {
            return;
        }
        joinPoint.proceed();
    }

    /** True when the same key was let through less than INTERVAL ago; else records this click. */
    private synchronized boolean isFastClick(Object key, String method) {
        long now = SystemClock.elapsedRealtime();
        Map<String, Long> times = mLastClicks.get(key);
        if (times == null) {
            times = new HashMap<>();
            mLastClicks.put(key, times);
        }
        Long last = times.get(method);
        if (last != null && now - last >= 0 && now - last < INTERVAL) {
            return true;
        }
        times.put(method, now);
        return false;
    }
}
