/*
 * Drives the home map screen: it checks the app version against the server, then shows a
 * once-a-day notice, tracks the device location on an AMap map and loads the service points of the
 * current city as markers. The first successful location fix sets mCity and calls getData, whose
 * response replaces points and redraws pointMarkers through addMarkers. Tapping a marker stores
 * its parsed data in mMarkerData and starts an asynchronous ride route search; onRideRouteSearched
 * then draws the route, fills the bottom panel and wires the booking, detail and navigation
 * buttons. getInfo copies the user record into SPUtils and mInfoData, and initUi shows the
 * countdown, renewal and rescue banners from it. Because onMarkerClick returns early without a
 * fix, the panel buttons are only wired after both a location fix and a finished route search.
 */
package com.brilevia.batteryleasing.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.ibooker.zcountdownviewlib.CountDownView;

import cn.leo.click.SingleClick;

import com.allen.library.SuperButton;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.common.LoginBean;
import com.brilevia.batteryleasing.bean.common.VersionBean;
import com.brilevia.batteryleasing.bean.home.AdBean;
import com.brilevia.batteryleasing.bean.home.PointBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.message.PointMessage;
import com.brilevia.batteryleasing.ui.common.CommonWebActivity;
import com.brilevia.batteryleasing.ui.common.LoginActivity;
import com.brilevia.batteryleasing.ui.mine.MineAcitvity;
import com.brilevia.batteryleasing.ui.mine.RenewalOrderActivity;
import com.brilevia.batteryleasing.ui.rent.ChoseActivity;
import com.brilevia.batteryleasing.ui.rent.JiuYuanDetailActivity;
import com.brilevia.batteryleasing.ui.rent.RentActivity;
import com.brilevia.batteryleasing.ui.rent.RentOrderActivity;
import com.brilevia.batteryleasing.ui.rent.RescuePointsActivity;
import com.brilevia.batteryleasing.ui.rent.YuYueCodeActivity;
import com.brilevia.batteryleasing.utils.common.GpsUtil;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.map.DaoHangUtils;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MenuDialog;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.dialog.NoticeDialog;
import com.brilevia.batteryleasing.view.dialog.UpdateDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the location source, location, touch, route search, marker click, info window and map
 * click callbacks itself, so the map calls straight back into this activity once setUpMap and
 * addMarkers register it.
 */
