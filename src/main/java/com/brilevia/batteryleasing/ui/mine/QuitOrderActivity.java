/*
 * Shows the amount returned by getZhinajin before a battery is returned, and either moves straight
 * on to QuitZuJinActivity or collects that amount first. getData loads the battery details into
 * mBean, and initUI sets the button label from them. onViewClicked repeats the same amount test,
 * asks the backend to create a fee order, stores its id in mOrderId and hands it to GoToBuy.
 * GoToBuy branches on pay_style: a balance payment is sent by PayEventBus when a PayMessage
 * arrives, a WeChat result arrives as a WeChatMessage, and an Alipay result comes back through
 * mHandler. Every success path opens QuitZuJinActivity with the wang_id extra this activity
 * received, then finishes.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.alipay.ALiPayBean;
import com.brilevia.batteryleasing.bean.alipay.AuthResult;
import com.brilevia.batteryleasing.bean.common.WeChatPayBean;
import com.brilevia.batteryleasing.bean.mine.BatterDetailBean;
import com.brilevia.batteryleasing.bean.rent.OrderBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.message.PayMessage;
import com.brilevia.batteryleasing.message.WeChatMessage;
import com.brilevia.batteryleasing.ui.common.ModifyPayPwdActivity;
import com.brilevia.batteryleasing.ui.rent.QuitZuJinActivity;
import com.brilevia.batteryleasing.utils.Constant;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.dialog.PayPwdDialog;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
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
import org.greenrobot.eventbus.ThreadMode;

public class QuitOrderActivity extends MyActivity {
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.quit_order_money)
    SuperTextView mQuitOrderMoney;
    @BindView(R.id.quit_order_pay_yue)
    RadioButton mQuitOrderPayYue;
    @BindView(R.id.quit_order_pay_wechat)
    RadioButton mQuitOrderPayWechat;
    @BindView(R.id.quit_order_pay_alipay)
    RadioButton mQuitOrderPayAlipay;
    @BindView(R.id.rent_order_pay)
    RadioGroup mRentOrderPay;
    @BindView(R.id.quit_order_pay_bg)
    LinearLayout mQuitOrderPayBg;
    @BindView(R.id.quit_order_go)
    TextView mQuitOrderGo;
    /**
     * Null until getData succeeds; onViewClicked does nothing while it is null.
     */
    private BatterDetailBean mBean;
    /**
     * Holds "yue", "alipay" or "wechat". It starts as "yue", and GoToBuy treats any value other
     * than "yue" and "wechat" as Alipay.
     */
    private String pay_style = "yue";
    /**
     * Created in initData; weChatPay uses it, so initData must run before any WeChat payment.
     */
    private IWXAPI wxAPI;

    /**
     * Set from the fee order response in onViewClicked and read by PayEventBus; it is the empty
     * string until a fee order has been created.
     */
    String mOrderId = "";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with the activity, so handleMessage runs on the main thread; it receives the Alipay
     * result map that the pay thread in GoToBuy sends with SDK_PAY_FLAG.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult resultObj = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = resultObj.getResultStatus();

                    // "9000" means the Alipay payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Only status 9000 goes on; every other status is dropped without a
                        // message. The one-second sleep runs on a new thread so the main thread
                        // stays free, and the toast and navigation are posted back with
                        // runOnUiThread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(1000L);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShort("支付成功");

                                            // Passes on the wang_id extra this activity was
                                            // started with, unchanged.
                                            startActivity(new Intent(QuitOrderActivity.this, QuitZuJinActivity.class).putExtra("wang_id", getIntent().getStringExtra("wang_id")));
                                            finish();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    // If the sleep is interrupted, the toast and navigation are
                                    // skipped and the user stays on this screen.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quit_order;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {

        mTitleTb.setTitle("退租");

    }

    @Override
    protected void initData() {
        // Registration must happen before weChatPay sends a request; weChatPay registers again
        // before each send.
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        getData();
    }

    private void getData() {
        // Loads the battery details; the second argument is the same string that onDestroy passes
        // to cancelTag.
        HttpUtils.getInstance().postPhp("https://backend.example/wuyouapi/public/woyou/index.php?service=order.xuzuinfo", "my_battery")
                .params("user_id", SPUtils.getId(QuitOrderActivity.this))
                .params("token", SPUtils.getToken(QuitOrderActivity.this))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = String.valueOf(response.body());
                        // An empty body is ignored, which leaves mBean null and the button inert.
                        if (!StringUtils.isEmpty(s)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));

                            // checkStatus reports a failure status to the user; on failure mBean stays
                            // null, and a tap on the button does nothing in onViewClicked.
                            if (!MessageUtils.checkStatus(getActivity(), status, message)) {
                                return;
                            }

                            // The whole body is parsed again with fastjson; the map above serves
                            // only for the status check.
                            mBean = JSON.parseObject(s, BatterDetailBean.class);

                            initUI(mBean.getData());

                        }
                    }
                });
    }

    private void initUI(BatterDetailBean.DataBean data) {
        // Shows the amount string exactly as received, prefixed with a currency sign.
        mQuitOrderMoney.setRightString("¥" + data.getZhinajin());

        // Example: "0" or "0.00" parses to 0, so the payment options are hidden and the next-step
        // label is shown; "5.5" parses above 0, so the options appear with the pay label.
        if (Double.parseDouble(data.getZhinajin()) > 0) {
            mQuitOrderPayBg.setVisibility(View.VISIBLE);
            mQuitOrderGo.setText("交滞纳金");

        } else {
            mQuitOrderPayBg.setVisibility(View.GONE);
            mQuitOrderGo.setText("下一步");
        }
    }

    @SingleClick
    @OnClick(R.id.quit_order_go)
    public void onViewClicked() {
        // Same test as in initUI, so the button's action matches its label. Nothing until getData
        // has filled mBean.
        if (mBean == null) {
            return;
        }
        if (Double.parseDouble(mBean.getData().getZhinajin()) > 0) {
            // The radio buttons are read only at click time; if none is checked, pay_style keeps
            // its previous value, which is "yue" at first.
            if (mQuitOrderPayYue.isChecked()) {
                pay_style = "yue";
            } else if (mQuitOrderPayAlipay.isChecked()) {
                pay_style = "alipay";
            } else if (mQuitOrderPayWechat.isChecked()) {
                pay_style = "wechat";
            }
            if (pay_style.equals("")) {
                toast("支付方式不能为空");
                return;
            }

            // Creates the fee order with leixing "1"; the order_id from the reply is kept in
            // mOrderId for the balance path and also passed to GoToBuy.
            HttpUtils.getInstance().postPhp("https://backend.example/wuyouapi/public/woyou/index.php?service=order.orderxuzu", "znj")
                    .params("user_id", SPUtils.getId(this))
                    .params("token", SPUtils.getToken(this))
                    .params("leixing", "1")
                    .execute(new MyStringCallback(QuitOrderActivity.this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(s)) {
                                Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                                String status = String.valueOf(map.get("status"));
                                String message = String.valueOf(map.get("message"));

                                if (!MessageUtils.checkStatus(QuitOrderActivity.this, status, message)) {
                                    return;
                                }

                                OrderBean orderBean = new Gson().fromJson(s, OrderBean.class);
                                mOrderId = orderBean.getData().getOrder_id();
                                GoToBuy(orderBean.getData().getOrder_id());
                            }
                        }
                    });
        } else {
            // Nothing is owed, so the screen goes straight on with the received wang_id and
            // closes.
            startActivity(new Intent(QuitOrderActivity.this, QuitZuJinActivity.class).putExtra("wang_id", getIntent().getStringExtra("wang_id")));
            finish();
        }
    }

    /**
     * Starts payment of orderId by the method in pay_style; each branch ends in a different
     * asynchronous callback.
     */
    final void GoToBuy(String orderId) {
        if (pay_style.equals("yue")) {
            // A balance payment needs a stored pay password; null and empty both count as missing.
            // In that case the user is only offered ModifyPayPwdActivity, and no payment starts.
            if (SPUtils.getPaypwd(this) == null || SPUtils.getPaypwd(this).length() <= 0) {
                toast("您暂未设置支付密码");
                new MessageDialog.Builder(this)
                        .setTitle("支付密码")
                        .setMessage("你确定要前往设置支付密码?")
                        // 确定按钮文本
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(Dialog dialog) {
                                startActivity(ModifyPayPwdActivity.class);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                toast("取消了");
                            }
                        })
                        .show();
                return;
            }

            // This only shows the password dialog; the balance payment itself is sent later by
            // PayEventBus.
            new PayPwdDialog.Builder(this)
                    .show();
        } else if (pay_style.equals("wechat")) {
            // Checks that the WeChat package is installed before asking the backend for signed
            // payment parameters.
            boolean isAppinstalled = AppUtils.isAppInstalled("com.tencent.mm");
            if (!isAppinstalled) {
                ToastUtils.showShort("您的手机尚未安装微信");
                return;
            }
            // This request uses a plain StringCallback, so status is checked here as the integer
            // 200, and any other value shows a generic error toast.
            HttpUtils.getInstance().postPhp("https://backend.example/pay_kuaijie/Weixinpay/wx_pay5", "wechat_pay")
                    .params("order_id", orderId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(s)) {
                                WeChatPayBean weChatPayBean = new Gson().fromJson(s, WeChatPayBean.class);
                                if (weChatPayBean.getStatus() == 200) {
                                    weChatPay(weChatPayBean.getArr());
                                } else {
                                    ToastUtils.showShort("服务器异常");
                                }
                            }
                        }
                    });
        } else {
            // Checks that the Alipay package is installed before requesting the order string.
            boolean appInstalled = AppUtils.isAppInstalled("com.eg.android.AlipayGphone");
            if (!appInstalled) {
                ToastUtils.showShort("您的手机尚未安装支付宝");
                return;
            }

            HttpUtils.getInstance().postPhp("https://backend.example/pay_kuaijie/Alipay/alipay5", "alipay")
                    .params("order_id", orderId)
                    .execute(new MyStringCallback(QuitOrderActivity.this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(s)) {
                                Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                                String status = String.valueOf(map.get("status"));
                                String message = String.valueOf(map.get("message"));

                                if (!MessageUtils.checkStatus(QuitOrderActivity.this, status, message)) {
                                    return;
                                }

                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread, and its result map is handed to mHandler tagged
                                // SDK_PAY_FLAG.
                                ALiPayBean aLiPayBean = new Gson().fromJson(s, ALiPayBean.class);
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask(QuitOrderActivity.this);
                                    Map<String, String> result = alipay.payV2(aLiPayBean.getData().getOrder(), true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }
                    });
        }
    }

    /**
     * Copies the backend's signed fields into a PayReq and sends it; the timestamp is turned into
     * a String by concatenation. The outcome is handled in onEventMainThread when a WeChatMessage
     * arrives.
     */
    private void weChatPay(WeChatPayBean.ArrBean arr) {
        PayReq request = new PayReq();
        request.appId = Constant.WECHAT_APPID;
        request.nonceStr = arr.getNoncestr();
        request.packageValue = arr.getPackageX();
        request.sign = arr.getSign();
        request.partnerId = arr.getPartnerid();
        request.prepayId = arr.getPrepayid();
        request.timeStamp = arr.getTimestamp() + "";
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.sendReq(request);
    }

    @Subscribe
    public void onEventMainThread(WeChatMessage weChatMessage) {
        // Only type 3 messages are handled. ERR_OK moves on to QuitZuJinActivity; any other code
        // shows a failure toast and stays on this screen.
        if (weChatMessage.getType() == 3) {
            int errCode = weChatMessage.getErrCode();
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShort("支付成功");
                startActivity(new Intent(QuitOrderActivity.this, QuitZuJinActivity.class).putExtra("wang_id", getIntent().getStringExtra("wang_id")));
                finish();
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    /**
     * Runs on the main thread for each PayMessage and sends the balance payment for mOrderId with
     * the entered password. If it runs before a fee order exists, mOrderId is still empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayEventBus(PayMessage payMessage) {
        HttpUtils.getInstance().postPhp("https://backend.example/pay_kuaijie/Yuepay/yue_pay5", "yue_pay")
                .params("order_id", mOrderId)
                .params("paypwd", payMessage.getPayPwd())
                .execute(new MyStringCallback(QuitOrderActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(s)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));

                            if (!MessageUtils.checkStatus(QuitOrderActivity.this, status, message)) {
                                return;
                            }
                            // After a successful status, a wait dialog is shown and
                            // MineDataMessage("update") is posted for other subscribers. One
                            // second later the server message is shown, the dialog is closed and
                            // QuitZuJinActivity is opened.
                            BaseDialog dialog = new WaitDialog.Builder(QuitOrderActivity.this)
                                    .setMessage("购买中...")
                                    .show();


                            EventBus.getDefault().post(new MineDataMessage("update"));
                            BaseActivity.getHandler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    toast(message);
                                    dialog.dismiss();
                                    startActivity(new Intent(QuitOrderActivity.this, QuitZuJinActivity.class).putExtra("wang_id", getIntent().getStringExtra("wang_id")));
                                    finish();
                                }
                            }, 1000);


                        }
                    }
                });
    }

    /**
     * Cancels all five request tags used in this class, so pending responses are dropped once the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("znj");
        OkGo.getInstance().cancelTag("my_battery");
        OkGo.getInstance().cancelTag("yue_pay");
        OkGo.getInstance().cancelTag("wechat_pay");
        OkGo.getInstance().cancelTag("alipay");
    }
}
