/* Stand-in for AMap's location listener (location SDK not usable here): gets each fix or error
   on the main thread. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation amapLocation);
}
