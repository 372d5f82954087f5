/*
 * Builds route-planning URIs for three external map apps and opens each with an intent started
 * from the given Context. Every method appends its arguments as query parameters onto a fixed
 * scheme prefix and then passes the URI to startActivity. If no installed app handles that scheme,
 * startActivity throws ActivityNotFoundException, and none of these methods catch it.
 */
package com.brilevia.batteryleasing.utils.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

public class DaoHangUtils {

    /**
     * All six string arguments are appended verbatim in this order, and rideType is always
     * elebike. For dlat 31.2 and dlon 121.4, the query reads
     * sourceApplication=...&dlat=31.2&dlon=121.4 and continues with dName, dev and t.
     */
    public static void toGaoDeRoute(Context context, String sourceApplication, String dlat, String dlon, String dname, String dev, String t) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://route/plan?");
        stringBuffer.append("sourceApplication=").append(sourceApplication)
                .append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dName=").append(dname)
                .append("&dev=").append(dev)
                .append("&t=").append(t)
                .append("&rideType=").append("elebike");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * Mode always leads the query. Origin and destination are each appended only when non-empty.
     * If both are empty, a short toast asks for a start point or destination and nothing is
     * launched. Coord_type is checked only after that test passes.
     */
    public static void toBaiDuDirection(Context context, String origin, String destination, String mode, String coord_type) {
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?");
        stringBuffer.append("mode=");
        stringBuffer.append(mode);
        boolean isValid = false;

        if (!TextUtils.isEmpty(origin)) {
            stringBuffer.append("&origin=" + origin);
            isValid = true;
        }

        if (!TextUtils.isEmpty(destination)) {
            stringBuffer.append("&destination=" + destination);
            isValid = true;
        }

        if (!isValid) {
            ToastUtils.showShort(" 请输入起点或目的地");
            return;
        }

        if (!TextUtils.isEmpty(coord_type)) {
            stringBuffer.append("&coord_type=" + coord_type);
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    // 腾讯地图
    public static void toTenCent(Context context, String type, String from, String fromcoord, String to, String tocoord) {
        // A null or empty type falls back to drive, and each endpoint parameter is added only when
        // non-empty. For type null with only to given, the query is type=drive&to=...
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?");
        stringBuffer.append("type=");
        stringBuffer.append(TextUtils.isEmpty(type) ? "drive" : type);
        if (!TextUtils.isEmpty(from)) {
            stringBuffer.append("&from=" + from);
        }
        if (!TextUtils.isEmpty(fromcoord)) {
            stringBuffer.append("&fromcoord=" + fromcoord);
        }
        if (!TextUtils.isEmpty(to)) {
            stringBuffer.append("&to=" + to);
        }
        if (!TextUtils.isEmpty(tocoord)) {
            stringBuffer.append("&tocoord=" + tocoord);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }
}
