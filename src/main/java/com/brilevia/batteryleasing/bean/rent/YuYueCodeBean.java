/*
 * Read-only tree under data: erweima text, a WangdianBean with name, dizhi, and jingdu and weidu
 * as doubles, and a DingdanBean with order_id and daoji. There are no setters, so values come only
 * from reflection-based filling.
 */
package com.brilevia.batteryleasing.bean.rent;

/**
 * FUNCTION:预约码
 */
public class YuYueCodeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String erweima;
        private WangdianBean wangdian;
        private DingdanBean dingdan;

        public String getErweima() {
            return erweima;
        }

        public WangdianBean getWangdian() {
            return wangdian;
        }

        public DingdanBean getDingdan() {
            return dingdan;
        }

        public static class WangdianBean {

            private String name;
            private String dizhi;
            /**
             * Primitive doubles default to 0.0, so an absent value reads as 0.0 and can't be told
             * apart from a real zero.
             */
            private double jingdu;
            private double weidu;

            public String getName() {
                return name;
            }

            public String getDizhi() {
                return dizhi;
            }

            public double getJingdu() {
                return jingdu;
            }

            public double getWeidu() {
                return weidu;
            }
        }

        public static class DingdanBean {

            private String order_id;
            /**
             * daoji is raw text, and no format for it is defined here.
             */
            private String daoji;

            public String getOrder_id() {
                return order_id;
            }

            public String getDaoji() {
                return daoji;
            }
        }
    }
}
