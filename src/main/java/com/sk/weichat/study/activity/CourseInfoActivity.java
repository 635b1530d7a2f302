/*
 * Shows one course: a video player on top and two tabs below (course detail and comments), fed by
 * a course-detail request that onCreate starts. When the detail arrives, the pager is built and
 * playVideo loads either the lesson flagged as selected or one fetched by initData(String). It
 * sets the lesson's URL on the AliyunVodPlayerView, seeks to the larger of the server position and
 * the locally saved position, and shows the pay bar when the course can't be watched. Player
 * callbacks reach the activity through weak-reference listener classes, and onInfo keeps
 * currentPosition and the local saved position up to date. The MyRun loop on the main Handler,
 * onStop and onCompletion report study history to the server, a broadcast receiver reloads the
 * detail, and orientation changes resize the player.
 */
package com.sk.weichat.study.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;
import com.sk.weichat.R;
import com.sk.weichat.alivideo.widget.AliyunVodPlayerView;
import com.sk.weichat.alivideo.widget.constants.GlobalPlayerConfig;
import com.sk.weichat.alivideo.widget.listener.OnStoppedListener;
import com.sk.weichat.alivideo.widget.util.ScreenUtils;
import com.sk.weichat.alivideo.widget.view.tipsview.OnTipsViewBackClickListener;
import com.sk.weichat.alivideo.widget.view.tipsview.TipsView;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.study.StudyCourseProgress;
import com.sk.weichat.study.adapter.ComFragmentAdapter;
import com.sk.weichat.study.fragment.CourseDetailFragment;
import com.sk.weichat.study.fragment.PingLunFragment;
import com.sk.weichat.study.model.entity.CourseDetail;
import com.sk.weichat.study.view.ColorFlipPagerTitleView;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.log.LogUtils;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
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

/**
 * 课程详情 横屏竖屏
 */
public class CourseInfoActivity extends BaseLoginActivity implements View.OnClickListener {
    /**
     * Intent extra key for the course id; the comment fragment receives the same id under the
     * literal key "channelCode", and the pay and detail requests use it too.
     */
    public static final String CHANNEL_CODE = "channelCode";

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Tab titles; mDataList is a fixed-size list view of this array, and its size sets the
     * navigator's tab count, which has to match the two fragments built in getFragments.
     */
    private String[] mTitles = {"详情", "评论"};
    private List<String> mDataList = Arrays.asList(mTitles);

    private ImageView iv_back;
    private AliyunVodPlayerView mAliyunVodPlayerView;

    private CloseActivityReceiver closeReceiver;
    /**
     * Set only in getFragments, and only when the detail fragment implements this interface;
     * onInfo pushes percent progress into it and skips the push while it is null.
     */
    private StudyCourseProgress studyCourseProgress;
    private RelativeLayout re_course_pay;
    private Button course_pay;
    private Gson mGson = new Gson();
    private String courseId;
    /**
     * Latest course detail, null until the first request succeeds; the receiver and onResume
     * branch on that null.
     */
    private CourseDetail courseDetail;
    // 视频长度
    private long videoLength = 0;
    // 当前播放进度
    private long currentPosition;
    /**
     * Lesson currently loaded in the player; playVideo sets it, and onStop, onCompletion and MyRun
     * read it.
     */
    private CourseDetail.ItemInfoBean itemInfoBean;
    /**
     * Read from the NEEDBUY extra; when true, the pay button is clicked programmatically after the
     * first detail load succeeds.
     */
    private boolean needbuy;
    private boolean isFinish;
    /**
     * The main-thread handler and the periodic reporting task; playVideo posts myRun on handler,
     * so both have to exist before a detail response reaches playVideo.
     */
    private Handler handler;
    private MyRun myRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        needbuy = getIntent().getBooleanExtra("NEEDBUY", false);
        StatusBarUtil.setStatusBarMode(this, false, R.color.black_2);
        //设置状态栏字体颜色
        StatusBarUtil.setStatusBarTextColor(this, false);

