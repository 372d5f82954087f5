/*
 * Carries a list of points, each with id, name, dizhi, juli, jingdu and weidu, all strings with
 * getters and setters.
 */
package com.brilevia.batteryleasing.bean.rent;

import java.util.List;

/**
 * FUNCTION:救援网点
 */
public class RescuePointBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String dizhi;
        /**
         * Text, so sorting by it as a string puts "10" before "9"; parse it first to order by
         * value.
         */
        private String juli;
        /**
         * jingdu and weidu are strings here, unlike the doubles in YuYueCodeBean. Building a
         * LatLng needs Double.parseDouble, which throws NumberFormatException on empty or
         * non-numeric text.
         */
        private String jingdu;
        private String weidu;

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

        public String getDizhi() {
            return dizhi;
        }

        public void setDizhi(String dizhi) {
            this.dizhi = dizhi;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getJingdu() {
            return jingdu;
        }

        public void setJingdu(String jingdu) {
            this.jingdu = jingdu;
        }

        public String getWeidu() {
            return weidu;
        }

        public void setWeidu(String weidu) {
            this.weidu = weidu;
        }
    }
}
