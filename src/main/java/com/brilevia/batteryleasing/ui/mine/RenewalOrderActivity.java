/*
 * Renews a battery lease: loads the user's renewal prices, lets the user choose a rental term and
 * a payment method, creates a renewal order on the server, then pays it by account balance, WeChat
 * or Alipay. getData must succeed before any term can be chosen, because the term listener is
 * installed only in initUI; onViewClicked then reads zuqi_type and pay_style and creates the
 * order, and GoToBuy branches on pay_style. Balance payment resumes in PayEventBus using the
 * stored mOrderId, WeChat results come back as a WeChatMessage event, and Alipay results come back
 * through mHandler. Every request carries a tag that onDestroy cancels.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.brilevia.batteryleasing.utils.Constant;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.dialog.PayPwdDialog;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.brilevia.batteryleasing.view.radiogroup.MyRadioGroup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功    能：续租确认订单
 */
public class RenewalOrderActivity extends MyActivity {

    /**
     * Filled by ButterKnife from the layout that getLayoutId returns. The four term buttons sit in
     * mRentOrderTime and the three payment buttons in mRentOrderPay.
     */
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rent_order_time_zhou)
    RadioButton mRentOrderTimeZhou;
    @BindView(R.id.rent_order_time_yue)
    RadioButton mRentOrderTimeYue;
    @BindView(R.id.rent_order_time_ji)
    RadioButton mRentOrderTimeJi;
    @BindView(R.id.rent_order_time_nian)
    RadioButton mRentOrderTimeNian;
    /**
     * Its listener, set in initUI, checks the chosen term button and unchecks the other three
     * itself, so exactly one term shows as selected.
     */
    @BindView(R.id.rent_order_time)
    MyRadioGroup mRentOrderTime;
    @BindView(R.id.rent_order_price)
    SuperTextView mRentOrderPrice;
    @BindView(R.id.rent_order_pay_yue)
    RadioButton mRentOrderPayYue;
    @BindView(R.id.rent_order_pay_alipay)
    RadioButton mRentOrderPayAlipay;
    @BindView(R.id.rent_order_pay_wechat)
    RadioButton mRentOrderPayWechat;
    @BindView(R.id.rent_order_pay)
    RadioGroup mRentOrderPay;
    @BindView(R.id.renewal_order_go)
    TextView mRenewalOrderGo;
    @BindView(R.id.renewal_order_money)
    SuperTextView mRenewalOrderMoney;
    @BindView(R.id.rent_order_time_bg)
    LinearLayout mRentOrderTimeBg;
    @BindView(R.id.renewal_order_total)
    TextView mRenewalOrderTotal;

    /**
     * onViewClicked overwrites this from whichever payment button is checked. If none is checked,
     * the previous value stays, which is "yue" on the first click.
     */
    private String pay_style="yue";
    /**
     * Empty until the order-creation response arrives. It is read later by PayEventBus, because
     * the balance payment finishes only after the password is entered.
     */
    String mOrderId = "";
    /**
     * Empty until a term is picked. It is sent as the zuqi_type request parameter, and
     * onViewClicked refuses to continue while it is empty.
     */
    private String zuqi_type = "";
    /**
     * The what-code that marks Alipay result messages passed from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created and registered in initData, before any payment can start, so weChatPay can send
     * requests through it.
     */
    private IWXAPI wxAPI;
    private BatterDetailBean mBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renewal_order;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("续租");
    }

    /**
     * Registers the WeChat API first, then starts the price request whose result enables term
     * selection.
     */
    @Override
    protected void initData() {
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        getData();
    }

    /**
     * Posts the user id and token under the tag "my_battery". An empty body is ignored silently.
     * MessageUtils.checkStatus decides from status and message whether to stop, and on success the
     * whole body is parsed again into BatterDetailBean.
     */
    private void getData() {
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=order.xuzuinfo", "my_battery")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(json)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                            String code = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(RenewalOrderActivity.this.getActivity(), code, message)) {
                                return;
                            }

                            // The map above is used only to check status and message; the typed
                            // bean comes from a separate fastjson parse of the same string.
                            mBean = JSON.parseObject(json, BatterDetailBean.class);
                            initUI(mBean.getData());
                        }
                    }
                });
    }

    /**
     * Shows the getZhinajin amount at once, but term price and total appear only after a term is
     * picked, since nothing is preselected. Price strings go into BigDecimal, so a non-numeric
     * value throws NumberFormatException and a null one throws NullPointerException inside the
     * listener.
     */
    private void initUI(BatterDetailBean.DataBean data) {
        //zuqi_type 租期类型: 1周租  2月租3季度  4年租
        log(data.getYear() + "dddd" + data.getZhinajin());
        mRenewalOrderMoney.setRightString("¥" + data.getZhinajin());

        // The listener captures this response's data, so every later selection prices from it
        // without another request.
        mRentOrderTime.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Each term case checks its own button and clears the others. It shows that term's
                // price, shows the total of price plus getZhinajin, and records the term code sent
                // with the order.
                switch (checkedId) {
                    case R.id.rent_order_time_zhou:
                        //周
                        mRentOrderTimeZhou.setChecked(true);
                        mRentOrderTimeYue.setChecked(false);
                        mRentOrderTimeJi.setChecked(false);
                        mRentOrderTimeNian.setChecked(false);
                        mRentOrderPrice.setRightString("¥" + data.getDay());

                        // Adds with BigDecimal and then converts to double for display. For
                        // example, "300" plus "12.5" gives 312.5 and shows "总计: ¥312.5", while
                        // "300.00" plus "0.00" shows "总计: ¥300.0".
                        mRenewalOrderTotal.setText("总计: ¥" + (new BigDecimal(data.getDay()).add(new BigDecimal(data.getZhinajin())).doubleValue()));
                        zuqi_type = "1";
                        break;
                    case R.id.rent_order_time_yue:
                        //月
                        mRentOrderTimeZhou.setChecked(false);
                        mRentOrderTimeYue.setChecked(true);
                        mRentOrderTimeJi.setChecked(false);
                        mRentOrderTimeNian.setChecked(false);
                        mRentOrderPrice.setRightString("¥" + data.getMonth());
                        mRenewalOrderTotal.setText("总计: ¥" + (new BigDecimal(data.getMonth()).add(new BigDecimal(data.getZhinajin())).doubleValue()));
                        zuqi_type = "2";
                        break;
                    case R.id.rent_order_time_ji:
                        //季
                        mRentOrderTimeZhou.setChecked(false);
                        mRentOrderTimeYue.setChecked(false);
                        mRentOrderTimeJi.setChecked(true);
                        mRentOrderTimeNian.setChecked(false);
                        mRentOrderPrice.setRightString("¥" + data.getMonth3());
                        mRenewalOrderTotal.setText("总计: ¥" + (new BigDecimal(data.getMonth3()).add(new BigDecimal(data.getZhinajin())).doubleValue()));
                        zuqi_type = "3";
                        break;
                    case R.id.rent_order_time_nian:
                        //年
                        mRentOrderTimeZhou.setChecked(false);
                        mRentOrderTimeYue.setChecked(false);
                        mRentOrderTimeJi.setChecked(false);
                        mRentOrderTimeNian.setChecked(true);
                        mRentOrderPrice.setRightString("¥" + data.getYear());
                        // Same sum as the other cases, only kept in a local before display.
                        double v = new BigDecimal(data.getYear()).add(new BigDecimal(data.getZhinajin())).doubleValue();
                        mRenewalOrderTotal.setText("总计: ¥" + v);
                        zuqi_type = "4";
                        break;
                    // An unknown id leaves zuqi_type and the displayed prices as they were.
                    default:

                        break;
                }
            }

        });
    }

    /**
     * Stops with a toast if no term is chosen, then picks the payment style. It creates the
     * renewal order (leixing "2" plus the term code, tag "znj") and passes the returned order id
     * to GoToBuy.
     */
    @SingleClick
    @OnClick(R.id.renewal_order_go)
    public void onViewClicked() {
        if (zuqi_type.equals("")) {
            toast("您暂未选在租期");
            return;
        }

        // The checks run in the order balance, Alipay, WeChat; only the first checked button
        // counts.
        if (mRentOrderPayYue.isChecked()) {
            pay_style = "yue";
        } else if (mRentOrderPayAlipay.isChecked()) {
            pay_style = "alipay";
        } else if (mRentOrderPayWechat.isChecked()) {
            pay_style = "wechat";
        }
        if (pay_style.equals("")) {
            toast("支付方式不能为空");
            return;
        }
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=order.orderxuzu", "znj")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("leixing", "2")
                .params("zuqi_type", zuqi_type)
                .execute(new MyStringCallback(this) {


                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(json)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                            String code = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(RenewalOrderActivity.this, code, message)) {
                                return;
                            }
                            OrderBean bean = new Gson().fromJson(json, OrderBean.class);
                            // Stored before GoToBuy, because the balance path finishes in
                            // PayEventBus, which reads the order id from this field.
                            mOrderId = bean.getData().getOrder_id();
                            GoToBuy(bean.getData().getOrder_id());
                        }
                    }
                });
    }
    /**
     * For "yue", a stored pay password must exist: without one, a dialog offers to open
     * ModifyPayPwdActivity; with one, PayPwdDialog is shown and payment continues only when a
     * PayMessage reaches PayEventBus. "wechat" fetches signed parameters and calls weChatPay, and
     * any other value takes the Alipay branch.
     */
    final void GoToBuy(String order_id) {
        if (pay_style.equals("yue")) {
            // A null or zero-length stored password both count as not set.
            if (SPUtils.getPaypwd(this) == null || SPUtils.getPaypwd(this).length() <= 0) {
                toast("您暂未设置支付密码");
                new MessageDialog.Builder(this)
                        .setTitle("支付密码")
                        .setMessage("你确定要前往设置支付密码?")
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
            } else {
                new PayPwdDialog.Builder(this).show();
            }
        } else if (pay_style.equals("wechat")) {
            // The WeChat app is detected by its package name; without it no request is made.
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils.showShort("您的手机尚未安装微信");
                return;
            }
            // This callback is a plain StringCallback and skips checkStatus. Success is judged
            // only by the bean's status being 200, and any other status shows a generic
            // server-error toast.
            HttpUtils.getInstance().postPhp("https://api.example/pay_kuaijie/Weixinpay/wx_pay5", "wechat_pay")
                    .params("order_id", order_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String json = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(json)) {
                                WeChatPayBean bean = new Gson().fromJson(json, WeChatPayBean.class);
                                if (bean.getStatus() == 200)
                                    weChatPay(bean.getArr());
                                else {
                                    ToastUtils.showShort("服务器异常");
                                }
                            }
                        }
                    });
        } else {
            // Reached for "alipay" and for any pay_style other than "yue" or "wechat".
            if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                ToastUtils.showShort("您的手机尚未安装支付宝");
                return;
            }
            HttpUtils.getInstance().postPhp("https://api.example/pay_kuaijie/Alipay/alipay5", "alipay")
                    .params("order_id", order_id)
                    .execute(new MyStringCallback(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String json = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(json)) {
                                Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                                String code = String.valueOf(map.get("status"));
                                String message = String.valueOf(map.get("message"));

                                if (!MessageUtils.checkStatus(RenewalOrderActivity.this, code, message)) {
                                    return;
                                }
                                ALiPayBean aLiPayBean = new Gson().fromJson(json, ALiPayBean.class);
                                // payV2 runs on a new thread, not the main thread. Its result map
                                // is posted to mHandler tagged with SDK_PAY_FLAG, so the outcome
                                // is handled on the thread that created mHandler.
                                final Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(RenewalOrderActivity.this);
                                        Map<String, String> result = alipay.payV2(aLiPayBean.getData().getOrder(), true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                new Thread(payRunnable).start();
                            }
                        }
                    });
        }
    }

    /**
     * Created as a field of the activity, so it is bound to the main thread's looper and may touch
     * the UI. Only SDK_PAY_FLAG messages are handled, and any result status other than the success
     * code is dropped with no message.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Waits one second on a background thread, then on the UI thread shows
                        // success, posts MineDataMessage("update") so subscribers can refresh, and
                        // closes this screen.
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
                                            EventBus.getDefault().post(new MineDataMessage("update"));
                                            finish();

                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Copies the server-signed fields into a PayReq, with the numeric timestamp turned into a
     * string, and hands it to the WeChat app. The outcome arrives later as a WeChatMessage.
     */
    private void weChatPay(WeChatPayBean.ArrBean bean) {
        PayReq request = new PayReq();
        request.appId = Constant.WECHAT_APPID;
        request.nonceStr = bean.getNoncestr();
        request.packageValue = bean.getPackageX();
        request.sign = bean.getSign();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.timeStamp = bean.getTimestamp() + "";
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.sendReq(request);
    }

    @Subscribe
    public void onEventMainThread(WeChatMessage event) {
        // Only events whose type is 3 are acted on; all others are ignored.
        if (event.getType() == 3) {
            // ERR_OK posts the same update message and closes the screen as the Alipay success
            // path; any other error code shows a failure toast and leaves the screen open.
            if (event.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShort("支付成功");
                EventBus.getDefault().post(new MineDataMessage("update"));
                finish();
            } else {
                ToastUtils.showShort("支付失败");
            }

        }
    }


    //支付密码提交后，直接购买
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayEventBus(final PayMessage payMessage) {

        // Sends the stored order id and the entered password under the tag "yue_pay". After
        // checkStatus passes, it shows a wait dialog and posts the update message at once. One
        // second later, on BaseActivity's handler, it toasts the server message, dismisses the
        // dialog and finishes.
        HttpUtils.getInstance().postPhp("https://api.example/pay_kuaijie/Yuepay/yue_pay5", "yue_pay")
                .params("order_id", mOrderId)
                .params("paypwd",payMessage.getPayPwd())
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(json)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                            String code = String.valueOf(map.get("status"));
                            final String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(RenewalOrderActivity.this, code, message)) {
                                return;
                            }
                            // Kept in a final local so the delayed runnable can dismiss the same
                            // dialog it opened.
                            final BaseDialog dialog = new WaitDialog.Builder(RenewalOrderActivity.this)
                                    .setMessage("购买中...")
                                    .show();
                            EventBus.getDefault().post(new MineDataMessage("update"));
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
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all five request tags used here, so pending responses are not delivered to
        // callbacks of an activity that has been destroyed.
        OkGo.getInstance().cancelTag("znj");
        OkGo.getInstance().cancelTag("my_battery");
        OkGo.getInstance().cancelTag("yue_pay");
        OkGo.getInstance().cancelTag("wechat_pay");
        OkGo.getInstance().cancelTag("alipay");
    }
}
