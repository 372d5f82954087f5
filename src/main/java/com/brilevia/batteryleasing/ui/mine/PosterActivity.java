/*
 * Shows the user's invitation poster and shares it to WeChat. initData registers the WeChat API
 * and requests the poster data under the request tag "extension". On a good status it parses the
 * response into bean and loads the poster URL into mPosterImg. The title bar's right button opens
 * a share dialog only once bean is set, and the chosen target calls sharePic. sharePic downloads
 * the poster off the main thread, builds an image message with a thumbnail from getThumbData and
 * sends it. Share results arrive as WeChatMessage events and are only logged, and onDestroy
 * cancels the pending request by its tag.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.mine.ExtensionBean;
import com.brilevia.batteryleasing.message.WeChatMessage;
import com.brilevia.batteryleasing.utils.Constant;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;

/**
 * *****************************************************************************
 * * 作用:邀请好友
 * *****************************************************************************
 */

public class PosterActivity extends MyActivity {
    /**
     * Upper bound in bytes for the thumbnail JPEG; getThumbData keeps recompressing until its
     * output is no larger than this.
     */
    public static final int IMAGE_SIZE = 32768;
    @BindView(R.id.poster_img)
    ImageView mPosterImg;
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;

    /**
     * Created and registered in initData; share and sharePic call sendReq on it, so they depend on
     * initData having run first.
     */
    private IWXAPI wxAPI;
    /**
     * Stays null until the share request returns a good status; the share button checks it, and
     * every bean.getData() call relies on it being set.
     */
    private ExtensionBean bean;


