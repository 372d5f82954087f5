/*
 * Shows the user's wallet balance and links to the top-up, withdrawal and balance history screens.
 * On start, and whenever a MineDataMessage arrives, it posts the stored user id and token to the
 * account endpoint. It then caches the returned account fields in SPUtils and prints the balance.
 * Taps on the two buttons go through onViewClicked, which wraps the real switch in handleViewClick
 * inside a WalletClickClosure and hands it to SingleClickAspect.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.common.LoginBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的钱包
public class WalletActivity extends MyActivity {

    /**
     * Static description of the onViewClicked(View) execution. It is built by the static
     * initializer before any click and shared by every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.wallet_num)
    TextView mWalletNum;

    static {
        initJoinPoints();
    }

    //点击切面所用的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("WalletActivity.java", WalletActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.mine.WalletActivity",
                        "android.view.View", "view", "", "void"), 137);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("钱包");
        mTitleTb.setRightTitle("余额明细");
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
                startActivity(YuEDetailActivity.class);
            }
        });
    }

    /**
     * Re-fetches the balance when another screen posts a MineDataMessage, as WithDrawActivity does
     * after a successful withdrawal. It is delivered on the main thread, so the TextView can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(MineDataMessage message) {
        getInfo();
    }

    @Override
    protected void initData() {
        getInfo();
    }

    //获取个人信息
    private void getInfo() {
        // The "mine" tag ties this request to the cancelTag call in onDestroy.
        HttpUtils.getInstance()
                .postPhp("https://api.service.example/wuyouapi/public/woyou/index.php?service=Login.GErenxinxi", "mine")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        // Only a non-empty body is parsed. Its status and message are read as
                        // strings and passed to MessageUtils.checkStatus, and everything below
                        // runs only when that check passes.
                        if (!StringUtils.isEmpty(body)) {
                            Map<String, Object> dataMap = JsonUtils.convertJsonToMap(body);
                            String status = String.valueOf(dataMap.get("status"));
                            String message = String.valueOf(dataMap.get("message"));
                            if (MessageUtils.checkStatus(WalletActivity.this, status, message)) {
                                Gson gson = new Gson();
                                LoginBean bean = gson.fromJson(body, LoginBean.class);
                                LoginBean.LoginData mData = bean.getData();

                                // Refreshes the cached session: the token and id from the response
                                // replace the stored ones used by the next request, and the
                                // deposit value is stored as its string form.
                                SPUtils.setLogin(WalletActivity.this, "login");
                                SPUtils.setToken(WalletActivity.this, mData.getToken());
                                SPUtils.setId(WalletActivity.this, mData.getUser_id());
                                SPUtils.setPhone(WalletActivity.this, bean.getData().getMobile());
                                SPUtils.setRealName(WalletActivity.this, bean.getData().getRenzheng());
                                SPUtils.setYajin(WalletActivity.this, bean.getData().getYajin() + "");
                                // Nickname and avatar are written only when non-empty, so a blank
                                // field in the response keeps the value cached earlier.
                                if (mData.getNickname() != null && mData.getNickname().length() > 0) {
                                    SPUtils.setNick(WalletActivity.this, mData.getNickname());
                                }
                                if (mData.getHead_pic() != null && mData.getHead_pic().length() > 0) {
                                    SPUtils.setTouxiang(WalletActivity.this, mData.getHead_pic());
                                }


                                mWalletNum.setText(mData.getUser_money());
                            }
                        }
                    }
                });
    }

    /**
     * Runs the click logic once SingleClickAspect lets the tap through. Recharge opens
     * RechargeActivity, withdraw opens WithDrawActivity, and any other id is ignored; the join
     * point argument is not used.
     */
    static final void handleViewClick(WalletActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.wallet_recharge:
                activity.startActivity(RechargeActivity.class);
                break;
            case R.id.wallet_withdraw:
                activity.startActivity(WithDrawActivity.class);
                break;
        }
    }

    @OnClick({R.id.wallet_recharge, R.id.wallet_withdraw})
    public void onViewClicked(View view) {
        //经SingleClickAspect防重复点击后执行点击逻辑
        try {
            // The state array order (activity, view, join point) must match the casts in
            // WalletClickClosure.run.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new WalletClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrown unchanged, without wrapping, so a checked exception from the aspect reaches
            // the caller as it was.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any info request still pending, so its callback does not touch views of a
        // destroyed screen.
        OkGo.getInstance().cancelTag("mine");
    }

    /**
     * Casts to the inferred unchecked type T to throw any Throwable without declaring it. The
     * RuntimeException return type only lets callers write "throw rethrow(t)", so the branch is
     * seen to end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
