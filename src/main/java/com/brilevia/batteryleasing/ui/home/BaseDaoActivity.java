/*
 * Base for navigation screens. onCreate obtains the navigation engine with the application context
 * and registers this activity as its listener. The resume, pause and destroy callbacks are
 * forwarded to the navigation view, and destroy also stops and releases the engine. Subclasses
 * must assign mAMapNaviView before onResume runs, because every forwarded call uses it without a
 * null check.
 */
package com.brilevia.batteryleasing.ui.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;

/**
 * 导航界面的基类：持有导航引擎和导航视图（子类在 setContentView 后给 mAMapNaviView 赋值），
 * 监听导航和导航视图，把生命周期交给导航视图
 */
public class BaseDaoActivity extends AppCompatActivity implements AMapNaviListener, AMapNaviViewListener {

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the application context keeps the engine from holding this activity.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // 停止导航并释放引擎
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    /**
     * 初始化成功
     */
    @Override
    public void onInitNaviSuccess() {
    }

    /**
     * 算路成功回调
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    /**
     * 开始导航
     */
    @Override
    public void onStartNavi(int type) {
    }

    /**
     * 点了导航视图的『退出导航』：关闭导航界面
     */
    @Override
    public void onNaviCancel() {
        finish();
    }
}
