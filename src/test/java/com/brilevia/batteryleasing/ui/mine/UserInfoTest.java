/*
 * Robolectric tests cover the account screens: the mine screen's figures and entries, the
 * user-info screen's nickname, avatar and passwords, and real-name verification with ID photos.
 * Each test creates a user through the test base and drives the screens' views. It answers camera
 * and picker requests by handing back prepared results. It then checks the toast, the next started
 * intent, the value stored through SPUtils, or the user record that user() reads back from the
 * server. png() supplies the picture bytes that every picker or camera result carries.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperTextView;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.AppTestCase;
import com.brilevia.batteryleasing.ui.common.CommonWebActivity;
import com.brilevia.batteryleasing.ui.common.ModifyPayPwdActivity;
import com.brilevia.batteryleasing.ui.rent.JiuYuanRecordActivity;
import com.brilevia.batteryleasing.ui.rent.RentActivity;
import com.brilevia.batteryleasing.ui.rent.YuYueRecordActivity;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.sp.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine screen, user info (avatar, nickname, passwords), real-name verification. */
public class UserInfoTest extends AppTestCase {

    @Test
    public void mineScreen() {
        String phone = newUser();
        // A balance stored as "12.5" is shown with two decimals and a currency sign, as "¥12.50".
        api().setBalance(phone, "12.5");
        api().setCoins(phone, "30");
        MineAcitvity mine = start(MineAcitvity.class);
        waitFor(() -> text(mine, R.id.mine_wallet_num).length() > 0);
        assertEquals("¥12.50", text(mine, R.id.mine_wallet_num));
        assertEquals("30", text(mine, R.id.mine_bi_num));

        // Each row pairs a view id on the mine screen with the activity its click must start.
        // Three different entries all open the shared web screen.
        Object[][] entries = {{R.id.mine_top_img, RentActivity.class}, {R.id.mine_wallet, WalletActivity.class},
                {R.id.mine_bi, BiDetailActivity.class}, {R.id.mine_yuyue, YuYueRecordActivity.class},
                {R.id.mine_jiuyuan, JiuYuanRecordActivity.class}, {R.id.mine_poster, PosterActivity.class},
                {R.id.mine_huodong, CommonWebActivity.class}, {R.id.mian_help, CommonWebActivity.class},
                {R.id.mine_about, CommonWebActivity.class}};
        // Each click is checked against the intent it started before the next entry is clicked.
        for (Object[] entry : entries) {
            click(mine, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), next(mine).getComponent().getClassName());
        }
        // the title bar's right entry: account settings
        View settings = ((ViewGroup) mine.findViewById(R.id.title_tb)).getChildAt(2);
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertTrue(settings.performClick());
        assertEquals(UserInfoActivity.class.getName(), next(mine).getComponent().getClassName());
    }

    @Test
    public void mineTopImageWaitsForTheProfile() {
        String phone = newUser();
        // logged in on another phone: this one's token is refused
        call(CONFIG.LOGIN, "mobile", phone, "password", PASSWORD);
        MineAcitvity mine = start(MineAcitvity.class);
        waitForToast("登录已过期，请重新登录");
        click(mine, R.id.mine_top_img);
        // With the token refused, the profile never loads, and the top image then opens nothing.
        assertNull(next(mine));
    }

    @Test
    public void nicknameAndAvatar() throws IOException {
        newUser();
        UserInfoActivity info = start(UserInfoActivity.class);
        SuperTextView nickname = info.findViewById(R.id.my_info_nickname);
        // A new user starts with the placeholder text shown in place of a nickname.
        waitFor(() -> "暂未设置昵称".equals(nickname.getRightString()));

        click(info, R.id.my_info_nickname);
        ModifyNickNameActivity modify = start(ModifyNickNameActivity.class, next(info));
        type(modify, R.id.modify_nick_name_et, "电池侠");
        click(modify, R.id.modify_nick_name_save);
        waitLater(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the edit screen finishes, the info screen shows the new nickname on the same row.
        waitFor(() -> "电池侠".equals(nickname.getRightString()));

        // 相册 -> the system picker answers with a picture file
        click(info, R.id.user_info_head);
        tap(decor(), "相册");
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        File picture = new File(app.getCacheDir(), "avatar.png");
        // The picture is written to a file in the cache, and the picker's answer points at that
        // file through a file URI.
        Files.write(picture.toPath(), png());
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload counts as done once the locally stored avatar path starts with the server's
        // head-image folder.
        waitLater(() -> SPUtils.getTouxiang(app).startsWith("/uploads/head/"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAndPayPasswords() {
        String phone = newUser();
        UserInfoActivity info = start(UserInfoActivity.class);
        click(info, R.id.my_info_modify_pwd);
        ModifyPwdActivity pwd = start(ModifyPwdActivity.class, next(info));
        type(pwd, R.id.modify_pwd_account, phone);
        click(pwd, R.id.modify_pwd_get_ver_code);
        waitForToast("验证码已发送");
        // The verification code is read from the fake server for this phone number, so the form is
        // sent with the code the server expects.
        type(pwd, R.id.modify_pwd_ver_code, api().smsCode(phone));
        type(pwd, R.id.modify_pwd_password, "abc789");
        click(pwd, R.id.modify_pwd_button);
        waitLater(pwd::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        click(info, R.id.my_info_modify_pay_pwd);
        ModifyPayPwdActivity pay = start(ModifyPayPwdActivity.class, next(info));
        type(pay, R.id.modify_pwd_account, phone);
        click(pay, R.id.modify_pwd_get_ver_code);
        waitForToast("验证码已发送");
        type(pay, R.id.modify_pwd_ver_code, api().smsCode(phone));
        type(pay, R.id.modify_pwd_password, "abcdef");
        type(pay, R.id.modify_pwd_password_sure, "abcdef");
        click(pay, R.id.modify_pwd_button);
        // A pay password made of letters is refused before it reaches the server, since it must be
        // six digits. The digits "654321" are accepted.
        waitForToast("支付密码须为6位数字");
        type(pay, R.id.modify_pwd_password, "654321");
        type(pay, R.id.modify_pwd_password_sure, "654321");
        later();
        click(pay, R.id.modify_pwd_button);
        waitLater(pay::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // last: a login gives the user a new token
        call(CONFIG.LOGIN, "mobile", phone, "password", "abc789");
    }

    @Test
    public void realName() throws IOException {
        newUser();
        UserInfoActivity info = start(UserInfoActivity.class);
        SuperTextView state = info.findViewById(R.id.my_info_realname);
        waitFor(() -> "请认证".equals(state.getRightString()));
        click(info, R.id.my_info_realname);
        RealNameActivity real = start(RealNameActivity.class, next(info));
        type(real, R.id.real_name, "张三");
        type(real, R.id.real_name_idnum, "410102199001011234");
        type(real, R.id.real_name_wechat, "zhangsan_wx");
        type(real, R.id.real_name_alipay, "zhangsan@example.com");

        // front: 拍照 with the ID-card camera; the camera writes the photo where it was asked to
        click(real, R.id.real_name_zheng);
        tap(decor(), "拍照");
        IntentForResult camera = shadowOf(real).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names the URI where the photo is to be written.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Registering the PNG bytes at that URI makes the app read a picture there, as if the
        // camera had saved one.
        shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(png()));
        // The result intent is empty because the photo is read from the output URI, not from the
        // result.
        shadowOf(real).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // back: 相册 with the picture selector
        click(real, R.id.real_name_fan);
        tap(decor(), "相册");
        IntentForResult pick = shadowOf(real).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "back.png");
        Files.write(picture.toPath(), png());
        shadowOf(real).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        click(real, R.id.real_name_next);
        waitLater(real::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = user();
        // The server record shows the verification as done ("renzheng" is "1") and stores the
        // typed payment account under "zhifubao".
        assertEquals("1", user.getString("renzheng"));
        assertEquals("zhangsan@example.com", user.getString("zhifubao"));
        waitFor(() -> "已认证".equals(state.getRightString()));
    }

    @Test
    public void realNameFormRefusals() {
        RealNameActivity real = start(RealNameActivity.class, new Intent(app, RealNameActivity.class).putExtra("type", "info"));
        type(real, R.id.real_name, "张三");
        // This ID number is refused, while the number typed next is accepted.
        type(real, R.id.real_name_idnum, "41010219901301123X");
        click(real, R.id.real_name_next);
        assertEquals("身份证号码不正确, 请检查", ShadowToast.getTextOfLatestToast());
        type(real, R.id.real_name_idnum, "410102199001011234");
        type(real, R.id.real_name_wechat, "zhangsan_wx");
        type(real, R.id.real_name_alipay, "zhangsan@example.com");
        click(real, R.id.real_name_next);
        // The ID number is checked before the photos. With a valid number and no front photo, the
        // form asks for the front photo and the screen stays open.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        assertFalse(real.isFinishing());
    }

    /** the logged-in user as the server holds it */
    private JSONObject user() {
        // Reads the MINE endpoint with the current user's auth and returns its "data" object.
        return call(CONFIG.MINE, auth()).getJSONObject("data");
    }

    /** a small picture, as a camera or the gallery holds it */
    private static byte[] png() throws IOException {
        // A 64×40 RGB image with one coloured row at y = 20 (mid-height) is encoded to PNG in
        // memory. The same bytes serve as both a file and a content stream.
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            image.setRGB(x, 20, 0x2D8BFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
