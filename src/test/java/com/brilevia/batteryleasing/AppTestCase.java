package com.brilevia.batteryleasing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.sp.SPUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import server.LeaseApi;
import server.LeaseServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the API replacement (stubs/server), reached through the
 * JVM's proxy settings as every host the code names; the device stands in a seeded city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestCase.CityGeocoder.class)
public abstract class AppTestCase {

    /** the seeded city the device is in, and a place in it among its service points */
    public static final String CITY = "郑州市";
    public static final double LAT = 34.765;
    public static final double LNG = 113.765;
    /** the seeded user */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    protected static LeaseServer server;
    protected Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new LeaseServer(0, "target/server.p12", "changeit", "stubs/server/seed.json");
            int port = server.start();
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(port));
            }
            System.setProperty("http.nonProxyHosts", "");
        }
    }

    @Before
    public void device() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // ButterKnife turns its clicks off until the next frame; a click that threw leaves them off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    protected LeaseApi api() {
        return server.api();
    }

    /** logs the seeded user in the way the login screen stores it */
    protected void loggedIn() {
        loggedIn(PHONE);
    }

    protected void loggedIn(String phone) {
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(CONFIG.LOGIN)
                .post(new FormBody.Builder().add("mobile", phone).add("password", PASSWORD).build())
                .build()).execute()) {
            JSONObject user = JSON.parseObject(reply.body().string()).getJSONObject("data").getJSONObject("data");
            SPUtils.setLogin(app, "login");
            SPUtils.setId(app, user.getString("user_id"));
            SPUtils.setToken(app, user.getString("token"));
            SPUtils.setPhone(app, phone);
            SPUtils.setRealName(app, user.getString("renzheng"));
            SPUtils.setYajin(app, user.getString("yajin"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** runs the main looper until the condition holds: replies arrive from OkHttp's threads */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waits until the toast shows the text */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, screen);
        return screen.get();
    }

    /** started screens end after the test: else they stay on EventBus and take the next test's messages */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException gone) {
                // the screen finished itself
            }
        }
        screens.clear();
    }

    /** the next screen the activity started */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("clickable " + id, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the device's geocoder knows the seeded city */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(CITY);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }
}
