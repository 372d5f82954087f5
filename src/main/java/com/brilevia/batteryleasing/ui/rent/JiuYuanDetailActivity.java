/*
 * Shows one order's details, fetched by the "order_id" intent extra, and drives the next step for
 * it from the server's zhuangtai code. getInfo loads the order into the shared data field and
 * initUI fills the rows. Button clicks pass through SingleClickAspect, via
 * JiuYuanDetailClickClosure, before handleViewClick chooses one action: call the outlet, cancel
 * ("0"), confirm ("2") or pay ("1"). Payment goes by balance, WeChat or Alipay, and each result
 * arrives asynchronously through EventBus or mHandler. Successful actions broadcast a
 * MineDataMessage "update" and close the screen, and onDestroy cancels every request tag used
 * here.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.alipay.ALiPayBean;
import com.brilevia.batteryleasing.bean.alipay.AuthResult;
import com.brilevia.batteryleasing.bean.common.WeChatPayBean;
import com.brilevia.batteryleasing.bean.rent.JiuYuanDetailBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.message.PayMessage;
import com.brilevia.batteryleasing.message.WeChatMessage;
import com.brilevia.batteryleasing.ui.common.ModifyPayPwdActivity;
import com.brilevia.batteryleasing.utils.Constant;
import com.brilevia.batteryleasing.utils.common.DateUtil;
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

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiuYuanDetailActivity extends MyActivity {
    /**
     * Built once when the class loads. Each onViewClicked call reuses it to make the JoinPoint
     * that SingleClickAspect inspects.
     */
    private static final JoinPoint.StaticPart ON_VIEW_CLICKED_PART = makeViewClickedPart();
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.jiuyuan_detail_time)
    SuperTextView mJiuyuanDetailTime;
    @BindView(R.id.jiuyuan_detail_type)
    SuperTextView mJiuyuanDetailType;
    @BindView(R.id.jiuyuan_detail_money)
    SuperTextView mJiuyuanDetailMoney;
    @BindView(R.id.jiuyuan_detail_wangdian)
    SuperTextView mJiuyuanDetailWangdian;
    @BindView(R.id.jiuyuan_detail_status)
    SuperTextView mJiuyuanDetailStatus;
    @BindView(R.id.jiuyuan_detail_phone)
    TextView mJiuyuanDetailPhone;
    @BindView(R.id.jiuyuan_detail_button)
    TextView mJiuyuanDetailButton;
    @BindView(R.id.rent_order_pay_wechat)
    RadioButton mRentOrderPayWechat;
    @BindView(R.id.rent_order_pay_alipay)
    RadioButton mRentOrderPayAlipay;
    @BindView(R.id.rent_order_pay_yue)
    RadioButton mRentOrderPayYue;
    @BindView(R.id.rent_order_pay)
    RadioGroup mRentOrderPay;
    @BindView(R.id.pay_bg)
    LinearLayout mPayBg;
    /**
     * Created and registered in initData. weChatPay reuses it to hand a signed PayReq to WeChat.
     */
    private IWXAPI wxAPI;
    /**
     * Filled only after the detail response passes MessageUtils.checkStatus. The click handlers,
     * commitData and PayEventBus all read the order id, mobile_wd and zhuangtai from it.
     */
    JiuYuanDetailBean.DataBean data;

    /**
     * The signature strings must describe onViewClicked exactly, so the aspect sees the right
     * method: "1" is the public modifier, then the name, declaring class, parameter type and name,
     * no exceptions, and a void return.
     */
    private static JoinPoint.StaticPart makeViewClickedPart() {
        Factory factory = new Factory("JiuYuanDetailActivity.java", JiuYuanDetailActivity.class);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.rent.JiuYuanDetailActivity",
                        "android.view.View", "view", "", "void"), 250);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiuyuan_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        // Only the title is set here. The rows stay empty until getInfo's response reaches initUI.
        mTitleTb.setTitle("救援单");


    }


    @Override
    protected void initData() {
        // Registering the app id here lets later WeChat requests be accepted, and weChatPay
        // registers it once more right before sending.
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        // initData runs the single detail request for this screen, so nothing is shown until it
        // returns.
        getInfo();
    }

    /**
     * 获取数据
     */
    private void getInfo() {
        HttpUtils.getInstance()
                .postPhp("https://api.batteryrent.example/wuyouapi/public/woyou/index.php?service=order.order_jydetail", "jiuyuan_detail")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("order_id", getIntent().getStringExtra("order_id"))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        if (StringUtils.isEmpty(json)) {
                            return;
                        }
                        // This map is only used to read status and message for the check. The
                        // typed fastjson parse follows once the status passes.
                        Map<String, Object> map = JsonUtils.convertJsonToMap(json);

                        String status = String.valueOf(map.get("status"));
                        String message = String.valueOf(map.get("message"));
                        if (!MessageUtils.checkStatus(JiuYuanDetailActivity.this.getActivity(), status, message)) {
                            return;
                        }
                        JiuYuanDetailBean jiuYuanDetailBean = JSON.parseObject(json, JiuYuanDetailBean.class);
                        data = jiuYuanDetailBean.getData();
                        initUI(data);
                    }
                });
    }


    /**
     * Three visibilities come from the server, not from the status text. zhuangtai "3" hides the
     * phone row. An empty anniu hides the action button, and any other value becomes its label.
     * zhuangtai "1" shows the payment selector. Example: zhuangtai "1" with anniu non-empty shows
     * the phone row, the labelled button and the pay panel together.
     */
    private void initUI(JiuYuanDetailBean.DataBean data) {
        mJiuyuanDetailStatus.setRightString(data.getStatus());
        // creat_time is a timestamp, formatted to day precision, so the time of day is not shown.
        mJiuyuanDetailTime.setRightString(DateUtil.timeStamp2Date(data.getCreat_time(), "yyyy-MM-dd"));
        mJiuyuanDetailType.setRightString(data.getFuwu());
        mJiuyuanDetailMoney.setRightString("¥" + data.getMoney());
        // The outlet row uses the top and bottom right slots for the outlet's name and its
        // address.
        mJiuyuanDetailWangdian.setRightTopString(data.getWangdian().getName());
        mJiuyuanDetailWangdian.setRightBottomString(data.getWangdian().getDizhi());
        if (data.getZhuangtai().equals("3")) {
            mJiuyuanDetailPhone.setVisibility(View.GONE);
        } else {
            mJiuyuanDetailPhone.setVisibility(View.VISIBLE);
        }
        if (data.getAnniu().equals("")) {
            mJiuyuanDetailButton.setVisibility(View.GONE);
        } else {
            mJiuyuanDetailButton.setVisibility(View.VISIBLE);
            mJiuyuanDetailButton.setText(data.getAnniu());
        }
        if (data.getZhuangtai().equals("1")) {   //如果是待支付
            mPayBg.setVisibility(View.VISIBLE);
        } else {
            mPayBg.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps the activity, the view and a new JoinPoint as closure state and hands it to
     * SingleClickAspect.aroundJoinPoint. The aspect decides whether to proceed; when it does, the
     * closure's run calls handleViewClick. Any Throwable is rethrown unchanged through
     * sneakyThrow.
     */
    @OnClick({R.id.jiuyuan_detail_button, R.id.jiuyuan_detail_phone})
    public void onViewClicked(View view) {
        // Routes the click through SingleClickAspect, which decides whether handleViewClick runs
        try {
            JoinPoint point = Factory.makeJP(ON_VIEW_CLICKED_PART, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order matters: JiuYuanDetailClickClosure reads index 0 as the activity and index
            // 1 as the view.
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new JiuYuanDetailClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, and the throw here only satisfies the compiler's flow
            // check.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Package-private so JiuYuanDetailClickClosure, in the same package, can call it after the
     * aspect lets the click through. It assumes data was loaded, because both cases read it.
     */
    void handleViewClick(View view) {
        switch (view.getId()) {
            case R.id.jiuyuan_detail_phone:
                // The phone row asks for CALL_PHONE and, once granted, dials the outlet's
                // mobile_wd number.
                XXPermissions.with(JiuYuanDetailActivity.this)
                        .permission(Manifest.permission.CALL_PHONE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                // Re-checks the permission before dialing, so PhoneUtils.call,
                                // which needs CALL_PHONE, runs only when the permission is really
                                // held.
                                if (ActivityCompat.checkSelfPermission(JiuYuanDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                PhoneUtils.call(data.getMobile_wd());
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                // Any denial, whether or not it is permanent, sends the user to
                                // the app's permission settings.
                                XXPermissions.gotoPermissionSettings(JiuYuanDetailActivity.this);
                            }
                        });
                break;
            case R.id.jiuyuan_detail_button:
                // The button's action is chosen by zhuangtai: "0" cancels, "2" confirms and "1"
                // pays. Any other code does nothing, even though the button may show a label from
                // anniu.
                if (data.getZhuangtai().equals("0")) {  //取消
                    new MessageDialog.Builder(getActivity())
                            .setTitle("取消救援单")
                            .setMessage("你确定要取消救援单吗?")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // Cancel request with type 4 and the order id, tagged
                                    // "cancel_order" so onDestroy can stop it.
                                    HttpUtils.getInstance()
                                            .postPhp("https://api.batteryrent.example/wuyouapi/public/woyou/index.php?service=order.delorder", "cancel_order")
                                            .params("user_id", SPUtils.getId(getActivity()))
                                            .params("token", SPUtils.getToken(getActivity()))
                                            .params("type", 4)
                                            .params("order_id", data.getOrder_id())
                                            .execute(new MyStringCallback(getActivity()) {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    String json = String.valueOf(response.body());
                                                    if (StringUtils.isEmpty(json)) {
                                                        return;
                                                    }
                                                    Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                                                    String status = String.valueOf(map.get("status"));
                                                    String message = String.valueOf(map.get("message"));
                                                    if (!MessageUtils.checkStatus(JiuYuanDetailActivity.this.getActivity(), status, message)) {
                                                        return;
                                                    }
                                                    // After a passing status check, a wait dialog shows
                                                    // and the "update" broadcast lets listening screens
                                                    // refresh. One second later the server message is
                                                    // toasted, the dialog dismissed and the screen
                                                    // finished.
                                                    BaseDialog waitDialog = new WaitDialog.Builder(JiuYuanDetailActivity.this.getActivity())
                                                            .setMessage("取消中...")
                                                            .show();
                                                    EventBus.getDefault().post(new MineDataMessage("update"));
                                                    new Handler().postDelayed(() -> {
                                                        toast(message);
                                                        waitDialog.dismiss();
                                                        // Result code 1 tells the opening screen that the
                                                        // order changed. The confirm path through commitData
                                                        // sets the same code.
                                                        setResult(1);
                                                        finish();
                                                    }, 1000);
                                                }
                                            });
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    // Dismissing the dialog only toasts and sends no request.
                                    toast("取消了");
                                }
                            })
                            .show();

                } else if (data.getZhuangtai().equals("2")) {  //确认
                    new MessageDialog.Builder(getActivity())
                            .setTitle("确认救援单")
                            .setMessage("你确定要确认救援单吗?")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // Confirm request, tagged "confirm_order". Only a passing
                                    // status check leads on to commitData's second request.
                                    HttpUtils.getInstance()
                                            .postPhp("https://api.batteryrent.example/wuyouapi/public/woyou/index.php?service=order.querenover", "confirm_order")
                                            .params("user_id", SPUtils.getId(getActivity()))
                                            .params("token", SPUtils.getToken(getActivity()))
                                            .params("type", 4)
                                            .params("order_id", data.getOrder_id())
                                            .execute(new MyStringCallback(getActivity()) {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    String json = String.valueOf(response.body());
                                                    if (StringUtils.isEmpty(json)) {
                                                        return;
                                                    }
                                                    Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                                                    String status = String.valueOf(map.get("status"));
                                                    String message = String.valueOf(map.get("message"));
                                                    if (!MessageUtils.checkStatus(JiuYuanDetailActivity.this.getActivity(), status, message)) {
                                                        return;
                                                    }
                                                    // Closing the screen is left to commitData, which
                                                    // first sends its follow-up notice.
                                                    commitData();
                                                }
                                            });

                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    toast("取消了");
                                }
                            })
                            .show();

                } else if (data.getZhuangtai().equals("1")) {  //去支付
                    GoToBuy(data.getOrder_id());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    final void commitData() {
        HttpUtils.getInstance().postPhp("https://api.batteryrent.example/pay_kuaijie/Tuisong/faxiaoxi", "confirm_order_notice")
                .params("type", 4)
                .params("order_id", data.getOrder_id())
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseDialog dialog = new WaitDialog.Builder(JiuYuanDetailActivity.this.getActivity())
                                .setMessage("确认中...")
                                .show();
                        EventBus.getDefault().post(new MineDataMessage("update"));
                        new Handler().postDelayed(() -> {
                            dialog.dismiss();
                            setResult(1);
                            finish();
                        }, 1000);
                    }
                });
    }


    //购买
    private void GoToBuy(String id) {
        String payWay = "yue";
        if (mRentOrderPayYue.isChecked()) {
            payWay = "yue";
        } else if (mRentOrderPayAlipay.isChecked()) {
            payWay = "alipay";
        } else if (mRentOrderPayWechat.isChecked()) {
            payWay = "wechat";
        }
        if (payWay.equals("")) {
            toast("支付方式不能为空");
            return;
        }
        if (payWay.equals("yue")) {
            // A stored pay password opens PayPwdDialog. The balance request itself runs in
            // PayEventBus when a PayMessage arrives carrying the entered password.
            if (SPUtils.getPaypwd(this) != null && SPUtils.getPaypwd(this).length() > 0) {
                new PayPwdDialog.Builder(this)
                        .show();
            } else {
                toast("您暂未设置支付密码");
                // Without a stored password, the user is offered ModifyPayPwdActivity and no
                // payment is made.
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
            }
        } else if (payWay.equals("wechat")) {
            // Stops early if the WeChat package is not installed, because sendReq needs that app.
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils.showShort("您的手机尚未安装微信");
                return;
            }
            // Uses a plain StringCallback and Gson rather than checkStatus. Status 200 sends the
            // arr block on to weChatPay, and anything else shows a generic server-error toast.
            HttpUtils.getInstance().postPhp("https://api.batteryrent.example/pay_kuaijie/Weixinpay/wx_pay4", "wechat_pay")
                    .params("order_id", id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String json = String.valueOf(response.body());
                            if (StringUtils.isEmpty(json)) {
                                return;
                            }
                            WeChatPayBean weChatPayBean = new Gson().fromJson(json, WeChatPayBean.class);
                            if (weChatPayBean.getStatus() == 200) {
                                weChatPay(weChatPayBean.getArr());
                            } else {
                                ToastUtils.showShort("服务器异常");
                            }

                        }
                    });
        } else {
            // Stops early if the Alipay package is not installed.
            if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                ToastUtils.showShort("您的手机尚未安装支付宝");
                return;
            }
            HttpUtils.getInstance().postPhp("https://api.batteryrent.example/pay_kuaijie/Alipay/alipay4", "alipay")
                    .params("order_id", id)
                    .execute(new MyStringCallback(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String json = String.valueOf(response.body());
                            if (StringUtils.isEmpty(json)) {
                                return;
                            }
                            Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(JiuYuanDetailActivity.this, status, message)) {
                                return;
                            }
                            ALiPayBean aLiPayBean = new Gson().fromJson(json, ALiPayBean.class);

                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                            // Its result map comes back to the main thread as an SDK_PAY_FLAG
                            // message on mHandler.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(JiuYuanDetailActivity.this);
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
                    });
        }
    }

    /**
     * 微信调微信的作支付
     */
    private void weChatPay(WeChatPayBean.ArrBean arrBean) {
        PayReq payReq = new PayReq();
        payReq.appId = Constant.WECHAT_APPID;
        payReq.nonceStr = arrBean.getNoncestr();
        payReq.packageValue = arrBean.getPackageX();
        payReq.sign = arrBean.getSign();
        payReq.partnerId = arrBean.getPartnerid();
        payReq.prepayId = arrBean.getPrepayid();
        payReq.timeStamp = "" + arrBean.getTimestamp();
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.sendReq(payReq);

    }

    /**
     * 微信支付
     */
    @Subscribe
    public void onEventMainThread(WeChatMessage message) {
        if (message.getType() == 3) {
            if (message.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShort("支付成功");
                EventBus.getDefault().post(new MineDataMessage("update"));
                finish();
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed, so it binds to the main looper and handleMessage
     * runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Only resultStatus "9000" counts as success. Every other status ends the case
                    // with no message to the user.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Waits one second off the UI thread, then switches back to it to toast,
                        // broadcast "update" and finish.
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
                default:
                    break;
            }
        }
    };

    /**
     * 余额支付
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayEventBus(PayMessage payMessage) {
        HttpUtils.getInstance().postPhp("https://api.batteryrent.example/pay_kuaijie/Yuepay/yue_pay4", "yue_pay")
                .params("order_id", data.getOrder_id())
                .params("paypwd", payMessage.getPayPwd())
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        if (StringUtils.isEmpty(json)) {
                            return;
                        }
                        Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                        String status = String.valueOf(map.get("status"));
                        String message = String.valueOf(map.get("message"));
                        if (!MessageUtils.checkStatus(JiuYuanDetailActivity.this, status, message)) {
                            return;
                        }
                        BaseDialog dialog = new WaitDialog.Builder(JiuYuanDetailActivity.this)
                                .setMessage("购买中...")
                                .show();
                        EventBus.getDefault().post(new MineDataMessage("update"));
                        BaseActivity.getHandler().postDelayed(() -> {
                            toast(message);
                            dialog.dismiss();
                            finish();
                        }, 1000);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels all seven tags used by this screen's requests, so pending requests are stopped
        // when the activity goes away.
        super.onDestroy();
        OkGo.getInstance().cancelTag("confirm_order");
        OkGo.getInstance().cancelTag("cancel_order");
        OkGo.getInstance().cancelTag("jiuyuan_detail");
        OkGo.getInstance().cancelTag("yue_pay");
        OkGo.getInstance().cancelTag("wechat_pay");
        OkGo.getInstance().cancelTag("alipay");
        OkGo.getInstance().cancelTag("confirm_order_notice");

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
