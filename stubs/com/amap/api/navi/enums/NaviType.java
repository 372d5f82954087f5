/* Stand-in for AMap's navigation types (navigation SDK not usable here): real GPS guidance. */
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;

    private NaviType() {
    }
}
