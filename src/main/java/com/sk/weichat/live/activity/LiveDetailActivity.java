/*
 * Shows the details of one live course and, once a stream address exists, plays it in the embedded
 * Jzvd player. onCreate calls initView, which binds the views, reads the live id from the intent
 * and starts the asynchronous request in initData; initListener then runs before any response
 * arrives. On success, playVideo fills the text fields and picks between showing a cover image and
 * starting playback. The player's state is static inside Jzvd, so onPause, onResume, onBackPressed
 * and finish pass each lifecycle event on to it.
 */
package com.sk.weichat.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStdStd;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sk.weichat.R;
import com.sk.weichat.course.custommedia.JZMediaIjk;
import com.sk.weichat.live.model.entity.CourseLiveInfo;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.StatusBarUtil;
import com.sk.weichat.util.StringUtils;
import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LiveDetailActivity extends BaseLoginActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the live id; initView reads it and sends it to the
     * server as the liveId parameter.
     */
    public static final String CHANNEL_CODE = "Live_Course";

    private JzvdStdStd mVideoPlayer;
    private ImageView video_thumb, share;
    /**
     * Set by the fullscreen button's listener: false means the next press enters fullscreen, true
     * means it leaves through JzvdStdStd.backPress.
     */
    private boolean isFullScreen;
    private RoundedImageView avatar_img;
    private TextView live_name, teacher_name, teacher_title, live_time, live_introduction, live_pull;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        StatusBarUtil.setStatusBarMode(this, false, R.color.black_2);
        StatusBarUtil.setStatusBarTextColor(this, false);
        initView();
        initListener();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mVideoPlayer = (JzvdStdStd) findViewById(R.id.video_player);
        video_thumb = (ImageView) findViewById(R.id.video_thumb); // 开播前背景图

        avatar_img = (RoundedImageView) findViewById(R.id.avatar_img); // 主播头像
        live_name = (TextView) findViewById(R.id.live_name);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        teacher_title = (TextView) findViewById(R.id.teacher_title);
        live_time = (TextView) findViewById(R.id.live_time);
        live_introduction = (TextView) findViewById(R.id.live_introduction);
        live_pull = (TextView) findViewById(R.id.live_pull); // 直播中->播主才能看到的 开始直播

        share = (ImageView) findViewById(R.id.iv_share); // 分享按钮

        // getStringExtra returns null when the extra is absent, and that null is then put into the
        // request as liveId.
        String channel_code = getIntent().getStringExtra(CHANNEL_CODE);

        initData(channel_code);
    }

    private void initData(String channel_code) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", channel_code);
        // The worker id comes from the logged-in user through the inherited coreManager, so this
        // screen needs a signed-in session.
        params.put("workId", coreManager.getSelf().getWorkId());

        HttpUtils.get().url("https://college.example/xtedu/api/live/getLiveInfo")
                .params(params)
                .build()
                .execute(new BaseCallback<CourseLiveInfo>(CourseLiveInfo.class) {


                    @Override
                    public void onResponse(ObjectResult<CourseLiveInfo> result) {
                        // A result code of 0 means success; any other code shows the server's
                        // message and leaves the page with its layout defaults.
                        if (result.getResultCode() == 0) {
                            playVideo(result);
                        } else {
                            ToastUtil.showToast(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Network or parsing failures only show a generic error toast; the
                        // activity stays open with empty fields.
                        ToastUtil.showNetError(LiveDetailActivity.this);
                    }
                });
    }

    private void playVideo(ObjectResult<CourseLiveInfo> result) {
        final CourseLiveInfo courseLiveInfo = result.getData();

        // With no course data there is nothing to display, so the screen closes itself instead of
        // showing empty views.
        if (courseLiveInfo == null) {
            ToastUtil.showToast("不存在该课程信息");
            finish();
            return;
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The response can arrive after the user has left, and Glide rejects loads for a destroyed
        // activity, so each image load is guarded.
        if (!isDestroyed() && !isFinishing()) {
            Glide.with(this).load(courseLiveInfo.getAvatar()).into(avatar_img);
        }
        // Status 0 shows the scheduled time, and status 1 turns live_pull into a button that opens
        // PushFlowActivity; any other value leaves live_pull as the layout set it.
        if (courseLiveInfo.getAllowLiveStatus() == 0) {
            // 说明未开播
            live_pull.setVisibility(View.VISIBLE);
            live_pull.setText("直播时间：" + courseLiveInfo.getLivetime());
        } else if (courseLiveInfo.getAllowLiveStatus() == 1) {
            live_pull.setVisibility(View.VISIBLE);
            live_pull.setText("开始直播");
            live_pull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveDetailActivity.this, PushFlowActivity.class);
                    intent.putExtra("PushUrl", courseLiveInfo.getPullUrl());
                    startActivity(intent);
                }
            });
        }
        live_name.setText(courseLiveInfo.getName());
        teacher_name.setText(courseLiveInfo.getTeacher());
        teacher_title.setText(courseLiveInfo.getTeacherTilte());
        live_time.setText(courseLiveInfo.getLivetime());
        live_introduction.setText(courseLiveInfo.getIntroduction());

        // 如果直播地址 为空,代表未开播
        if (StringUtils.isEmpty(courseLiveInfo.getLiveUrl())) {
            // 显示未开播的背景图, 不显示播放器
            video_thumb.setVisibility(View.VISIBLE);
            mVideoPlayer.setVisibility(View.GONE);
            if (!isDestroyed() && !isFinishing()) {
                Glide.with(this).load(courseLiveInfo.getImage()).into(video_thumb);
            }
        } else {
            // 已经开播
            if (!isDestroyed() && !isFinishing()) {
                Glide.with(this).load(courseLiveInfo.getImage()).into(mVideoPlayer.thumbImageView);
            }

            String playUrl;
            String liveUrl = courseLiveInfo.getLiveUrl();
            // A replay address takes priority over the live one. For example, reviewUrl "r" with
            // liveUrl "l" plays "r", and an empty reviewUrl plays "l". liveUrl is known to be
            // non-empty in this branch.
            if (!StringUtils.isEmpty(courseLiveInfo.getReviewUrl())) {
                // 回看地址, 如果存在,
                playUrl = courseLiveInfo.getReviewUrl();
            } else {
                playUrl = liveUrl;
            }
            // The cast requires the player's layout params to be FrameLayout params, or a
            // ClassCastException is thrown. The width is forced to the full screen width.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(this);
            mVideoPlayer.setLayoutParams(layoutParams);
            Jzvd.setVideoImageDisplayType(2);
            // JZMediaIjk is the media engine class used for decoding; startVideo begins playback
            // at once, with no tap needed.
            mVideoPlayer.setUp(playUrl, courseLiveInfo.getName(), 0, JZMediaIjk.class);
            mVideoPlayer.startVideo();
        }
    }

    public void initListener() {
        // Runs during onCreate, before any data is loaded, because the player view already exists
        // after initView.
        mVideoPlayer.titleTextView.setVisibility(View.GONE);
        mVideoPlayer.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFullScreen) {
                    isFullScreen = true;
                    JZUtils.setRequestedOrientation(LiveDetailActivity.this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mVideoPlayer.gotoScreenFullscreen();
                } else if (isFullScreen) {
                    isFullScreen = false;
                    JZUtils.setRequestedOrientation(LiveDetailActivity.this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    JzvdStdStd.backPress();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared Jzvd playback while the activity is in the background; onResume
        // continues it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the key itself, such as by leaving
        // fullscreen, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Releasing here rather than in onDestroy stops playback on every exit path: back key, the
        // back icon, and the early finish when data is missing.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick(View view) {

    }

}
