/*
 * Drives the account screens against the test server by typing into fields, clicking and waiting
 * for toasts, then checks the login state stored in SPUtils and the records the server keeps.
 * Refusal cases read the toast straight away when validation stops the flow before any request;
 * cases that reach the server wait for the reply. New numbers come from freshPhone, so
 * registrations do not clash with the seeded user.
 */
package com.brilevia.batteryleasing.ui.common;

import android.content.Intent;
import android.widget.CheckBox;

import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.ui.home.MainActivity;
import com.brilevia.batteryleasing.ui.mine.UserInfoActivity;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.sp.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and out, register, forgotten password. */
public class AccountTest extends AppTestCase {

    @Test
    public void logInAndOut() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_pwd, PASSWORD);
        click(login, R.id.login_button);
        // The login reply arrives on OkHttp threads, so the toast is awaited, not read at once.
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("login", SPUtils.getLogin(app));
        // The stored id must match the one the server gave this phone.
        assertEquals(api().userId(PHONE), SPUtils.getId(app));
        assertEquals(PHONE, SPUtils.getPhone(app));

        UserInfoActivity info = start(UserInfoActivity.class);
        click(info, R.id.quit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirms the logout dialog by its button text.
        tap(decor(), "确定");
        assertEquals("", SPUtils.getLogin(app));
        assertEquals("", SPUtils.getToken(app));
        Intent home = next(info);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home screen must be started with CLEAR_TOP so the screens above it close.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_button);
        // Empty fields are refused before any request, so the toast is already there.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, PHONE);
        click(login, R.id.login_button);
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pwd, "654321");
        click(login, R.id.login_button);
        // This refusal comes from the server, so it must be awaited.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.getLogin(app));
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_register);
        // The same intent is kept so the result at the end can be matched to it.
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
        // The countdown rounds its first tick up to 60 seconds.
        assertEquals("60秒后重新获取", text(register, R.id.register_get_ver_code));
        type(register, R.id.register_ver_code, api().smsCode(phone));
        type(register, R.id.register_pwd, "abc123");
        type(register, R.id.register_re_pwd, "abc123");
        ((CheckBox) register.findViewById(R.id.rb_activity_register)).setChecked(true);
        click(register, R.id.register_button);
        // waitLater moves the clock forward each round, so delayed steps after the reply get to
        // run.
        waitLater(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // call asserts status "1", which shows the new password was stored.
        call(CONFIG.LOGIN, "mobile", phone, "password", "abc123");

        // the login screen gets the new number back
        Intent back = shadowOf(register).getResultIntent();
        // The result is handed to the login screen by hand, paired with the intent that opened the
        // register screen.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), back);
        assertEquals(phone, text(login, R.id.login_phone));
    }

    @Test
    public void registerRefusals() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_phone, "1234567890");
        click(register, R.id.register_get_ver_code);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // No code stored for the number shows that the format check stopped the request.
        assertNull(api().smsCode("1234567890"));

        String phone = freshPhone();
        type(register, R.id.register_phone, phone);
        // A code the server never sent, so the server refuses it.
        type(register, R.id.register_ver_code, "000000");
        type(register, R.id.register_pwd, "abc123");
        type(register, R.id.register_re_pwd, "abc123");
        click(register, R.id.register_button);
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.rb_activity_register)).setChecked(true);
        // Moves the clock a second so the single-click guard lets the same button through again.
        later();
        click(register, R.id.register_button);
        waitForToast("验证码错误");
        // The refused registration must leave no user behind.
        assertNull(api().userId(phone));
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPassword() {
        // newUser registers a fresh number and logs it in.
        String phone = newUser();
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
        waitLater(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password must succeed.
        call(CONFIG.LOGIN, "mobile", phone, "password", "new456");
    }
}
