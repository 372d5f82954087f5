package com.brilevia.batteryleasing.bean.common;

/**
 * FUNCTION:版本信息
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String banbenhao;
        private String apk_path;

        public String getBanbenhao() {
            return banbenhao;
        }

        public void setBanbenhao(String banbenhao) {
            this.banbenhao = banbenhao;
        }

        public String getApk_path() {
            return apk_path;
        }

        public void setApk_path(String apk_path) {
            this.apk_path = apk_path;
        }
    }
}
