/* Stand-in for AMap's route search (the real one asks AMap's servers): a ride route is the straight
   path between the two points, its great-circle length in metres and its time in seconds at a
   riding speed of 15 km/h, answered to the listener on the main thread with code 1000. */
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    private static final double RIDE_SPEED = 15 / 3.6; // 米/秒

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint from = query.getFromAndTo().getFrom();
                LatLonPoint to = query.getFromAndTo().getTo();
                double distance = distance(from, to);
                List<RidePath> paths = new ArrayList<>();
                paths.add(new RidePath((float) distance, Math.round(distance / RIDE_SPEED), Arrays.asList(from, to)));
                if (mListener != null) {
                    mListener.onRideRouteSearched(new RideRouteResult(paths, from, to), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    // 两点间的大圆距离（米）
    private static double distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo mFromAndTo;

        /**
         * The mode is ignored in this stub, unlike AMap, which sends it with the query so the
         * riding route can follow it.
         */
        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            mFromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }
}
