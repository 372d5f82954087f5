/* Stand-in for PictureSelector's date tools (library not served): a duration as "mm:ss". */
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** Formats a duration in milliseconds as minutes and seconds, rounded to the nearest second. */
    public static String timeParse(long duration) {
        long seconds = Math.max(0, (duration + 500) / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
