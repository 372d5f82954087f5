/*
 * Lets the user pick one of the cities the server returns, then sends the chosen city's first
 * outlet location back through EventBus. initData starts the city request, and its callback fills
 * the tags through initUI. Tapping a tag starts the outlet request for that city. That callback
 * posts a PointMessage and finishes the activity. citys is filled in the order of the response
 * list, so a tapped position indexes both citys and that list.
 */
package com.brilevia.batteryleasing.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperButton;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.home.PointBean;
import com.brilevia.batteryleasing.bean.home.SelectCityBean;
import com.brilevia.batteryleasing.message.PointMessage;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends MyActivity {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.current_city)
    SuperButton mCurrentCity;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;
    /**
     * Filled only by initUI, one name per response entry. It is never cleared, so each initUI call
     * would append another copy of the names.
     */
    private List<String> citys = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("已开通网点城市");
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // The request is tagged "select_city" so that onDestroy can cancel it if the screen closes
        // first.
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=Goods.chengshi", "select_city").execute(new MyStringCallback(this.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                // A null body becomes the text "null" here, so the emptiness check skips only an
                // empty body.
                String json = String.valueOf(response.body());
                if (!StringUtils.isEmpty(json)) {
                    Map<String, Object> jsonObject = JsonUtils.convertJsonToMap(json);
                    String status = String.valueOf(jsonObject.get("status"));
                    String message = String.valueOf(jsonObject.get("message"));
                    // checkStatus decides from status and message whether to go on; on false it
                    // returns before the body is parsed into a bean.
                    if (!MessageUtils.checkStatus(SelectCityActivity.this.getActivity(), status, message))
                        return;
                    // The map above serves only the status check; the same text is parsed again
                    // into the typed bean.
                    SelectCityBean bean = new Gson().fromJson(json, SelectCityBean.class);
                    initUI(bean.getData());
                }
            }
        });
    }

    private void initUI(List<SelectCityBean.DataBean> data) {
        // The current city comes from the "city" extra of the intent that started this activity,
        // not from the response.
        mCurrentCity.setText(getIntent().getStringExtra("city"));
        for (SelectCityBean.DataBean bean :
                data) {
            citys.add(bean.getName());
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowlayout.setAdapter(new TagAdapter<String>(citys) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Passing false gives the view the flow layout's layout params without attaching
                // it; the flow layout adds it itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_city,
                        mFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Positions line up because citys was built from data in order. For example,
                // tapping the third tag passes data.get(2).
                getPoints(data.get(position));
                return true;
            }
        });
    }

    private void getPoints(final SelectCityBean.DataBean city) {
        // The request is tagged "points" and sends the stored user id and the tapped city's name.
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=Goods.wangdian", "points")
                .params("user_id", SPUtils.getId(this))
                .params("city", city.getName())
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(json)) {
                            Map<String, Object> jsonObject = JsonUtils.convertJsonToMap(json);
                            String status = String.valueOf(jsonObject.get("status"));
                            String message = String.valueOf(jsonObject.get("message"));
                            if (!MessageUtils.checkStatus(SelectCityActivity.this, status, message))
                                return;
                            PointBean bean = new Gson().fromJson(json, PointBean.class);
                            // An empty outlet list shows a toast and keeps the screen open, so
                            // another city can be chosen. Otherwise only entry 0 is used: with
                            // three outlets, getWeidu of the first becomes the LatLng latitude and
                            // getJingdu its longitude.
                            if (bean.getData().getShuju().size() == 0) {
                                SelectCityActivity.this.toast("该城市没有网点营业");
                                return;
                            }
                        /*将所选城市的第一个网点的经纬度回调回主页*/
                            EventBus.getDefault().post(new PointMessage(new LatLng(bean.getData().getShuju().get(0).getWeidu(),
                                    bean.getData().getShuju().get(0).getJingdu()), city.getName(), city.getTel()));
                            // Runs only after the message is posted, so the screen closes with the
                            // result already sent.
                            SelectCityActivity.this.finish();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request tagged "select_city"; the outlet lookup uses the tag "points"
        // and is not cancelled here.
        OkGo.getInstance().cancelTag("select_city");
    }
}
