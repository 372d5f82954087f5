/*
 * Collects a real name, ID number, WeChat and Alipay accounts and photos of both sides of an ID
 * card, checks them, and posts them for real-name verification. Tapping either photo asks for
 * storage and camera permission, then offers the gallery or the ID camera. onActivityResult stores
 * the chosen file path in shenzheng or shenfan and shows the image. On submit, onViewClicked
 * validates each field in turn, Base64-encodes both photos and sends them with the saved user id
 * and token. On success it broadcasts an update, waits one second, then closes or opens the
 * deposit screen, depending on the "type" extra.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.ui.rent.PayDepositActivity;
import com.brilevia.batteryleasing.utils.common.ImageLoaderUtils;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.MenuDialog;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.brilevia.batteryleasing.view.widget.ClearEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 *实名认证
 */
public class RealNameActivity extends MyActivity {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.real_name)
    ClearEditText mRealName;
    @BindView(R.id.real_name_idnum)
    ClearEditText mRealNameIdnum;
    @BindView(R.id.real_name_zheng)
    ImageView mRealNameZheng;
    @BindView(R.id.real_name_fan)
    ImageView mRealNameFan;
    @BindView(R.id.real_name_wechat)
    ClearEditText mRealNameWechat;
    @BindView(R.id.real_name_alipay)
    ClearEditText mRealNameAlipay;
    @BindView(R.id.real_name_next)
    SuperButton mRealNameNext;

    /**
     * Local file path of the front ID photo, set from the gallery or the ID camera in
     * onActivityResult; the empty string means none has been chosen yet and blocks submission.
     */
    private String shenzheng = "";
    /**
     * Path of the back ID photo; the empty string again means missing.
     */
    private String shenfan = "";

    /**
     * Copy of the launching intent's "type" extra, taken in initData and possibly null; only the
     * value "info" makes a successful submit just close this screen instead of opening
     * PayDepositActivity.
     */
    String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("实名认证");
        // Any non-null "type" extra, not only "info", relabels the submit button.
        if (getIntent().getStringExtra("type") != null) {
            mRealNameNext.setText("确定");
        }
    }

    @Override
    protected void initData() {
        type=getIntent().getStringExtra("type");
    }

    @SingleClick
    @OnClick({R.id.real_name_next, R.id.real_name_zheng, R.id.real_name_fan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.real_name_next:
                // Checks run in this order and stop at the first failure, each with its own toast,
                // so one tap shows at most one message.
                if (StringUtils.isEmpty(mRealName.getText().toString().trim())) {
                    ToastUtils.showShort("真实姓名不能为空");
                    return;
                }
                if (StringUtils.isEmpty(mRealNameIdnum.getText().toString().trim())) {
                    ToastUtils.showShort("身份证号不能为空");
                    return;
                }
                // isIdNO shows its own toast when it returns false, so none is needed here.
                if (!isIdNO(mRealNameIdnum.getText().toString().trim())) {
                    return;
                }
                if (StringUtils.isEmpty(mRealNameWechat.getText().toString().trim())) {
                    ToastUtils.showShort("微信账号不能为空");
                    return;
                }
                if (StringUtils.isEmpty(mRealNameAlipay.getText().toString().trim())) {
                    ToastUtils.showShort("支付宝账号不能为空");
                    return;
                }
                // The photo checks come last, so a missing picture is only reported once every
                // text field passes.
                if (shenzheng.equals("")) {
                    toast("请上传身份证正面照片");
                    return;
                }
                if (shenfan.equals("")) {
                    toast("请上传身份证背面照片");
                    return;
                }

                // Both photos are decoded from their paths and re-encoded as Base64 JPEG while the
                // parameters are built, before the request goes out; the ID number sent is the
                // trimmed text, which may still hold the inner spaces that isIdNO ignored.
                HttpUtils.getInstance().postPhp("https://rental.example/wuyouapi/public/woyou/index.php?service=Login.renzheng", "real_name")
                        .params("user_id", SPUtils.getId(this))
                        .params("token", SPUtils.getToken(this))
                        .params("realname", mRealName.getText().toString().trim())
                        .params("shenfen", mRealNameIdnum.getText().toString().trim())
                        .params("shenzheng", Bitmap2StrByBase64(BitmapFactory.decodeFile(shenzheng)))
                        .params("shenfan", Bitmap2StrByBase64(BitmapFactory.decodeFile(shenfan)))
                        .params("zhifubao", mRealNameAlipay.getText().toString().trim())
                        .params("weixin", mRealNameWechat.getText().toString().trim())
                        .execute(new MyStringCallback(this) {
                            @Override
                            public void onSuccess(Response<String> response) {

                                final String body = String.valueOf(response.body());
                                // An empty body ends the callback with no toast, dialog or
                                // navigation.
                                if (!StringUtils.isEmpty(body)) {
                                    Map<String, Object> map = JsonUtils.convertJsonToMap(body);
                                    final String status = String.valueOf(map.get("status"));
                                    final String message = String.valueOf(map.get("message"));

                                    // A false result from MessageUtils.checkStatus on the parsed
                                    // status and message stops here, before any event is posted or
                                    // screen changes.
                                    if (!MessageUtils.checkStatus(RealNameActivity.this, status, message)) return;

                                    // Notifies MineDataMessage subscribers that user data changed;
                                    // this is posted before the one-second wait.
                                    EventBus.getDefault().post(new MineDataMessage("update"));

                                    final BaseDialog dialog = new WaitDialog.Builder(RealNameActivity.this).setMessage("实名认证中...").show();

                                    // After 1000 ms the server message is shown, the wait dialog
                                    // closes and the screen either finishes (type "info") or
                                    // passes its own "battery" extra on to PayDepositActivity and
                                    // then finishes.
                                    BaseActivity.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast(message);
                                            dialog.dismiss();
                                            if ("info".equals(type)) {
                                                finish();
                                            } else {
                                                startActivity(new Intent(RealNameActivity.this, PayDepositActivity.class).putExtra("battery", getIntent().getSerializableExtra("battery")));
                                                finish();
                                            }
                                        }
                                    }, 1000);
                                }
                            }

                        });

                break;
            case R.id.real_name_zheng:
                // Front photo: the gallery uses request code 0 and the ID camera uses 1, and
                // onActivityResult relies on these codes to fill shenzheng.
                XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // The menu opens whenever this callback runs, without checking
                                // isAll; entry 0 is the album and entry 1 the camera, matching the
                                // position tests below.
                                List<String> list = new ArrayList<>();
                                list.add("相册");
                                list.add("拍照");
                                new MenuDialog.Builder(RealNameActivity.this)
                                        .setCancel("取消")
                                        .setList(list)
                                        .setListener(new MenuDialog.OnListener() {

                                            @Override
                                            public void onSelected(Dialog dialog, int position, String string) {
                                                if (position == 0) {
                                                    PictureSelector.create(RealNameActivity.this)
                                                            .openGallery(PictureMimeType.ofImage())
                                                            .compress(true)
                                                            .maxSelectNum(1)
                                                            .forResult(0);

                                                } else if (position == 1) {
                                                    IDCardCamera.create(RealNameActivity.this).openCamera(1);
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
                                // On refusal the user is sent to the permission settings screen
                                // and no photo flow starts.
                                XXPermissions.gotoPermissionSettings(RealNameActivity.this);
                            }
                        });
                break;
            case R.id.real_name_fan:
                // Back photo: same flow as the front, but the gallery uses request code 1 and the
                // ID camera 2, both filling shenfan.
                XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                List<String> list = new ArrayList<>();
                                list.add("相册");
                                list.add("拍照");
                                new MenuDialog.Builder(RealNameActivity.this)
                                        .setCancel("取消")
                                        .setList(list)
                                        .setListener(new MenuDialog.OnListener() {

                                            @Override
                                            public void onSelected(Dialog dialog, int position, String string) {
                                                if (position == 0) {
                                                    PictureSelector.create(RealNameActivity.this)
                                                            .openGallery(PictureMimeType.ofImage())
                                                            .compress(true)
                                                            .maxSelectNum(1)
                                                            .forResult(1);
                                                } else if (position == 1) {
                                                    IDCardCamera.create(RealNameActivity.this).openCamera(2);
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
                                XXPermissions.gotoPermissionSettings(RealNameActivity.this);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are keyed by RESULT_OK and camera results by IDCardCamera.RESULT_CODE;
        // the split matters because request code 1 means the back photo from the gallery but the
        // front photo from the camera.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selection is used, since the picker was limited to one; the
                    // compressed path is preferred when compression ran, so the displayed image
                    // and the uploaded file are the same.
                    if (selectList.size() > 0) {
                        // 如果进行了压缩处理
                        if (selectList.get(0).isCompressed() ) {
                            // 显示压缩后的图片地址
                            ImageLoaderUtils.display(RealNameActivity.this,mRealNameZheng,selectList.get(0).getCompressPath());
                            shenzheng = selectList.get(0).getCompressPath();
                        } else {
                            ImageLoaderUtils.display(RealNameActivity.this,mRealNameZheng,selectList.get(0).getPath());
                            shenzheng = selectList.get(0).getPath();
                        }
                    }
                    break;
                case 1:
                    // Same handling as the front case, but for the back view and shenfan.
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    if (selectList1.size() > 0) {
                        // 如果进行了压缩处理
                        if (selectList1.get(0).isCompressed()) {
                            // 显示压缩后的图片地址
                            ImageLoaderUtils.display(RealNameActivity.this,mRealNameFan,selectList1.get(0).getCompressPath());
                            shenfan = selectList1.get(0).getCompressPath();
                        } else {
                            ImageLoaderUtils.display(RealNameActivity.this,mRealNameFan,selectList1.get(0).getPath());
                            shenfan = selectList1.get(0).getPath();
                        }
                    }
                    break;
            }
        }
        // 获取拍照好的身份证信息
        if (resultCode == IDCardCamera.RESULT_CODE) {
            final String imgPath = IDCardCamera.getImagePath(data);
            // An empty path leaves the current photo and its stored path unchanged.
            if (!TextUtils.isEmpty(imgPath)) {
                // 身份证正面
                if (requestCode == 1) {
                    mRealNameZheng.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    shenzheng = imgPath;
                } else if (requestCode == 2) {
                    // 身份证反面
                    mRealNameFan.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    shenfan = imgPath;
                }
            }
        }
    }

    /**
     * Strips every space, then requires 17 digits followed by a digit, x or X, and reads
     * characters 7 to 14 as year, month and day, rejecting year below 1900, month above 12 or day
     * above 31. For example "110105 19491231 002X" becomes 18 characters, gives 1949, 12 and 31
     * and passes, while the same number with year 1899 fails. Each false return shows its own
     * toast.
     */
    public boolean isIdNO(String str) {
        str = str.replace(" ", "");
        String eL = "(\\d{17}[0-9xX])";
        Pattern p = Pattern.compile(eL);
        Matcher m = p.matcher(str);
        if (m.matches()) {
            System.out.println("您的出生年月日是：");
            String eL1 = "\\d{6}(\\d{4})(\\d{2})(\\d{2}).*";
            Pattern p1 = Pattern.compile(eL1);
            Matcher m1 = p1.matcher(str);
            // This find always succeeds, because the full match above already guarantees 17
            // leading digits.
            if (m1.find()) {
                String year = m1.group(1);
                String month = m1.group(2);
                String day = m1.group(3);
                if (Integer.parseInt(year) < 1900 || Integer.parseInt(month) > 12 || Integer.parseInt(day) > 31) {
                    toast("身份证号码不正确, 请检查");
                    return false;
                }
            }
        } else {
            toast("请输入正确的身份证号码");
            return false;
        }
        return true;
    }

    /**
     * Compresses the bitmap to JPEG at quality 40 in memory and returns Base64 text, which with
     * Base64.DEFAULT contains line breaks; the bitmap must be non-null because compress is called
     * on it.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo request tagged "real_name", the same string handed to postPhp with the
        // submit request, so its callback does not run against a destroyed screen.
        OkGo.getInstance().cancelTag("real_name");
    }
}
