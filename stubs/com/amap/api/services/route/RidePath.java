/* Stand-in for AMap's ride path (search SDK needs AMap's servers): its length in metres, riding
   time in seconds and the points of its line. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RidePath {
    private final float mDistance;
    private final long mDuration;
    private final List<LatLonPoint> mPolyline;

    RidePath(float distance, long duration, List<LatLonPoint> polyline) {
        mDistance = distance;
        mDuration = duration;
        mPolyline = polyline;
    }

    public float getDistance() {
        return mDistance;
    }

    public long getDuration() {
        return mDuration;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }
}
