/*
 * Lets the user change their nickname. initView fills the field from the nickname in SPUtils, or
 * shows a hint when none is stored. A save click checks the trimmed text and posts it, with
 * user_id and token, to Login.UserInfoEdit1 under the tag "modif_ynickname". If the reply is
 * accepted, it stores the new nickname and posts a MineDataMessage so MineAcitvity reloads. It
 * then shows a wait dialog for one second, toasts the server message, sets result 1 and finishes.
 * onDestroy cancels any request still under that tag.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.HttpUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.utils.sp.SPUtils;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickNameActivity extends MyActivity {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.modify_nick_name_et)
    EditText modifyNickNameEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    public void initView() {
        // Binding has to come first, because the lines below use mTitleTb and modifyNickNameEt.
        ButterKnife.bind(this);
        mTitleTb.setTitle(getResources().getString(R.string.modify_nick_name));
        // A null or empty stored nickname leaves the field blank and shows the hint instead.
        if (SPUtils.getNick(this) != null && SPUtils.getNick(this).length() > 0) {
            modifyNickNameEt.setText(SPUtils.getNick(this));
        } else {
            modifyNickNameEt.setHint("暂未设置昵称");
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.modify_nick_name_save})
    @SingleClick
    public void onViewClicked(View view) {
        if (view.getId() == R.id.modify_nick_name_save) {
            // Input made only of spaces trims to empty, so it stops here with a toast and sends no
            // request.
            if (StringUtils.isEmpty(modifyNickNameEt.getText().toString().trim())) {
                ToastUtils.showShort("手机号不能为空");
                return;
            }
            // The unchanged check runs only when a nickname is stored, and it compares the trimmed
            // text. With a stored "Tom", the input "Tom " is caught here, but with nothing stored
            // any non-empty text is sent.
            if (SPUtils.getNick(ModifyNickNameActivity.this) != null && SPUtils.getNick(ModifyNickNameActivity.this).length() > 0 && modifyNickNameEt.getText().toString().trim().equals(SPUtils.getNick(ModifyNickNameActivity.this))) {
                ToastUtils.showShort("您未做任何修改");
                return;
            }
            // The tag matches the cancelTag call in onDestroy, so leaving the screen drops a
            // pending save.
            HttpUtils.getInstance().postPhp("https://hd.battery-rent.example/wuyouapi/public/woyou/index.php?service=Login.UserInfoEdit1", "modif_ynickname")
                    .params("user_id", SPUtils.getId(ModifyNickNameActivity.this))
                    .params("token", SPUtils.getToken(ModifyNickNameActivity.this))
                    .params("nickname", modifyNickNameEt.getText().toString().trim())
                    .execute(new MyStringCallback(ModifyNickNameActivity.this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String result = String.valueOf(response.body());
                            if (!StringUtils.isEmpty(result)) {
                                Map<String, Object> json_map = JsonUtils.convertJsonToMap(result);
                                String status = String.valueOf(json_map.get("status"));
                                String message = String.valueOf(json_map.get("message"));

                                // A rejected status returns before the stored nickname changes,
                                // leaving local state as it was.
                                if (!MessageUtils.checkStatus(ModifyNickNameActivity.this, status, message)) {
                                    return;
                                }
                                // The dialog appears only after the server has accepted the
                                // change, and is dismissed after the delay below.
                                BaseDialog dialog = new WaitDialog.Builder(ModifyNickNameActivity.this).setMessage("修改中...").show();
                                // The field is read again when the reply arrives, trimmed the same
                                // way as the value that was sent.
                                SPUtils.setNick(ModifyNickNameActivity.this, modifyNickNameEt.getText().toString().trim());
                                // MineAcitvity's subscriber calls getInfo on this message, so the
                                // account screen reloads from the server.
                                EventBus.getDefault().post(new MineDataMessage("update"));
                                // After 1000 ms the server message is toasted, the dialog is
                                // dismissed, result code 1 is returned to the caller and the
                                // screen closes.
                                BaseActivity.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(message);
                                        dialog.dismiss();
                                        setResult(1);
                                        finish();
                                    }
                                }, 1000);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops a late reply from running after the activity is gone.
        OkGo.getInstance().cancelTag("modif_ynickname");
    }
}
