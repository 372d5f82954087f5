/*
 * Holds an int status next to an arr object of six String fields.
 */
package com.brilevia.batteryleasing.bean.common;

/**
 * FUNCTION:微信下单返回,arr 为调起微信支付的参数
 */
public class WeChatPayBean {

    /**
     * An int, so it reads 0 when unset.
     */
    private int status;
    private ArrBean arr;

    public int getStatus() {
        return status;
    }

    public ArrBean getArr() {
        return arr;
    }

    public static class ArrBean {

        private String noncestr;
        /**
         * package is a reserved word in Java and cannot name a field, so this one is packageX.
         */
        private String packageX;
        private String sign;
        private String partnerid;
        private String prepayid;
        /**
         * timestamp, like the other five fields, is a String, so no numeric conversion happens
         * here.
         */
        private String timestamp;

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