    //region -----------------------------← 关于父类控制返回键的方法 →-----------------------------

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }
    //endregion

    //region -----------------------------← 关于初始化view和title的方法 →-----------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster;
    }

    @Override
    protected void initView() {
        //设置标题
        mTitleTb.setTitle("邀请好友");
        mTitleTb.setRightTitle("分享");
        //设置点击事件
        mTitleTb.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

                // Checked first, so a phone without the app gets a toast and the dialog is never
                // shown.
                boolean appInstalled = AppUtils.isAppInstalled("com.tencent.mm");
                if (!appInstalled) {
                    ToastUtils.showShort("您的手机尚未安装微信");
                } else if (bean != null) {
                    //分享
                    new ShareDialog.Builder(getActivity())
                            .setListener(new ShareDialog.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    // The second id sends to the timeline scene and the first to a
                                    // chat session; any other id in the dialog does nothing.
                                    switch (view.getId()) {
                                        case R.id.tv_popup_wechat:
                                            sharePic(false);
                                            break;
                                        case R.id.tv_popup_pyq:
                                            sharePic(true);
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            })
                            .show();
                }
            }
        });

    }

    @Override
    protected void initData() {
        //微信
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        // Registers the app ID with this instance before any sendReq is made.
        wxAPI.registerApp(Constant.WECHAT_APPID);
        // The loading view stays up until showError or the delayed showComplete replaces it.
        showLoading();
        // The tag "extension" is what onDestroy passes to OkGo's cancelTag.
        HttpUtils.getInstance().postPhp("https://api.example/mobile/user/share", "extension")
                .params("user_id", SPUtils.getId(this))
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = String.valueOf(response.body());
                        // An empty body is ignored, so the loading view is left showing and bean
                        // stays null.
                        if (!StringUtils.isEmpty(json)) {

                            Map<String, Object> map = JsonUtils.convertJsonToMap(json);

                            String status = String.valueOf(map.get("status"));
                            String message = String.valueOf(map.get("message"));
                            //对异常状态进行判断
                            if (!MessageUtils.checkStatus(PosterActivity.this, status, message)) {
                                showError();
                                return;
                            }

                            Gson gson = new Gson();
                            bean = gson.fromJson(json, ExtensionBean.class);
                            Glide.with(PosterActivity.this).load(bean.getData().getUrl()).into(mPosterImg);
                            // Glide loads asynchronously, so the loading view is hidden after a
                            // fixed 1000 ms rather than when the image is actually shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showComplete();
                                }
                            }, 1000);
                        }
                    }
                });
    }
    //endregion

    //region -----------------------------← 关于生命周期的方法 →-----------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("extension");
    }
    //endregion

    //region -----------------------------← 关于事件监听的方法 →-----------------------------


    public void share(boolean isTimelineCb) {
        // 这里准备分享一个网页
        WXWebpageObject webpage = new WXWebpageObject();
        String shareId = bean.getData().getUrl().substring(bean.getData().getUrl().indexOf("?url="));
        webpage.webpageUrl = shareId.substring(5);
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = getResources().getString(R.string.app_name);
        msg.description = "注册共赢";

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the request id, so two requests in the same
        // millisecond would share one.
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求（必须保证全局唯一）
        req.message = msg;
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        wxAPI.sendReq(req);
    }


    private void sharePic(final boolean isTimelineCb) {
        Log.e("0426", bean.getData().getUrl());
        // Glide's submit().get() blocks until the bitmap is ready, so it runs on a new thread, and
        // the message is then built back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // skipMemoryCache forces a fresh decode at the requested 1080×1920 size instead of
                // reusing the bitmap shown in mPosterImg.
                try {
                    /* 获取图片*/
                    final Bitmap bitmap = Glide.with(PosterActivity.this)
                            .asBitmap()
                            .load(bean.getData().getUrl())
                            .skipMemoryCache(true)
                            .submit(1080, 1920)
                            .get();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WXImageObject imageObject = new WXImageObject(bitmap);

                            WXMediaMessage message = new WXMediaMessage();
                            message.mediaObject = imageObject;
                            message.title = getResources().getString(R.string.app_name);
                            message.description = "注册共赢";

                            // The thumbnail must be taken before the recycle below, because
                            // getThumbData compresses this same bitmap.
                            message.thumbData = getThumbData(bitmap);

                            bitmap.recycle();

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = message;
                            req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline
                                    : SendMessageToWX.Req.WXSceneSession;
                            wxAPI.sendReq(req);
                        }
                    });
                } catch (ExecutionException e) {
                    // A failed or interrupted download is only printed; no request is sent and the
                    // user sees nothing.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * 获取缩略图
     */
    private byte[] getThumbData(Bitmap bmp) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each redecode divides width and height by inSampleSize, so 2 gives half size and
        // doubling it halves again.
        options.inSampleSize = 2;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The full-size JPEG at quality 100 is kept in full for every later redecode. It is also
        // what sits in baos for the first size check, so if it already fits in IMAGE_SIZE the loop
        // never runs and the full-size bytes are returned.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] full = baos.toByteArray();
        bmp = BitmapFactory.decodeByteArray(full, 0, full.length, options);
        int quality = 100;
        // Each pass recompresses the half-size bitmap at the current quality and then lowers it by
        // 10. Traced from 100, the passes use 100, 90, …, 20; when quality reaches 10 the bitmap
        // is redecoded at double the sample size and quality restarts at 100.
        while (baos.toByteArray().length > IMAGE_SIZE) {
            // Quality 10 is never used for compressing; reaching it triggers the size reduction
            // instead.
            if (quality == 10) {
                //质量降到最低仍太大：缩小一半再压
                bmp.recycle();
                options.inSampleSize *= 2;
                bmp = BitmapFactory.decodeByteArray(full, 0, full.length, options);
                quality = 100;
            }
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // Only the decoded copy is recycled here; the caller's bitmap is left for the caller.
        bmp.recycle();
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;


    }

    //订阅处理消息的方法
    @Subscribe
    public void onEventMainThread(WeChatMessage weChatMessage) {
        Log.i("WeChatShare", "收到eventbus请求 type:" + weChatMessage.getType());
        // Only type 2 messages are handled; other types and other error codes fall through, and
        // every handled outcome is only logged.
        if (weChatMessage.getType() == 2) {
            switch (weChatMessage.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.i("WeChatShare", "微信分享成功.....");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.i("WeChatShare", "微信分享取消.....");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.i("WeChatShare", "微信分享被拒绝.....");
                    break;
            }
        }
    }
    //endregion

}
