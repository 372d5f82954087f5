package com.brilevia.batteryleasing.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 应用入口：保存全局 Context，初始化工具类和 EventBus
 */
public class MyApplication extends Application {

    // 索引类引用了所有订阅的界面，按类名加载，本类不必和这些界面一起编译
    private static final String EVENT_BUS_INDEX = "com.brilevia.batteryleasing.MyEventBusIndex";

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Utils.init(this);
        initEventBus();
    }

    /**
     * 全局 Context，SPUtils 存取通知时使用
     */
    public static Context getmContext() {
        return mContext;
    }

    /**
     * 用订阅索引安装默认的 EventBus。默认 EventBus 在一个进程里只能安装一次，
     * 已经有了（同一进程里应用再次启动）就沿用它
     */
    private static void initEventBus() {
        synchronized (EventBus.class) {
            try {
                SubscriberInfoIndex index = (SubscriberInfoIndex) Class.forName(EVENT_BUS_INDEX).getDeclaredConstructor().newInstance();
                EventBus.builder().addIndex(index).installDefaultEventBus();
            } catch (ClassNotFoundException e) {
                // 没有索引时 EventBus 按注解反射查找订阅方法
                installDefault();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } catch (EventBusException e) {
                // 默认 EventBus 已经存在
            }
        }
    }

    private static void installDefault() {
        try {
            EventBus.builder().installDefaultEventBus();
        } catch (EventBusException e) {
            // 默认 EventBus 已经存在
        }
    }
}
