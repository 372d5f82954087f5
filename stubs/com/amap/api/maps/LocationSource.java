/* Stand-in for AMap's LocationSource (map SDK not usable here): the map activates its source when
   the own-location layer is enabled and deactivates it when disabled or destroyed. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
