/*
 * Carries a list of records, each with order_id, zhuangtai, creat_time and a nested WangdianBean
 * holding name and dizhi. Every value sits behind a plain getter and setter, and all of them
 * except the nested object are Strings.
 */
package com.brilevia.batteryleasing.bean.mine;

import java.util.List;

/**
 * FUNCTION:预约记录,zhuangtai: 0 待服务 1 待确认 2 已完成 其他 已取消
 */
public class YuYueRecordBean {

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
         * A String, so codes must be checked with equals, such as "0".equals(getZhuangtai()); ==
         * compares references and can fail for equal text.
         */
        private String zhuangtai;
        private String creat_time;
        /**
         * Null until set, so read name or dizhi only after a null check.
         */
        private WangdianBean wangdian;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getZhuangtai() {
            return zhuangtai;
        }

        public void setZhuangtai(String zhuangtai) {
            this.zhuangtai = zhuangtai;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public void setCreat_time(String creat_time) {
            this.creat_time = creat_time;
        }

        public WangdianBean getWangdian() {
            return wangdian;
        }

        public void setWangdian(WangdianBean wangdian) {
            this.wangdian = wangdian;
        }

        /**
         * Its own nested type: it matches the WangdianBean classes in other beans field for field
         * but can't be used in their place.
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
    }
}
