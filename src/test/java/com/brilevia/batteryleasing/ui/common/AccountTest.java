package com.brilevia.batteryleasing.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.ui.home.MainActivity;
import com.brilevia.batteryleasing.ui.mine.UserInfoActivity;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.sp.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import server.LeaseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-9: log in and out, register, forgotten password. */
public class AccountTest extends AppTestCase {

    @Test
    public void logInAndOut() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_pwd, PASSWORD);
        click(login, R.id.login_button);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("login", SPUtils.getLogin(app));
        assertEquals(api().userId(PHONE), SPUtils.getId(app));
        assertEquals(PHONE, SPUtils.getPhone(app));

        UserInfoActivity info = start(UserInfoActivity.class);
        click(info, R.id.quit);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        clickIn(ask, R.id.tv_message_confirm);
        assertEquals("", SPUtils.getLogin(app));
        assertEquals("", SPUtils.getToken(app));
        Intent home = next(info);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_button);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, PHONE);
        click(login, R.id.login_button);
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pwd, "654321");
        click(login, R.id.login_button);
        waitForToast("密码错误");
        type(login, R.id.login_phone, freshPhone());
        click(login, R.id.login_button);
        waitForToast("该手机号未注册");
        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.getLogin(app));
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_register);
        Intent toRegister = next(login);
        RegisterActivity register = start(RegisterActivity.class, toRegister);
        click(register, R.id.login_xieyi_tv);
        Intent page = next(register);
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("示例用户服务协议", page.getStringExtra(CommonWebActivity.TITLE));
        click(register, R.id.login_yinsi_tv);
        assertTrue(next(register).getStringExtra(CommonWebActivity.URL).endsWith("/index/entran/agree"));

        String phone = freshPhone();
        type(register, R.id.register_phone, phone);
        click(register, R.id.register_get_ver_code);
        waitForToast("验证码已发送");
        assertEquals("60秒后重新获取", text(register, R.id.register_get_ver_code));
        type(register, R.id.register_ver_code, api().smsCode(phone));
        type(register, R.id.register_pwd, "abc123");
        type(register, R.id.register_re_pwd, "abc123");
        ((CheckBox) register.findViewById(R.id.rb_activity_register)).setChecked(true);
        click(register, R.id.register_button);
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // the login screen gets the new number back and logs the new user in
        Intent back = shadowOf(register).getResultIntent();
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), back);
        assertEquals(phone, text(login, R.id.login_phone));
        type(login, R.id.login_pwd, "abc123");
        click(login, R.id.login_button);
        waitForToast("登录成功");
        assertEquals(api().userId(phone), SPUtils.getId(app));
    }

    @Test
    public void registerRefusals() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_phone, "1234567890");
        click(register, R.id.register_get_ver_code);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(api().smsCode("1234567890"));

        String phone = freshPhone();
        type(register, R.id.register_phone, phone);
        type(register, R.id.register_ver_code, "000000");
        type(register, R.id.register_pwd, "abc123");
        type(register, R.id.register_re_pwd, "abc123");
        click(register, R.id.register_button);
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.rb_activity_register)).setChecked(true);
        tap(register, R.id.register_button);
        waitForToast("验证码错误");
        assertNull(api().userId(phone));
        type(register, R.id.register_phone, PHONE);
        tap(register, R.id.register_button);
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPassword() {
        String phone = newUser(api());
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_forget);
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, next(login));
        type(forget, R.id.forget_pwd_phone, phone);
        click(forget, R.id.forget_pwd_get_ver_code);
        waitForToast("验证码已发送");
        type(forget, R.id.forget_pwd_ver_code, api().smsCode(phone));
        type(forget, R.id.forget_pwd, "new456");
        type(forget, R.id.forget_pwd_re, "new456");
        click(forget, R.id.forget_pwd_button);
        await(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("密码错误", call("Login.UserLogin", "mobile", phone, "password", PASSWORD).getString("message"));

        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, "new456");
        click(login, R.id.login_button);
        waitForToast("登录成功");
        assertEquals(api().userId(phone), SPUtils.getId(app));
    }

    // ---- helpers, also used by the mine screens' tests ----

    public static String freshPhone() {
        return String.format("13%09d", new Random().nextInt(1000000000));
    }

    /** calls the API the way the screens do; answers {"status","message","data"} */
    public static JSONObject call(String service, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(CONFIG.HOME_URL + service)
                .post(form.build()).build()).execute()) {
            return JSON.parseObject(reply.body().string()).getJSONObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** registers a fresh user with the test password; answers the phone number */
    public static String newUser(LeaseApi api) {
        String phone = freshPhone();
        call("Login.SendSmsDy", "mobile", phone);
        JSONObject reply = call("Login.Zhuce", "mobile", phone, "password", PASSWORD, "repassword", PASSWORD,
                "phoneCode", api.smsCode(phone));
        assertEquals(reply.getString("message"), "1", reply.getString("status"));
        return phone;
    }

    /** runs the main looper with its clock going on (the screens' delayed steps) until the condition holds */
    public static void await(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** a click after the single-click guard's interval */
    public static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(activity, id);
    }

    public static void clickIn(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** chooses an entry of the bottom menu dialog shown last */
    public static void choose(int position) {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        RecyclerView list = menu.findViewById(R.id.rv_menu_list);
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
