/* Stand-in for AMap's drive route result (search SDK needs AMap's servers): named by
   RouteSearch.OnRouteSearchListener; this stand-in plans ride routes only, so none is made. */
package com.amap.api.services.route;

public class DriveRouteResult {
    private DriveRouteResult() {
    }
}
