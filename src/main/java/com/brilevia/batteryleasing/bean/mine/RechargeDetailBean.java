/*
 * Carries a list of entries, each holding fangshi, money and pay_time as plain strings with
 * getters and setters; nothing is parsed here, so whoever reads the entries must convert the money
 * and time values.
 */
package com.brilevia.batteryleasing.bean.mine;

import java.util.List;

/**
 * FUNCTION:充值明细
 */
public class RechargeDetailBean {

    /**
     * Null until set, so readers should check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String fangshi;
        private String money;
        private String pay_time;

        public String getFangshi() {
            return fangshi;
        }

        public void setFangshi(String fangshi) {
            this.fangshi = fangshi;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }
    }
}
