/*
 * Shows the user's balance records as a paged list that loads on pull-to-refresh and on load-more.
 * The automatic refresh started in initView leads to onRefresh, which sets the page to 1 and
 * requests "new" data. Load-more requests "more" with the current page. getDatas sends the user
 * id, token, page and a fixed type value of "1", checks the response status, then passes the
 * parsed records to setData. setData updates the adapter and the page counter, and onDestroy
 * cancels any request still carrying this screen's tag.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.YuEDetailAdapter;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.mine.YuEDetailBean;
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

public class YuEDetailActivity extends MyActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * The end-of-data threshold: a page shorter than this turns off further loading.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.srl_list_common)
    SmartRefreshLayout mSrlListCommon;
    @BindView(R.id.rv_list_common)
    RecyclerView mRvListCommon;

    private YuEDetailAdapter mAdapter;

    /**
     * Page to request next; it starts at 1, and each page that setData handles moves it forward by
     * one.
     */
    private int mPage = 1;

    /**
     * Running collection of the records received, emptied when a refresh response arrives.
     */
    private List<YuEDetailBean.DataBean> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("余额明细");
        // This refresh is the only thing that loads data initially, because initData is empty.
        mSrlListCommon.autoRefresh();
        mSrlListCommon.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSrlListCommon.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSrlListCommon.setHeaderHeight(60);
        mSrlListCommon.setOnLoadMoreListener(this);
        mSrlListCommon.setOnRefreshListener(this);
        mRvListCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reuses an existing adapter and only redraws it; the "1" passed to a new one matches the
        // type parameter sent with each request.
        if (mAdapter == null) {
            mAdapter = new YuEDetailAdapter("1");
            mRvListCommon.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh starts over from page 1.
        mPage = 1;
        showLoading();
        getDatas("new");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No reset here, so the request continues from whatever page setData last advanced to.
        getDatas("more");
    }
    private void getDatas(final String type) {
        HttpUtils.getInstance()
                .postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=order.shouyi_list", "charge_detail")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .params("page", mPage)
                .params("type", "1")
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String response_data = String.valueOf(response.body());
                        // Nothing happens for an empty body, not even stopping the indicators.
                        if (!StringUtils.isEmpty(response_data)) {
                            Map<String, Object> stringObjectMap = JsonUtils.convertJsonToMap(response_data);
                            String status = String.valueOf(stringObjectMap.get("status"));
                            String message = String.valueOf(stringObjectMap.get("message"));
                            // Only an accepted status lets the body be parsed into records.
                            if (MessageUtils.checkStatus(YuEDetailActivity.this.getActivity(), status, message)) {
                                YuEDetailBean bean = JSON.parseObject(response_data, YuEDetailBean.class);
                                if (type.equals("more")) {
                                    // isRefresh is true only when no page has loaded yet;
                                    // otherwise the records are appended.
                                    setData(mPage == 1, bean.getData());
                                } else if (type.equals("new")) {
                                    datas.clear();
                                    // No records on refresh: both indicators stop, load-more is
                                    // blocked, and the empty view shows.
                                    if (bean.getData() == null || bean.getData().size() == 0) {
                                        mSrlListCommon.finishRefresh();
                                        mSrlListCommon.finishLoadMoreWithNoMoreData();
                                        showEmpty();
                                    } else {
                                        setData(true, bean.getData());
                                        // Reopens load-more after a successful refresh.
                                        mSrlListCommon.setEnableLoadMore(true);
                                    }
                                }

                            } else {
                                // A rejected status ends loading and shows the error view.
                                mSrlListCommon.finishRefresh();
                                mSrlListCommon.finishLoadMoreWithNoMoreData();
                                showError();
                            }
                        }

                    }

                });
    }

    private void setData(final boolean isRefresh, final List<YuEDetailBean.DataBean> data) {
        showComplete();
        if (data != null) {
            datas.addAll(data);
        }
        // Null data counts as zero items.
        final int size = data == null ? 0 : data.size();
        // Counted even for an empty page.
        mPage++;
        if (isRefresh) {
            // A refresh swaps in the new list; a load-more page is added only if it has items.
            mAdapter.setNewData(data);
            if (mSrlListCommon != null) {
                mSrlListCommon.finishRefresh();
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // For example, a page of 20 keeps load-more available, while 12 marks the list finished.
        if (size < PAGE_SIZE) {
            mSrlListCommon.finishLoadMoreWithNoMoreData();
        } else {
            mSrlListCommon.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the tag set in getDatas, so pending balance requests stop with the activity.
        OkGo.getInstance().cancelTag("charge_detail");
    }
}
