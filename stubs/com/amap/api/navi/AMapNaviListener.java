/* Stand-in for AMap's navigation listener (navigation SDK not usable here): the engine is ready,
   a route is calculated, navigation has started. */
package com.amap.api.navi;

public interface AMapNaviListener {
    /**
     * AMap's listener declares many more callbacks.
     */
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);

    void onStartNavi(int type);
}
