/*
 * Serves a fixed list of fragments to a ViewPager, with titles matched to pages by index. The page
 * count comes from the fragment list alone, so the title list must hold at least as many entries;
 * a null fragment list shows no pages. The behavior flag is passed to FragmentPagerAdapter
 * unchanged.
 */
package com.android.sqwsxms.mvp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页适配器：页面与标题一一对应，标题供顶部的标签栏显示
 */
public class MyTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public MyTabFragmentPagerAdapter(FragmentManager fm, int behavior, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm, behavior);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
