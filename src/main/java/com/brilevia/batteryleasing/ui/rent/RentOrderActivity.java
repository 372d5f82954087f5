/*
 * Books a battery appointment at one outlet and then pays for it. The intent extra "type" picks
 * the flow: "1" shows the rental-period buttons and places the order through goAZ, and any other
 * value hides them and uses goHD. Both order calls store the returned order id and pass it to
 * GoToBuy, which branches on pay_style. The yue path waits for a PayMessage event that PayEventBus
 * handles, WeChat reports back through a WeChatMessage event, and Alipay reports to mHandler from
 * a worker thread. Fields such as time, zuqi_type, mOrderId, mYue_url and the two pay URLs are
 * written by earlier steps and read by later ones, and onDestroy cancels every request tag the
 * screen uses.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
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

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.brilevia.batteryleasing.bean.rent.RentMsgBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state is spread over the fields below, so the click handlers and network callbacks rely
 * on initView, initData and the earlier callbacks having already filled them.
 */
public class RentOrderActivity extends MyActivity {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rent_order_name)
    TextView mRentOrderName;
    @BindView(R.id.rent_order_address)
    TextView mRentOrderAddress;
    @BindView(R.id.rent_order_type)
    SuperTextView mRentOrderType;
    @BindView(R.id.rent_order_price)
    SuperTextView mRentOrderPrice;
    @BindView(R.id.rent_order_time_zhou)
    RadioButton mRentOrderTimeZhou;
    @BindView(R.id.rent_order_time_yue)
    RadioButton mRentOrderTimeYue;
    @BindView(R.id.rent_order_time_ji)
    RadioButton mRentOrderTimeJi;
    @BindView(R.id.rent_order_time_nian)
    RadioButton mRentOrderTimeNian;
    @BindView(R.id.rent_order_time_bg)
    LinearLayout mRentOrderTimeBg;
    @BindView(R.id.rent_order_time)
    MyRadioGroup mRentOrderTime;
    @BindView(R.id.rent_order_time_yuyue)
    SuperTextView mRentOrderTimeYuyue;
    @BindView(R.id.pay_notice)
    TextView mPayNotice;
    @BindView(R.id.rent_order_pay_yue)
    RadioButton mRentOrderPayYue;
    @BindView(R.id.rent_order_pay_alipay)
    RadioButton mRentOrderPayAlipay;
    @BindView(R.id.rent_order_pay_wechat)
    RadioButton mRentOrderPayWechat;
    @BindView(R.id.rent_order_pay)
    RadioGroup mRentOrderPay;
    @BindView(R.id.rent_order_pay_total)
    TextView mRentOrderPayTotal;
    /**
     * Copied from the intent in initView. "1" selects the goAZ flow and the "2" pay URLs, while
     * initUi separately tests for "2" to fill the price. A value that is neither gets the goHD
     * flow but no price from initUi.
     */
    private String type = "";
    /**
     * Stays empty until a period button fires the listener in initUi, which sets "1" to "4". It is
     * only sent by goAZ.
     */
    private String zuqi_type = "";
    /**
     * Starts at "1", the code for the first picker entry, so an order can be sent without ever
     * opening the time picker.
     */
    private String time = "1";
    /**
     * Rewritten from the checked payment radio on each pay click. If no radio is checked it keeps
     * its previous value, which GoToBuy then branches on.
     */
    private String pay_style = "yue";
    /**
     * Picker labels added in initView. Their list index is what showTimesDialog turns into the
     * time code.
     */
    private List<String> times = new ArrayList<>();
    private String wang_id = "";
    /**
     * Both Alipay and WeChat URLs are chosen in initView from type and read later by GoToBuy with
     * the new order id.
     */
    private String mAliPayUrl = "";
    private String mWeChatPayUrl = "";
    /**
     * The what value shared by the Alipay worker thread and mHandler, so the handler can tell the
     * pay result message apart.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set by the goAZ or goHD success callback before GoToBuy runs. PayEventBus reads it later to
     * pay for that same order.
     */
    private String mOrderId;
    /**
     * Set on each pay click to match type, before the order request, so PayEventBus posts the
     * password to the endpoint for the same flow.
     */
    private String mYue_url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_order;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    /**
     * Reads the flow type and outlet id from the intent and sets the title, labels, period row
     * visibility and pay URLs for that flow. It then fills the picker labels.
     */
    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        wang_id = getIntent().getStringExtra("id");
        if (type.equals("1")) {
            mTitleTb.setTitle("预约安装");
            mRentOrderTimeBg.setVisibility(View.VISIBLE);
            mRentOrderPrice.setLeftString("租金:");
            mPayNotice.setVisibility(View.GONE);
            mAliPayUrl = "https://api.batteryrent.example/pay_kuaijie/Alipay/alipay2";
            mWeChatPayUrl = "https://api.batteryrent.example/pay_kuaijie/Weixinpay/wx_pay2";
        } else {
            mTitleTb.setTitle("预约换电");
            mRentOrderTimeBg.setVisibility(View.GONE);
            mRentOrderPrice.setLeftString("换电费用:");
            mPayNotice.setVisibility(View.VISIBLE);
            mAliPayUrl = "https://api.batteryrent.example/pay_kuaijie/Alipay/alipay3";
            mWeChatPayUrl = "https://api.batteryrent.example/pay_kuaijie/Weixinpay/wx_pay3";
        }
        log(getIntent().getStringExtra("id"));
        times.add("30分钟内");
        times.add("一个小时内");
    }

    /**
     * wxAPI must exist before weChatPay runs, and getData starts the request whose result wires up
     * the period buttons.
     */
    @Override
    protected void initData() {
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        getData();
    }

    /**
     * Posts the user id, token, type and outlet id under the tag "rent_msg". An empty body is
     * ignored. MessageUtils.checkStatus decides from status and message whether to continue, and
     * only a passing response is parsed into RentMsgBean and handed to initUi.
     */
    private void getData() {
        HttpUtils.getInstance().postPhp("https://api.batteryrent.example/wuyouapi/public/woyou/index.php?service=Goods.yuyueinfo", "rent_msg")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .params("type", type)
                .params("wang_id", getIntent().getStringExtra("id"))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(s)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(RentOrderActivity.this, status, message)) {
                                return;
                            }
                            RentMsgBean bean = new Gson().fromJson(s, RentMsgBean.class);
                            initUi(bean.getData());

                        }
                    }
                });
    }

    /**
     * Fills the outlet, battery and price views from the response and installs the period
     * listener. That listener is the only place zuqi_type and the rental price are set.
     */
    private void initUi(RentMsgBean.DataBean data) {
        if (type.equals("2")) {
            // In the "2" flow the fee is taken from the fourth entry (index 3) of the fuwu list.
            mRentOrderPrice.setRightString("¥" + data.getFuwu().get(3).getMoney());
        }
        // Makes the yue radio the default, so pay_style resolves to "yue" unless the user picks
        // another method.
        mRentOrderPayYue.setChecked(true);
        mRentOrderName.setText(data.getWangdian().getName());
        mRentOrderAddress.setText(data.getWangdian().getDizhi());
        mRentOrderType.setRightString(data.getDianchi().getName());
        // Each branch checks its own button and clears the other three by hand so only one period
        // stays checked. It then shows the same amount in both the price row and the total. For
        // example, picking the ji button shows getMonth3 in both views and sets zuqi_type to "3".
        // The yue button gives "2", zhou gives "1" and nian gives "4".
        mRentOrderTime.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rent_order_time_zhou:
                        mRentOrderTimeZhou.setChecked(true);
                        mRentOrderTimeYue.setChecked(false);
                        mRentOrderTimeJi.setChecked(false);
                        mRentOrderTimeNian.setChecked(false);
                        mRentOrderPrice.setRightString("¥" + data.getDianchi().getDay());
                        mRentOrderPayTotal.setText("总计: ¥" + data.getDianchi().getDay());
                        zuqi_type = "1";
                        break;
                    case R.id.rent_order_time_ji:
                        mRentOrderTimeZhou.setChecked(false);
                        mRentOrderTimeYue.setChecked(false);
                        mRentOrderTimeJi.setChecked(true);
                        mRentOrderTimeNian.setChecked(false);
                        mRentOrderPrice.setRightString("¥" + data.getDianchi().getMonth3());
                        mRentOrderPayTotal.setText("总计: ¥" + data.getDianchi().getMonth3());
                        zuqi_type = "3";
                        break;
                    case R.id.rent_order_time_yue:
                        mRentOrderTimeZhou.setChecked(false);
                        mRentOrderTimeYue.setChecked(true);
                        mRentOrderTimeJi.setChecked(false);
                        mRentOrderTimeNian.setChecked(false);
                        mRentOrderPrice.setRightString("¥" + data.getDianchi().getMonth());
                        mRentOrderPayTotal.setText("总计: ¥" + data.getDianchi().getMonth());
                        zuqi_type = "2";
                        break;
                    case R.id.rent_order_time_nian:
                        mRentOrderTimeZhou.setChecked(false);
                        mRentOrderTimeYue.setChecked(false);
                        mRentOrderTimeJi.setChecked(false);
                        mRentOrderTimeNian.setChecked(true);
                        mRentOrderPrice.setRightString("¥" + data.getDianchi().getYear());
                        mRentOrderPayTotal.setText("总计: ¥" + data.getDianchi().getYear());
                        zuqi_type = "4";
                        break;
                }
            }
        });
    }

    /**
     * Handles the pay button and the appointment time row.
     */
    @SingleClick
    @OnClick({R.id.rent_order_pay_go, R.id.rent_order_time_yuyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rent_order_pay_go:
                // Resolves pay_style from whichever payment radio is checked at tap time. The
                // order request is sent only after this.
                if (mRentOrderPayYue.isChecked()) {
                    pay_style = "yue";
                } else if (mRentOrderPayAlipay.isChecked()) {
                    pay_style = "alipay";
                } else if (mRentOrderPayWechat.isChecked()) {
                    pay_style = "wechat";
                }
                // The flow also fixes mYue_url here, ahead of the order call, because PayEventBus
                // has no other way to know which endpoint to use.
                if (type.equals("1")) {
                    mYue_url = "https://api.batteryrent.example/pay_kuaijie/Yuepay/yue_pay2";
                    goAZ();
                } else {
                    mYue_url = "https://api.batteryrent.example/pay_kuaijie/Yuepay/yue_pay3";
                    goHD();
                }

                break;
            case R.id.rent_order_time_yuyue:
                showTimesDialog();
                break;
        }
    }

    /**
     * Used for every type other than "1". It checks time and pay_style, then posts the order under
     * the tag "yuyue_hd" without zuqi_type, since this flow has no rental period.
     */
    private void goHD() {
        if (time.equals("")) {
            toast("您暂未选择预约时间");
            return;
        }
        if (pay_style.equals("")) {
            toast("暂未选择支付方式");
            return;
        }
        HttpUtils.getInstance().postPhp("https://api.batteryrent.example/wuyouapi/public/woyou/index.php?service=Goods.order_yuyueh", "yuyue_hd")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("wang_id", wang_id)
                .params("yuyue_time", time)
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(s)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(RentOrderActivity.this, status, message)) {
                                return;
                            }
                            OrderBean bean = new Gson().fromJson(s, OrderBean.class);
                            // Stored before GoToBuy because the yue path pays later from
                            // PayEventBus, which only sees mOrderId.
                            mOrderId = bean.getData().getOrder_id();
                            GoToBuy(bean.getData().getOrder_id());
                        }
                    }
                });
    }

    /**
     * Used for type "1". Besides time and pay_style, it also needs a chosen period, and it sends
     * zuqi_type along with the order under the tag "yuyue_az".
     */
    private void goAZ() {
        // The price's right text stays empty in this flow until a period button fires the
        // listener, so an empty or whitespace-only price means no period has been picked.
        if (StringUtils.isEmpty(mRentOrderPrice.getRightString().trim())) {
            toast("您暂未选择租期");
            return;
        }
        if (time.equals("")) {
            toast("您暂未选择预约时间");
            return;
        }
        if (pay_style.equals("")) {
            toast("暂未选择支付方式");
            return;
        }
        HttpUtils.getInstance().postPhp("https://api.batteryrent.example/wuyouapi/public/woyou/index.php?service=Goods.order_yuyuez", "yuyue_az")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("wang_id", wang_id)
                .params("zuqi_type", zuqi_type)
                .params("yuyue_time", time)
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(s)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(RentOrderActivity.this, status, message)) {
                                return;
                            }
                            OrderBean bean = new Gson().fromJson(s, OrderBean.class);
                            // Kept for PayEventBus, which pays this order once the password dialog
                            // reports back.
                            mOrderId = bean.getData().getOrder_id();
                            GoToBuy(bean.getData().getOrder_id());
                        }
                    }
                });
    }

    /**
     * Shows a single-column picker over times. The chosen label is written to the appointment row,
     * and its index becomes the time code.
     */
    private void showTimesDialog() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mRentOrderTimeYuyue.setRightString(times.get(options1));
                // Index 0 gives "1" and index 1 gives "2". Any other index would leave time
                // unchanged, but times holds only two entries.
                switch (options1) {

                    case 0:
                        time = "1";
                        break;
                    case 1:
                        time = "2";
                        break;
                }
            }
        })
                .setTitleText("时间选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(getResources().getColor(R.color.main))
                .setContentTextSize(20)
                .build();
        pvNoLinkOptions.setPicker(times);
        pvNoLinkOptions.show();
    }

    /**
     * Starts payment for the order just created, in one of three ways chosen by pay_style. Only
     * "yue" and "wechat" are matched by name, and every other value takes the Alipay branch.
     */
    private void GoToBuy(String order_id) {
        // Nothing is charged here. With a stored pay password, PayPwdDialog is shown, and the
        // charge happens when PayEventBus receives its PayMessage.
        if (pay_style.equals("yue")) {
            // A null or empty stored password sends the user to ModifyPayPwdActivity instead, and
            // the new order stays unpaid.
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
            } else {
                new PayPwdDialog.Builder(this)
                        .show();
            }

        } else if (pay_style.equals("wechat")) {
            // WeChat must be installed before the request is sent, otherwise the flow stops with a
            // toast.
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils.showShort("您的手机尚未安装微信");
                return;
            }
            HttpUtils.getInstance().postPhp(mWeChatPayUrl, "wechat_pay")
                    .params("order_id", order_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(s)) {
                                WeChatPayBean bean = new Gson().fromJson(s, WeChatPayBean.class);
                                if (bean.getStatus() == 200) {
                                    weChatPay(bean.getArr());
                                } else {
                                    ToastUtils.showShort("服务器异常");
                                }

                            }
                        }
                    });

        } else {
            // Alipay must be installed before the request is sent, otherwise the flow stops with a
            // toast.
            if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                ToastUtils.showShort("您的手机尚未安装支付宝");
                return;
            }
            HttpUtils.getInstance().postPhp(mAliPayUrl, "alipay")
                    .params("order_id", order_id)
                    .execute(new MyStringCallback(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(s)) {
                                Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                                String status = String.valueOf(map.get("status"));
                                String message = String.valueOf(map.get("message"));
                                if (!MessageUtils.checkStatus(RentOrderActivity.this, status, message)) {
                                    return;
                                }
                                ALiPayBean aLiPayBean = new Gson().fromJson(s, ALiPayBean.class);
                                // payV2 blocks until the Alipay flow returns, so it runs on its
                                // own thread. The result map travels to mHandler inside a Message
                                // tagged SDK_PAY_FLAG.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(RentOrderActivity.this);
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
     * Created with no looper argument, so it runs on the thread that builds the activity, and the
     * Alipay result is handled there rather than on the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Waits one second on a separate thread, then switches to the UI thread to
                        // show the success toast and close both RentActivity and this screen.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(1000);
                                    runOnUiThread(new Runnable() {//运行在UI线程
                                        @Override
                                        public void run() {
                                            ToastUtils.showShort("支付成功");
                                            ActivityUtils.finishActivity(RentActivity.class);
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

                default:
                    break;
            }
        }
    };


    /**
     * Created and registered in initData, then used by weChatPay to hand the request to WeChat.
     */
    private IWXAPI wxAPI; // IWXAPI 是第三方app和微信通信的openapi接口

    /**
     * Copies the server's signed fields into a PayReq. The timestamp is turned into a string by
     * concatenation, and the app is registered again before sending.
     */
    private void weChatPay(WeChatPayBean.ArrBean arr) {
        PayReq req = new PayReq();
        req.appId = Constant.WECHAT_APPID;
        req.nonceStr = arr.getNoncestr();
        req.packageValue = arr.getPackageX();
        req.sign = arr.getSign();
        req.partnerId = arr.getPartnerid();
        req.prepayId = arr.getPrepayid();
        req.timeStamp = arr.getTimestamp() + "";
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.sendReq(req);
    }

    /**
     * Only messages with type 3 are treated as payment results. ERR_OK closes RentActivity and
     * this screen, and any other error code just shows a failure toast.
     */
    @Subscribe
    public void onEventMainThread(WeChatMessage weChatMessage) {
        if (weChatMessage.getType() == 3) {
            switch (weChatMessage.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort("支付成功");
                    ActivityUtils.finishActivity(RentActivity.class);
                    finish();
                    break;
                default:
                    ToastUtils.showShort("支付失败");
                    break;
            }
        }
    }

    /**
     * Runs on the main thread when the password dialog posts a PayMessage. It sends mOrderId and
     * the entered password to mYue_url under the tag "yue_pay".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayEventBus(PayMessage payMessage) {
        HttpUtils.getInstance().postPhp(mYue_url, "yue_pay")
                .params("order_id", mOrderId)
                .params("paypwd", payMessage.getPayPwd())
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(s)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                            String status = String.valueOf(map.get("status"));
                            final String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(RentOrderActivity.this, status, message)) {
                                return;
                            }
                            // After checkStatus passes, a wait dialog is shown and a
                            // MineDataMessage "update" is posted for other subscribers. One second
                            // later the server message is shown, the dialog is dismissed, and both
                            // screens close.
                            final BaseDialog dialog = new WaitDialog.Builder(RentOrderActivity.this)
                                    .setMessage("购买中...")
                                    .show();
                            EventBus.getDefault().post(new MineDataMessage("update"));
                            BaseActivity.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast(message);
                                    dialog.dismiss();
                                    ActivityUtils.finishActivity(RentActivity.class);
                                    finish();
                                }
                            }, 1000);
                        }
                    }
                });
    }

    /**
     * Cancels each of the six tags passed to postPhp in this class, so pending requests are
     * dropped once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("rent_msg");
        OkGo.getInstance().cancelTag("yuyue_az");
        OkGo.getInstance().cancelTag("yuyue_hd");
        OkGo.getInstance().cancelTag("yue_pay");
        OkGo.getInstance().cancelTag("wechat_pay");
        OkGo.getInstance().cancelTag("alipay");
    }
}
