/*
 * Read-only wrapper whose data holds just order_id; with no setters, the value arrives by
 * reflection or stays null.
 */
package com.brilevia.batteryleasing.bean.rent;

/**
 * FUNCTION:下单返回的订单号
 */
public class OrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
