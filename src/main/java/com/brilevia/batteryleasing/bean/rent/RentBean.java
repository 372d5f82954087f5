/*
 * Carries a list of RentData items, each with seven read-only strings and a selected flag; only
 * the flag has a setter.
 */
package com.brilevia.batteryleasing.bean.rent;

import java.io.Serializable;
import java.util.List;

/**
 * FUNCTION:租赁产品列表
 */
public class RentBean {

    private List<RentData> data;

    public List<RentData> getData() {
        return data;
    }

    /**
     * Serializable, so a single item can be put in an Intent or Bundle on its own; RentBean itself
     * does not implement Serializable.
     */
    public static class RentData implements Serializable {

        private String id;
        private String name;
        private String yajin;
        private String price;
        private String xuhang;
        private String zhong;
        private String leixing;
        /**
         * Defaults to false and is serialized with the item, so an item passed between screens
         * keeps its selection.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getYajin() {
            return yajin;
        }

        public String getPrice() {
            return price;
        }

        public String getXuhang() {
            return xuhang;
        }

        public String getZhong() {
            return zhong;
        }

        public String getLeixing() {
            return leixing;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
