/*
 * Immutable pair of ints set once by the constructor; toString prints both, so type 3 with errCode
 * 0 gives "WeChatMessage{type=3, errCode=0}".
 */
package com.brilevia.batteryleasing.message;

/**
 * 微信回调结果：type 为回调类型（2 分享，3 支付），errCode 为微信返回的错误码（0 成功）
 */
public class WeChatMessage {

    private int type;
    private int errCode;

    public WeChatMessage(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String toString() {
        return "WeChatMessage{type=" + type + ", errCode=" + errCode + "}";
    }
}
