/*
 * Tests behaviour that lives in views and dialogs, advancing the main looper's clock with idleFor
 * instead of waiting in real time. PayPwdDialog must post a PayMessage on the default EventBus
 * only when its input reaches six characters, then close. The forget-password code button must
 * count down from 60 seconds and come back. A click on the same view right after another must be
 * dropped. A reservation code screen that has been stopped must still expire after 30 minutes,
 * finish, and leave the order's status at "3" on the server.
 */
package com.brilevia.batteryleasing.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.message.PayMessage;
import com.brilevia.batteryleasing.ui.common.ForgetPwdActivity;
import com.brilevia.batteryleasing.ui.common.RegisterActivity;
import com.brilevia.batteryleasing.ui.mine.RechargeActivity;
import com.brilevia.batteryleasing.ui.rent.YuYueCodeActivity;
import com.brilevia.batteryleasing.view.dialog.PayPwdDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the screens: the pay-password dialog, the code button's and the reservation's
 * countdowns, the single-click guard of the woven click handlers.
 */
public class ViewRulesTest extends AppTestCase {

    /** stands for the paying screen: receives what the dialog posts */
    public static class Payer {
        /**
         * Holds each posted password in order, so the test sees both how many posts there were and
         * what they carried.
         */
        final List<String> pwds = new ArrayList<>();

        /**
         * EventBus's default posting mode delivers on the posting thread, so the list is filled
         * before append returns.
         */
        @Subscribe
        public void onPay(PayMessage message) {
            pwds.add(message.getPayPwd());
        }
    }

    @Test
    public void payPasswordPostsOnlyWhenSixDigits() {
        Payer payer = new Payer();
        // Unregistered in finally so that a failed assertion does not leave this subscriber on the
        // shared default bus.
        EventBus.getDefault().register(payer);
        try {
            new PayPwdDialog.Builder(start(RechargeActivity.class)).show();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText input = dialog.findViewById(R.id.et_pay_pwd_input);
            // Five characters are entered: nothing is posted and the dialog stays open.
            for (char c : "12345".toCharArray()) {
                input.getText().append(c);
            }
            assertTrue(payer.pwds.isEmpty());
            assertTrue(dialog.isShowing());
            input.getText().append('6');
            // The list printing as "[123456]" proves there was exactly one post, and that it
            // carried all six characters.
            assertEquals("[123456]", payer.pwds.toString());
            assertFalse(dialog.isShowing());
        } finally {
            EventBus.getDefault().unregister(payer);
        }
    }

    @Test
    public void codeButtonCountsDownThenComesBack() {
        Activity forget = start(ForgetPwdActivity.class);
        TextView button = forget.findViewById(R.id.forget_pwd_get_ver_code);
        type(forget, R.id.forget_pwd_phone, freshPhone());
        click(forget, R.id.forget_pwd_get_ver_code);
        // The code request completes asynchronously; the countdown checks start once the button is
        // disabled.
        waitFor(() -> !button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());
        // After 25 of the 60 seconds, the button shows 60 − 25 = 35.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("35秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        // The remaining 35 seconds bring the total to 60, and the button gets its label back and
        // becomes enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void secondClickRightAfterTheFirstIsDropped() {
        Activity register = start(RegisterActivity.class);
        click(register, R.id.register_get_ver_code);
        assertEquals("请填写你的手机号", ShadowToast.getTextOfLatestToast());
        // This click comes before the clock has moved, so SingleClickAspect sees it within
        // INTERVAL (1000 ms) and drops it. No second toast appears.
        click(register, R.id.register_get_ver_code);
        assertEquals(1, ShadowToast.shownToastCount());
        later();
        // This click counts only if later() let SystemClock.elapsedRealtime move at least INTERVAL
        // past the first passed click.
        click(register, R.id.register_get_ver_code);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void reservationExpiryCancelsItAndClosesTheCode() {
        withDeposit();
        String order = reserved("1", 1, "1");
        // setup drives the screen through create, start and resume with the type and order_id
        // extras the screen reads.
        ActivityController<YuYueCodeActivity> screen = Robolectric.buildActivity(YuYueCodeActivity.class,
                new Intent(app, YuYueCodeActivity.class).putExtra("type", "1").putExtra("order_id", order)).setup();
        YuYueCodeActivity code = screen.get();
        later();
        // Shows that the count began at 30 minutes, whether or not a second has already ticked.
        waitFor(() -> text(code, R.id.yuyue_code_count).matches("(30:00|29:..)"));
        later();
        // 离开界面后轮询停止，倒计时照走，30 分钟到期
        screen.pause().stop();
        // Thirty minutes on the main looper's clock bring the countdown to zero while the screen
        // is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(ShadowToast.showedToast("订单超时"));
        waitFor(code::isFinishing);
        assertEquals("3", api().orderStatus(order));
    }
}
