/*
 * Wraps a data object with two String fields, banbenhao and apk_path; getData returns null when
 * data was never assigned, and either field may likewise be null.
 */
package com.brilevia.batteryleasing.bean.common;

/**
 * FUNCTION:版本信息
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String banbenhao;
        private String apk_path;

        public String getBanbenhao() {
            return banbenhao;
        }

        public String getApk_path() {
            return apk_path;
        }
    }
}
