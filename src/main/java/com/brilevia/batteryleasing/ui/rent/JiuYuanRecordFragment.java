/*
 * Shows one status's list of JiuYuan records with pull-to-refresh and paged load-more. A refresh
 * resets mPage to 1 and requests with loadType "new"; load-more requests the current mPage with
 * "more". Both go through getDatas, whose callback checks the reply's status and passes the parsed
 * rows to setData. setData appends the rows to datas and the adapter, advances mPage, and ends
 * load-more once a page has fewer than PAGE_SIZE rows. Tapping a row or a child view opens the
 * detail screen, and a result code of 1 from it triggers a new refresh.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.JiuYuanAdapter;
import com.brilevia.batteryleasing.base.MyLazyFragment;
import com.brilevia.batteryleasing.bean.mine.JiuYuanRecordBean;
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

@SuppressLint("ValidFragment")
public class JiuYuanRecordFragment extends MyLazyFragment
        implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Used only to detect the last page, because the size is not sent with the request: a reply
     * with fewer rows ends load-more.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.rv_list_common)
    RecyclerView mRvListCommon;
    @BindView(R.id.srl_list_common)
    SmartRefreshLayout mSrlListCommon;
    /**
     * Page number, counted from 1, that is sent to the server. onRefresh resets it to 1, and each
     * call to setData adds one.
     */
    private int mPage = 1;
    private JiuYuanAdapter mAdapter;
    /**
     * Copy of the adapter's rows, used to turn a click position into an order id; it must get the
     * same rows in the same order as the adapter.
     */
    private List<JiuYuanRecordBean.DataBean> datas = new ArrayList<>();
    /**
     * Value sent as the "status" parameter; only the constructor sets it.
     */
    private String type;

    @SuppressLint("ValidFragment")
    public JiuYuanRecordFragment(String type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Starts the first load through onRefresh, which sets mPage to 1 and fetches with "new".
        mSrlListCommon.autoRefresh();
        mSrlListCommon.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSrlListCommon.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSrlListCommon.setHeaderHeight(60);
        mSrlListCommon.setOnLoadMoreListener(this);
        mSrlListCommon.setOnRefreshListener(this);
        mRvListCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvListCommon.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter is created only on the first call; a later call reuses it and just notifies
        // it of changes.
        if (mAdapter == null) {
            mAdapter = new JiuYuanAdapter();
            mRvListCommon.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so that the server is asked for page 1.
        mPage = 1;
        showLoading();
        getDatas("new");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getDatas("more");
    }

    private void getDatas(String loadType) {
        // Posts page mPage with the user id and token from SPUtils and this fragment's status. The
        // "jiuyuan_record" tag lets onDestroy cancel the request.
        HttpUtils.getInstance()
                .postPhp("https://app.example/api/public/app/index.php?service=order.order_jylist", "jiuyuan_record")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .params("page", mPage)
                .params("status", type)
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // String.valueOf turns a null body into the text "null", which is not
                        // empty, so only a zero-length body takes this error branch.
                        String body = String.valueOf(response.body());
                        if (StringUtils.isEmpty(body)) {
                            mSrlListCommon.finishRefresh();
                            mSrlListCommon.finishLoadMoreWithNoMoreData();
                            showError();
                            return;
                        }
                        Map<String, Object> map = JsonUtils.convertJsonToMap(body);
                        // The same String.valueOf rule applies here: a missing key becomes the
                        // text "null", not null, before checkStatus sees it.
                        String status = String.valueOf(map.get("status"));
                        String message = String.valueOf(map.get("message"));

                        // If checkStatus accepts the status and message, the whole body is parsed
                        // again into the typed JiuYuanRecordBean.
                        if (MessageUtils.checkStatus(getActivity(), status, message)) {
                            JiuYuanRecordBean bean = JSON.parseObject(body, JiuYuanRecordBean.class);
                            if (loadType.equals("more")) {
                                // For "more", mPage is 1 only if no page has loaded yet, and then
                                // the reply replaces the list. After a refresh has loaded page 1,
                                // mPage is 2, so this appends page 2.
                                setData(mPage == 1, bean.getData());
                            } else if (loadType.equals("new")) {
                                // datas is cleared first so that, after a refresh, position
                                // lookups match the new first page.
                                datas.clear();
                                // For an empty first page, both indicators close and the empty
                                // state is shown; setData is skipped, so mPage stays 1.
                                if (bean.getData().size() == 0) {
                                    mSrlListCommon.finishRefresh();
                                    mSrlListCommon.finishLoadMoreWithNoMoreData();
                                    showEmpty();
                                } else {
                                    setData(true, bean.getData());
                                    mSrlListCommon.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // A rejected status is handled like an empty body: both indicators
                            // close and the error state is shown.
                            mSrlListCommon.finishRefresh();
                            mSrlListCommon.finishLoadMoreWithNoMoreData();
                            showError();
                        }
                    }
                });
    }

    private void setData(boolean isRefresh, List<JiuYuanRecordBean.DataBean> data) {
        showComplete();
        datas.addAll(data);
        // size decides both whether rows are appended and whether this was the last page.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh, the adapter's contents are replaced by this page instead of appended to.
            mAdapter.setNewData(data);
            if (mSrlListCommon != null) {
                mSrlListCommon.finishRefresh();
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // mPage advances after every page that reaches here, even an empty load-more page.
        mPage++;
        // Example: a refresh returns 20 rows, so mPage becomes 2 and load-more stays open. A
        // load-more then returns 7 rows, so mPage becomes 3 and no more data is flagged.
        if (size < PAGE_SIZE) {
            mSrlListCommon.finishLoadMoreWithNoMoreData();
        } else {
            mSrlListCommon.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every instance uses the same tag, so this cancels in-flight requests of the other tabs'
        // fragments as well as this one's.
        OkGo.getInstance().cancelTag("jiuyuan_record");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Row clicks and child-view clicks both open the detail screen with request code 1, using
        // the order id found in datas at that position.
        startActivityForResult(new Intent(getActivity(), JiuYuanDetailActivity.class)
                .putExtra("order_id", datas.get(position).getOrder_id()), 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivityForResult(new Intent(getActivity(), JiuYuanDetailActivity.class)
                .putExtra("order_id", datas.get(position).getOrder_id()), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from page 1 only when request code 1 returns result code 1; any other
        // result leaves it unchanged.
        if (requestCode == 1 && resultCode == 1) onRefresh(mSrlListCommon);
    }
}
