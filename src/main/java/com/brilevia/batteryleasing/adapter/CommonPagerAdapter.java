/*
 * Serves a fixed list of fragments as ViewPager pages and gives each page a title for a linked
 * TabLayout. The fragment list and title list are passed in together and are not copied.
 */
package com.brilevia.batteryleasing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.List;

public class CommonPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentsList;
    private List<String> list_Title;

    /**
     * Leaves both lists null, so getCount and getPageTitle only work after the three-argument
     * constructor.
     */
    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> list_Title) {
        super(fm);
        this.fragmentsList = fragments;
        this.list_Title = list_Title;
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    /**
     * Defers to the base class, which reports every page as unchanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //通过Viewpager关联TabLayout时，Adpater必须重写getPageTitle才能显示tabItem
        Log.d("MainPagerAdapter", list_Title.get(position % list_Title.size())); //取余防止处理list下标越界
        // Example: with 3 titles, position 4 gives index 4 % 3 = 1. An empty title list makes the
        // modulo divide by zero.
        return list_Title.get(position % list_Title.size());
    }
}
