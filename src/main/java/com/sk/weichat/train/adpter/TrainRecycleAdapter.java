/*
 * Builds the scrolling home screen of the training section as one RecyclerView whose rows are
 * sections: a looping banner, a category grid, internal training blocks, recommended columns,
 * teacher tabs, live courses, certificates and an end footer. replace() stores a new TrainData,
 * getViewTypeList() turns its non-empty lists into an ordered list of view types, and
 * getItemViewType, getItemCount and onBindViewHolder all read from that list. Each section holder
 * pulls its own list from the current trainData when bound, and most build a child adapter for a
 * nested RecyclerView. Taps on items, and on a section's "more" link, open activities or web
 * pages, some with URLs that carry the logged-in user's id and work id.
 */
package com.sk.weichat.train.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.adapter.BasePageAdapter;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean.ViewLayout;
import com.sk.weichat.info.activity.WebViewActivity;
import com.sk.weichat.live.activity.LiveDetailActivity;
import com.sk.weichat.network.Util;
import com.sk.weichat.study.activity.CourseListActivity;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.train.LiveCourseActivity;
import com.sk.weichat.train.MoreActivity;
import com.sk.weichat.train.ScaleTransitionPagerTitleView;
import com.sk.weichat.train.SpecialColumnActivity;
import com.sk.weichat.train.TrainCertificateClassificationActivity;
import com.sk.weichat.train.TrainData;
import com.sk.weichat.train.bean.SpecialColumnBean;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.fandeng.FanDengActivity;
import com.sk.weichat.ui.huanqiuwangxiao.HuanQiuWangXiaoActivity;
import com.sk.weichat.ui.me.MyCourseActivity;
import com.sk.weichat.ui.me.MyExamActivity;
import com.sk.weichat.ui.search.GoodCourseSearchActivity;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;
import com.sk.weichat.view.LoopViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Every position maps to one whole section, not to one course, so item counts stay small and each
 * holder fills its own nested list.
 */
