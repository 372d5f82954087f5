/*
 * Runs ride navigation between two points passed in the launching Intent. onCreate sets up the
 * navigation view and reads the coordinates. The route is requested only once the navigation
 * engine reports it is ready, and guidance starts when the route calculation succeeds.
 */
package com.brilevia.batteryleasing.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.brilevia.batteryleasing.R;

public class RideRouteCalculateActivity  extends BaseDaoActivity {
    private NaviLatLng start,end;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        // Keeps the screen on for the length of navigation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAMapNaviView = findViewById(R.id.navi_view);
        // The navigation view needs the activity's lifecycle forwarded to it, starting with this
        // saved state.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        start=getIntent().getParcelableExtra("start");
        end=getIntent().getParcelableExtra("end");
        Log.e("start",start.getLatitude()+"   "+start.getLongitude()+"     "+end.getLatitude()+"     "+end.getLongitude());
        mAMapNavi.setUseInnerVoice(true);
    }

    /**
     * 初始化成功
     */
    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // Calculating here rather than in onCreate ties the route request to the engine's
        // readiness.
        mAMapNavi.calculateRideRoute(new NaviLatLng(start.getLatitude(), start.getLongitude()), new NaviLatLng(end.getLatitude(), end.getLongitude()));
    }

    /**
     * 算路成功回调
     *
     * @param routeIds 路线id数组
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        super.onCalculateRouteSuccess(routeIds);
        // The GPS type follows the real position instead of simulating the trip.
        mAMapNavi.startNavi(NaviType.GPS);
    }
}
