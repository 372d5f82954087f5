/*
 * Shows a titled screen with a ViewPager of four JiuYuanRecordFragment pages, created with status
 * strings "1" to "4", under a SlidingTabLayout labelled from CHANNELS. The pager's adapter
 * receives titleList, which stays empty, so the tab labels come only from the array passed to
 * setViewPager.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.CommonPagerAdapter;
import com.brilevia.batteryleasing.base.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援记录主页
 */
public class JiuYuanRecordActivity extends MyActivity {
    /**
     * Tab labels in page order. The label at index i belongs to the fragment created with status
     * i+1, so the array and the fragments must match in order and count.
     */
    private final static String[] CHANNELS = {"等待接单", "待付款", "待出发", "已完成"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.yuyue_tl)
    SlidingTabLayout mYuyueTl;
    @BindView(R.id.yuyue_vp)
    ViewPager mYuyueVp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuyue_record;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("救援单");
        fragmentList.add(new JiuYuanRecordFragment("1"));
        fragmentList.add(new JiuYuanRecordFragment("2"));
        fragmentList.add(new JiuYuanRecordFragment("3"));
        fragmentList.add(new JiuYuanRecordFragment("4"));
        mYuyueVp.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        mYuyueTl.setViewPager(mYuyueVp, CHANNELS);
        // With four pages, a limit of 3 keeps every page in memory once created: from index 0 the
        // farthest page, index 3, is still within 3. Switching tabs therefore does not rebuild a
        // list.
        mYuyueVp.setOffscreenPageLimit(3);
    }

    @Override
    protected void initData() {

    }
}
