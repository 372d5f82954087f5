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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String mobile;
        private String dizhi;
        private String miaoshu;
        private String mentou;
        private List<String> jieshaotu;
        private List<DainchiBean> dainchi;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDizhi() {
            return dizhi;
        }

        public void setDizhi(String dizhi) {
            this.dizhi = dizhi;
        }

        public String getMiaoshu() {
            return miaoshu;
        }

        public void setMiaoshu(String miaoshu) {
            this.miaoshu = miaoshu;
        }

        public String getMentou() {
            return mentou;
        }

        public void setMentou(String mentou) {
            this.mentou = mentou;
        }

        public List<String> getJieshaotu() {
            return jieshaotu;
        }

        public void setJieshaotu(List<String> jieshaotu) {
            this.jieshaotu = jieshaotu;
        }

        public List<DainchiBean> getDainchi() {
            return dainchi;
        }

        public void setDainchi(List<DainchiBean> dainchi) {
            this.dainchi = dainchi;
        }

        public static class DainchiBean {

            private String name;
            private String mandian;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMandian() {
                return mandian;
            }

            public void setMandian(String mandian) {
                this.mandian = mandian;
            }
        }
    }
}
