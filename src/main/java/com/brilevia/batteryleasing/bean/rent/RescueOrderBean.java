/*
 * Holds one data object with a WangdianBean (name, dizhi), julimoney and a list of FuwuBean items,
 * each with id, name, money and a selected flag. Every field has a setter, so a screen can mark
 * chosen items directly on the parsed objects.
 */
package com.brilevia.batteryleasing.bean.rent;

import java.util.List;

/**
 * FUNCTION:救援下单信息
 */
public class RescueOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private WangdianBean wangdian;
        /**
         * julimoney is text kept apart from the service list; a total must parse both, so "10"
         * plus selected items "20" and "5" gives 35, while joining the strings would give "10205".
         */
        private String julimoney;
        private List<FuwuBean> fuwu;

        public WangdianBean getWangdian() {
            return wangdian;
        }

        public void setWangdian(WangdianBean wangdian) {
            this.wangdian = wangdian;
        }

        public String getJulimoney() {
            return julimoney;
        }

        public void setJulimoney(String julimoney) {
            this.julimoney = julimoney;
        }

        public List<FuwuBean> getFuwu() {
            return fuwu;
        }

        public void setFuwu(List<FuwuBean> fuwu) {
            this.fuwu = fuwu;
        }

        /**
         * A separate nested type that can't stand in for the WangdianBean classes in other beans.
         */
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

            /**
             * id is a string, so match items with equals rather than ==.
             */
            private String id;
            private String name;
            private String money;
            /**
             * False by default; within this class only setSelected changes it.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
