/* Stand-in for AMap's walk route result (search SDK needs AMap's servers): named by
   RouteSearch.OnRouteSearchListener; this stand-in plans ride routes only, so none is made. */
package com.amap.api.services.route;

public class WalkRouteResult {
    private WalkRouteResult() {
    }
}
