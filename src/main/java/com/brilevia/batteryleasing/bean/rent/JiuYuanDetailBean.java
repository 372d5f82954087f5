/*
 * Holds one record in data: order_id, status, zhuangtai, anniu, creat_time, fuwu, money, mobile_wd
 * and a nested WangdianBean with name and dizhi. Every value has a getter and a setter, so the
 * object can be filled from a reply or built by hand. All values except the nested one are plain
 * strings.
 */
package com.brilevia.batteryleasing.bean.rent;

/**
 * FUNCTION:救援详情
 */
public class JiuYuanDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_id;
        /**
         * status and zhuangtai are two independent strings; nothing here keeps them consistent, so
         * a caller must decide which one it reads.
         */
        private String status;
        private String zhuangtai;
        /**
         * anniu is raw text with no meaning defined in this class.
         */
        private String anniu;
        private String creat_time;
        private String fuwu;
        /**
         * money is text; parse it, for example with new BigDecimal("12.50"), before adding, so
         * cents stay exact.
         */
        private String money;
        private String mobile_wd;
        /**
         * Null until set, and its own nested type, separate from the same-named classes in other
         * beans.
         */
        private WangdianBean wangdian;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getZhuangtai() {
            return zhuangtai;
        }

        public void setZhuangtai(String zhuangtai) {
            this.zhuangtai = zhuangtai;
        }

        public String getAnniu() {
            return anniu;
        }

        public void setAnniu(String anniu) {
            this.anniu = anniu;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public void setCreat_time(String creat_time) {
            this.creat_time = creat_time;
        }

        public String getFuwu() {
            return fuwu;
        }

        public void setFuwu(String fuwu) {
            this.fuwu = fuwu;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMobile_wd() {
            return mobile_wd;
        }

        public void setMobile_wd(String mobile_wd) {
            this.mobile_wd = mobile_wd;
        }

        public WangdianBean getWangdian() {
            return wangdian;
        }

        public void setWangdian(WangdianBean wangdian) {
            this.wangdian = wangdian;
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
    }
}
