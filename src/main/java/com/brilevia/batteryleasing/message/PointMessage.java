/*
 * Immutable event with three values fixed by the constructor: an AMap LatLng point, city and tel.
 * The getters return the stored references, and nothing checks them for null.
 */
package com.brilevia.batteryleasing.message;

import com.amap.api.maps.model.LatLng;

/**
 * 选择城市后发出：城市第一个网点的位置、城市名和客服电话
 */
public class PointMessage {

    private LatLng point;
    private String city;
    private String tel;

    public PointMessage(LatLng point, String city, String tel) {
        this.point = point;
        this.city = city;
        this.tel = tel;
    }

    public LatLng getPoint() {
        return point;
    }

    public String getCity() {
        return city;
    }

    public String getTel() {
        return tel;
    }
}
