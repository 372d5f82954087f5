/*
 * Full-screen image browser. initData reads the image list and the starting index from the intent
 * and builds one fragment per URL for the pager. It then opens the requested page and keeps an i/n
 * counter in step as the user swipes.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.CommonPagerAdapter;
import com.brilevia.batteryleasing.base.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：每页一个 ImageViewPagerFragment
 */
public class ImagePagerActivity extends MyActivity {

    @BindView(R.id.image_viewpager)
    ViewPager imageViewpager;
    @BindView(R.id.image_viewpager_current)
    TextView imageViewpagerCurrent;
    @BindView(R.id.image_viewpager_size)
    TextView imageViewpagerSize;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        // position arrives as a string extra and is zero-based. A missing or non-numeric value
        // makes parseInt throw NumberFormatException.
        int position = Integer.parseInt(getIntent().getStringExtra("position"));
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (String url : imageUrls) {
            ImageViewPagerFragment fragment = new ImageViewPagerFragment();
            fragment.init(url);
            fragments.add(fragment);
            // Titles are one-based page numbers; the third URL gets the title 3.
            titles.add(String.valueOf(fragments.size()));
        }
        imageViewpager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // setCurrentItem runs before the page listener is attached, so the counter is set by hand
        // on the next line. With position 0 and five URLs the screen shows 1 and /5.
        imageViewpager.setCurrentItem(position);
        imageViewpagerCurrent.setText(String.valueOf(position + 1));
        imageViewpagerSize.setText("/" + imageUrls.size());
        imageViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                imageViewpagerCurrent.setText(String.valueOf(i + 1));
            }
        });
    }
}