public class TrainRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used when a certificate tap opens its web page.
     */
    private String TAG = TrainRecycleAdapter.class.getSimpleName();

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Read once at construction; the banner height and the internal training card size are both
     * derived from it.
     */
    private int screenWidth;

    /**
     * View type keys. Only their distinctness matters; the on-screen order of sections comes from
     * getViewTypeList(), not from these numbers.
     */
    private final int BANNER = 0;
    private final int COURSECLASS = 1;
    private final int COURSERECOMMENDED = 2;
    private final int TEACHER = 3;
    private final int LIVECOURSE = 4;
    private final int CERTIFICATES = 5;
    private final int INTERNAL_TRAINING_COURSE = 7;
    private final int NO_MOREDATA = 6;

    /**
     * Ordered section types for the current trainData, one entry per adapter position; it is
     * rebuilt from scratch by getViewTypeList().
     */
    private List<Integer> viewTypes = new ArrayList<>();

    private TrainData trainData;

    /**
     * Only stores the data and context. viewTypes starts empty and is not filled here, so
     * getItemCount() returns 0 until replace() or getViewTypeList() runs.
     */
    public TrainRecycleAdapter(Context context, TrainData trainData) {

        mContext = context;
        this.trainData = trainData;
        mLayoutInflater = LayoutInflater.from(context);
        screenWidth = ScreenUtil.getScreenWidth(context);

    }

    /**
     * The order matters: the type list must be rebuilt from the new data before
     * notifyDataSetChanged(), because the RecyclerView then asks for the count and the types
     * straight away.
     */
    public void replace(TrainData trainData) {

        this.trainData = trainData;
        getViewTypeList();
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        // Position n is the nth section chosen by getViewTypeList(), so positions always agree
        // with getItemCount().
        return viewTypes.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // The recommended, live and certificate sections share the train_title_modules layout
        // (title row, "more" link and nested list), and the category grid also uses it with its
        // title row hidden. The teacher, footer and internal training sections have their own
        // layouts.
        switch (viewType) {
            case BANNER:
                viewHolder = new BannerViewHolder(mContext, mLayoutInflater.inflate(R.layout.banner_viewpager, parent, false));
                break;
            case COURSECLASS:
                viewHolder = new CourseClassViewHolder(mLayoutInflater.inflate(R.layout.train_title_modules, parent, false));
                break;
            case COURSERECOMMENDED:
                viewHolder = new CoursereCommendedViewHodler(mLayoutInflater.inflate(R.layout.train_title_modules, parent, false));
                break;
            case TEACHER:
                viewHolder = new TeacherViewHodler(mLayoutInflater.inflate(R.layout.train_teacher, parent, false));
                break;
            case LIVECOURSE:
                viewHolder = new LiveCourseViewHodler(mLayoutInflater.inflate(R.layout.train_title_modules, parent, false));
                break;
            case CERTIFICATES:
                viewHolder = new CertificatesViewHodler(mLayoutInflater.inflate(R.layout.train_title_modules, parent, false));
                break;
            case NO_MOREDATA:
                viewHolder = new NoMoreViewHolder(mLayoutInflater.inflate(R.layout.train_no_more_data, parent, false));
                break;
            case INTERNAL_TRAINING_COURSE:
                viewHolder = new InternalTrainingCourseViewHolder(mLayoutInflater.inflate(R.layout.item_train_internal_training_course, parent ,false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast in each case is valid because onCreateViewHolder built the holder for the same
        // type. Each holder reads its list from the trainData that is current when it is bound.
        int viewType = viewTypes.get(position);

        switch (viewType) {
            case BANNER:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                bannerViewHolder.setData(trainData.getPicList());
                break;
            case COURSECLASS:
                CourseClassViewHolder courseClassViewHolder = (CourseClassViewHolder) holder;
                courseClassViewHolder.setData(trainData.getCourseCatalogList());
                break;
            case COURSERECOMMENDED:
                // 好课推荐
                CoursereCommendedViewHodler coursereCommendedViewHodler = (CoursereCommendedViewHodler) holder;
                coursereCommendedViewHodler.setData(trainData.getSysCoursePackageList());
                break;
            case TEACHER:
                TeacherViewHodler teacherViewHodler = (TeacherViewHodler) holder;
                teacherViewHodler.setData(trainData.getTeacherTypeList());
                break;
            case LIVECOURSE:
                LiveCourseViewHodler liveCourseViewHodler = (LiveCourseViewHodler) holder;
                liveCourseViewHodler.setData(trainData.getCourseLiveList());
                break;
            case CERTIFICATES:
                // 专业证书
                CertificatesViewHodler certificatesViewHodler = (CertificatesViewHodler) holder;
                certificatesViewHodler.setData(trainData.getCertificateList());
                break;
            case NO_MOREDATA:
                // The footer is static and has nothing to bind.
                break;
            case INTERNAL_TRAINING_COURSE:
                InternalTrainingCourseViewHolder internalTrainingCourseViewHolder = (InternalTrainingCourseViewHolder) holder;
                internalTrainingCourseViewHolder.setData(trainData.getViewLayout());
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One item per section, footer included, so after any rebuild the count is at least 1.
        return viewTypes.size();
    }

    /**
     * Appends a type for each non-empty list in a fixed order and then appends the footer. For
     * example, if only the pic list and the certificate list have entries, viewTypes becomes
     * [BANNER, CERTIFICATES, NO_MOREDATA], i.e. [0, 5, 6]. Because a section is only added when
     * its list is non-empty, each holder's setData can count on getting at least one element.
     */
    public void getViewTypeList() {
        viewTypes.clear();
        if (!isListEmpty(trainData.getPicList())) {
            viewTypes.add(BANNER);
        }
        if (!isListEmpty(trainData.getCourseCatalogList())) {
            viewTypes.add(COURSECLASS);
        }
        if (!isListEmpty(trainData.getViewLayout())) { // 内训课程特判
            viewTypes.add(INTERNAL_TRAINING_COURSE);
        }
        if (!isListEmpty(trainData.getSysCoursePackageList())) {
            viewTypes.add(COURSERECOMMENDED);
        }
        if (!isListEmpty(trainData.getTeacherTypeList())) {
            viewTypes.add(TEACHER);
        }
        if (!isListEmpty(trainData.getCourseLiveList())) {
            viewTypes.add(LIVECOURSE);
        }
        if (!isListEmpty(trainData.getCertificateList())) {
            viewTypes.add(CERTIFICATES);
        }
        // Added on every rebuild, even when every list is empty, so the screen still ends with the
        // footer.
        viewTypes.add(NO_MOREDATA);
    }

    /**
     * Treats null and size 0 alike, so a missing list and an empty list both hide their section.
     */
    private Boolean isListEmpty(List list) {

        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Banner section: a looping pager of pictures plus a row of indicator views, one per picture.
     * Only the indicator for the current picture is visible.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private LoopViewPager loopViewPagerForTrain;
        private LinearLayout llIndicator;
        private ArrayList<TrainData.Pic> listLoop;
        private final LoopViewPagerAdapter loopViewPagerAdapter;

        public BannerViewHolder(Context context, View itemView) {
            super(itemView);

            loopViewPagerForTrain = (LoopViewPager) itemView.findViewById(R.id.loopViewPagerForTrain);

            ViewGroup.LayoutParams layoutParams = loopViewPagerForTrain.getLayoutParams();
            // The pager is 24dp narrower than the screen, and its height is a fixed fraction of
            // that width. For example, with a 1080px screen and 24dp = 72px, the width is 1008px
            // and the height is (int)(1008 × 0.3988604) = 402px.
            layoutParams.width = screenWidth - UiUtils.dip2Px(24);
            layoutParams.height = (int) (layoutParams.width * 0.3988604F);
            loopViewPagerForTrain.setLayoutParams(layoutParams);

            llIndicator = (LinearLayout) itemView.findViewById(R.id.llIndicator);
            mContext = context;
            listLoop = new ArrayList<TrainData.Pic>();
            // The pager adapter keeps a reference to this same listLoop, so setData refills the
            // list in place and then notifies the adapter, rather than creating a new one.
            loopViewPagerAdapter = new LoopViewPagerAdapter(mContext, listLoop);
            loopViewPagerForTrain.setAdapter(loopViewPagerAdapter);
            loopViewPagerForTrain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The pager reports positions from a very large virtual range, so the position
                    // is reduced modulo the picture count. For example, with 5 pictures, page 12
                    // lights indicator 2. Without the emptiness check, an empty list would be a
                    // modulo by zero.
                    if (Util.notEmpty(listLoop)) {
                        int _position = position % listLoop.size();

                        // The check keeps getChildAt from running past the indicator row in case
                        // the pager and the row differ in size.
                        if (_position < llIndicator.getChildCount()) {
                            ImageView indicator = (ImageView) llIndicator.getChildAt(_position).findViewById(R.id.ivInvalidLine);
                            setIndicatorLineTag(llIndicator, indicator);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }

        /**
         * Called only when the pic list is non-empty (see getViewTypeList), which keeps the modulo
         * below safe. It copies the pictures into listLoop, rebuilds the indicator row to match
         * the count, and lights the indicator for the page the pager is already on, so a rebind
         * keeps the current position.
         */
        public void setData(List<TrainData.Pic> list) {

            listLoop.clear();
            listLoop.addAll(list);

            setIndicatorLine(llIndicator, listLoop.size());
            int position = loopViewPagerForTrain.getCurrentItem() % list.size();
            if (position < llIndicator.getChildCount()) {
                ImageView indicator = (ImageView) llIndicator.getChildAt(position).findViewById(R.id.ivInvalidLine);
                setIndicatorLineTag(llIndicator, indicator);
            }

            // Called after listLoop is refilled, so the pager reads the new count and the new
            // pictures.
            loopViewPagerAdapter.notifyDataSetChanged();

        }

        /**
         * 设置指示器表明ViewPager下的小圆点个数
         */
        private void setIndicatorLine(LinearLayout llIndicator, int count) {
            // Clears the old indicators first so the row length is exactly count. Each inflated
            // indicator holds the ivInvalidLine image that setIndicatorLineTag shows or hides.
            llIndicator.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < count; i++) {
                View indicatorLine = inflater.inflate(R.layout.ll_home_indicator, null);
                llIndicator.addView(indicatorLine);
            }
        }

        /**
         * 更改指定位置上的指示器
         */

        private void setIndicatorLineTag(LinearLayout llIndicator, ImageView iv) {
            // The container's tag holds the indicator shown last. It is hidden before the new one
            // is shown and stored, so only one stays visible. After setIndicatorLine rebuilds the
            // row, the tag may still point at a removed view, and hiding that view has no effect
            // on the screen.
            View ivInvalidLine = (View) llIndicator.getTag();//通过tag来记住上一次指示器的位置
            if (ivInvalidLine != null) {
                ivInvalidLine.setVisibility(View.GONE);
            }
            iv.setVisibility(View.VISIBLE);
            llIndicator.setTag(iv);
        }

    }

    /**
     * Pager adapter for the banner. It fakes endless scrolling by reporting a huge page count and
     * mapping each page to a picture by modulo.
     */
    class LoopViewPagerAdapter extends BasePageAdapter {

        private List<TrainData.Pic> listItem;
        private Context activity;

        public LoopViewPagerAdapter(Context activity, List<TrainData.Pic> listItem) {
            this.activity = activity;
            this.listItem = listItem;
        }

        @Override
        public int getCount() {
            // Null gives no pages and a single picture gives one page, so one image cannot be
            // swiped. Any other count gives Integer.MAX_VALUE pages, so the user can keep swiping
            // in both directions.
            return listItem == null ? 0 : listItem.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View ViewItem = LayoutInflater.from(container.getContext()).inflate(R.layout.list_loop_item, null);

            ImageView listviewImage = (ImageView) ViewItem.findViewById(R.id.ivImageView);
            // Maps the virtual page to a real picture. For example, with 3 pictures, page 7 shows
            // picture 1.
            position = position % listItem.size();
            final TrainData.Pic pic = listItem.get(position);
            RequestBuilder<Drawable> load = Glide.with(activity)
                    .load(pic.getPicUrl());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_gray)
                    .error(R.drawable.default_gray)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            // The cached, high-priority request with a gray placeholder gets its corners rounded
            // by 8dp and cross-fades in when loaded.
            load.apply(options).apply(RequestOptions.bitmapTransform(new RoundedCorners(UiUtils.dip2Px(8))))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(listviewImage);

            listviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pic is captured as final, so each page opens the link of the picture it
                    // shows.
                    IntentUtils.jumpWeb(mContext,pic.getLinkUrl());
                }
            });
            // The inflated view itself is returned as the page key, which is why isViewFromObject
            // can compare by identity and destroyItem can cast the key back to a View.
            container.addView(ViewItem);
            return ViewItem;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Shared base for sections with a title row, an optional "more" link and a vertical nested
     * list. It adds one MyItemDecoration at index 0, which subclasses may remove or replace.
     */
    class BaseTitleMoreViewHolder extends RecyclerView.ViewHolder {

        Context context;
        RecyclerView recyclerView;
        View rl_title;
        TextView titleTv;
        TextView moreTv;
        ImageView courseBg;

        public BaseTitleMoreViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // The decoration is added here, so it is item decoration 0. CourseClassViewHolder
            // depends on that index when it removes it.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.addItemDecoration(new MyItemDecoration());

            rl_title = itemView.findViewById(R.id.rl_title);
            titleTv = (TextView) itemView.findViewById(R.id.title);
            moreTv = (TextView) itemView.findViewById(R.id.more);
            courseBg = (ImageView) itemView.findViewById(R.id.courseBg);
        }

        public void setTitle(String title) {
            titleTv.setText(title);
        }

        /**
         * Shows the "more" link and points it at the given intent. A section that never calls this
         * leaves the link as the layout defines it. Each call replaces the click listener, so the
         * latest bind wins.
         */
        public void moreTvIntent(final Intent intent) {

            moreTv.setVisibility(View.VISIBLE);

            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mContext.startActivity(intent);

                }
            });
        }
    }

    /**
     * "Recommended courses" section; the "more" link opens the special column list.
     */
    class CoursereCommendedViewHodler extends BaseTitleMoreViewHolder {

        public CoursereCommendedViewHodler(@NonNull View itemView) {
            super(itemView);
            setTitle("好课推荐");
        }

        /**
         * A new child adapter is built on every bind, over the list that is passed in, so the
         * click handler and the rows always refer to the same data.
         */
        public void setData(final List<SpecialColumnBean> data) {

            Intent intent = new Intent(mContext, SpecialColumnActivity.class);
            moreTvIntent(intent);

            CoursereCommendedRvAdapter adapter = new CoursereCommendedRvAdapter(context, data);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    User self = CoreManager.getSelf(mContext);
                    // When no user is logged in, the user id and work id fall back to empty
                    // strings, so the URL is still built, just with those fields blank.
                    String userId = self != null ? self.getUserId() : "";
                    String workId = self != null ? self.getWorkId() : "";
                    // The column id, user id and work id are filled into the column-list URL
                    // pattern in that order, then opened as a web page.
                    String url = String.format(ServerAddress.course_columnList_url, data.get(position).getId(), userId, workId);

                    IntentUtils.jumpWeb(mContext, url);
                }
            });

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Category grid with four columns and no title row; it keeps a single child adapter and
     * refreshes it with new data.
     */
    class CourseClassViewHolder extends BaseTitleMoreViewHolder {

        BaseRecyclerAdapter adapter;

        public CourseClassViewHolder(View itemView) {
            super(itemView);

            // The category grid shows no section title.
            rl_title.setVisibility(View.GONE);

            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

            // Removes the MyItemDecoration that the base constructor added at index 0, so only the
            // grid spacing below applies.
            recyclerView.removeItemDecorationAt(0);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int itemPosition = parent.getChildAdapterPosition(view);
                    // With four columns, position / 4 is the row index, so positions 0–3 form the
                    // first row and get 16dp on top and none below. For example, position 5 gives
                    // 5 / 4 = 1, so it gets 16dp both above and below.
                    if (itemPosition / 4 < 1) {
                        //第一行 需要距离顶部 16dp
                        outRect.top = UiUtils.dip2Px(16);
                        outRect.bottom = UiUtils.dip2Px(0);
                    } else {
                        outRect.top = UiUtils.dip2Px(16);
                        outRect.bottom = UiUtils.dip2Px(16);
                    }
                }
            });

            // The grid adapter is created once with an empty list; setData later fills it through
            // refresh.
            adapter = new BaseRecyclerAdapter<TrainData.CourseCatalog>(mContext, new ArrayList<TrainData.CourseCatalog>(), R.layout.item_image_title) {
                @Override
                public void bindData(BaseViewHolder holder, final TrainData.CourseCatalog data, int position) {

                    final ImageView imageView = (ImageView) holder.getView(R.id.image);
                    final TextView textView = (TextView) holder.getView(R.id.text);

                    Glide.with(imageView)
                            .asDrawable()
                            .load(data.getIcon())
                            .into(imageView);
                    textView.setText(data.getName());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = data.getId();
                            // Three specific catalog names open their own dedicated activities.
                            // Any other name opens the generic course list, filtered by the
                            // catalog id passed as "catalogId".
                            if ("樊登读书".equals(data.getName())) {
                                Intent intent = new Intent(mContext, FanDengActivity.class);
                                mContext.startActivity(intent);
                            } else if ("环球网校".equals(data.getName())) {
                                Intent intent = new Intent(mContext, HuanQiuWangXiaoActivity.class);
                                mContext.startActivity(intent);
                            } else if ("口碑好课".equals(data.getName())) {
                                Intent intent = new Intent(mContext, GoodCourseSearchActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, CourseListActivity.class);
                                intent.putExtra("catalogId", id);
                                mContext.startActivity(intent);
                            }

                        }
                    });
                }
            };

            recyclerView.setAdapter(adapter);
        }

        /**
         * Hands refresh a new list holding the same elements, rather than the list object held by
         * trainData.
         */
        public void setData(List<TrainData.CourseCatalog> list) {
            List<TrainData.CourseCatalog> data = new ArrayList<>();
            data.addAll(list);
            adapter.refresh(data);
        }
    }


    /**
     * "Professional certificates" section: a list of certificates, each opening a detail page, and
     * a "more" link to the full certificate list.
     */
    class CertificatesViewHodler extends BaseTitleMoreViewHolder {

        public CertificatesViewHodler(@NonNull View itemView) {
            super(itemView);
            setTitle("专业证书");
        }

        public void setData(final List<TrainData.Certificate> certificates) {
            BaseQuickAdapter<TrainData.Certificate, com.chad.library.adapter.base.BaseViewHolder> myRecyclerAdapter;
           // A new BaseQuickAdapter is built over the passed list on every bind. convert fills the
           // title, the content and an icon with rounded corners.
           myRecyclerAdapter = new BaseQuickAdapter<TrainData.Certificate, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_train_certificate, certificates) {
                @Override
                protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, TrainData.Certificate certificate) {
                    holder.setText(R.id.certificateName, certificate.getTitle());
                    holder.setText(R.id.content, certificate.getContent());

                    // 设置证书图标
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                            .asBitmap()
                            .load(certificate.getPicUrl());

                    // The corner radius here is 5 in raw pixels, not converted from dp as
                    // elsewhere in this class.
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5))
                            .dontAnimate()
                            .dontAnimate();

                    requestBuilder.apply(requestOptions)
                            .into((ImageView) holder.getView(R.id.certificateIV));
                }
            };

            myRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // The row position is used to look up the certificate in the captured list,
                    // which is the same list the adapter shows.
                    String id = certificates.get(position).getId();
                    String userId = "";
                    String wordId = "";
                    User user = CoreManager.getSelf(mContext);
                    if (user != null) {
                        wordId = user.getWorkId();
                        userId = user.getUserId();
                    }
                    // Fills the certificate id, user id and work id into the detail URL pattern,
                    // using empty strings when no user is logged in. The URL is sent to
                    // WebViewActivity with the toolbar left visible.
                    String url = String.format(ServerAddress.zhegnshu_detail_url, id, userId, wordId);
                    Log.i(TAG, "咨询跳转到h5: " + url);
                    intent.putExtra("url", url);
                    intent.putExtra("is_hide_toobar", false);
                    Objects.requireNonNull(mContext).startActivity(intent);
                }
            });

            recyclerView.setAdapter(myRecyclerAdapter);

            String userId = "";
            User self = CoreManager.getSelf(mContext);
            if (self != null) {
                userId = self.getUserId();
            }
            String workId = self != null ? self.getWorkId() : "";
            // The "more" URL uses the tag id from the adapter's trainData as it stands at bind
            // time, with the same user id and work id fallbacks as above.
            String url = String.format(ServerAddress.zhegnshu_list_url, trainData.getTagId(), userId, workId);

            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("is_hide_toobar", false);
            moreTvIntent(intent);

        }

    }

    /**
     * Teacher section: a row of tab titles above one vertical list. Tapping a tab swaps the
     * teacher list shown; there is no ViewPager behind the tabs.
     */
    class TeacherViewHodler extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        Context context;
        MagicIndicator magicIndicator;

        public TeacherViewHodler(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            magicIndicator = (MagicIndicator) itemView.findViewById(R.id.magic_indicator);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new TeacherItemDecoration());
        }

        public void setData(final List<TrainData.TeacherType> dataList) {

            // Returns early so dataList.get(0) below cannot fail. In the normal flow this section
            // is only added when the list is non-empty.
            if (dataList == null || dataList.size() == 0) {
                return;
            }

            // The list starts on the first teacher type's teachers, matching the first tab, which
            // the indicator also starts on.
            final TeacherRvAdapter adapter = new TeacherRvAdapter(context, new ArrayList<>());
            adapter.replaceData(dataList.get(0).getTeacherInfoList());
            adapter.bindToRecyclerView(recyclerView);

            CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // One tab title per teacher type.
                    return dataList == null ? 0 : dataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(dataList.get(index).getName());
                    simplePagerTitleView.setTextSize(18);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No ViewPager drives the indicator, so the tab selection is pushed to
                            // it by hand before the list is replaced with that type's teachers.
                            magicIndicator.onPageSelected(index);
                            adapter.replaceData(dataList.get(index).getTeacherInfoList());
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Returning null draws no underline indicator; the selected tab is marked only
                    // by the title view itself.
                    return null;
                }
            });

            magicIndicator.setNavigator(commonNavigator);

        }

    }

    /**
     * "Live courses" section: tapping an item opens its live detail, and "more" opens the full
     * live course list.
     */
    class LiveCourseViewHodler extends BaseTitleMoreViewHolder {

        public LiveCourseViewHodler(@NonNull View itemView) {
            super(itemView);
            setTitle("直播好课");
        }

        public void setData(final List<TrainData.CourseLive> courses) {
            BaseQuickAdapter adapter = new LiveCourseAdapter(context, courses);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The live item's id is passed as the "Live_Course" extra.
                    final TrainData.CourseLive item = (TrainData.CourseLive) adapter.getItem(position);

                    Intent intent = new Intent(mContext, LiveDetailActivity.class);
                    intent.putExtra("Live_Course", item.getId());
                    mContext.startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);

            Intent intent = new Intent(context, LiveCourseActivity.class);

            // 点击更多
            moreTvIntent(intent);
        }
    }

    /**
     * Vertical spacing for the nested lists of the title-and-more sections: 18dp above the first
     * item and 15dp above each later item.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int margintop = 15;
            if (itemPosition == 0) {
                //第一个 需要距离顶部 18dp
                margintop = 18;
            } else {
                margintop = 15;
            }
            outRect.top = UiUtils.dip2Px(margintop);
        }

    }

    /**
     * Puts 15dp above every teacher row, the first one included.
     */
    class TeacherItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int margintop;
            margintop = 15;
            outRect.top = UiUtils.dip2Px(margintop);
        }

    }

    /**
     * Footer row, inflated from its own layout with nothing to bind.
     */
    class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 内训课程
     */
    private class InternalTrainingCourseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Internal training section: one block per ViewLayout, each with its area title, a "more"
         * link, a background image taken from its first entry and a horizontal strip of the
         * remaining entries.
         */
        Context context;
        private RecyclerView recyclerView;
        BaseRecyclerAdapter adapter;

        public InternalTrainingCourseViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            // Clears a decoration at index 0 if one is present, so that the 12dp gap added below
            // is the only spacing on this list.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    //判断不是最后一个
                    if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                        // Every block except the last gets a 12dp gap below it, so the section
                        // ends flush with the next one.
                        outRect.bottom = UiUtils.dip2Px(12);
                    } else {
                        outRect.bottom = UiUtils.dip2Px(0);
                    }
                }
            });

            // The outer adapter is created once and filled through refresh in setData. Each of its
            // rows binds its own inner horizontal list.
            adapter = new BaseRecyclerAdapter<ViewLayout>(mContext, new ArrayList<ViewLayout>(), R.layout.train_internal_training_course_more) {
                @Override
                public void bindData(BaseViewHolder holder, final ViewLayout data, int position) {
                    final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // Nested row views are recycled, so the decoration is added only when none is
                    // present, so that rebinding does not stack spacing.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                int itemPosition = parent.getChildAdapterPosition(view);
                                //左间隔 12dp
                                outRect.left = UiUtils.dip2Px(12);
                                //最后一个 右间隔 12dp
                                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                                    // Each card gets 12dp on its left; only the last card also
                                    // gets 12dp on its right, so the strip ends with the same
                                    // margin it starts with.
                                    outRect.right = UiUtils.dip2Px(12);
                                } else {
                                    outRect.right = UiUtils.dip2Px(0);
                                }

                            }
                        });
                    }

                    final TextView titleTv = (TextView) holder.getView(R.id.title);
                    TextView moreTv = (TextView) holder.getView(R.id.more);
                    ImageView imageView = (ImageView) holder.getView(R.id.courseBg);

                    // These views are always made visible in this section, whatever the layout's
                    // defaults are.
                    moreTv.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);

                    moreTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, MoreActivity.class);
                            intent.putExtra("TITLE", titleTv.getText());
                            // The whole ViewLayout is passed as the "DATA" extra together with the
                            // displayed title, so the more screen receives the full block, first
                            // entry included.
                            intent.putExtra("DATA", data);
                            mContext.startActivity(intent);
                        }
                    });

                    titleTv.setText(data.sysCourseLayoutArea.areaName);

                    // Requires sysCourseLayoutAreaContexts to have at least one entry. Entry 0 is
                    // used only as the block's background image.
                    ViewLayout.SysCourseLayoutAreaContexts context = data.sysCourseLayoutAreaContexts.get(0);
                    Glide.with(imageView)
                            .asDrawable()
                            .load(context.url)
                            .into(imageView);

                    List<ViewLayout.SysCourseLayoutAreaContexts> datas = data.sysCourseLayoutAreaContexts;

                    // 第一个用作背景图, 其余的横向展示
                    List<ViewLayout.SysCourseLayoutAreaContexts> realDatas = new ArrayList<>();
                    // Skips entry 0. For example, 4 entries give 3 cards in the strip; a block
                    // with only one entry shows its background and an empty strip.
                    for (int i = 1; i < datas.size(); i++) {
                        realDatas.add(datas.get(i));
                    }

                    // This horizontal manager replaces the vertical one set earlier in this bind,
                    // so the strip scrolls sideways.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    BaseRecyclerAdapter<ViewLayout.SysCourseLayoutAreaContexts> adapter = new BaseRecyclerAdapter<ViewLayout.SysCourseLayoutAreaContexts>(
                            mContext, realDatas, R.layout.train_internal_training_course) {
                        @Override
                        public void bindData(BaseViewHolder holder, final ViewLayout.SysCourseLayoutAreaContexts context, int position) {

                            final RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.image);
                            final TextView textView = (TextView) holder.getView(R.id.text);

                            String url = context.url;

                            // Three cards fit across the screen after 81dp of margins and gaps are
                            // taken off. For example, on a 1080px screen where 81dp = 243px, each
                            // card is (1080 − 243) / 3 = 279px wide.
                            int itemWidth = (int) ((screenWidth - UiUtils.dip2Px(81)) * 1F / 3);

                            LogUtils.d("屏幕宽度:" + screenWidth);

                            LogUtils.d("View宽度:" + itemWidth);

                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.width = itemWidth;
                            // The image is 1.2 times as tall as it is wide (279px gives 334px),
                            // and the label below it is set to the card width.
                            layoutParams.height = (int) (itemWidth * 1.2F);
                            imageView.setLayoutParams(layoutParams);

                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            layoutParams2.width = itemWidth;
                            textView.setLayoutParams(layoutParams2);

                            Glide.with(imageView)
                                    .asDrawable()
                                    .load(url)
                                    .into(imageView);

                            // Uses appName when it is present, otherwise selectPartName. The web
                            // title in the click handler uses the same fallback.
                            textView.setText(TextUtils.isEmpty(context.appName) ? context.selectPartName : context.appName);


                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //type  1 链接 2 内训内容
                                    if (context.type == 1) {
                                        // Type 1 is a course link. The selectPartId, work id and
                                        // user id are filled into the course detail URL in that
                                        // order, with empty ids when no user is logged in.
                                        User self = CoreManager.getSelf(mContext);
                                        String userId = self != null ? self.getUserId() : "";
                                        String workId = self != null ? self.getWorkId() : "";
                                        String url = String.format(ServerAddress.course_detial_url,
                                                context.selectPartId, workId, userId
                                        );
                                        IntentUtils.jumpWeb(mContext, url);
                                    } else if (context.type == 2) {
                                        // For type 2, flag "1" means selectPartNote is opened as a
                                        // web page with the card's name as its title. Otherwise
                                        // the note is a keyword that picks a screen inside the
                                        // app.
                                        if ("1".equals(context.selectPartFlag)) {
                                            IntentUtils.jumpWebTitle(mContext, context.selectPartNote,
                                                    TextUtils.isEmpty(context.appName) ? context.selectPartName : context.appName);
                                        } else {
                                            // "study" and "student" both open the user's courses.
                                            // "exam" and "exercise" open the same exam screen with
                                            // exam_type "0" and "1". "training" opens the
                                            // certificate classification screen with the part
                                            // name. Any other note does nothing.
                                            if ("study".equals(context.selectPartNote) || "student".equals(context.selectPartNote)) {
                                                Intent intent = new Intent(mContext, MyCourseActivity.class);
                                                mContext.startActivity(intent);
                                            } else if ("exam".equals(context.selectPartNote)) {
                                                Intent intent = new Intent(mContext, MyExamActivity.class);
                                                intent.putExtra("exam_type", "0");
                                                mContext.startActivity(intent);
                                            } else if ("exercise".equals(context.selectPartNote)) {
                                                Intent intent = new Intent(InternalTrainingCourseViewHolder.this.context, MyExamActivity.class);
                                                intent.putExtra("exam_type", "1");
                                                mContext.startActivity(intent);
                                            } else if ("training".equals(context.selectPartNote)) {
                                                Intent intent = new Intent(InternalTrainingCourseViewHolder.this.context, TrainCertificateClassificationActivity.class);
                                                intent.putExtra("NAME", context.selectPartName);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    } else {
                                        // Other type values start no navigation.
                                        int type = context.type;
                                    }

                                }
                            });

                        }
                    };
                    // The inner adapter is created per bind over the fresh realDatas list, so a
                    // recycled row never shows another block's cards.
                    recyclerView.setAdapter(adapter);
                }
            };

            // The adapter is attached once here; setData later changes only its contents.
            recyclerView.setAdapter(adapter);
        }

        /**
         * Refreshes the outer adapter with a new list holding the same ViewLayout blocks, one row
         * per block.
         */
        public void setData(List<ViewLayout> list) {
            List<ViewLayout> data = new ArrayList<>();
            data.addAll(list);
            adapter.refresh(data);
        }
    }

}
