/* Stand-in for AMap's navigation engine (the real one guides natively with AMap's data): one engine
   per app until destroy(); it tells its listeners on the main thread that it is ready, that a ride
   route between the two points is calculated (the straight path) and that navigation started. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<>();
    private int mRouteId;
    private boolean mRouteReady;

    private AMapNavi() {
        // 引擎初始化完成后通知已注册的监听
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Does nothing here; AMap's engine switches its built-in voice guidance with this flag.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    /** Plans the ride from one point to the other; the listeners hear of it on the main thread. */
    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) {
            return false;
        }
        mRouteReady = false;
        final int routeId = ++mRouteId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRouteReady = true;
                for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                    listener.onCalculateRouteSuccess(new int[]{routeId});
                }
            }
        });
        return true;
    }

    /** Starts guidance on the calculated route; false when there is none yet. */
    public boolean startNavi(final int naviType) {
        if (!mRouteReady) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                    listener.onStartNavi(naviType);
                }
            }
        });
        return true;
    }

    /**
     * Does nothing here, unlike AMap, which ends the running guidance.
     */
    public void stopNavi() {
    }

    /** Drops the listeners and the route; the next getInstance makes a new engine. */
    public void destroy() {
        stopNavi();
        mHandler.removeCallbacksAndMessages(null);
        mListeners.clear();
        mRouteReady = false;
        synchronized (AMapNavi.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
