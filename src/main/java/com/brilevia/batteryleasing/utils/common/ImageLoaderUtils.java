/*
 * Loads an image from a URL or local path into an ImageView with Glide, tying the request to the
 * given context's lifecycle.
 */
package com.brilevia.batteryleasing.utils.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderUtils {

    /**
     * 加载网络地址或本地路径的图片到 ImageView
     */
    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
