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

    public void setData(List<RentData> data) {
        this.data = data;
    }

    public static class RentData implements Serializable {

        private String id;
        private String name;
        private String yajin;
        private String price;
        private String xuhang;
        private String zhong;
        private String leixing;
        private boolean selected;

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

        public String getYajin() {
            return yajin;
        }

        public void setYajin(String yajin) {
            this.yajin = yajin;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getXuhang() {
            return xuhang;
        }

        public void setXuhang(String xuhang) {
            this.xuhang = xuhang;
        }

        public String getZhong() {
            return zhong;
        }

        public void setZhong(String zhong) {
            this.zhong = zhong;
        }

        public String getLeixing() {
            return leixing;
        }

        public void setLeixing(String leixing) {
            this.leixing = leixing;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
