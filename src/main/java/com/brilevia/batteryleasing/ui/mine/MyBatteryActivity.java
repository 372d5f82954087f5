/*
 * Shows the user's battery name, number, and lease start and end dates. initData and each
 * MineDataMessage event call getData, which posts the user id and token and fills the four rows'
 * right-hand texts from the response. The request carries the tag my_battery, and onDestroy
 * cancels requests with that tag when the screen closes.
 */
package com.brilevia.batteryleasing.ui.mine;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.utils.common.DateUtil;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.CONFIG;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能 我的电池
 */
public class MyBatteryActivity extends MyActivity {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.my_battery_name)
    SuperTextView mMyBatteryName;
    @BindView(R.id.my_battery_num)
    SuperTextView mMyBatteryNum;
    @BindView(R.id.my_battery_start)
    SuperTextView mMyBatteryStart;
    @BindView(R.id.my_battery_end)
    SuperTextView mMyBatteryEnd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_battery;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("我的电池");
    }

    @Override
    protected void initData() {
        getData();
    }

    //续租、换电等完成后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(MineDataMessage message) {
        // Requests the whole record again rather than updating single fields. An event that
        // arrives while a request is in flight just sends another request with the same tag.
        getData();
    }

    private void getData() {
        HttpUtils.getInstance().postPhp(CONFIG.MY_BATTERY, "my_battery")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null body becomes the four-letter text null. That text is not empty,
                        // so it is passed on to the JSON parser.
                        String s = String.valueOf(response.body());
                        if (StringUtils.isEmpty(s)) {
                            return;
                        }
                        Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                        String status = String.valueOf(map.get("status"));
                        String message = String.valueOf(map.get("message"));
                        // When checkStatus returns false, the rows keep their previous text.
                        if (!MessageUtils.checkStatus(MyBatteryActivity.this, status, message)) {
                            return;
                        }
                        // data is a nested JSON object. String.valueOf turns it back into JSON
                        // text, so it is parsed a second time to read its keys.
                        Map<String, Object> data = JsonUtils.convertJsonToMap(String.valueOf(map.get("data")));
                        mMyBatteryName.setRightString(String.valueOf(data.get("name")));
                        mMyBatteryNum.setRightString(String.valueOf(data.get("bianhao")));
                        // start_time and end_time are timestamps in seconds; timeStamp2Date
                        // multiplies them by 1000 and formats only the date part.
                        mMyBatteryStart.setRightString(DateUtil.timeStamp2Date(String.valueOf(data.get("start_time")), "yyyy-MM-dd"));
                        mMyBatteryEnd.setRightString(DateUtil.timeStamp2Date(String.valueOf(data.get("end_time")), "yyyy-MM-dd"));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag must match the one passed to postPhp above, or the request is not cancelled.
        OkGo.getInstance().cancelTag("my_battery");
    }
}
