/*
 * Shows one course's detail screen and plays its lessons through the embedded player. The course
 * arrives as a serialized intent extra; its title, speaker, cover and introduction fill the header
 * and an "简介" page. The lesson list is fetched from the network into productBookBeanDetails, which
 * backs the "节目" page's list and decides whether the pay bar shows. Tapping a lesson records it in
 * productBookBeanDetail and calls playVideo, which either uses a URL from the lesson itself or
 * fetches one first. After the buy button opens the order page, needRefresh makes onResume reload
 * the lessons, and player callbacks keep the list icons and saved position current.
 */
package com.sk.weichat.ui.fandeng;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.R;
import com.sk.weichat.bean.CoursePathBean;
import com.sk.weichat.bean.ProductBookBean;
import com.sk.weichat.bean.ProductBookBeanDetail;
import com.sk.weichat.info.listener.VideoStateListener;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.study.StudyCourseProgress;
import com.sk.weichat.study.view.VideoPlayerStandard;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.SpannableStringUtils;
import com.sk.weichat.util.TimeUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 有关声音课程播放
 */
public class FanDengCourseDetailActivity extends StackActivity implements View.OnClickListener {

    /**
     * Public key for a channel code extra; nothing in this class reads it.
     */
    public static final String CHANNEL_CODE = "channelCode";
    private ImageView iv_back;
    private TextView tvCourseTitle;
    private TextView tvSpeaker;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private String[] mTitles = new String[]{"简介", "节目"};
    /**
     * Tab titles for the two pages, in page order: index 0 is the introduction view and index 1
     * the lesson list.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    private RelativeLayout flCourseInfo;
    private RelativeLayout toolbar;
    /**
     * Read from the "VIP" extra, defaulting to false when it is missing.
     */
    private boolean isVip;
    private ProductBookBean productBookBean;
    private VideoPlayerStandard mVideoPlayer;
    private TextView tvCourseNum;
    /**
     * The lesson last chosen from the list, or null until the user taps one; it decides which row
     * gets the playing icon and whether a tap toggles playback or switches lessons.
     */
    private ProductBookBeanDetail productBookBeanDetail;
    /**
     * Set when the buy flow opens the order page, so the next onResume reloads the lessons and
     * picks up their new paid state.
     */
    private boolean needRefresh;
    /**
     * True from onComplete until the next onPlaying; onPause reads it.
     */
    private boolean isFinish;
    /**
     * Duration cached on the first progress callback; 0 means it has not been read yet.
     */
    private long videoLength = 0;
    private StudyCourseProgress studyCourseProgress;
    private BaseQuickAdapter<ProductBookBeanDetail, BaseViewHolder> adapter;
    /**
     * Backing list shared by the list adapter and initData; it is refilled in place so the adapter
     * keeps the same reference.
     */
    private List<ProductBookBeanDetail> productBookBeanDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
        setContentView(R.layout.activity_fandeng_course_detail);
        // The course extra must be present, because initView reads productBookBean's title and
        // speaker without a null check.
        if (getIntent() != null) {
            productBookBean = (ProductBookBean) getIntent().getSerializableExtra("ProductBookBeanDaTa");
            isVip = getIntent().getBooleanExtra("VIP", false);
        }
        // Turns on the player library's saving of playback positions, which onProgress also writes
        // through JZUtils.saveProgress.
        Jzvd.SAVE_PROGRESS = true;
        // Order matters: initView finds mVideoPlayer, which initListener configures, and
        // initData's callback uses the views found here.
        initView();
        initListener();
        initData();
    }


    private ImageView ivCover;
    private TextView tvPrice;
    private QMUIRoundButton btnBuy;
    private LinearLayout llPayBtn;
    private RelativeLayout rl;

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the player consume the back press first, such as leaving full screen; the
                // screen closes only when it does not.
                if (Jzvd.backPress()) {
                    return;
                }
               finish();
            }
        });
        flCourseInfo = findViewById(R.id.fl_course_info);
        toolbar = findViewById(R.id.toolbar);
        llPayBtn = findViewById(R.id.llPayBtn);
        ivCover = findViewById(R.id.ivCover);
        tvPrice = findViewById(R.id.tvPrice);
        rl = findViewById(R.id.rl);
        tvCourseTitle = findViewById(R.id.tvCourseTitle);
        tvSpeaker = findViewById(R.id.tvSpeaker);
        tvCourseNum = findViewById(R.id.tvCourseNum);
       tvCourseTitle.setText(productBookBean.title);
        tvSpeaker.setText("主讲人 : " + productBookBean.speaker);
        // Asks the server to create an order for this course and the current user, then opens the
        // returned string as a web page; an error is ignored silently.
        findViewById(R.id.btnBuy).setOnClickListener(view -> {
            NetworkManager.getInstance().generateOrder(UserSp.getInstance(mActivity).getUserId(""),productBookBean.albumThrid,lifecycleDestroy(),new ResultSubscriber<String>(){
                @Override
                public void onNext(@NonNull String s) {
                    // Raised before leaving for the payment page so returning to this screen
                    // reloads the lessons.
                    needRefresh=true;
                    IntentUtils.jumpWeb(mContext,s);
                }

                @Override
                protected void onError(ResultException exception) {

                }
            });
        });
        mVideoPlayer = findViewById(R.id.videoPlayer);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the indicator width instead of letting
        // them scroll.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF333333"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switching pages by tab tap jumps without animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below instead of
                // matching the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UiUtils.dip2Px(4));
                linePagerIndicator.setLineWidth(UiUtils.dip2Px(20));
                linePagerIndicator.setColors(Color.parseColor("#FF4C87F1"));
                linePagerIndicator.setXOffset(UiUtils.dip2Px(25));
                linePagerIndicator.setRoundRadius(UiUtils.dip2Px(2));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab highlight in step with swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Highlights the second tab ("节目") so it matches the lesson page selected later in
        // getFragments.
        magicIndicator.onPageSelected(1);
    }

    private void initData() {
        // Loads the course's lessons with type 2, the user's phone and the course id; the request
        // is tied to the activity's lifecycle.
        NetworkManager.getInstance().getBooksOrCourseDataDetail(2,UserSp.getInstance(mContext).getTelephone(""),productBookBean.albumThrid,lifecycleDestroy(),
                new ResultSubscriber<List<ProductBookBeanDetail>>(mActivity){
                    @Override
                    public void onNext(@NonNull List<ProductBookBeanDetail> programsAlbumBeans) {
                        // Cleared first so a reload after purchase replaces the list instead of
                        // appending a second copy; an empty or null reply leaves it empty and the
                        // rest of the screen untouched.
                        productBookBeanDetails.clear();
                        if (Util.notEmpty(programsAlbumBeans)){
                            productBookBeanDetails.addAll(programsAlbumBeans);
                            tvCourseNum.setText("共"+productBookBeanDetails.size()+"节");
                            // The pay bar hides only when every lesson has hasPay; a free lesson
                            // has it too.
                            ProductBookBeanDetail beanDetail=productBookBeanDetails.get(0);
                            boolean allPaid=true;
                            for (ProductBookBeanDetail lesson:productBookBeanDetails){
                                allPaid&=lesson.hasPay;
                            }
                            if (allPaid){
                                llPayBtn.setVisibility(View.GONE);
                            }else {
                                llPayBtn.setVisibility(View.VISIBLE);
                            }
                            getFragments();
                            // The false flag only loads the cover images; nothing plays until a
                            // lesson is tapped.
                            playVideo(beanDetail,false);
                            // Builds the price from the first lesson: its hilifeGoodsPrice, then
                            // its fddsPrice with the 0.8 proportion, grey colour and strikethrough
                            // chained after that second part.
                            tvPrice.setText(SpannableStringUtils.getBuilder("").append("¥"+beanDetail.hilifeGoodsPrice)
                                    .append("  ¥"+beanDetail.fddsPrice)
                                    .setProportion(0.8f)
                                    .setForegroundColor(Color.parseColor("#FFCCCCCC"))
                                    .setStrikethrough()
                                    .create());
                        }
                    }

                    @Override
                    protected void onError(ResultException exception) {
                        // Any request failure is shown to the user as the server's message.
                        ToastUtil.showToast(exception.getMsg());
                    }
                });
    }

    /**
     * Rebuilds both pages from scratch on every lesson load, including a new adapter over
     * productBookBeanDetails.
     */
    private void getFragments() {
        List<View> views = new ArrayList<>();
        // Inflated without a parent; the pager adapter adds these views to the container itself.
        @SuppressLint("InflateParams") View course_des = LayoutInflater.from(mActivity).inflate(R.layout.fandeng_course_des, null);
        @SuppressLint("InflateParams") View course_list = LayoutInflater.from(mActivity).inflate(R.layout.fandeng_course_list, null);
        TextView tvDesc = course_des.findViewById(R.id.tvDesc);
        RecyclerView rvList = course_list.findViewById(R.id.rvList);
        if (productBookBean != null) {
            // The leading spaces indent the first line of the introduction text.
            tvDesc.setText("        " + productBookBean.introduction);
            rvList.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new BaseQuickAdapter<ProductBookBeanDetail, BaseViewHolder>(R.layout.item_course_detail_list,productBookBeanDetails) {
                @Override
                protected void convert(BaseViewHolder helper, final ProductBookBeanDetail beanDetail) {
                    // Row number is the lesson's position plus one, so the first lesson shows "1";
                    // indexOf compares with equals, so the first equal lesson wins.
                    helper.setText(R.id.tvIndex,productBookBeanDetails.indexOf(beanDetail)+1+"");
                    helper.setText(R.id.tvTitle,beanDetail.title);
                    helper.setText(R.id.tvPlayCount,beanDetail.summary);
                    // Prefers the video length and falls back to the audio length when the video
                    // length is 0; for example 0 and 125.0 give 125 seconds.
                    int duration= beanDetail.fullVideoTime!=0?beanDetail.fullVideoTime:(int)beanDetail.fullAudioTime;
                    helper.setText(R.id.tvPlayDuration, TimeUtils.secToTime(duration));
                    helper.getView(R.id.tvTryListen).setVisibility(beanDetail.audition?View.VISIBLE:View.GONE);
                    final ImageView ivStatus = helper.getView(R.id.ivStatus);
                    // A lock appears only when the lesson is neither free, nor an audition, nor
                    // paid; any one of the three gives the play icon.
                    if (!beanDetail.free&&!beanDetail.audition&&!beanDetail.hasPay){
                         ivStatus.setImageResource(R.mipmap.fandeng_lock);
                     }else {
                         ivStatus.setImageResource(R.mipmap.fandeng_course_small_play);
                         // Marks the selected lesson, matched by title, with the playing icon
                         // while the player is running.
                         if (productBookBeanDetail != null && productBookBeanDetail.title.equals(beanDetail.title)) {
                             ivStatus.setImageResource(mVideoPlayer.isPlaying() ?R.mipmap.fandeng_small_playing_icon : R.mipmap.fandeng_course_small_play);
                         }
                     }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps pass only for paid or free lessons; audition alone does not let
                            // a tap through.
                            if (!beanDetail.hasPay&&!beanDetail.free){
                                ToastUtil.showToast("当前为非试听小节，请购买课程后收听!");
                                return;
                            }
                            // A second tap on the current lesson, matched by programThrid, toggles
                            // pause and replay instead of restarting it.
                            if (productBookBeanDetail != null && beanDetail.programThrid.equals(productBookBeanDetail.programThrid)) {
                                if (mVideoPlayer.isPlaying()) {
                                    mVideoPlayer.pause();
                                } else {
                                    mVideoPlayer.rePlay();
                                }
                                notifyDataSetChanged();
                                return;
                            }
                            // Must be set before the refresh so convert draws the new lesson as
                            // the current one.
                            productBookBeanDetail = beanDetail;
                            playVideo(productBookBeanDetail, true);
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            rvList.setAdapter(adapter);
        }
        views.add(course_des);
        views.add(course_list);
        viewPager.setAdapter(new ViewPagerAdapter(views));
        // Opens on the lesson list, matching the tab selected in initMagicIndicator.
        viewPager.setCurrentItem(1);
    }

    /**
     * Pages over a fixed list of ready-made views, adding and removing each view as the pager
     * asks.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> mList;

        public ViewPagerAdapter(List list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is the page key, which isViewFromObject compares by identity.
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Always loads the course cover into the header and the player thumbnail; when looperScrollTo
     * is true it also hides rl and starts playback of the given lesson.
     */
    private void playVideo(ProductBookBeanDetail beanDetail, boolean looperScrollTo) {

        if (productBookBean != null) {
            Glide.with(mActivity).load(productBookBean.largeUrl).into(ivCover);
            Glide.with(mActivity).load(productBookBean.largeUrl).into(mVideoPlayer.thumbImageView);
        }
        if (!looperScrollTo) {
            return;
        }
        rl.setVisibility(View.GONE);
        // An unpaid lesson only shows a toast; a paid lesson either plays a URL it already carries
        // (when free) or fetches one first.
        if (!beanDetail.hasPay){
            ToastUtil.showToast("当前为非试听小节，请购买课程后收听!");
        }else{
            if (beanDetail.free){
                // Tries the full video, then the trial video, then the full audio, then the trial
                // audio, using the first non-empty URL; if none is set nothing plays.
                String url=beanDetail.totalVideoData!=null?beanDetail.totalVideoData.fullLinkMp4:beanDetail.tryVideo;
                if (TextUtils.isEmpty(url)){
                    url=beanDetail.totalAudioData!=null?beanDetail.totalAudioData.fullLink:beanDetail.tryAudio;
                }
                if (!TextUtils.isEmpty(url)){
                    LogUtils.d("视频地址为:  " + url);
                    mVideoPlayer.setUp(url, beanDetail.title, Jzvd.SCREEN_WINDOW_NORMAL);
                    if (mVideoPlayer != null) {
                        mVideoPlayer.startVideo();
                    }
                }
            }else {
                // Fetches the lesson's media path by programThrid and the user's phone, then plays
                // its fullLink if that is non-empty; a null reply shows an error toast.
                NetworkManager.getInstance().getMediaDatail(2,beanDetail.programThrid,UserSp.getInstance(mActivity).getTelephone(""),lifecycleDestroy(),
                        new ResultSubscriber<CoursePathBean>(mActivity){
                    @Override
                    public void onNext(@NonNull CoursePathBean courseEntity) {
                        if (courseEntity!=null){
                            String url=courseEntity.fullLink;
                            if (!TextUtils.isEmpty(url)){
                                LogUtils.d("获取视频地址为:  " + url);
                                mVideoPlayer.setUp(url, beanDetail.title, Jzvd.SCREEN_WINDOW_NORMAL);
                                if (mVideoPlayer != null) {
                                    mVideoPlayer.startVideo();
                                }
                            }
                        }else {
                            ToastUtil.showToast("获取数据错误");
                        }
                    }

                    @Override
                    protected void onError(ResultException exception) {
                       ToastUtil.showToast(exception.getMsg());
                    }
                });
            }

        }

    }

    public void initListener() {
        // The listener is registered before any lesson plays, so every state change reaches
        // MyVideoStateListener.
        mVideoPlayer.setVideoStateListener(new MyVideoStateListener());
        // Shows the standard controls but hides the last one, then hides the title, back button,
        // replay text and retry layout the player would otherwise show.
        mVideoPlayer.setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);

        mVideoPlayer.titleTextView.setVisibility(View.GONE);
        mVideoPlayer.backButton.setVisibility(View.GONE);

        mVideoPlayer.replayTextView.setVisibility(View.GONE);

        mVideoPlayer.mRetryLayout.setVisibility(View.GONE);
    }

    private class MyVideoStateListener implements VideoStateListener {
        @Override
        public void onStateNormal() {

        }

        @Override
        public void onStart() {
            LogUtils.d("onStart 视频...");
        }

        @Override
        public void onPlaying() {
            // Redraws the list so the playing icon moves to the lesson that just started.
            adapter.notifyDataSetChanged();
            isFinish = false;
            LogUtils.d("onPlaying 视频播放中...");
        }

        @Override
        public void onPause() {
            LogUtils.d("视频暂停...");
        }

        @Override
        public void onComplete() {
            if (studyCourseProgress != null)
                studyCourseProgress.setProgress(100);
            // Enables the replay text only after completion so it can restart the lesson.
            mVideoPlayer.replayTextView.setEnabled(true);// 播放完成可以点击重新播放
            mVideoPlayer.replayTextView.setFocusable(true);
            // Once playback has completed, onPause no longer calls Jzvd.goOnPlayOnPause until
            // playback starts again.
            isFinish = true;
        }

        @Override
        public void onPreparing() {

        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onProgress(long currentPosition) {
            // Saves the position under the current URL on every progress tick.
            JZUtils.saveProgress(FanDengCourseDetailActivity.this, mVideoPlayer.jzDataSource.getCurrentUrl(), currentPosition);
            // The duration is read once and then reused for later ticks.
            if (videoLength == 0) {
                videoLength = mVideoPlayer.getDuration();
            }
            // Converts position to a fraction of the duration; for example 30000 of 120000 gives
            // 0.25, passed on as 25.
            double progress = currentPosition * 1.0 / videoLength;
            if (studyCourseProgress != null && progress > 0) {
                studyCourseProgress.setProgress(progress * 100);
            }

        }

        @Override
        public void onTouch(View v, MotionEvent event) {

        }

        @Override
        public void onStartClick() {

        }

        @Override
        public void onStartDismissControlViewTimer() {

        }
    }

    @Override
    public void onClick(View view) {
    }


        @Override
    protected void onPause() {
        super.onPause();
        // Lets the player library pause playback when the screen leaves the foreground, unless the
        // lesson already finished.
        if (!isFinish) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after the buy flow; the flag is cleared afterwards so later resumes do not
        // refetch.
        if(needRefresh){
            initData();
        }
        needRefresh=false;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: the player handles the press first, otherwise the screen
        // closes.
        if (Jzvd.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases every player before the activity is torn down so none keeps playing after the
        // screen is gone.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
