/*
 * Reads the resultStatus entry from a result map, optionally removing one pair of surrounding
 * braces.
 */
package com.brilevia.batteryleasing.bean.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * FUNCTION:支付宝 PayTask.payV2 返回的结果,resultStatus "9000" 为支付成功
 */
public class AuthResult {

    private String resultStatus;

    /**
     * removeBrackets 为 true 时去掉值两边的大括号,如 "{9000}" 得 "9000"
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves resultStatus null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        // Only a value that both starts and ends with a brace is trimmed; a missing key gives
        // null, which isEmpty catches before startsWith runs.
        if (removeBrackets && !TextUtils.isEmpty(resultStatus)
                && resultStatus.startsWith("{") && resultStatus.endsWith("}")) {
            resultStatus = resultStatus.substring(1, resultStatus.length() - 1);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
