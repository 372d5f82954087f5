/*
 * Keeps the application context in a static field when the process starts, initialises the Utils
 * helper library with this application, and installs a process-wide default EventBus built with
 * the generated subscriber index.
 */
package com.brilevia.batteryleasing.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.brilevia.batteryleasing.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 应用入口：保存全局 Context，初始化工具类和 EventBus
 */
public class MyApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        mContext = getApplicationContext();
        Utils.init(this);
        initEventBus();
    }

    /**
     * 全局 Context，SPUtils 存取通知时使用
     */
    public static Context getAppContext() {
        return mContext;
    }

    /**
     * 用订阅索引安装默认的 EventBus。默认 EventBus 在一个进程里只能安装一次，
     * 已经有了（同一进程里应用再次启动）就沿用它
     */
    private static void initEventBus() {
        try {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // 默认 EventBus 已经存在
        }
    }
}
