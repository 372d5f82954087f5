/*
 * Wraps one data object with article_id, title, content and thumb, all Strings.
 */
package com.brilevia.batteryleasing.bean.home;

/**
 * FUNCTION:首页弹窗公告
 */
public class AdBean {

    /**
     * Null when never assigned, so check getData before reading the fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String article_id;
        private String title;
        private String content;
        private String thumb;

        public String getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
