/*
 * Runs a password reset screen: the user enters a phone number, requests a verification code, then
 * submits that code with a new password typed twice. Clicks on both buttons go through
 * onViewClicked, which wraps each click in a join point for SingleClickAspect. onViewClickedBody
 * validates the fields in a fixed order and calls getCode or resetPwd. Each of these posts a
 * tagged request whose callback checks status and message through MessageUtils. The time field is
 * created in initData, started only after a code is sent, and cancelled along with both request
 * tags in onDestroy.
 */
package com.brilevia.batteryleasing.ui.common;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.brilevia.batteryleasing.view.timecount.TimeCount;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ForgetPwdActivity extends MyActivity {

    /**
     * Static join point descriptor for onViewClicked, filled once by the static block before any
     * click can use it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    @BindView(R.id.forget_pwd_phone)
    ClearEditText mForgetPwdPhone;
    @BindView(R.id.forget_pwd_get_ver_code)
    SuperButton mForgetPwdGetVerCode;
    @BindView(R.id.forget_pwd_ver_code)
    ClearEditText mForgetPwdVerCode;
    @BindView(R.id.forget_pwd)
    ClearEditText mForgetPwd;
    @BindView(R.id.forget_pwd_re)
    ClearEditText mForgetPwdRe;
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;

    private TimeCount time;

    static {
        initJoinPoints();
    }

    /**
     * Builds the descriptor naming onViewClicked, its declaring class, its View parameter called
     * view and its void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ForgetPwdActivity.java", ForgetPwdActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.common.ForgetPwdActivity",
                        "android.view.View", "view", "", "void"), 78);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle(getResources().getString(R.string.forget_pwd));
    }

    @Override
    protected void initData() {
        // Built with 60000, 1000 and the get-code button; it is started in getCode's success path
        // and cancelled in onDestroy.
        time = new TimeCount(60000, 1000, mForgetPwdGetVerCode);
    }

    /**
     * Each check shows its own toast and returns, so only the first failing rule is reported. The
     * order is: empty phone, phone format, empty password, password shorter than 6, empty code,
     * empty confirmation, then mismatch.
     */
    static final void onViewClickedBody(ForgetPwdActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.forget_pwd_button:
                if (StringUtils.isEmpty(activity.mForgetPwdPhone.getText().toString().trim())) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                if (!isChinaPhoneLegal(activity.mForgetPwdPhone.getText().toString().trim())) {
                    ToastUtils.showShort("手机号码格式不正确");
                    return;
                }
                if (StringUtils.isEmpty(activity.mForgetPwd.getText().toString().trim())) {
                    ToastUtils.showShort("登录密码不能为空");
                    return;
                }

                // Length is taken after trim, so "  abc12 " counts as 5 characters and is
                // rejected.
                if (activity.mForgetPwd.getText().toString().trim().length()<6) {
                    ToastUtils.showShort("登录密码必须为6位以上字母或数字");
                    return;
                }
                if (StringUtils.isEmpty(activity.mForgetPwdVerCode.getText().toString().trim())) {
                    ToastUtils.showShort("手机验证码不能为空");
                    return;
                }
                if (StringUtils.isEmpty(activity.mForgetPwdRe.getText().toString().trim())) {
                    ToastUtils.showShort("您暂未确认密码");
                    return;
                }

                // Both sides are trimmed before comparing, so entries that differ only in
                // surrounding spaces count as equal.
                if (!activity.mForgetPwd.getText().toString().trim().equals(activity.mForgetPwdRe.getText().toString().trim())) {
                    ToastUtils.showShort("您两次输入的密码不一致");
                    return;
                }
                // All four values are passed already trimmed, matching exactly what the checks
                // above tested.
                activity.resetPwd(activity.mForgetPwdPhone.getText().toString().trim(), activity.mForgetPwdVerCode.getText().toString().trim(), activity.mForgetPwd.getText().toString().trim(), activity.mForgetPwdRe.getText().toString().trim());
                break;
            // Requesting a code needs only a non-empty, well-formed phone number; the password and
            // code fields are not checked here.
            case R.id.forget_pwd_get_ver_code:
                if (StringUtils.isEmpty(activity.mForgetPwdPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请填写你的手机号");
                    return;
                }
                if (!isChinaPhoneLegal(activity.mForgetPwdPhone.getText().toString().trim())) {
                    ToastUtils.showShort("手机号码格式不正确");
                    return;
                }
                activity.getCode(activity.mForgetPwdPhone.getText().toString().trim());
                break;
            // Any other view id falls through and does nothing.
            default:
        }
    }

    // The click is handed to SingleClickAspect, which decides whether onViewClickedBody runs.
    @OnClick({R.id.forget_pwd_button, R.id.forget_pwd_get_ver_code})
    public void onViewClicked(View view) {
        try {
            // The join point records this activity as both this and target, with view as the
            // single argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            // The state array holds activity, view and join point in that order, the same three
            // values onViewClickedBody takes.
            aspect.aroundJoinPoint(new ForgetPwdClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any Throwable from the aspect, checked ones included, leave this method
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * 大陆手机号码
     *
     * @throws PatternSyntaxException
     */
    public static boolean isChinaPhoneLegal(String phoneNumber) throws PatternSyntaxException {
        // Accepts exactly 11 digits starting with 1 and a second digit from 2 to 9. "13812345678"
        // passes, while "10812345678" and the 10-digit "1381234567" fail.
        String regExp = "^1[2-9]\\d{9}$";
        // The pattern is compiled anew on every call rather than cached.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    private void getCode(String phone) {
        // Posts the phone under "mobile" with the tag "get_code", the same tag onDestroy cancels.
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=Login.SendSmsDy", "get_code")
                .params("mobile", phone)
                .execute(new MyStringCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {

                        String rs = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(rs)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(rs);
                            // map.get returns null for a missing key, which String.valueOf turns
                            // into the text "null" before checkStatus sees it.
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(ForgetPwdActivity.this, status, message)) {
                                return;
                            }
                            // Runs only after checkStatus accepts the reply, so a rejected send
                            // never starts time.
                            time.start();
                            ForgetPwdActivity.this.toast(message);
                        }
                    }
                });
    }

    private void resetPwd(String phone, String code, String new_pass, String repassword) {
        // Sends the trimmed fields as mobile, new_pass, repassword and phoneCode under the tag
        // "forget_pwd".
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=Login.UserResetPass", "forget_pwd")
                .params("mobile", phone)
                .params("new_pass", new_pass)
                .params("repassword", repassword)
                .params("phoneCode", code)
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String rs = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(rs)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(rs);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(ForgetPwdActivity.this, status, message)) {
                                return;
                            }
                            // Once the status is accepted, a wait dialog shows first, and the
                            // toast, dismissal and finish follow one second later on the activity
                            // handler.
                            BaseDialog dialog = new WaitDialog.Builder(ForgetPwdActivity.this)
                                    .setMessage("修改中...")
                                    .show();
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ForgetPwdActivity.this.toast(message);
                                    dialog.dismiss();
                                    finish();
                                }
                            }, 1000);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending code or reset request, using the tags given to postPhp above.
        OkGo.getInstance().cancelTag("get_code");
        OkGo.getInstance().cancelTag("forget_pwd");
        time.cancel();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
