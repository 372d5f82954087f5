package com.brilevia.batteryleasing.utils;

/**
 * 常量
 */
public class Constant {

    // 微信开放平台的 AppID（微信支付、分享），与接口下单返回的 appid 一致
    public static final String WECHAT_APPID = "wxstandin";
}
