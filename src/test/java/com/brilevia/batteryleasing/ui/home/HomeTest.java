/*
 * Robolectric tests drive the home map and the screens it opens, much as a user would: the start
 * with its notice or forced update, tapping points on the map, choosing a city, a point's detail,
 * navigating there and the customer-service call. Each test starts an activity through the test
 * base, acts on its views, and then checks either view state or the intent the activity started,
 * which it reads through next. The private helpers at the end find a marker by title among the
 * markers on screen and turn a screen position into a down-up touch on the map view. A point
 * therefore has to be inside the camera's view before a test can find or tap it. The server
 * version is reset after every test because one test raises it.
 */
package com.brilevia.batteryleasing.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.PointImgAdapter;
import com.brilevia.batteryleasing.app.MyApplication;
import com.brilevia.batteryleasing.ui.common.CommonWebActivity;
import com.brilevia.batteryleasing.ui.common.LoginActivity;
import com.brilevia.batteryleasing.ui.rent.RentOrderActivity;
import com.brilevia.batteryleasing.utils.http.CONFIG;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, home map, choosing a city, a point's detail, navigating there, customer service. */
public class HomeTest extends AppTestCase {

    /**
     * Runs after every test and puts the server version back to "1.0". Without it, the "9.9" set
     * by newerVersionForcesTheUpdate would carry over, and later tests would meet the update
     * dialog instead of the notice.
     */
    @After
    public void sameVersion() {
        api().setVersion("1.0");
    }

