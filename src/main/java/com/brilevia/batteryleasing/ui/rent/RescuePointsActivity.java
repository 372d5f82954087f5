/*
 * Lists rescue points near the coordinates passed in the "lat" and "lng" extras, in a
 * pull-to-refresh list. initView starts an automatic refresh, whose onRefresh calls getData. The
 * response either replaces the contents of datas and hands that list to the adapter, or shows an
 * empty or error view. Tapping a row opens RescueOrderActivity with the point's id and distance
 * when a login value is stored, and LoginActivity otherwise. Tapping a child view opens
 * PointMapActivity with start and end coordinates.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.RescuePointAdapter;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.rent.RescuePointBean;
import com.brilevia.batteryleasing.ui.common.LoginActivity;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.status.HintLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RescuePointsActivity extends MyActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rv_list_common)
    RecyclerView mRvListCommon;
    @BindView(R.id.loading_list_common)
    HintLayout mLoadingListCommon;
    @BindView(R.id.srl_list_common)
    SmartRefreshLayout mSrlListCommon;
    private RescuePointAdapter mAdapter;
    /**
     * The backing list for the adapter; click positions index into it, so it must keep the
     * adapter's order.
     */
    private List<RescuePointBean.DataBean> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("救援网点");
        // The automatic refresh is what triggers the first load through onRefresh.
        mSrlListCommon.autoRefresh();
        mSrlListCommon.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSrlListCommon.setHeaderHeight(60f);
        mSrlListCommon.setOnRefreshListener(this);
        mRvListCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created and attached only on the first call; a later call just redraws
        // the existing one.
        if (mAdapter == null) {
            mAdapter = new RescuePointAdapter();
            mRvListCommon.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The loading view covers the list until getData's callback shows the content, the empty
        // view or the error view.
        showLoading();
        log("经度:" + getIntent().getStringExtra("lng") + "   weidu:" + getIntent().getStringExtra("lat"));
        getData();
    }

    private void getData() {
        // Longitude is sent as jingdu1 and latitude as weidu1; the tag "rescue_point" is cancelled
        // in onDestroy.
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=Goods.jiuyuan_list", "rescue_point")
                .params("user_id", SPUtils.getId(this))
                .params("jingdu1", getIntent().getStringExtra("lng"))
                .params("weidu1", getIntent().getStringExtra("lat"))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(json)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(json);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            // On failure the refresh animation ends and the footer is marked as
                            // having no more data before the error view appears.
                            if (!MessageUtils.checkStatus(getActivity(), status, message)) {
                                mSrlListCommon.finishRefresh();
                                mSrlListCommon.finishLoadMoreWithNoMoreData();
                                showError();
                                return;
                            }
                            RescuePointBean pointBean = JSON.parseObject(json, RescuePointBean.class);
                            showComplete();
                            // Clearing first means an empty result leaves an empty list, which the
                            // following notifyDataSetChanged redraws.
                            datas.clear();
                            if (pointBean.getData().size() == 0) {
                                mSrlListCommon.finishRefresh();
                                mAdapter.notifyDataSetChanged();
                                showEmpty();
                            } else {
                                if (mSrlListCommon != null) {
                                    mSrlListCommon.finishRefresh();
                                }
                                datas.addAll(pointBean.getData());
                                // The same list instance is passed each time, so datas and the
                                // adapter stay in step for click lookups.
                                mAdapter.setNewData(datas);
                            }
                        }
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        log(datas.get(position).getJuli());
        // Counts as logged in only when the stored login value is non-null and non-empty.
        if (SPUtils.getLogin(this) != null && SPUtils.getLogin(this).length() > 0) {
            startActivity(new Intent(this, RescueOrderActivity.class)
                    .putExtra("wang_id", datas.get(position).getId())
                    .putExtra("juli", datas.get(position).getJuli() + ""));
        } else {
            startActivity(LoginActivity.class);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //地点
        Intent intent = new Intent(this, PointMapActivity.class);
        Bundle bundle = new Bundle();
        // The start point comes from the intent extras; Double.parseDouble throws if an extra is
        // missing or is not a number.
        bundle.putParcelable("start", new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")), Double.parseDouble(getIntent().getStringExtra("lng"))));
        // LatLng takes latitude first, so weidu is passed before jingdu.
        bundle.putParcelable("end", new LatLng(Double.parseDouble(datas.get(position).getWeidu()), Double.parseDouble(datas.get(position).getJingdu())));
        intent.putExtra("data", bundle);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("rescue_point");
    }
}
