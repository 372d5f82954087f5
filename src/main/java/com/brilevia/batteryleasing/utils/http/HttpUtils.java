/*
 * Builds preconfigured OkGo GET and POST requests from one shared instance; each method only
 * returns the request, so the caller must still execute it, for example with a MyStringCallback,
 * before anything is sent. The tag groups requests so OkGo can cancel them together, and the Php
 * variants add URL-keyed caching.
 */
package com.brilevia.batteryleasing.utils.http;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

public class HttpUtils {
    private static final Gson gson = new Gson();
    private String requestString;

    /**
     * mInstance is created when this holder class is first loaded, which happens on the first
     * getInstance call, and class initialisation makes that creation happen once even under
     * concurrent calls.
     */
    private static class Http {
        private static final HttpUtils mInstance = new HttpUtils();
    }

    public static HttpUtils getInstance() {
        return Http.mInstance;
    }

    private HttpUtils() {
    }

    /**
     * function:发送Get请求
     */
    public GetRequest getRequest(String url, String tag) {
        return
                OkGo.<String>get(url)
                        .tag(tag);
    }

    /**
     * function：发送json方式的Post请求
     */
    public PostRequest postRequest(String url, Object tag, HashMap params) {
        // Gson serialises the params map into the JSON request body; a null map becomes the JSON
        // text null.
        return
                OkGo.<String>post(url)
                        .tag(tag)
                        .upJson(toJson(params));
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }


    /**
     * Each request is cached under its own URL.
     */
    public PostRequest postPhp(String url, Object tag) {
        // The cache key is the URL alone, so any parameters added later do not change it, and
        // requests to one URL with different parameters share an entry.
        return
                OkGo.<String>post(url)
                        .tag(tag)
                        .cacheKey(url)
                        .cacheMode(CacheMode.DEFAULT);
    }

    public GetRequest getPhp(String url, Object tag) {
        return
                OkGo.<String>get(url)
                        .tag(tag)
                        .cacheKey(url)
                        .cacheMode(CacheMode.DEFAULT);
    }

}