    /** The launcher starts the home; the day's notice shows once, its more opens the article */
    @Test
    public void startShowsTheDailyNoticeOnce() {
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = start(MainActivity.class, launch);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("换电站春节营业通知", ((TextView) notice.findViewById(R.id.home_ad_title)).getText().toString());
        notice.findViewById(R.id.home_ad_more).performClick();
        // Idling the main looper lets the work posted by the click run before the test checks that
        // the dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        Intent article = next(home);
        assertEquals(CommonWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://service.example/mobile/user/tanchu?article_id=1", article.getStringExtra(CommonWebActivity.URL));

        // Starting a second time with the same launch intent must add no dialog. The shown-dialog
        // count stays at 1, so the notice appears only on the first start.
        start(MainActivity.class, launch);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** A newer version on the server forces the update, and no notice comes */
    @Test
    public void newerVersionForcesTheUpdate() {
        api().setVersion("9.9");
        MainActivity home = start(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("v9.9", ((TextView) update.findViewById(R.id.tv_update_name)).getText().toString());
        // The back press comes before the update button, and the dialog is still showing after
        // both, so neither dismisses the forced update.
        update.onBackPressed();
        update.findViewById(R.id.tv_update_update).performClick();
        assertTrue(update.isShowing());
        Intent download = next(home);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://lease-api.example/uploads/app/batteryleasing.apk", download.getDataString());
        // One shown dialog in all: the update dialog came instead of the notice, not in addition
        // to it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Own place and the city's points on the map; a tap on one shows the ride there */
    @Test
    public void tapAPointShowsTheRide() {
        MainActivity home = home();
        // The title shows the located city, and the own-place marker sits exactly at the test's
        // location fix (LAT, LNG).
        assertEquals(CITY, text(home, R.id.home_title));
        assertEquals(new LatLng(LAT, LNG), home.locationMarker.getPosition());
        assertNotNull(marker(home, "郑东新区CBD换电站"));

        tapPoint(home, "如意湖换电站");
        assertEquals("0.8公里,骑行3分钟", text(home, R.id.msg_dialog_distance));
        assertEquals("预约安装", text(home, R.id.msg_dialog_yuyue));
        assertNotNull(marker(home, "终点"));
        // Booking without a logged-in user leads to the login screen rather than to an order.
        click(home, R.id.msg_dialog_yuyue);
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());

        // another point: its window above it, and only its route stays
        home.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(34.7596, 113.7712), 14));
        // The camera move just before this brings this point onto the screen, because marker()
        // only searches the markers on screen.
        tapPoint(home, "郑东新区CBD换电站");
        later();
        assertEquals("0.8公里,骑行3分钟", text(home, R.id.msg_dialog_distance));
        // The info window inside the map view splits the same ride into its two numbers: "0.8" for
        // the distance and "3" for the minutes.
        assertEquals("0.8", ((TextView) home.mMapView.findViewById(R.id.msg_dis)).getText().toString());
        assertEquals("3", ((TextView) home.mMapView.findViewById(R.id.msg_time)).getText().toString());
        // Exactly one end marker is present, so the first point's route was removed when the
        // second one was drawn.
        assertEquals(1, home.aMap.getMapScreenMarkers().stream().filter(m -> "终点".equals(m.getTitle())).count());

        // A tap at (5, 5), near the map's top-left corner and away from every marker, closes the
        // point bar and removes the route's end marker.
        tap(home, 5, 5);
        assertEquals(View.GONE, home.pointMsg.getVisibility());
        assertNull(marker(home, "终点"));
    }

    /** The points fetched again (back to the own place) take the place of those shown; own place and ride stay */
    @Test
    public void pointsFetchedAgainReplaceTheShownOnes() {
        MainActivity home = home();
        tapPoint(home, "如意湖换电站");
        // The restore button returns to the own place and fetches the points again, while the bar
        // for the tapped point stays open.
        click(home, R.id.home_restore);
        settle();
        // A count of exactly 1 shows that the refetched points replaced the shown ones rather than
        // being added beside them. The own-place marker and the route's end marker must both
        // survive the refetch.
        assertEquals(1, home.aMap.getMapScreenMarkers().stream().filter(m -> "如意湖换电站".equals(m.getTitle())).count());
        assertTrue(home.aMap.getMapScreenMarkers().contains(home.locationMarker));
        assertNotNull(marker(home, "终点"));
    }

    /** The own place's marker, and a point before any location fix, open no point bar */
    @Test
    public void ownPlaceAndPointsWithoutAFixOpenNothing() {
        MainActivity home = home();
        Point own = home.aMap.getProjection().toScreenLocation(home.locationMarker.getPosition());
        // The tap lands 3 pixels above the own-place marker's anchor, the same offset tapPoint
        // uses, and the point bar must stay hidden.
        tap(home, own.x, own.y - 3);
        assertEquals(View.GONE, home.pointMsg.getVisibility());

        // With both location permissions denied, this second home screen gets no location fix.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity lost = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(lost, R.id.home_select);
        SelectCityActivity select = start(SelectCityActivity.class, next(lost));
        // The flow layout is filled asynchronously, so the test waits until it holds the three
        // cities before tapping one.
        waitFor(() -> select.mFlowlayout.getChildCount() == 3);
        tap(select.mFlowlayout, "开封市");
        // The chosen city's points appear even without a fix, but tapping one still opens no bar.
        waitFor(() -> marker(lost, "开封鼓楼换电站") != null);
        Point at = lost.aMap.getProjection().toScreenLocation(marker(lost, "开封鼓楼换电站").getPosition());
        tap(lost, at.x, at.y - 3);
        assertEquals(View.GONE, lost.pointMsg.getVisibility());
    }

    /** A login that expired (the user logged in elsewhere): the point bar opens, booking asks to log in */
    @Test
    public void expiredLoginBooksAfterLoggingIn() {
        String phone = newUser();
        // Logging in again from the test gives the user a new token, so the token stored by the
        // app is refused, as after a login on another phone.
        call(CONFIG.LOGIN, "mobile", phone, "password", PASSWORD);
        MainActivity home = home();
        tapPoint(home, "如意湖换电站");
        assertEquals("预约安装", text(home, R.id.msg_dialog_yuyue));
        click(home, R.id.msg_dialog_yuyue);
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** A closed point and one without charged batteries say so in the point bar; the closed one books nothing */
    @Test
    public void closedAndEmptyPointsSayWhy() {
        MainActivity home = home();
        // Each row holds a point's name, its latitude, its longitude and the text its booking
        // button must show.
        String[][] cases = {{"龙子湖换电站", "34.7903", "113.8037", "电池补货中"},
                {"二七广场换电站", "34.7544", "113.6701", "店铺未营业"}};
        for (String[] point : cases) {
            // The camera is centred on each point in turn so that marker() can find it among the
            // on-screen markers.
            home.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[2])), 14));
            tapPoint(home, point[0]);
            assertEquals(point[3], text(home, R.id.msg_dialog_yuyue));
        }
        // After the loop the bar still shows the last case, the closed point, so this click books
        // at the closed point. It brings a toast and starts nothing.
        click(home, R.id.msg_dialog_yuyue);
        waitForToast("店铺未营业");
        assertNull(next(home));
    }

    /** A chosen city's points show on the home map, and its number is called; a city without points is refused */
    @Test
    public void chosenCityShowsOnTheHomeMap() {
        MainActivity home = home();
        click(home, R.id.home_select);
        SelectCityActivity select = start(SelectCityActivity.class, next(home));
        waitFor(() -> select.mFlowlayout.getChildCount() == 3);
        // The selection screen first names the city the user is located in.
        assertEquals(CITY, select.mCurrentCity.getText().toString());

        tap(select.mFlowlayout, "洛阳市");
        waitForToast("该城市没有网点营业");
        // A city without open points is refused with a toast, and the selection screen stays open.
        assertFalse(select.isFinishing());

        tap(select.mFlowlayout, "开封市");
        waitFor(() -> select.isFinishing() && marker(home, "开封鼓楼换电站") != null);
        assertEquals("开封市", text(home, R.id.home_title));
        // Moving the camera back to the own place shows none of the first city's points, so the
        // new city's points replaced them instead of joining them.
        home.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT, LNG), 14));
        assertNull(marker(home, "如意湖换电站"));
        click(home, R.id.home_phone);
        // The phone button now calls the chosen city's number, not the located city's number
        // checked in customerServiceCallsTheCity.
        assertEquals("tel:0371-23005678", next(home).getDataString());
    }

    /** The point's detail (batteries, pictures, address); the big pictures and the point map: RentTest, RescueTest */
    @Test
    public void pointDetail() {
        MainActivity home = home();
        tapPoint(home, "郑东新区CBD换电站");
        click(home, R.id.msg_dialog_detail);
        PointDetailActivity detail = start(PointDetailActivity.class, next(home));
        waitFor(() -> text(detail, R.id.point_detail_name).equals("郑东新区CBD换电站"));
        assertEquals("地址:郑州市金水区商务外环路8号", text(detail, R.id.point_detail_address));
        // Rows 0 and 1 of the battery list carry the counts 8 and 3.
        assertEquals("8", rowText(detail.mPointDetailBatterys, 0, R.id.item_point_battery_num));
        assertEquals("3", rowText(detail.mPointDetailBatterys, 1, R.id.item_point_battery_num));
        // The picture adapter holds the server's relative paths unchanged.
        assertEquals(Arrays.asList("/uploads/wangdian/1/1.png", "/uploads/wangdian/1/2.png"),
                ((PointImgAdapter) detail.mPointDetailImgs.getAdapter()).getData());
        click(detail, R.id.point_detail_call);
        Intent dial = next(detail);
        // The detail's call button dials through ACTION_DIAL, while the home's customer service
        // places the call directly with ACTION_CALL.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
    }

    /** A detail the server refused (the point was taken off): booking goes on for the point, the call button has no number */
    @Test
    public void refusedDetailStillBooks() {
        withDeposit();
        // The server refuses the detail for id "9". The screen still keeps the id it was started
        // with.
        PointDetailActivity detail = start(PointDetailActivity.class, new Intent(app, PointDetailActivity.class).putExtra("id", "9"));
        waitForToast("网点不存在");
        click(detail, R.id.point_detail_call);
        // With no number loaded, the call button starts no activity.
        assertNull(next(detail));
        click(detail, R.id.point_detail_yuyue);
        Intent order = next(detail);
        assertEquals(RentOrderActivity.class.getName(), order.getComponent().getClassName());
        // The id from the starting intent is passed on to the order screen.
        assertEquals("9", order.getStringExtra("id"));
    }

    /** The point bar's navigation offers the map apps and the in-app ride navigation */
    @Test
    public void navigateToAPoint() {
        PackageInfo amapApp = new PackageInfo();
        amapApp.packageName = "com.autonavi.minimap";
        // Installing a package under this name on the shadow package manager makes the external
        // map app available, so the navigation chooser offers it.
        shadowOf(app.getPackageManager()).installPackage(amapApp);
        MainActivity home = home();
        tapPoint(home, "如意湖换电站");
        click(home, R.id.msg_dialog_navigation);
        tap(decor(), "高德地图");
        // The route URI carries the point's coordinates, 34.765 and 113.756, as its destination.
        assertEquals("androidamap://route/plan?sourceApplication=amap&dlat=34.765&dlon=113.756&dName=替换&dev=0&t=3&rideType=elebike",
                next(home).getDataString());
        // Handing off to the external app closes the point bar.
        assertEquals(View.GONE, home.pointMsg.getVisibility());

        tapPoint(home, "如意湖换电站");
        click(home, R.id.msg_dialog_navigation);
        tap(decor(), "应用内导航");
        Intent ride = next(home);
        NaviLatLng end = ride.getParcelableExtra("end");
        assertEquals(34.765, end.getLatitude(), 1e-9);
        // A one-element array gives the anonymous listener a slot it can write, since a local int
        // captured by the listener could not be changed.
        int[] started = {0};
        // The listener is added to the shared AMapNavi instance before the navigation screen
        // starts, so the navigation's start cannot happen before anyone is listening.
        AMapNavi.getInstance(app).addAMapNaviListener(new AMapNaviListener() {
            public void onInitNaviSuccess() {
            }

            public void onCalculateRouteSuccess(int[] routeIds) {
            }

            public void onStartNavi(int type) {
                started[0] = type;
            }
        });
        RideRouteCalculateActivity navigation = start(RideRouteCalculateActivity.class, ride);
        // The test waits until navigation has started with the GPS type rather than a simulated
        // one.
        waitFor(() -> started[0] == NaviType.GPS);
        tap(navigation.findViewById(R.id.navi_view), "退出导航");
        assertTrue(navigation.isFinishing());
    }

    /** In-app navigation with the location service off asks to open the settings */
    @Test
    public void inAppNavigationWantsGps() {
        PointDetailActivity detail = start(PointDetailActivity.class, new Intent(app, PointDetailActivity.class)
                .putExtra("id", "2").putExtra("start", new NaviLatLng(LAT, LNG)).putExtra("end", new NaviLatLng(34.765, 113.756)));
        // The test waits until the detail has loaded before it turns off location.
        waitFor(() -> text(detail, R.id.point_detail_name).length() > 0);
        LocationManager location = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both the GPS and the network providers off, the location service counts as off and
        // in-app navigation cannot start.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        click(detail, R.id.point_detail_navigation);
        tap(decor(), "应用内导航");
        Dialog gps = ShadowDialog.getLatestDialog();
        assertEquals("打开gps", ((TextView) gps.findViewById(R.id.tv_message_title)).getText().toString());
        tap(decor(), "取消");
        waitForToast("取消了");
        // Cancelling the dialog gives a toast and starts nothing.
        assertNull(next(detail));

        click(detail, R.id.point_detail_navigation);
        tap(decor(), "应用内导航");
        tap(decor(), "确定");
        // Confirming the dialog opens the system's location-source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(detail).getAction());
    }

    /** Customer service calls the number of the city the user is in */
    @Test
    public void customerServiceCallsTheCity() {
        MainActivity home = home();
        click(home, R.id.home_phone);
        Intent call = next(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0371-60001234", call.getDataString());
    }

    /** A refused phone permission leads to the app's settings; with no located city there is no number */
    @Test
    public void customerServiceWithoutPermissionOrCity() {
        // All three permissions are denied. The phone call is refused, and without location there
        // is no located city.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(home, R.id.home_phone);
        Intent ask = next(home);
        // The permission request comes back as an activity result carrying the framework's
        // permission-request extras, with CALL_PHONE marked as denied.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // Idling the main looper lets the activity handle the denied result and start the settings
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = next(home);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Only the call permission is granted now. Location stays denied, so no city is known and
        // no number is called.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(home, R.id.home_phone);
        waitForToast("该城市暂无服务电话");
        assertNull(next(home));
    }

    // ---- a user's hands on these screens ----

    /** the home screen once the city's points are on the map */
    private MainActivity home() {
        // The home counts as ready only once a known point's marker has appeared on the map.
        MainActivity home = start(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> marker(home, "如意湖换电站") != null);
        return home;
    }

    private static Marker marker(MainActivity home, String title) {
        // The search is linear over the markers currently on screen. It returns the first marker
        // whose title matches, or null when none does.
        for (Marker marker : home.aMap.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** a finger's tap on the map */
    private static void tap(MainActivity home, float x, float y) {
        // A DOWN event and then an UP event are sent at the same spot, both with event time 0, so
        // the map sees a tap. Each event is recycled back to MotionEvent's pool after it is
        // dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            home.mMapView.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling the main looper runs any click or marker handling the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** taps the point's marker (its icon stands above the point) and waits for the point bar */
    private static void tapPoint(MainActivity home, String name) {
        Point at = home.aMap.getProjection().toScreenLocation(marker(home, name).getPosition());
        // The tap goes 3 pixels above the projected position, where the icon that stands above the
        // point is drawn.
        tap(home, at.x, at.y - 3);
        // Checking the name as well as the visibility keeps a bar still open for an earlier point
        // from ending the wait too soon.
        waitFor(() -> home.pointMsg.getVisibility() == View.VISIBLE && name.equals(text(home, R.id.msg_dialog_name)));
    }

    private static String rowText(ViewGroup list, int row, int id) {
        // Reads the TextView with the given id inside the list's child at index row. That child
        // has to be laid out already.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
