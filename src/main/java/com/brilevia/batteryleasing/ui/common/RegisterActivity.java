/*
 * Registers a new account: the user enters a phone number, requests an SMS code, types a password
 * twice, optionally adds a referrer number and ticks an agreement box, and the data is posted to
 * the server. Taps pass through onViewClicked to SingleClickAspect, which may run
 * onViewClickedBody through a ViewClickClosure. The countdown is created in initData and started
 * only when a code request succeeds. After a successful registration, a wait dialog shows for one
 * second. The activity then returns result code 200 with the phone number as account and finishes.
 * onDestroy cancels both request tags and the countdown.
 */
package com.brilevia.batteryleasing.ui.common;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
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
 * @功能 注册页面
 */
public class RegisterActivity extends MyActivity {

    /**
     * Filled by preClinit when the class loads; each click builds its JoinPoint from it.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint = null;

    /**
     * 标题栏
     */
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.register_phone)
    ClearEditText mRegisterPhone;
    @BindView(R.id.register_ver_code)
    ClearEditText mRegisterVerCode;
    @BindView(R.id.register_get_ver_code)
    SuperButton mRegisterGetVerCode;
    /**
     * The referrer number is never validated and is sent trimmed, even when empty.
     */
    @BindView(R.id.register_tuijianren)
    ClearEditText mRegisterTuijianren;
    @BindView(R.id.register_pwd)
    ClearEditText mRegisterPwd;
    @BindView(R.id.register_re_pwd)
    ClearEditText mRegisterRePwd;
    /**
     * Agreement checkbox; registration is refused until it is checked.
     */
    @BindView(R.id.rb_activity_register)
    AppCompatCheckBox mRbRegister;

    /**
     * Bound to the get-code button in initData; started only after a successful code request.
     */
    private TimeCount time;

    static {
        preClinit();
    }

    //为 onViewClicked 创建切点信息，供防重复点击切面使用
    private static void preClinit() {
        Factory factory = new Factory("RegisterActivity.java", RegisterActivity.class);
        // Describes the public void onViewClicked(View view) method for the JoinPoint handed to
        // SingleClickAspect.
        onViewClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.common.RegisterActivity",
                        "android.view.View", "view", "", "void"), 92);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The title is set here rather than in initView, which is empty.
        mTitleTb.setTitle(getResources().getString(R.string.register));
        // Uses 60000 ms in total with 1000 ms steps; creating it does not start it.
        time = new TimeCount(60000, 1000, mRegisterGetVerCode);
    }

    @OnClick({R.id.register_get_ver_code, R.id.register_button, R.id.login_xieyi_tv, R.id.login_yinsi_tv})
    public void onViewClicked(View view) {
        try {
            JoinPoint point = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // ViewClickClosure.run depends on this order: activity, view, then join point.
            Object[] state = {this, view, point};
            // The body runs only if the aspect invokes the closure, so a tap the aspect rejects
            // does nothing.
            aspect.aroundJoinPoint(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the aspect threw, unchanged.
            throw rethrow(thrown);
        }
    }

    //点击事件的实际处理，由防重复点击切面调用
    static final void onViewClickedBody(RegisterActivity activity, View view, JoinPoint point) {
        // Four ids are bound: get code, register, and two text views that only open a web page.
        switch (view.getId()) {
            case R.id.register_get_ver_code:            //获取验证码
                // Emptiness is checked first, so the format check never sees an empty string here.
                if (StringUtils.isEmpty(activity.mRegisterPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请填写你的手机号");
                } else {
                    if (isChinaPhoneLegal(activity.mRegisterPhone.getText().toString().trim())) {
                        //获取验证码
                        activity.getCode(activity.mRegisterPhone.getText().toString().trim());
                    } else {
                        ToastUtils.showShort("手机号码格式不正确");
                    }
                }
                break;
            case R.id.register_button:                  //注册
                // Checks stop at the first failure, in this order: phone empty, phone format,
                // password empty, password under 6 characters after trimming, code empty,
                // confirmation empty, passwords unequal, agreement unchecked. Example: phone
                // 13812345678, password abc123, a code, and confirmation abc124 shows the mismatch
                // toast and sends nothing.
                if (StringUtils.isEmpty(activity.mRegisterPhone.getText().toString().trim())) {
                    ToastUtils.showShort("手机号不能为空");
                } else {
                    if (isChinaPhoneLegal(activity.mRegisterPhone.getText().toString().trim())) {
                        if (StringUtils.isEmpty(activity.mRegisterPwd.getText().toString().trim())) {
                            ToastUtils.showShort("登录密码不能为空");
                        } else {
                            if (activity.mRegisterPwd.getText().toString().trim().length() < 6) {
                                ToastUtils.showShort("登录密码必须为6位以上字母或数字");
                            } else {
                                if (StringUtils.isEmpty(activity.mRegisterVerCode.getText().toString().trim())) {
                                    ToastUtils.showShort("手机验证码不能为空");
                                } else {
                                    if (StringUtils.isEmpty(activity.mRegisterRePwd.getText().toString().trim())) {
                                        ToastUtils.showShort("您暂未确认密码");
                                    } else {
                                        // Both sides are compared after trimming, so abc123
                                        // followed by a space counts as equal to abc123.
                                        if (activity.mRegisterPwd.getText().toString().trim().equals(activity.mRegisterRePwd.getText().toString().trim())) {
                                            if (activity.mRbRegister.isChecked()) {
                                                //注册
                                                activity.getRegist(activity.mRegisterPhone.getText().toString().trim()
                                                        , activity.mRegisterVerCode.getText().toString().trim()
                                                        , activity.mRegisterPwd.getText().toString().trim()
                                                        , activity.mRegisterRePwd.getText().toString().trim());
                                            } else {
                                                ToastUtils.showShort("请先同意用户协议");
                                            }
                                        } else {
                                            ToastUtils.showShort("您两次输入的密码不一致");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("手机号码格式不正确");
                    }
                }
                break;

            case R.id.login_xieyi_tv:

                // Opens CommonWebActivity with the user agreement title and its page address.
                CommonWebActivity.runActivity(activity,"示例用户服务协议","http://hd.battery-api.example/mobile/user/gonggao?cat_id=6");
                break;
            case R.id.login_yinsi_tv:
                // Opens CommonWebActivity with the privacy policy title and its page address.
                CommonWebActivity.runActivity(activity,"隐私政策","http://www.policy-site.example/index/entran/agree");
                break;
        }
    }

    //获取验证码
    private void getCode(String mobile) {
        // Posts the number under the tag get_code, which onDestroy cancels.
        HttpUtils.getInstance()
                .postPhp("https://hd.battery-api.example/wuyouapi/public/woyou/index.php?service=Login.SendSmsDy", "get_code")
                .params("mobile", mobile)
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonData = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(jsonData)) {
                            //“status”判断返回结果是否成功
                            Map<String, Object> data = JsonUtils.convertJsonToMap(jsonData);
                            String status = String.valueOf(data.get("status"));      //请求结果标记
                            String message = String.valueOf(data.get("message"));    //返回的提示信息
                            // The countdown starts and the message shows only when checkStatus
                            // accepts the status.
                            if (MessageUtils.checkStatus(RegisterActivity.this, status, message)) {     //返回结果是 成功
                                time.start();
                                toast(message);
                            }
                        }
                    }
                });
    }

    //注册
    private void getRegist(String mobile, String phoneCode, String password, String repassword) {
        // Posted under the tag regist; tui_mobile is read from the referrer field at send time
        // rather than passed in.
        HttpUtils.getInstance()
                .postPhp("https://hd.battery-api.example/wuyouapi/public/woyou/index.php?service=Login.Zhuce", "regist")
                .params("mobile", mobile)
                .params("password", password)
                .params("repassword", repassword)
                .params("phoneCode", phoneCode)
                .params("tui_mobile", mRegisterTuijianren.getText().toString().trim())
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonData = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(jsonData)) {
                            //“status”判断返回结果是否成功
                            Map<String, Object> data = JsonUtils.convertJsonToMap(jsonData);
                            String status = String.valueOf(data.get("status"));      //请求结果标记
                            String message = String.valueOf(data.get("message"));    //返回的提示信息
                            // An empty body or a rejected status leaves the screen open with no
                            // success handling.
                            if (MessageUtils.checkStatus(RegisterActivity.this, status, message)) {     //返回结果是 成功
                                final BaseDialog dialog = new WaitDialog.Builder(RegisterActivity.this)
                                        .setMessage("注册中...")
                                        .show();
                                // After 1000 ms on the shared handler, the runnable shows the
                                // server message, closes the dialog, sets the result and finishes.
                                BaseActivity.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(message);
                                        dialog.dismiss();
                                        Intent intent = new Intent();
                                        // The caller receives result code 200 with the phone under
                                        // the extra key account, read from the field as it stands
                                        // when the delay ends.
                                        intent.putExtra("account", mRegisterPhone.getText().toString().trim());
                                        setResult(200, intent);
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
        // Requires eleven digits: 1, then 2–9, then nine more. For example, 13912345678 matches,
        // while 11912345678 fails on the second digit. The pattern is compiled on every call.
        String regExp = "^1[2-9]\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(numer);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("get_code");
        // Cancels requests still running under both tags, so their callbacks do not act on the
        // destroyed activity.
        OkGo.getInstance().cancelTag("regist");
        time.cancel();
    }

    /**
     * The erased cast to T, which is inferred as RuntimeException, throws the original Throwable
     * without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Carries the activity, view and join point from onViewClicked to onViewClickedBody when the
     * aspect invokes it.
     */
    static class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // The args parameter is ignored; the state captured at construction supplies every
            // value.
            Object[] state = this.state;
            RegisterActivity.onViewClickedBody((RegisterActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
