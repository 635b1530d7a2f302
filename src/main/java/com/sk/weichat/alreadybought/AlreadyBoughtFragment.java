/*
 * Shows a three-page pager of bought courses, bought course packages and collected courses, with a
 * tab strip whose titles include item counts. initViews builds the navigator and the collection
 * fragment, and registers this fragment as that fragment's size callback. initData fetches the
 * bought data, builds the pager from two list fragments plus the collection fragment, and sets the
 * counted titles. Each size report through getDataSize rebuilds the titles from the stored course
 * and package counts, which stay zero until the fetch succeeds.
 */
package com.sk.weichat.alreadybought;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.weichat.R;
import com.sk.weichat.fragment.TitleBarFragement;
import com.sk.weichat.index.adapter.TabAdapter;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.study.model.entity.StudyListBean;
import com.sk.weichat.ui.me.CollectCourseFragment;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AlreadyBoughtFragment extends TitleBarFragement implements CollectCourseFragment.DataSize{

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Uncounted titles handed to TabAdapter; the strip itself shows counted labels built later.
     */
    private List<String> dataList = Arrays.asList("课程", "专栏", "收藏");
    private PagerAdapter pagerAdapter;
    private CollectCourseFragment collectCourseFragment;
    /**
     * Set in onNext and reused by getDataSize, so a new collection count keeps the last known
     * course and package counts.
     */
    private int courseSize, packageSize;
    private List<StudyListBean> mCourseList = new ArrayList<>();
    private boolean isLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.f_alreadybought;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        rlTitle.setVisibility(View.GONE);
        collectCourseFragment = new CollectCourseFragment();
        // Lets the collection fragment push its item count back through getDataSize.
        collectCourseFragment.setDataSize(this);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        commonNavigator = new CommonNavigator(mActivity);
        // Spreads the titles so they share the width of the strip.
        commonNavigator.setAdjustMode(true);

        // The navigator has no adapter yet, so no titles appear until onNext or getDataSize
        // supplies one.
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void getDataSize(int size) {
        // With 3 courses, 1 package and size 5 this gives 课程（3）, 专栏（1）, 收藏（5）, using full-width
        // parentheses.
        List<String> dataList2 = Arrays.asList("课程（" + courseSize + "）", "专栏（" + packageSize  + "）", "收藏（" + size  + "）");
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter(dataList2));
        // Ties the indicator to the pager's page changes for the newly set adapter.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initData() {

        NetworkManager.getInstance().getHasBuyCourse(lifecycleDestroy(), new ResultSubscriber<BoughtBean>(mActivity) {
            @Override
            protected void onError(ResultException e) {
                // On failure only a toast is shown; the pager gets no adapter and the strip no
                // titles unless getDataSize later sets them.
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull BoughtBean boughtBean) {
                // Order must match dataList and the title order, because a title click selects the
                // page with the same index.
                List<Fragment> fragments = Arrays.asList(
                        createFragment(new CourseAdapter(mActivity, boughtBean.getCourseDetailList())),
                        createFragment(new CoursePackageAdapter(mActivity, boughtBean.getSysCoursePackage())),
                        collectCourseFragment);
                pagerAdapter = new TabAdapter(fragments, dataList, getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);

                // Stored in fields, not just used locally, so later getDataSize calls can rebuild
                // the titles.
                courseSize = boughtBean.getCourseDetailList().size();
                packageSize = boughtBean.getSysCoursePackage().size();
                // The collection count is whatever the fragment reports at this moment.
                List<String> dataList2 = Arrays.asList("课程（" + courseSize + "）", "专栏（" + packageSize  + "）", "收藏（" + collectCourseFragment.getSize()  + "）");

                commonNavigator.setAdapter(new MyCommonNavigatorAdapter(dataList2));
                ViewPagerHelper.bind(magicIndicator, viewPager);
            }

        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Wraps a list adapter in a BuyItemFragment page.
     */
    private Fragment createFragment(RecyclerView.Adapter adapter) {
        BuyItemFragment fragment = new BuyItemFragment();
        fragment.setAdapter(adapter);
        return fragment;
    }

    /**
     * Turns a list of labels into clickable title views and one shared line indicator.
     */
    class MyCommonNavigatorAdapter extends CommonNavigatorAdapter{
        List<String> dataList;

        public MyCommonNavigatorAdapter(List<String> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list yields zero tabs.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setText(dataList.get(index));
            // Normal and selected colours are identical, so the selected tab is marked only by the
            // indicator line.
            simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
            simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
            simplePagerTitleView.setTextSize(16);
            simplePagerTitleView.getPaint().setFakeBoldText(false);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index is captured per title, so clicking title i shows page i.
                    viewPager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setColors(Color.parseColor("#162B56"));
            linePagerIndicator.setLineWidth(UIUtil.dip2px(mActivity, 32));
            // Draws the line at exactly the 32dp width set above, not at the title's width.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return linePagerIndicator;
        }
    }
}
