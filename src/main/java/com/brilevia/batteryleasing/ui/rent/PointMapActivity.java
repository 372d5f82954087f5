/*
 * Shows a map with two points from the launching intent, a start and an end, and draws a riding
 * route between them. onCreate reads the points and sets up the map object once. It then calls
 * addMarkers, which places both markers, centres the camera and starts an asynchronous route
 * search. The search result arrives in onRideRouteSearched, which draws the first returned path.
 * Each activity lifecycle callback is forwarded to mMapView so the map view follows the activity.
 * mStart is set in onCreate and read again by searchRouteResult, so it must exist before any
 * search.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.ui.home.RideRouteOverlay;

public class PointMapActivity extends MyActivity implements
        RouteSearch.OnRouteSearchListener {
    private MapView mMapView = null;
    /**
     * Obtained once from mMapView in initMapStatus and null until then, so marker and overlay code
     * must run after that call.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Created in addMarkers; searchRouteResult dereferences it, so a search can only start after
     * addMarkers has run.
     */
    private RouteSearch mRouteSearch;

    /**
     * Both points come from the intent and are set once in onCreate.
     */
    private LatLng mStart;
    private LatLng mEnd;
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取地图控件引用
        mMapView = findViewById(R.id.my_map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);

        // The intent must carry a bundle under "data" with LatLng parcelables under "start" and
        // "end"; both are dereferenced right away, so all three are required.
        Bundle bundle = getIntent().getBundleExtra("data");
        mStart = bundle.getParcelable("start");
        mEnd = bundle.getParcelable("end");
        // Order matters: aMap must be obtained before addMarkers places markers and moves the
        // camera on it.
        initMapStatus(mStart);
        addMarkers(mStart, mEnd);
    }

    @Override
    protected void onDestroy() {
        // The forwarding calls below run after the super call in each callback, keeping the
        // MapView in step with the activity.
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_map;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("网点位置");
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initData() {
    }

    /**
     * Places the start and end markers, moves the camera to their midpoint, then registers this
     * activity for route results and asks for a riding route to the end point.
     */
    private void addMarkers(LatLng start, LatLng end) {
        // The centre is the plain average of the coordinates: start (30.0, 120.0) and end (30.2,
        // 120.4) give (30.1, 120.2).
        final LatLng center = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);

        aMap.addMarker(new MarkerOptions()
                .position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dangqiandingwei)));

        // The zoom is fixed at 14 whatever the distance between the points.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(center, 14.0F);

        aMap.moveCamera(update);

        MarkerOptions endMarker = new MarkerOptions();
        endMarker.title("");
        endMarker.snippet("");
        endMarker.position(end);
        // Unlike the start marker, the end icon is decoded from the resource into a Bitmap first,
        // and the marker is drawn flat on the map.
        endMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.dingwei1)));
        endMarker.setFlat(true);
        aMap.addMarker(endMarker);

        LatLonPoint endLatLng = new LatLonPoint(end.latitude, end.longitude);
        mRouteSearch = new RouteSearch(PointMapActivity.this);
        // The listener is set before the search starts because results come back asynchronously
        // through onRideRouteSearched.
        mRouteSearch.setRouteSearchListener(PointMapActivity.this);
        // 4 表示骑行路线
        searchRouteResult(4, 0, endLatLng);
    }

    /**
     * Always routes from mStart. Only routeType 4 starts a search, and mode is passed unchanged
     * into the RideRouteQuery; any other routeType does nothing.
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint endPoint) {
        LatLonPoint startLatLng = new LatLonPoint(mStart.latitude, mStart.longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startLatLng,
                endPoint);

        if (routeType == 4) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMapStatus(LatLng start) {
        // This guard makes fetching and configuring the map happen only once, even if the method
        // is called again.
        if (aMap == null) {
            aMap = mMapView.getMap();

            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    /**
     * Turns off the scale bar, zoom buttons, compass and my-location button, and sets the location
     * display type on the map.
     */
    private void setUpMap() {
        mUiSettings.setScaleControlsEnabled(false);//比例尺开关
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮开关

        mUiSettings.setCompassEnabled(false);//指南针开关
        mUiSettings.setMyLocationButtonEnabled(false);//自动定位按钮开关
        aMap.setMyLocationType(2);
    }

    /**
     * The bus, drive and walk callbacks stay empty because only ride searches are ever started.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int i) {
    }

    /**
     * Draws a route only when the code is success, the result and its path list are non-null, the
     * list is not empty, and the first path is non-null. Any other outcome leaves just the two
     * markers. The first path is wrapped in a RideRouteOverlay using the start and target
     * positions the search reported. removeFromMap is called before addToMap on that new overlay.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final RidePath ridePath = result.getPaths().get(0);
                    if (ridePath == null) {
                        return;
                    }
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            PointMapActivity.this, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                }
            }
        }
    }
}
