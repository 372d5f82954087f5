/*
 * Shows the account screen and keeps its data current. On initData, and again whenever a
 * MineDataMessage arrives on the event bus, getInfo posts user_id and token to the
 * Login.GErenxinxi service under the tag "mine". If MessageUtils.checkStatus accepts the reply, it
 * is parsed into a LoginBean. Its fields are copied into SPUtils and kept in mInfoData, and the
 * balance and points are written into the two labels. Clicks on the bound views open other screens
 * or web pages, and the top image's target depends on mInfoData. onDestroy cancels any request
 * still tagged "mine".
 */
package com.brilevia.batteryleasing.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.common.LoginBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.ui.common.CommonWebActivity;
import com.brilevia.batteryleasing.ui.rent.JiuYuanRecordActivity;
import com.brilevia.batteryleasing.ui.rent.RentActivity;
import com.brilevia.batteryleasing.ui.rent.YuYueRecordActivity;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineAcitvity extends MyActivity {

    /**
     * These three fields are set by MineAcitvity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.mine_wallet_num)
    TextView mMineWalletNum;
    @BindView(R.id.mine_bi_num)
    TextView mMineBiNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public boolean statusBarDarkFont() {
        // Returning false keeps light status-bar text, matching the white Flyme font colour set in
        // initView.
        return false;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).
                flymeOSStatusBarFontColor(R.color.white).init();
        // The left button closes the screen and the right one opens UserInfoActivity; a tap on the
        // title does nothing.
        mTitleTb.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                startActivity(UserInfoActivity.class);
            }
        });
    }

    /**
     * Runs on the main thread for each posted MineDataMessage. ModifyNickNameActivity posts one
     * after a nickname save, so this screen reloads and shows the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void loginEventBus(MineDataMessage event) {
        getInfo();
    }

    @Override
    protected void initData() {
        getInfo();
    }

    /**
     * Stays null until the first accepted reply; until then a tap on the top image is ignored.
     */
    private LoginBean.LoginData mInfoData;

    private void getInfo() {
        // The "mine" tag links this request to the cancelTag call in onDestroy.
        HttpUtils.getInstance().postPhp("https://hd.battery-rent.example/wuyouapi/public/woyou/index.php?service=Login.GErenxinxi", "mine")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = String.valueOf(response.body());
                        // An empty body leaves the screen and stored values unchanged.
                        if (!StringUtils.isEmpty(result)) {
                            Map<String, Object> json_map = JsonUtils.convertJsonToMap(result);
                            // String.valueOf turns a missing key into the text "null" rather than
                            // failing.
                            String status = String.valueOf(json_map.get("status"));
                            String message = String.valueOf(json_map.get("message"));
                            // On a rejected status it returns before any stored value or label
                            // changes.
                            if (!MessageUtils.checkStatus(MineAcitvity.this, status, message)) {
                                return;
                            }
                            // The raw text is parsed a second time, now into the typed bean used
                            // below.
                            LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                            mInfoData = bean.getData();
                            // Each successful load rewrites the login flag, token, id, phone,
                            // renzheng and yajin. yajin is stored as text, so 0 becomes "0".
                            SPUtils.setLogin(MineAcitvity.this, "login");
                            SPUtils.setToken(MineAcitvity.this, mInfoData.getToken());
                            SPUtils.setId(MineAcitvity.this, mInfoData.getUser_id());
                            SPUtils.setPhone(MineAcitvity.this, bean.getData().getMobile());
                            SPUtils.setRealName(MineAcitvity.this, bean.getData().getRenzheng());
                            SPUtils.setYajin(MineAcitvity.this, "" + bean.getData().getYajin());

                            // The nickname and head picture are stored only when non-empty, so an
                            // empty value from the server keeps the one saved before.
                            if (mInfoData.getNickname() != null && mInfoData.getNickname().length() > 0) {
                                SPUtils.setNick(MineAcitvity.this, mInfoData.getNickname());
                            }
                            if (mInfoData.getHead_pic() != null && mInfoData.getHead_pic().length() > 0) {
                                SPUtils.setTouxiang(MineAcitvity.this, mInfoData.getHead_pic());
                            }
                            initUi(bean.getData());
                        }
                    }
                });
    }

    private void initUi(LoginBean.LoginData mData) {
        // The money is shown with a ¥ prefix, so a user_money of 12.5 is shown as "¥12.5".
        mMineWalletNum.setText("¥" + mData.getUser_money());
        mMineBiNum.setText(mData.getPay_points());
    }

    /**
     * SingleClick is applied on top of the debouncing listener from the binding class, which
     * limits rapid repeat taps on these nine views.
     */
    @OnClick({R.id.mine_top_img, R.id.mine_wallet, R.id.mine_bi, R.id.mine_yuyue, R.id.mine_huodong, R.id.mine_poster, R.id.mine_jiuyuan, R.id.mian_help, R.id.mine_about})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_top_img:
                // Before the first load finishes, nothing is known about the deposit, so the tap
                // is dropped.
                if (mInfoData == null) {
                    break;
                }
                // Without a deposit the user is sent to rent a battery first
                if (mInfoData.getYajin() == 0) {
                    startActivity(RentActivity.class);
                } else {
                    startActivity(MyBatteryActivity.class);
                }
                break;
            case R.id.mine_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.mine_bi:
                startActivity(BiDetailActivity.class);
                break;
            case R.id.mine_yuyue:
                startActivity(YuYueRecordActivity.class);
                break;
            case R.id.mine_huodong:
                // The three web entries open one page path with cat_id 2, 3 and 1 and their own
                // titles.
                CommonWebActivity.runActivity(this, "活动", "http://hd.battery-rent.example/mobile/user/gonggao?cat_id=2");
                break;
            case R.id.mine_poster:
                startActivity(PosterActivity.class);
                break;
            case R.id.mine_jiuyuan:
                startActivity(JiuYuanRecordActivity.class);
                break;
            case R.id.mian_help:
                CommonWebActivity.runActivity(this, "帮助", "http://hd.battery-rent.example/mobile/user/gonggao?cat_id=3");
                break;
            case R.id.mine_about:
                CommonWebActivity.runActivity(this, "关于我们", "http://hd.battery-rent.example/mobile/user/gonggao?cat_id=1");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops a late reply from updating a destroyed screen.
        OkGo.getInstance().cancelTag("mine");
    }
}
