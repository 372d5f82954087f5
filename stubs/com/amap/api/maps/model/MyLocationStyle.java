/* Stand-in for AMap's MyLocationStyle (map SDK not usable here): how the own-location layer shows. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int mMyLocationType = 1;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return mMyLocationType;
    }
}
