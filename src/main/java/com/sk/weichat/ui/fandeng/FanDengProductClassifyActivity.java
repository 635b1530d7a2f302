/*
 * Shows a pager of product categories for the type passed in the "PRODUCT_TYPE" extra. initView
 * fetches either course or book categories, depending on whether that type equals
 * FanDengTabFragment.Course. A non-empty result replaces classifyBeans, and initTabFragments then
 * builds one FanDengTabFragment per category, a TabAdapter for the ViewPager and a MagicIndicator
 * tab strip. Categories, titles and fragments are all kept in the same order, so tab i, page i and
 * classifyBeans.get(i) refer to the same category.
 */
package com.sk.weichat.ui.fandeng;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.bean.ClassifyBean;
import com.sk.weichat.index.adapter.TabAdapter;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FanDengProductClassifyActivity extends StackActivity implements FanDengRecycleAdapter.GetBookOrCourse {

    private MagicIndicator tabShopSort;
    private LinearLayout llShopTag;
    private ViewPager vpShopContent;
    private TabAdapter mTabAdapter;
    private LinearLayout llTopShop;
    /**
     * One fragment per category, in the order the server returned them; initTabFragments appends
     * to this list and hands it to the TabAdapter.
     */
    private List<Fragment> mTagFragments = new ArrayList<>();
    /**
     * The extra's raw value, which becomes the screen title, picks the category endpoint and is
     * passed to every tab fragment.
     */
    private String product_type;

    /**
     * Holds the last non-empty category list from the server; getCount reads its size, so it must
     * stay aligned with the titles built in initTabFragments.
     */
    private List<ClassifyBean> classifyBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fandeng_classify);
        product_type = getIntent().getStringExtra("PRODUCT_TYPE");
        initView();
    }

    private void initView() {
        llTopShop = (LinearLayout) findViewById(R.id.ll_top_shop);
        llShopTag = (LinearLayout) findViewById(R.id.ll_shop_tag);
        tabShopSort = (MagicIndicator) findViewById(R.id.tab_shop_sort);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(product_type);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vpShopContent = (ViewPager) findViewById(R.id.vp_shop_content);
        // Course.equals(product_type) is null-safe, so a missing extra or any other value goes to
        // the book endpoint.
        if (FanDengTabFragment.Course.equals(product_type)) {
            NetworkManager.getInstance().courseClassify(lifecycleDestroy(), new ResultSubscriber<List<ClassifyBean>>(mContext) {
                @Override
                public void onNext(@NonNull List<ClassifyBean> classifyBeans1) {
                    // An empty response leaves the screen without tabs; only a non-empty one
                    // replaces the stored categories and builds the pager.
                    if (Util.notEmpty(classifyBeans1)) {
                        classifyBeans.clear();
                        classifyBeans.addAll(classifyBeans1);
                        FanDengProductClassifyActivity.this.initTabFragments();
                    }
                }

                @Override
                protected void onError(ResultException e) {
                    // A failure only shows the message; no tabs are built and nothing is retried.
                    ToastUtil.showToast(e.getMsg());
                }
            });
        } else {
            // Same handling as the course branch, but against the book category endpoint.
            NetworkManager.getInstance().bookClassify(lifecycleDestroy(), new ResultSubscriber<List<ClassifyBean>>(mContext) {
                @Override
                public void onNext(@NonNull List<ClassifyBean> classifyBeans1) {
                    if (Util.notEmpty(classifyBeans1)) {
                        classifyBeans.clear();
                        classifyBeans.addAll(classifyBeans1);
                        FanDengProductClassifyActivity.this.initTabFragments();
                    }
                }

                @Override
                protected void onError(ResultException e) {
                    ToastUtil.showToast(e.getMsg());
                }
            });
        }
    }



    /**
     * Builds pages and titles in one pass over classifyBeans so their indices match: for example,
     * the third category's name is title 2 and its fragment is page 2.
     */
    private void initTabFragments() {


        final ArrayList<String> tabTitle = new ArrayList<>();
        for (ClassifyBean classifyBean : classifyBeans) {
            tabTitle.add(classifyBean.name);
            mTagFragments.add(FanDengTabFragment.newInstance(classifyBean.id, product_type));
        }
        mTabAdapter = new TabAdapter(mTagFragments, tabTitle, getSupportFragmentManager());
        vpShopContent.setAdapter(mTabAdapter);
        // A limit equal to the page count keeps every other category page in memory, so swiping
        // back does not recreate a fragment and reload its list.
        vpShopContent.setOffscreenPageLimit(mTagFragments.size());

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // The count comes from classifyBeans while the titles come from tabTitle; both
                // have the same size because tabTitle was filled from classifyBeans just above.
                return classifyBeans == null ? 0 : classifyBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF4C87F1"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setText(tabTitle.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.getPaint().setFakeBoldText(false);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured as final, so tapping a title jumps the pager straight
                        // to that category's page.
                        vpShopContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below instead of at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UiUtils.dip2Px(4));
                indicator.setLineWidth(UiUtils.dip2Px(20));
                indicator.setColors(Color.parseColor("#FF4C87F1"));
                indicator.setXOffset(UiUtils.dip2Px(25));
                indicator.setRoundRadius(UiUtils.dip2Px(2));
                return indicator;
            }


        });
        tabShopSort.setNavigator(commonNavigator);

        // Forwards the pager's scroll and page-selected events to the indicator, so swiping pages
        // moves the underline and changes the highlighted title.
        ViewPagerHelper.bind(tabShopSort, vpShopContent);
    }

    /**
     * Required by FanDengRecycleAdapter.GetBookOrCourse; the body is empty, so the callback has no
     * effect on this screen.
     */
    @Override
    public void getBookOrCourse(int type) {

    }
}
