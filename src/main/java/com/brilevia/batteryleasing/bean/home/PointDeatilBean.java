/*
 * Holds one data object with String fields, a List<String> jieshaotu, and a list of DainchiBean
 * entries that each carry name and mandian.
 */
package com.brilevia.batteryleasing.bean.home;

import java.util.List;

/**
 * FUNCTION:网点详情
 */
public class PointDeatilBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String mobile;
        private String dizhi;
        private String miaoshu;
        private String mentou;
        /**
         * Both lists are null, not empty, when never assigned, so iterate them only after a null
         * check.
         */
        private List<String> jieshaotu;
        /**
         * The field and its type are spelled dainchi and DainchiBean, and the getter getDainchi
         * follows that spelling.
         */
        private List<DainchiBean> dainchi;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDizhi() {
            return dizhi;
        }

        public String getMiaoshu() {
            return miaoshu;
        }

        public String getMentou() {
            return mentou;
        }

        public List<String> getJieshaotu() {
            return jieshaotu;
        }

        public List<DainchiBean> getDainchi() {
            return dainchi;
        }

        /**
         * Each entry is a pair of Strings, name and mandian.
         */
        public static class DainchiBean {

            private String name;
            private String mandian;

            public String getName() {
                return name;
            }

            public String getMandian() {
                return mandian;
            }
        }
    }
}
