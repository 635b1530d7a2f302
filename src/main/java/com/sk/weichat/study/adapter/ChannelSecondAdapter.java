/*
 * Backs a view pager for sub-catalogs: each page is a fragment built by the caller, and its tab
 * title is the name of the sub-catalog at the same index. The page count follows the fragment list
 * alone.
 */
package com.sk.weichat.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.Log;

import com.sk.weichat.bean.study.StudyChannels;
import com.sk.weichat.info.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelSecondAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mFragments;
    private List<StudyChannels.SubCatalogsBean> mChannels;

    public ChannelSecondAdapter(List<BaseFragment> fragments,List<StudyChannels.SubCatalogsBean> channelList, FragmentManager fm) {
        super(fm);
        // Logs how many sub-catalogs came in, printing 0 for a null list, before the null check
        // below replaces it with an empty one.
        Log.e("","我爱你====channelList.size======" + (channelList == null ? 0 : channelList.size()));
        mFragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
        mChannels = channelList == null ? new ArrayList<StudyChannels.SubCatalogsBean>() : channelList;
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
        // There must be a sub-catalog for every fragment index, so the sub-catalog list must be at
        // least as long as the fragment list.
        return mChannels.get(position).getName();
    }

    // Forces the pager to recreate all pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
