/*
 * Lets the user pay a battery deposit by account balance, WeChat or Alipay. initView shows the
 * battery passed in the intent and tracks the chosen method in pay_style. A press of the pay
 * button goes through SingleClickAspect, and performOnViewClicked requests a deposit order for the
 * battery, stores its id in mOrderId and calls GoToBuy. GoToBuy then branches by method: balance
 * payment finishes in PayEventBus once a PayMessage with the password arrives, WeChat returns
 * through a WeChatMessage event, and Alipay runs PayTask on a worker thread and reports back
 * through mHandler. Each success path posts MineDataMessage("update"), closes RentActivity and
 * then closes this screen.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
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
import com.brilevia.batteryleasing.bean.rent.OrderBean;
import com.brilevia.batteryleasing.bean.rent.RentBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.message.PayMessage;
import com.brilevia.batteryleasing.message.WeChatMessage;
import com.brilevia.batteryleasing.ui.common.ModifyPayPwdActivity;
import com.brilevia.batteryleasing.utils.Constant;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.dialog.PayPwdDialog;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.brilevia.batteryleasing.view.radiogrouplib.NestedRadioGroup;
import com.brilevia.batteryleasing.view.radiogrouplib.NestedRadioLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDepositActivity extends MyActivity {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.pay_deposit_name)
    SuperTextView mPayDepositName;
    @BindView(R.id.pay_deposit_num)
    SuperTextView mPayDepositNum;
    @BindView(R.id.pay_yue)
    NestedRadioLayout mPayYue;
    @BindView(R.id.pay_wechat)
    NestedRadioLayout mPayWechat;
    @BindView(R.id.pay_alipay)
    NestedRadioLayout mPayAlipay;
    @BindView(R.id.pay_group)
    NestedRadioGroup mPayGroup;
    @BindView(R.id.pay_deposit_price)
    TextView mPayDepositPrice;
    /**
     * Holds "yue", "wechat" or "alipay", and starts as "yue" to match the radio button checked in
     * initView; GoToBuy treats any value other than "yue" or "wechat" as Alipay.
     */
    private String pay_style = "yue";
    /**
     * Set once in initView from the intent; its id is sent as dian_id when the order is created.
     */
    private RentBean.RentData mBattery;
    /**
     * Filled from the order response in performOnViewClicked; PayEventBus sends whatever this
     * holds, so it is empty until an order has been created.
     */
    String mOrderId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_deposit;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        log(getIntent().getStringExtra("id"));
        mTitleTb.setTitle("交付押金");
        // The "battery" extra must be present and be a RentData; otherwise the casts or the
        // getName call below throw before the screen is usable.
        mBattery = (RentBean.RentData) getIntent().getSerializableExtra("battery");
        mPayDepositName.setRightString(mBattery.getName());
        // The yajin value serves as both the deposit line and the total, each prefixed with the
        // yuan sign.
        mPayDepositNum.setRightString("¥" + mBattery.getYajin());
        mPayDepositPrice.setText("总计 ¥" + mBattery.getYajin());
        // Kept in step with pay_style's initial value so the checked button and the field agree
        // before the user changes anything.
        mPayYue.setChecked(true);
        mPayGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                // An id outside these three leaves pay_style unchanged.
                switch (checkedId) {
                    case R.id.pay_yue:
                        pay_style = "yue";
                        break;
                    case R.id.pay_wechat:
                        pay_style = "wechat";
                        break;
                    case R.id.pay_alipay:
                        pay_style = "alipay";
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // weChatPay uses wxAPI, so this must run before any WeChat payment is sent.
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
    }

    /**
     * Message tag that the Alipay worker thread sets and handleMessage matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 进行延时操作执行跳转操作
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(1000);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShort("支付成功");
                                            // The order is: refresh the user data, close
                                            // RentActivity, then close this activity.
                                            EventBus.getDefault().post(new MineDataMessage("update"));
                                            ActivityUtils.finishActivity(RentActivity.class);
                                            finish();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    // If the sleep is interrupted, the success toast and both
                                    // finish calls are skipped.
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

    // Join point for the single-click guard that AspectJ runs around onViewClicked
    private static final JoinPoint.StaticPart onViewClickedStaticPart;

    static {
        // Built once per class; onViewClicked reuses this static part to make a fresh join point
        // on every click.
        Factory factory = new Factory("PayDepositActivity.java", PayDepositActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.rent.PayDepositActivity", "",
                        "", "", "void"), 194);
    }

    /**
     * Static and given the activity explicitly, so every field access goes through activity;
     * creates the deposit order under the "deposit" request tag, which onDestroy cancels.
     */
    static final void performOnViewClicked(final PayDepositActivity activity, JoinPoint joinPoint) {
        if (activity.pay_style.equals("")) {
            activity.toast("你暂未选择支付方式");
            return;
        }
        HttpUtils.getInstance().postPhp("https://rental.example/wuyouapi/public/woyou/index.php?service=Goods.order_yajin", "deposit")
                .params("user_id", SPUtils.getId(activity))
                .params("token", SPUtils.getToken(activity))
                .params("dian_id", activity.mBattery.getId())
                .execute(new MyStringCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null body becomes the text "null" here, which passes the empty check;
                        // only a truly empty body stops the flow.
                        String data = String.valueOf(response.body());
                        if (StringUtils.isEmpty(data))
                            return;
                        Map<String, Object> jsonToMap = JsonUtils.convertJsonToMap(data);
                        // A key missing from the map also becomes the text "null"; only a response
                        // that MessageUtils.checkStatus accepts goes on to be parsed.
                        String code = String.valueOf(jsonToMap.get("status"));
                        String message = String.valueOf(jsonToMap.get("message"));
                        if (!MessageUtils.checkStatus(activity, code, message)) {
                            return;
                        }
                        // The same body is parsed a second time, now into OrderBean, to reach the
                        // nested order id.
                        OrderBean orderBean = new Gson().fromJson(data, OrderBean.class);
                        // Stored on the activity before GoToBuy because the balance path does not
                        // use the argument and reads mOrderId later in PayEventBus.
                        activity.mOrderId = orderBean.getData().getOrder_id();
                        activity.GoToBuy(orderBean.getData().getOrder_id());
                    }
                });


    }

    @OnClick(R.id.pay_deposit_go)
    public void onViewClicked() {
        try {
            // This activity is passed as both the executing object and the target of the join
            // point.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // The state array holds {activity, joinPoint} in that order;
            // SingleClickAspect.aroundJoinPoint receives the closure and decides whether the click
            // proceeds.
            aspect.aroundJoinPoint(new PayDepositClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Whatever the aspect throws, checked or not, propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast is never
        // checked and the original throwable leaves as is.
        throw (T) thrown;
    }

    /**
     * orderId is used only by the WeChat and Alipay branches; the balance branch only opens a
     * dialog, and payment happens later from mOrderId.
     */
    final void GoToBuy(String orderId) {
        if (pay_style.equals("yue")) {
            // A payment password counts as set when SPUtils.getPaypwd returns a non-null,
            // non-empty value.
            if (SPUtils.getPaypwd(this) != null && SPUtils.getPaypwd(this).length() > 0) {
                // No request is made here; the balance charge is sent by PayEventBus when a
                // PayMessage arrives.
                new PayPwdDialog.Builder(this).show();
            } else {
                toast("您暂未设置支付密码");
                // Without a password no payment is attempted: confirming opens
                // ModifyPayPwdActivity, and cancelling only shows a toast.
                new MessageDialog.Builder(this).setTitle("支付密码").setMessage("你确定要前往设置支付密码?").setConfirm("确定").setCancel("取消").setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        startActivity(ModifyPayPwdActivity.class);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        toast("取消了");
                    }
                }).show();
            }
        } else if (pay_style.equals("wechat")) {
            // The app check runs before any request, so no WeChat order is requested on a phone
            // without the app.
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils.showShort("您的手机尚未安装微信");
                return;
            }
            HttpUtils.getInstance().postPhp("https://rental.example/pay_kuaijie/Weixinpay/wx_pay1", "wechat_pay")
                    .params("order_id", orderId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String data = String.valueOf(response.body());
                            if (StringUtils.isEmpty(data))
                                return;
                            WeChatPayBean weChatPayBean = new Gson().fromJson(data, WeChatPayBean.class);
                            // The status is compared as the number 200; any other value shows a
                            // generic server-error toast and nothing is sent to WeChat.
                            if (weChatPayBean.getStatus() == 200) {
                                weChatPay(weChatPayBean.getArr());
                            } else {
                                ToastUtils.showShort("服务器异常");
                            }
                        }
                    });
        } else {
            // Reached for "alipay" and for any other pay_style value; the Alipay app must be
            // installed before the order string is requested.
            if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                ToastUtils.showShort("您的手机尚未安装支付宝");
                return;
            }
            HttpUtils.getInstance().postPhp("https://rental.example/pay_kuaijie/Alipay/alipay1", "alipay")
                    .params("order_id", orderId)
                    .execute(new MyStringCallback(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String data = String.valueOf(response.body());
                            if (StringUtils.isEmpty(data))
                                return;
                            Map<String, Object> jsonToMap = JsonUtils.convertJsonToMap(data);
                            String code = String.valueOf(jsonToMap.get("status"));
                            String message = String.valueOf(jsonToMap.get("message"));
                            if (!MessageUtils.checkStatus(PayDepositActivity.this, code, message)) {
                                return;
                            }
                            ALiPayBean aLiPayBean = new Gson().fromJson(data, ALiPayBean.class);
                            // payV2 returns its result map only when the payment flow ends, so it
                            // runs on a new thread, and the result is passed back to the main
                            // thread through mHandler.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayDepositActivity.this);
                                    Map<String, String> result = alipay.payV2(aLiPayBean.getData().getOrder(), true);
                                    // Tagged with SDK_PAY_FLAG so that handleMessage takes the
                                    // Alipay branch.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }
                    });
        }
    }

    private IWXAPI wxAPI;

    /**
     * Copies the server's signed fields into a PayReq, but takes appId from Constant rather than
     * from the response; the result comes back later as a WeChatMessage handled by
     * onEventMainThread.
     */
    private void weChatPay(WeChatPayBean.ArrBean arrBean) {
        PayReq request = new PayReq();
        request.appId = Constant.WECHAT_APPID;
        request.nonceStr = arrBean.getNoncestr();
        request.packageValue = arrBean.getPackageX();
        request.sign = arrBean.getSign();
        request.partnerId = arrBean.getPartnerid();
        request.prepayId = arrBean.getPrepayid();
        // Concatenation turns whatever getTimestamp returns into the text form that PayReq
        // carries.
        request.timeStamp = arrBean.getTimestamp() + "";
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.sendReq(request);
    }

    @Subscribe
    public void onEventMainThread(WeChatMessage message) {
        if (message.getType() == 3) {
            log(message.toString());
            if (message.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new MineDataMessage("update"));
                ActivityUtils.finishActivity(RentActivity.class);
                finish();
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    /**
     * Runs on the main thread; it pays the stored mOrderId with the password from the event, under
     * the "yue_pay" tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayEventBus(PayMessage payMessage) {
        HttpUtils.getInstance().postPhp("https://rental.example/pay_kuaijie/Yuepay/yue_pay1", "yue_pay")
                .params("order_id", mOrderId)
                .params("paypwd", payMessage.getPayPwd())
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        if (StringUtils.isEmpty(data))
                            return;
                        Map<String, Object> jsonToMap = JsonUtils.convertJsonToMap(data);
                        String code = String.valueOf(jsonToMap.get("status"));
                        String message = String.valueOf(jsonToMap.get("message"));
                        if (!MessageUtils.checkStatus(PayDepositActivity.this, code, message)) {
                            return;
                        }
                        // The wait dialog and the data refresh happen at once; after 1000 ms the
                        // server's message is shown, the dialog is closed, and RentActivity and
                        // then this activity are finished.
                        BaseDialog dialog = new WaitDialog.Builder(PayDepositActivity.this)
                                .setMessage("购买中...")
                                .show();
                        EventBus.getDefault().post(new MineDataMessage("update"));
                        BaseActivity.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PayDepositActivity.this.toast(message);
                                dialog.dismiss();
                                ActivityUtils.finishActivity(RentActivity.class);
                                PayDepositActivity.this.finish();
                            }
                        }, 1000);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still running under the four tag strings this class passes to
        // postPhp.
        super.onDestroy();
        OkGo.getInstance().cancelTag("deposit");
        OkGo.getInstance().cancelTag("yue_pay");
        OkGo.getInstance().cancelTag("wechat_pay");
        OkGo.getInstance().cancelTag("alipay");
    }
}
