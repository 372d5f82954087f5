/*
 * Shows a booked battery appointment as a QR code, with the service point's name and address and a
 * countdown, while polling the order endpoint every second. The first request fires one second
 * after initData. The first accepted response is parsed into mInfoBean and drawn by initUi, which
 * also starts YYTimeCount from the server's remaining seconds. A status of "8" stops the countdown
 * and polling and opens the record screen. When the countdown ends, or the user confirms cancel, a
 * cancel request is sent. The navigation button takes one location fix and then offers a menu of
 * map apps. Polling pauses in onStop, resumes in onRestart, and everything stops in onDestroy.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.allen.library.SuperButton;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.rent.YuYueCodeBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.ui.home.RideRouteCalculateActivity;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.common.ZXingUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.map.DaoHangUtils;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MenuDialog;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.luck.picture.lib.tools.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 预约码
 */
public class YuYueCodeActivity extends MyActivity implements AMapLocationListener {
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.yuyue_code_time_text)
    TextView mYuyueCodeTimeText;
    @BindView(R.id.yuyue_code_count)
    TextView mYuyueCodeCount;
    @BindView(R.id.yuyue_code_img)
    ImageView mYuyueCodeImg;
    @BindView(R.id.yuyue_code_name)
    TextView mYuyueCodeName;
    @BindView(R.id.center)
    LinearLayout mCenter;
    @BindView(R.id.yuyue_code_address)
    TextView mYuyueCodeAddress;
    @BindView(R.id.yuyue_code_cancel)
    SuperButton mYuyueCodeCancel;
    @BindView(R.id.yuyue_code_bg)
    LinearLayout bg;
    private static final int TIMER = 999;//倒计时

    /**
     * Set only by the first accepted poll response. The cancel dialog and the navigation menu both
     * read from it, so they need at least one successful poll first.
     */
    YuYueCodeBean mInfoBean;

    /**
     * Created in initUi. It is cancelled when status "8" arrives and in onDestroy.
     */
    private YYTimeCount time;

    /**
     * Labels for the navigation menu. onLocationChanged switches on these exact strings, so any
     * label change must be made in both places.
     */
    private List<String> mapApps = new ArrayList<>();

    /**
     * Lets parsing, QR drawing and the countdown start run only once, although polling keeps
     * running every second afterwards.
     */
    private boolean isInit = true;

    @Override
    protected void initView() {
        mTitleTb.setTitle("预约码");

        // Each map app is offered only if its package is installed. The in-app option is always
        // appended last, so the menu is never empty.
        if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            mapApps.add("高德地图");
        }
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            mapApps.add("百度地图");
        }
        mapApps.add("应用内导航");
    }

    @Override
    protected void initData() {
        // The loading view is replaced by showComplete one second after initUi runs, or by
        // showError when checkStatus rejects a response.
        showLoading();
        // Polling starts after a one-second delay, not immediately.
        setTimer();
    }

    Handler mHandler = new Handler();
    /**
     * Each run sends a request and reschedules itself one second later while flag is true.
     * Requests therefore go out every second whether or not the previous response has arrived.
     * removeCallbacks works on whatever instance this field holds at that moment.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getData();
            if (flag) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Because it is static, one value is shared by every instance of this activity.
     */
    private static boolean flag = true;

    private void setTimer() {
        flag = true;
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Only clears the flag. A run already posted still executes once but does not reschedule
     * itself.
     */
    private void stopTimer() {
        flag = false;
    }

    /**
     * Replaces the runnable field with a version that reschedules before each request and ignores
     * flag. Once it is in place, only removeCallbacks on the field stops polling.
     */
    private void getPolling() {
        showLoading();
        runnable = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, 1000);
                getData();
            }
        };
        mHandler.postDelayed(runnable, 1000);
    }

    private void getData() {
        // The "yuyue_code" tag lets onDestroy cancel pending poll requests. type and order_id come
        // straight from the launching intent.
        HttpUtils.getInstance().postPhp("https://api.batterylease.example/wuyouapi/public/woyou/index.php?service=order.yuyuema", "yuyue_code")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .params("type", getIntent().getStringExtra("type"))
                .params("order_id", getIntent().getStringExtra("order_id"))
                .execute(new MyStringCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        // An empty body is ignored for this round, and polling carries on.
                        if (!StringUtils.isEmpty(data)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(data);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            // When checkStatus rejects the response, the error view is shown and
                            // this response is dropped. Polling is not stopped here, because the
                            // runnable reschedules itself on its own.
                            if (!MessageUtils.checkStatus(YuYueCodeActivity.this, status, message)) {
                                showError();
                                return;
                            }
                            Log.e("status",status);
                            // Status "8" is terminal for this screen. It stops the countdown,
                            // removes pending polls, opens the record screen with the same type
                            // and closes this activity.
                            if (status.equals("8")) {
                                if (time != null) {
                                    time.cancel();
                                }
                                mHandler.removeCallbacks(runnable);
                                startActivity(new Intent(YuYueCodeActivity.this, YuYueRecordActivity.class).putExtra("type", getIntent().getStringExtra("type")));
                                finish();
                                return;
                            }
                            if (isInit) {
                                isInit = false;
                                Gson gson = new Gson();
                                // The whole body is parsed a second time into the typed bean. The
                                // earlier map parse serves only the status check.
                                mInfoBean = gson.fromJson(data, YuYueCodeBean.class);
                                initUi(mInfoBean.getData());
                            }
                        }
                    }
                });
    }

    private void initUi(YuYueCodeBean.DataBean data) {
        // The heading is chosen by the type extra: "1", "2" or "3". Any other value leaves the
        // text as it is. The extra must be non-null here, because equals is called on it.
        if (getIntent().getStringExtra("type").equals("1")) {
            mYuyueCodeTimeText.setText("已预约安装电池");
        } else if (getIntent().getStringExtra("type").equals("2")) {
            mYuyueCodeTimeText.setText("已预约更换电池");
        } else if (getIntent().getStringExtra("type").equals("3")) {
            mYuyueCodeTimeText.setText("已预约退租");
        }
        // The erweima string is encoded as an 800 by 800 pixel QR bitmap.
        Bitmap qrCode = ZXingUtils.createQRImage(data.getErweima(), 800, 800);
        mYuyueCodeImg.setImageBitmap(qrCode);
        mYuyueCodeName.setText(data.getWangdian().getName());
        mYuyueCodeAddress.setText(data.getWangdian().getDizhi());

        log(data.getDingdan().getDaoji());
        // daoji is read as whole seconds and turned into milliseconds, ticking every second. For
        // example, "300" gives 300000 ms and 300 ticks. Non-numeric text throws
        // NumberFormatException. The multiplication is done in int arithmetic, so values above
        // 2147483 seconds wrap before they are widened to long.
        time = new YYTimeCount(Integer.parseInt(data.getDingdan().getDaoji())*1000, 1000);
        time.start();

        // Waits one second before hiding the loading state and showing the content background.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showComplete();
                bg.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuyue_code;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    /**
     * Static descriptor of the onViewClicked execution. It is built once in the static initializer
     * and used for every click to create the join point passed to SingleClickAspect.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint;

    static {
        preClinit();
    }

    private static void preClinit() {
        // The signature records the method name, declaring class, one View parameter named view
        // and a void return type. It must match onViewClicked for the aspect to see the right
        // method.
        Factory factory = new Factory("YuYueCodeActivity.java", YuYueCodeActivity.class);
        onViewClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.rent.YuYueCodeActivity",
                        "android.view.View", "view", "", "void"), 257);
    }

    /**
     * Holds the real click handling. It is static and takes the activity explicitly, because it is
     * called from ViewClickClosure only after SingleClickAspect lets the click through.
     */
    static final void onViewClickedBody(final YuYueCodeActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.yuyue_code_cancel:
                //取消预约
                new MessageDialog.Builder(activity.getActivity())
                        .setTitle("取消订单")
                        .setMessage("你确定要取消订单吗?")
                        // 确定按钮文本
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Polling is stopped as soon as the user confirms, before the
                                // cancel response arrives. Nothing here starts it again.
                                activity.mHandler.removeCallbacks(activity.runnable);
                                // Uses the "cancel_order" tag, which onDestroy cancels.
                                HttpUtils.getInstance().postPhp("https://api.batterylease.example/wuyouapi/public/woyou/index.php?service=order.delorder", "cancel_order")
                                        .params("user_id", SPUtils.getId(activity.getActivity()))
                                        .params("token", SPUtils.getToken(activity.getActivity()))
                                        .params("type", activity.getIntent().getStringExtra("type"))
                                        .params("order_id", activity.mInfoBean.getData().getDingdan().getOrder_id())
                                        .execute(new MyStringCallback(activity.getActivity()) {

                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String data = String.valueOf(response.body());
                                                if (!StringUtils.isEmpty(data)) {
                                                    Map<String, Object> map = JsonUtils.convertJsonToMap(data);
                                                    String status = String.valueOf(map.get("status"));
                                                    String message = String.valueOf(map.get("message"));

                                                    // On a rejected status nothing more happens here.
                                                    // Any message to the user is left to checkStatus.
                                                    if (!MessageUtils.checkStatus(activity.getActivity(), status, message)) {
                                                        return;
                                                    }

                                                    // The wait dialog appears only after the server has
                                                    // accepted the cancellation.
                                                    BaseDialog wDialog = new WaitDialog.Builder(activity.getActivity())
                                                            .setMessage("取消中...")
                                                            .show();

                                                    // Notifies EventBus subscribers of MineDataMessage
                                                    // that user data should be refreshed.
                                                    EventBus.getDefault().post(new MineDataMessage("update"));

                                                    // After one second, shows the server message, closes
                                                    // the wait dialog and leaves the screen.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            activity.toast(message);
                                                            wDialog.dismiss(); // 关闭等待框
                                                            activity.finish();
                                                        }
                                                    }, 1000);
                                                }
                                            }
                                        });


                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                activity.toast("取消了");
                            }
                        })
                        .show();

                break;
            // Only starts a location request. The map menu is shown later from onLocationChanged
            // once a fix arrives.
            case R.id.yuyue_code_daohang:

                activity.startLocation();
                break;
        }
    }

    /**
     * The click is not handled here directly. A join point with this activity and the view is
     * built and wrapped in a ViewClickClosure, and SingleClickAspect's around advice decides
     * whether onViewClickedBody runs.
     */
    @OnClick({R.id.yuyue_code_cancel, R.id.yuyue_code_daohang})
    public void onViewClicked(View view) {
        // 点击经由 SingleClickAspect 处理，防止重复点击
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The args order {activity, view, joinPoint} must match the casts in
            // ViewClickClosure.run.
            aspect.aroundJoinPoint(new ViewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, is thrown on unchanged,
            // without wrapping and without a throws clause.
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Destroys any earlier client first, so repeated taps leave only one client alive. With
     * once-location mode, each tap produces a single onLocationChanged call.
     */
    private void startLocation() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops when the screen leaves view and starts again in onRestart on return. The
        // countdown keeps running.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posts whatever runnable the field holds. For the one made in this class, rescheduling
        // continues only while flag is true.
        mHandler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling first. Pending requests for both tags are then cancelled, and flag is
        // cleared for any run already queued.
        mHandler.removeCallbacks(runnable);
        // Refresh subscribers of MineDataMessage whenever this screen closes, whatever the reason.
        EventBus.getDefault().post(new MineDataMessage("update"));
        OkGo.getInstance().cancelTag("cancel_order");
        OkGo.getInstance().cancelTag("yuyue_code");
        stopTimer();
        if (time != null) {
            time.cancel();
        }
        // Releases the location client if a navigation tap ever created one.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    //声明mlocationClient对象
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    private boolean isFirstLoc = true;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a successful fix opens the menu. Errors are only logged with their code and info,
        // so the tap produces no visible result.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            new MenuDialog.Builder(this)
                    .setList(mapApps)
                    .setListener(new MenuDialog.OnListener() {
                        @Override
                        public void onSelected(Dialog dialog, int position, String string) {
                            switch (string) {
                                case "高德地图":
                                    // The destination comes from the service point, with the
                                    // getWeidu value in the latitude slot and the getJingdu value
                                    // in the longitude slot.
                                    DaoHangUtils.toGaoDeRoute(YuYueCodeActivity.this, "amap", mInfoBean.getData().getWangdian().getWeidu() + "", mInfoBean.getData().getWangdian().getJingdu() + "", "替换", "0", "3");
                                    break;
                                case "百度地图":
                                    // Both points are sent as "lat,lng" strings, the current fix
                                    // as origin, in riding mode. The "gcj02" flag states the
                                    // coordinate system of the AMap fix.
                                    DaoHangUtils.toBaiDuDirection(YuYueCodeActivity.this, aMapLocation.getLatitude() + "," + aMapLocation.getLongitude(), mInfoBean.getData().getWangdian().getWeidu() + "," + mInfoBean.getData().getWangdian().getJingdu(), "riding", "gcj02");
                                    break;
                                case "应用内导航":
                                    // Hands start and end as NaviLatLng extras, with the getWeidu
                                    // value as latitude.
                                    startActivity(new Intent(YuYueCodeActivity.this, RideRouteCalculateActivity.class).putExtra("start",
                                            new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())).putExtra("end",
                                            new NaviLatLng(mInfoBean.getData().getWangdian().getWeidu(), mInfoBean.getData().getWangdian().getJingdu())));
                                    break;
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();

            isFirstLoc = false;
        } else {
            Log.e("AmapError", "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach this activity's views, handler and
     * intent.
     */
    class YYTimeCount extends CountDownTimer {

        public YYTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The view field is null once the bindings are cleared, and this guard skips the
            // update in that case.
            if (mYuyueCodeCount != null) {
                mYuyueCodeCount.setEnabled(false);
                // Shows the remaining milliseconds as formatted text.
                mYuyueCodeCount.setText(DateUtils.timeParse(millisUntilFinished));
            }
        }

        @Override
        public void onFinish() {
            // On expiry, polling stops and the same cancel endpoint is called. Unlike the cancel
            // button, the order id here comes from the intent extra. The screen closes only if
            // checkStatus accepts the reply.
            toast("订单超时");
            mHandler.removeCallbacks(runnable);
            HttpUtils.getInstance().postPhp("https://api.batterylease.example/wuyouapi/public/woyou/index.php?service=order.delorder", "cancel_order")
                    .params("user_id", SPUtils.getId(getActivity()))
                    .params("token", SPUtils.getToken(getActivity()))
                    .params("type", getIntent().getStringExtra("type"))
                    .params("order_id", getIntent().getStringExtra("order_id"))
                    .execute(new MyStringCallback(YuYueCodeActivity.this) {

                        @Override
                        public void onSuccess(Response<String> response) {
                            String data = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(data)) {
                                Map<String, Object> map = JsonUtils.convertJsonToMap(data);
                                String status = String.valueOf(map.get("status"));
                                String message = String.valueOf(map.get("message"));

                                if (!MessageUtils.checkStatus(YuYueCodeActivity.this, status, message)) {
                                    return;
                                }

                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * run ignores its args parameter and reads the array stored by the constructor in state.
     */
    static class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            YuYueCodeActivity.onViewClickedBody((YuYueCodeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
