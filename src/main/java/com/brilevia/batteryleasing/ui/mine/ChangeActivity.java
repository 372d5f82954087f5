/*
 * Submits an amount to a conversion endpoint and shows the current pay points and the getZhuan
 * value taken from the user info. A click on the button goes to SingleClickAspect's around advice
 * with a TransferClickClosure, whose run calls doTransfer. doTransfer checks for a non-empty
 * amount and posts it, and TransferCallback handles the reply by refreshing the info, notifying
 * subscribers and finishing the screen. The static initializer builds the join-point static part
 * before any click. Requests tagged "mine" and "change" are cancelled in onDestroy.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.text.InputFilter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.common.LoginBean;
import com.brilevia.batteryleasing.utils.common.CashierInputFilter;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChangeActivity extends MyActivity {

    /**
     * Static description of onViewClicked's execution, set once by the static initializer. Each
     * click builds its JoinPoint from it.
     */
    private static JoinPoint.StaticPart viewClickJoinPoint = null;

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.change_num)
    ClearEditText mChangeNum;
    @BindView(R.id.change_yue)
    TextView mChangeYue;
    @BindView(R.id.change_lv)
    TextView mChangeLv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("余额转换浣熊币");
        InputFilter[] filters = {new CashierInputFilter()};
        // Every character typed into the amount field passes through CashierInputFilter.
        mChangeNum.setFilters(filters);
    }

    @Override
    protected void initData() {
        getInfo();
    }

    /**
     * Package-visible so TransferCallback can call it again after a successful transfer. It stores
     * the same user fields as BiDetailActivity's version, then fills the balance and the getZhuan
     * view.
     */
    final void getInfo() {
        HttpUtils.getInstance()
                .postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=Login.GErenxinxi", "mine")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .execute(new MyStringCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(result)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(result);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(ChangeActivity.this, status, message)) {
                                return;
                            }
                            Gson gson = new Gson();
                            LoginBean userInfo = gson.fromJson(result, LoginBean.class);
                            LoginBean.LoginData mInfoData = userInfo.getData();

                            SPUtils.setLogin(ChangeActivity.this, "login");
                            SPUtils.setToken(ChangeActivity.this, mInfoData.getToken());
                            SPUtils.setId(ChangeActivity.this, mInfoData.getUser_id());
                            SPUtils.setPhone(ChangeActivity.this, userInfo.getData().getMobile());
                            SPUtils.setRealName(ChangeActivity.this, userInfo.getData().getRenzheng());
                            SPUtils.setYajin(ChangeActivity.this, userInfo.getData().getYajin() + "");
                            if (mInfoData.getNickname() != null && mInfoData.getNickname().length() > 0) {
                                SPUtils.setNick(ChangeActivity.this, mInfoData.getNickname());
                            }
                            if (mInfoData.getHead_pic() != null && mInfoData.getHead_pic().length() > 0) {
                                SPUtils.setTouxiang(ChangeActivity.this, mInfoData.getHead_pic());
                            }
                            mChangeYue.setText(mInfoData.getPay_points());
                            mChangeLv.setText(mInfoData.getZhuan());
                        }
                    }
                });
    }

    /**
     * The click work is not done here. The activity and a join point are packed for
     * TransferClickClosure, and the aspect decides whether to proceed into doTransfer. Any
     * Throwable is rethrown unchecked.
     */
    @OnClick(R.id.change)
    public void onViewClicked() {
        // The click body runs through SingleClickAspect
        try {
            JoinPoint joinPoint = Factory.makeJP(viewClickJoinPoint, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the casts in TransferClickClosure.run: index 0 is the activity
            // and index 1 is the join point.
            Object[] state = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new TransferClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static, taking the activity explicitly, because the closure calls it. An amount that is
     * empty after trimming only shows a toast and sends nothing. Otherwise the trimmed text is
     * sent as "num".
     */
    static final void doTransfer(ChangeActivity activity, JoinPoint joinPoint) {
        if (StringUtils.isEmpty(activity.mChangeNum.getText().toString().trim())) {
            activity.toast("转换金额不能为空");
            return;
        }
        HttpUtils.getInstance()
                .postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=order.zhuanbi", "change")
                .params("user_id", SPUtils.getId(activity))
                .params("token", SPUtils.getToken(activity))
                .params("num", activity.mChangeNum.getText().toString().trim())
                .execute(new TransferCallback(activity, activity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("mine");
        OkGo.getInstance().cancelTag("change");
    }

    static {
        // Runs at class load, so viewClickJoinPoint is non-null before the first onViewClicked.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChangeActivity.java", ChangeActivity.class);
        viewClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.mine.ChangeActivity", "", "", "", "void"), 124);
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause. It always
     * throws, and the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
