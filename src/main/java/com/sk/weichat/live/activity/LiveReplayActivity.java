/*
 * Plays back a recorded live session. onCreate reads the recording and room details from the
 * launching Intent and builds the views, then logs in to the replay SDK; the video starts only
 * inside the login callback, after it is sized to the window and the requested orientation. A
 * saved record id and position are read from SPUtil first, so the same recording resumes where it
 * was left. In parallel a share poster is downloaded, and the share button, the download callback
 * and the poster sheet coordinate through posterDialog and replaySharePosterSheetDialog. Tapping
 * the video toggles the overlay controls, and the flip button switches the requested orientation.
 */
package com.sk.weichat.live.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.TestInterFace;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.replay.chat.ReplayChatComponent;
import com.bokecc.livemodule.replay.room.ReplayRoomLayout;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.util.SPUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.sk.weichat.R;
import com.sk.weichat.index.widget.LoadingDialog;
import com.sk.weichat.live.DownImage;
import com.sk.weichat.live.ImageDownLoadCallBack;
import com.sk.weichat.live.MaskImageView;
import com.sk.weichat.live.ReplaySharePosterSheetDialog;
import com.sk.weichat.live.bean.LiveDataBean;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;

import java.io.File;

/**
 * Acts as the replay room's share-click target, the poster sheet's share callbacks and the poster
 * download callback, so the whole share flow ends in this activity.
 */
public class LiveReplayActivity extends StackActivity implements TestInterFace, ReplayRoomLayout.ShareClick, ReplaySharePosterSheetDialog.ReplayShareLiveRoom, ImageDownLoadCallBack {


    /**
     * Keys of the Intent extras read in onCreate; callers put string values under these keys and
     * an int under ISHORIZONTALSCREEN.
     */
    public static final String RECORD_ID = "recordId";
    public static final String PUSHER_IMG = "pusherIMg";
    public static final String COVER_ADDR = "coverAddr";
    public static final String LIVE_NAME = "liveName";
    public static final String LIVE_COUNT = "liveCount";
    public static final String USER_ID = "userId";
    public static final String ROOM_ID = "RoomId";
    public static final String LIVE_ID = "LiveId";
    public static final String H5_RECORDURL = "h5RecordUrl";
    public static final String ISHORIZONTALSCREEN = "isHorizontalScreen";
    private ReplayVideoView mReplayVideoView;
    private ReplayRoomLayout mReplayRoomLayout;
    private ReplayChatComponent mChatLayout;
    private View mRoot;
    private String recordId;
    private String roomID;
    /**
     * True while the overlay controls are hidden; each tap on the video or the room layout flips
     * it.
     */
    private boolean isShowOther;
    /**
     * Loaded from SPUtil under "recordid" and "lastposition"; lastPosition is applied only when
     * saveRecordId matches the recording being opened.
     */
    private String saveRecordId;
    private long lastPosition;

    private TextView tvLookNum;
    private TextView tvLiveName;
    private ImageView idPushClose;
    private ImageView flipPhone;

    private RelativeLayout rl;
    private RelativeLayout rlVideo;
    private MaskImageView ivLiveBg;

    private RoundedImageView anchorIvHeadIcon;

    private int isHorizontalScreen = 0;//1 为横屏视频
    /**
     * Loading dialog shown when share is tapped before the poster is ready; when it is non-null,
     * onDownLoadSuccess opens the share sheet at once.
     */
    private LoadingDialog posterDialog;
    /**
     * Created only after the poster file has downloaded, so it stays null until then; onShareClick
     * uses that null to decide whether to wait.
     */
    private ReplaySharePosterSheetDialog replaySharePosterSheetDialog;
    private String h5Url;


    private LiveDataBean liveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on during playback and makes the status bar translucent with dark
        // icons, all before the content view is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_play);


        saveRecordId = SPUtil.getInstance().getString("recordid");
        lastPosition = SPUtil.getInstance().getLong("lastposition");

