/*
 * A pager adapter that serves the fragments of a given list in list order, one page per element.
 */
package com.sk.weichat.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 Fragment 页面适配器：按顺序显示传入的页面
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of failing; a non-null
        // list is kept by reference, not copied.
        mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for a page only when it has no fragment for that position yet, so
        // replacing list elements later does not swap pages already created.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
