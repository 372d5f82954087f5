/* Stand-in for AMap's Marker (map SDK not usable here): a point on the map with an icon, a title,
   a snippet and an info window; made by AMap.addMarker. */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap mMap;
    private LatLng mPosition;
    private Point mPixels;
    private final BitmapDescriptor mIcon;
    private final String mTitle;
    private final String mSnippet;
    private boolean mClickable = true;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
    }

    /** Where the marker is; a marker fixed to screen pixels answers with the point under them. */
    public LatLng getPosition() {
        if (mPixels != null) {
            return mMap.getProjection().fromScreenLocation(mPixels);
        }
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPixels = null;
        mPosition = position;
        mMap.refresh();
    }

    /** Fixes the marker to a screen point: it stays there while the camera moves. */
    public void setPositionByPixels(int x, int y) {
        mPixels = new Point(x, y);
        mMap.refresh();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindow(this);
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
