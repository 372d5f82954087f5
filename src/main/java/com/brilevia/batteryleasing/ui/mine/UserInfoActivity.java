/*
 * Runs the account screen for the signed-in user. When the screen starts, and on each
 * MineDataMessage it receives, getData fetches the profile, saves the returned fields through
 * SPUtils and fills the nickname, avatar and verification rows. onViewClicked routes taps by view
 * id to other screens, a logout confirmation, or a gallery/camera picker. A picked image returns
 * through onActivityResult under request code 188, is displayed at once and then uploaded by
 * commitHead as Base64 JPEG. A successful upload posts a MineDataMessage, which makes getData run
 * again. The request tags "mine" and "modify_head_img" let onDestroy cancel both calls.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.common.LoginBean;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.ui.common.ModifyPayPwdActivity;
import com.brilevia.batteryleasing.ui.home.MainActivity;
import com.brilevia.batteryleasing.utils.common.ImageLoaderUtils;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MenuDialog;
import com.brilevia.batteryleasing.view.dialog.MessageDialog;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends MyActivity {
    /**
     * These view fields are assigned and later nulled by UserInfoActivity_ViewBinding, so they are
     * usable only while the binding is active.
     */
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.my_info_realname)
    SuperTextView mMyInfoRealname;
    @BindView(R.id.my_info_nickname)
    SuperTextView mMyInfoNickname;
    @BindView(R.id.user_info_head)
    ImageView mUserInfoHead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("账号管理");
    }

    /**
     * 修改昵称、头像EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(MineDataMessage eventBusMessage) {
        getData();
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Posts the stored user_id and token. The "mine" tag lets onDestroy cancel the call. An empty
     * body, or a status that checkStatus rejects, leaves both storage and the screen unchanged.
     */
    private void getData() {
        HttpUtils.getInstance().postPhp("https://api.battery.example/api/public/index.php?service=Login.GErenxinxi", "mine")
                .params("user_id", SPUtils.getId(getActivity()))
                .params("token", SPUtils.getToken(getActivity()))
                .execute(new MyStringCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(result)) {
                            // The map is used only to read status and message; the full body is
                            // parsed again below into LoginBean.
                            Map<String, Object> maps = JsonUtils.convertJsonToMap(result);
                            String code = String.valueOf(maps.get("status"));
                            String msg = String.valueOf(maps.get("message"));
                            // Storage and views are updated only when MessageUtils.checkStatus
                            // returns true for the status and message.
                            if (MessageUtils.checkStatus(UserInfoActivity.this, code, msg)) {
                                Gson gson = new Gson();
                                LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                                LoginBean.LoginData data = loginBean.getData();
                                // Token and user id are overwritten with the server's values, so
                                // every later request sends what this response returned.
                                SPUtils.setLogin(UserInfoActivity.this, "login");
                                SPUtils.setToken(UserInfoActivity.this, data.getToken());
                                SPUtils.setId(UserInfoActivity.this, data.getUser_id());
                                SPUtils.setPhone(UserInfoActivity.this, loginBean.getData().getMobile());
                                SPUtils.setRealName(UserInfoActivity.this, loginBean.getData().getRenzheng());
                                // Appending "" stores the deposit as its string form, whatever
                                // type getYajin returns.
                                SPUtils.setYajin(UserInfoActivity.this, loginBean.getData().getYajin()+"");
                                // Nickname and avatar path are saved only when non-empty, so a
                                // blank value from the server keeps the one stored earlier.
                                if (data.getNickname() != null &&
                                        data.getNickname().length() > 0) {
                                    SPUtils.setNick(UserInfoActivity.this, data.getNickname());
                                }
                                if (data.getHead_pic() != null &&
                                        data.getHead_pic().length() > 0) {
                                    SPUtils.setTouxiang(UserInfoActivity.this, data.getHead_pic());
                                }
                                initUi(loginBean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Fills the profile rows from the response. An empty or null nickname shows a placeholder
     * text. The avatar is loaded from the API host plus the returned relative path, and only when
     * that path is not null.
     */
    private void initUi(LoginBean.LoginData data) {
        if (data.getNickname() != null && data.getNickname().length() > 0) {
            mMyInfoNickname.setRightString(data.getNickname());
        } else {
            mMyInfoNickname.setRightString("暂未设置昵称");
        }
        if (data.getHead_pic() != null) {
            ImageLoaderUtils.display(UserInfoActivity.this, mUserInfoHead,
                    "http://api.battery.example" + data.getHead_pic());
        }
        // Only the value "0" shows the prompt to verify; any other value, for example "1", shows
        // the row as verified.
        if (data.getRenzheng().equals("0")) {
            mMyInfoRealname.setRightString("请认证");
        } else {
            mMyInfoRealname.setRightString("已认证");
        }
    }

    @SingleClick
    @OnClick({R.id.my_info_realname, R.id.my_info_modify_pwd, R.id.my_info_modify_pay_pwd,
            R.id.quit, R.id.user_info_head, R.id.my_info_nickname})
    public void onViewClicked(View view) {
        // Every bound view calls this method, so the branch is chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.my_info_realname:
                //实名认证
                if (SPUtils.getRealName(this).equals("0")) {
                    startActivity(new Intent(this, RealNameActivity.class)
                            .putExtra("type", "info"));
                }
                break;
            case R.id.my_info_nickname:
                //修改昵称
                startActivity(ModifyNickNameActivity.class);
                break;
            case R.id.my_info_modify_pay_pwd:
                //修改支付密码
                startActivity(ModifyPayPwdActivity.class);
                break;
            case R.id.my_info_modify_pwd:
                //修改密码
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.quit:
                //退出
                new MessageDialog.Builder(this)
                        .setTitle("退出登录")
                        .setMessage("你确定要退出登录?")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Logout erases all SPUtils data first, so the token and id are
                                // gone before MainActivity is brought forward with CLEAR_TOP.
                                // ActivityUtils then finishes the activities back to MainActivity.
                                SPUtils.clear(UserInfoActivity.this);
                                Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                ActivityUtils.finishToActivity(MainActivity.class, true);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                toast("取消了");
                            }
                        })
                        .show();
                break;
            case R.id.user_info_head:
                //修改头像
                XXPermissions.with(UserInfoActivity.this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE,
                                Permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                List<String> list = new ArrayList<>();
                                list.add("相册");
                                list.add("拍照");
                                new MenuDialog.Builder(UserInfoActivity.this)
                                        .setCancel("取消")
                                        .setList(list)
                                        .setListener(new MenuDialog.OnListener() {
                                            @Override
                                            public void onSelected(Dialog dialog, int position, String text) {
                                                // Position 0 opens the gallery and 1 opens the
                                                // camera. Both compress the image, allow one image
                                                // and return under request code 188, which
                                                // onActivityResult checks.
                                                if (position == 0) {
                                                    PictureSelector.create(UserInfoActivity.this)
                                                            .openGallery(PictureMimeType.ofImage())//.承载图片类型ofImage图片PictureMimeType.ofAll()视频和图片
                                                            //是否压缩
                                                            .compress(true)
                                                            .maxSelectNum(1)
                                                            .forResult(188);//结果回调onActivityResult的.requestCode
                                                } else if (position == 1) { // 可以根据不同的位置执行不同的逻辑处理
                                                    PictureSelector.create(UserInfoActivity.this).openCamera(PictureMimeType.ofImage())
                                                            .compress(true)
                                                            .maxSelectNum(1)
                                                            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                                                            .forResult(188);
                                                }
                                            }

                                            @Override
                                            public void onCancel(Dialog dialog) {
                                                ToastUtils.showShort("取消");
                                            }
                                        })
                                        .setGravity(Gravity.BOTTOM)
                                        .setAnimStyle(R.style.DialogBottomAnim)
                                        .show();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                //跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(UserInfoActivity.this);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 with RESULT_OK is handled; a cancelled pick leaves the avatar and
        // server unchanged.
        if (requestCode == 188 && resultCode == RESULT_OK) {// 结果回调
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            // An empty result list does nothing. Otherwise only the first item's compressed path
            // is used. It is shown locally before the upload, so the new avatar appears even while
            // the request is pending.
            if (mediaList.size() > 0) {
                ImageLoaderUtils.display(UserInfoActivity.this, mUserInfoHead, mediaList.get(0).getCompressPath());
                log(mediaList.get(0).getCompressPath());
                commitHead(mediaList.get(0).getCompressPath());
            }
        }
    }

    /**
     * Decodes the file into a Bitmap and sends it in head_pic as Base64 JPEG, together with the
     * stored user_id and token. On success it shows a wait dialog and posts a MineDataMessage. One
     * second later it shows the server's message and closes the dialog.
     */
    private void commitHead(String filePath) {
        HttpUtils.getInstance().postPhp("https://api.battery.example/api/public/index.php?service=Login.UserInfoEdit", "modify_head_img")
                .params("user_id", SPUtils.getId(this))
                .params("token", SPUtils.getToken(this))
                .params("head_pic", Bitmap2StrByBase64(BitmapFactory.decodeFile(filePath)))
                .execute(new MyStringCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = String.valueOf(response.body());
                        if (!StringUtils.isEmpty(result)) {
                            Map<String, Object> maps = JsonUtils.convertJsonToMap(result);
                            String code = String.valueOf(maps.get("status"));
                            String msg = String.valueOf(maps.get("message"));
                            if (MessageUtils.checkStatus(UserInfoActivity.this, code, msg)) {
                                BaseDialog dialog = new WaitDialog.Builder(UserInfoActivity.this)
                                        .setMessage("修改中...")
                                        .show();
                                // Any subscriber to MineDataMessage reloads the profile, including
                                // this activity through loginEventBus, which calls getData.
                                EventBus.getDefault().post(new MineDataMessage("update"));
                                // Waits 1000 ms on BaseActivity's shared handler before showing
                                // the server message and dismissing the dialog.
                                BaseActivity.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserInfoActivity.this.toast(msg);
                                        dialog.dismiss();
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
    }

    /**
     * Re-encodes any input, including the PNG from the camera, as JPEG at quality 40 on the 0–100
     * scale, which shrinks the request body. Base64.DEFAULT wraps its output with line breaks, and
     * those breaks are sent as part of the value.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos); //参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    protected void onDestroy() {
        // Cancelling both tags stops pending responses from running callbacks that touch views or
        // show dialogs after the activity is gone.
        super.onDestroy();
        OkGo.getInstance().cancelTag("mine");
        OkGo.getInstance().cancelTag("modify_head_img");
    }
}
