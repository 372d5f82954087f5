/*
 * Shows a paged, pull-to-refresh list of type "2" records with a header that holds a balance
 * figure and a button that opens ChangeActivity. A refresh resets mPage to 1, reloads the first
 * page and re-requests the user info. A load-more requests the page in mPage. getDatas posts the
 * page, and its callback passes the parsed list to setData, which appends to datas, advances mPage
 * and tells the refresh layout whether more pages exist. getInfo saves the returned user fields
 * through SPUtils and writes pay points into the header's mMoney view. Requests carry the tags
 * "charge_detail" and "mine" so onDestroy can cancel them.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.YuEDetailAdapter;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.common.LoginBean;
import com.brilevia.batteryleasing.bean.mine.YuEDetailBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing both refresh-layout listeners lets the activity register itself for pull-down and
 * pull-up in initView.
 */
public class BiDetailActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rv_list_common)
    RecyclerView mRvListCommon;
    @BindView(R.id.srl_list_common)
    SmartRefreshLayout mSrlListCommon;

    /**
     * A page with fewer items than this is taken as the last one: a reply of 13 items ends
     * loading, while a reply of exactly 20 keeps load-more open.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The page number the next getDatas call sends. onRefresh resets it to 1, and setData raises
     * it by one on every call.
     */
    private int mPage = 1;
    private YuEDetailAdapter mAdapter;
    /**
     * A running copy of every item loaded since the last "new" reply. The adapter gets its lists
     * separately through setNewData and addData.
     */
    private List<YuEDetailBean.DataBean> datas = new ArrayList<>();

    private LoginBean.LoginData mInfoData;
    /**
     * Header balance view, assigned in getHeaderView during initView. getInfo's callback writes
     * the pay points into it.
     */
    private TextView mMoney;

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
        mTitleTb.setTitle("充值明细");
        mSrlListCommon.autoRefresh();
        mSrlListCommon.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSrlListCommon.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSrlListCommon.setHeaderHeight(60);

        // Pull-down now reaches onRefresh and pull-up reaches onLoadMore.
        mSrlListCommon.setOnLoadMoreListener(this);
        mSrlListCommon.setOnRefreshListener(this);
        View headerView = getHeaderView();
        mRvListCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built only once, so the header view is added a single time. A repeated
        // initView only redraws the existing adapter.
        if (mAdapter == null) {
            mAdapter = new YuEDetailAdapter("2");
            mAdapter.addHeaderView(headerView);
            mRvListCommon.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A MineDataMessage, such as the one TransferCallback posts after a transfer, reloads page 1
     * and the user info on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(MineDataMessage event) {
        onRefresh(mSrlListCommon);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Must come before getDatas, because getDatas reads mPage when it builds its request
        // parameters.
        mPage = 1;
        showLoading();
        getDatas("new");
        getInfo();
    }

    /**
     * Fetches the user info. Only when the body is non-empty and the status check passes does it
     * store the token, id, phone, real-name flag and deposit, then show the pay points in the
     * header.
     */
    private void getInfo() {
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
                            // When checkStatus fails, nothing is stored and the header keeps its
                            // old value.
                            if (!MessageUtils.checkStatus(BiDetailActivity.this, status, message)) {
                                return;
                            }
                            Gson gson = new Gson();
                            LoginBean userInfo = gson.fromJson(result, LoginBean.class);
                            mInfoData = userInfo.getData();
                            SPUtils.setLogin(BiDetailActivity.this, "login");
                            SPUtils.setToken(BiDetailActivity.this, mInfoData.getToken());
                            SPUtils.setId(BiDetailActivity.this, mInfoData.getUser_id());
                            SPUtils.setPhone(BiDetailActivity.this, userInfo.getData().getMobile());
                            SPUtils.setRealName(BiDetailActivity.this, userInfo.getData().getRenzheng());
                            SPUtils.setYajin(BiDetailActivity.this, userInfo.getData().getYajin() + "");
                            // Nickname and avatar are saved only when non-null and non-empty, so a
                            // blank value leaves the stored one untouched.
                            if (mInfoData.getNickname() != null && mInfoData.getNickname().length() > 0) {
                                SPUtils.setNick(BiDetailActivity.this, mInfoData.getNickname());
                            }
                            if (mInfoData.getHead_pic() != null && mInfoData.getHead_pic().length() > 0) {
                                SPUtils.setTouxiang(BiDetailActivity.this, mInfoData.getHead_pic());
                            }
                            mMoney.setText(mInfoData.getPay_points());
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getDatas("more");
    }

    /**
     * "new" replaces the whole list and "more" appends to it. Both post the current mPage with
     * type "2" under the "charge_detail" tag.
     */
    private void getDatas(final String from) {
        HttpUtils.getInstance()
                .postPhp("https://api.example/wuyouapi/public/woyou/index.php?service=order.shouyi_list", "charge_detail")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .params("page", mPage)
                .params("type", "2")
                .execute(new MyStringCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(result)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(result);
                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            // On a failed status, both spinners are stopped, the layout is marked
                            // as having no more data, and the error state is shown.
                            if (!MessageUtils.checkStatus(getActivity(), status, message)) {
                                mSrlListCommon.finishRefresh();
                                mSrlListCommon.finishLoadMoreWithNoMoreData();
                                showError();
                                return;
                            }
                            YuEDetailBean responseData = JSON.parseObject(result, YuEDetailBean.class);
                            // A "more" reply counts as a refresh only while mPage is still 1,
                            // meaning no page has loaded yet, so the first page replaces the list
                            // instead of being appended.
                            if (from.equals("more")) {
                                setData(mPage == 1, responseData.getData());
                            } else if (from.equals("new")) {
                                datas.clear();
                                // On an empty first page the adapter is cleared and loading is
                                // marked finished. setData is skipped, so mPage stays at 1.
                                if (responseData.getData() == null || responseData.getData().size() == 0) {
                                    mAdapter.setNewData(null);
                                    mSrlListCommon.finishRefresh();
                                    mSrlListCommon.finishLoadMoreWithNoMoreData();
                                    showComplete();
                                    return;
                                }
                                setData(true, responseData.getData());
                                // After a non-empty first page, pulling up for more is switched
                                // on.
                                mSrlListCommon.setEnableLoadMore(true);
                            }
                        }
                    }
                });
    }

    /**
     * Merges one page into the list. Example: a refresh returning 20 items at mPage 1 replaces the
     * adapter data, sets mPage to 2 and calls finishLoadMore. A following load-more returning 7
     * items appends them, sets mPage to 3 and calls finishLoadMoreWithNoMoreData.
     */
    private void setData(boolean isRefresh, final List<YuEDetailBean.DataBean> list) {
        showComplete();
        if (list != null) {
            datas.addAll(list);
        }
        // The page advances even when the list is null or empty.
        mPage++;
        final int size = list == null ? 0 : list.size();
        if (isRefresh) {
            // The adapter receives this page's list itself, not datas, and null is passed through
            // unchanged.
            mAdapter.setNewData(list);
            if (mSrlListCommon != null) {
                mSrlListCommon.finishRefresh();
            }
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }
        // A null list counts as size 0, so it also ends further loading.
        if (size < PAGE_SIZE) {
            mSrlListCommon.finishLoadMoreWithNoMoreData();
        } else {
            mSrlListCommon.finishLoadMore();
        }
    }

    /**
     * The view is inflated with the list's parent for layout params but not attached, because the
     * adapter adds it as a header. The button click runs through ChargeClickListener.
     */
    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.activity_bi_detail_head, (ViewGroup) mRvListCommon.getParent(), false);
        mMoney = view.findViewById(R.id.bi_yue);
        SuperButton zhuanhua = view.findViewById(R.id.bi_zhuanhua);
        zhuanhua.setOnClickListener(new ChargeClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the same tags getDatas and getInfo use, so their callbacks no longer reach
        // this activity.
        OkGo.getInstance().cancelTag("charge_detail");
        OkGo.getInstance().cancelTag("mine");
    }
}
