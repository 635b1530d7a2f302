/*
 * Feeds a ViewPager from two parallel lists: the page at position n is mFragments[n], and its tab
 * title is mChannels[n].getName(). The page count comes only from the fragment list, so the
 * channel list needs at least as many entries.
 */
package com.sk.weichat.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sk.weichat.bean.TeacherChannels;
import com.sk.weichat.info.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mFragments;
    private List<TeacherChannels> mChannels;

    public ChannelAdapter(List<BaseFragment> fragments,
                          List<TeacherChannels> channels, FragmentManager fm) {
        super(fm);
        // Null lists are replaced with empty ones, so the pager then has zero pages instead of
        // throwing.
        mFragments = (fragments == null ? new ArrayList<BaseFragment>() : fragments);
        mChannels = (channels == null ? new ArrayList<TeacherChannels>() : channels);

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
        return mChannels.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the
        // current lists instead of keeping the old fragments.
        return POSITION_NONE;
    }
}
