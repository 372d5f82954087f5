/*
 * Handles the reply to doTransfer's request. An empty body is ignored and a failed status check
 * stops there. On success it shows a wait dialog, posts MineDataMessage so subscribers such as
 * BiDetailActivity reload, re-fetches ChangeActivity's info, and one second later
 * TransferDoneRunnable finishes the flow.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.app.Activity;

import com.blankj.utilcode.util.StringUtils;
import com.brilevia.batteryleasing.base.BaseActivity;
import com.brilevia.batteryleasing.base.BaseDialog;
import com.brilevia.batteryleasing.message.MineDataMessage;
import com.brilevia.batteryleasing.utils.common.JsonUtils;
import com.brilevia.batteryleasing.utils.common.MessageUtils;
import com.brilevia.batteryleasing.utils.http.MyStringCallback;
import com.brilevia.batteryleasing.view.dialog.WaitDialog;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class TransferCallback extends MyStringCallback {
    /**
     * The same activity goes both to the MyStringCallback constructor and into this typed field,
     * which is needed for getInfo, toast and finish.
     */
    final ChangeActivity changeActivity;

    TransferCallback(ChangeActivity changeActivity, Activity activity) {
        super(activity);
        this.changeActivity = changeActivity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = String.valueOf(response.body());
        if (!StringUtils.isEmpty(result)) {
            Map<String, Object> map = JsonUtils.convertJsonToMap(result);
            String status = String.valueOf(map.get("status"));
            String message = String.valueOf(map.get("message"));
            if (!MessageUtils.checkStatus(changeActivity, status, message)) {
                return;
            }
            final BaseDialog dialog = new WaitDialog.Builder(changeActivity)
                    .setMessage("转换中...")
                    .show();
            EventBus.getDefault().post(new MineDataMessage("update"));
            changeActivity.getInfo();
            // The dialog and the server message are handed to the runnable so it can close the
            // dialog after the 1000 ms delay.
            BaseActivity.getHandler().postDelayed(new TransferDoneRunnable(this, message, dialog), 1000L);
        }
    }
}
