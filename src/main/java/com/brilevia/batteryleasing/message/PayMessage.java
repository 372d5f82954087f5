/*
 * Immutable event carrying one string, set once by the constructor and read through getPayPwd.
 */
package com.brilevia.batteryleasing.message;

/**
 * 支付密码输入完成后发出，付款界面用这个密码请求余额支付
 */
public class PayMessage {

    private String payPwd;

    public PayMessage(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getPayPwd() {
        return payPwd;
    }
}
