/*
 * Shows one status's list of records in a pull-to-refresh list, paged from a server endpoint, and
 * lets the user cancel or confirm an order from an item. Refresh resets mPage to 1 and loads with
 * "new", while load-more asks for the current mPage with "more". The parsed YuYueRecordBean rows
 * go through setData, which appends them to datas, advances mPage and decides whether more pages
 * remain. Item clicks index datas by adapter position, so datas must stay in step with the
 * adapter. After a cancel or confirm succeeds, the list reloads and a MineDataMessage is posted;
 * every request is tagged so onDestroy can cancel it.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.YuYueRecordAdapter;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyLazyFragment;
import com.brilevia.batteryleasing.bean.mine.YuYueRecordBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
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

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class YuYueRecordFragment extends MyLazyFragment implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_list_common)
    RecyclerView mRvListCommon;
    @BindView(R.id.srl_list_common)
    SmartRefreshLayout mSrlListCommon;
    private YuYueRecordAdapter mAdapter;
    /**
     * Expected page length; a returned page with fewer rows than this ends load-more. Only the
     * page number is sent, not this size.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Next 1-based page to request; setData increments it after each page it handles.
     */
    private int mPage = 1;
    /**
     * Status code from the host: "1", "2" or "3". It is sent as "status" when listing and as
     * "type" when cancelling or confirming, and it decides whether an item opens its detail
     * screen.
     */
    private String type;
    /**
     * Every row loaded since the last refresh, in the same order as the adapter rows.
     */
    private List<YuYueRecordBean.DataBean> datas = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public YuYueRecordFragment(String type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected int getTitleId() {
        // Zero means this fragment has no title view.
        return 0;
    }

    @Override
    protected void initView() {
        // Starts the refresh animation, which reaches onRefresh and loads page 1; initData loads
        // nothing itself.
        mSrlListCommon.autoRefresh();
        mSrlListCommon.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSrlListCommon.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSrlListCommon.setHeaderHeight(60);
        mSrlListCommon.setOnLoadMoreListener(this);
        mSrlListCommon.setOnRefreshListener(this);

        mRvListCommon.setLayoutManager(new LinearLayoutManager(getActivity()));

        // An adapter that already exists, from an earlier view, is kept and only notified; a new
        // one is built with this fragment's status.
        if (mAdapter == null) {
            mAdapter = new YuYueRecordAdapter(type);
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
        // Resetting to page 1 here means the "new" response is handled as the first page.
        mPage = 1;
        showLoading();
        getDatas("new");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mPage is not reset here: after a full first page setData has already moved it to 2, so
        // this fetches page 2.
        getDatas("more");
    }

    /**
     * Posts user id, token, page and status, tagged "yuyue_record". loadType "new" replaces the
     * list and "more" appends to it.
     */
    private void getDatas(String loadType) {
        HttpUtils.getInstance().postPhp("https://api.leasing.example/wuyouapi/public/woyou/index.php?service=order.order_list", "yuyue_record")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .params("page", mPage)
                .params("status", this.type)
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonData = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(jsonData)) {
                            Map<String, Object> json = JsonUtils.convertJsonToMap(jsonData);
                            String status = String.valueOf(json.get("status"));

                            String message = String.valueOf(json.get("message"));
                            // When checkStatus rejects the response, both refresh and load-more
                            // are stopped, further loading is marked finished, and the error view
                            // is shown.
                            if (!MessageUtils.checkStatus(getActivity(), status, message)) {
                                mSrlListCommon.finishRefresh();
                                mSrlListCommon.finishLoadMoreWithNoMoreData();
                                showError();
                                return;

                            }

                            YuYueRecordBean yuYueRecordBean = JSON.parseObject(jsonData, YuYueRecordBean.class);

                            if (loadType.equals("more")) {
                                // Passing mPage == 1 makes a load-more that still targets page 1
                                // replace the adapter rows instead of appending to them.
                                setData(mPage == 1, yuYueRecordBean.getData());
                            } else if (loadType.equals("new")) {
                                // Clearing first keeps datas matched to the adapter, whose rows
                                // are replaced by setNewData below.
                                datas.clear();
                                // An empty or missing first page shows the empty view and turns
                                // off further loading. mPage stays at 1 because setData is
                                // skipped.
                                if (yuYueRecordBean.getData() == null || yuYueRecordBean.getData().size() == 0) {
                                    mSrlListCommon.finishRefresh();
                                    mSrlListCommon.finishLoadMoreWithNoMoreData();
                                    showEmpty();
                                    return;

                                } else {
                                    setData(true, yuYueRecordBean.getData());
                                    // Load-more is enabled only once a first page has rows;
                                    // setData has already marked whether more may follow.
                                    mSrlListCommon.setEnableLoadMore(true);
                                }

                            }


                        }
                    }
                });
    }

    /**
     * Adds a page to datas and the adapter, then sets the footer state. For example, a full page
     * of 20 rows calls finishLoadMore so the user can ask for more, while 7 rows calls
     * finishLoadMoreWithNoMoreData. mPage is incremented even when the page is null or empty.
     */
    private void setData(boolean isRefresh, List<YuYueRecordBean.DataBean> data) {
        showComplete();
        if (data != null) {
            datas.addAll(data);
        }
        //1，非第一页没数据加载更多
        //2，第一页没数据显示空图
        //3，有数据并且不足一页显示没有更多
        //4, 有数据且满页显示加载更多
        mPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On a refresh the adapter rows become exactly this page; otherwise only non-empty
            // pages are appended.
            mAdapter.setNewData(data);
            if (mSrlListCommon != null) {
                mSrlListCommon.finishRefresh();
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A page shorter than PAGE_SIZE, including an empty one, is taken as the last page.
        if (size < PAGE_SIZE) {
            mSrlListCommon.finishLoadMoreWithNoMoreData();
        } else {
            mSrlListCommon.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any of the four tagged requests this fragment may have started.
        OkGo.getInstance().cancelTag("yuyue_record");
        OkGo.getInstance().cancelTag("cancel_order");
        OkGo.getInstance().cancelTag("confirm_order");
        OkGo.getInstance().cancelTag("confirm_order_notice");
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_yuyue:
                // The detail screen opens only for status "2" or "3" and a row whose zhuangtai is
                // "2"; onItemClick applies the same rule.
                if ((type.equals("2") || type.equals("3")) && datas.get(position).getZhuangtai().equals("2")) {
                    startActivity(new Intent(getActivity(), BaoSunDetailActivity.class)
                            .putExtra("order_id", datas.get(position).getOrder_id())
                            .putExtra("type", type)
                    );
                }
                break;
            case R.id.item_yuyue_record_cancel:
                // Asks the user to agree before the cancel request is sent.
                new MessageDialog.Builder(getActivity())
                        .setTitle("取消订单")
                        .setMessage("你确定要取消订单吗?")
                        // 确定按钮文本
                        .setConfirm("确定")
                        // 设置取消按钮文本
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            // Posts the cancel request with the status and the clicked row's order
                            // id; position is the one captured when the item was clicked.
                            @Override
                            public void onConfirm(Dialog dialog) {
                                //取消订单接口
                                HttpUtils.getInstance().postPhp("https://api.leasing.example/wuyouapi/public/woyou/index.php?service=order.delorder", "cancel_order")
                                        .params("user_id", SPUtils.getId(getActivity()))
                                        .params("token", SPUtils.getToken(getActivity()))
                                        .params("type", type)
                                        .params("order_id", datas.get(position).getOrder_id())
                                        .execute(new MyStringCallback(getActivity()) {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String jsonData = String.valueOf(response.body());
                                                if (!StringUtils.isEmpty(jsonData)) {
                                                    Map<String, Object> json = JsonUtils.convertJsonToMap(jsonData);
                                                    String status = String.valueOf(json.get("status"));

                                                    String message = String.valueOf(json.get("message"));
                                                    // If the status is rejected, the method returns
                                                    // without refreshing the list or posting an update.
                                                    if (!MessageUtils.checkStatus(getActivity(), status, message)) {
                                                        return;

                                                    }

                                                    // A wait dialog shows while the list reloads and an
                                                    // update is posted; 1000 ms later the server message
                                                    // is toasted and the dialog closes.
                                                    BaseDialog waitDialog = new WaitDialog.Builder(getActivity())
                                                            .setMessage("取消中...")
                                                            .show();
                                                    // Reloads from page 1, so the list shows the
                                                    // server's state after the cancel.
                                                    onRefresh(mSrlListCommon);
                                                    // Tells EventBus subscribers of MineDataMessage that
                                                    // the user's data changed.
                                                    EventBus.getDefault().post(new MineDataMessage("update"));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // 隐藏等待对话框
                                                            toast(message);
                                                            waitDialog.dismiss();
                                                        }
                                                    }, 1000);


                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                // Dismissing only shows a toast; no request is sent.
                                toast("取消了");
                            }
                        })
                        .show();
                break;
            case R.id.item_yuyue_record_config:
                // Confirming takes two requests: "querenover" first, then commitData sends a
                // notice request, but only if the first one succeeded.
                new MessageDialog.Builder(getActivity())
                        .setTitle("确认订单")
                        .setMessage("你确定要确认订单吗?")
                        // 确定按钮文本
                        .setConfirm("确定")
                        // 设置取消按钮文本
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            // Posts the confirm request with the status and the clicked row's
                            // order id.
                            @Override
                            public void onConfirm(Dialog dialog) {
                                //确认订单接口
                                HttpUtils.getInstance().postPhp("https://api.leasing.example/wuyouapi/public/woyou/index.php?service=order.querenover", "confirm_order")
                                        .params("user_id", SPUtils.getId(getActivity()))
                                        .params("token", SPUtils.getToken(getActivity()))
                                        .params("type", type)
                                        .params("order_id", datas.get(position).getOrder_id())
                                        .execute(new MyStringCallback(getActivity()) {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String jsonData = String.valueOf(response.body());
                                                if (!StringUtils.isEmpty(jsonData)) {
                                                    Map<String, Object> json = JsonUtils.convertJsonToMap(jsonData);
                                                    String status = String.valueOf(json.get("status"));

                                                    String message = String.valueOf(json.get("message"));
                                                    if (!MessageUtils.checkStatus(getActivity(), status, message)) {
                                                        return;

                                                    }

                                                    // Runs only after the confirm status passes
                                                    // checkStatus, with the same position that was
                                                    // clicked.
                                                    commitData(position);


                                                }
                                            }
                                        });


                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                toast("取消了");
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Posts only the status and the row's order id, tagged "confirm_order_notice". On success the
     * response body is not read: the list reloads and an update is posted whatever the server sent
     * back.
     */
    private void commitData(int position) {
        HttpUtils.getInstance().postPhp("https://api.leasing.example/pay_kuaijie/Tuisong/faxiaoxi", "confirm_order_notice")
                .params("type", type)
                .params("order_id", datas.get(position).getOrder_id())
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseDialog waitDialog = new WaitDialog.Builder(getActivity())
                                .setMessage("确认中...")
                                .show();
                        // Reloads from page 1 so the confirmed order's new state appears.
                        onRefresh(mSrlListCommon);
                        EventBus.getDefault().post(new MineDataMessage("update"));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The wait dialog is closed after a fixed 1000 ms, whether or not
                                // the reload has finished.
                                waitDialog.dismiss();
                            }
                        }, 1000);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Same gate as the item_yuyue child click: only status "2" or "3" with zhuangtai "2" opens
        // the detail screen.
        if (type.equals("2") || type.equals("3")) {
            if (datas.get(position).getZhuangtai().equals("2")) {
                startActivity(new Intent(getActivity(), BaoSunDetailActivity.class)
                        .putExtra("order_id", datas.get(position).getOrder_id())
                        .putExtra("type", type)
                );
            }

        }
    }
}
