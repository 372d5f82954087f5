/*
 * Lets the user top up their balance by entering an amount, choosing Alipay or WeChat, and paying.
 * A tap on the button first posts the amount to the server to create an order. The returned order
 * id goes to GoTo, which fetches payment parameters for that order and hands them to the chosen
 * payment SDK. The Alipay result comes back from a worker thread through mHandler. The WeChat
 * result arrives as a WeChatMessage event. Both success paths post MineDataMessage("update"), show
 * a toast and close the screen; pay_style, set by the radio group, decides which path runs.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.alipay.ALiPayBean;
import com.brilevia.batteryleasing.bean.alipay.AuthResult;
import com.brilevia.batteryleasing.bean.common.WeChatPayBean;
import com.brilevia.batteryleasing.bean.rent.OrderBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.message.WeChatMessage;
import com.brilevia.batteryleasing.utils.Constant;
import com.brilevia.batteryleasing.utils.common.CashierInputFilter;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.radiogrouplib.NestedRadioGroup;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends MyActivity {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.recharge_num)
    ClearEditText mRechargeNum;
    @BindView(R.id.recharge_button)
    SuperButton mRechargeButton;
    @BindView(R.id.pay_group)
    NestedRadioGroup mPayGroup;

    /**
     * Stays empty until a radio button is checked, then holds "alipay" or "wechat". onViewClicked
     * will not start a payment while it is empty, and GoTo sends any value other than "wechat"
     * down the Alipay branch.
     */
    private String pay_style = "";
    /**
     * Created in initData; weChatPay uses it without a null check, so it needs initData to have
     * run first.
     */
    private IWXAPI wxAPI;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("充值");
        mTitleTb.setRightTitle("充值明细");
        // The left action closes the screen, the right action opens the recharge history, and a
        // tap on the title does nothing.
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
                startActivity(RechargeDetailActivity.class);
            }
        });

        // The field's trimmed text is later sent as-is as the "money" parameter, so this filter is
        // the only client-side shaping of the amount.
        InputFilter[] filters = {new CashierInputFilter()};
        mRechargeNum.setFilters(filters);
        mPayGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                // Only these two ids change pay_style; any other checked id leaves the previous
                // choice in place.
                switch (checkedId) {
                    case R.id.recharge_alipay:
                        pay_style = "alipay";
                        break;
                    case R.id.recharge_wechat:
                        pay_style = "wechat";
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The same app id is written into every PayReq in weChatPay.
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
    }

    //定义一个ID用来标识支付作用
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created in a field initializer, so it handles messages on the thread that builds the
     * activity. It is the bridge back from the Alipay worker thread in GoTo, and only SDK_PAY_FLAG
     * messages do anything.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in GoTo.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, a background thread waits one second and then switches back
                        // to the UI thread to notify, toast and finish. Any other status shows
                        // nothing and leaves the screen open.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(1000);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new MineDataMessage("update"));
                                            ToastUtils.showShort("充值成功");
                                            finish();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    // If the sleep is interrupted, the success notification, toast
                                    // and finish are all skipped.
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @SingleClick
    @OnClick(R.id.recharge_button)
    public void onViewClicked() {
        // The amount is trimmed before the check, so input of only spaces counts as empty. The
        // payment-method check runs only after this one passes.
        if (StringUtils.isEmpty(mRechargeNum.getText().toString().trim())) {
            toast("充值金额不能为空");
            return;
        }
        if (pay_style.equals("")) {
            toast("支付方式不能为空");
            return;
        }
        // Creates the recharge order with the stored user id, token and amount. An empty body is
        // ignored without a message. Otherwise the body is parsed only when
        // MessageUtils.checkStatus accepts its "status" and "message", and the order id it carries
        // is passed to GoTo.
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=order.chongzhi", "recharge")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("money", mRechargeNum.getText().toString().trim())
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        if (StringUtils.isEmpty(body)) return;
                        Map jsonToMap = JsonUtils.convertJsonToMap(body);
                        String code = String.valueOf(jsonToMap.get("status"));
                        String msg = String.valueOf(jsonToMap.get("message"));
                        if (MessageUtils.checkStatus(RechargeActivity.this, code, msg)) {
                            Gson gson = new Gson();
                            OrderBean orderBean = gson.fromJson(body, OrderBean.class);
                            GoTo(orderBean.getData().getOrder_id());
                        }
                    }
                });
    }

    /**
     * 根据支付方式发起充值订单的支付
     */
    final void GoTo(String order_id) {
        // Stops with a toast before any request when the WeChat package is not installed.
        if (pay_style.equals("wechat")) {
            boolean appInstalled = AppUtils.isAppInstalled("com.tencent.mm");
            if (!appInstalled) {
                ToastUtils.showShort("您的手机尚未安装微信");
                return;
            }
            // A numeric status of 200 in the response leads to weChatPay. Any other status shows a
            // server-error toast, and an empty body is ignored.
            HttpUtils.getInstance().postPhp("https://api.example/pay_kuaijie/Weixinpay/wx_pay5", "wechat_pay")
                    .params("order_id", order_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = String.valueOf(response.body());
                            if (StringUtils.isEmpty(body)) return;
                            Gson gson = new Gson();
                            WeChatPayBean weChatPayBean = gson.fromJson(body, WeChatPayBean.class);
                            if (weChatPayBean.getStatus() == 200) {
                                weChatPay(weChatPayBean.getArr());
                            } else {
                                ToastUtils.showShort("服务器异常");
                            }
                        }
                    });
        } else {
            // Same install check for the Alipay package before requesting the signed order.
            boolean appInstalled = AppUtils.isAppInstalled("com.eg.android.AlipayGphone");
            if (!appInstalled) {
                ToastUtils.showShort("您的手机尚未安装支付宝");
                return;
            }
            HttpUtils.getInstance().postPhp("https://api.example/pay_kuaijie/Alipay/alipay5", "alipay")
                    .params("order_id", order_id)
                    .execute(new MyStringCallback(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = String.valueOf(response.body());
                            if (StringUtils.isEmpty(body)) return;
                            Map jsonToMap = JsonUtils.convertJsonToMap(body);
                            String code = String.valueOf(jsonToMap.get("status"));
                            String msg = String.valueOf(jsonToMap.get("message"));
                            if (MessageUtils.checkStatus(RechargeActivity.this, code, msg)) {
                                Gson gson = new Gson();
                                ALiPayBean aLiPayBean = gson.fromJson(body, ALiPayBean.class);
                                // payV2 blocks while the Alipay screen is in use, so it runs on
                                // its own thread. Its result map is posted back to mHandler tagged
                                // with SDK_PAY_FLAG.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(RechargeActivity.this);
                                        Map<String, String> result = alipay.payV2(aLiPayBean.getData().getOrder(), true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }
                    });
        }
    }

    /**
     * 微信调用支付接口
     */
    private void weChatPay(WeChatPayBean.ArrBean arrBean) {
        // Builds the WeChat request from the server's fields. appId comes from Constant rather
        // than the response, and the timestamp is turned into a string by concatenation.
        PayReq request = new PayReq();
        request.appId = Constant.WECHAT_APPID;
        request.nonceStr = arrBean.getNoncestr();
        request.packageValue = arrBean.getPackageX();
        request.sign = arrBean.getSign();
        request.partnerId = arrBean.getPartnerid();
        request.prepayId = arrBean.getPrepayid();
        request.timeStamp = arrBean.getTimestamp() + "";
        wxAPI.registerApp(Constant.WECHAT_APPID);
        // sendReq only launches WeChat; the payment outcome arrives later as a WeChatMessage
        // handled in onEventMainThread.
        wxAPI.sendReq(request);
    }

    /**
     * Acts only on messages of type 3. ERR_OK runs the same success steps as the Alipay path but
     * without the delay. Any other code shows a failure toast and keeps the screen open.
     */
    @Subscribe
    public void onEventMainThread(WeChatMessage message) {
        if (message.getType() == 3) {
            if (message.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new MineDataMessage("update"));
                ToastUtils.showShort("充值成功");
                finish();
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all pending OkGo requests, whatever tag they were sent with.
        OkGo.getInstance().cancelAll();
    }
}
