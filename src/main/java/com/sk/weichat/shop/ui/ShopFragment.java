/*
 * Hosts the shop screen: a header with search, cart and a category button, and a ViewPager with
 * one goods-list page per product category. initView wires the clicks and the status-bar padding.
 * initData then fetches the categories, builds the tab titles and indicator, and fills the page
 * fragments in that order. A pop-up grid of the same categories shares selectPosition and
 * categoryBeanList with the pager and the tab strip. Picking a category in any of the three moves
 * the others to the same position.
 */
package com.sk.weichat.shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sk.weichat.R;
import com.sk.weichat.base.BasePresenter;
import com.sk.weichat.index.adapter.TabAdapter;
import com.sk.weichat.index.widget.ShopTitleView;
import com.sk.weichat.info.base.BaseFragment;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.shop.GotoWebUtils;
import com.sk.weichat.shop.bean.GoWebBean;
import com.sk.weichat.shop.bean.GoodsCategoryBean;
import com.sk.weichat.shop.widget.CustomPopupWindow;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.BaseRecAdapter;
import com.sk.weichat.ui.base.BaseRecViewHolder;
import com.sk.weichat.util.ScreenUtil;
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

/**
 *  商城页面
 */
public class ShopFragment extends BaseFragment {
    private static final String TAG = "ShopFragment";
    @BindView(R.id.tab_shop_sort)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_shop_content)
    ViewPager mViewPager;
    @BindView(R.id.tv_search)
    TextView tv_search;//搜索框
    @BindView(R.id.tv_sort)
    TextView tv_sort;//分类
    @BindView(R.id.iv_shop_car)
    ImageView iv_shop_car;//购物车
    @BindView(R.id.ll_top_shop)
    LinearLayout ll_top_shop;//头部layout
    @BindView(R.id.ll_shop_tag)
    LinearLayout ll_shop_tag;//分类标签layout
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;//分类按钮layout
    @BindView(R.id.img_sort)
    ImageView img_sort;//分类图标
    private TabAdapter mTabAdapter;
    /**
     * Passed by reference to TabAdapter in initTabFragments and only filled afterwards in
     * loadTagFragments, so the adapter sees the pages once it is notified.
     */
    private List<Fragment> mTagFragments = new ArrayList<>();
    /**
     * Category list shared by the tabs, the pop-up grid and the selection logic; an index in it is
     * also the pager page index.
     */
    private List<GoodsCategoryBean> categoryBeanList = new ArrayList<>();
    private CustomPopupWindow sortPopupwindow;
    private SortAdapter sortAdapter;
    /**
     * Id of the current category, handed to the search screen; it stays null until the first
     * category load succeeds.
     */
    private String categoryId;
    /**
     * Index of the selected category, written by pager swipes, tab clicks and pop-up clicks, and
     * read by SortAdapter to highlight one cell.
     */
    private int selectPosition = 0;

    @Override
    protected void loadData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Search opens with whatever categoryId is current at click time, so results follow the
        // selected tab.
        tv_search.setOnClickListener(v -> startActivity(SearchGoodsActivity.getInstance(getActivity(), categoryId)));
        iv_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//购物车
                // Asks GotoWebUtils for a web URL and, in its callback, opens the returned jump
                // URL in a web page.
                new GotoWebUtils(getContext(), "", "2",
                        (GoWebBean webBean) -> IntentUtils.jumpWeb(getContext(), webBean.getJumpUrl())).getWebUrl();
            }
        });
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category pop-up opens only after at least one category has loaded; before
                // that the button does nothing.
                if (categoryBeanList != null && categoryBeanList.size() > 0) {
                    // The pop-up is built lazily on first use and reused later; each click then
                    // drops it below the tag row.
                    if (sortPopupwindow == null) {
                        showShopPopupwindow(categoryBeanList);
                    }
                    sortPopupwindow.showAsDropDown(ll_shop_tag);
                }
            }
        });
        // Posted so the padding is set after the header view is attached, when the activity can be
        // queried.
        ll_top_shop.post(new Runnable() {

            @Override
            public void run() {
                // On API 21 and above the header is pushed down by the status-bar height, so its
                // content starts below the bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int statusBarHeight = 0;
                    if (getActivity() != null) {
                        statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
                    }
                    // When no activity is attached or the lookup returns zero or less, a fixed 85
                    // pixels is used instead.
                    if (statusBarHeight <= 0) {
                        statusBarHeight = 85;
                    }
                    ll_top_shop.setPadding(0, statusBarHeight, 0, 0);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The request is tied to lifecycleDestroy(), so its result is bound to this fragment's
        // lifetime.
        NetworkManager.getInstance().findCategory(lifecycleDestroy(), new ResultSubscriber<List<GoodsCategoryBean>>() {
            @Override
            public void onNext(@NonNull List<GoodsCategoryBean> goodsCategoryBeans) {
                // An empty or null result leaves the current tabs and pages unchanged.
                if (Util.notEmpty(goodsCategoryBeans)) {
                    if (categoryBeanList != null && categoryBeanList.size() > 0) {
                        categoryBeanList.clear();
                    }
                    categoryBeanList.addAll(goodsCategoryBeans);
                    // The first category becomes the current one, matching the pager's initial
                    // page 0.
                    categoryId = categoryBeanList.get(0).getCategoryId();
                    // Tabs must be built before pages, because loadTagFragments notifies the
                    // adapter that initTabFragments creates.
                    initTabFragments(categoryBeanList);
                    loadTagFragments(categoryBeanList);
                }
            }

            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }
        });
    }

    private void initTabFragments(List<GoodsCategoryBean> list) {
        final List<String> tabs = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            tabs.add(list.get(i).getCategoryName());
        }
        mTabAdapter = new TabAdapter(mTagFragments, tabs, getChildFragmentManager());
        mViewPager.setAdapter(mTabAdapter);
        // Keeps every category page alive, so switching tabs does not reload a goods list.
        mViewPager.setOffscreenPageLimit(list.size());//设置ViewPager预加载
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and programmatic page changes both pass through here, keeping
                // selectPosition, categoryId, the pop-up highlight and the tab strip in step.
                selectPosition = position;
                setSortAdapternotifyDataSetChanged(position);
                magicIndicator.getNavigator().onPageSelected(selectPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置指示器，位置
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Tab count and titles come from the tabs list captured here, one per category, in server
        // order.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ShopTitleView clipPagerTitleView = new ShopTitleView(context);
                clipPagerTitleView.setText(tabs.get(index));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#162B56"));
                clipPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                clipPagerTitleView.setTextSize(15);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    // A tab click moves the pager and records the choice at once, without waiting
                    // for the pager callback.
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        selectPosition = index;
                        setSortAdapternotifyDataSetChanged(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 gives the line a fixed width, set below to 25dp, rather than the title
                // width.
                indicator.setMode(2);//指示器宽度固定为设置的线宽
                indicator.setLineHeight(UiUtils.dip2Px(2));
                indicator.setColors(Color.parseColor("#162B56"));
                indicator.setXOffset(UiUtils.dip2Px(25));
                indicator.setLineWidth(UiUtils.dip2Px(25));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // 绑定ViewPager
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Adds one GoodsListFragment per category, in list order, so page i shows the goods of
     * category i.
     */
    protected void loadTagFragments(List<GoodsCategoryBean> list) {
        for (int i = 0; i < list.size(); i++) {
            GoodsCategoryBean item = list.get(i);
            mTagFragments.add(GoodsListFragment.newInstance(item.getCategoryId()));
        }
        mTabAdapter.notifyDataSetChanged();//数据填充完成更新数据
    }

    /**
     * 显示分类选项的popupwindow
     *
     * @param list
     */
    private void showShopPopupwindow(final List<GoodsCategoryBean> list) {
        // Reuses an existing pop-up that is hidden by just showing it again.
        if (sortPopupwindow != null && !sortPopupwindow.isShowing()) {
            sortPopupwindow.showAsDropDown(ll_shop_tag);
            return;
        }
        View view = View.inflate(getContext(), R.layout.pop_shop_sort_layout, null);
        sortPopupwindow = new CustomPopupWindow(view,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Outside-touchable, focusable and a background drawable let outside touches and the back
        // key close the window.
        sortPopupwindow.setOutsideTouchable(true);
        sortPopupwindow.setFocusable(true);
        sortPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout ll_pop = view.findViewById(R.id.pop_shop_sort);
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//隐藏弹窗
                dismissPopupwindow();
            }
        });
        RecyclerView rv_sort = view.findViewById(R.id.rv_shop_sort);
        rv_sort.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Four columns with 15dp between rows and columns, matching the GridLayoutManager span
        // count.
        rv_sort.addItemDecoration(new GridSpaceItemDecoration(4, UiUtils.dip2Px(15), UiUtils.dip2Px(15)));
        sortAdapter = new SortAdapter(list);
        rv_sort.setAdapter(sortAdapter);
        sortPopupwindow.setContentView(view);
        sortPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopupwindow();
            }
        });
    }

    /**
     * Records the category at position as current and, once the pop-up grid exists, marks it
     * selected and redraws the grid.
     */
    private void setSortAdapternotifyDataSetChanged(int position) {
        // Position must be a valid index into categoryBeanList, which holds as long as pages and
        // tabs are built from that list.
        categoryId = categoryBeanList.get(position).getCategoryId();
        if (sortAdapter != null) {
            categoryBeanList.get(position).setSelect(true);
            sortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏弹窗
     */
    private void dismissPopupwindow() {
        // Safe to call when the pop-up was never built or is already hidden; it is also called
        // from the dismiss listener, when isShowing is already false.
        if (sortPopupwindow != null && sortPopupwindow.isShowing()) {
            sortPopupwindow.dismiss();
        }
    }

    /**
     * 分类选项的适配器
     */
    private class SortAdapter extends BaseRecAdapter<GoodsCategoryBean, SortViewHolder> {

        public SortAdapter(List<GoodsCategoryBean> list) {
            super(list);
        }

        @Override
        public void onHolder(SortViewHolder holder, GoodsCategoryBean bean, int position) {
            // Names longer than four characters are cut to their first four: "ABCDEF" shows as
            // "ABCD"; null, empty or shorter names show unchanged.
            if (!TextUtils.isEmpty(bean.getCategoryName()) && bean.getCategoryName().length() > 4) {
                holder.tv_sort_tag.setText(bean.getCategoryName().substring(0, 4));
            } else {
                holder.tv_sort_tag.setText(bean.getCategoryName());
            }
            // Highlight depends only on selectPosition, and each bind rewrites the bean's select
            // flag to match, so exactly one visible cell is selected.
            if (position == selectPosition) {
                bean.setSelect(true);
                holder.tv_sort_tag.setSelected(true);
                holder.tv_sort_tag.setBackgroundResource(R.drawable.shape_basic_4_corner);
            } else {
                bean.setSelect(false);
                holder.tv_sort_tag.setSelected(false);
                holder.tv_sort_tag.setBackgroundResource(R.mipmap.icon_pop_sort_bg);
            }
            holder.tv_sort_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the pop-up, stores the pick and redraws the grid, then moves the
                    // pager and tab strip. If the page changes, the pager listener also updates
                    // categoryId.
                    dismissPopupwindow();
                    selectPosition = position;
                    bean.setSelect(true);
                    notifyDataSetChanged();
                    mViewPager.setCurrentItem(selectPosition);
                    magicIndicator.getNavigator().onPageSelected(selectPosition);
                }
            });
        }

        @Override
        public SortViewHolder onCreateHolder() {
            return new SortViewHolder(getViewByRes(R.layout.item_pop_shop_sort));
        }
    }

    /**
     * Holds the single text cell of a pop-up grid item.
     */
    private class SortViewHolder extends BaseRecViewHolder {
        public TextView tv_sort_tag;

        public SortViewHolder(View itemView) {
            super(itemView);
            tv_sort_tag = itemView.findViewById(R.id.tv_sort_tag);
        }
    }

    /**
     * 设置RecyclerView 表格ItemDecoration
     */
    public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpanCount;
        private int mRowSpacing;//行距
        private int mColumnSpacing;//列距

        public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
            this.mSpanCount = spanCount;
            this.mRowSpacing = rowSpacing;
            this.mColumnSpacing = columnSpacing;
        }

        @Override
        public void getItemOffsets(@android.support.annotation.NonNull Rect outRect,
                @android.support.annotation.NonNull View view,
                @android.support.annotation.NonNull RecyclerView parent,
                @android.support.annotation.NonNull RecyclerView.State state) {
            // Column is derived from the adapter position, so the layout assumes every item spans
            // one column.
            int position = parent.getChildAdapterPosition(view);
            int column = position % mSpanCount;

            // Example with 4 columns and 40px spacing: column 0 gets left 0 and right 30, column 1
            // gets 10 and 20, column 2 gets 20 and 10, and column 3 gets 30 and 0. Each cell loses
            // 30px, and the gap between neighbours is always 40px.
            outRect.left = column * mColumnSpacing / mSpanCount;
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
            // Positions 0 to spanCount-1 form the first row, which gets no top gap.
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing;
            }
        }
    }
}