        if (getIntent() != null) {
            courseId = getIntent().getStringExtra(CHANNEL_CODE);
        }
        // Turns on the Jzvd progress store that JZUtils.saveProgress writes to and
        // getSavedProgress reads from, keyed by video URL.
        Jzvd.SAVE_PROGRESS = true;
        // Views and listeners are wired before the receiver is registered and the request starts,
        // because both paths end in playVideo, which touches the player view and the pay bar.
        initView();
        initRegistReceiver();
        initData();
        handler = new Handler();
        myRun = new MyRun();
    }

    private void initView() {
        mAliyunVodPlayerView = findViewById(R.id.aliVideo);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        re_course_pay = findViewById(R.id.re_course_pay);
        course_pay = findViewById(R.id.course_pay);
        course_pay.setOnClickListener(this);

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        initMagicIndicator();

        mAliyunVodPlayerView.setKeepScreenOn(true);
        // Each listener holds the activity only weakly and forwards to a private method here, so
        // the player view's callbacks do not keep a finished activity reachable.
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        mAliyunVodPlayerView.setOnInfoListener(new MyOnInfoListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayerView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onRetryPlay(int errorCode) {
                // Only a loading timeout triggers a retry; any other error code leaves the tip on
                // screen and does nothing.
                if (errorCode == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    mAliyunVodPlayerView.reTry();
                }
            }

            @Override
            public void onContinuePlay() {
            }

            @Override
            public void onWait() {
            }

            @Override
            public void onStopPlay() {
            }

            @Override
            public void onReplay() {
            }

            @Override
            public void onExit() {
            }

            @Override
            public void onRefreshSts() {
            }
        });
        mAliyunVodPlayerView.setOnTipsViewBackClickListener(new OnTipsViewBackClickListener() {

            @Override
            public void onBackClick() {
                // Back in the player's tips overlay closes the whole activity, not just the
                // overlay.
                finish();
            }
        });
    }

    /**
     * Only logs the prepared media's video id; choosing the source and seeking happen in
     * playVideo.
     */
    private void onPrepared() {
        if (mAliyunVodPlayerView != null) {
            MediaInfo mediaInfo = mAliyunVodPlayerView.getMediaInfo();
            if (mediaInfo != null) {
                LogUtils.d(" mediaInfo.getVideoId() : "+mediaInfo.getVideoId());
            }
        }
    }

    private void onStopped() {
        Toast.makeText(this, "播放停止", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only CurrentPosition events change state here; CacheError shows the player's own message,
     * and the other two branches are empty.
     */
    private void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // The position is saved under the current URL on every position event, so a later
            // playVideo of the same URL can resume from the greater of the server and local
            // values.
            currentPosition = infoBean.getExtraValue();
            LogUtils.d("当前进度 : " + currentPosition);
            UrlSource mAliyunLocalSource = mAliyunVodPlayerView.getmAliyunLocalSource();
            if(mAliyunLocalSource!=null){
                JZUtils.saveProgress(this,mAliyunLocalSource.getUri(), currentPosition);
            }
            // playVideo normally seeds videoLength from the lesson data; the player's duration is
            // used only when that seed was 0.
            if (videoLength == 0) {
                videoLength = mAliyunVodPlayerView.getDuration();
            }
            LogUtils.d("视频长度 : " + videoLength);
            // Fraction of the lesson played: for example, 30000 of 120000 gives 0.25, and the
            // fragment receives 25.0. A fraction of zero is not pushed.
            double progress = (currentPosition * 1.0) / videoLength;
            if (studyCourseProgress != null && progress > 0) {
                studyCourseProgress.setProgress(progress * 100);
            }
        }
        // 获得播放缓存成功
        if (infoBean.getCode() == InfoCode.CacheSuccess) {

        }
        // 获得播放缓存失败
        else if (infoBean.getCode() == InfoCode.CacheError) {
            Toast.makeText(this, infoBean.getExtraMsg(), Toast.LENGTH_SHORT).show();
        }
        // 切换为软件解码
        else if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {

        }
    }

    /**
     * Marks the lesson done by reporting the full length as the watched position, then shows the
     * player's replay overlay; it relies on playVideo having set itemInfoBean before playback
     * could finish.
     */
    private void onCompletion() {
        isFinish = true;
        setUserStudyHistory(itemInfoBean.getItemId(), videoLength, videoLength);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.showReplay();
        }
    }

    private void initMagicIndicator() {
        {

            CommonNavigator commonNavigator = new CommonNavigator(this);
            // Adjust mode spreads the two titles evenly across the width; the pivot only matters
            // when the bar scrolls.
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Tab count follows the title list, giving zero tabs if the list were null.
                    return mDataList == null ? 0 : mDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView colorTransitionPagerTitleView = new ColorFlipPagerTitleView(context);
                    colorTransitionPagerTitleView.setText(mDataList.get(index));
                    // Normal and selected colors are the same, so the text does not change between
                    // tabs; the line indicator alone marks the selection.
                    colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(CourseInfoActivity.this, R.color.mainBlack));
                    colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(CourseInfoActivity.this, R.color.mainBlack));
                    colorTransitionPagerTitleView.setTextSize(16);
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a title jumps to its page without the swipe animation; this
                            // is how clicks on the indicator drive the pager.
                            viewPager.setCurrentItem(index, false);
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws a fixed 20dp line under the selected title instead of
                    // matching the title's width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setLineWidth(UIUtil.dip2px(context, 20));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(ContextCompat.getColor(CourseInfoActivity.this, R.color.color_1296DB));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            // Forwards the pager's scroll and selection events to the indicator so the line
            // follows swipes.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    /**
     * First load of the course. On success it stores the detail, builds the tab fragments, plays
     * the selected lesson and, if NEEDBUY was set, starts the pay flow. A null detail shows an
     * error toast and builds nothing.
     */
    private void initData() {
        NetworkManager.getInstance()
                .getCourseDetailNew(coreManager.getSelf().getWorkId(), courseId, lifecycleDestroy(),
                        new ResultSubscriber<CourseDetail>(mActivity) {
                            @Override
                            protected void onError(ResultException e) {
                                ToastUtil.showToast(e.getMsg());
                            }

                            @Override
                            public void onNext(@NonNull CourseDetail courseDetail) {
                                CourseInfoActivity.this.courseDetail = courseDetail;
                                Log.e("VideoDetailActivity", "VideoDetailActivity发送视频学习记录=====courseDetail====>" + String.valueOf(courseDetail));
                                if (CourseInfoActivity.this.courseDetail == null) {
                                    ToastUtil.showToast("获取课程信息错误!");
                                    return;
                                }
                                getFragments();
                                playVideo(null);

                                if (needbuy) {
                                    course_pay.callOnClick();
                                }
                            }
                        });

    }

    /**
     * Reloads the detail once a first load has succeeded and replays the selected lesson. The
     * fragments built in getFragments are not rebuilt and keep the JSON they were given.
     */
    private void refreshCourseDetail() {
        NetworkManager.getInstance()
                .getCourseDetailNew(coreManager.getSelf().getWorkId(), courseId, lifecycleDestroy(),
                        new ResultSubscriber<CourseDetail>() {
                            @Override
                            protected void onError(ResultException e) {
                                ToastUtil.showToast(e.getMsg());
                            }

                            @Override
                            public void onNext(@NonNull CourseDetail detail) {
                                if (detail == null) {
                                    return;
                                }
                                CourseInfoActivity.this.courseDetail = detail;
                                playVideo(null);
                            }
                        });
    }

    /**
     * Builds the pages in the same order as mTitles. The detail fragment gets the whole course
     * detail serialized to JSON under the key "courseId", and the comment fragment gets the course
     * id under "channelCode".
     */
    private void getFragments() {

        List<Fragment> fragments = new ArrayList<>();
        CourseDetailFragment courseDetailFragment = new CourseDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("courseId", mGson.toJson(courseDetail));
        courseDetailFragment.setArguments(bundle);
        fragments.add(courseDetailFragment);

        PingLunFragment pingLunFragment = new PingLunFragment();
        Bundle pinglunBun = new Bundle();
        pinglunBun.putString("channelCode", courseId);
        pingLunFragment.setArguments(pinglunBun);
        fragments.add(pingLunFragment);

        viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 10 is above the two pages, so neither fragment is torn down when tabs switch,
        // and studyCourseProgress stays attached to a live fragment.
        viewPager.setOffscreenPageLimit(10);
        // The cast is guarded, so studyCourseProgress stays null when the detail fragment does not
        // implement the interface.
        if (courseDetailFragment instanceof StudyCourseProgress) {
            this.studyCourseProgress = (StudyCourseProgress) courseDetailFragment;
        }
    }

    // 获取指定课时详情并播放
    public void initData(String itemId) {

        // Public entry point for switching lessons; the fetched item goes straight to playVideo,
        // which needs courseDetail to be loaded already because it reads the cover and watch flag
        // from it.
        NetworkManager.getInstance()
                .getItemDatail(coreManager.getSelf().getWorkId(), itemId,
                        lifecycleDestroy(), new ResultSubscriber<CourseDetail.ItemInfoBean>() {
                            @Override
                            public void onNext(@NonNull CourseDetail.ItemInfoBean bean) {
                                playVideo(bean);
                            }

                            @Override
                            protected void onError(ResultException e) {
                                ToastUtil.showToast(e.getMsg());
                            }
                        });
    }

    /**
     * Needs a non-null courseDetail. When called with null, it takes the first item whose selected
     * flag is set; if no item is flagged, or the chosen item has no String content, it only shows
     * a toast.
     */
    private void playVideo(CourseDetail.ItemInfoBean itemInfoBean) {
        mAliyunVodPlayerView.setCoverUri(courseDetail.getImage());

        if (itemInfoBean == null) {
            List<CourseDetail.ItemInfoBean> itemList = courseDetail.getItemInfo();
            if (itemList.size() > 0) {
                for (int i = 0; i < itemList.size(); i++) {
                    CourseDetail.ItemInfoBean infoBean = itemList.get(i);
                    if (infoBean.isSelected()) {
                        itemInfoBean = infoBean;
                        break;
                    }
                }
            }
        }

        if (itemInfoBean != null) {
            CourseInfoActivity.this.itemInfoBean = itemInfoBean;
            // a new lesson starts from its own position, not where the previous one was left
            currentPosition = 0;
            // Seeds the length from getShichang times 1000; setUserStudyHistory divides by 1000
            // again, so 95 becomes 95000 here and is sent as 95.
            videoLength = CourseInfoActivity.this.itemInfoBean.getShichang() * 1000L;
            Object content = itemInfoBean.getContent();
            // getContent returns Object; only a String value is treated as the video URL.
            if (content != null && content instanceof String) {
                String videoUrl = (String) content;
                // For a course that isn't watchable, no source is set and the report loop is not
                // started, but the seek flag, the progress merge and the pay-bar step below still
                // run.
                if (courseDetail.isCanWatch()) {
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(videoUrl);
                    mAliyunVodPlayerView.setLocalSource(urlSource);
                    // Starts the MyRun loop, which reports progress every 5 seconds until
                    // onDestroy removes it. A lesson switch restarts it, so only one loop runs.
                    handler.removeCallbacks(myRun);
                    handler.post(myRun);
                } else {
                    ToastUtil.showToast("请先购买课程!");
                }
                // isKuaijin decides whether the player allows seeking; the same flag turns off
                // position reporting in onStop and MyRun.
                mAliyunVodPlayerView.isCanSeek(itemInfoBean.isKuaijin());
                // The server position from getAdvance is scaled by 1000, like the length.
                long serverProgress = CourseInfoActivity.this.itemInfoBean.getAdvance() * 1000L;
                LogUtils.d(itemInfoBean.getItemId()+"服务端进度: " + serverProgress);
                UrlSource mAliyunLocalSource = mAliyunVodPlayerView.getmAliyunLocalSource();
                if(mAliyunLocalSource!=null){
                    long localProgress = JZUtils.getSavedProgress(this,mAliyunLocalSource.getUri());
                    LogUtils.d( itemInfoBean.getItemId()+"本地进度 : " + serverProgress);
                    // Resumes from whichever value is further along: a server value of 60000 and a
                    // local value of 75000 gives 75000. The result is stored back under the URL,
                    // so the local value is never behind the server value.
                    serverProgress = Math.max(serverProgress, localProgress);
                    JZUtils.saveProgress(this,mAliyunLocalSource.getUri(), serverProgress);
                }

                // Seeks only for a watchable course with a positive position; the long is narrowed
                // to int for the player.
                if (serverProgress > 0 && courseDetail.isCanWatch()) {
                    mAliyunVodPlayerView.seekTo((int) serverProgress);
                }

                // A course that can't be watched keeps the player paused behind the visible pay
                // bar; a watchable one hides the bar.
                if (courseDetail.isCanWatch()) {
                    re_course_pay.setVisibility(View.GONE);
                } else {
                    mAliyunVodPlayerView.pause();
                    re_course_pay.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showToast("对不起,没有找到视频地址!");
            }
        } else {
            ToastUtil.showToast("对不起,没有找到课程信息!");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the layout for the current orientation, since the orientation may have
        // changed while the activity was hidden.
        updatePlayerViewMode();

        // 关闭后台播放的话继续播放
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            // Playback resumes only after the detail has loaded and is watchable, mirroring the
            // pause in onStop.
            if (courseDetail != null) {
                if (courseDetail.isCanWatch()) {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setAutoPlay(true);
                        mAliyunVodPlayerView.onResume();
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // After the optional pause, the current position is reported once a position event has
        // arrived, unless the lesson has the isKuaijin flag.
        if (mAliyunVodPlayerView != null) {
            // 关闭后台播放的话暂停播放，onResume 时继续
            if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
                mAliyunVodPlayerView.pause();
            }
            // currentPosition only becomes non-zero through onInfo, which needs a source that
            // playVideo set after it assigned itemInfoBean.
            if (currentPosition != 0 && !itemInfoBean.isKuaijin()) {
                setUserStudyHistory(itemInfoBean.getItemId(), videoLength, currentPosition);
            }
        }
    }

    /**
     * Sends the id given by callers (the lesson's item id; the parameter shadows the courseId
     * field), with length and position cut by integer division by 1000, so 125999 becomes 125.
     * Failures and responses are only logged.
     */
    private void setUserStudyHistory(String courseId, long videoLength, long currentDuration) {
        LogUtils.d("上报时长 : " + currentDuration);
        NetworkManager.getInstance().setUserStudyHistory(courseId, coreManager.getSelf().getWorkId(),
                String.valueOf(videoLength / 1000), String.valueOf(currentDuration / 1000),
                lifecycleDestroy(), new ResultSubscriber<String>() {
                    @Override
                    protected void onError(ResultException e) {
                        LogUtils.d("" + e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtils.d("" + s);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the pay button is handled. It requests a URL for this course and opens it through
        // IntentUtils.jumpWeb; any failure shows a generic network toast. initData also reaches
        // this path through callOnClick when NEEDBUY is set.
        switch (view.getId()) {
            case R.id.course_pay:

                NetworkManager.getInstance().coursePayNew(courseId, lifecycleDestroy(),
                        new ResultSubscriber<String>() {
                            @Override
                            protected void onError(ResultException e) {
                                ToastUtil.showToast("网络错误,请稍后再试!");
                            }

                            @Override
                            public void onNext(String url) {
                                IntentUtils.jumpWeb(mContext, url);
                            }
                        });
                break;
        }
    }

    /**
     * Registers for the filter's action for the activity's lifetime; onDestroy unregisters it.
     * Each broadcast reloads the course data through CloseActivityReceiver.
     */
    private void initRegistReceiver() {

        closeReceiver = new CloseActivityReceiver();
        IntentFilter intent = new IntentFilter("com.lqz.software");
        CourseInfoActivity.this.registerReceiver(closeReceiver, intent);
    }

    /**
     * 配置改变时的监听
     *
     * @param newConfig 新配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Resizes the player whenever the configuration changes, for example on rotation.
        updatePlayerViewMode();
    }

    /**
     * 根据横屏、竖屏更新播放器布局
     */
    private void updatePlayerViewMode() {
        // In portrait, full screen is cleared and the player gets a 16:9 box across the width; a
        // 1080-pixel-wide screen gives 607 pixels high. In landscape, the player takes the full
        // screen height.
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;

            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();

                layoutParams.height = ScreenUtils.getHeight(mActivity);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                mAliyunVodPlayerView.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * 界面销毁的时候需要做的处理
     */
    @Override
    protected void onDestroy() {
        // Stops the report loop before the player view is released and nulled, so no queued MyRun
        // is left on the handler. The receiver is unregistered once and the field cleared so a
        // second call cannot unregister it again.
        if (handler != null) {
            handler.removeCallbacks(myRun);
        }
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }

    /**
     * 键盘事件，先交给播放器处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees every key first. When its onKeyDown returns false, the activity returns
        // false without calling super, so the base activity handling is skipped for that key.
        if (mAliyunVodPlayerView != null) {
            if (!mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * focus的改变，需要处理view的显示状态
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining or losing focus re-applies the player layout for the current orientation.
        updatePlayerViewMode();
    }

    // 第三方奇葩手机上判断
    protected boolean isStrangePhone() {
        // Compares Build.DEVICE case-insensitively against fixed names; two of the entries also
        // require a matching Build.MANUFACTURER.
        return "mx5".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hermes".equalsIgnoreCase(android.os.Build.DEVICE)
                || ("V4".equalsIgnoreCase(android.os.Build.DEVICE) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(android.os.Build.DEVICE) && "Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER));
    }

    /**
     * Before any detail has loaded, a broadcast repeats the full initData, which also builds the
     * fragments; after that, it only refreshes the detail and the player.
     */
    public class CloseActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (courseDetail == null) {
                initData();
            } else {
                refreshCourseDetail();
            }
        }
    }

    /**
     * Reposts itself every time it runs, whatever the state. A report is skipped while no position
     * is known, while no lesson is loaded, or for isKuaijin lessons, and the loop keeps running
     * while the activity is stopped.
     */
    class MyRun implements Runnable {

        @Override
        public void run() {

            if (mAliyunVodPlayerView != null) {
                if (currentPosition != 0 && itemInfoBean != null && !itemInfoBean.isKuaijin()) {
                    setUserStudyHistory(itemInfoBean.getItemId(), videoLength, currentPosition);
                }
            }
            handler.postDelayed(this, 5 * 1000);
        }

    }

    /**
     * Forwards to onPrepared only while the activity is still reachable; once the activity has
     * been collected, the callback does nothing.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<CourseInfoActivity> activityWeakReference;

        public MyPrepareListener(CourseInfoActivity activity) {
            activityWeakReference = new WeakReference<CourseInfoActivity>(activity);
        }

        @Override
        public void onPrepared() {
            CourseInfoActivity playLocalActivity = activityWeakReference.get();
            if (playLocalActivity != null) {
                playLocalActivity.onPrepared();
            }
        }
    }

    /**
     * Same weak-reference forwarding as above, for the player's stop event, which ends in the
     * onStopped toast.
     */
    private static class MyStoppedListener implements OnStoppedListener {
        private WeakReference<CourseInfoActivity> activityWeakReference;

        public MyStoppedListener(CourseInfoActivity activity) {
            activityWeakReference = new WeakReference<CourseInfoActivity>(activity);
        }

        @Override
        public void onStop() {
            CourseInfoActivity playLocalActivity = activityWeakReference.get();
            if (playLocalActivity != null) {
                playLocalActivity.onStopped();
            }
        }
    }

    /**
     * Forwards every info event, including the frequent position updates that drive the saved
     * position and the fragment's progress.
     */
    private static class MyOnInfoListener implements IPlayer.OnInfoListener {
        private WeakReference<CourseInfoActivity> weakReference;

        public MyOnInfoListener(CourseInfoActivity activity) {
            weakReference = new WeakReference<CourseInfoActivity>(activity);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            CourseInfoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onInfo(infoBean);
            }
        }
    }

    /**
     * Forwards completion, which reports the full length and shows the replay overlay, and does
     * nothing if the activity has already been collected.
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<CourseInfoActivity> activityWeakReference;

        public MyCompletionListener(CourseInfoActivity activity) {
            activityWeakReference = new WeakReference<CourseInfoActivity>(activity);
        }

        @Override
        public void onCompletion() {
            CourseInfoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

}
