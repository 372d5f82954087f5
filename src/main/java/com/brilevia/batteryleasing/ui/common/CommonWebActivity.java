/*
 * Shows the page at a URL passed in an Intent, inside a WebView under a title bar. runActivity
 * packs the title and url under the TITLE and URL keys, and initView reads them back, configures
 * the WebView settings and starts loading. onKeyDown then walks the page history on the back key
 * before the activity itself handles it.
 */
package com.brilevia.batteryleasing.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;

public class CommonWebActivity extends MyActivity {

    /**
     * Intent extra keys shared by runActivity and initView; renaming one side alone leaves that
     * extra unread.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    /**
     * Not annotated, so the binding class never assigns it; initView looks it up by id instead.
     */
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.webView);
        // The binding assigns mTitleTb, so this call must come before the setTitle call below,
        // which reads that field.
        ButterKnife.bind(this);
        mTitleTb.setTitle(getIntent().getStringExtra(TITLE));
        WebSettings settings = mWebView.getSettings();
        // getStringExtra returns null when the extra is absent, and that value goes to loadUrl
        // unchanged.
        String url = getIntent().getStringExtra(URL);

        settings.setJavaScriptEnabled(true);
        //设置内置的缩放控件 若为false 则该webview不可缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        // 关闭系统自带缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false);

        //消除WebView上下阴影效果
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上

        mWebView.requestFocus();

        // loadUrl only starts the load, so showComplete runs before the page has finished.
        mWebView.loadUrl(url);
        showComplete();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }

    public static void runActivity(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, CommonWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key steps through WebView history first, and only falls through to the
        // superclass when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
