/*
 * Screen for changing the account password by phone verification: the user enters a phone number,
 * requests an SMS code, then submits the code with a new password. Clicks from both buttons enter
 * onViewClicked, which passes them to SingleClickAspect inside an AspectJ closure.
 * handleViewClicked then checks the inputs and calls getCode or modifyPwd. Each of these posts a
 * tagged request and reads status and message from the JSON reply. The counter created in initData
 * starts only after a code request succeeds, and onDestroy cancels it together with both request
 * tags.
 */
package com.brilevia.batteryleasing.ui.mine;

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
 * ModifyPwdActivity 包名：com.brilevia.batteryleasing.ui.mine
 * 修改密码
 */
public class ModifyPwdActivity extends MyActivity {



    /**
     * These package-private fields are filled by ModifyPwdActivity_ViewBinding in the same
     * package; they are null before binding and after unbind.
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

    /**
     * Created in initData and used by getCode's success path and by onDestroy, so initData must
     * run before either.
     */
    private TimeCount time;

    /**
     * One static description of onViewClicked, shared by every click; the static initializer sets
     * it before any instance can receive a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Describes onViewClicked for the click aspect
    private static void initJoinPoints() {
        // The signature names onViewClicked with a single View parameter returning void, so each
        // per-click join point reports that method.
        Factory factory = new Factory("ModifyPwdActivity.java", ModifyPwdActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.mine.ModifyPwdActivity",
                        "android.view.View", "view", "", "void"), 79);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    public void initView() {
        mTitleTb.setTitle(getResources().getString(R.string.modify_password));
    }

    @Override
    public void initData() {
        // Binds the counter to the get-code button; getCode starts it only after the server
        // accepts the request.
        time = new TimeCount(60000, 1000, modifyPwdGetVerCode);
    }

    // Dispatches the click through SingleClickAspect
    @OnClick({R.id.modify_pwd_get_ver_code, R.id.modify_pwd_button})
    public void onViewClicked(View view) {
        try {
            // Builds a join point for this click, with this activity as both this and target and
            // the clicked view as the only argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The array order is activity, view, join point, and ViewClickClosure.run unpacks it
            // by index, so reordering either side breaks the casts.
            Object[] state = {this, view, point};
            // handleViewClicked runs only if the aspect proceeds through this closure.
            aspect.aroundJoinPoint(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions from the aspect pass up unchanged instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it without an instance, which is why every field is read
     * through activity. Ids other than the two buttons fall through the switch and do nothing.
     */
    static final void handleViewClicked(ModifyPwdActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.modify_pwd_get_ver_code:
                // The phone text is trimmed before every check, so a field holding only spaces
                // counts as empty.
                if (StringUtils.isEmpty(activity.modifyPwdAccount.getText().toString().trim())) {
                    ToastUtils.showShort("请填写你的手机号");
                    return;
                }
                if (!isChinaPhoneLegal(activity.modifyPwdAccount.getText().toString().trim())) {
                    ToastUtils.showShort("手机号码格式不正确");
                    return;
                }
                // A code request needs only the phone number; the code and password fields are not
                // checked on this path.
                activity.getCode(activity.modifyPwdAccount.getText().toString().trim());
                break;
            case R.id.modify_pwd_button:
                // Submit checks run in a fixed order and stop at the first failure: phone empty,
                // phone format, password empty, password shorter than 6, code empty. For example,
                // phone 13812345678 with password "abc12" and an empty code reports the short
                // password, not the missing code.
                if (StringUtils.isEmpty(activity.modifyPwdAccount.getText().toString().trim())) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                if (!isChinaPhoneLegal(activity.modifyPwdAccount.getText().toString().trim())) {
                    ToastUtils.showShort("手机号码格式不正确");
                    return;
                }
                if (StringUtils.isEmpty(activity.modifyPwdPassword.getText().toString().trim())) {
                    ToastUtils.showShort("新密码不能为空");
                    return;
                }
                // Length is measured after trim, so " abc12 " counts as 5 and is rejected, while
                // "abc123" passes.
                if (activity.modifyPwdPassword.getText().toString().trim().length() < 6) {
                    ToastUtils.showShort("新密码必须为6位以上字母或数字");
                    return;
                }
                if (StringUtils.isEmpty(activity.modifyPwdVerCode.getText().toString().trim())) {
                    ToastUtils.showShort("手机验证码不能为空");
                    return;
                }
                // Arguments go in the order phone, code, password, matching modifyPwd's
                // parameters.
                activity.modifyPwd(activity.modifyPwdAccount.getText().toString().trim(),activity.modifyPwdVerCode.getText().toString().trim(),activity.modifyPwdPassword.getText().toString().trim());
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号码
     */
    private void getCode(String phone) {
        // The second argument is the same string that onDestroy cancels, so a pending code request
        // is dropped when the screen is destroyed.
        HttpUtils.getInstance().postPhp("https://api.batterylease.example/wuyouapi/public/woyou/index.php?service=Login.SendSmsDy", "get_code")
                .params("mobile", phone)
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String resultStr = String.valueOf(response.body());
                        // An empty body ends the callback silently, with no toast and no
                        // countdown.
                        if (StringUtils.isEmpty(resultStr)) {
                            return;
                        }
                        Map<String, Object> map = JsonUtils.convertJsonToMap(resultStr);
                        // String.valueOf turns a missing key into the text "null", so checkStatus
                        // receives non-null strings.
                        String code = String.valueOf(map.get("status"));
                        String message = String.valueOf(map.get("message"));
                        if (!MessageUtils.checkStatus(ModifyPwdActivity.this, code, message)) {
                            return;
                        }
                        // Reached only after the status check passes, so a failed request never
                        // starts the counter.
                        time.start();
                        toast(message);
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param loginAccountMobile 登录账号
     * @param phonecode          验证码
     * @param newPassword        新密码
     */
    private void modifyPwd(String loginAccountMobile, String phonecode, String newPassword) {
        // Tagged to match the cancelTag call in onDestroy; the stored token is read when the
        // request is built.
        HttpUtils.getInstance().postPhp("https://api.batterylease.example/wuyouapi/public/woyou/index.php?service=Login.UserChangePassword", "modify_pwd")
                .params("mobile", loginAccountMobile)
                .params("newPassword", newPassword)
                .params("phoneCode", phonecode)
                .params("token", SPUtils.getToken(this))
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String resultStr = String.valueOf(response.body());
                        if (StringUtils.isEmpty(resultStr)) {
                            return;
                        }
                        Map<String, Object> map = JsonUtils.convertJsonToMap(resultStr);
                        String code = String.valueOf(map.get("status"));
                        String message = String.valueOf(map.get("message"));
                        if (!MessageUtils.checkStatus(ModifyPwdActivity.this, code, message)) {
                            return;
                        }
                        // The wait dialog appears after the server has already replied; the toast,
                        // the dismissal and finish are delayed by 1000 ms.
                        BaseDialog dialog = new WaitDialog.Builder(ModifyPwdActivity.this).setMessage("修改中...").show();
                        BaseActivity.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // message is captured from the enclosing callback, and finish runs
                                // last, after the toast and the dismissal.
                                toast(message);
                                dialog.dismiss();
                                finish();
                            }
                        }, 1000);

                    }
                });
    }

    /**
     * 验证手机号码
     *
     * @param mobile 手机号码
     * @return verify true or false
     */
    public static boolean isChinaPhoneLegal(String mobile) throws PatternSyntaxException {
        // Accepts exactly 11 digits that start with 1 and have 2 to 9 as the second digit.
        // 13812345678 matches, 10812345678 fails on the 0, and 1381234567 fails with only 10
        // digits.
        String regExp = "^1[2-9]\\d{9}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time comes from initData, and both tags equal those passed to postPhp in getCode and
        // modifyPwd, so their pending requests are cancelled here.
        time.cancel();
        OkGo.getInstance().cancelTag("get_code");
        OkGo.getInstance().cancelTag("modify_pwd");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so any Throwable, checked or not, is thrown
        // as it is. The RuntimeException return type only lets callers write throw rethrow(...) so
        // the compiler sees the method end.
        throw (T) thrown;
    }

    /**
     * Adapter the aspect calls when it proceeds: it ignores the arguments given to run and replays
     * the click from the state array passed to its constructor.
     */
    static class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // Indexes 0, 1 and 2 must match the order used when onViewClicked built the array.
            Object[] state = this.state;
            ModifyPwdActivity.handleViewClicked((ModifyPwdActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
