/*
 * Turns a server status string into a pass or fail answer. When the status is neither accepted
 * code, the server's message is shown as a short toast.
 */
package com.brilevia.batteryleasing.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 接口返回的 status 判断
 * 1 成功，8 预约已服务（预约码页按成功处理后结束预约），0 失败（message 为原因），7 服务器无响应
 */
public class MessageUtils {

    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_SERVED = "8";

    /**
     * status 表示成功时返回 true；否则弹出 message 并返回 false
     */
    public static boolean checkStatus(Context context, String status, String message) {
        if (STATUS_SUCCESS.equals(status) || STATUS_SERVED.equals(status)) {
            return true;
        }
        // With a null context or an empty message, the check fails silently and shows no toast.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
