/*
 * Draws a riding route on a map and fits the camera to it. The constructor converts the start and
 * end points once. addToMap draws a polyline through the start point, the path's points and the
 * end point, plus two non-clickable markers, and removeFromMap takes all three off the map.
 * routePoints builds the same point list for drawing and for zoomToSpan, so the line and the
 * camera bounds cover the same points.
 */
package com.brilevia.batteryleasing.ui.home;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层：把 RidePath 画成一条线，起点、终点各放一个标记
 */
public class RideRouteOverlay {
    private static final int ROUTE_COLOR = 0xFF2D8BFF;

    private final Context mContext;
    private final AMap mAMap;
    private final RidePath mRidePath;
    private final LatLng mStartPoint;
    private final LatLng mEndPoint;
    /**
     * Null until addToMap runs and again after removeFromMap; the same holds for both markers.
     */
    private Polyline mPolyline;
    private Marker mStartMarker;
    private Marker mEndMarker;

    public RideRouteOverlay(Context context, AMap amap, RidePath path, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = amap;
        mRidePath = path;
        mStartPoint = toLatLng(start);
        mEndPoint = toLatLng(end);
    }

    /**
     * 添加路线和起终点到地图
     */
    public void addToMap() {
        // Sizes scale with screen density; at density 3 the line is 6 × 3 = 18 pixels wide.
        float density = mContext.getResources().getDisplayMetrics().density;
        mPolyline = mAMap.addPolyline(new PolylineOptions()
                .addAll(routePoints())
                .width(6 * density)
                .color(ROUTE_COLOR));
        // 起终点标记只做显示，点击交给下面的网点标记
        mStartMarker = mAMap.addMarker(new MarkerOptions()
                .position(mStartPoint)
                .title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        mStartMarker.setClickable(false);
        mEndMarker = mAMap.addMarker(new MarkerOptions()
                .position(mEndPoint)
                .title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        mEndMarker.setClickable(false);
    }

    /**
     * 去掉地图上的路线和起终点
     */
    public void removeFromMap() {
        // Each null check lets removeFromMap run before addToMap, or a second time, without
        // effect.
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        if (mStartMarker != null) {
            mStartMarker.remove();
            mStartMarker = null;
        }
        if (mEndMarker != null) {
            mEndMarker.remove();
            mEndMarker = null;
        }
    }

    /**
     * 移动镜头，让整条路线都在屏幕内
     */
    public void zoomToSpan() {
        // The list always holds at least the start and end points, so the bounds are never built
        // from zero points.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : routePoints()) {
            builder.include(point);
        }
        // At density 2.75 this gives 50 × 2.75 = 137.5, rounded to 138 pixels of margin around the
        // route.
        int padding = Math.round(50 * mContext.getResources().getDisplayMetrics().density);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    private List<LatLng> routePoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(mStartPoint);
        // A path with no polyline still gives a straight segment from start to end.
        if (mRidePath.getPolyline() != null) {
            for (LatLonPoint point : mRidePath.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        points.add(mEndPoint);
        return points;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
