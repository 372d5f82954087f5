/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more. A refresh
 * resets mPage to 1 and calls getDatas("new"). A load-more calls getDatas("more") for the current
 * mPage. Each accepted page goes through setData, which fills the adapter, advances mPage and
 * decides from the page size whether more pages exist. Empty bodies and rejected statuses end both
 * the refresh and the load-more and show the error state.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.RechargeDetailAdapter;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.mine.RechargeDetailBean;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeDetailActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rv_list_common)
    RecyclerView mRvListCommon;
    @BindView(R.id.srl_list_common)
    SmartRefreshLayout mSrlListCommon;

    private RechargeDetailAdapter mAdapter;
    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The page number sent with the next request. It is reset to 1 only by onRefresh and
     * incremented once per setData call.
     */
    private int mPage = 1;
    /**
     * Cleared on refresh and appended to in setData; the adapter is given each page's list
     * directly, not this one.
     */
    private List<RechargeDetailBean.DataBean> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("充值明细");
        // Starts the first load; initData makes no request of its own.
        mSrlListCommon.autoRefresh();
        mSrlListCommon.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSrlListCommon.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSrlListCommon.setHeaderHeight(60);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        mSrlListCommon.setOnLoadMoreListener(this);
        mSrlListCommon.setOnRefreshListener(this);
        mRvListCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvListCommon.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter is only created here on first setup; later calls just refresh what it shows.
        if (mAdapter == null) {
            mAdapter = new RechargeDetailAdapter();
            mRvListCommon.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPage = 1;
        // The loading state is shown only for a pull-to-refresh, not for load-more.
        showLoading();
        getDatas("new");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        getDatas("more");
    }

    private void getDatas(final String style) {
        HttpUtils.getInstance().postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=order.chongzhi_list", "charge_detail")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .params("page", mPage)
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        // A failure leaves mPage unchanged and marks that there is no more data,
                        // so only a new refresh requests again.
                        if (StringUtils.isEmpty(body)) {
                            mSrlListCommon.finishRefresh();
                            mSrlListCommon.finishLoadMoreWithNoMoreData();
                            showError();
                            return;
                        }
                        Map jsonToMap = JsonUtils.convertJsonToMap(body);
                        String code = String.valueOf(jsonToMap.get("status"));
                        String msg = String.valueOf(jsonToMap.get("message"));
                        if (!MessageUtils.checkStatus(getActivity(), code, msg)) {
                            mSrlListCommon.finishRefresh();
                            mSrlListCommon.finishLoadMoreWithNoMoreData();
                            showError();
                            return;
                        }
                        RechargeDetailBean rechargeDetailBean = JSON.parseObject(body, RechargeDetailBean.class);
                        // For "more", the page replaces the list only if mPage is still 1, meaning
                        // no page has been accepted since the last refresh. Otherwise it is
                        // appended.
                        if (style.equals("more")) {
                            setData(mPage == 1, rechargeDetailBean.getData());
                        } else if (style.equals("new")) {
                            // For "new", a null or empty list shows the empty state and stops
                            // paging. Otherwise the page replaces the list and load-more is
                            // enabled again.
                            datas.clear();
                            if (rechargeDetailBean.getData() == null || rechargeDetailBean.getData().size() == 0) {
                                mSrlListCommon.finishRefresh();
                                mSrlListCommon.finishLoadMoreWithNoMoreData();
                                showEmpty();
                                return;
                            }
                            setData(true, rechargeDetailBean.getData());
                            mSrlListCommon.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Example: refresh returns 20 rows, so the list is replaced, mPage becomes 2 and load-more
     * stays open. The next load returns 7 rows, which are appended, mPage becomes 3, and 7 < 20
     * marks no more data.
     */
    private void setData(boolean isRefresh, List<RechargeDetailBean.DataBean> data) {
        showComplete();
        if (data != null) {
            this.datas.addAll(data);
        }
        // Advances even for a null or empty page, so a null page still counts as size 0 and ends
        // paging below.
        mPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the adapter's rows with this page. A later page is appended only
            // when it has rows.
            mAdapter.setNewData(data);
            if (mSrlListCommon != null) {
                mSrlListCommon.finishRefresh();
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            mSrlListCommon.finishLoadMoreWithNoMoreData();//没有更多数据
        } else {
            mSrlListCommon.finishLoadMore();
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only requests carrying the "charge_detail" tag, the same string getDatas passes
        // to postPhp.
        OkGo.getInstance().cancelTag("charge_detail");
    }
}