public class MainActivity extends MyActivity implements LocationSource, AMapLocationListener, AMap.OnMapTouchListener, RouteSearch.OnRouteSearchListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {
    /**
     * Value of getDcnum() for the point whose route was last searched; onRideRouteSearched copies
     * it from mMarkerData, and YuyueClickListener sends the user to ChoseActivity when it is 0.
     */
    double mDcnum;
    @BindView(R.id.home)
    RelativeLayout home;
    @BindView(R.id.msg_dialog_detail)
    TextView detail;
    @BindView(R.id.msg_dialog_yuyue)
    TextView yuyue;
    /**
     * Created in initView and reused by onMarkerClick to parse marker snippets back into point
     * objects.
     */
    private Gson mGson;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.home_go)
    SuperButton mHomeGo;
    @BindView(R.id.home_login_bg)
    LinearLayout mHomeLoginBg;
    @BindView(R.id.home_login)
    SuperButton mHomeLogin;
    @BindView(R.id.home_points)
    ImageView mHomePoints;
    @BindView(R.id.home_jiuyuan_status)
    TextView mHomeJiuyuanStatus;
    @BindView(R.id.home_yuyue_time_text)
    TextView mHomeYuyueTimeText;
    @BindView(R.id.yuyue_time_count)
    CountDownView mYuyueTimeCount;
    @BindView(R.id.home_yuyue_time_bg)
    LinearLayout mHomeYuyueTimeBg;
    @BindView(R.id.home_jiuyuan_bg)
    LinearLayout mHomeJiuyuanBg;
    @BindView(R.id.home_xuzu_text)
    TextView mHomeXuzuText;
    @BindView(R.id.home_xuzu_bg)
    LinearLayout mHomeXuzuBg;
    /**
     * Background of the info window view that render filled most recently; render reassigns it on
     * each window and onMapClick hides it.
     */
    private LinearLayout mBg;
    MapView mMapView = null;
    private UiSettings mUiSettings;
    /**
     * Created by the first startLocation call; startLocation only sets up the map while this is
     * still null.
     */
    AMap aMap;
    MyLocationStyle  myLocationStyle;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    /**
     * Marker for the device position; it stays null until the first successful fix, and
     * onLocationChanged uses that null to tell the first fix from later ones.
     */
    Marker locationMarker;
    /**
     * Latest successful fix; while it is null, onMarkerClick consumes the click and home_restore
     * shows a failure toast instead of recentring.
     */
    LatLng mStartPoint;
    /**
     * True after a city arrives through PointMessage; while true, getData keeps the tel from that
     * message instead of the number in the points response. home_restore sets it back to false.
     */
    boolean isSelect = false;
    /**
     * Fetched once from the map and cached by startMoveLocationAndMap.
     */
    Projection projection;
    /**
     * Chooses between panning the camera with each fix and only moving the marker; it starts true,
     * onTouch and onPause set it false, and nothing in this class sets it back to true.
     */
    boolean useMoveToLocationWithMapMode = true;
    /**
     * Points from the last getData response that carried data; a response without data leaves the
     * previous list, which addMarkers then draws again.
     */
    private List<PointBean.PointData.ShujuBean> points = new ArrayList<>();
    /**
     * Markers created by addMarkers, kept so the next call can remove them before adding the new
     * set.
     */
    private List<Marker> pointMarkers = new ArrayList<>();

    private TextView daohang;
    private Marker mCurrentMarker;//当前选中的Marker
    private RouteSearch mRouteSearch;
    /**
     * Labels offered in the navigation menu, built in onCreate; MapAppSelectListener switches on
     * the same exact strings, so a label changed in one place must change in the other.
     */
    List<String> mapApps = new ArrayList<>();
    RideRouteOverlay mRideRouteOverlay;
    /**
     * Point parsed from the clicked marker's snippet; the route panel and every panel button read
     * it.
     */
    PointBean.PointData.ShujuBean mMarkerData;
    /**
     * Distance text in kilometres from the last ride route, read by render after its delay.
     */
    private String mDistance;
    /**
     * Ride time in minutes from the last ride route, read by render after its delay.
     */
    private String mTime;
    private ImageView myLocation;
    /**
     * Point panel under the map, shown by onRideRouteSearched and hidden by every path that clears
     * the route overlay.
     */
    LinearLayout pointMsg;
    private TextView pointMsgName;
    private TextView pointMsgDis;
    /**
     * Looked up from the same map_bottom id that mMapBottom is bound to; its vertical offset is 10
     * at rest and -100 while the point panel shows.
     */
    RelativeLayout bottom;
    LoginBean.LoginData mInfoData;
    @BindView(R.id.map_bottom)
    RelativeLayout mMapBottom;
    /**
     * Latitude and longitude of the latest successful fix, 0.0 until then; home_restore recentres
     * on them and home_points passes them on.
     */
    private double mlat;
    private double mlng;
    /**
     * City of the first fix; it stays empty until then, which is why onResume skips getData while
     * its length is 0.
     */
    private String mCity="";
    /**
     * Number dialled by CallPermissionListener, set from the points response or a PointMessage; an
     * empty value yields a toast instead of a call.
     */
    String tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.map);
        // The map view has to receive onCreate with the saved state before the map is used;
        // onResume, onPause, onSaveInstanceState and onDestroy forward the other lifecycle calls
        // to it.
        mMapView.onCreate(savedInstanceState);
        // Menu entries are added only for map apps found installed; the in-app navigation entry is
        // added unconditionally and last, so the menu always has at least one choice.
        if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            mapApps.add("高德地图");
        }
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            mapApps.add("百度地图");
        }
        mapApps.add("应用内导航");
        // The version check runs first, and the notice request in getAD is sent only when no
        // update dialog is shown.
        getUpDateMsg();
    }

    /**
     * Posts to the version endpoint with the tag "version" and reads the reply as a map first, so
     * MessageUtils.checkStatus can stop on a bad status before the body is parsed as a
     * VersionBean.
     */
    private void getUpDateMsg() {
        HttpUtils.getInstance().postPhp("https://service.example/wuyouapi/public/woyou/index.php?service=Order.banbeninfo", "version")
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(string)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(string);
                            String code = String.valueOf(map.get("status"));
                            String msg = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(MainActivity.this.getActivity(), code, msg))
                                return;
                            VersionBean versionBean = new Gson().fromJson(string, VersionBean.class);
                            // Versions are compared as floats: with app version 1.5 and server
                            // 1.6, 1.5 < 1.6 opens the forced update dialog; when the server
                            // version is equal or lower, the flow moves on to getAD.
                            if (Float.parseFloat(AppUtils.getAppVersionName()) < Float.parseFloat(versionBean.getData().getBanbenhao())) {
                                new UpdateDialog.Builder(MainActivity.this)
                                        .setVersionName("v" + versionBean.getData().getBanbenhao())
                                        .setFileSize("26 M")
                                        .setForceUpdate(true)
                                        .setUpdateLog("有新版本更新")
                                        .setDownloadUrl(versionBean.getData().getApk_path())
                                        .show();
                            } else {
                                getAD();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the popup notice with the tag "ad"; a response whose data is null shows nothing.
     */
    private void getAD() {
        HttpUtils.getInstance().postPhp("https://service.example/wuyouapi/public/woyou/index.php?service=Goods.tanchu", "ad")
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(string)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(string);
                            String code = String.valueOf(map.get("status"));
                            String msg = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(MainActivity.this.getActivity(), code, msg))
                                return;
                            AdBean adBean = new Gson().fromJson(string, AdBean.class);
                            if (adBean.getData() != null) {
                                // show the notice at most once a day
                                if (SPUtils.getNotice() != null && TimeUtils.isToday(Long.parseLong(SPUtils.getNotice()))) {
                                    return;
                                }
                                // Tapping the notice opens its article in CommonWebActivity, with
                                // the notice title as the page title and its article id in the
                                // address.
                                new NoticeDialog.Builder(MainActivity.this)
                                        .setCancelable(false)
                                        .setImageUrl("http://service.example" + adBean.getData().getThumb())
                                        .setNoticeTitle(adBean.getData().getTitle())
                                        .setNoticeContent(adBean.getData().getContent())
                                        .setListener(new NoticeDialog.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                CommonWebActivity.runActivity(MainActivity.this, adBean.getData().getTitle(),
                                                        "http://service.example/mobile/user/tanchu?article_id=" + adBean.getData().getArticle_id());
                                            }
                                        })
                                        .show();
                                // The timestamp is saved as soon as the dialog is shown, so the
                                // check above suppresses it for the rest of the day even if the
                                // user only closes it.
                                SPUtils.setNotice("" + TimeUtils.getNowMills());
                            }
                        }
                    }
                });
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Supplies the id of the title bar view inside that layout.
     */
    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        // ImmersionBar adds a top margin of the status bar height to the home layout, so the title
        // bar is not drawn under the status bar.
        ImmersionBar.with(this).titleBarMarginTop(home).init();
        // These views are found by hand rather than bound; onMapClick, onRideRouteSearched and the
        // listeners below all use them.
        bottom = findViewById(R.id.map_bottom);
        pointMsg = findViewById(R.id.home_point_msg);
        pointMsgName = findViewById(R.id.msg_dialog_name);
        pointMsgDis = findViewById(R.id.msg_dialog_distance);
        daohang = findViewById(R.id.msg_dialog_navigation);
        myLocation = findViewById(R.id.home_restore);
        mGson = new Gson();
    }


    @Override
    protected void initData() {
    }

    /**
     * Runs on the main thread when a MineDataMessage is posted and reloads both the user record
     * and the points of mCity, so the banners and booking labels use the latest data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(MineDataMessage dataMessage) {
        getInfo();
        getData(mCity);
    }

    /**
     * Handles a city chosen elsewhere: it moves the camera to the message's point at zoom 14,
     * loads that city's points and takes its phone number and name for tel and the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pointEventBus(PointMessage dataMessage) {
        // The user record is refreshed only when a user id is stored.
        if (SPUtils.getId(this)!=null && SPUtils.getId(this).length()>0){
            getInfo();
        }
        // Set before getData so its asynchronous reply does not overwrite tel, which is taken from
        // the message right after the request goes out.
        isSelect = true;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dataMessage.getPoint(),14.f));
        getData(dataMessage.getCity());
        tel = dataMessage.getTel();
        homeTitle.setText(dataMessage.getCity());
    }

    /**
     * Posts user_id and token with the tag "mine"; on a good status it stores the returned token,
     * id, phone and other fields in SPUtils, marks the login as "login", keeps the record in
     * mInfoData and redraws the banners through initUi.
     */
    private void getInfo() {
        HttpUtils.getInstance().postPhp("https://service.example/wuyouapi/public/woyou/index.php?service=Login.GErenxinxi", "mine")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(string)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(string);
                            String code = String.valueOf(map.get("status"));
                            String msg = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(MainActivity.this, code, msg))
                                return;
                            LoginBean loginBean = new Gson().fromJson(string, LoginBean.class);
                            mInfoData = loginBean.getData();
                            SPUtils.setLogin(MainActivity.this, "login");
                            SPUtils.setToken(MainActivity.this,mInfoData.getToken());
                            SPUtils.setId(MainActivity.this,mInfoData.getUser_id());
                            SPUtils.setPhone(MainActivity.this,loginBean.getData().getMobile());
                            SPUtils.setRealName(MainActivity.this,loginBean.getData().getRenzheng());
                            SPUtils.setYajin(MainActivity.this,loginBean.getData().getYajin()+"");
                            // Nickname and avatar are overwritten only when the server sends a
                            // non-empty value, so a blank field keeps what was stored before.
                            if (mInfoData.getNickname()!=null && mInfoData.getNickname().length()>0){
                                SPUtils.setNick(MainActivity.this,mInfoData.getNickname());
                            }
                            if (mInfoData.getHead_pic()!=null && mInfoData.getHead_pic().length()>0){
                                SPUtils.setTouxiang(MainActivity.this,mInfoData.getHead_pic());
                            }
                            initUi(loginBean.getData());
                        }
                    }
                });
    }

    /**
     * Sets the home banners from the user record: the rent button, then either the countdown or
     * the renewal banner, then either the rescue banner or the points icon.
     */
    private void initUi(LoginBean.LoginData data) {
        // The rent button shows only when getYajin() is 0.
        if (data.getYajin()==0){
            mHomeGo.setVisibility(View.VISIBLE);
        }else {
            mHomeGo.setVisibility(View.GONE);
        }
        if (data.getDianchi()!=null){
           // A countdown time above 0 takes precedence over renewal: the countdown banner shows
           // and the renewal banner hides. The time goes through Integer.parseInt, so it has to be
           // a whole-number string.
           if (data.getDianchi().getDaojishi()!=null&&Integer.parseInt(data.getDianchi().getDaojishi().getTime())>0){
               mHomeYuyueTimeBg.setVisibility(View.VISIBLE);
               mHomeXuzuBg.setVisibility(View.GONE);
               // Types "1", "2" and "3" each choose their own banner text; any other type leaves
               // the text the view already had.
               if (data.getDianchi().getDaojishi().getType().equals("1")){
                   mHomeYuyueTimeText.setText("已预约安装电池");
               }else if (data.getDianchi().getDaojishi().getType().equals("2")){
                   mHomeYuyueTimeText.setText("已预约更换电池");
               }else if (data.getDianchi().getDaojishi().getType().equals("3")){
                   mHomeYuyueTimeText.setText("已预约电池退租");
               }
               // The same parsed time seeds the countdown, and the end listener is attached after
               // startCountDown in this chain.
               mYuyueTimeCount
                       .setCountTime(Integer.parseInt(data.getDianchi().getDaojishi().getTime()))
                       .setHourTvTextColorHex("#F10000")
                       .setHourTvTextSize(13)
                       .setMinuteTvTextColorHex("#F10000")
                       .setMinuteTvTextSize(13)
                       .setSecondTvTextColorHex("#F10000")
                       .setSecondTvTextSize(13)
                       .setHourTvBackgroundColorHex("#00ffffff")
                       .setMinuteTvBackgroundColorHex("#00ffffff")
                       .setSecondTvBackgroundColorHex("#00ffffff")
                       .startCountDown()
                       .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                           @Override
                           public void onCountDownEnd() {
                               mHomeYuyueTimeBg.setVisibility(View.GONE);
                               toast("订单超时");
                               HttpUtils.getInstance().postPhp("https://service.example/wuyouapi/public/woyou/index.php?service=order.delorder","cancel_order")
                                       .params("user_id",SPUtils.getId(MainActivity.this.getActivity()))
                                       .params("token",SPUtils.getToken(MainActivity.this.getActivity()))
                                       .params("type",data.getDianchi().getDaojishi().getType())
                                       .params("order_id",data.getDianchi().getDaojishi().getOrder_id())
                                       .execute(new MyStringCallback(MainActivity.this) {
                                           @Override
                                           public void onSuccess(Response<String> response) {
                                               String string = String.valueOf(response.body());
                                               if (!StringUtils.isEmpty(string)) {
                                                   Map<String, Object> map = JsonUtils.convertJsonToMap(string);
                                                   String code = String.valueOf(map.get("status"));
                                                   String msg = String.valueOf(map.get("message"));
                                                   if (!MessageUtils.checkStatus(MainActivity.this, code, msg))
                                                       return;
                                                   getInfo();
                                                   getData(mCity);
                                               }
                                           }
                                       });
                           }
                       });
               //判断订单状态
               mHomeYuyueTimeBg.setOnClickListener(new View.OnClickListener() {
                   @Override
                   @SingleClick
                   public void onClick(View v) {
                        if (data.getDianchi().getDaojishi().getType().equals("1")){
                            startActivity(new Intent(MainActivity.this, YuYueCodeActivity.class).putExtra("type","1").putExtra("order_id",data.getDianchi().getDaojishi().getOrder_id()));
                        }else if (data.getDianchi().getDaojishi().getType().equals("2")){
                            startActivity(new Intent(MainActivity.this, YuYueCodeActivity.class).putExtra("type","2").putExtra("order_id",data.getDianchi().getDaojishi().getOrder_id()));
                        }else if (data.getDianchi().getDaojishi().getType().equals("3")){
                            startActivity(new Intent(MainActivity.this, YuYueCodeActivity.class).putExtra("type","3").putExtra("order_id",data.getDianchi().getDaojishi().getOrder_id()));
                        }
                   }
               });
           }else {
               mHomeYuyueTimeBg.setVisibility(View.GONE);
               // Without a running countdown, getXuzu() picks the renewal banner: 0 hides it, 1
               // and 2 show their own text, and any other nonzero value shows it with whatever
               // text it had before.
               if (data.getDianchi().getXuzu()==0){
                   mHomeXuzuBg.setVisibility(View.GONE);
               }else {
                   mHomeXuzuBg.setVisibility(View.VISIBLE);
                   if (data.getDianchi().getXuzu()==1){
                       mHomeXuzuText.setText("您的租期即将到期,请尽快续租");
                   }else if (data.getDianchi().getXuzu()==2){
                       mHomeXuzuText.setText("您已逾期,请尽快续租,减少损失");
                   }
               }
           }
        }
        // With no getJijiu() record, the points icon shows and the rescue banner hides.
        if (data.getJijiu()==null){
            mHomePoints.setVisibility(View.VISIBLE);
            mHomeJiuyuanBg.setVisibility(View.GONE);
        }else {
            // Status "0", "1" and "2" show the rescue banner with their own text and hide the
            // points icon; any other status switches back to the points icon.
            if (data.getJijiu().getZhuangtai().equals("0")){
                mHomeJiuyuanStatus.setText("等待接单");
                mHomePoints.setVisibility(View.GONE);
                mHomeJiuyuanBg.setVisibility(View.VISIBLE);
            }else if (data.getJijiu().getZhuangtai().equals("1")){
                mHomePoints.setVisibility(View.GONE);
                mHomeJiuyuanBg.setVisibility(View.VISIBLE);
                mHomeJiuyuanStatus.setText("等待付款");
            }else if (data.getJijiu().getZhuangtai().equals("2")){
                mHomeJiuyuanStatus.setText("等待出发");
                mHomePoints.setVisibility(View.GONE);
                mHomeJiuyuanBg.setVisibility(View.VISIBLE);
            }else {
                mHomePoints.setVisibility(View.VISIBLE);
                mHomeJiuyuanBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One handler for all the home buttons; screens that need an account check that
     * SPUtils.getLogin is non-empty and open LoginActivity otherwise.
     */
    @OnClick({R.id.home_user, R.id.home_go,R.id.home_login,R.id.home_select,R.id.home_restore,R.id.home_jiuyuan_bg,R.id.home_xuzu,R.id.home_points,R.id.home_new_user,R.id.home_phone})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_user:
                if (SPUtils.getLogin(this) != null && SPUtils.getLogin(this).length() > 0) {
                    // Before the profile screen opens, the route overlay and point panel are
                    // cleared and the bottom bar returns to its resting offset of 10.
                    if (mRideRouteOverlay!=null){
                        mRideRouteOverlay.removeFromMap();
                        pointMsg.setVisibility(View.GONE);
                        bottom.setTranslationY(10.0f);
                    }
                    startActivity(MineAcitvity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.home_go:
                if (SPUtils.getLogin(MainActivity.this) != null && SPUtils.getLogin(MainActivity.this).length() > 0) {
                    startActivity(RentActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.home_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.home_select:
                // The city picker receives the current mCity.
                startActivity(new Intent(MainActivity.this,SelectCityActivity.class).putExtra("city",mCity));
                break;
            case R.id.home_restore:
                // Recentring needs at least one fix; it resets isSelect so the next points
                // response supplies tel again, moves to mlat and mlng at zoom 14 and reloads the
                // points of mCity.
                if (mStartPoint!=null){
                    isSelect = false;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mlat,mlng),14));
                    getData(mCity);
                    homeTitle.setText(mCity);
                }else {
                    ToastUtils.showShort("定位失败");
                }
                break;
            case R.id.home_jiuyuan_bg:
                // initUi only makes this banner visible when mInfoData has a getJijiu() record,
                // which provides the order id.
                startActivity(new Intent(MainActivity.this, JiuYuanDetailActivity.class).putExtra("order_id",mInfoData.getJijiu().getOrder_id()));
                break;
            case R.id.home_xuzu: //续租
                // Renewal opens with getWang_id() from the getDianchi() record in mInfoData.
                startActivity(new Intent(MainActivity.this, RenewalOrderActivity.class).putExtra("wang_id",mInfoData.getDianchi().getWang_id()));
                break;
            case R.id.home_points: //救援网点
                // Coordinates are sent as strings and are 0.0 before the first fix.
                startActivity(new Intent(MainActivity.this, RescuePointsActivity.class).putExtra("lat",mlat+"").putExtra("lng",mlng+""));
                break;
            case R.id.home_new_user: //新手教程
                CommonWebActivity.runActivity(MainActivity.this, "新手教程", "http://service.example/mobile/user/gonggao?cat_id=4");
                break;
            case R.id.home_phone: //客服
                // The call itself happens in CallPermissionListener once CALL_PHONE has been
                // requested.
                XXPermissions.with(this)
                        .permission(Manifest.permission.CALL_PHONE)
                        .request(new CallPermissionListener());
                break;
        }
    }

    /**
     * Called from every onResume; the map is fetched, centred on a fixed starting coordinate at
     * zoom 14 and configured only on the first call, while aMap is still null.
     */
    private void startLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(4);

        if (aMap == null) {
            aMap = mMapView.getMap();
            LatLng latLng = new LatLng(34.754126, 113.769995);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    /**
     * Hides the built-in scale, zoom, compass and location-button controls and registers this
     * activity as the location source; turning on the location layer is what makes the map call
     * activate.
     */
    private void setUpMap() {
        mUiSettings.setScaleControlsEnabled(false);

        //缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(2);
    }

    /**
     * Releases the map view and the location client, then cancels the tagged requests; cancelAll
     * afterwards also drops any other pending request, the "ad" one included.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        OkGo.getInstance().cancelTag("points");
        OkGo.getInstance().cancelTag("mine");
        OkGo.getInstance().cancelTag("cancel_order");
        OkGo.getInstance().cancelTag("version");
        OkGo.getInstance().cancelAll();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Forwards resume to the map, makes sure the map is set up, refreshes the user record when
     * logged in, and reloads points once mCity is known.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        startLocation();
        if (SPUtils.getLogin(this)!=null&&SPUtils.getLogin(this).length()>0){
            getInfo();
        }
        if (mCity.length()>0) {
            getData(mCity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // After a pause, later fixes only move the marker and no longer pan the camera.
        useMoveToLocationWithMapMode = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Called by the map when the location layer turns on; it stores the listener and builds the
     * location client only while none exists, that is, until deactivate drops it.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            // Continuous updates with active Wi-Fi scanning and mock locations disallowed; the
            // options are applied and location started here, then applied and started again below
            // with caching and high-accuracy mode added.
            mLocationOption.setOnceLocation(false);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

            if (null != mlocationClient) {
                //给定位客户端对象设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                //启动定位
                mlocationClient.stopLocation();
                mlocationClient.startLocation();
            }
            // 设置定位参数
            mLocationOption.setLocationCacheEnable(true);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and nulls it so the next activate builds a fresh one; clearing
     * mListener makes onLocationChanged ignore any fix that still arrives.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Handles each fix while the location source is active; a failed fix is only logged and leaves
     * the previous position and city as they were.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // mlat, mlng and mStartPoint all take the newest successful fix.
                mlat = amapLocation.getLatitude();
                mlng = amapLocation.getLongitude();
                log("经纬度" + mlat + "   " + mlng);
                //定位成功回调信息，设置相关消息
                mStartPoint = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // The first fix creates the location marker, centres the camera on it at zoom 14,
                // stores its city in mCity and the title, and loads that city's points; later
                // fixes only move the camera or the marker.
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(new MarkerOptions().position(mStartPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.dangqiandingwei)));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mStartPoint, 14.f));
                    homeTitle.setText(amapLocation.getCity());
                    mCity = amapLocation.getCity();
                    getData(amapLocation.getCity());
                } else {
                    if (useMoveToLocationWithMapMode) { //显示地图且marker跳动到当前定位点
                        startMoveLocationAndMap(mStartPoint);

                    } else {//不显示地图编只是动态的移动当前定位的位置
                        startChangeLocation(mStartPoint);
                    }
                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Posts the city and user_id with the tag "points"; the reply updates points, possibly tel,
     * and the markers on the map.
     */
    private void getData(String city) {
        log("city"+city);
        HttpUtils.getInstance().postPhp("https://service.example/wuyouapi/public/woyou/index.php?service=Goods.wangdian","points")
                .params("user_id",SPUtils.getId(MainActivity.this))
                .params("city",city)
                .execute(new MyStringCallback(MainActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(string)) {
                            Map<String, Object> map = JsonUtils.convertJsonToMap(string);
                            String code = String.valueOf(map.get("status"));
                            String msg = String.valueOf(map.get("message"));
                            if (!MessageUtils.checkStatus(MainActivity.this, code, msg))
                                return;
                            PointBean pointBean = new Gson().fromJson(string, PointBean.class);
                            // Points are replaced only when data is present; addMarkers then runs
                            // on whatever the list holds.
                            if (pointBean.getData()!=null){
                                points.clear();
                                points.addAll(pointBean.getData().getShuju());
                            }
                            // tel is taken from the response only when no city was picked through
                            // PointMessage.
                            if (!isSelect && pointBean.getData()!=null) {
                                tel = pointBean.getData().getTel();
                            }
                            addMarkers(points);
                        }
                    }
                });
    }

    /**
     * Redraws all point markers: the old ones are removed first so repeated loads do not pile up,
     * and the map's click, marker-click and touch listeners are registered again on each call.
     */
    private void addMarkers(List<PointBean.PointData.ShujuBean> data) {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        for (Marker marker : pointMarkers) {
            marker.remove();
        }
        pointMarkers.clear();
        for (PointBean.PointData.ShujuBean pointBean : data) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.title(pointBean.getName());
            // The snippet carries the point as text and onMarkerClick parses it back with Gson, so
            // the point's toString() has to produce JSON that Gson reads into the same class.
            markerOption.snippet(pointBean.toString());
            // getWeidu() goes in as the latitude and getJingdu() as the longitude.
            markerOption.position(new LatLng(pointBean.getWeidu(), pointBean.getJingdu()));
            // getIs_show() of "0" gives the dingwei_kong icon; otherwise getDcnum() above 0 gives
            // dingwei1, and 0 or less gives dingwei_kong.
            if (pointBean.getIs_show().equals("0")){
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.dingwei_kong)));
            }else {
                if (pointBean.getDcnum()>0){
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.dingwei1)));
                }else {
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.dingwei_kong)));
                }
            }
            markerOption.setFlat(true);
            pointMarkers.add(aMap.addMarker(markerOption));
        }
    }

    /**
     * Parses the clicked marker's snippet; a marker without a snippet, such as the location
     * marker, parses to null because Gson returns null for a null string, and the click is then
     * consumed with true. Otherwise a new ride search starts from mStartPoint, and returning false
     * lets the map show the info window built by getInfoWindow.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // dismiss is cleared here and set again by render once the info window is drawn.
        dismiss = false;
        mMarkerData = mGson.fromJson(marker.getSnippet(), PointBean.PointData.ShujuBean.class);
        if (mMarkerData == null || mStartPoint == null) {
            return true;
        }
        LatLonPoint latlon = new LatLonPoint(mMarkerData.getWeidu(), mMarkerData.getJingdu());
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Route type 4 is the only type searchRouteResult handles, and mode 0 is passed to the
        // ride query.
        searchRouteResult(4, 0, latlon);//route_type=4路线规划
        aMap.setInfoWindowAdapter(this);
        return false;
    }

    /**
     * Builds the from-to pair from mStartPoint, which has to be non-null, and starts an
     * asynchronous ride search whose result arrives in onRideRouteSearched; other route types
     * start nothing.
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint endPoint) {
        LatLonPoint startPoint = new LatLonPoint(mStartPoint.latitude, mStartPoint.longitude);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (routeType == 4) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

    /**
     * Inflates a new point_msg view for each info window and fills it through render.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        //获取自定义弹窗
        View contents = getLayoutInflater().inflate(R.layout.point_msg, null);
        render(marker, contents);
        return contents;
    }

    /**
     * Camera animation callback that puts the location marker on the target fix whether the
     * animation finishes or is cancelled; one shared instance is used, and its target is
     * overwritten before each animation.
     */
    class MyCancelCallback implements AMap.CancelableCallback {
        LatLng targetLatlng;

        public void setTargetLatlng(LatLng latLng) {
            this.targetLatlng = latLng;
        }

        @Override
        public void onFinish() {
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
            }
        }

        @Override
        public void onCancel() {
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
            }
        }

    }

    /**
     * Pins the location marker to its current screen pixel so it stays in place while the camera
     * animates for 1000 ms to the new fix; the callback then puts the marker at the fix's
     * geographic position.
     */
    private void startMoveLocationAndMap(LatLng latLng) {
        //在原来基础上平移地图
        if (projection == null) {
            projection = aMap.getProjection();
        }
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }

        myCancelCallback.setTargetLatlng(latLng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 1000, myCancelCallback);
    }

    /**
     * The single callback instance shared by every call to startMoveLocationAndMap.
     */
    MyCancelCallback myCancelCallback = new MyCancelCallback();

    /**
     * Moves the marker without touching the camera, and only when its position differs from the
     * new fix.
     */
    private void startChangeLocation(LatLng latLng) {
        if (locationMarker != null) {
            LatLng curLatlng = locationMarker.getPosition();
            if (curLatlng == null || !curLatlng.equals(latLng)) {
                locationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Any touch on the map stops later fixes from panning the camera, so dragging the map is not
     * undone by the next fix.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        useMoveToLocationWithMapMode = false;
    }

    /**
     * True while an info window drawn by render is showing; onMapClick hides the window only when
     * it is set.
     */
    boolean dismiss = false;

    /**
     * Records the marker as current, hides the distance and time area and lifts it by 10, then
     * shows it after 500 ms.
     */
    public void render(Marker marker, View view) {
        //如果想修改自定义Infow中的内容，请通过view找到它并修改

        mCurrentMarker = marker;
        dismiss = true;
        TextView dis = view.findViewById(R.id.msg_dis);
        TextView time = view.findViewById(R.id.msg_time);
        mBg = view.findViewById(R.id.msg_bg);
        mBg.setVisibility(View.GONE);
        mBg.setTranslationY(-10.0f);
        int delayMillis = 500;
        // The delay gives the ride search started in onMarkerClick time to set mDistance and
        // mTime; whatever they hold when the runnable runs is what the window shows.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dis.setText(mDistance);
                time.setText(mTime);
                mBg.setVisibility(View.VISIBLE);
            }

        }, delayMillis);
    }

    /**
     * A tap on empty map clears the route overlay, the info window, its background and the point
     * panel, and returns the bottom bar to its resting offset of 10.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mRideRouteOverlay != null) {
            mRideRouteOverlay.removeFromMap();
        }
        if (mCurrentMarker != null) {
            if (dismiss) {
                dismiss = false;
                mCurrentMarker.hideInfoWindow();
            }
            mCurrentMarker = null;
        }
        if (mBg != null) {
            mBg.setVisibility(View.GONE);
        }
        pointMsg.setVisibility(View.GONE);
        bottom.setTranslationY(10.0f);
    }

    /**
     * Bus, drive and walk results are not used because searchRouteResult only starts ride
     * searches; these bodies satisfy the listener interface.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 展示骑行线路
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // A route is drawn only on a success code with at least one path; anything else leaves the
        // current overlay and panel as they are.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // The first path feeds the overlay, the distance and the time.
                    RidePath ridePath = result.getPaths().get(0);
                    if (ridePath == null) {
                        return;
                    }

                    int delayMillis = 500;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                        }

                    }, delayMillis);

                    // The previous overlay is removed before the new one is added, and the camera
                    // then zooms to fit the route.
                    if (mRideRouteOverlay != null) {
                        mRideRouteOverlay.removeFromMap();
                    }
                    mRideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());

                    mRideRouteOverlay.addToMap();
                    mRideRouteOverlay.zoomToSpan();

                    double dis = result.getPaths().get(0).getDistance();
                    // Distance is rounded to tenths of a kilometre: 2345 m gives 2345 / 100 =
                    // 23.45, rounded to 23, then 23 / 10.0 = 2.3; 2350 m gives 23.5, rounded to
                    // 24, shown as 2.4.
                    double v = Math.round(dis/100);
                    // distance in kilometres with one decimal
                    String s = "" + v / 10.0;
                    mDistance = s;
                    // Minutes are the path duration in seconds divided by 60.
                    mTime = "" + result.getPaths().get(0).getDuration()/60;

                    // Both numbers are wrapped in blue font tags and rendered through
                    // Html.fromHtml in the panel line below.
                    String distanceHtml = String.format("<font color='#2D8BFF'>" + s + "</font>");
                    String timeHtml = String.format("<font color='#2D8BFF'>" + result.getPaths().get(0).getDuration()/60 + "</font>");

                    pointMsgName.setText(mMarkerData.getName());
                    pointMsgDis.setText(Html.fromHtml(distanceHtml + "公里,骑行" + timeHtml + "分钟"));
                    // The bottom bar moves to -100 to make room for the point panel; every path
                    // that hides the panel puts it back at 10.
                    bottom.setTranslationY(-100.0f);
                    pointMsg.setVisibility(View.VISIBLE);
                    log(mMarkerData.getWeidu()+"     "+mMarkerData.getJingdu());
                    daohang.setOnClickListener(new NoOpClickListener());
                    mDcnum = mMarkerData.getDcnum();
                    // Booking button state: getIs_show() of "0" greys it out as closed; otherwise
                    // a getDcnum() of 0 greys it out as restocking; otherwise it takes the main
                    // colour and its label depends on login and mInfoData.
                    if (mMarkerData.getIs_show().equals("0")) {
                        yuyue.setText("店铺未营业");
                        yuyue.setBackgroundColor(ColorUtils.getColor(R.color.bar_grey));
                    }else {
                        if (mDcnum==0){
                            yuyue.setText("电池补货中");
                            yuyue.setBackgroundColor(ColorUtils.getColor(R.color.bar_grey));
                        }else {
                            yuyue.setBackgroundColor(ColorUtils.getColor(R.color.main));
                            // A null mInfoData, a getYajin() of 0 or no getDianchi() record all
                            // label the button for installation; getIfzulin() of 0 also means
                            // installation, 2 shows an existing order, and any other value offers
                            // a battery swap.
                            if (SPUtils.getLogin(MainActivity.this)!=null && SPUtils.getLogin(MainActivity.this).length()!=0){
                                if (mInfoData==null || mInfoData.getYajin()==0){
                                    yuyue.setText("预约安装");
                                }else {
                                    if (mInfoData.getDianchi()!=null){
                                        Log.e("if","dianchi   "+mInfoData.getDianchi());
                                        if (mInfoData.getDianchi().getIfzulin()==0){
                                            Log.e("if","zulin   "+mInfoData.getDianchi().getIfzulin());
                                            yuyue.setText("预约安装");
                                        }else if(mInfoData.getDianchi().getIfzulin()==2){
                                            yuyue.setText("已有订单");

                                        }else {
                                            yuyue.setText("预约换电");
                                        }

                                    }else {
                                        yuyue.setText("预约安装");
                                    }
                                }
                            }else {
                                yuyue.setText("预约安装");
                            }
                        }
                    }
                    // Listeners are attached after the labels, so they act on the mMarkerData and
                    // mDcnum set above.
                    yuyue.setOnClickListener(new YuyueClickListener());
                    detail.setOnClickListener(new PointDetailClickListener());
                    daohang.setOnClickListener(new MapNavigationClickListener());

                }
            }
        }
    }

    /**
     * Shows the map app menu built in onCreate.
     */
    class MapNavigationClickListener implements View.OnClickListener {

        @Override
        @SingleClick
        public void onClick(View v) {
            new MenuDialog.Builder(MainActivity.this).setList(mapApps).setListener(new MapAppSelectListener()).show();
        }
    }

    /**
     * Every choice first clears the route overlay and point panel; the two external map apps get a
     * hand-off through DaoHangUtils, while in-app navigation needs the fine location permission.
     */
    class MapAppSelectListener implements MenuDialog.OnListener {

        @Override
        public void onSelected(Dialog dialog, int position, String string) {
            switch (string) {
                case "高德地图":
                    if (mRideRouteOverlay != null) {
                        mRideRouteOverlay.removeFromMap();
                        pointMsg.setVisibility(View.GONE);
                        bottom.setTranslationY(10.0f);
                    }
                    // This hand-off receives only the destination coordinates, as strings.
                    DaoHangUtils.toGaoDeRoute(MainActivity.this,"amap",""+mMarkerData.getWeidu(),""+mMarkerData.getJingdu(),"替换","0","3");
                    break;
                case "百度地图":
                    if (mRideRouteOverlay != null) {
                        mRideRouteOverlay.removeFromMap();
                        pointMsg.setVisibility(View.GONE);
                        bottom.setTranslationY(10.0f);
                    }
                    // This hand-off receives start and end as "lat,lng" strings, with riding mode
                    // and gcj02 coordinates.
                    DaoHangUtils.toBaiDuDirection(MainActivity.this,mStartPoint.latitude+","+mStartPoint.longitude,mMarkerData.getWeidu()+","+mMarkerData.getJingdu(),"riding","gcj02");
                    break;
                case "应用内导航":
                    if (mRideRouteOverlay != null) {
                        mRideRouteOverlay.removeFromMap();
                        pointMsg.setVisibility(View.GONE);
                        bottom.setTranslationY(10.0f);
                    }
                    // In-app navigation goes on in LocationPermissionListener once fine location
                    // is granted.
                    XXPermissions.with(MainActivity.this)
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .request(new LocationPermissionListener());
                    break;
            }
        }

        @Override
        public void onCancel(Dialog dialog) {

        }
    }

    /**
     * After a grant, GPS has to be on before RideRouteCalculateActivity opens with start and end
     * as NaviLatLng extras; a refusal sends the user to the app's permission settings.
     */
    class LocationPermissionListener implements OnPermission {

        @Override
        public void hasPermission(List<String> granted, boolean all) {
            if (!GpsUtil.isOpen(MainActivity.this)) {

                // With GPS off, this dialog asks to turn it on, and GpsSettingsDialogListener
                // opens the location settings on confirm.
                new MessageDialog.Builder(MainActivity.this)
                        .setTitle("打开gps")
                        .setMessage("导航需要打开GPS,\n你确定要打开GPS?")
                        // 设置确定按钮文本
                        .setConfirm("确定")
                        // 设置取消按钮文本
                        .setCancel("取消")
                        .setListener(new GpsSettingsDialogListener())
                        .show();
            } else {
                startActivity(new Intent(MainActivity.this, RideRouteCalculateActivity.class).putExtra("start", new NaviLatLng(mStartPoint.latitude, mStartPoint.longitude)).putExtra("end", new NaviLatLng(mMarkerData.getWeidu(), mMarkerData.getJingdu())));

            }

        }

        @Override
        public void noPermission(List<String> denied, boolean never) {
            XXPermissions.gotoPermissionSettings(MainActivity.this);

        }
    }

    /**
     * Confirm opens the system location settings with request code 1; cancel only shows a toast.
     */
    class GpsSettingsDialogListener implements MessageDialog.OnListener {

        @Override
        public void onConfirm(Dialog dialog) {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
        }

        @Override
        public void onCancel(Dialog dialog) {
            toast("取消了");
        }
    }

    /**
     * Clears the route panel, then opens PointDetailActivity with the point id and the same start
     * and end coordinates used for navigation.
     */
    class PointDetailClickListener implements View.OnClickListener {

        @Override
        @SingleClick
        public void onClick(View v) {
            if (mRideRouteOverlay != null) {
                mRideRouteOverlay.removeFromMap();
                pointMsg.setVisibility(View.GONE);
                bottom.setTranslationY(10.0f);
            }
            startActivity(new Intent(MainActivity.this, PointDetailActivity.class).putExtra("id", mMarkerData.getId()).putExtra("start", new NaviLatLng(mStartPoint.latitude, mStartPoint.longitude)).putExtra("end", new NaviLatLng(mMarkerData.getWeidu(), mMarkerData.getJingdu())));
        }
    }
    /**
     * Decides where booking leads, checking in order: a closed point, login, a getDcnum() of 0,
     * then mInfoData, getYajin() and getIfzulin().
     */
    class YuyueClickListener implements View.OnClickListener {

        @Override
        @SingleClick
        public void onClick(View view) {
            if (mMarkerData.getIs_show().equals("0")) {
                toast("店铺未营业");
                return;
            }
            if (SPUtils.getLogin(MainActivity.this) != null && SPUtils.getLogin(MainActivity.this).length() != 0) {
                // With a getDcnum() of 0, the user goes to ChoseActivity with type "2" and tuizu
                // "1" before mInfoData is checked at all.
                if (mDcnum==0){
                    startActivity(new Intent(MainActivity.this, ChoseActivity.class).putExtra("wang_id",mMarkerData.getId()).putExtra("type","2").putExtra("tuizu","1"));
                    return;
                }
                // Logged in but with no loaded record leads to LoginActivity; a getYajin() of 0
                // leads to RentActivity.
                if (mInfoData==null){
                    startActivity(LoginActivity.class);
                }else if (mInfoData.getYajin()==0){
                    startActivity(RentActivity.class);
                }else {
                    if (mInfoData.getDianchi()!=null){
                        // getIfzulin() of 0 opens RentOrderActivity with type "1", 2 stops with a
                        // toast and keeps the panel, and other values open ChoseActivity with type
                        // "2"; the panel is cleared only in the first and last cases.
                        if (mInfoData.getDianchi().getIfzulin()==0){
                            startActivity(new Intent(MainActivity.this, RentOrderActivity.class).putExtra("id",mMarkerData.getId()).putExtra("type","1"));
                        }else if (mInfoData.getDianchi().getIfzulin()==2){
                            toast("您有未完成订单");
                            return;
                        }else {
                            startActivity(new Intent(MainActivity.this, ChoseActivity.class).putExtra("wang_id",mMarkerData.getId()).putExtra("type","2"));
                        }
                        if (mRideRouteOverlay != null) {
                            mRideRouteOverlay.removeFromMap();
                            pointMsg.setVisibility(View.GONE);
                            bottom.setTranslationY(10.0f);
                        }
                    }else {
                        // No getDianchi() record behaves like getIfzulin() of 0 but leaves the
                        // route panel on screen.
                        startActivity(new Intent(MainActivity.this, RentOrderActivity.class).putExtra("id",mMarkerData.getId()).putExtra("type","1"));
                    }
                }
            } else {
                startActivity(LoginActivity.class);
            }
        }

    }

    /**
     * Click listener with an empty body; onRideRouteSearched sets it on the navigation button
     * before replacing it with MapNavigationClickListener.
     */
    class NoOpClickListener implements View.OnClickListener {

        @Override
        @SingleClick
        public void onClick(View view) {
        }

    }


    /**
     * Dials tel after the CALL_PHONE grant; the extra self-check returns quietly if the permission
     * is still not held, and a refusal opens the permission settings.
     */
    class CallPermissionListener implements OnPermission {

        @Override
        public void hasPermission(List<String> granted, boolean all) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }else {
                // An empty tel, whether never set or set empty by a response, gives a toast
                // instead of a call.
                if (tel.equals("")){
                    toast("该城市暂无服务电话");
                    return;
                }
                log("tel1"+tel);
                PhoneUtils.call(tel);
            }
        }

        @Override
        public void noPermission(List<String> denied, boolean never) {
            // 如果当前权限被拒绝过，请引导用户到权限设置界面授予权限
            XXPermissions.gotoPermissionSettings(MainActivity.this);


        }
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long quitTime=0;

    /**
     * Two presses within 2000 ms exit: a press at 10000 ms records the time, a second at 11500 ms
     * (1500 later) calls System.exit, while one at 12500 ms (2500 later) shows the toast again and
     * restarts the window.
     */
    @Override
    public void onBackPressed() {
        if(System.currentTimeMillis() - quitTime > 2000) {
            ToastUtils.showShort(getResources().getString(R.string.app_name) + "：再按一次退出");
            quitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    /**
     * Returns null because getInfoWindow already supplies the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
