package com.brilevia.batteryleasing.bean.rent;

/**
 * FUNCTION:预约码
 */
public class YuYueCodeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String erweima;
        private WangdianBean wangdian;
        private DingdanBean dingdan;

        public String getErweima() {
            return erweima;
        }

        public void setErweima(String erweima) {
            this.erweima = erweima;
        }

        public WangdianBean getWangdian() {
            return wangdian;
        }

        public void setWangdian(WangdianBean wangdian) {
            this.wangdian = wangdian;
        }

        public DingdanBean getDingdan() {
            return dingdan;
        }

        public void setDingdan(DingdanBean dingdan) {
            this.dingdan = dingdan;
        }

        public static class WangdianBean {

            private String name;
            private String dizhi;
            private double jingdu;
            private double weidu;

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

            public double getJingdu() {
                return jingdu;
            }

            public void setJingdu(double jingdu) {
                this.jingdu = jingdu;
            }

            public double getWeidu() {
                return weidu;
            }

            public void setWeidu(double weidu) {
                this.weidu = weidu;
            }
        }

        public static class DingdanBean {

            private String order_id;
            private String daoji;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getDaoji() {
                return daoji;
            }

            public void setDaoji(String daoji) {
                this.daoji = daoji;
            }
        }
    }
}
