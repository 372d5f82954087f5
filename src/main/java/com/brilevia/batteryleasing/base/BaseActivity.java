/*
 * Base activity that fixes the startup order. The layout is set and bound first, then the activity
 * is registered with EventBusManager, then initView and initData run, so subclasses can use bound
 * views in both hooks. On destroy it unregisters before the framework teardown.
 */
package com.brilevia.batteryleasing.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.brilevia.batteryleasing.utils.common.EventBusManager;

import butterknife.ButterKnife;

/**
 * Activity 基类：设置布局、绑定控件，再依次调用 initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    // 主线程 Handler，各界面延时操作共用
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        // 声明了 @Subscribe 方法的界面在存活期间接收事件
        EventBusManager.register(this);
        initView();
        initData();
    }

    /**
     * 设置布局并绑定 ButterKnife 控件
     */
    protected void initLayout() {
        // A layout id of 0 or less skips both setContentView and ButterKnife binding, leaving the
        // subclass to set its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
    }

    // 布局 id
    protected abstract int getLayoutId();

    // 初始化控件
    protected abstract void initView();

    // 初始化数据
    protected abstract void initData();

    public static Handler getHandler() {
        return HANDLER;
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * 跳转到另一个界面
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }
}
