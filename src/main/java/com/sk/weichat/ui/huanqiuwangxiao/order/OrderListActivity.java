/*
 * Shows a user's orders in three swipeable pages, all, pending payment and paid, each an
 * OrderTabFragment created with a status id. A MagicIndicator tab strip above the ViewPager shows
 * the titles and an underline; tapping a title switches the page, and ViewPagerHelper keeps the
 * strip in step while swiping. The ids list and the tabTitle list are matched by index and must
 * stay the same length and order.
 */
package com.sk.weichat.ui.huanqiuwangxiao.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.sk.weichat.R;
import com.sk.weichat.index.adapter.TabAdapter;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.UiUtils;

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

public class OrderListActivity extends StackActivity {

    private String product_type;

    private MagicIndicator tabShopSort;
    private List<Fragment> mTagFragments = new ArrayList<>();
    private TabAdapter mTabAdapter;
    private ViewPager vpShopContent;
    /**
     * ids.get(i) is the status passed to the fragment on page i, whose title is tabTitle.get(i).
     * Both lists are built as anonymous ArrayList subclasses with an instance initializer.
     */
    private List<String> ids = new ArrayList<String>() {{
        add("");
        add("1");
        add("2");
    }};
    ArrayList<String> tabTitle = new ArrayList<String>() {{
        add("全部");
        add("待付款");
        add("已付款");
    }};
    private LinearLayout llTopShop;
    private LinearLayout llShopTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_huanqiuwangxiao_classify);
        product_type = getIntent().getStringExtra("PRODUCT_TYPE");
        initView();
    }

    private void initView() {
        llTopShop = findViewById(R.id.ll_top_shop);
        llShopTag = findViewById(R.id.ll_shop_tag);
        tabShopSort = findViewById(R.id.tab_shop_sort);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vpShopContent = findViewById(R.id.vp_shop_content);
        initTabFragments();
    }


    private void initTabFragments() {
        // Fragments are added in ids order, and that order fixes page positions 0 to 2.
        for (String id : ids) {
            mTagFragments.add(OrderTabFragment.newInstance(id));
        }

        mTabAdapter = new TabAdapter(mTagFragments, tabTitle, getSupportFragmentManager());
        vpShopContent.setAdapter(mTabAdapter);
        // 设置viewpage缓存项目
        vpShopContent.setOffscreenPageLimit(mTagFragments.size());


        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode shares the strip's width among the titles instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must equal the pager's page count, and it does because both come from lists of
                // three.
                return tabTitle == null ? 0 : tabTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF4C87F1"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setText(tabTitle.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.getPaint().setFakeBoldText(false);
                // A tap only moves the pager; the strip's selection follows through the
                // ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpShopContent.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives a fixed 20dp line. A 2dp radius on a 4dp-high line rounds its
                // ends fully.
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
        // Binding comes after setNavigator so pager scroll and page changes are passed on to that
        // navigator.
        ViewPagerHelper.bind(tabShopSort, vpShopContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
