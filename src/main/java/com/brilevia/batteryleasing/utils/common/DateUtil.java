/*
 * Formats a timestamp given in seconds as text with the given pattern, in the device's default
 * time zone.
 */
package com.brilevia.batteryleasing.utils.common;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 秒级时间戳转成日期文本，format 为空时用 yyyy-MM-dd HH:mm:ss；时间戳为空时返回 ""
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = DEFAULT_FORMAT;
        }
        // A new SimpleDateFormat is made on each call, so no instance is shared between threads;
        // that class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // Seconds are scaled to milliseconds, so 60 becomes 60000. Non-numeric input makes
        // parseLong throw NumberFormatException.
        return sdf.format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
