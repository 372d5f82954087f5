/*
 * Wraps a list of DataBean entries, each a name and tel String pair; getData is null when data was
 * never assigned.
 */
package com.brilevia.batteryleasing.bean.home;

import java.util.List;

/**
 * FUNCTION:开通城市
 */
public class SelectCityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String tel;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
