/* Stand-in for OkGo's request builder base (library not served): url, tag, params and the cache
 * settings; execute() runs the call on OkHttp's threads, converts the reply there, and reports
 * onStart, onSuccess/onError and onFinish on the main thread. Cancelled calls report nothing. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    // a repeated key replaces the earlier value
    protected final Map<String, String> urlParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value) {
        urlParams.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        urlParams.put(key, String.valueOf(value));
        return self();
    }

    /** Kept with the request; DEFAULT mode stores nothing of its own. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** The OkHttp request for the parsed url, with the tag already set on the builder. */
    protected abstract okhttp3.Request generateRequest(HttpUrl httpUrl, okhttp3.Request.Builder builder) throws IOException;

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(this);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(Request.this);
                }
            });
        }

        okhttp3.Request request;
        try {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) throw new IOException("Bad url: " + url);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            if (tag != null) builder.tag(tag);
            request = generateRequest(httpUrl, builder);
        } catch (IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error());
                    callback.onFinish();
                }
            });
            return;
        }

        Call call = OkGo.getInstance().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, call, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    int code = response.code();
                    response.close();
                    deliver(main, call, callback, null, new IOException("HTTP " + code + " for " + url));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    deliver(main, call, callback, body, null);
                } catch (Throwable t) {
                    response.close();
                    deliver(main, call, callback, null, t);
                }
            }
        });
    }

    // hands the result to the main thread, unless the call was cancelled meanwhile
    private void deliver(Handler main, final Call call, final AbsCallback<T> callback, final T body, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!OkGo.getInstance().finishCall(call)) return;
                if (error == null) {
                    callback.onSuccess(Response.success(body));
                } else {
                    callback.onError(Response.<T>error());
                }
                callback.onFinish();
            }
        });
    }
}
