/*
 * Base OkGo string callback that turns the server's ret/data/msg envelope into the string passed
 * on to subclasses, and shows a failure dialog when a request errors. convertResponse handles each
 * received response, onError runs when the request fails, and subclasses supply the success
 * handling.
 */
package com.brilevia.batteryleasing.utils.http;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.Gson;
import com.brilevia.batteryleasing.bean.BaseNetBean;
import com.brilevia.batteryleasing.view.dialog.TipLoadDialog;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

/**
 * 解析接口返回结果，失败时弹出提示
 **/

public abstract class MyStringCallback extends AbsCallback<String> {

    private StringConvert convert;    // 主要用于转换String
    private Context mActivity;


    public MyStringCallback(Activity activity) {
        this.mActivity = activity;
        convert = new StringConvert();
        if (activity == null) return;
    }


    @Override
    public String convertResponse(Response response) throws Throwable {
        // With no body, a fixed JSON string with status 7 is returned, so the subclass still
        // receives text.
        if (response.body() == null) {
            return "{\"data\":[],\"message\":\"服务器无响应\",\"status\":7}";
        }
        // The body can be read only once, so all three fields are taken from this single copy; a
        // missing key falls back to the empty string.
        String body = response.body().string();
        String ret = JsonUtils.getString(body, "ret", "");
        String data = JsonUtils.getString(body, "data", "");
        String msg = JsonUtils.getString(body, "msg", "");
        // Any ret other than 200, including a missing one, is rewrapped as a BaseNetBean with 0
        // plus data and msg, while success returns only the data value; for example, ret "200"
        // with data "[1]" yields [1].
        if (!ret.equals("200")) {
            response.close();
            return new Gson().toJson(new BaseNetBean("0", data, msg));
        } else {
            response.close();
            return data;
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        // Shows a cancellable tip dialog with the failure text on the activity passed to the
        // constructor.
        TipLoadDialog tipLoadDialog = TipLoadDialog.getInstance(mActivity, "加载失败", 3);
        tipLoadDialog.setCanceledOnTouchOutside(true);
        tipLoadDialog.setCancelable(true);
        tipLoadDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
