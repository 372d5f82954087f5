/*
 * Shows one service point's details and offers booking, phoning and navigation to it. initData
 * reads the start and end coordinates from the launching Intent, then posts the point id to the
 * detail endpoint. A response that passes the status check is parsed into mBean and rendered by
 * initUI; any other outcome shows the error state. The navigation menu lists the entries gathered
 * in initView, and a choice is matched by its label text, so those labels must stay identical in
 * both places. The request carries a tag that onDestroy cancels, and the call button works only
 * once mBean has been set.
 */
package com.brilevia.batteryleasing.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.PointBatteryAdapter;
import com.brilevia.batteryleasing.adapter.PointImgAdapter;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.home.PointDeatilBean;
import com.brilevia.batteryleasing.ui.common.LoginActivity;
import com.brilevia.batteryleasing.ui.mine.RealNameActivity;
import com.brilevia.batteryleasing.ui.rent.RentActivity;
import com.brilevia.batteryleasing.ui.rent.RentOrderActivity;
import com.brilevia.batteryleasing.utils.common.GpsUtil;
import com.brilevia.batteryleasing.utils.common.ImageLoaderUtils;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.map.DaoHangUtils;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MenuDialog;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.widget.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PointDetailActivity extends MyActivity {
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.point_detail_head)
    ImageView mPointDetailHead;
    @BindView(R.id.point_detail_name)
    TextView mPointDetailName;
    @BindView(R.id.point_detail_phone)
    TextView mPointDetailPhone;
    @BindView(R.id.point_detail_address)
    TextView mPointDetailAddress;
    @BindView(R.id.point_detail_imgs)
    RecyclerView mPointDetailImgs;
    @BindView(R.id.point_detail_desc)
    TextView mPointDetailDesc;
    @BindView(R.id.point_detail_batterys)
    RecyclerView mPointDetailBatterys;
    /**
     * Start and end points taken from the Intent extras; only the navigation menu reads them.
     */
    NaviLatLng start, end;
    /**
     * Stays null until a detail response passes the status check.
     */
    private PointDeatilBean mBean;

    /**
     * Menu labels for navigation, built once in initView; the onSelected switch compares against
     * these exact strings.
     */
    private List<String> mapApps = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("店铺详情");
        // Each external map app is offered only if its package is installed, so with just the
        // first one installed the menu has two entries: that app and the in-app option.
        if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            mapApps.add("高德地图");
        }
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            mapApps.add("百度地图");
        }
        // The in-app option is added unconditionally and last, so the menu is never empty.
        mapApps.add("应用内导航");
    }

    @Override
    protected void initData() {
        // Read before the request starts, though loading the page does not need them; only
        // navigation uses them.
        start=getIntent().getParcelableExtra("start");
        end=getIntent().getParcelableExtra("end");
        getData();
    }

    private void getData() {
        log(getIntent().getStringExtra("id"));
        // The loading state is cleared by showComplete in initUI on success, or replaced by
        // showError otherwise.
        showLoading();
        // The tag must match the one cancelled in onDestroy, so that a pending request is dropped
        // when the screen closes.
        HttpUtils.getInstance().postPhp("https://backend.example/wuyouapi/public/woyou/index.php?service=Goods.shanghu_detail", "point_detail")
                .params("id", getIntent().getStringExtra("id"))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        // An empty body shows the error state, as a refused status does.
                        if (!StringUtils.isEmpty(json)) {
                            Map<String, Object> jsonObj = JsonUtils.convertJsonToMap(json);
                            // String.valueOf turns a missing key into the text "null" rather than
                            // failing; checkStatus returns whether the response counts as success.
                            String status = String.valueOf(jsonObj.get("status"));
                            String message = String.valueOf(jsonObj.get("message"));
                            if (MessageUtils.checkStatus(PointDetailActivity.this, status, message)) {
                                Gson gson = new Gson();
                                // The same body is parsed a second time into the typed bean, and
                                // keeping it in mBean is what enables the call button.
                                mBean = gson.fromJson(json, PointDeatilBean.class);
                                initUI(mBean.getData());
                            } else {
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }
                });
    }

    private void initUI(PointDeatilBean.DataBean bean) {
        showComplete();
        // The image path from the response is appended to a fixed host prefix to form the full
        // URL.
        ImageLoaderUtils.display(this, mPointDetailHead, "http://backend.example" + bean.getMentou());
        mPointDetailName.setText(bean.getName());
        mPointDetailPhone.setText("电话:" + bean.getMobile());
        mPointDetailAddress.setText("地址:" + bean.getDizhi());
        // The phone label also opens the dialer, through a listener that holds this bean's number.
        mPointDetailPhone.setOnClickListener(new CallClickListener(bean));
        // Intro images scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPointDetailImgs.setLayoutManager(manager);
        PointImgAdapter imgAdapter = new PointImgAdapter(this);
        imgAdapter.setNewData(bean.getJieshaotu());
        mPointDetailImgs.setAdapter(imgAdapter);
        mPointDetailDesc.setText(bean.getMiaoshu());
        // Batteries are laid out three per row, filling downward.
        mPointDetailBatterys.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        mPointDetailBatterys.addItemDecoration(new DividerItemDecoration(this));
        PointBatteryAdapter batteryAdapter = new PointBatteryAdapter();
        batteryAdapter.setNewData(bean.getDainchi());
        mPointDetailBatterys.setAdapter(batteryAdapter);
    }

    /**
     * Holds the DataBean it was built with, so the number dialled is the one shown even if mBean
     * is later reassigned.
     */
    class CallClickListener implements View.OnClickListener {
        final PointDeatilBean.DataBean data;

        CallClickListener(PointDeatilBean.DataBean b) {
            data = b;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            callPhone(data.getMobile());
        }
    }

    public void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
        // call, so no call permission is requested.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("point_detail");
    }

    /**
     * Handles the three bound buttons. Booking needs only the point's id from the "id" extra;
     * the call button does nothing until the detail has loaded.
     */
    @SingleClick
    @OnClick({R.id.point_detail_yuyue, R.id.point_detail_navigation, R.id.point_detail_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.point_detail_yuyue:
                // Booking passes through gates in order. A missing or empty login opens the login
                // screen, and a real-name flag of "0" opens verification. A deposit flag of "0"
                // opens the rent screen. Only when all three checks pass does it open the order
                // screen with this point's id and type "1".
                if (SPUtils.getLogin(this) == null || SPUtils.getLogin(this).length() == 0) {
                    startActivity(LoginActivity.class);
                } else {
                    if (SPUtils.getRealName(this).equals("0")) {
                        startActivity(new Intent(this, RealNameActivity.class).putExtra("type", "info"));
                    } else {
                        if (SPUtils.getYajin(this).equals("0")) {
                            startActivity(RentActivity.class);
                        } else {
                            startActivity(new Intent(this, RentOrderActivity.class).putExtra("id", getIntent().getStringExtra("id")).putExtra("type","1"));
                        }
                    }
                }

                break;
            case R.id.point_detail_navigation:
                // A fresh menu is shown on each tap, using the list built in initView.
                new MenuDialog.Builder(this)
                        .setList(mapApps)
                        .setListener(new MenuDialog.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, int position, String data) {
                                // Dispatches on the label text rather than the position, because
                                // the list depends on which apps are installed; position 0 may be
                                // either external app or the in-app option.
                                switch (data) {
                                    case "高德地图":
                                        // This route request carries only the destination
                                        // coordinates plus fixed arguments, each number turned
                                        // into text by concatenation.
                                        DaoHangUtils.toGaoDeRoute(PointDetailActivity.this, "amap", end.getLatitude()+"", end.getLongitude()+"", "替换", "0", "3");
                                        break;
                                    case "百度地图":
                                        // Origin and destination are each sent as one "lat,lng"
                                        // string, with riding mode and the gcj02 coordinate
                                        // system.
                                        DaoHangUtils.toBaiDuDirection(PointDetailActivity.this, start.getLatitude()+","+start.getLongitude(), end.getLatitude()+","+end.getLongitude(), "riding", "gcj02");
                                        break;
                                    case "应用内导航":
                                        // In-app navigation first asks for fine location; the
                                        // route screen opens only after that is granted and GPS is
                                        // on.
                                        XXPermissions.with(PointDetailActivity.this)
                                                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                                .request(new OnPermission() {
                                                    @Override
                                                    public void hasPermission(List<String> granted, boolean isAll) {
                                                        // With GPS off, the dialog offers the location
                                                        // settings page and the method returns, so the user
                                                        // must pick the menu entry again after turning GPS
                                                        // on.
                                                        if(!GpsUtil.isOpen(PointDetailActivity.this)){
                                                            new MessageDialog.Builder(PointDetailActivity.this)
                                                                    .setTitle("打开gps")
                                                                    .setMessage("导航需要打开GPS,\n你确定要打开GPS?")
                                                                    .setConfirm("确定")
                                                                    .setCancel("取消")
                                                                    .setListener(new MessageDialog.OnListener() {
                                                                        @Override
                                                                        public void onConfirm(Dialog dialog) {
                                                                           Intent i= new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//打开系统设置界面，让用户手动开启定位
                                                                            startActivityForResult(i,1);
                                                                        }

                                                                        @Override
                                                                        public void onCancel(Dialog dialog) {
                                                                            toast("取消了");
                                                                        }
                                                                    })
                                                                    .show();
                                                            return;
                                                        }
                                                        // Fresh NaviLatLng copies travel under the keys
                                                        // "start" and "end", which
                                                        // RideRouteCalculateActivity reads on creation.
                                                        startActivity(new Intent(PointDetailActivity.this, RideRouteCalculateActivity.class)
                                                        .putExtra("start",new NaviLatLng(start.getLatitude(),start.getLongitude()))
                                                                .putExtra("end",new NaviLatLng(end.getLatitude(),end.getLongitude())));
                                                    }

                                                    @Override
                                                    public void noPermission(List<String> denied, boolean quick) {
                                                        // A denial sends the user to the app's permission
                                                        // settings instead of starting navigation.
                                                        XXPermissions.gotoPermissionSettings(PointDetailActivity.this);
                                                    }
                                                });

                                        break;
                                }

                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.point_detail_call:
                // Before the detail has loaded, mBean is null and the tap is ignored.
                if (mBean != null) {
                    callPhone(mBean.getData().getMobile());
                }
                break;
        }
    }
}
