/*
 * Read-only holder: data holds biaoti, creat_time and an img list, and private fields with no
 * setters can only be filled by reflection.
 */
package com.brilevia.batteryleasing.bean.rent;

import java.util.List;

/**
 * FUNCTION:报损详情
 */
public class BaoSunDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String biaoti;
        private String creat_time;
        private List<String> img;

        public String getBiaoti() {
            return biaoti;
        }

        public String getCreat_time() {
            return creat_time;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<String> getImg() {
            return img;
        }
    }
}
