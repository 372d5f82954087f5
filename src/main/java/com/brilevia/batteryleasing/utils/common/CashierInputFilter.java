/*
 * Input filter for money amounts. filter builds the text the field would hold after the edit and
 * keeps the edit only if isValid accepts that whole text.
 */
package com.brilevia.batteryleasing.utils.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数点后最多两位，不能以小数点开头，不能以多个 0 开头
 */
public class CashierInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;
    private static final String DECIMAL_POINT = ".";
    private static final String ZERO = "0";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // 删除等操作
        if (input.isEmpty()) {
            return null;
        }
        // Checking the full resulting text also covers pastes and inserts in the middle. Typing 7
        // after 12.34 gives 12.347, which has three decimals, so the edit is dropped.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (isValid(result)) {
            return null;
        }
        // Returning null keeps the edit unchanged; returning the empty string discards it.
        return "";
    }

    private static boolean isValid(String text) {
        int pointIndex = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A second point fails at once, so 1.2.3 is rejected before the other checks run.
            if (c == '.') {
                if (pointIndex >= 0) {
                    return false;
                }
                pointIndex = i;
            } else if (c < '0' || c > '9') {
                return false;
            }
        }
        // 不能以小数点开头
        if (text.startsWith(DECIMAL_POINT)) {
            return false;
        }
        // 整数部分以 0 开头时只能是 0
        String integer = pointIndex >= 0 ? text.substring(0, pointIndex) : text;
        // 00 and 05 fail here, while 0 and 0.5 pass.
        if (integer.length() > 1 && integer.startsWith(ZERO)) {
            return false;
        }
        // 小数点后最多两位
        return pointIndex < 0 || text.length() - pointIndex - 1 <= DECIMAL_DIGITS;
    }
}
