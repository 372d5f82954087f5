/*
 * Shows a rescue order form for one service point and submits it. initData reads "wang_id" and
 * "juli" from the launching intent and posts them with the stored user id and token. On a passing
 * status the response is parsed into mBean, and initUI fills in the point details and a two-column
 * grid of services. Tapping a service selects only that one and stores its id in fuwu_id and the
 * order total in money. The pay button goes through SingleClickAspect into viewClickBody, which
 * refuses to submit until fuwu_id is set, then posts the order, broadcasts an update message and
 * opens RescueResultActivity; onDestroy cancels both request tags.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.RescueOrderAdapter;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.rent.RescueOrderBean;
import com.brilevia.batteryleasing.bean.rent.RescueOrderCommitBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.brilevia.batteryleasing.view.widget.OrderDividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.aspectj.runtime.internal.AroundClosure;

public class RescueOrderActivity extends MyActivity {

    /**
     * Describes the execution of onViewClicked; it is built once in the static block and passed to
     * Factory.makeJP on every click, so the aspect receives a join point for that method.
     */
    private static final JoinPoint.StaticPart VIEW_CLICK_PART;

    static {
        Factory factory = new Factory("RescueOrderActivity.java", RescueOrderActivity.class);
        VIEW_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.rent.RescueOrderActivity", "",
                        "", "", "void"), 162);
    }

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rescye_order_name)
    TextView mRescyeOrderName;
    @BindView(R.id.rescye_order_address)
    TextView mRescyeOrderAddress;
    @BindView(R.id.rescye_order_dis)
    TextView mRescyeOrderDis;
    @BindView(R.id.rescye_order_content)
    RecyclerView mRescyeOrderContent;
    @BindView(R.id.rescye_order_lc_price)
    SuperTextView mRescyeOrderLcPrice;
    @BindView(R.id.rescye_order_jy_price)
    SuperTextView mRescyeOrderJyPrice;
    @BindView(R.id.rescye_order_phone)
    ClearEditText mRescyeOrderPhone;
    @BindView(R.id.rescye_order_pay_total)
    TextView mRescyeOrderPayTotal;
    @BindView(R.id.rescye_order_mobile)
    SuperTextView mRescyeOrderMobile;
    /**
     * Total that is shown and sent with the order; it stays 0 until a service is tapped.
     */
    private double money = 0;
    /**
     * Set only after a successful detail response; viewClickBody later reads the point's name and
     * address from it for the result screen.
     */
    RescueOrderBean mBean;
    /**
     * An empty string means no service has been chosen, and viewClickBody blocks submission in
     * that case.
     */
    private String fuwu_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rescye_order;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("提交救援单");
    }

    @Override
    protected void initData() {
        log(getIntent().getStringExtra("juli"));
        getData();
    }

    private void getData() {
        // The tag "rescue_order" lets onDestroy cancel this request; the distance extra is sent
        // back as received.
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=Goods.jiuyuaninfo", "rescue_order")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("wang_id", getIntent().getStringExtra("wang_id"))
                .params("juli", getIntent().getStringExtra("juli"))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        // An empty body does nothing at all, so neither showComplete nor showError
                        // runs and the screen keeps its current state.
                        if (!StringUtils.isEmpty(json)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            // On a failing status the error view is shown and mBean stays null.
                            if (!MessageUtils.checkStatus(getActivity(), status, message)) {
                                showError();
                                return;
                            }
                            // Parsed with fastjson into the full bean; initUI only runs after
                            // showComplete so the content is visible when filled.
                            mBean = JSON.parseObject(json, RescueOrderBean.class);
                            showComplete();
                            initUI(mBean.getData());
                        }
                    }
                });
    }

    private void initUI(RescueOrderBean.DataBean data) {
        mRescyeOrderName.setText(data.getWangdian().getName());
        mRescyeOrderAddress.setText(data.getWangdian().getDizhi());
        // The distance is shown as the raw intent string followed by "km".
        mRescyeOrderDis.setText("距离我" + getIntent().getStringExtra("juli") + "km");
        mRescyeOrderMobile.setRightString(SPUtils.getPhone(this));
        mRescyeOrderLcPrice.setRightString("¥" + data.getJulimoney());
        mRescyeOrderContent.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mRescyeOrderContent.addItemDecoration(new OrderDividerItemDecoration(this));
        RescueOrderAdapter adapter = new RescueOrderAdapter(this);
        adapter.setNewData(data.getFuwu());
        mRescyeOrderContent.setAdapter(adapter);
        // Before any service is tapped the total equals the distance fee alone.
        mRescyeOrderPayTotal.setText("总计: ¥" + data.getJulimoney());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps exactly one service
                // selected.
                for (int i = 0; i < data.getFuwu().size(); i++) {
                    data.getFuwu().get(i).setSelected(false);
                }
                data.getFuwu().get(position).setSelected(true);
                // Adds the service price to the distance fee through BigDecimal and converts the
                // sum back to double; for example a price of 30 and a fee of 5.5 give 35.5.
                money = new BigDecimal(data.getFuwu().get(position).getMoney()).add(new BigDecimal(data.getJulimoney())).doubleValue();
                mRescyeOrderPayTotal.setText("总计: ¥" + money);
                // Storing the id is what unblocks the submit check in viewClickBody.
                fuwu_id = data.getFuwu().get(position).getId();
                // Re-binds all rows so each row reflects its new selected flag.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both tags stops pending callbacks from touching this activity after it is
        // destroyed.
        OkGo.getInstance().cancelTag("rescue_order");
        OkGo.getInstance().cancelTag("rescue_order_commit");
    }

    /**
     * Static and given the activity explicitly because it is called from ViewClickClosure.run
     * using the closure's stored state.
     */
    static final void viewClickBody(RescueOrderActivity activity, JoinPoint point) {
        if (activity.fuwu_id.equals("")) {
            activity.toast("您暂未选择服务类型");
            return;
        }
        // The tag "rescue_order_commit" ties this request to the cancellation in onDestroy; money
        // is sent as the double's string form, for example "35.5".
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=Goods.order_jijiu", "rescue_order_commit")
                .params("user_id", SPUtils.getId(activity))
                .params("token", SPUtils.getToken(activity))
                .params("wang_id", activity.getIntent().getStringExtra("wang_id"))
                .params("juli", activity.getIntent().getStringExtra("juli"))
                .params("mobile", SPUtils.getPhone(activity))
                .params("money", activity.money + "")
                .params("fuwu_id", activity.fuwu_id)
                .execute(new MyStringCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(json)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            // On a failing status the user stays on the form with nothing changed.
                            if (!MessageUtils.checkStatus(activity, status, message)) {
                                return;
                            }
                            // The update message is posted before navigation so that subscribers
                            // can refresh their data.
                            EventBus.getDefault().post(new MineDataMessage("update"));
                            // The point's phone comes from this commit response, while its name
                            // and address come from the earlier detail response in mBean.
                            RescueOrderCommitBean commitBean = new Gson().fromJson(json, RescueOrderCommitBean.class);
                            activity.startActivity(new Intent(activity, RescueResultActivity.class)
                                    .putExtra("phone", commitBean.getData().getMobile_wd())
                                    .putExtra("name", activity.mBean.getData().getWangdian().getName())
                                    .putExtra("address", activity.mBean.getData().getWangdian().getDizhi()));
                            // Finishing means that going back from the result screen skips this
                            // form.
                            activity.finish();
                        }
                    }
                });
    }

    @OnClick(R.id.rescye_order_pay_go)
    public void onViewClicked() {
        // Routes the click body through SingleClickAspect
        try {
            // Wraps this activity and the join point in a closure;
            // SingleClickAspect.aroundJoinPoint decides whether the closure runs, and running it
            // calls viewClickBody.
            JoinPoint point = Factory.makeJP(VIEW_CLICK_PART, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ViewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is rethrown unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable propagate without a throws clause on
     * onViewClicked; the method never returns normally, and its return type only lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static class ViewClickClosure extends AroundClosure {
        public ViewClickClosure(Object[] args) {
            super(args);
        }

        /**
         * state[0] is the activity and state[1] the join point, in the order onViewClicked packed
         * them; it returns null because the body is void.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            RescueOrderActivity.viewClickBody((RescueOrderActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
