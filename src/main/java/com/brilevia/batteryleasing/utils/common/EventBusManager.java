/*
 * Wraps the default EventBus. register adds an object only if hasSubscriberMethods finds an
 * @Subscribe method in its class chain and the object is not yet registered. unregister removes an
 * object only if it is registered, so both methods can be called repeatedly.
 */
package com.brilevia.batteryleasing.utils.common;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * EventBus 注册管理：界面、碎片在创建时注册，销毁时注销。
 * 只有声明了 @Subscribe 方法的对象才注册（EventBus 不接受没有订阅方法的对象）
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        // EventBus throws when it registers an object that has no subscriber methods or is already
        // registered; both cases are skipped here.
        if (hasSubscriberMethods(subscriber.getClass()) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 这个类或它的父类（到系统类为止）是否声明了 @Subscribe 方法
     */
    public static boolean hasSubscriberMethods(Class<?> clazz) {
        while (clazz != null) {
            String name = clazz.getName();
            // The walk stops at platform classes, including android.support ones, so annotations
            // declared there are not counted.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                return false;
            }
            // getDeclaredMethods includes private methods but not inherited ones, which is why
            // each superclass is checked in turn.
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }

    /**
     * 订阅索引登记的方法：本类既是订阅者也是事件，收到时不做处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusManager event) {
    }
}
