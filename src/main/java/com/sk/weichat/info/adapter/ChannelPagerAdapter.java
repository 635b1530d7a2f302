/*
 * Supplies a ViewPager with one news-list fragment per channel. Page titles come from the channel
 * list at the same index. A null list is replaced by an empty one, so the page count depends only
 * on the fragment list. getItemPosition reports every page as changed, so notifyDataSetChanged
 * rebuilds all pages instead of keeping stale fragments.
 */
package com.sk.weichat.info.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.sk.weichat.bean.info.InfoChannels;
import com.sk.weichat.info.fragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<NewsListFragment> mFragments;
    private List<InfoChannels> mChannels;

    public ChannelPagerAdapter(List<NewsListFragment> fragments, List<InfoChannels> channelList, FragmentManager fm) {
        super(fm);
        Log.e("", "我爱你====channelList.size======" + (channelList == null ? 0 : channelList.size()));
        // Null lists become empty lists, so getCount returns 0 instead of throwing.
        if (fragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments = fragments;
        }
        if (channelList == null) {
            mChannels = new ArrayList<>();
        } else {
            mChannels = channelList;
        }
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
        // Requires mChannels to have an entry at every fragment position, because the title is
        // looked up by the same index as the fragment.
        return mChannels.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes FragmentStatePagerAdapter destroy and recreate each page on
        // notifyDataSetChanged, so a changed fragment or channel list is shown.
        return POSITION_NONE;
    }
}
