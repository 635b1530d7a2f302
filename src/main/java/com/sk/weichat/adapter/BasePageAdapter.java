/*
 * Base class for ViewPager adapters whose page key object is the page View itself. Subclasses
 * still implement getCount and instantiateItem.
 */
package com.sk.weichat.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以 View 为页的 PagerAdapter：instantiateItem 返回加到 container 里的 View；
 * notifyDataSetChanged 时所有页都重建
 */
public abstract class BasePageAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check holds only if instantiateItem returns the same View it added to the
        // container.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
