/*
 * Response holder whose data object carries a single order string; getData is null if data was
 * never assigned.
 */
package com.brilevia.batteryleasing.bean.alipay;

/**
 * FUNCTION:支付宝下单返回,order 为交给 PayTask 的订单串
 */
public class ALiPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order;

        public String getOrder() {
            return order;
        }
    }
}
