/*
 * Drives the rent screens under Robolectric as a user would. Each test first sets up a user at a
 * known stage: logged out, verified, deposit paid or battery installed. It then starts an activity
 * with the extras that screen reads, clicks buttons or taps visible text, and checks both the
 * screen and the server state through api(). next(...) returns the intent the activity last
 * started, so one step's output intent becomes the next screen's input. Balances are compared as
 * exact strings, so every charge must be traced from the balance the setup leaves.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.R;
import com.allen.library.SuperTextView;
import com.amap.api.navi.model.NaviLatLng;
import com.brilevia.batteryleasing.ui.common.LoginActivity;
import com.brilevia.batteryleasing.ui.home.MainActivity;
import com.brilevia.batteryleasing.ui.home.RideRouteCalculateActivity;
import com.brilevia.batteryleasing.ui.mine.QuitOrderActivity;
import com.brilevia.batteryleasing.ui.mine.RenewalOrderActivity;
import com.brilevia.batteryleasing.ui.mine.RealNameActivity;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.sp.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rent, reservations and their records, renewal, damage detail; run as a user would
 * against the API replacement, each with a fresh user.
 */
public class RentTest extends AppTestCase {

    /** The product list, its detail, the deposit paid by balance with the pay password */
    @Test
    public void depositPaidByBalance() {
        String phone = verifiedUser();
        RentActivity rent = products();
        // Tapping the product row by its text selects it on the list screen. The title tap then
        // opens that product's detail.
        tap(rent.mRentRv, "60V 24Ah 锂电池");
        tap(rent.mTitleTb, "产品详情");
        // The detail is built from the intent the title tap fired, so it shows the product chosen
        // just above.
        BatteryActivity detail = start(BatteryActivity.class, next(rent));
        assertEquals("60V 24Ah 锂电池", text(detail, R.id.battery_name));
        assertEquals("80公里", detail.mBatteryDetail.getRightString());

        // The next step is clicked on the list screen, not on the detail, because that button
        // belongs to RentActivity and carries the chosen product.
        click(rent, R.id.rent_next);
        PayDepositActivity pay = start(PayDepositActivity.class, next(rent));
        assertEquals("总计 ¥399", text(pay, R.id.pay_deposit_price));
        click(pay, R.id.pay_deposit_go);
        payPassword("123456");
        // The screen finishes only after the server has answered, so the toast and balance are
        // read after that.
        waitLater(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The 1000.00 a verified user starts with (as depositRefusals shows) less the 399 deposit
        // gives 601.00.
        assertEquals("601.00", api().balance(phone));
        assertEquals(399, api().deposit(phone));
    }

    /** the next-step tap: logged out goes to login, not verified to real-name with the product */
    @Test
    public void rentNextStepByUserState() {
        RentActivity rent = products();
        click(rent, R.id.rent_next);
        assertEquals(LoginActivity.class.getName(), next(rent).getComponent().getClassName());
        // Login and real-name flags are written straight to preferences; a real-name value of "0"
        // sends the second tap to RealNameActivity instead of LoginActivity.
        SPUtils.setLogin(app, "login");
        SPUtils.setRealName(app, "0");
        later();
        click(rent, R.id.rent_next);
        Intent real = next(rent);
        assertEquals(RealNameActivity.class.getName(), real.getComponent().getClassName());
        assertEquals("rent", real.getStringExtra("type"));
        assertNotNull(real.getSerializableExtra("battery"));
    }

    /** a wrong pay password gets the server's refusal; WeChat and no stored pay password pay nothing */
    @Test
    public void depositRefusals() {
        String phone = verifiedUser();
        // With a verified user, the next-step click on the loaded list yields the deposit pay
        // screen's intent.
        PayDepositActivity pay = start(PayDepositActivity.class, next(products(), R.id.rent_next));
        click(pay, R.id.pay_deposit_go);
        payPassword("654321");
        waitForToast("支付密码错误");

        later();
        // Each refusal waits for its own toast before the payment method is switched, so a toast
        // is never read from the previous attempt.
        pay.mPayWechat.performClick();
        click(pay, R.id.pay_deposit_go);
        waitForToast("您的手机尚未安装微信");

        later();
        pay.mPayYue.performClick();
        // An empty stored pay password makes a balance payment open the set-password dialog
        // instead of the password entry.
        SPUtils.setPaypwd(app, "");
        click(pay, R.id.pay_deposit_go);
        waitForToast("您暂未设置支付密码");
        assertEquals("你确定要前往设置支付密码?", text(ShadowDialog.getLatestDialog(), R.id.tv_message_message));
        // After all three refusals the 1000.00 balance and the zero deposit are unchanged.
        assertEquals("1000.00", api().balance(phone));
        assertEquals(0, api().deposit(phone));
    }

    /** An install reserved and its rent paid by balance; once installed, a change chosen and paid */
    @Test
    public void installAndChangeReserved() {
        // withDeposit leaves 701.00; the 60.00 month paid here brings it to the 641.00 asserted
        // below.
        String phone = withDeposit();
        // Point "5" with type "1" (install); rentOrder passes the point as the "id" extra.
        RentOrderActivity order = rentOrder("5", "1");
        waitFor(() -> "开封鼓楼换电站".equals(text(order, R.id.rent_order_name)));
        assertEquals("48V 20Ah 锂电池", order.mRentOrderType.getRightString());
        // Choosing the month term is what sets the 60.00 total; without a term the pay button only
        // toasts (see installRefusals).
        order.mRentOrderTimeYue.performClick();
        assertEquals("总计: ¥60.00", text(order, R.id.rent_order_pay_total));
        click(order, R.id.rent_order_pay_go);
        payPassword("123456");
        waitLater(order::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("641.00", api().balance(phone));
        String install = api().latestOrder(phone);
        // The install order stays at status "0" until markServed below.
        assertEquals("0", api().orderStatus(install));

        // The point must serve the install first; only then is a change at point 2 accepted.
        api().markServed(install, "电池外观完好，无损坏");
        ChoseActivity chose = start(ChoseActivity.class, new Intent(app, ChoseActivity.class).putExtra("wang_id", "2").putExtra("type", "2"));
        tap(chose.mChoseRv, "预约换电");
        RentOrderActivity change = start(RentOrderActivity.class, next(chose, R.id.chose_next));
        assertEquals("2", change.getIntent().getStringExtra("type"));
        // The change price is 5.00, so 641.00 becomes 636.00.
        waitFor(() -> "¥5.00".equals(change.mRentOrderPrice.getRightString()));
        click(change, R.id.rent_order_pay_go);
        payPassword("123456");
        // The change screen's finishing isn't awaited, so the server balance is polled instead.
        waitFor(() -> "636.00".equals(api().balance(phone)));
        assertEquals("0", api().orderStatus(api().latestOrder(phone)));
    }

    /** no term chosen: the screen's toast, nothing ordered; a point without full batteries: the server's refusal */
    @Test
    public void installRefusals() {
        String phone = withDeposit();
        // The deposit order is remembered so the last assertion can prove no new order was made.
        String deposit = api().latestOrder(phone);
        RentOrderActivity order = rentOrder("3", "1");
        waitFor(() -> "龙子湖换电站".equals(text(order, R.id.rent_order_name)));
        click(order, R.id.rent_order_pay_go);
        // Read at once, with no wait, because a missing term is refused by the screen without a
        // server call.
        assertEquals("您暂未选择租期", ShadowToast.getTextOfLatestToast());
        // The week term is chosen this time, and the request reaches the server.
        order.mRentOrderTimeZhou.performClick();
        later();
        click(order, R.id.rent_order_pay_go);
        // Point 3 has no full batteries, so the server refuses the install.
        waitForToast("该网点电池补货中");
        assertEquals(deposit, api().latestOrder(phone));
    }

    /** The code, its point and countdown; served at the point, the screen ends it for the records */
    @Test
    public void codeUntilServed() {
        withDeposit();
        // An install at point 5 for term "2"; point 5 still has full batteries.
        String id = reserved("5", 1, "2");
        YuYueCodeActivity code = code(id);
        later();
        assertEquals("已预约安装电池", text(code, R.id.yuyue_code_time_text));
        assertEquals("开封鼓楼换电站", text(code, R.id.yuyue_code_name));
        assertNotNull(((BitmapDrawable) code.mYuyueCodeImg.getDrawable()).getBitmap());
        // The regex accepts 29:50 to 29:59, meaning the countdown has started and run under ten
        // seconds.
        assertTrue(text(code, R.id.yuyue_code_count), text(code, R.id.yuyue_code_count).matches("29:5\\d"));

        api().markServed(id, "电池外观完好，无损坏");
        // Nothing on the screen is touched: the screen's own polling sees the served order and
        // finishes.
        waitLater(code::isFinishing);
        Intent records = next(code);
        assertEquals(YuYueRecordActivity.class.getName(), records.getComponent().getClassName());
        // The records screen opens on tab "1".
        assertEquals("1", records.getStringExtra("type"));
    }

    /** Served while the user was away in a navigation app: back on the code, the screen ends it */
    @Test
    public void codeServedWhileAway() {
        verifiedUser();
        // The deposit is paid for product 2 (dian_id "2") with method 1, because point 6 stocks
        // only product 2.
        pay(1, call(CONFIG.DEPOSIT, auth("dian_id", "2")));
        String id = reserved("6", 1, "2");
        ActivityController<YuYueCodeActivity> screen = Robolectric.buildActivity(YuYueCodeActivity.class,
                new Intent(app, YuYueCodeActivity.class).putExtra("type", "1").putExtra("order_id", id)).setup();
        YuYueCodeActivity code = screen.get();
        try {
            later();
            waitFor(() -> code.mInfoBean != null);
            // Pausing and stopping stands in for leaving the app, and the order is served while
            // the screen is stopped.
            screen.pause().stop();
            api().markServed(id, "电池外观完好，无损坏");
            later();
            // After restart and resume the screen must poll again and notice the served order.
            screen.restart().resume();
            waitLater(code::isFinishing);
            assertEquals(YuYueRecordActivity.class.getName(), next(code).getComponent().getClassName());
        } finally {
            // Tearing down in finally keeps a failed assertion from leaving the activity alive for
            // later tests.
            screen.pause().stop().destroy();
        }
    }

    /** Navigate to the point in the app, then cancel: the server cancels and refunds */
    @Test
    public void codeNavigateAndCancel() {
        String phone = withDeposit();
        String id = reserved("1", 1, "2");
        YuYueCodeActivity code = code(id);
        click(code, R.id.yuyue_code_daohang);
        // The navigation button opens a dialog asynchronously, so the wait is for both the dialog
        // and its in-app option.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(decor(), "应用内导航") != null);
        tap(decor(), "应用内导航");
        Intent ride = next(code);
        assertEquals(RideRouteCalculateActivity.class.getName(), ride.getComponent().getClassName());
        // The end point carries point 1's latitude, compared to within 1e-6.
        assertEquals(34.7596, ((NaviLatLng) ride.getParcelableExtra("end")).getLatitude(), 1e-6);

        click(code, R.id.yuyue_code_cancel);
        // Cancelling needs the confirmation dialog's 确定.
        tap(decor(), "确定");
        waitLater(code::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", api().orderStatus(id));
        // The reservation charge is refunded, so the balance returns to the 701.00 withDeposit
        // left.
        assertEquals("701.00", api().balance(phone));
    }

    /** The home banner counts the reservation down and cancels it when time is up */
    @Test
    public void homeBannerCancelsOnExpiry() {
        withDeposit();
        String id = reserved("1", 1, "2");
        MainActivity home = start(MainActivity.class);
        View banner = home.findViewById(R.id.home_yuyue_time_bg);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("已预约安装电池", text(home, R.id.home_yuyue_time_text));
        // a minute at a time: a later reply of the home screen's two user-info calls starts the count again
        for (int i = 0; i < 40 && banner.getVisibility() == View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        assertEquals("订单超时", ShadowToast.getTextOfLatestToast());
        // The cancel reaches the server after the toast, so its status is polled.
        waitFor(() -> "3".equals(api().orderStatus(id)));
    }

    /** Return chosen at a point, no fee due, the return reserved */
    @Test
    public void returnReserved() {
        // withBattery("2") leaves a served install at point 2, which this test then returns.
        String phone = withBattery("2");
        String install = api().latestOrder(phone);
        // The "tuizu" extra of "1" makes the next step go to the return screen instead of an
        // order.
        ChoseActivity chose = start(ChoseActivity.class, new Intent(app, ChoseActivity.class)
                .putExtra("wang_id", "1").putExtra("type", "2").putExtra("tuizu", "1"));
        QuitOrderActivity quit = start(QuitOrderActivity.class, next(chose, R.id.chose_next));
        // No fee is due before the term ends, so the money reads 0.00 and the button reads 下一步
        // rather than 交滞纳金.
        waitFor(() -> "¥0.00".equals(right(quit, R.id.quit_order_money)));
        assertEquals("下一步", text(quit, R.id.quit_order_go));
        QuitZuJinActivity zujin = start(QuitZuJinActivity.class, next(quit, R.id.quit_order_go));
        waitFor(() -> "郑东新区CBD换电站".equals(text(zujin, R.id.rent_order_name)));
        assertEquals("48V 20Ah 锂电池", zujin.mRentOrderType.getRightString());
        click(zujin, R.id.rent_order_pay_go);
        waitLater(zujin::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The return is a new order, distinct from the install, and is left at status "0".
        assertNotEquals(install, api().latestOrder(phone));
        assertEquals("0", api().orderStatus(api().latestOrder(phone)));
    }

    /** The records: an open reservation cancelled, a served one confirmed */
    @Test
    public void recordsCancelAndConfirm() {
        String phone = withDeposit();
        String first = reserved("1", 1, "2");
        // The records start on the visible tab, whose list and refresh layout are used directly.
        YuYueRecordFragment tab = shownTab(start(YuYueRecordActivity.class));
        waitFor(() -> find(tab.mRvListCommon, "待服务") != null);
        // The row's cancel action also needs the dialog's 确定, like the code screen.
        tap(tab.mRvListCommon, "取消预约");
        tap(decor(), "确定");
        waitFor(() -> find(tab.mRvListCommon, "已取消") != null);
        // The reservation's charge is refunded, back to 701.00.
        assertEquals("3", api().orderStatus(first));
        assertEquals("701.00", api().balance(phone));

        // Point 5 is used because point 1 has no full batteries and the reservation must be
        // accepted.
        String second = reserved("5", 1, "2");
        api().markServed(second, "电池外观完好，无损坏");
        // The served status is made on the server, so the list only shows it after an explicit
        // refresh.
        tab.mSrlListCommon.autoRefresh();
        waitFor(() -> find(tab.mRvListCommon, "待确认") != null);
        tap(tab.mRvListCommon, "确认完成");
        tap(decor(), "确定");
        waitFor(() -> find(tab.mRvListCommon, "已完成") != null);
        // Confirming moves the served order to status "2".
        assertEquals("2", api().orderStatus(second));
    }

    /** Renewal: no term is refused by the screen; a month paid by balance lengthens the rental */
    @Test
    public void renewalPaidByBalance() {
        String phone = withBattery("2");
        // end_time is in seconds, so a 30-day month adds 30 * 86400.
        long end = call(CONFIG.MY_BATTERY, auth()).getJSONObject("data").getLongValue("end_time");
        RenewalOrderActivity renew = start(RenewalOrderActivity.class, new Intent(app, RenewalOrderActivity.class).putExtra("wang_id", "1"));
        waitFor(() -> "¥0.00".equals(right(renew, R.id.renewal_order_money)));
        click(renew, R.id.renewal_order_go);
        // The refusal toast is matched with the screen's exact wording.
        assertEquals("您暂未选在租期", ShadowToast.getTextOfLatestToast());
        renew.findViewById(R.id.rent_order_time_yue).performClick();
        // This screen formats the total with one decimal ("60.0"), unlike the rent order screen's
        // "60.00".
        assertEquals("总计: ¥60.0", text(renew, R.id.renewal_order_total));
        click(renew, R.id.renewal_order_go);
        payPassword("123456");
        // 641.00 after withBattery("2"), less 60.00, gives 581.00.
        waitFor(() -> "581.00".equals(api().balance(phone)));
        assertEquals(end + 30 * 86400, call(CONFIG.MY_BATTERY, auth()).getJSONObject("data").getLongValue("end_time"));
    }

    /** Overdue: the fee is paid by balance before the return is reserved */
    @Test
    public void overdueFeePaidBeforeReturn() {
        String phone = withBattery("1");
        // The server clock is moved three days past the term end. finally moves it back so a
        // failure here can't leave other tests overdue.
        api().advanceClock(3 * 86400);
        try {
            overdueFee(phone);
        } finally {
            api().advanceClock(-3 * 86400);
        }
    }

    /**
     * Pays the overdue fee with the balance and checks that the return continues. A 6.00 fee
     * leaving 692.00 means the balance was 698.00 before.
     */
    private void overdueFee(String phone) {
        QuitOrderActivity quit = start(QuitOrderActivity.class, new Intent(app, QuitOrderActivity.class).putExtra("wang_id", "1"));
        // When a fee is due, the button text changes to 交滞纳金 once the screen has loaded.
        waitFor(() -> "交滞纳金".equals(text(quit, R.id.quit_order_go)));
        assertEquals("¥6.00", right(quit, R.id.quit_order_money));
        click(quit, R.id.quit_order_go);
        payPassword("123456");
        waitLater(quit::isFinishing);
        assertEquals("692.00", api().balance(phone));
        Intent zujin = next(quit);
        assertEquals(QuitZuJinActivity.class.getName(), zujin.getComponent().getClassName());
        // The point id is carried on to the return screen unchanged.
        assertEquals("1", zujin.getStringExtra("wang_id"));
    }

    /** No battery to return: the fee screen has no detail and its button stays put */
    @Test
    public void returnWithoutBattery() {
        // A new user has no battery, so the screen only toasts.
        newUser();
        QuitOrderActivity quit = start(QuitOrderActivity.class, new Intent(app, QuitOrderActivity.class).putExtra("wang_id", "1"));
        waitForToast("您暂未安装电池");
        click(quit, R.id.quit_order_go);
        // With nothing loaded, the button starts no activity and next returns null.
        assertNull(next(quit));
    }

    /** A done change opens its damage detail, whose picture opens the big-picture pager; an install has none */
    @Test
    public void damageDetailAndPictures() {
        String phone = withBattery("2");
        String install = api().latestOrder(phone);
        // A change at point 5 (type 2) with an empty term, since a change has no rental term.
        String change = reserved("5", 2, "");
        api().markServed(change, "外壳右侧有划痕");
        // The change is confirmed through the API, so the records already list it as 已完成.
        call(CONFIG.CONFIRM_ORDER, auth("type", "2", "order_id", change));
        YuYueRecordActivity records = start(YuYueRecordActivity.class, new Intent(app, YuYueRecordActivity.class).putExtra("type", "2"));
        YuYueRecordFragment tab = shownTab(records);
        waitFor(() -> find(tab.mRvListCommon, "已完成") != null);
        // Tapping the done row opens the damage detail for that order.
        tap(tab.mRvListCommon, "已完成");
        BaoSunDetailActivity detail = start(BaoSunDetailActivity.class, next(records));
        waitFor(() -> "外壳右侧有划痕".equals(detail.mBaosunContent.getRightString()));
        Intent pictures = next(detail, R.id.baosun_img);
        // The picture path is built from the change's order id.
        assertEquals("/uploads/baosun/" + change + ".png", pictures.getStringArrayListExtra("imageUrls").get(0));
        ImagePagerActivity pager = start(ImagePagerActivity.class, pictures);
        // The current index and the total are separate views; joined, they read "1/1".
        assertEquals("1/1", text(pager, R.id.image_viewpager_current) + text(pager, R.id.image_viewpager_size));
        waitFor(() -> ((ImageView) pager.findViewById(R.id.image)).getDrawable() != null);
        // A click on the pager background closes it.
        click(pager, R.id.iameg_viewpager_bg);
        assertTrue(pager.isFinishing());

        // An install (type "1") has no damage report, so only the toast appears.
        start(BaoSunDetailActivity.class, new Intent(app, BaoSunDetailActivity.class).putExtra("order_id", install).putExtra("type", "1"));
        waitForToast("暂无报损信息");
    }

    // ---- helpers ----

    // Served installs and changes take full batteries for good: 4 at point 2 (one stays), 4 at point 5, 1 of product 2 at
    // point 6 (WalletTest takes the other); none at point 1.

    /** a new user with a battery installed at point 2 for the term */
    private String withBattery(String term) {
        // Reserves an install at point 2 for the given term and serves it at once, so the user
        // ends with a battery.
        String phone = withDeposit();
        api().markServed(reserved("2", 1, term), "电池外观完好，无损坏");
        return phone;
    }

    private RentOrderActivity rentOrder(String point, String type) {
        // The point goes in the "id" extra and the order kind in "type"; "1" is an install and "2"
        // a change, as the change flow above shows.
        return start(RentOrderActivity.class, new Intent(app, RentOrderActivity.class).putExtra("id", point).putExtra("type", type));
    }

    /** the code screen as the home banner opens it, after its first poll */
    private YuYueCodeActivity code(String id) {
        // Opens the screen with the same extras as the banner, "type" "1" and the order id.
        YuYueCodeActivity code = start(YuYueCodeActivity.class, new Intent(app, YuYueCodeActivity.class)
                .putExtra("type", "1").putExtra("order_id", id));
        later();
        // The first poll is done once mInfoBean is filled, so reads made after this see server
        // data.
        waitFor(() -> code.mInfoBean != null);
        return code;
    }

    /** the records tab on screen */
    private static YuYueRecordFragment shownTab(YuYueRecordActivity records) {
        // The tab is the fragment whose user-visible hint is set. If none is, the test fails with
        // an AssertionError instead of a null.
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return (YuYueRecordFragment) fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** the product list, loaded */
    private RentActivity products() {
        RentActivity rent = start(RentActivity.class);
        // Waiting for a known product row ensures the list has loaded before any tap.
        waitFor(() -> find(rent.mRentRv, "60V 24Ah 锂电池") != null);
        return rent;
    }

    private static Intent next(Activity activity, int button) {
        // Clicks the button, then returns the intent that click started, or null if it started
        // none.
        click(activity, button);
        return next(activity);
    }

    private static String right(Activity activity, int id) {
        // Reads the right-hand text of a SuperTextView, where the money and detail values are
        // shown.
        return ((SuperTextView) activity.findViewById(id)).getRightString();
    }

    private static String text(Dialog dialog, int id) {
        // Reads a TextView's text inside a dialog, such as a confirmation message.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
