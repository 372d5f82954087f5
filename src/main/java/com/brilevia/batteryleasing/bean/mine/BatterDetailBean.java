/*
 * Mutable holder: data wraps five String fields, zhinajin, day, month, month3 and year, each with
 * a getter and a setter.
 */
package com.brilevia.batteryleasing.bean.mine;

/**
 * FUNCTION:我的电池租期价格及滞纳金
 */
public class BatterDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole nested object; passing null makes getData return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All five values are Strings, so any arithmetic on them needs parsing and must handle
         * null or non-numeric text.
         */
        private String zhinajin;
        private String day;
        private String month;
        private String month3;
        private String year;

        public String getZhinajin() {
            return zhinajin;
        }

        public void setZhinajin(String zhinajin) {
            this.zhinajin = zhinajin;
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
}
