/* Stand-in for AMap's MyLocationStyle (map SDK not usable here): how the own-location layer shows. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * The type is ignored here, unlike AMap.
     */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
