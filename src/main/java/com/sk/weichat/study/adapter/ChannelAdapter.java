/*
 * Supplies a view pager with one prebuilt fragment per study channel and takes each tab title from
 * the channel list at the same index. Null lists are replaced by empty ones, so the pager shows no
 * pages instead of failing.
 */
package com.sk.weichat.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.sk.weichat.bean.study.StudyChannels;
import com.sk.weichat.info.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mFragments;
    private List<StudyChannels> mChannels;

    public ChannelAdapter(List<BaseFragment> fragments, List<StudyChannels> channels, FragmentManager fm) {
        super(fm);
        mFragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
        mChannels = channels == null ? new ArrayList<StudyChannels>() : channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the channel at the same index as the fragment, so the channel list
        // must be at least as long as the fragment list.
        return mChannels.get(position).getName();
    }

    // Forces the pager to recreate all pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
