/*
 * Reports whether location can be obtained: true when either the GPS provider or the network
 * provider is enabled in system settings.
 */
package com.brilevia.batteryleasing.utils.common;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务工具
 */
public class GpsUtil {

    /**
     * GPS 或网络定位是否打开
     */
    public static boolean isOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
}
