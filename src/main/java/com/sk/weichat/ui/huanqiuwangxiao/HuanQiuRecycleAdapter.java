/*
 * Fills one RecyclerView with a run of header rows followed by a list of course products.
 * Positions below listHeader.size() are header rows, whose view type is the itemType carried by
 * each FanDengHomeBean. Every later position maps to productList at position minus the header
 * count, and that bean's flags choose a product, underline or empty row. Header rows hold nested
 * widgets: a looping image carousel with a line indicator, a horizontal strip of shortcut tiles,
 * and a MagicIndicator tab bar. Tab clicks report the tab code back to the hosting Context through
 * GetDataById, so that Context must implement the interface; product rows open a detail screen
 * with their bean.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.adapter.BasePageAdapter;
import com.sk.weichat.bean.FanDengHomeBean;
import com.sk.weichat.bean.ItemListBean;
import com.sk.weichat.bean.ProductClassBean;
import com.sk.weichat.info.util.GlideUtils;
import com.sk.weichat.network.Util;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.huanqiuwangxiao.order.OrderListActivity;
import com.sk.weichat.ui.huanqiuwangxiao.study.StudyCenterActivity;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.view.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Header and product lists are held by reference, not copied, so changes the caller makes to them
 * show up on the next refresh.
 */
public class HuanQiuRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private  Context mContext;
    public static final String PRODUCT_BOOK_BEAN_DA_TA = "ProductBookBeanDaTa";
    /**
     * Values 0 to 3 must match the itemType values the header beans carry, because getItemViewType
     * returns itemType unchanged; 99, 100 and 200 are only produced for product positions.
     */
    private static final int TYPE_LOOP = 0;//轮播器
    private static final int TYPE_SPLIT = 1;//中间分界带图文
    private static final int TYPE_BANNER = 2;//培训动态
    private static final int TYPE_TAB = 3; // 导航按钮
    private static final int TYPE_PRODUCT = 99;
    private static final int TYPE_EMPTY = 100;
    private static final int TYPE_UNDERLINE = 200;
    /**
     * Prefix read from preferences under the key headImg and prepended to header image paths: the
     * carousel background, the split tiles and the carousel pages.
     */
    String pre=PreferenceUtils.getString(mContext,"headImg");
    public static final String YEAR_CARD_CONNECTION = "YEAR-CARD-CONNECTION";
    private final LayoutInflater mLayoutInflater;
    private String TAG = "TrainRecycleAdapter";
    private List<FanDengHomeBean> listHeader;
    private List<ProductClassBean> productList;
    private List<String> tabs = new ArrayList<>();
    private boolean IsVip;
    private String nickName;
    private String vipDate;
    private String bannerLinkUrl;
    private int screenWidth = ScreenUtil.getScreenWidth();

    /**
     * Taken from the constructor's Context; TabViewHolder calls it with the code of a tapped tab.
     */
    GetDataById mGetDataById;

    /**
     * Callback the hosting Context must implement; it receives the code of the tab the user taps.
     */
    interface GetDataById {
        void getDataById(String productId);
    }


    /**
     * 构造器
     */
    public HuanQiuRecycleAdapter(Context context, List<FanDengHomeBean> listHeader, List<ProductClassBean> list) {
        this.mContext = context;

        // The cast requires the Context to implement GetDataById; any other Context throws
        // ClassCastException here, at construction.
        this.mGetDataById = (GetDataById) context;
        this.listHeader = listHeader;
        this.productList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置本地缓存中的轮播器标识
     */
    public void setBannerStatus(boolean isVip, String nickName, String vipDate) {
        // Only stores the values; nothing is refreshed, so rows already on screen stay as they
        // were bound.
        IsVip = isVip;
        this.nickName = nickName;
        this.vipDate = vipDate;
    }

    /**
     * 改变产品列表
     */
    public void replaceProductList(List<ProductClassBean> productList) {
        // The list is taken by reference and every row, headers included, is rebound; the header
        // count is unchanged, so product positions still start at listHeader.size().
        this.productList = productList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Headers take positions 0 to listHeader.size()-1 and return their own itemType. Example:
        // with 3 headers, position 2 returns the third header's itemType, and position 5 falls
        // through to productList index 2.
        if (!isListEmpty(listHeader) && position < listHeader.size()) {
            return listHeader.get(position).itemType;
        } else {
            if (Util.notEmpty(productList)) {
                // Underline is checked before empty, so a product with both flags set shows as an
                // underline row; a product with neither flag is a normal product row.
                boolean underline = productList.get(position - listHeader.size()).isUnderLine;
                boolean empty = productList.get(position - listHeader.size()).isEmpty;
                if (underline) {
                    return TYPE_UNDERLINE;
                } else if (empty) {
                    return TYPE_EMPTY;
                }
            }
            return TYPE_PRODUCT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // TYPE_UNDERLINE and TYPE_EMPTY reuse ProductViewViewHolder with other layouts, and
        // onBindViewHolder leaves them unbound, so they show only their static layout.
        switch (viewType) {
            case TYPE_LOOP:
                viewHolder = new BannerViewHolder(mLayoutInflater.inflate(R.layout.fandeng_banner_viewpager, viewGroup, false));//循环器
                break;
            case TYPE_SPLIT:
                // Layouts inflated with a null parent do not get their root layout_ attributes
                // applied, unlike those inflated against viewGroup.
                viewHolder = new SplitHolder(mLayoutInflater.inflate(R.layout.fandeng_split, null));//中间分界带图文
                break;
            case TYPE_BANNER:
                viewHolder = new TypeBannerHolder(mLayoutInflater.inflate(R.layout.line, null));//年卡
                break;
            case TYPE_TAB:
                viewHolder = new TabViewHolder(mLayoutInflater.inflate(R.layout.tab_fandeng, null));//导航
                break;
            case TYPE_PRODUCT:
                viewHolder = new ProductViewViewHolder(mLayoutInflater.inflate(R.layout.product_huanqiu_course_item, viewGroup, false));
                break;//产品
            case TYPE_UNDERLINE:
                viewHolder = new ProductViewViewHolder(mLayoutInflater.inflate(R.layout.product_book_item_underline, null));//下划线
                break;
            case TYPE_EMPTY:
                viewHolder = new ProductViewViewHolder(mLayoutInflater.inflate(R.layout.item_empty, null));//空布局
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position rather than read from the holder, so it matches
        // getItemViewType as long as the data has not changed between create and bind.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_LOOP:
                BannerViewHolder bannerHolder = (BannerViewHolder) viewHolder;
                // Header rows index listHeader directly by position because headers come first.
                GlideUtil.GlideNormal(mContext,pre+listHeader.get(position).backgroundImage,bannerHolder.ivBag);
                bannerHolder.setData(listHeader.get(position).carouselList);
                break;
            case TYPE_TAB:
                TabViewHolder tabViewHolder = (TabViewHolder) viewHolder;
                // Refills the tab titles from this header bean on every bind.
                tabViewHolder.setItemListBean(listHeader.get(position));
                break;
            case TYPE_SPLIT:
                initSplitHolder((SplitHolder) viewHolder, position);
                break;
            case TYPE_PRODUCT:
                initProductViewViewHolder((ProductViewViewHolder) viewHolder, position);
                break;
            case TYPE_BANNER:
                initTypeBannerHolder((TypeBannerHolder) viewHolder, position);
                break;
            default:
                break;
        }
    }

    private void initProductViewViewHolder(ProductViewViewHolder holder, int position) {
        // Subtracting the header count turns the adapter position into a productList index.
        ProductClassBean productBean = productList.get(position - listHeader.size());
        holder.tvClassName.setText(productBean.title);
        holder.tvClassTag.setText(productBean.categoryName);
        holder.tvNumberOfCourses.setText("共"+productBean.lessonNum+"次课");
        // The currency sign is drawn at 80% of the text size, followed by minPrice at full size.
        holder.tvCoursePrice.setText(SpannableStringUtils.getBuilder("")
                .append("¥").setProportion(0.8f)
                .append(productBean.minPrice).create());
        // Holders are recycled, so all three slots are hidden first and shown again only for
        // teachers that exist. Teachers past the third are not shown, and teachers must not be
        // null.
        holder.llImage01.setVisibility(View.INVISIBLE);
        holder.llImage02.setVisibility(View.INVISIBLE);
        holder.llImage03.setVisibility(View.INVISIBLE);
        for (int j = 0; j < productBean.teachers.size(); j++) {
            ProductClassBean.Teachers teachers = productBean.teachers.get(j);
            if (j==0) {
                holder.llImage01.setVisibility(View.VISIBLE);
                holder.tvTeacherName01.setText(teachers.teacherName);
                // Teacher avatars are loaded from headAddr as given, without the pre prefix used
                // for header images.
                GlideUtils.load(mContext, teachers.headAddr, holder.ivAvatar01);
            }
            if (j==1) {
                holder.llImage02.setVisibility(View.VISIBLE);
                holder.tvTeacherName02.setText(teachers.teacherName);
                GlideUtils.load(mContext, teachers.headAddr, holder.ivAvatar02);
            }
            if (j==2) {
                holder.llImage03.setVisibility(View.VISIBLE);
                holder.tvTeacherName03.setText(teachers.teacherName);
                GlideUtils.load(mContext, teachers.headAddr, holder.ivAvatar03);
            }
        }



        // A new listener is set on every bind, so the click always opens the bean currently bound
        // to this recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, ClassDetailsActivity.class);
                // putExtra with a bean compiles only against its Serializable or Parcelable
                // overload, so ProductClassBean is passed as one of those under the key DATA.
                intent.putExtra("DATA",productBean);
                mContext.startActivity(intent);
            }
        });


    }
    @Override
    public int getItemCount() {
        // Header rows plus product rows; both lists must be non-null here.
        return listHeader.size() + productList.size();
    }

    /**
     * True for null or zero-size lists.
     */
    private Boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * 中间分界带图文
     */
    private void initSplitHolder(SplitHolder holder, int position) {
        FanDengHomeBean fanDengHomeBean = listHeader.get(position);
        // A new BaseQuickAdapter over fixedList is built on every bind, replacing any adapter left
        // on the recycled RecyclerView.
        holder.rvSplit.setAdapter(new BaseQuickAdapter<ItemListBean, BaseViewHolder>(R.layout.ll_fandeng_split_child_item, fanDengHomeBean.fixedList) {
            @Override
            protected void convert(BaseViewHolder helper, ItemListBean item) {
                ImageView imageView = helper.getView(R.id.ivSplit);
              GlideUtil.GlideNormal(mContext,pre+item.picUrl,imageView);
                //设置图片宽高
                int imageSizeWith = (int) (ScreenUtil.getScreenWidth(mContext) * 1f / fanDengHomeBean.fixedList.size());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = imageSizeWith;
                layoutParams.height = (int) (imageSizeWith * 1f * 66 / 125);
                layoutParams.topMargin = UiUtils.dip2Px(20);
                layoutParams.bottomMargin = UiUtils.dip2Px(18);
                imageView.setLayoutParams(layoutParams);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The destination depends on the tile's index in fixedList: 0 opens
                        // certificate classification, 1 the study center and 2 the order list; any
                        // later tile does nothing. indexOf compares with equals, so two equal
                        // items both resolve to the first one's index.
                        if (fanDengHomeBean.fixedList.indexOf(item) == 0) {
                            Intent intent=new Intent(mContext, CertificateClassificationActivity.class);
                            mContext.startActivity(intent);
                        } else if (fanDengHomeBean.fixedList.indexOf(item) == 1) {
                            Intent intent=new Intent(mContext, StudyCenterActivity.class);
                            mContext.startActivity(intent);
                        } else if (fanDengHomeBean.fixedList.indexOf(item) == 2) {
                            Intent intent=new Intent(mContext, OrderListActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * 培训动态
     */
    private void initTypeBannerHolder(TypeBannerHolder holder, int position) {

    }

    /**
     * 导航
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        public MagicIndicator tabTitle;
        FanDengHomeBean itemListBean;

        /**
         * Navigator adapter that reads the outer tabs list, which every TabViewHolder of this
         * adapter shares.
         */
        private final CommonNavigatorAdapter adapter;
        public void setItemListBean(FanDengHomeBean itemListBean) {
            this.itemListBean = itemListBean;
            // tabs belongs to the outer adapter, so binding any tab row replaces the titles for
            // every tab row; a click looks up the code by the same index, so the order must follow
            // tabList.
            tabs.clear();
            for (int i = 0; i < itemListBean.tabList.size(); i++) {
                tabs.add(itemListBean.tabList.get(i).name);
            }
            adapter.notifyDataSetChanged();
        }

        public TabViewHolder(View itemView) {
            super(itemView);
            tabTitle = itemView.findViewById(R.id.tabTitle);
            ViewGroup.LayoutParams layoutParams = tabTitle.getLayoutParams();
            // The indicator is stretched to the full screen width.
            layoutParams.width = ScreenUtil.getScreenWidth(mContext);
            tabTitle.setLayoutParams(layoutParams);
            CommonNavigator commonNavigator = new CommonNavigator(mContext);
            adapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // No titles while tabs is null.
                    return tabs == null ? 0 : tabs.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    // The selected title is a darker gray than the unselected ones.
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#FF333333"));
                    simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                    simplePagerTitleView.setText(tabs.get(index));
                    simplePagerTitleView.setTextSize(15);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // No ViewPager is bound to this navigator here, so the click itself
                            // moves the selection and the indicator line.
                            commonNavigator.onPageSelected(index);
                            // Inside this anonymous listener the name resolves to the enclosing
                            // CommonNavigatorAdapter, so it refreshes the navigator titles, not
                            // the RecyclerView.
                            notifyDataSetChanged();
                            // Reports the tapped tab's code to the host; index lines up with
                            // tabList because tabs was filled from it in the same order.
                            mGetDataById.getDataById(itemListBean.tabList.get(index).code);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws the line at the fixed width set below: 20dp wide, 4dp
                    // high, with a 2dp corner radius and a 25dp x offset.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UiUtils.dip2Px(4));

                    indicator.setLineWidth(UiUtils.dip2Px(20));
                    indicator.setColors(Color.parseColor("#FF4C87F1"));
                    indicator.setXOffset(UiUtils.dip2Px(25));
                    indicator.setRoundRadius(UiUtils.dip2Px(2));


                    return indicator;
                }
            };
            commonNavigator.setAdapter(adapter);
            tabTitle.setNavigator(commonNavigator);
        }
    }

    /**
     * One holder class serves product, underline and empty rows; its views are filled in only for
     * product rows.
     */
    class ProductViewViewHolder extends RecyclerView.ViewHolder {
        private TextView tvClassName;
        private QMUIRoundButton tvClassTag;
        private TextView tvNumberOfCourses;

        private LinearLayout llImage01;
        private RoundedImageView ivAvatar01;
        private TextView tvTeacherName01;

        private LinearLayout llImage02;
        private RoundedImageView ivAvatar02;
        private TextView tvTeacherName02;

        private LinearLayout llImage03;
        private RoundedImageView ivAvatar03;
        private TextView tvTeacherName03;

        private TextView tvCoursePrice;

        public ProductViewViewHolder(View itemView) {
            super(itemView);
            this.tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            this.tvClassTag = (QMUIRoundButton) itemView.findViewById(R.id.tvClassTag);
            this.tvNumberOfCourses = (TextView) itemView.findViewById(R.id.tvNumberOfCourses);
            this.llImage01 = (LinearLayout) itemView.findViewById(R.id.llImage01);
            this.ivAvatar01 = (RoundedImageView) itemView.findViewById(R.id.ivAvatar01);
            this.tvTeacherName01 = (TextView) itemView.findViewById(R.id.tvTeacherName01);
            this.llImage02 = (LinearLayout) itemView.findViewById(R.id.llImage02);
            this.ivAvatar02 = (RoundedImageView) itemView.findViewById(R.id.ivAvatar02);
            this.tvTeacherName02 = (TextView) itemView.findViewById(R.id.tvTeacherName02);
            this.llImage03 = (LinearLayout) itemView.findViewById(R.id.llImage03);
            this.ivAvatar03 = (RoundedImageView) itemView.findViewById(R.id.ivAvatar03);
            this.tvTeacherName03 = (TextView) itemView.findViewById(R.id.tvTeacherName03);
            this.tvCoursePrice = (TextView) itemView.findViewById(R.id.tvCoursePrice);
        }
    }

    class TypeBannerHolder extends RecyclerView.ViewHolder {
        private ImageView ivBanner;
        private TextView tvBannerMsg;

        TypeBannerHolder(View inflate) {
            super(inflate);
        }
    }


    /**
     * 中部分界带图文
     */
    class SplitHolder extends RecyclerView.ViewHolder {
        RecyclerView rvSplit;

        SplitHolder(View inflate) {
            super(inflate);
            // The split layout's root view is itself the RecyclerView, so the inflated view is
            // cast directly.
            rvSplit = (RecyclerView) inflate;
            // Tiles are laid out in one horizontal row.
            rvSplit.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * 轮播图适配器
     */
    class LoopViewPagerAdapter extends BasePageAdapter {
        private Context activity;
        /**
         * The same list object as BannerViewHolder.listLoop, so that holder's setData changes the
         * pages without a new adapter.
         */
        private List<ItemListBean> listItem;

        public LoopViewPagerAdapter(Context activity, List<ItemListBean> listItem) {
            this.activity = activity;
            this.listItem = listItem;
        }

        @Override
        public int getCount() {
            // Null gives zero pages. A single image gives one page, so it does not loop. Two or
            // more give Integer.MAX_VALUE, so the pager can keep scrolling, with each position
            // wrapped onto the list by modulo.
            return listItem == null ? 0 : (listItem.size() == 1 ? 1 : Integer.MAX_VALUE);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_loop_item, null);
            ImageView ivImageView = (ImageView) view.findViewById(R.id.ivImageView);
            // With an empty list the page is still inflated and added, but it gets no image and no
            // click handler.
            if (listItem.size() > 0) {
                // Example: with 3 images, position 7 gives index 7 % 3 = 1, the second image.
                int index = position % listItem.size();
                ItemListBean pic = listItem.get(index);
                RequestBuilder<Drawable> builder = Glide.with(activity).load(pre+pic.picUrl);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_gray)// 加载中图片
                        .error(R.drawable.default_gray)// 加载失败图
                        .skipMemoryCache(false)// 是否不缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存策略
                        .priority(Priority.HIGH);// 优先级 HIGH
                // 圆角 大小为 8dp
                RoundedCorners roundedCorners = new RoundedCorners(UiUtils.dip2Px(8));
                options = options.transform(roundedCorners);
                // 加载图片到View 且有动画效果
                builder.apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(ivImageView);
                ivImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the image's linkUrl through IntentUtils.jumpWeb using the outer
                        // adapter's Context.
                        IntentUtils.jumpWeb(mContext, pic.linkUrl);
                    }
                });
            }
            // The same view is added and returned, which isViewFromObject relies on when it
            // compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned for that page.
            container.removeView(((View) object));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBag;
        /**
         * Shared with the pager adapter; the list object is never replaced, only cleared and
         * refilled.
         */
        private ArrayList<ItemListBean> listLoop;
        private LoopViewPager loopViewPagerForTrain;
        private final LoopViewPagerAdapter loopViewPagerAdapter;
        /**
         * One child per carousel image; its tag holds the indicator line shown most recently.
         */
        private LinearLayout llIndicator;

        public BannerViewHolder(View view) {
            super(view);
            this.loopViewPagerForTrain = (LoopViewPager) view.findViewById(R.id.loopViewPagerForTrain);
            this.llIndicator = (LinearLayout) view.findViewById(R.id.llIndicator);
            this.ivBag = (ImageView) view.findViewById(R.id.ivBag);
            listLoop = new ArrayList<>();
            loopViewPagerAdapter = new LoopViewPagerAdapter(mContext, listLoop);
            loopViewPagerForTrain.setAdapter(loopViewPagerAdapter);
            loopViewPagerForTrain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (Util.notEmpty(listLoop)) {
                        // Wraps the endless page index onto the image list, then shows the
                        // indicator line for that image; the bounds check skips this when the
                        // indicator children and the images are out of step.
                        int index = i % listLoop.size();
                        // 设置指示线状态
                        if (index < llIndicator.getChildCount()) {
                            View childAt = llIndicator.getChildAt(index);
                            ImageView ivInvalidLine = (ImageView) childAt.findViewById(R.id.ivInvalidLine);
                            setIndicatorLineTag(llIndicator, ivInvalidLine);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        public void setData(List<ItemListBean> list) {
            // A null or empty list is ignored, which leaves the previous images and indicators in
            // place.
            if (Util.notEmpty(list)) {
                listLoop.clear();
                listLoop.addAll(list);
                // 设置指示线显示
                setIndicatorLine(llIndicator, listLoop.size());
                // The pager may be far along its endless range, so the current item is wrapped by
                // the new list size to pick which indicator to light. Example: current item 10
                // with 4 images lights indicator 2.
                int curIndex = loopViewPagerForTrain.getCurrentItem() % list.size();
                if (curIndex < llIndicator.getChildCount()) {
                    View childAt = llIndicator.getChildAt(curIndex);
                    ImageView ivInvalidLine = (ImageView) childAt.findViewById(R.id.ivInvalidLine);
                    setIndicatorLineTag(llIndicator, ivInvalidLine);
                }
                // Called after listLoop has been refilled, so the pager redraws from the new
                // images.
                loopViewPagerAdapter.notifyDataSetChanged();
            }
        }

        private void setIndicatorLine(LinearLayout llIndicator, int listSize) {
            // Clearing first keeps exactly listSize indicators, even when a recycled holder is
            // rebound.
            llIndicator.removeAllViews();
            for (int i = 0; i < listSize; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.ll_home_indicator, null);
                llIndicator.addView(view);
            }
        }

        private void setIndicatorLineTag(LinearLayout llIndicator, ImageView ivInvalidLine) {
            // Hides the line shown last, then shows the new one and stores it in the tag for the
            // next call. After setIndicatorLine has removed all children, the tagged view may be a
            // detached one, and hiding it has no visible effect.
            View view = (View) llIndicator.getTag();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            ivInvalidLine.setVisibility(View.VISIBLE);
            llIndicator.setTag(ivInvalidLine);
        }
    }
}
