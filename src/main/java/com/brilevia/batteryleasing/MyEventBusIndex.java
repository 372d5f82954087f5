/*
 * Lets EventBus find subscriber methods from a fixed table instead of scanning classes by
 * reflection when they register. A static block fills one map, keyed by subscriber class, when the
 * class is first loaded. Each entry lists the method name, the event type it takes and the thread
 * it should run on. getSubscriberInfo is the only lookup EventBus makes. The method names and
 * event types here must match the real subscriber methods exactly, or those methods will not be
 * found from this table.
 */
package com.brilevia.batteryleasing;

import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.message.PayMessage;
import com.brilevia.batteryleasing.message.PointMessage;
import com.brilevia.batteryleasing.message.WeChatMessage;
import com.brilevia.batteryleasing.utils.common.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Subscriber index for EventBus, mapping each subscriber class to its subscribe methods.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; it is filled once during class initialisation and only read after
     * that.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag asks EventBus to also check superclass subscriber info for this class.
        // Each SubscriberMethodInfo names a method that takes exactly one parameter of the given
        // event type.
        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.BiDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEventBus", MineDataMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.UserInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEventBus", MineDataMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.WithDrawActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("PayEventBus", PayMessage.class, ThreadMode.MAIN),
        }));

        // With no ThreadMode given, EventBus uses its default, POSTING, so this handler runs on
        // whichever thread posted the WeChatMessage.
        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.RechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", WeChatMessage.class),
        }));

        // Registers two handlers, so this screen gets both WeChat messages and PayMessage results
        // once it registers.
        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.rent.PayDepositActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", WeChatMessage.class),
            new SubscriberMethodInfo("PayEventBus", PayMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.MyBatteryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEventBus", MineDataMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.RenewalOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", WeChatMessage.class),
            new SubscriberMethodInfo("PayEventBus", PayMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.rent.RentOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", WeChatMessage.class),
            new SubscriberMethodInfo("PayEventBus", PayMessage.class, ThreadMode.MAIN),
        }));

        // The subscriber class and the event type are the same here, so an EventBusManager
        // instance receives EventBusManager events on the main thread.
        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.utils.common.EventBusManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBus", EventBusManager.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.QuitOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", WeChatMessage.class),
            new SubscriberMethodInfo("PayEventBus", PayMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.MineAcitvity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEventBus", MineDataMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.rent.JiuYuanDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", WeChatMessage.class),
            new SubscriberMethodInfo("PayEventBus", PayMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.WalletActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEventBus", MineDataMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.mine.PosterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", WeChatMessage.class),
        }));

        // Registers two handlers on the main thread, one for MineDataMessage and one for
        // PointMessage.
        putIndex(new SimpleSubscriberInfo(com.brilevia.batteryleasing.ui.home.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEventBus", MineDataMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("pointEventBus", PointMessage.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Uses the subscriber class as the key, so a second entry for the same class would replace the
     * first rather than merge its methods.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for any class not listed above, which is also what the map lookup itself gives
     * for a missing key.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
