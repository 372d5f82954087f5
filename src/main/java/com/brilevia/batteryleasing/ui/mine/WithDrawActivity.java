/*
 * Lets the user withdraw balance to a chosen payout account. On start it loads the account, keeps
 * the response in mInfoData, and shows the balance and the bound accounts. The radio group sets
 * withdraw_type. Clicks pass through SingleClickAspect into handleViewClick, which checks the
 * loaded data, the real-name flag and the input before opening PayPwdDialog or offering to set a
 * pay password. A PayMessage then triggers the withdrawal request; on success the screen notifies
 * others with MineDataMessage, reloads its info and closes after a second.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.common.LoginBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.message.PayMessage;
import com.brilevia.batteryleasing.ui.common.ModifyPayPwdActivity;
import com.brilevia.batteryleasing.utils.common.CashierInputFilter;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.dialog.PayPwdDialog;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.brilevia.batteryleasing.view.radiogrouplib.NestedRadioGroup;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//提现
public class WithDrawActivity extends MyActivity {

    /**
     * Static description of onViewClicked(View) for the click aspect, built by the static
     * initializer before any instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.withdraw_yue)
    TextView mWithdrawYue;
    @BindView(R.id.withdraw_num)
    ClearEditText mWithdrawNum;
    @BindView(R.id.withdraw_alipay_num)
    TextView mWithdrawAlipayNum;
    @BindView(R.id.withdraw_wechat_num)
    TextView mWithdrawWechatNum;
    @BindView(R.id.pay_group)
    NestedRadioGroup mPayGroup;

    /**
     * Null until getInfo succeeds; handleViewClick ignores every click while it is null.
     */
    private LoginBean.LoginData mInfoData;
    /**
     * Empty until a payout option is picked. It becomes "1" for the recharge_alipay radio and "2"
     * for recharge_wechat, and is sent as the type parameter.
     */
    private String withdraw_type = "";

    static {
        initJoinPoints();
    }

    //点击切面所用的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("WithDrawActivity.java", WithDrawActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.mine.WithDrawActivity",
                        "android.view.View", "view", "", "void"), 189);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("提现");
        mTitleTb.setRightTitle("提现明细");
        mTitleTb.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                startActivity(WithdrawDetailActivity.class);
            }
        });
        // CashierInputFilter constrains what can be typed into the amount field, whose trimmed
        // text PayEventBus later sends as the money value.
        InputFilter[] filters = {new CashierInputFilter()};
        mWithdrawNum.setFilters(filters);

        mPayGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                // Any other checked id leaves withdraw_type unchanged.
                switch (checkedId) {
                    case R.id.recharge_alipay:
                        withdraw_type = "1";
                        break;
                    case R.id.recharge_wechat:
                        withdraw_type = "2";
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        getInfo();
    }

    //获取个人信息
    private void getInfo() {
        // Same account request as WalletActivity, with the same "mine" tag that onDestroy cancels.
        HttpUtils.getInstance()
                .postPhp("https://api.service.example/wuyouapi/public/woyou/index.php?service=Login.GErenxinxi", "mine")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        // Nothing is stored or shown when the body is empty or checkStatus rejects
                        // it, so mInfoData keeps its earlier value.
                        if (!StringUtils.isEmpty(body)) {
                            Map<String, Object> dataMap = JsonUtils.convertJsonToMap(body);
                            String status = String.valueOf(dataMap.get("status"));
                            String message = String.valueOf(dataMap.get("message"));
                            if (MessageUtils.checkStatus(WithDrawActivity.this, status, message)) {
                                Gson gson = new Gson();
                                LoginBean bean = gson.fromJson(body, LoginBean.class);
                                // Kept in a field, unlike in WalletActivity, because
                                // handleViewClick reads the real-name flag from it.
                                mInfoData = bean.getData();

                                // Same cache refresh as in WalletActivity: the token and id are
                                // replaced, and the nickname and avatar are written only when
                                // non-empty.
                                SPUtils.setLogin(WithDrawActivity.this, "login");
                                SPUtils.setToken(WithDrawActivity.this, mInfoData.getToken());
                                SPUtils.setId(WithDrawActivity.this, mInfoData.getUser_id());
                                SPUtils.setPhone(WithDrawActivity.this, bean.getData().getMobile());
                                SPUtils.setRealName(WithDrawActivity.this, bean.getData().getRenzheng());
                                SPUtils.setYajin(WithDrawActivity.this, bean.getData().getYajin() + "");
                                if (mInfoData.getNickname() != null && mInfoData.getNickname().length() > 0) {
                                    SPUtils.setNick(WithDrawActivity.this, mInfoData.getNickname());
                                }
                                if (mInfoData.getHead_pic() != null && mInfoData.getHead_pic().length() > 0) {
                                    SPUtils.setTouxiang(WithDrawActivity.this, mInfoData.getHead_pic());
                                }


                                // The balance is framed by fixed text; for example, a user_money
                                // of 12.50 appears as 余额:12.50元.
                                mWithdrawYue.setText("余额:" + mInfoData.getUser_money() + "元");
                                // An empty account string shows a prompt to bind that account
                                // instead of a blank label.
                                if (mInfoData.getZhifubao().length() > 0) {
                                    mWithdrawAlipayNum.setText(mInfoData.getZhifubao());
                                } else {
                                    mWithdrawAlipayNum.setText("请先绑定支付宝账号");
                                }

                                if (mInfoData.getWeixin().length() > 0) {
                                    mWithdrawWechatNum.setText(mInfoData.getWeixin());
                                } else {
                                    mWithdrawWechatNum.setText("请先绑定微信账号");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Every click is ignored until account data has arrived. For either payout radio, a real-name
     * flag of "0" opens RealNameActivity with type "info"; otherwise the click falls through, and
     * the radio group listener sets withdraw_type. The join point is not used.
     */
    static final void handleViewClick(final WithDrawActivity activity, View view, JoinPoint point) {
        if (activity.mInfoData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.recharge_alipay:
                if (activity.mInfoData.getRenzheng().equals("0")) {
                    activity.startActivity(new Intent(activity, RealNameActivity.class).putExtra("type", "info"));
                    return;
                }
                break;
            case R.id.recharge_wechat:
                if (activity.mInfoData.getRenzheng().equals("0")) {
                    activity.startActivity(new Intent(activity, RealNameActivity.class).putExtra("type", "info"));
                    return;
                }
                break;
            // The checks run in order, and each stops at its first failure: empty trimmed amount,
            // then no payout type, then real-name flag "0". For example, "  " with Alipay chosen
            // only shows the empty-amount toast.
            case R.id.withdraw_button:
                if (StringUtils.isEmpty(activity.mWithdrawNum.getText().toString().trim())) {
                    activity.toast("提现金额不能为空");
                    return;
                }
                if (activity.withdraw_type.equals("")) {
                    activity.toast("请选择提现方式");
                    return;
                }
                if (activity.mInfoData.getRenzheng().equals("0")) {
                    activity.startActivity(new Intent(activity, RealNameActivity.class).putExtra("type", "info"));
                    return;
                }

                //已设置支付密码则输入密码，否则引导去设置
                if (SPUtils.getPaypwd(activity) != null && SPUtils.getPaypwd(activity).length() > 0) {
                    new PayPwdDialog.Builder(activity)
                            .show();
                } else {
                    activity.toast("您暂未设置支付密码");
                    // Confirm opens ModifyPayPwdActivity and cancel only shows a toast; neither
                    // continues the withdrawal.
                    new MessageDialog.Builder(activity)
                            .setTitle("支付密码")
                            .setMessage("你确定要前往设置支付密码?")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    activity.startActivity(ModifyPayPwdActivity.class);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    activity.toast("取消了");
                                }
                            })
                            .show();
                }
                break;
        }
    }

    @OnClick({R.id.recharge_alipay, R.id.recharge_wechat, R.id.withdraw_button})
    public void onViewClicked(View view) {
        //经SingleClickAspect防重复点击后执行点击逻辑
        try {
            // The state array order (activity, view, join point) must match the casts in
            // WithDrawClickClosure.run.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new WithDrawClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sends the withdrawal with the password from the PayMessage plus the current withdraw_type
     * and trimmed amount, so those must still hold the values checked in handleViewClick. The
     * "withdeaw" tag lets onDestroy cancel it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayEventBus(PayMessage msg) {
        HttpUtils.getInstance()
                .postPhp("https://api.service.example/wuyouapi/public/woyou/index.php?service=order.Tixian", "withdeaw")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("paypwd", msg.getPayPwd())//支付密码
                .params("type", withdraw_type)//提现方式
                .params("money", mWithdrawNum.getText().toString().trim())//提现金额
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(body)) {
                            Map<String, Object> dataMap = JsonUtils.convertJsonToMap(body);
                            String status = String.valueOf(dataMap.get("status"));
                            final String message = String.valueOf(dataMap.get("message"));
                            // When the status is accepted, it shows a wait dialog and posts
                            // MineDataMessage("update"), which WalletActivity's loginEventBus
                            // handles by reloading. It then reloads this screen's info. After 1000
                            // ms on BaseActivity.getHandler() it shows the server message as a
                            // toast, dismisses the dialog and finishes.
                            if (MessageUtils.checkStatus(WithDrawActivity.this, status, message)) {

                                WaitDialog.Builder waitDialog = new WaitDialog.Builder(WithDrawActivity.this);
                                final BaseDialog mDialog = waitDialog.setMessage("提现中...").show();

                                EventBus.getDefault().post(new MineDataMessage("update"));

                                getInfo();

                                BaseActivity.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(message);
                                        mDialog.dismiss();//取消弹窗
                                        finish();
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both pending request kinds by their tags, so no callback runs against a
        // destroyed screen.
        OkGo.getInstance().cancelTag("mine");
        OkGo.getInstance().cancelTag("withdeaw");
    }

    /**
     * Throws any Throwable as the inferred unchecked type T. The return type only allows the
     * "throw rethrow(t)" form at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
