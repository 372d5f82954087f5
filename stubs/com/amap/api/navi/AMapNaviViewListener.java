/* Stand-in for AMap's navigation view listener (navigation SDK not usable here): the user left
   navigation with the view's exit button. */
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviCancel();
}
