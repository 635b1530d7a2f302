/*
 * Pages a list of fragments with matching tab titles; a null list for either becomes empty.
 */
package com.sk.weichat.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {
    private List<String> tabs;
    private List<Fragment> mFragments;

    public TabAdapter(List<Fragment> fragments,List<String> tabs,FragmentManager fm) {
        super(fm);
        // Both lists are kept by reference. There must be at least as many titles as fragments, or
        // getPageTitle throws for the extra pages.
        this.mFragments = (fragments == null) ? new ArrayList<Fragment>() : fragments;
        this.tabs = (tabs == null) ? new ArrayList<String>() : tabs;
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes notifyDataSetChanged treat every page as removed, so all
        // pages are rebuilt from the current list.
        return POSITION_NONE;
    }
}
