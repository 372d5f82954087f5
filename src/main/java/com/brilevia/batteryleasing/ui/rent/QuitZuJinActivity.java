/*
 * Loads details for the "wang_id" passed in the intent, lets the user pick one of two time
 * options, and submits a request with that choice. initView fills the option labels and title.
 * initData fetches details, and on a passing status fills the name, address and type views. Clicks
 * on the time row and the submit button reach onViewClicked. That method wraps the call in a join
 * point and hands it to SingleClickAspect, which runs onViewClickedBody through ViewClickClosure.
 * The chosen code lives in time, shared by the picker callback and the submit request. Both
 * requests are tagged so onDestroy can cancel them.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.rent.RentMsgBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.aspectj.runtime.internal.AroundClosure;

public class QuitZuJinActivity extends MyActivity {

    /**
     * Describes the execution of onViewClicked; built once in the static initializer, and every
     * click's join point is made from it.
     */
    private static JoinPoint.StaticPart viewClickedPart = null;

    /**
     * Picker labels added in initView; a label's index decides which code goes into time.
     */
    private List<String> times = new ArrayList<>();
    /**
     * Code sent as "yuyue_time": "1" for the first option and "2" for the second. It starts at
     * "1", so submitting without opening the picker sends "1".
     */
    private String time="1";
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rent_order_name)
    TextView mRentOrderName;
    @BindView(R.id.rent_order_address)
    TextView mRentOrderAddress;
    @BindView(R.id.rent_order_type)
    SuperTextView mRentOrderType;
    @BindView(R.id.rent_order_time_yuyue)
    SuperTextView mRentOrderTimeYuyue;
    @BindView(R.id.rent_order_pay_total)
    TextView mRentOrderPayTotal;

    static {
        // Runs at class load, so viewClickedPart is ready before any click can arrive.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("QuitZuJinActivity.java", QuitZuJinActivity.class);
        viewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.rent.QuitZuJinActivity",
                        "android.view.View", "view", "", "void"), 131);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quit_zujin;
    }

    @Override
    protected void initView() {
        times.add("30分钟内");
        times.add("一个小时内");

        mTitleTb.setTitle("预约退租");
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initData() {
        getData();
    }
    /**
     * Posts the user id and token from SPUtils, type 3 and the intent's "wang_id", tagged
     * "rent_msg". The body is parsed twice. First it is read as a map to check "status" and
     * "message" with MessageUtils.checkStatus. Only if that passes is it parsed by Gson into
     * RentMsgBean for initUi.
     */
    private void getData(){
        HttpUtils
                .getInstance()
                .postPhp("https://api.battery.example/wuyouapi/public/woyou/index.php?service=Goods.yuyueinfo","rent_msg")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token",SPUtils.getToken(getActivity()))
                .params("type",3)
                .params("wang_id",getIntent().getStringExtra("wang_id"))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        if(!StringUtils.isEmpty(body)){
                            Map<String, Object> jsonToMap = JsonUtils.convertJsonToMap(body);
                            String rent_status = String.valueOf(jsonToMap.get("status"));
                            String rent_msg = String.valueOf(jsonToMap.get("message"));
                            if (!MessageUtils.checkStatus(QuitZuJinActivity.this, rent_status, rent_msg)) {
                                return;
                            }
                            RentMsgBean rentMsgBean = new Gson().fromJson(body, RentMsgBean.class);
                            initUi(rentMsgBean.getData());
                        }
                    }
                });
    }

    /**
     * Reads the nested getWangdian and getDianchi objects directly, so a passing response must
     * contain both.
     */
    private void initUi(RentMsgBean.DataBean data) {
        mRentOrderName.setText(data.getWangdian().getName());
        mRentOrderAddress.setText(data.getWangdian().getDizhi());
        mRentOrderType.setRightString(data.getDianchi().getName());
    }

    /**
     * Does the real click work once the aspect lets the call proceed. The time row opens the
     * picker. The submit button posts the current time code.
     */
    static final void onViewClickedBody(QuitZuJinActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.rent_order_time_yuyue:
                activity.showTimesDialog();
                break;
            case R.id.rent_order_pay_go:
                if(activity.time.equals("")){
                    activity.toast("您暂未选择预约时间");
                    return;
                }
                    // Sends user id, token, the chosen code and the intent's "wang_id", tagged
                    // "yuyue_tz".
                    HttpUtils
                            .getInstance()
                            .postPhp("https://api.battery.example/wuyouapi/public/woyou/index.php?service=Goods.order_yuyuet","yuyue_tz")
                            .params("user_id", SPUtils.getId(activity))
                            .params("token", SPUtils.getToken(activity))
                            .params("yuyue_time", activity.time)
                            .params("wang_id", activity.getIntent().getStringExtra("wang_id"))
                            .execute(new MyStringCallback(activity) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = String.valueOf(response.body());
                                    if (!StringUtils.isEmpty(body)) {
                                        Map<String, Object> jsonToMap = JsonUtils.convertJsonToMap(body);
                                        String rent_status = String.valueOf(jsonToMap.get("status"));
                                        String rent_msg = String.valueOf(jsonToMap.get("message"));
                                        // If the status check fails, the method returns and the
                                        // screen stays open.
                                        if (!MessageUtils.checkStatus(activity, rent_status, rent_msg)) {
                                            return;
                                        }
                                        // On success it shows a wait dialog and posts
                                        // MineDataMessage("update") on EventBus for subscribers to
                                        // refresh. After 1000 ms it shows the server message,
                                        // dismisses the dialog and finishes the activity.
                                        BaseDialog dialog = new WaitDialog.Builder(activity)
                                                .setMessage("预约中...")
                                                .show();
                                        EventBus.getDefault().post(new MineDataMessage("update"));
                                        BaseActivity.getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.toast(rent_msg);
                                                dialog.dismiss();
                                                activity.finish();
                                            }
                                        }, 1000);
                                    }
                                }
                            });
                break;
            default:
                break;
        }
    }

    // 点击经 SingleClickAspect 处理，防止重复点击
    @OnClick({R.id.rent_order_time_yuyue, R.id.rent_order_pay_go})
    public void onViewClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(viewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shows a single-level picker over times. Picking the second entry (index 1) puts that label
     * in the time row and sets time to "2". Indexes other than 0 and 1 leave time unchanged.
     */
    private void showTimesDialog() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mRentOrderTimeYuyue.setRightString(times.get(options1));
                switch (options1) {
                    case 0:
                        time="1";
                        break;
                    case 1:
                        time="2";
                        break;
                    default:
                        break;
                }
            }
        }).setTitleText("时间选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(getResources().getColor(R.color.main))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(times);//条件选择器初始化
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both tagged requests so their callbacks do not act on a destroyed activity.
        OkGo.getInstance().cancelTag("rent_msg");
        OkGo.getInstance().cancelTag("yuyue_tz");
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable be thrown without
     * declaring it. The RuntimeException return type lets callers write "throw rethrow(...)",
     * although the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the state array built in onViewClicked; run ignores its args parameter and calls
     * onViewClickedBody with the stored activity, view and join point.
     */
    static class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            QuitZuJinActivity.onViewClickedBody((QuitZuJinActivity) state[0], (View) state[1],
                    (JoinPoint) state[2]);
            return null;
        }
    }
}
