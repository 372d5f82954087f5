/*
 * Runs the rescue flow under Robolectric. It lists points at the fixed LAT/LNG, shows the first
 * point's map and route, and places an order from that point. Records and detail are tested on
 * orders placed through the API by order(); acceptRescue accepts an order on the server before it
 * is paid. Each test checks screen text, then the server's order status and balance: "0" when
 * placed, "4" after a user cancel, "2" after paying and "3" after confirming.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.utils.http.CONFIG;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rescue points (and a point's map), rescue order and result, rescue records, rescue detail (cancel, pay, confirm). */
public class RescueTest extends AppTestCase {

    @Test
    public void rescueOrderFromTheNearestPoint() {
        String phone = newUser();
        RescuePointsActivity points = start(RescuePointsActivity.class, new Intent(app, RescuePointsActivity.class)
                .putExtra("lat", LAT + "").putExtra("lng", LNG + ""));
        // Both the adapter count and the rendered rows are awaited, because row 0 is clicked
        // directly below.
        waitFor(() -> points.mRvListCommon.getAdapter().getItemCount() == 4 && points.mRvListCommon.getChildCount() > 0);
        // The screen's joined text starts with the title, then 郑东救援点 as the first row.
        assertTrue(screen(points).startsWith("救援网点|郑东救援点|"));
        // its location icon: the point's map with the ride from here
        points.mRvListCommon.getChildAt(0).findViewById(R.id.item_rescuepoint_location).performClick();
        MapView map = start(PointMapActivity.class, next(points)).findViewById(R.id.my_map);
        // Markers appear once the route is worked out, so the wait is for the end marker.
        waitFor(() -> map.getMap().getMapScreenMarkers().stream().anyMatch(m -> "终点".equals(m.getTitle())));
        List<String> ends = new ArrayList<>();
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            ends.add(marker.getTitle() + marker.getPosition());
        }
        // Each marker is compared as title plus position: the start at the user's LAT/LNG and the
        // end at the point's coordinates.
        assertTrue(ends.toString(), ends.containsAll(Arrays.asList("起点" + new LatLng(LAT, LNG), "终点" + new LatLng(34.762, 113.748))));
        points.mRvListCommon.getChildAt(0).performClick();
        Intent intent = next(points);
        // The first row is point 2, whose distance in "juli" is used for the fee below.
        assertEquals("2", intent.getStringExtra("wang_id"));

        RescueOrderActivity order = start(RescueOrderActivity.class, intent);
        // More than one child is needed because child 1 is the service clicked below.
        waitFor(() -> order.mRescyeOrderContent.getChildCount() > 1);
        // The distance fee is 2.00 per km, rounded to cents: "1.234" gives 246.8, rounded to 247,
        // which is 2.47.
        double fee = Math.round(Double.parseDouble(intent.getStringExtra("juli")) * 200) / 100.0;
        assertEquals("郑东救援点", text(order, R.id.rescye_order_name));
        assertEquals(phone, order.mRescyeOrderMobile.getRightString());
        // 没选服务：提示，不下单
        click(order, R.id.rescye_order_pay_go);
        assertEquals("您暂未选择服务类型", ShadowToast.getTextOfLatestToast());
        // A new user has no orders at all, so latestOrder is null.
        assertNull(api().latestOrder(phone));

        order.mRescyeOrderContent.getChildAt(1).performClick();
        // Child 1's service costs 30. Adding the double fee uses Java's number-to-text form, which
        // the screen's total must match.
        assertEquals("总计: ¥" + (30 + fee), text(order, R.id.rescye_order_pay_total));
        later();
        click(order, R.id.rescye_order_pay_go);
        waitFor(order::isFinishing);
        assertEquals("0", api().orderStatus(api().latestOrder(phone)));
        // The result screen is built from the order screen's intent and shows the point's name and
        // address.
        RescueResultActivity result = start(RescueResultActivity.class, next(order));
        assertEquals("郑东救援点", text(result, R.id.rescue_result_name));
        assertEquals("郑州市郑东新区金水东路49号", text(result, R.id.rescue_result_address));
    }

    @Test
    public void rescueRecordsAndCancel() {
        newUser();
        String id = order();
        JiuYuanRecordActivity records = start(JiuYuanRecordActivity.class);
        waitFor(() -> records.findViewById(R.id.jiuyuan_item) != null);
        // A freshly placed order shows as waiting for acceptance.
        assertTrue(screen(records).contains("金水救援点|等待接单|"));
        records.findViewById(R.id.jiuyuan_item).performClick();
        Intent intent = next(records);
        assertEquals(id, intent.getStringExtra("order_id"));

        JiuYuanDetailActivity detail = start(JiuYuanDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.jiuyuan_detail_button).equals("取消救援单"));
        // Before acceptance the button cancels and the payment panel stays hidden.
        assertEquals(View.GONE, detail.mPayBg.getVisibility());
        click(detail, R.id.jiuyuan_detail_button);
        tap(decor(), "确定");
        waitLater(detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // A user cancel sets the rescue status to "4".
        assertEquals("4", api().orderStatus(id));
    }

    @Test
    public void acceptedRescueIsPaidByBalanceThenConfirmed() {
        String phone = verifiedUser();
        api().setBalance(phone, "100");
        String id = order();
        // The order is accepted on the server so the detail offers payment.
        assertTrue(api().acceptRescue(id));
        Intent intent = new Intent(app, JiuYuanDetailActivity.class).putExtra("order_id", id);
        JiuYuanDetailActivity detail = start(JiuYuanDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.jiuyuan_detail_button).equals("去支付"));
        assertEquals(View.VISIBLE, detail.mPayBg.getVisibility());
        // 20 for the service plus 2 km at 2.00 gives 24.00.
        assertEquals("¥24.00", detail.mJiuyuanDetailMoney.getRightString());

        click(detail, R.id.jiuyuan_detail_button);
        payPassword("654321");
        waitForToast("支付密码错误");
        // The wrong-password toast is awaited before the second attempt with the real password.
        later();
        click(detail, R.id.jiuyuan_detail_button);
        payPassword(PASSWORD);
        waitLater(detail::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", api().orderStatus(id));
        // 100.00 less 24.00 leaves 76.00.
        assertEquals("76.00", api().balance(phone));

        // 救援到了，用户确认完成
        JiuYuanDetailActivity arrived = start(JiuYuanDetailActivity.class, intent);
        // A fresh detail screen on the same order, now paid, offers 确认完成.
        waitFor(() -> text(arrived, R.id.jiuyuan_detail_button).equals("确认完成"));
        click(arrived, R.id.jiuyuan_detail_button);
        tap(decor(), "确定");
        waitLater(arrived::isFinishing);
        assertEquals("3", api().orderStatus(id));
    }

    /** a rescue order at 金水救援点, 2 km, 补胎 (20 + 2 km x 2.00) */
    private String order() {
        // "juli" is sent as "2", which fixes the fee at 24.00 for the payment test.
        return call(CONFIG.RESCUE_ORDER_COMMIT, auth("wang_id", "1", "juli", "2", "fuwu_id", "1"))
                .getJSONObject("data").getString("order_id");
    }
}
