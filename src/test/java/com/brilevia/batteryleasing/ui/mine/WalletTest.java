/*
 * Robolectric tests cover the money and extra screens: the wallet with recharge and withdrawal,
 * coin-to-balance conversion, the share poster, the user's installed battery and the web pages
 * behind several entries. Tests set balances, coins and orders on the fake server through api().
 * They drive the screens' views and then read back both what the screens show and what the server
 * now holds, so each action is checked on both sides. web() follows an entry to the web screen and
 * fetches the URL it loaded over HTTP to confirm the page answers.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.webkit.WebView;

import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.ui.common.CommonWebActivity;
import com.brilevia.batteryleasing.ui.common.ModifyPayPwdActivity;
import com.brilevia.batteryleasing.ui.common.RegisterActivity;
import com.brilevia.batteryleasing.ui.home.MainActivity;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.sp.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, share poster, my battery, web pages. */
public class WalletTest extends AppTestCase {

    @Test
    public void walletShowsBalanceAndRechargeStopsUnpaid() {
        String phone = newUser();
        api().setBalance(phone, "100");
        WalletActivity wallet = start(WalletActivity.class);
        waitFor(() -> text(wallet, R.id.wallet_num).equals("100.00"));
        click(wallet, R.id.wallet_recharge);
        RechargeActivity recharge = start(RechargeActivity.class, next(wallet));

        // 金额或方式没填：提示，不下单
        click(recharge, R.id.recharge_button);
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.recharge_num, "50");
        click(recharge, R.id.recharge_button);
        assertEquals("支付方式不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt creates an order on the server.
        assertNull(api().latestOrder(phone));

        // 微信没装：下了单但不付
        recharge.findViewById(R.id.recharge_wechat).performClick();
        click(recharge, R.id.recharge_button);
        // Without WeChat installed, the order is created but not paid, and the balance stays at
        // 100.00.
        waitForToast("您的手机尚未安装微信");
        String order = api().latestOrder(phone);
        assertEquals("100.00", api().balance(phone));

        // 网关通知到账后，充值明细里有这一笔
        assertTrue(api().payNotify(order));
        tap(recharge.getWindow().getDecorView(), "充值明细");
        RechargeDetailActivity detail = start(RechargeDetailActivity.class, next(recharge));
        waitFor(() -> screen(detail).contains("+50.00元"));
    }

    @Test
    public void withdrawAsksThePayPassword() {
        String phone = verifiedUser();
        api().setBalance(phone, "100");
        WithDrawActivity withdraw = start(WithDrawActivity.class);
        waitFor(() -> text(withdraw, R.id.withdraw_yue).equals("余额:100.00元"));
        assertEquals("zs@alipay.example", text(withdraw, R.id.withdraw_alipay_num));
        type(withdraw, R.id.withdraw_num, "30");
        click(withdraw, R.id.withdraw_button);
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());

        // 本机没设过支付密码：提示并可前往设置
        SPUtils.setPaypwd(app, "");
        click(withdraw, R.id.recharge_alipay);
        later();
        click(withdraw, R.id.withdraw_button);
        assertEquals("您暂未设置支付密码", ShadowToast.getTextOfLatestToast());
        tap(decor(), "确定");
        assertEquals(ModifyPayPwdActivity.class.getName(), next(withdraw).getComponent().getClassName());

        // 支付密码错了：服务器的提示，余额不动
        SPUtils.setPaypwd(app, "paypwd");
        later();
        click(withdraw, R.id.withdraw_button);
        payPassword("654321");
        waitForToast("支付密码错误");
        // The wrong password leaves the balance unchanged.
        assertEquals("100.00", api().balance(phone));

        later();
        click(withdraw, R.id.withdraw_button);
        payPassword(PASSWORD);
        waitLater(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // A withdrawal of 30 from 100 leaves 70.00.
        assertEquals("70.00", api().balance(phone));

        // 提现明细和余额明细
        WithdrawDetailActivity records = start(WithdrawDetailActivity.class);
        waitFor(() -> screen(records).contains("-30.00元"));
        // The withdrawal record shows the method and the account it pays to, and it stays under
        // review.
        assertTrue(screen(records).contains("支付宝|zs@alipay.example|"));
        assertTrue(screen(records).contains("审核中"));
        YuEDetailActivity balance = start(YuEDetailActivity.class);
        waitFor(() -> screen(balance).contains("提现|"));
        assertTrue(screen(balance).contains("-30.00"));
    }

    @Test
    public void withdrawWaitsForTheProfile() {
        String phone = verifiedUser();
        // logged in on another phone: this one's token is refused
        call(CONFIG.LOGIN, "mobile", phone, "password", PASSWORD);
        WithDrawActivity withdraw = start(WithDrawActivity.class);
        waitForToast("登录已过期，请重新登录");
        // With the profile not loaded, choosing the payout method opens nothing.
        click(withdraw, R.id.recharge_alipay);
        assertNull(next(withdraw));
    }