        LogUtils.d("saveRecordId :" + saveRecordId);
        LogUtils.d("lastPosition :" + lastPosition);


        // The extras must be read before initView, which passes recordId to the room layout.
        recordId = getIntent().getStringExtra(RECORD_ID);
        String pusherImg = getIntent().getStringExtra(PUSHER_IMG);
        String coverAddr = getIntent().getStringExtra(COVER_ADDR);
        String liveName = getIntent().getStringExtra(LIVE_NAME);
        String liveCount = getIntent().getStringExtra(LIVE_COUNT);
        String userId = getIntent().getStringExtra(USER_ID);
        roomID = getIntent().getStringExtra(ROOM_ID);
        String liveId = getIntent().getStringExtra(LIVE_ID);
        h5Url = getIntent().getStringExtra(H5_RECORDURL);

        LogUtils.d("recordId :" + recordId);
        // Defaults to 0 when the extra is absent; only 1 selects the 16:9 landscape-video layout
        // in onLogin.
        isHorizontalScreen = getIntent().getIntExtra(ISHORIZONTALSCREEN, 0);

        initView();

        // 设置登录参数
        final ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId(userId);
        info.setRoomId(roomID);
        info.setLiveId(liveId);
        info.setRecordId(recordId);
        info.setViewerName(CoreManager.getSelf(mActivity).getNickName());  // 必传字段
        info.setViewerToken("");  // 必传字段
        // A non-cancelable loading dialog covers the screen until login succeeds or fails; both
        // callbacks dismiss it.
        final LoadingDialog loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        final DWLiveReplayLoginListener listener = new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                // On login failure only a toast is shown; the activity stays open and the video
                // never starts.
                ToastUtil.showToast("回放失败......");
                loadingDialog.dismiss();
            }

            @Override
            public void onLogin(TemplateInfo templateInfo, Marquee marquee) {
                loadingDialog.dismiss();
                LogUtils.d("回放登录成功......");
                // Sizing runs in a task posted to ivLiveBg, so it executes on the UI thread and
                // reads the background view's measured width and height.
                ivLiveBg.post(new Runnable() {
                    @Override
                    public void run() {
                        // Three cases. In portrait with a landscape video, a full-width 16:9 strip
                        // is used: width 1080 gives height (int)(1080 * 9 / 16) = 607. In portrait
                        // with a vertical video, the full height is used with a 9:16 width: height
                        // 1920 gives width 1080. Any other requested orientation gets the
                        // full-width 16:9 size.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            if (isHorizontalScreen == 1) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
                                layoutParams.height = (int) (ivLiveBg.getWidth() * 1.0f * 9.0f / 16.0f);
                                rlVideo.setLayoutParams(layoutParams);
                                rlVideo.setVisibility(View.VISIBLE);
                                // The flip button appears only for landscape videos watched in
                                // portrait.
                                flipPhone.setVisibility(View.VISIBLE);
                                mReplayVideoView.setVideoSize(ivLiveBg.getWidth(), (int) (ivLiveBg.getWidth() * 1.0f * 9.0f / 16.0f));
                            } else {
                                mReplayVideoView.setVideoSize((int) (ivLiveBg.getHeight() * 1.0f * 9.0f / 16.0f), ivLiveBg.getHeight());
                            }

                        } else {
                            mReplayVideoView.setVideoSize(ivLiveBg.getWidth(), (int) (ivLiveBg.getWidth() * 1.0f * 9.0f / 16.0f));
                        }
                        LogUtils.d("mReplayVideoView.start()  ");
                        mReplayVideoView.start();

                        // The resume seek waits 2000 ms after start. It is skipped when the saved
                        // record id differs from this recording.
                        ivLiveBg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recordId.trim().equals(saveRecordId.trim())) {
                                    DWReplayCoreHandler.getInstance().getPlayer().seekTo(lastPosition);  //skip to seek time ,and playback from this position
                                    LogUtils.d("seekTo : " + lastPosition);
                                    // The seek bar is set to the same value, so the controls match
                                    // the position just jumped to.
                                    mReplayRoomLayout.mPlaySeekBar.setProgress((int) lastPosition);
                                }
                            }
                        }, 2000);


                    }
                });

            }
        };
        // 设置登录参数
        DWLiveReplay.getInstance().setLoginParams(listener, info);
        // 开始登录
        DWLiveReplay.getInstance().startLogin();

        // The avatar falls back to live_header both while loading and on error; the cover is drawn
        // blurred behind the video.
        Glide.with(mContext).load(pusherImg).
                apply(RequestOptions.placeholderOf(R.mipmap.live_header).error(R.mipmap.live_header)).into(anchorIvHeadIcon);
        Glide.with(mContext).load(coverAddr).apply(ivLiveBg.setGaussBlur()).into(ivLiveBg);
        tvLiveName.setText(liveName);
        tvLookNum.setText(liveCount + "观看");

        // The poster download starts right away, so it is often ready before share is pressed; the
        // result arrives in onDownLoadSuccess or onDownLoadFailed.
        String liveRecordPoster = "https://edu.example" + "/xtedu/api/ccliveapp/getRecordPoster?recordId=" + (recordId);
        DownImage.getmDownImage().onDownLoad(mActivity, liveRecordPoster, "POSTER", this);
        LogUtils.d("海报 :" + liveRecordPoster);

    }


    /**
     * Finds the views, wires the share, status and seek listeners into the room layout, and pads
     * the top bar and bottom controls for the requested orientation.
     */
    private void initView() {
        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        rl = findViewById(R.id.rl);
        mReplayVideoView = (ReplayVideoView) findViewById(R.id.replay_video_view);
        mReplayRoomLayout = (ReplayRoomLayout) findViewById(R.id.replay_room_layout);
        mChatLayout = (ReplayChatComponent) findViewById(R.id.replay_chat_layout);
        findViewById(R.id.id_push_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mReplayRoomLayout.setShareClick(this);
        // The share button is visible only when portrait is requested.
        mReplayRoomLayout.setShareVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        mReplayRoomLayout.setReplayRoomStatusListener(roomStatusListener);
        // Seek events from the room layout also go to the chat component.
        mReplayRoomLayout.setSeekListener(mChatLayout);

        anchorIvHeadIcon = findViewById(R.id.anchor_iv_head_icon);
        rlVideo = findViewById(R.id.rlVideo);
        flipPhone = findViewById(R.id.flipPhone);
        tvLiveName = findViewById(R.id.tvLiveName);
        tvLookNum = findViewById(R.id.tvLookNum);
        idPushClose = findViewById(R.id.id_push_close);
        ivLiveBg = findViewById(R.id.ivLiveBg);

        // In landscape the status bar height pads the left, top and right. A 72 px bar gives
        // padding (72, 72, 72, 0) and side margins of dip2Px(10) + 72. Portrait pads only the top.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            rl.setPadding(QMUIStatusBarHelper.getStatusbarHeight(mContext), QMUIStatusBarHelper.getStatusbarHeight(mContext), QMUIStatusBarHelper.getStatusbarHeight(mContext), 0);
            mReplayRoomLayout.setmBottomLayoutMargin(UiUtils.dip2Px(10) + QMUIStatusBarHelper.getStatusbarHeight(mContext), 0, UiUtils.dip2Px(10) + QMUIStatusBarHelper.getStatusbarHeight(mContext), UiUtils.dip2Px(10));
        } else {
            rl.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(mContext), 0, 0);
            mReplayRoomLayout.setmBottomLayoutMargin(UiUtils.dip2Px(10), 0, UiUtils.dip2Px(10), UiUtils.dip2Px(10));
        }

        flipPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScreenOrientation();
                // After one tap the button is disabled and hidden, so it cannot toggle the
                // orientation again from this view state.
                flipPhone.setEnabled(false);
                flipPhone.setVisibility(View.INVISIBLE);
            }
        });


        mReplayRoomLayout.setRecordId(recordId);

        // One listener is shared by the room layout and the video view. Each tap flips isShowOther
        // and hides or shows the top bar, the bottom controls and, for landscape videos, the flip
        // button together.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowOther = !isShowOther;
                rl.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                mReplayRoomLayout.setmBottomLayout(isShowOther ? View.INVISIBLE : View.VISIBLE);

                if(isHorizontalScreen == 1){
                    flipPhone.setVisibility(isShowOther ? View.INVISIBLE : View.VISIBLE);
                }
            }
        };
        mReplayRoomLayout.setOnClickListener(listener);
        mReplayVideoView.setOnClickListener(listener);

    }


    /**
     * Any requested orientation other than landscape, including unspecified, becomes landscape;
     * landscape becomes portrait.
     */
    private void setScreenOrientation() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Of the room layout callbacks only seek does anything, and it only logs the bar's progress.
     */
    private ReplayRoomLayout.ReplayRoomStatusListener roomStatusListener = new ReplayRoomLayout.ReplayRoomStatusListener() {
        @Override
        public void fullScreen() {

        }

        @Override
        public void seek(int position, int progress, float rate, boolean fromUser, float duration) {
            LogUtils.d("mPlaySeekBar : " + mReplayRoomLayout.mPlaySeekBar.getProgress());
            LogUtils.d("mPlaySeekBar progress : " + progress);
        }

        @Override
        public void closeRoom() {
        }

        @Override
        public void onClickDocScaleType(int type) {
            // 该示例中没有用到
        }

        @Override
        public void switchVideoDoc(LiveRoomLayout.State state) {
            //该示例中没有用到
        }

        public void switchView(boolean isMainVideo) {
            //该示例中没有用到
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReplayVideoView.destroy();
    }

    @Override
    public void onBackPressed() {
        ELog.d(TAG, "onBackPressed()");
        // Chat and room layout are released on the UI thread before the activity finishes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mChatLayout != null) {
                    mChatLayout.release();
                }
                if (mChatLayout != null) {
                    mReplayRoomLayout.release();
                }
                LiveReplayActivity.this.finish();
            }
        });
    }


    @Override
    public void showText(String text) {
        // Ignores text and always shows a fixed toast.
        ToastUtil.showToast("直播module");
    }

    @Override
    public void onShareClick() {
        // If the poster sheet exists, the poster is ready and the sheet opens at once. Otherwise a
        // loading dialog is shown, and onDownLoadSuccess replaces it with the sheet.
        if (replaySharePosterSheetDialog != null) {
            replaySharePosterSheetDialog.show();
        } else {
            posterDialog = new LoadingDialog(mActivity);
            posterDialog.show();
        }


    }

    @Override
    public void sharePhoto() {
        // Only closes the sheet; nothing else happens here.
        replaySharePosterSheetDialog.dismiss();

    }

    @Override
    public void copyLink() {
        replaySharePosterSheetDialog.dismiss();

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", "" + h5Url);
        clipboardManager.setPrimaryClip(mClipData);
        ToastUtil.showToast("观看连接已复制,粘贴分享给好友吧!");
    }

    @Override
    public void onDownLoadSuccess(final File file) {
        LogUtils.d("广播通知相册有图片更新......");
        // A media scan broadcast makes the downloaded poster file show up in the gallery.
        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //updata image
        intent2.setData(Uri.fromFile(file));
        sendBroadcast(intent2);

        // Dialogs are built on the UI thread, and not at all once the activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                LogUtils.d("创建dialog");
                replaySharePosterSheetDialog = new ReplaySharePosterSheetDialog(mActivity, file.getAbsolutePath());
                // The sheet is shown at once only if share was already pressed, that is, if
                // posterDialog was created; otherwise it waits for onShareClick.
                if (posterDialog != null) {
                    posterDialog.dismiss();
                    replaySharePosterSheetDialog.show();
                }
            }
        });


    }

    @Override
    public void onDownLoadFailed() {

    }

    @Override
    public String toString() {
        return "LiveReplayActivity{}";
    }
}
