/*
 * Shows three paged record lists under sliding tabs, one page per status code "1", "2" and "3",
 * with tab labels taken from CHANNELS. The page to open can be chosen by an optional "type" intent
 * extra.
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

public class YuYueRecordActivity extends MyActivity {

    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.yuyue_tl)
    SlidingTabLayout mYuyueTl;
    @BindView(R.id.yuyue_vp)
    ViewPager mYuyueVp;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private static final String[] CHANNELS = new String[]{"预约安装", "预约换电", "预约退租"};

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
        mTitleTb.setTitle("预约记录");

        // Each fragment's string is the status filter sent with its list request. The order must
        // match CHANNELS, so tab index i shows status i + 1.
        fragmentList.add(new YuYueRecordFragment("1"));
        fragmentList.add(new YuYueRecordFragment("2"));
        fragmentList.add(new YuYueRecordFragment("3"));

        mYuyueVp.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        //绑定
        mYuyueTl.setViewPager(mYuyueVp, CHANNELS);

        // The extra is a 1-based status string, so "2" selects page index 1 (the second tab).
        // Without the extra, the first page is shown.
        if (getIntent().getStringExtra("type") != null) {
            int type = Integer.parseInt(getIntent().getStringExtra("type"));
            mYuyueVp.setCurrentItem(type-1);
        } else {
            mYuyueVp.setCurrentItem(0);
        }
    }

    @Override
    protected void initData() {

    }

}