    @Test
    public void coinsTransferToBalance() {
        String phone = newUser();
        api().setCoins(phone, "20");
        BiDetailActivity coins = start(BiDetailActivity.class);
        waitFor(() -> text(coins, R.id.bi_yue).equals("20"));
        click(coins, R.id.bi_zhuanhua);
        ChangeActivity change = start(ChangeActivity.class, next(coins));
        // The conversion rate shown is "1", so 5 coins become a balance of 5.00.
        waitFor(() -> text(change, R.id.change_lv).equals("1"));
        assertEquals("20", text(change, R.id.change_yue));

        click(change, R.id.change);
        assertEquals("转换金额不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_num, "50");
        later();
        click(change, R.id.change);
        // Asking for 50 coins with only 20 held is refused by the server with a toast.
        waitForToast("币不足");

        type(change, R.id.change_num, "5");
        later();
        click(change, R.id.change);
        waitLater(change::isFinishing);
        assertEquals("转换成功", ShadowToast.getTextOfLatestToast());
        // 20 − 5 leaves 15 coins, and the balance grows from 0 to 5.00.
        assertEquals("15", api().coins(phone));
        assertEquals("5.00", api().balance(phone));
        // 转换后币明细刷新
        waitFor(() -> text(coins, R.id.bi_yue).equals("15") && screen(coins).contains("币转余额|-5|"));
        YuEDetailActivity balance = start(YuEDetailActivity.class);
        waitFor(() -> screen(balance).contains("币转余额|+5.00|"));
    }

    @Test
    public void posterShowsAndWeChatShareIsNotInstalled() {
        loggedIn();
        PosterActivity poster = start(PosterActivity.class);
        waitFor(() -> poster.mPosterImg.getDrawable() != null);
        tap(poster.getWindow().getDecorView(), "分享");
        assertEquals("您的手机尚未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterSharedToWeChat() {
        // a WeChat whose signature WeChat's API refuses: the share runs up to the API's send
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package under WeChat's name with a made-up signature counts as installed, so the share
        // goes as far as the SDK's send.
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(wechat);

        // no poster (not logged in): 分享 offers nothing
        PosterActivity none = start(PosterActivity.class);
        waitForToast("请先登录");
        tap(none.getWindow().getDecorView(), "分享");
        // Without a poster, tapping "分享" opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        loggedIn();
        PosterActivity poster = start(PosterActivity.class);
        waitFor(() -> poster.mPosterImg.getDrawable() != null);
        tap(poster.getWindow().getDecorView(), "分享");
        tap(decor(), "微信好友");
        // The share is done once the SDK has logged a sendReq under its tag.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
    }

    @Test
    public void myBatteryShowsTheInstalledBattery() {
        verifiedUser();
        start(MyBatteryActivity.class);
        waitForToast("您暂未租用电池");

        // 交押金、预约安装并付租金，网点装上电池（开封新区换电站：别的测试不数它的电池）
        pay(1, call(CONFIG.DEPOSIT, auth("dian_id", "2")));
        // The battery is installed at point "2", and markServed records the point's check of the
        // battery.
        String install = reserved("6", 1, "2");
        assertTrue(api().markServed(install, "电池外观完好，无损坏"));

        MyBatteryActivity battery = start(MyBatteryActivity.class);
        waitFor(() -> battery.mMyBatteryName.getRightString().equals("60V 24Ah 锂电池"));
        assertTrue(battery.mMyBatteryNum.getRightString().startsWith("DC6"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        assertEquals(day.format(new Date()), battery.mMyBatteryStart.getRightString());
        // The lease runs 30 days: 30 × 86,400,000 ms = 2,592,000,000 ms. That is more than int's
        // limit of 2,147,483,647, so the long literal keeps the product from overflowing.
        assertEquals(day.format(new Date(System.currentTimeMillis() + 30 * 86400000L)), battery.mMyBatteryEnd.getRightString());
    }

    @Test
    public void webPagesShowTheirTitleAndPage() {
        loggedIn();
        MineAcitvity mine = start(MineAcitvity.class);
        web(mine, R.id.mine_huodong, "活动");
        web(mine, R.id.mian_help, "帮助");
        web(mine, R.id.mine_about, "关于我们");
        RegisterActivity register = start(RegisterActivity.class);
        web(register, R.id.login_xieyi_tv, "示例用户服务协议");
        web(register, R.id.login_yinsi_tv, "隐私政策");
        web(start(MainActivity.class), R.id.home_new_user, "新手教程");
    }

    /** the entry opens the web screen with its title; the URL it loads answers a page */
    private void web(Activity from, int entry, String title) {
        click(from, entry);
        Activity web = start(CommonWebActivity.class, next(from));
        // The web screen's title must appear on the screen.
        assertTrue(screen(web).contains(title));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL the WebView last loaded is fetched with OkHttp and must answer 200. The URL is
        // the assertion's message, and try-with-resources closes the response.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, page.code());
        } catch (IOException e) {
            // web() declares no IOException, so a failed fetch is rethrown as an AssertionError
            // and fails the test.
            throw new AssertionError(e);
        }
    }

}
