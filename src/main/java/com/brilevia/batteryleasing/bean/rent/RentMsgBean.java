/*
 * Read-only tree under data: one WangdianBean with name and dizhi, one DianchiBean with name, day,
 * month, month3 and year, and a list of FuwuBean each holding only money. No class here has
 * setters, so values come only from reflection-based filling.
 */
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

    public static class DataBean {

        private WangdianBean wangdian;
        private DianchiBean dianchi;
        private List<FuwuBean> fuwu;

        public WangdianBean getWangdian() {
            return wangdian;
        }

        public DianchiBean getDianchi() {
            return dianchi;
        }

        public List<FuwuBean> getFuwu() {
            return fuwu;
        }

        public static class WangdianBean {

            private String name;
            private String dizhi;

            public String getName() {
                return name;
            }

            public String getDizhi() {
                return dizhi;
            }
        }

        public static class DianchiBean {

            private String name;
            /**
             * These are strings, so they must be parsed before comparing or adding; "30" + "80"
             * gives "3080", not 110.
             */
            private String day;
            private String month;
            private String month3;
            private String year;

            public String getName() {
                return name;
            }

            public String getDay() {
                return day;
            }

            public String getMonth() {
                return month;
            }

            public String getMonth3() {
                return month3;
            }

            public String getYear() {
                return year;
            }
        }

        /**
         * To total the list, parse each money value, and check for a null list before iterating.
         */
        public static class FuwuBean {

            private String money;

            public String getMoney() {
                return money;
            }
        }
    }
}
