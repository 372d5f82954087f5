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
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import server.LeaseApi;
import server.LeaseServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        // The server is static and started once per JVM, shared by every test class. Port 0 lets
        // it take a free port.
        if (server == null) {
            server = new LeaseServer(0, "target/server.p12", "changeit", "stubs/server/seed.json");
            int port = server.start();
            // Both schemes go through the server as a proxy, so every host the code names reaches
            // the replacement.
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(port));
            }
            // Emptied so localhost and 127.* addresses are not exempt from the proxy.
            System.setProperty("http.nonProxyHosts", "");
        }
    }

    @Before
    public void device() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // ButterKnife turns its clicks off until the next frame; a click that threw leaves them off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, hence the null target; it is reset before each test.
        clicks.setBoolean(null, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        // A current timestamp keeps the fix from looking stale.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Every test starts with GPS on and the device at LAT/LNG.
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
        // call asserts status "1", so a wrong phone or password fails here.
        JSONObject user = call(CONFIG.LOGIN, "mobile", phone, "password", PASSWORD).getJSONObject("data");
        SPUtils.setLogin(app, "login");
        SPUtils.setId(app, user.getString("user_id"));
        SPUtils.setToken(app, user.getString("token"));
        SPUtils.setPhone(app, phone);
        SPUtils.setRealName(app, user.getString("renzheng"));
        SPUtils.setYajin(app, user.getString("yajin"));
    }

    public static String freshPhone() {
        // Eleven digits: "13" and nine zero-padded random digits, e.g. 13000000042.
        return String.format("13%09d", new Random().nextInt(1000000000));
    }

    /** a fresh phone registered with PASSWORD and logged in here */
    protected String newUser() {
        String phone = freshPhone();
        // The code has to be requested before it can be read back through api().smsCode.
        call(CONFIG.SHORT_MESSAGE, "mobile", phone);
        call(CONFIG.REGIST, "mobile", phone, "password", PASSWORD, "repassword", PASSWORD, "phoneCode", api().smsCode(phone));
        loggedIn(phone);
        return phone;
    }

    /** a new user, verified with accounts, pay password 123456 (kept as the screens keep them) and 1000 yuan */
    protected String verifiedUser() {
        String phone = newUser();
        call(CONFIG.SHORT_MESSAGE, "mobile", phone);
        call(CONFIG.MODIFY_PAY_PWD, "mobile", phone, "token", SPUtils.getToken(app), "new_pass", PASSWORD,
                "repassword", PASSWORD, "phoneCode", api().smsCode(phone));
        call(CONFIG.REAL_NAME, auth("realname", "张三", "shenfen", "410105199001011234", "shenzheng", "AAAA",
                "shenfan", "AAAA", "zhifubao", "zs@alipay.example", "weixin", "zs_wx"));
        SPUtils.setRealName(app, "1");
        SPUtils.setPaypwd(app, "paypwd");
        api().setBalance(phone, "1000");
        return phone;
    }

    /** a verified user whose deposit for product 1 is paid (701 yuan left) */
    protected String withDeposit() {
        String phone = verifiedUser();
        // The deposit for product 1 takes 299 of the 1000 yuan, leaving 701, which is what yajin
        // records.
        pay(1, call(CONFIG.DEPOSIT, auth("dian_id", "1")));
        SPUtils.setYajin(app, "299");
        return phone;
    }

    /** a reservation at the point paid by balance: type 1 install for the term, 2 change; its order id */
    protected String reserved(String point, int type, String term) {
        // The pay route is type + 1: install pays through route 2, change through route 3.
        return pay(type + 1, call(type == 1 ? CONFIG.YUYUE_AZ : CONFIG.YUYUE_HD,
                auth("wang_id", point, "yuyue_time", "1", "zuqi_type", term)));
    }

    /** pays the order by balance with the pay password (kind: the pay route's number); its order id */
    protected static String pay(int kind, JSONObject order) {
        String id = order.getJSONObject("data").getString("order_id");
        call(CONFIG.URL + "/pay_kuaijie/Yuepay/yue_pay" + kind, "order_id", id, "paypwd", PASSWORD);
        return id;
    }

    /** the params with the logged-in user's id and token */
    protected String[] auth(String... params) {
        // Four leading entries: user_id and token, each followed by its value.
        String[] all = new String[params.length + 4];
        all[0] = "user_id";
        all[1] = SPUtils.getId(app);
        all[2] = "token";
        all[3] = SPUtils.getToken(app);
        // Caller params follow the four leading entries.
        System.arraycopy(params, 0, all, 4, params.length);
        return all;
    }

    /** posts a form to the API as the app does; the reply's status must be "1"; returns its data */
    public static JSONObject call(String url, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields alternate name and value; an odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // The outer reply's "data" holds status and message; that object is what is returned.
            JSONObject data = JSON.parseObject(reply.body().string()).getJSONObject("data");
            assertEquals(url + " " + data.getString("message"), "1", data.getString("status"));
            return data;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** runs the main looper until the condition holds: replies arrive from OkHttp's threads */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds in all. The sleep gives OkHttp's threads time to post their replies to the
        // main looper.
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
        // Runs whatever the last check left queued, so callers see the screen after the reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a second on the clock: the screens' delayed steps run and the single-click guard lets the same view through again */
    public static void later() {
        // Advances the main looper's clock by a second and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** waits with the clock running: the server's state can change before the screen has the reply */
    public static void waitLater(BooleanSupplier condition) {
        waitFor(() -> {
            // Each round moves the clock before checking, so delayed steps can fire while waiting.
            later();
            return condition.getAsBoolean();
        });
    }

    /** runs until no request is under way and the main looper has nothing due */
    public static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Both the OkGo client's calls and the main looper must be quiet at the same moment.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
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
        // Added at the front so closeScreens ends the newest screen first.
        screens.add(0, screen);
        // a user acts on what the screen shows once its replies are in
        settle();
        return screen.get();
    }

    /** started screens end after the test: else they stay on EventBus and take the next test's messages */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                // Pausing, stopping and destroying in this order mirrors leaving a screen.
                screen.pause().stop().destroy();
            } catch (RuntimeException gone) {
                // the screen finished itself
            }
        }
        screens.clear();
        // Every test also checks that no API post went over plain http.
        assertEquals("API calls over plain http", Collections.emptyList(), server.takePlainPosts());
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

    /** all texts the screen shows, joined by "|" */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // GONE and INVISIBLE subtrees are skipped whole.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** the shown view with this text under root, or null */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** taps the text where a user would: the nearest view that listens for clicks */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs to the first ancestor with a click listener, as a real tap on a label inside a
        // row would reach the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the dialog shown last */
    public static View decor() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** types the pay password into the dialog the pay button opened */
    public static void payPassword(String password) {
        // Waits for the dialog and its input field, since the dialog may open only after a reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_pwd_input) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_pwd_input)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the device's geocoder knows the seeded city */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Always one address in CITY at the asked coordinates, whatever they are.
            Address address = new Address(Locale.CHINA);
            address.setLocality(CITY);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }
}
