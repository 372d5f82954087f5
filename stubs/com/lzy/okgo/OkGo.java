/* Stand-in for OkGo's entry point (library not served): builds GET/POST requests on one plain
 * OkHttpClient (JVM proxy settings and default TLS trust apply) and cancels calls by tag. */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static class Holder {
        private static final OkGo INSTANCE = new OkGo();
    }

    /**
     * OkHttp's default 10-second timeouts apply here, unlike OkGo's 60-second defaults.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    // calls not yet delivered to their callback (still running, or waiting for the main thread)
    private final Set<Call> mCalls = new HashSet<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return Holder.INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /** Used by the requests of this stand-in: a new call, kept until it is delivered or cancelled. */
    public Call newCall(okhttp3.Request request) {
        Call call = mClient.newCall(request);
        synchronized (mCalls) {
            mCalls.add(call);
        }
        return call;
    }

    /** Used by the requests of this stand-in: forgets the call; false when it was cancelled. */
    public boolean finishCall(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
        return !call.isCanceled();
    }

    /** Cancels the calls with this tag that have not reached their callback yet. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : snapshot()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every call that has not reached its callback yet. */
    public void cancelAll() {
        for (Call call : snapshot()) {
            call.cancel();
        }
    }

    private List<Call> snapshot() {
        synchronized (mCalls) {
            return new ArrayList<>(mCalls);
        }
    }
}
