/*
 * Carries a list of change records, each with desc, user_money, pay_points and change_time as
 * strings, behind getters and setters only.
 */
package com.brilevia.batteryleasing.bean.mine;

import java.util.List;

/**
 * FUNCTION:余额/积分明细
 */
public class YuEDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String desc;
        /**
         * user_money and pay_points are separate text values; to total them, parse each first,
         * since "5" + "3" as strings gives "53", not 8.
         */
        private String user_money;
        private String pay_points;
        /**
         * change_time is text, so sorting it as a string orders correctly only when every value
         * shares one fixed format.
         */
        private String change_time;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getPay_points() {
            return pay_points;
        }

        public void setPay_points(String pay_points) {
            this.pay_points = pay_points;
        }

        public String getChange_time() {
            return change_time;
        }

        public void setChange_time(String change_time) {
            this.change_time = change_time;
        }
    }
}
