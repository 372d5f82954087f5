/* Stand-in for utilcode's ActivityUtils (library not served): works on the activity stack that
 * Utils.init keeps. */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Finishes every live activity of this class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : Utils.getActivityList()) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities above the topmost one of this class, and that one too when
     * isIncludeSelf; false (nothing finished) when none of this class is alive.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> list = Utils.getActivityList();
        int target = -1;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass().equals(clz)) {
                target = i;
                break;
            }
        }
        if (target < 0) return false;
        for (int i = list.size() - 1; i > target; i--) {
            if (!list.get(i).isFinishing()) list.get(i).finish();
        }
        if (isIncludeSelf && !list.get(target).isFinishing()) list.get(target).finish();
        return true;
    }
}
