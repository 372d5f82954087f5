package com.brilevia.batteryleasing.bean.rent;

import java.util.List;

/**
 * FUNCTION:预约信息(网点,电池租金,服务)
 */
public class RentMsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private WangdianBean wangdian;
        private DianchiBean dianchi;
        private List<FuwuBean> fuwu;

        public WangdianBean getWangdian() {
            return wangdian;
        }

        public void setWangdian(WangdianBean wangdian) {
            this.wangdian = wangdian;
        }

        public DianchiBean getDianchi() {
            return dianchi;
        }

        public void setDianchi(DianchiBean dianchi) {
            this.dianchi = dianchi;
        }

        public List<FuwuBean> getFuwu() {
            return fuwu;
        }

        public void setFuwu(List<FuwuBean> fuwu) {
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

        public static class DianchiBean {

            private String name;
            private String day;
            private String month;
            private String month3;
            private String year;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getMonth3() {
                return month3;
            }

            public void setMonth3(String month3) {
                this.month3 = month3;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }

        public static class FuwuBean {

            private String money;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
