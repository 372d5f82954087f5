/*
 * Mutable holder of a list of records. Each record has order_id, creat_time and status Strings
 * plus nested wangdian (name, dizhi) and fuwu (name, money) objects, and every field has a setter.
 */
package com.brilevia.batteryleasing.bean.mine;

import java.util.List;

/**
 * FUNCTION:救援记录
 */
public class JiuYuanRecordBean {

    /**
     * The list is null, not empty, until assigned. setData stores the given list reference, so
     * later changes to that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_id;
        /**
         * creat_time is held as a String, so any conversion to a date happens in the caller.
         */
        private String creat_time;
        private String status;
        /**
         * wangdian and fuwu stay null when unset, so getWangdian().getName() needs a null check
         * first.
         */
        private WangdianBean wangdian;
        private FuwuBean fuwu;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public void setCreat_time(String creat_time) {
            this.creat_time = creat_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public WangdianBean getWangdian() {
            return wangdian;
        }

        public void setWangdian(WangdianBean wangdian) {
            this.wangdian = wangdian;
        }

        public FuwuBean getFuwu() {
            return fuwu;
        }

        public void setFuwu(FuwuBean fuwu) {
            this.fuwu = fuwu;
        }

        public static class WangdianBean {

            private String name;
            private String dizhi;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDizhi() {
                return dizhi;
            }

            public void setDizhi(String dizhi) {
                this.dizhi = dizhi;
            }
        }

        public static class FuwuBean {

            private String name;
            /**
             * money is a String, so sums or formatting need parsing first and must handle null.
             */
            private String money;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
