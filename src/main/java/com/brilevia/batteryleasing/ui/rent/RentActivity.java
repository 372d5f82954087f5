/*
 * Lets the user pick one rental product from a server list and go on to the next step. initData
 * sets up the title bar and calls getData, which posts a request tagged "rent", parses the JSON
 * reply into RentBean, fills datas and the adapter, and preselects the first item into battery.
 * Item taps move the selection, and the title bar's right action opens BatteryActivity; both that
 * action and the next button read battery. A tap on the next button passes through
 * SingleClickAspect by way of a join point and a closure before onViewClickedBody runs.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.RentAdapter;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.rent.RentBean;
import com.brilevia.batteryleasing.ui.common.LoginActivity;
import com.brilevia.batteryleasing.ui.mine.RealNameActivity;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.AroundClosure;

public class RentActivity extends MyActivity {

    /**
     * Static description of onViewClicked, set once by preClinit during class loading;
     * onViewClicked pairs it with this instance on each tap to build the join point the aspect
     * receives.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint = null;

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rent_rv)
    RecyclerView mRentRv;
    @BindView(R.id.rent_next)
    SuperButton mRentNext;
    /**
     * Backing list for the adapter, filled only from the server reply; item click positions are
     * used directly as indexes into it.
     */
    private List<RentBean.RentData> datas = new ArrayList<>();
    private RentAdapter mAdapter;
    /**
     * Currently selected product, or null until a non-empty list arrives; read by the title bar's
     * right action and by onViewClickedBody.
     */
    private RentBean.RentData battery;

    static {
        // Runs at class load, so onViewClickedJoinPoint is set before any instance can receive a
        // click.
        preClinit();
    }

    /** Builds the join point describing onViewClicked for the single-click aspect. */
    private static void preClinit() {
        Factory factory = new Factory("RentActivity.java", RentActivity.class);
        onViewClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.rent.RentActivity", "", "", "",
                        "void"), 161);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("请选择租用产品");
    }

    @Override
    protected void initData() {
        mTitleTb.setTitle("请选择租用产品");
        mTitleTb.setRightTitle("产品详情");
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
                // Before the list loads, or if it came back empty, nothing is selected, so a
                // prompt is shown instead of the detail screen.
                if (battery == null) {
                    toast("请选择产品");
                    return;
                }
                startActivity(new Intent(RentActivity.this, BatteryActivity.class).putExtra("battery", battery));
            }
        });
        // The request is asynchronous; battery stays null until its callback preselects an item.
        getData();
    }

    private void getData() {
        /**服务 Goods.Goods_list 获取购买产品列表
         参数 无*/
        String url = "https://api.rental.example/wuyouapi/public/woyou/index.php?service=Goods.Goods_list";
        // The "rent" tag lets onDestroy cancel this request when the screen goes away.
        HttpUtils.getInstance().postPhp(url, "rent")
                .execute(new MyStringCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = String.valueOf(response.body());
                        // An empty body changes nothing on screen: no empty, error or content
                        // state is shown.
                        if (!StringUtils.isEmpty(s)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(s);
                            String code = String.valueOf(map.get("status"));
                            String msg = String.valueOf(map.get("message"));
                            // checkStatus decides from status and message whether the reply counts as
                            // success. Otherwise the error view is shown.
                            if (MessageUtils.checkStatus(RentActivity.this, code, msg)) {
                                Gson gson = new Gson();
                                RentBean bean = gson.fromJson(s, RentBean.class);
                                datas.addAll(bean.getData());
                                // With zero items the empty view is shown and battery stays null.
                                if (datas.size() == 0) {
                                    showEmpty();
                                } else {
                                    showComplete();
                                    mRentRv.setLayoutManager(new LinearLayoutManager(RentActivity.this.getActivity()));
                                    // The adapter is created on the first non-empty load and given
                                    // datas; a later load only notifies the existing adapter of
                                    // the change.
                                    if (mAdapter == null) {
                                        mAdapter = new RentAdapter(RentActivity.this);
                                        mAdapter.setNewData(datas);
                                        mRentRv.setAdapter(mAdapter);
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Preselects the first product, so battery is not null once
                                    // items are shown.
                                    datas.get(0).setSelected(true);
                                    battery = datas.get(0);
                                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Keeps exactly one item selected: every flag is
                                            // cleared, then the tapped one is set. With three
                                            // items and a tap at position 2, items 0 and 1 end
                                            // false, item 2 ends true, and battery becomes item 2.
                                            for (int i = 0; i < datas.size(); i++) {
                                                datas.get(i).setSelected(false);
                                            }
                                            datas.get(position).setSelected(true);
                                            battery = datas.get(position);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            } else {
                                showError();
                            }
                        }
                    }
                });
    }

    /**
     * Checks run in order. With no stored login, LoginActivity opens. Otherwise a stored real-name
     * value of "0" opens RealNameActivity with type "rent" and the current battery. Otherwise a
     * selected battery opens PayDepositActivity, and a missing one only shows a prompt. The join
     * point argument is not read here.
     */
    static final void onViewClickedBody(RentActivity activity, JoinPoint point) {
        // Both null and an empty string count as not logged in.
        if (SPUtils.getLogin(activity) == null || SPUtils.getLogin(activity).length() == 0) {
            activity.startActivity(LoginActivity.class);
        } else {
            if (SPUtils.getRealName(activity).equals("0")) {
                activity.startActivity(new Intent(activity, RealNameActivity.class).putExtra("type", "rent").putExtra("battery", activity.battery));
            } else {
                if (activity.battery == null) {
                    activity.toast("请选择产品");
                    return;
                }
                activity.startActivity(new Intent(activity, PayDepositActivity.class).putExtra("battery", activity.battery));
            }
        }
    }

    @OnClick(R.id.rent_next)
    public void onViewClicked() {
        try {
            // Each tap builds a fresh join point from the static part, with this activity as both
            // the this and the target object.
            JoinPoint point = Factory.makeJP(onViewClickedJoinPoint, this, this);
            // The click runs through SingleClickAspect, which filters out repeated taps
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order here must match ViewClickedClosure.run, which reads index 0 as the
            // activity and index 1 as the join point.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ViewClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list request started in getData, matching the tag it was posted with.
        OkGo.getInstance().cancelTag("rent");
    }

    /**
     * Throws its argument as is; because T is erased, a checked exception passes without being
     * declared. The RuntimeException return type only lets callers write throw rethrow(...) so the
     * compiler sees that path end; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Runs the real body of RentActivity.onViewClicked once the aspect lets the click through. */
    static class ViewClickedClosure extends AroundClosure {
        public ViewClickedClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // state holds the args array given to the constructor. The aspect calls run when it
            // lets the tap through, and the array passed to run is not used.
            Object[] state = this.state;
            RentActivity.onViewClickedBody((RentActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
