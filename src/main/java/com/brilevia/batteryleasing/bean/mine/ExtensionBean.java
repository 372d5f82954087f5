/*
 * Wraps a data object holding one url String; getData is null when data was never assigned.
 */
package com.brilevia.batteryleasing.bean.mine;

/**
 * FUNCTION:推广海报
 */
public class ExtensionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
