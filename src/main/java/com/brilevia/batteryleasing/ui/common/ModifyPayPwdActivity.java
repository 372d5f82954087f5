/*
 * Lets a user reset the payment password: the phone number is checked, an SMS code is requested,
 * and then the phone, code, new password, confirmation and stored token are posted to the server.
 * Button taps reach onViewClicked, which wraps the real handler in a closure and hands it to
 * SingleClickAspect, so the aspect decides whether onViewClickedBody runs. The countdown in time
 * is built in initData and started only after a code request succeeds. onDestroy cancels both
 * request tags and the countdown. After a successful reset, a wait dialog shows for one second
 * before the activity finishes.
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
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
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
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * @功能描述 修改支付密码
 */
public class ModifyPayPwdActivity extends MyActivity {

    /**
     * Static description of the onViewClicked execution, filled by preClinit from the static
     * block; onViewClicked needs it set to build each JoinPoint.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint = null;

    /**
     * 标题栏
     */
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.modify_pwd_account)
    ClearEditText modifyPwdAccount;
    @BindView(R.id.modify_pwd_ver_code)
    ClearEditText modifyPwdVerCode;
    @BindView(R.id.modify_pwd_get_ver_code)
    SuperButton modifyPwdGetVerCode;
    @BindView(R.id.modify_pwd_password)
    ClearEditText modifyPwdPassword;
    @BindView(R.id.modify_pwd_password_sure)
    ClearEditText modifyPwdPasswordSure;
    /**
     * Countdown tied to the get-code button; it stays null until initData runs and is started only
     * by a successful code request.
     */
    private TimeCount time;

    static {
        // Runs once when the class loads, so the static part exists before any click can arrive.
        preClinit();
    }

    //为 onViewClicked 创建切点信息，供防重复点击切面使用
    private static void preClinit() {
        Factory factory = new Factory("ModifyPayPwdActivity.java", ModifyPayPwdActivity.class);
        // Describes the public void onViewClicked(View view) method; SingleClickAspect receives
        // this description through each JoinPoint built from it.
        onViewClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.common.ModifyPayPwdActivity",
                        "android.view.View", "view", "", "void"), 80);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_pwd;
    }

    @Override
    public void initView() {
        mTitleTb.setTitle(getResources().getString(R.string.modify_pay_password));
    }

    @Override
    public void initData() {
        // Uses 60000 ms in total with 1000 ms steps and is bound to the get-code button; creating
        // it here does not start it.
        time = new TimeCount(60000, 1000, modifyPwdGetVerCode);
    }

    @OnClick({R.id.modify_pwd_button, R.id.modify_pwd_get_ver_code})
    public void onViewClicked(View view) {
        try {
            // Bundles the static part with this activity as both this and target, and the clicked
            // view as the argument.
            JoinPoint point = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order matters: ViewClickClosure.run reads index 0 as the activity, 1 as the view
            // and 2 as the join point.
            Object[] state = {this, view, point};
            // The aspect gets the closure instead of the body; onViewClickedBody runs only if the
            // aspect invokes the closure, so a tap the aspect rejects does nothing.
            aspect.aroundJoinPoint(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any Throwable from the aspect, checked or not, leave unchanged,
            // although this method declares no exceptions.
            throw rethrow(thrown);
        }
    }

    //点击事件的实际处理，由防重复点击切面调用
    static final void onViewClickedBody(ModifyPayPwdActivity activity, View view, JoinPoint point) {
        // Only the two ids bound by @OnClick reach here; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.modify_pwd_get_ver_code:           //获取验证码
                // Emptiness is tested before the format check, so isChinaPhoneLegal never sees an
                // empty string from this path.
                if (StringUtils.isEmpty(activity.modifyPwdAccount.getText().toString().trim())) {
                    ToastUtils.showShort("请填写你的手机号");
                } else {
                    if (isChinaPhoneLegal(activity.modifyPwdAccount.getText().toString().trim())) {
                        //获取验证码
                        activity.getCode(activity.modifyPwdAccount.getText().toString().trim());
                    } else {
                        ToastUtils.showShort("手机号码格式不正确");
                    }
                }
                break;
            case R.id.modify_pwd_button:                //提交
                // Checks stop at the first failure, in this order: phone empty, phone format, new
                // password empty, new password under 6 characters after trimming, code empty.
                // Example: a valid phone with the password abc12 shows the length toast and sends
                // nothing.
                if (StringUtils.isEmpty(activity.modifyPwdAccount.getText().toString().trim())) {
                    ToastUtils.showShort("手机号不能为空");
                } else {
                    if (isChinaPhoneLegal(activity.modifyPwdAccount.getText().toString().trim())) {
                        if (StringUtils.isEmpty(activity.modifyPwdPassword.getText().toString().trim())) {
                            ToastUtils.showShort("新密码不能为空");
                        } else {
                            if (activity.modifyPwdPassword.getText().toString().trim().length() < 6) {
                                ToastUtils.showShort("新密码必须为6位以上字母或数字");
                            } else {
                                if (StringUtils.isEmpty(activity.modifyPwdVerCode.getText().toString().trim())) {
                                    ToastUtils.showShort("手机验证码不能为空");
                                } else {
                                    //修改支付密码
                                    activity.modifyPwd(activity.modifyPwdAccount.getText().toString().trim()
                                            , activity.modifyPwdVerCode.getText().toString().trim()
                                            , activity.modifyPwdPassword.getText().toString().trim()
                                            , activity.modifyPwdPasswordSure.getText().toString().trim());
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("手机号码格式不正确");
                    }
                }
                break;
        }
    }

    //获取验证码
    private void getCode(String mobile) {
        // Posts the number to the SMS service under the tag get_code, the same tag that onDestroy
        // cancels.
        HttpUtils.getInstance()
                .postPhp("https://hd.battery-api.example/wuyouapi/public/woyou/index.php?service=Login.SendSmsDy", "get_code")
                .params("mobile", mobile)
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonData = String.valueOf(response.body());
                        // An empty body is ignored and no message is shown.
                        if (!StringUtils.isEmpty(jsonData)) {
                            //“status”判断返回结果是否成功
                            Map<String, Object> data = JsonUtils.convertJsonToMap(jsonData);
                            // String.valueOf turns a missing key into the text null rather than
                            // failing.
                            String status = String.valueOf(data.get("status"));      //请求结果标记
                            String message = String.valueOf(data.get("message"));    //返回的提示信息
                            // Only when checkStatus accepts the status does the countdown start
                            // and the server message appear.
                            if (MessageUtils.checkStatus(ModifyPayPwdActivity.this, status, message)) {     //返回结果是 成功
                                time.start();
                                toast(message);
                            }
                        }
                    }
                });
    }

    //修改支付密码
    private void modifyPwd(String mobile, String phoneCode, String new_pwd, String repassword) {
        // Sends the reset under the tag modify_pay_pwd, with the token read from SPUtils at call
        // time.
        HttpUtils.getInstance()
                .postPhp("https://hd.battery-api.example/wuyouapi/public/woyou/index.php?service=Login.Reset_paypwd", "modify_pay_pwd")
                .params("mobile", mobile)
                .params("new_pass", new_pwd)
                .params("repassword", repassword)
                .params("phoneCode", phoneCode)
                .params("token", SPUtils.getToken(this))
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonData = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(jsonData)) {
                            //“status”判断返回结果是否成功
                            Map<String, Object> data = JsonUtils.convertJsonToMap(jsonData);
                            String status = String.valueOf(data.get("status"));      //请求结果标记
                            String message = String.valueOf(data.get("message"));    //返回的提示信息
                            if (MessageUtils.checkStatus(ModifyPayPwdActivity.this, status, message)) {     //返回结果是 成功
                                // Stores the pay-password marker right away, before the delayed
                                // close, so it is saved even if the activity goes away during the
                                // delay.
                                SPUtils.setPaypwd(ModifyPayPwdActivity.this, "paypwd");
                                final BaseDialog dialog = new WaitDialog.Builder(ModifyPayPwdActivity.this)
                                        .setMessage("修改中...")
                                        .show();
                                // After 1000 ms on the shared handler, the runnable shows the
                                // server message, closes the wait dialog and then finishes; the
                                // dialog is only a pause, not tied to any pending request.
                                BaseActivity.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(message);
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
    }

    /**
     * 判断手机格式是否正确
     *
     * @param numer 手机号码
     */
    public static boolean isChinaPhoneLegal(String numer) throws PatternSyntaxException {
        // Requires exactly eleven digits: 1, then 2–9, then nine more. For example, 13812345678
        // matches, while 10812345678 and the ten-digit 1381234567 do not. The pattern is compiled
        // on every call.
        String regExp = "^1[2-9]\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(numer);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still running under both tags, so their callbacks do not act on the
        // destroyed activity.
        OkGo.getInstance().cancelTag("get_code");
        OkGo.getInstance().cancelTag("modify_pay_pwd");
        time.cancel();
    }

    /**
     * T is inferred as RuntimeException at the call site and the unchecked cast is erased, so the
     * original Throwable is thrown as it is; the return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Closure handed to SingleClickAspect; its state array holds the activity, view and join point
     * packed by onViewClicked.
     */
    static class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // The args parameter is ignored; the values come from the state captured at
            // construction.
            Object[] state = this.state;
            ModifyPayPwdActivity.onViewClickedBody((ModifyPayPwdActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
