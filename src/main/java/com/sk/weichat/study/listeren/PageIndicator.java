/*
 * Declares an indicator that attaches to a ViewPager, either alone or with an extra int argument,
 * and also receives that pager's page-change callbacks as a listener.
 */
package com.sk.weichat.study.listeren;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int i);

    void setCurrentItem(int i);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    void notifyDataSetChanged();
}
