/*
 * Loads one record for an order from a server and shows its first image, its title text and its
 * creation time in three rows. initData calls getInfo, which posts the user's id and token
 * together with the order_id and type extras from the launching Intent, and calls initUI only
 * after the response passes the status check. Tapping the image row opens ImagePagerActivity with
 * every image path gathered by initUI. The request carries the tag "baosun_detail", which
 * onDestroy uses to cancel it if it is still pending.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.rent.BaoSunDetailBean;
import com.brilevia.batteryleasing.utils.common.DateUtil;
import com.brilevia.batteryleasing.utils.common.ImageLoaderUtils;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Map;

public class BaoSunDetailActivity extends MyActivity {
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.baosun_img)
    SuperTextView mBaosunImg;
    @BindView(R.id.baosun_time)
    SuperTextView mBaosunTime;
    @BindView(R.id.baosun_content)
    SuperTextView mBaosunContent;
    /**
     * Holds the last parsed response and is assigned only inside the success callback.
     */
    private BaoSunDetailBean mBean;
    /**
     * Filled by initUI with the image paths exactly as the server sends them, without the host
     * prefix that the thumbnail gets, and passed unchanged to the pager.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baosun_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("报损信息");
    }

    @Override
    protected void initData() {
        getInfo();
    }

    /**
     * The tag given here must match the one cancelled in onDestroy, or a late response could still
     * reach initUI.
     */
    private void getInfo() {
        HttpUtils.getInstance().postPhp("https://hd.leasing.example/wuyouapi/public/woyou/index.php?service=order.baosuninfo", "baosun_detail")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("order_id", getIntent().getStringExtra("order_id"))
                .params("type", getIntent().getStringExtra("type"))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = String.valueOf(response.body());
                        // An empty body is dropped without any message and without touching the
                        // views.
                        if (!StringUtils.isEmpty(result)) {
                            Map<String, Object> objMap = JsonUtils.convertJsonToMap(result);
                            // Status and message are read from a generic map first, so that
                            // MessageUtils.checkStatus decides whether the typed parse runs at
                            // all.
                            String statusCode = String.valueOf(objMap.get("status"));
                            String msg = String.valueOf(objMap.get("message"));
                            if (MessageUtils.checkStatus(getActivity(), statusCode, msg)) {
                                Gson gson = new Gson();
                                log(result);
                                // The same JSON text is parsed a second time, now into the typed
                                // bean that initUI reads.
                                mBean = gson.fromJson(result, BaoSunDetailBean.class);
                                initUI(mBean.getData());
                            }
                        }
                    }

                });
    }

    /**
     * Each call appends to imgUrls rather than replacing it, and it runs on the callback after a
     * successful status check.
     */
    private void initUI(BaoSunDetailBean.DataBean data) {
        imgUrls.addAll(data.getImg());
        // Image paths from the server are relative to the host
        if (!data.getImg().isEmpty()) {
            // Only the first image is shown, as the right icon of the image row; any further
            // images are reachable only through the pager.
            ImageLoaderUtils.display(this, mBaosunImg.getRightIconIV(), "http://hd.leasing.example" + data.getImg().get(0));
        }
        mBaosunContent.setRightString(data.getBiaoti());
        // The creation timestamp goes into the right-top text of the time row, formatted by
        // DateUtil with null as its second argument.
        mBaosunTime.setRightTopString(DateUtil.timeStamp2Date(data.getCreat_time(), null));
    }

    @OnClick(R.id.baosun_img)
    @SingleClick
    public void onViewClicked() {
        // The position is sent as the String "0", not an int, so the pager must read it as a
        // string extra.
        startActivity(new Intent(this, ImagePagerActivity.class).putStringArrayListExtra("imageUrls", imgUrls).putExtra("position", "0"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps a pending response from reaching views after the activity is
        // gone.
        OkGo.getInstance().cancelTag("baosun_detail");
    }
}
