/*
 * Checks app rules under Robolectric, each through the screen or utility that applies it. It
 * covers which server statuses MessageUtils.checkStatus lets through and when it shows a toast,
 * and how MyStringCallback handles a refused call, a reply with no body and an HTTP error. It also
 * covers what SPUtils writes to preferences, how the recharge amount field filters keystrokes, and
 * that forms with an empty field show a toast without sending a request. The helpers reply and
 * callback share a one-element array, which onSuccess fills and the waiting test thread reads.
 */
package com.brilevia.batteryleasing.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.ui.common.ForgetPwdActivity;
import com.brilevia.batteryleasing.ui.common.LoginActivity;
import com.brilevia.batteryleasing.ui.common.RegisterActivity;
import com.brilevia.batteryleasing.ui.mine.ModifyNickNameActivity;
import com.brilevia.batteryleasing.ui.mine.RechargeActivity;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on: server statuses, failed replies, stored user data, money input,
 * forms sent with an empty field.
 */
public class RulesTest extends AppTestCase {

    @Test
    public void onlyStatusOneAndEightPass() {
        // Of the four statuses tried, "1" and "8" return true and leave the toast count at 0. "0"
        // and "7" return false and show the passed message as the latest toast.
        Activity activity = start(LoginActivity.class);
        assertTrue(MessageUtils.checkStatus(activity, "1", "登录成功"));
        assertTrue(MessageUtils.checkStatus(activity, "8", "服务已完成"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(MessageUtils.checkStatus(activity, "0", "密码错误"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MessageUtils.checkStatus(activity, "7", "服务器无响应"));
        assertEquals("服务器无响应", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRepliesReachTheScreen() throws Throwable {
        Activity activity = start(LoginActivity.class);
        // 接口框架的拒绝（未知服务 ret 400）：status "0" 和服务器的 msg
        Map<String, Object> refused = JsonUtils.convertJsonToMap(reply(activity, CONFIG.HOME_URL + "Nothing.here"));
        // String.valueOf lets the check pass whether the parsed map holds the status as a String
        // or as a number.
        assertEquals("0", String.valueOf(refused.get("status")));
        assertEquals("非法请求：服务Nothing.here不存在", String.valueOf(refused.get("message")));

        // 没有 body 的回复：固定的 status 7
        okhttp3.Response noBody = new okhttp3.Response.Builder().code(200).message("OK").protocol(Protocol.HTTP_1_1)
                .request(new okhttp3.Request.Builder().url(CONFIG.LOGIN).build()).build();
        // The response is built by hand with no body, so convertResponse runs directly with no
        // network call. The array passed in is never read, because onSuccess is not reached here.
        Map<String, Object> none = JsonUtils.convertJsonToMap(callback(activity, new String[1]).convertResponse(noBody));
        assertEquals("7", String.valueOf(none.get("status")));
        assertEquals("服务器无响应", String.valueOf(none.get("message")));

        // HTTP 错误：提示“加载失败”
        HttpUtils.getInstance().postPhp(CONFIG.URL + "/no/such/page", "rules").execute(callback(activity, new String[1]));
        // execute with a callback runs asynchronously, so the test must wait until a dialog exists
        // before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("加载失败", ((TextView) tip.findViewById(R.id.tv_tip_load_text)).getText().toString());
    }

    /**
     * Posts to the url and waits until onSuccess stores the raw body in body[0], then returns it
     * unparsed. A one-element array is used because the anonymous callback can only write through
     * an effectively final reference.
     */
    private static String reply(Activity activity, String url) {
        String[] body = new String[1];
        HttpUtils.getInstance().postPhp(url, "rules").execute(callback(activity, body));
        waitFor(() -> body[0] != null);
        return body[0];
    }

    /**
     * Only onSuccess is overridden, so MyStringCallback's own error handling still runs. The
     * HTTP-error case in failedRepliesReachTheScreen relies on this to get its tip dialog. body
     * needs a length of at least 1.
     */
    private static MyStringCallback callback(Activity activity, String[] body) {
        return new MyStringCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }
        };
    }

    @Test
    public void storedUserDataIsEncryptedAndMissingIsNull() {
        // 每日公告按 null 判断是否弹过
        assertNull(SPUtils.getNotice());
        // The phone must read as null before anything is stored.
        assertNull(SPUtils.getPhone(app));
        SPUtils.setPhone(app, PHONE);
        SPUtils.setNick(app, "演示用户");
        // Scans every value in the super_go preferences file. This proves only that neither the
        // phone nor the nickname is stored as plain text.
        for (Object stored : app.getSharedPreferences("super_go", Context.MODE_PRIVATE).getAll().values()) {
            assertFalse(String.valueOf(stored).contains(PHONE) || String.valueOf(stored).contains("演示用户"));
        }
        // Reading back gives the original nickname, so whatever SPUtils writes can be turned back
        // into it.
        assertEquals("演示用户", SPUtils.getNick(app));
        // 登录页读回保存的手机号
        assertEquals(PHONE, text(start(LoginActivity.class), R.id.login_phone));
        // After clear, the phone reads as null again.
        SPUtils.clear(app);
        assertNull(SPUtils.getPhone(app));
    }

    @Test
    public void moneyInputKeepsTwoDecimals() {
        // Each pair is typed input followed by the text the field must end with. "12.345" drops
        // the third decimal, and "1.2.3" drops the second dot. ".5" drops the leading dot, "007"
        // keeps only the first zero, and "8a9" drops the letter.
        EditText amount = start(RechargeActivity.class).findViewById(R.id.recharge_num);
        String[][] typed = {{"12.345", "12.34"}, {"1.2.3", "1.23"}, {".5", "5"}, {"007", "0"}, {"8a9", "89"}};
        for (String[] t : typed) {
            amount.getText().clear();
            for (char c : t[0].toCharArray()) {
                // Characters go in one at a time at the cursor, so the field's filtering sees each
                // keystroke as it would during typing.
                amount.getText().insert(amount.getSelectionEnd(), String.valueOf(c));
            }
            // The typed input is the failure message, so a failing case names itself.
            assertEquals(t[0], t[1], amount.getText().toString());
        }
    }

    @Test
    public void emptyFieldsGetTheScreensToastAndSendNothing() {
        // The OkHttp dispatcher's executor counts every call it has scheduled. An equal count at
        // the end shows that none of the three forms dispatched a request.
        long sent = ((ThreadPoolExecutor) OkGo.getInstance().getOkHttpClient().dispatcher().executorService()).getTaskCount();

        Activity register = start(RegisterActivity.class);
        // Phone and both passwords are filled in, and the verification code is left empty.
        type(register, R.id.register_phone, "13912345678");
        type(register, R.id.register_pwd, PASSWORD);
        type(register, R.id.register_re_pwd, PASSWORD);
        click(register, R.id.register_button);
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());

        Activity forget = start(ForgetPwdActivity.class);
        // Only the phone is filled in; the expected toast is the one this screen shows first.
        type(forget, R.id.forget_pwd_phone, PHONE);
        click(forget, R.id.forget_pwd_button);
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());

        loggedIn();
        Activity nickname = start(ModifyNickNameActivity.class);
        // A single space is entered as the nickname.
        type(nickname, R.id.modify_nick_name_et, " ");
        click(nickname, R.id.modify_nick_name_save);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        assertEquals(sent, ((ThreadPoolExecutor) OkGo.getInstance().getOkHttpClient().dispatcher().executorService()).getTaskCount());
    }
}
