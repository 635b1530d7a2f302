/*
 * Builds the information home screen: a looping image banner with a row of indicator lines, and a
 * tabbed pager with one InfoChildFragment per tag. loadData resets the banner list, adapter and
 * page listener, then requests the banner data with the user's work id. On success it refills the
 * shared banner list, rebuilds the indicator row, marks the line for the current page and
 * reattaches the adapter. It then builds the tab pager and its MagicIndicator navigator from the
 * returned tag list. The indicator row's view tag remembers which line is visible, so switching
 * pages hides the old line and shows the new one.
 */
package com.sk.weichat.index.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.adapter.BasePageAdapter;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.index.adapter.TabAdapter;
import com.sk.weichat.index.model.InfoBean;
import com.sk.weichat.index.widget.InfoTitleView;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.net.BaseObserver;
import com.sk.weichat.net.BaseReponse;
import com.sk.weichat.net.ObservableTransformer;
import com.sk.weichat.network.Util;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class InfoFragment extends BaseFragment {


    @BindView(R.id.tab_tag)
    MagicIndicator mTagTab;
    @BindView(R.id.vp_info)
    ViewPager mViewPager;
    @BindView(R.id.loopViewPagerForInfo)
    ViewPager loopViewPagerForInfo;
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;
    private LoopViewPagerAdapter adapter;
    /**
     * One child fragment per tag, appended by initTabAdapter and shared with the tab adapter.
     */
    private List<Fragment> mInfoChildFragments = new ArrayList<>();
    private TabAdapter mTabAdapter;
    /**
     * The same list instance is given to LoopViewPagerAdapter; initView replaces both together, so
     * filling this list is what the adapter displays.
     */
    private ArrayList<InfoBean.PicListBean> picListBeans;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_info_new;
    }


    /**
     * Sets up the banner list and page listener once before any data is loaded; loadData repeats
     * this setup on each load.
     */
    @Override
    public void initData() {
        super.initData();
        initView();
    }

    @Override
    protected void loadData() {
        initView();
        showLoading();
        loadDatas();
    }

    /**
     * Builds a fresh list and adapter, and removes earlier page listeners so that repeated calls
     * do not stack duplicate listeners.
     */
    private void initView() {
        picListBeans = new ArrayList<>();
        adapter = new LoopViewPagerAdapter(picListBeans);
        loopViewPagerForInfo.clearOnPageChangeListeners();
        loopViewPagerForInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The emptiness check guards the modulo below against division by zero.
                if (Util.notEmpty(picListBeans)) {
                    // Maps the loop pager's virtual position to a banner index: with 5 images,
                    // position 12 gives 12 % 5 = 2.
                    int pos = position % picListBeans.size();
                    // Skips the update if the indicator row has fewer children than the computed
                    // index.
                    if (pos < llIndicator.getChildCount()) {
                        ImageView ivLine = (ImageView) llIndicator.getChildAt(pos).findViewById(R.id.ivInvalidLine);
                        setIndicatorLineTag(llIndicator, ivLine);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Hides the line stored in the row's tag, shows the given line and stores that line as the new
     * tag, so only one line is visible at a time.
     */
    private void setIndicatorLineTag(LinearLayout linearLayout, ImageView ivInvalid) {
        View lastValidLine = (View) linearLayout.getTag();
        if (lastValidLine != null) {
            lastValidLine.setVisibility(View.GONE);
        }
        ivInvalid.setVisibility(View.VISIBLE);
        linearLayout.setTag(ivInvalid);
    }

    private void loadDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", "");
        params.put("workId", CoreManager.getSelf(getActivity()).getWorkId());
        ObservableTransformer.apply(MyApplication.getInstance().netService.getInfoBanner(params)).subscribe(new BaseObserver<BaseReponse<InfoBean>>() {
            @Override
            public void onSuccess(BaseReponse<InfoBean> reponse) {
                if (reponse != null) {
                    InfoBean infoBean = reponse.getData();
                    if (infoBean != null) {
                        // The list is cleared before it is refilled, and the adapter sees the
                        // change because it holds this same list.
                        picListBeans.clear();
                        List<InfoBean.PicListBean> picListBeanList = infoBean.getPicList();
                        if (Util.notEmpty(picListBeanList)) {
                            picListBeans.addAll(picListBeanList);
                            //轮播图小圆点指示器
                            setIndicatorLine(llIndicator, picListBeans.size());
                            //数据变动时 修改指示器
                            int pos = loopViewPagerForInfo.getCurrentItem() % picListBeans.size();
                            // Re-marks the indicator for whatever page the pager is on now, since
                            // the row was just rebuilt with every line in its default state.
                            if (pos < llIndicator.getChildCount()) {
                                ImageView ivLine = (ImageView) llIndicator.getChildAt(pos).findViewById(R.id.ivInvalidLine);
                                setIndicatorLineTag(llIndicator, ivLine);
                            }
                            //redisplay icon_banner on ViewPage
                            loopViewPagerForInfo.setAdapter(adapter);
                            // The adapter is attached only after the list has items, because its
                            // item creation takes a modulo by the list size.
                            adapter.notifyDataSetChanged();

                        }
                        // The tag list is read even when there are no banner images.
                        List<InfoBean.GlobalTagsListBean> tagsListBeans = infoBean.getGlobalTagsList();
                        Log.e("InfoFragment", "资讯数据加载成功");
                        if (tagsListBeans != null) {
                            initTabAdapter(tagsListBeans);
                        }
                    }
                }
                // The loading indicator is closed both here and in onError, whatever the response
                // contained.
                closeLoading();
            }

            @Override
            public void onError(int code, BaseReponse<InfoBean> reponse) {
                super.onError(code, reponse);
                closeLoading();
                if (reponse != null && !TextUtils.isEmpty(reponse.getMsg())) {
                    ToastUtil.showToast(getActivity(), reponse.getMsg());
                }
            }
        });
    }

    /**
     * Rebuilds the row from scratch with one inflated indicator item per banner image.
     */
    private void setIndicatorLine(LinearLayout linearLayout, int size) {
        linearLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View item = inflater.inflate(R.layout.ll_home_indicator, null);
            linearLayout.addView(item);
        }
    }

    /**
     * Turns each tag into a tab title and a child fragment built from the tag's id. The offscreen
     * limit equals the number of fragments, so every tab page is kept alive once created.
     * ViewPagerHelper.bind links the title strip to the pager's scrolling.
     */
    public void initTabAdapter(List<InfoBean.GlobalTagsListBean> tagsListBeans) {
        List<String> tabsID = new ArrayList<>();
        for (int i = 0; i < tagsListBeans.size(); i++) {
            tabsID.add(tagsListBeans.get(i).getTagName());
            mInfoChildFragments.add(InfoChildFragment.newInstance(tagsListBeans.get(i).getId()));
        }
        mTabAdapter = new TabAdapter(mInfoChildFragments, tabsID, getChildFragmentManager());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOffscreenPageLimit(mInfoChildFragments.size());
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tagsListBeans == null ? 0 : tagsListBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                InfoTitleView commonPagerTitleView = new InfoTitleView(context);
                commonPagerTitleView.setSelectedColor(Color.parseColor("#162B56"));
                commonPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                commonPagerTitleView.setText(tabsID.get(index));
                commonPagerTitleView.setTextSize(15);
                // Tapping a title switches the pager to that tab's index.
                commonPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the underline is drawn at the fixed 25dp width set below rather
                // than spanning the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UiUtils.dip2Px(2));
                linePagerIndicator.setLineWidth(UiUtils.dip2Px(25));
                linePagerIndicator.setColors(Color.parseColor("#162B56"));
                linePagerIndicator.setXOffset(UiUtils.dip2Px(25));
                return linePagerIndicator;
            }
        });
        mTagTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTagTab, mViewPager);
    }

    /**
     * Pager adapter for the looping banner. getCount returns 0 for a null list, 1 for a single
     * item and Integer.MAX_VALUE otherwise, which lets the user keep swiping. Each virtual
     * position is reduced modulo the list size.
     */
    class LoopViewPagerAdapter extends BasePageAdapter {
        private List<InfoBean.PicListBean> listItem;

        public LoopViewPagerAdapter(List<InfoBean.PicListBean> listItem) {
            this.listItem = listItem;
        }

        @Override
        public int getCount() {
            return listItem == null ? 0 : listItem.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflates a fresh item view for each position, loads its image with Glide using 8dp
            // rounded corners and a cross-fade, and adds the view to the container.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.list_loop_item, null);
            ImageView imageView = view.findViewById(R.id.ivImageView);
            final InfoBean.PicListBean picListBean;
            // With 3 images, virtual position 7 shows image 7 % 3 = 1.
            int pos = position % listItem.size();
            picListBean = listItem.get(pos);
            RequestBuilder<Drawable> load = Glide
                    .with(mActivity)
                    .load(picListBean.getPicUrl());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.default_gray)
                    .error(R.drawable.image_download_fail_icon)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            load.apply(requestOptions.transform(new RoundedCorners(UiUtils.dip2Px(8))))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with an empty link does nothing; otherwise it opens the link in
                    // WebViewActivity.
                    if (TextUtils.isEmpty(picListBean.getLinkUrl())) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", picListBean.getLinkUrl());
                    Objects.requireNonNull(getActivity()).startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // instantiateItem returns the inflated view itself, so that view is what gets removed
            // here and matched by identity in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
