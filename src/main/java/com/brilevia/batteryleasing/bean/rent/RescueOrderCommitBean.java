/*
 * Read-only wrapper whose data holds just mobile_wd as a string; with no setters it is filled by
 * reflection or stays null.
 */
package com.brilevia.batteryleasing.bean.rent;

/**
 * FUNCTION:救援下单返回
 */
public class RescueOrderCommitBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile_wd;

        public String getMobile_wd() {
            return mobile_wd;
        }
    }
}
