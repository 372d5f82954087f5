/*
 * Handles sign-in: onViewClicked checks that both fields are non-blank after trimming, then login
 * posts them under the request tag "login". On a reply, MessageUtils.checkStatus gates the rest:
 * LoginBean is parsed with Gson, its values are written to SPUtils, and a MineDataMessage is
 * posted before the screen finishes. The phone field is prefilled from SPUtils in initData and
 * from the register screen's result in onActivityResult. onDestroy cancels anything still tagged
 * "login", which stops a late reply from reaching the closed screen.
 */
package com.brilevia.batteryleasing.ui.common;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.common.LoginBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @功能 登录页面
 */
public class LoginActivity extends MyActivity {

    //注册页面的请求码，注册成功后带回手机号
    private static final int REQUEST_REGISTER = 100;

    /**
     * LoginActivity_ViewBinding fills these fields by id, so a renamed field or changed view type
     * there must match here.
     */
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.login_phone)
    ClearEditText mLoginPhone;
    @BindView(R.id.login_pwd)
    ClearEditText mLoginPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("登录");
    }

    @Override
    protected void initData() {
        // Only null is screened out, so an empty stored phone simply sets empty text.
        if (SPUtils.getPhone(this) != null) {
            mLoginPhone.setText(SPUtils.getPhone(this));
        }
    }

    /**
     * Three buttons share this handler, chosen by view id; clicks also pass through the debouncing
     * listeners set in LoginActivity_ViewBinding.
     */
    @OnClick({R.id.login_button, R.id.login_register, R.id.login_forget})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                // Trimming means a value of only spaces counts as empty, and the trimmed text is
                // what login sends.
                if (StringUtils.isEmpty(mLoginPhone.getText().toString().trim())) {
                    toast("手机号不能为空");
                    return;
                }
                if (StringUtils.isEmpty(mLoginPwd.getText().toString().trim())) {
                    toast("登录密码不能为空");
                    return;
                }
                login(mLoginPhone.getText().toString().trim(), mLoginPwd.getText().toString().trim());
                break;
            case R.id.login_register:
                // The request code lets onActivityResult pick out the register screen's reply.
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.login_forget:
                startActivity(ForgetPwdActivity.class);
                break;
        }
    }

    //登录，成功后保存用户信息并通知各页面刷新
    private void login(String mobile, String password) {
        // The tag must stay equal to the one cancelled in onDestroy, or cancellation stops
        // reaching this request.
        HttpUtils.getInstance().postPhp(CONFIG.LOGIN, "login")
                .params("mobile", mobile)
                .params("password", password)
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = String.valueOf(response.body());
                        // An empty body ends handling with no message to the user.
                        if (StringUtils.isEmpty(string)) {
                            return;
                        }
                        Map<String, Object> map = JsonUtils.convertJsonToMap(string);
                        // A missing key gives the text "null" from String.valueOf, and that text
                        // is what checkStatus then receives.
                        String code = String.valueOf(map.get("status"));
                        String msg = String.valueOf(map.get("message"));
                        if (!MessageUtils.checkStatus(LoginActivity.this, code, msg)) {
                            return;
                        }
                        LoginBean.LoginData data = new Gson().fromJson(string, LoginBean.class).getData();
                        // Every SPUtils write happens before the MineDataMessage is posted, so
                        // subscribers that re-read saved data see the new login.
                        SPUtils.setLogin(LoginActivity.this, "login");
                        SPUtils.setToken(LoginActivity.this, data.getToken());
                        SPUtils.setId(LoginActivity.this, data.getUser_id());
                        SPUtils.setPhone(LoginActivity.this, data.getMobile());
                        SPUtils.setRealName(LoginActivity.this, data.getRenzheng());
                        // Appending "" stores getYajin() as text, whatever its type.
                        SPUtils.setYajin(LoginActivity.this, data.getYajin() + "");
                        // Nickname and head picture are written only when non-empty, so a value
                        // saved earlier survives a reply that leaves them blank.
                        if (data.getNickname() != null && data.getNickname().length() > 0) {
                            SPUtils.setNick(LoginActivity.this, data.getNickname());
                        }
                        if (data.getHead_pic() != null && data.getHead_pic().length() > 0) {
                            SPUtils.setTouxiang(LoginActivity.this, data.getHead_pic());
                        }
                        toast(msg);
                        EventBus.getDefault().post(new MineDataMessage("login"));
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The register screen must return result code 200, not Activity.RESULT_OK, with the phone
        // in the "account" extra; any other code leaves the field unchanged.
        if (requestCode == REQUEST_REGISTER && resultCode == 200 && data != null) {
            mLoginPhone.setText(data.getStringExtra("account"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("login");
    }
}
