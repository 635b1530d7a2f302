/*
 * Shows one audio album's details and playback controls, and drives a shared music-player service
 * along with a playlist kept on the server. onCreate reads the album id from the intent and the
 * VIP flag, wires the views, binds to MusicPlayerService and fetches the playlist, whose success
 * or failure then loads the album detail into the screen. Progress and state callbacks from the
 * bound controller update the seek bar, times and play button, while next and previous steps move
 * currentPosition through mFanDengPlayListBeanList according to playMode and reload the detail to
 * play it. albumThrid, audio, currentPosition, playMode and playerState are shared across these
 * paths. Leaving while audio plays hands off to a floating window.
 */
package com.sk.weichat.ui.fandeng;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.FanDengPlayListBean;
import com.sk.weichat.bean.ProductBookBeanDetail;
import com.sk.weichat.bean.XmindOrTextDetailBean;
import com.sk.weichat.live.popup.CommonPopup;
import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.Util;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.sp.UserSp;
import com.sk.weichat.train.IntentUtils;
import com.sk.weichat.ui.base.ActivityStack;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.ui.fandeng.audio.MusicController;
import com.sk.weichat.ui.fandeng.audio.MusicControllerImp;
import com.sk.weichat.ui.fandeng.audio.MusicPlayerService;
import com.sk.weichat.ui.fandeng.util.MyUtil;
import com.sk.weichat.util.GlideUtil;
import com.sk.weichat.util.PreferenceUtils;
import com.sk.weichat.util.ScreenUtil;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.UiUtils;
import com.sk.weichat.util.log.LogUtils;
import com.smp.soundtouchandroid.MediaCallBack;
import com.smp.soundtouchandroid.OnProgressChangedListener;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * des: 音频播放
 */
public class FanDengRadioDetailActivity extends StackActivity implements AudioSpeedSheetDialog.AudioSpeedI, AudioListDialog.PlayMode, AudioListDialog.RefreshAudioData {

    /**
     * Preference key for the boolean read in onCreate that decides whether the mind-map and text
     * buttons are usable and whether playback continues after a track completes.
     */
    public static final String FANDENG_VIP = "FANDENG_VIP";
    /**
     * Intent extra key carrying the album id that this screen loads; the floating window also uses
     * it to reopen this screen on the track now playing.
     */
    public static final String ALBUM_THRID = "albumThrid";
    /**
     * Tag that identifies the floating window to EasyFloat, both when looking it up and when
     * dismissing it.
     */
    public static final String FLOAT_TAG = "F";

    /**
     * Detail of the album shown; set from the first item of the detail response and passed to the
     * controller when playing.
     */
    protected ProductBookBeanDetail audio;
    private ImageView ivBack, ivCover, ivXmind, ivText, ivVideo;
    private TextView tvTitle, tvDesc;
    private RelativeLayout toolbar, audioSpeed;
    private QMUIRoundButton btnSpeed;
    private LinearLayout seekBarLayId;
    private TextView actAudioPlayerCurrentPlayTimeId;
    private SeekBar actAudioPlayerAudioProgressId;
    private TextView actAudioPlayerTotalTimeId;
    private ImageView actAudioPlayerButtonPrebuttonId;
    private ImageView actAudioPlayerButtonPlayId;
    private ImageView actAudioPlayerButtonNextId;
    private ImageView actAudioPlayerAudionListId;
    private MusicController musicController;
    /**
     * Last player state seen by this screen; changePlayUIInternal maps it to the play button and
     * seek bar, and play(audio) uses it to choose between playing and pausing.
     */
    private int playerState = 0;
    boolean needPlay;
    private KProgressHUD dialog;
    private String imagePath;
    private float speed = 1.0f;
    /**
     * Set true as soon as the service connection reports a connection, even when the binder is
     * null; onCreate only binds while it is false.
     */
    private boolean connect;
    private AudioListDialog audioListDialog;
    private CommonPopup mBuyPopup;
    private boolean isVip;
    /**
     * Id of the album this screen refers to; it is matched against productNo of list items and
     * against the controller's current id, and is replaced when switching tracks.
     */
    private String albumThrid;

    /**
     * Receives the controller from the bound service and attaches this screen's progress and media
     * callbacks to it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connect = true;
            if (service == null) {
                return;
            }
            musicController = ((MusicPlayerService.MyBinder) service).getMusicController();
            LogUtils.d("musicController=" + musicController);
            musicController.setOnProgressChangedListener(progressChangedListener);
            musicController.setMediaCallBack(mediaCallBack);
            LogUtils.d("onServiceConnected");
            // Builds the speed label from the controller's tempo plus a fixed suffix character;
            // any "f" characters are removed before the text is shown.
            String speed = FanDengRadioDetailActivity.this.musicController.getTemp() + "\u2169";
            btnSpeed.setText(speed.replace("f", ""));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connect = false;
            LogUtils.d("onServiceDisconnected");
        }
    };

    /**
     * Seek bar and time updates only happen while the shared controller is playing; when it plays
     * a different album than this screen, the display is held at zero instead.
     */
    private OnProgressChangedListener progressChangedListener = new OnProgressChangedListener() {
        @Override
        public void onProgressChanged(int durationMs, double current, long encodedSamplePosition) {
            if (MusicControllerImp.getInstance(mContext).isPlaying()) {
                if (audio != null && MusicControllerImp.getInstance(mContext).getCurrentId().equals(audio.albumThrid)) {
                    setCurrentProgress(encodedSamplePosition);
                } else {
                    setCurrentProgress(0);
                }
            }
        }

        @Override
        public void onTrackEnd(int index) {

        }

        @Override
        public void onExceptionThrown(String message) {

        }
    };
    /**
     * Player events from the controller; onChange and the list refresh are also called directly by
     * initPosition with the next or previous type.
     */
    MediaCallBack mediaCallBack = new MediaCallBack() {
        @Override
        public void onPause() {
        }
        @Override
        public void onStop() {
            LogUtils.d("onStop()");
        }
        @Override
        public void onChange(int flag) {
            LogUtils.d("onChange");
            // Flags 11 and 12 are the next and previous types passed by initPosition; they reset
            // the stored state to 0, which changePlayUIInternal treats as its default case and so
            // puts the seek bar back to zero.
            if (flag == 12 || flag == 11) {
                playerState = 0;
                if (musicController != null) {
                    setCurrentProgress(0);
                }
            } else {
                playerState = flag;
            }
            changePlayUI();
            audioListDialogNotify();
        }
        @Override
        public void onComplete() {
            LogUtils.d("播放完成......");
            // Non-VIP users get the popup instead of automatic continuation; the popup's own
            // buttons decide whether playback continues.
            if (isVip) {
                nextPlay();
            } else {
                mBuyPopup.show(mActivity.findViewById(android.R.id.content));
            }
        }

        @Override
        public void onError() {

        }
        @Override
        public void onPrepare() {
            LogUtils.d("onPrepare()");
            // The progress dialog is a view, so it is shown on the UI thread; showDialog itself
            // does nothing while the screen is not in front.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            });
        }
        @Override
        public void onPrepared(long audioTime) {
            LogUtils.d("onPrepared()");
            setInitDate(audioTime);
        }
        @Override
        public void onPlay() {
            dismissDialog();
            LogUtils.d("开始播放音频...");
            audioListDialogNotify();
        }
    };
    /**
     * Local copy of the server playlist with duplicates by productNo removed; the list dialog
     * receives this same list object, so clearing or refilling it changes what the dialog shows
     * after notifyPlaying.
     */
    private ArrayList<FanDengPlayListBean> mFanDengPlayListBeanList = new ArrayList<>();

    /**
     * With playMode 1 the controller is asked to play again without choosing a new item; other
     * modes move to the next list entry through next().
     */
    private void nextPlay() {
        if (playMode == 1) {
            MusicControllerImp.getInstance(mContext).play();
        } else {
            next();
        }
    }
    /**
     * Builds the popup shown when a non-VIP user reaches the end of a track; it is created once in
     * onCreate and reused.
     */
    private void initIsBuyWindow() {
        mBuyPopup = new CommonPopup(mContext);
        mBuyPopup.setOutsideBackgroundColor(Color.parseColor("#66000000"));
        mBuyPopup.setTip("试听结束购买樊登读书年卡会员即可畅听此书");
        mBuyPopup.setOKText("取消");
        mBuyPopup.setOKTextColor(Color.BLUE);
        mBuyPopup.setCancelText("立即购买");
        mBuyPopup.setCancelTextColor(Color.BLUE);
        mBuyPopup.setOutsideCancel(true);
        mBuyPopup.setBackPressedCancel(true);
        mBuyPopup.setOnCancelClickListener(new CommonPopup.OnCancelClickListener() {
            @Override
            public void onCancel() {
                // The button whose text is set by setCancelText resets progress, stops playback
                // and opens a web page at the string stored under the year-card preference key.
                setCurrentProgress(0);
                MusicControllerImp.getInstance(mActivity).stop();
                String userTel = PreferenceUtils.getString(mContext, "YEAR-CARD-CONNECTION");
                IntentUtils.jumpWeb(mContext, userTel);
                mBuyPopup.dismiss(null);
            }
        });
        mBuyPopup.setOnOkClickListener(new CommonPopup.OnOkClickListener() {
            @Override
            public void onOk() {
                // The button whose text is set by setOKText closes the popup and continues with
                // the same next-track logic a VIP user gets.
                mBuyPopup.dismiss(null);
                nextPlay();
            }
        });
    }
    /**
     * Marks exactly the entries whose productNo equals albumThrid as playing, then on the UI
     * thread hides the progress dialog and refreshes the list dialog if it was ever created.
     */
    private void audioListDialogNotify() {
        for (FanDengPlayListBean bean : mFanDengPlayListBeanList) {
            bean.isPlaying = albumThrid.equals(bean.productNo);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                if (audioListDialog != null) {
                    audioListDialog.notifyPlaying();
                }
            }
        });
    }

    /**
     * Sets the seek bar range in whole seconds from a duration in microseconds, for example
     * 245,000,000 gives a max of 245 and a total label of "04:05".
     */
    private void setInitDate(long audioTime) {
        if (musicController == null) {
            return;
        }
        if (actAudioPlayerAudioProgressId != null) {
            int nowTime = (int) (audioTime / 1000000L);
            actAudioPlayerAudioProgressId.setMax(nowTime);
        }
        if (actAudioPlayerTotalTimeId != null) {
            actAudioPlayerTotalTimeId.setText(getTimeStr(audioTime));
        }
    }

    private void changePlayUI() {
        LogUtils.d("changePlayUI:playerState=" + playerState);
        // View changes must run on the main thread, and callers such as media callbacks may arrive
        // from another thread, so off the main thread the update is posted instead of run
        // directly.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            changePlayUIInternal();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changePlayUIInternal();
                }
            });
        }
    }
    private void changePlayUIInternal() {
        // State 1 shows the play button as selected and 2 clears it; 17 clears it and fills the
        // seek bar to its max; any other value, including the 0 set for track changes, puts the
        // bar back to zero.
        switch (playerState) {
            case 1:
                actAudioPlayerButtonPlayId.setSelected(true);
                break;
            case 2:
                actAudioPlayerButtonPlayId.setSelected(false);
                break;
            case 17:
                actAudioPlayerButtonPlayId.setSelected(false);
                if (actAudioPlayerAudioProgressId != null && actAudioPlayerAudioProgressId.getProgress() != actAudioPlayerAudioProgressId.getMax()) {
                    actAudioPlayerAudioProgressId.setProgress(actAudioPlayerAudioProgressId.getMax());
                }
                break;
            default:
                if (actAudioPlayerAudioProgressId != null) {
                    actAudioPlayerAudioProgressId.setProgress(0);
                }
                break;
        }
    }

    /**
     * Uses the same microsecond-to-second scale as the seek bar max, so for 90,000,000 the bar
     * moves to 90 and the label reads "01:30".
     */
    private void setCurrentProgress(long encodedSamplePosition/* 当前进度 微秒*/) {
        if (actAudioPlayerAudioProgressId != null) {
            actAudioPlayerAudioProgressId.setProgress((int) (encodedSamplePosition / 1000000L));
        }
        if (actAudioPlayerCurrentPlayTimeId != null) {
            actAudioPlayerCurrentPlayTimeId.setText(getTimeStr(encodedSamplePosition));
        }
    }

    /**
     * Toggles playback for the given album, but only when it has trial audio; the state is
     * refreshed first so a paused or different album starts playing while the album that is
     * playing gets paused.
     */
    private void play(ProductBookBeanDetail audio) {
        if (audio == null)
            return;
        this.audio = audio;
        if (this.audio.tryAudio != null) {
            judgeState();
            // State -1 comes from judgeState when the controller is absent or holds a different
            // album; states not listed here leave playback unchanged.
            switch (playerState) {
                case -1:
                case 2:
                case 3:
                case 6:
                case 17:
                    ivBack.setRotation(270);
                    play();
                    break;
                case 1:
                    if (musicController != null) {
                        musicController.pause();
                    }
                    ivBack.setRotation(0);
                    break;
            }
        }
    }

    /**
     * Does nothing until the service has connected and supplied a controller.
     */
    private void play() {
        if (musicController != null) {
            musicController.play(audio);
        }
    }

    /**
     * The controller's own state is used only when its current id is this screen's album;
     * otherwise the state is forced to -1 so play(audio) starts this album.
     */
    private void judgeState() {
        if (audio == null) {
            return;
        }
        if (musicController != null && musicController.getCurrentId().equals(audio.albumThrid)) {
            playerState = musicController.getState();
        } else {
            playerState = -1;
        }
        LogUtils.d("播放器状态 : " + playerState);
    }

    /**
     * Starting the service before binding keeps it running after this screen unbinds, which the
     * floating window relies on to keep controlling playback.
     */
    private void initMusicService(boolean isPlay) {
        needPlay = isPlay;
        Intent intent = new Intent(this, MusicPlayerService.class);
        if (!MyUtil.isServiceRunning(this, MusicPlayerService.class.getName())) {
            LogUtils.d("服务未开启");
            startService(intent);
        }
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        LogUtils.d("绑定服务");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
        setContentView(R.layout.ac_fandeng_radio_detail);
        albumThrid = getIntent().getStringExtra(ALBUM_THRID);
        // The VIP flag is read once here, so a change to the stored value only takes effect when
        // the screen is opened again.
        isVip = PreferenceUtils.getBoolean(FANDENG_VIP, false);
        initView();
        ivXmind.setEnabled(isVip);
        ivText.setEnabled(isVip);
        ivXmind.setImageResource(isVip ? R.mipmap.xmind : R.mipmap.xmind_disenable);
        ivText.setImageResource(isVip ? R.mipmap.fandeng_text : R.mipmap.fandeng_text_disenable);
        initIsBuyWindow();
        // Binding happens only on a fresh screen; the connection callback later fills in
        // musicController.
        if (!connect) {
            initMusicService(true);
        }
    }

    /**
     * Looks up all views and attaches their listeners, then starts the playlist request that leads
     * on to loading the album detail.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivCover = findViewById(R.id.ivCover);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        ivXmind = findViewById(R.id.ivXmind);
        ivText = findViewById(R.id.ivText);
        ivVideo = findViewById(R.id.ivVideo);
        seekBarLayId = findViewById(R.id.seek_bar_layId);
        actAudioPlayerCurrentPlayTimeId = findViewById(R.id.act_audio_player_current_play_timeId);
        actAudioPlayerAudioProgressId = findViewById(R.id.act_audio_player_audio_progressId);
        actAudioPlayerTotalTimeId = findViewById(R.id.act_audio_player_total_timeId);
        audioSpeed = findViewById(R.id.audio_speed);
        btnSpeed = findViewById(R.id.btnSpeed);
        actAudioPlayerButtonPrebuttonId = findViewById(R.id.act_audio_player_button_prebuttonId);
        actAudioPlayerButtonPlayId = findViewById(R.id.act_audio_player_button_playId);
        actAudioPlayerButtonNextId = findViewById(R.id.act_audio_player_button_nextId);
        actAudioPlayerAudionListId = findViewById(R.id.act_audio_player_audion_listId);

        ivXmind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audio == null) {
                    return;
                }
                // Requests the mind-map address for the current program and opens it in a web
                // page; an empty address only shows a toast.
                NetworkManager.getInstance().getMindMapping(UserSp.getInstance(mActivity).getTelephone(""), audio.programThrid,
                        lifecycleDestroy(), new ResultSubscriber<XmindOrTextDetailBean>(mActivity) {
                            @Override
                            protected void onError(ResultException ex) {
                                ToastUtil.showToast(ex.getMsg());
                            }

                            @Override
                            public void onNext(@NonNull XmindOrTextDetailBean bean) {
                                if (TextUtils.isEmpty(bean.content)) {
                                    ToastUtil.showToast("思维导图地址为空!");
                                    return;
                                }
                                IntentUtils.jumpWebTitle(mContext, bean.content, "思维导图");
                            }
                        });
            }
        });
        ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the text transcript for the current program and opens it in a web page;
                // an empty address only shows a toast.
                NetworkManager.getInstance().getLecture(UserSp.getInstance(mActivity).getTelephone(""), audio.programThrid,
                        lifecycleDestroy(), new ResultSubscriber<XmindOrTextDetailBean>(mActivity) {
                            @Override
                            protected void onError(ResultException ex) {
                                ToastUtil.showToast(ex.getMsg());
                            }

                            @Override
                            public void onNext(@NonNull XmindOrTextDetailBean bean) {
                                if (TextUtils.isEmpty(bean.content)) {
                                    ToastUtil.showToast("文字稿地址为空!");
                                    return;
                                }
                                IntentUtils.jumpWebData(mContext, bean.content, "文字稿");
                            }
                        });
            }
        });
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected play button means audio is playing, so clicking it through
                // play(audio) pauses playback before the video page opens.
                if (actAudioPlayerButtonPlayId.isSelected()) {
                    actAudioPlayerButtonPlayId.callOnClick();
                }
                // Opens the full video link when full video data exists, otherwise the trial video
                // address.
                IntentUtils.jumpWebTitle(FanDengRadioDetailActivity.this, audio.totalVideoData != null ? audio.totalVideoData.fullLink : audio.tryVideo, "樊登读书");
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        audioSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speed sheet starts from the controller's current tempo when bound, otherwise
                // from the last stored value; the choice comes back through speed(float).
                if (musicController != null) {
                    speed = musicController.getTemp();
                }
                new AudioSpeedSheetDialog(mActivity, speed).show();
            }
        });

        actAudioPlayerButtonPrebuttonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pre();
            }
        });
        actAudioPlayerButtonPlayId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After toggling playback, the album is added to the server playlist with type 0
                // while the play button is enabled.
                play(audio);
                if (actAudioPlayerButtonPlayId.isEnabled()) {
                    addPlayList(0);
                }
            }
        });
        actAudioPlayerButtonNextId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        actAudioPlayerAudionListId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the list adds the current album with type 1 first; the dialog is built
                // once with the shared list and the play mode of that moment, then reused.
                addPlayList(1);
                if (audioListDialog == null) {
                    audioListDialog = new AudioListDialog(mActivity, mFanDengPlayListBeanList, playMode);
                }
                audioListDialog.show();
            }
        });
        actAudioPlayerAudioProgressId.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        // The request is made with getDetail set to true, so the album detail is loaded after the
        // playlist arrives.
        getPlayList(true);
    }

    /**
     * 获取播放列表
     */
    private void getPlayList(boolean getDetail) {
        // Album detail is loaded even if the playlist request fails, so the screen still fills in
        // without a list.
        NetworkManager.getInstance().getPlayList(lifecycleDestroy(), new ResultSubscriber<List<FanDengPlayListBean>>() {
            @Override
            protected void onError(ResultException e) {
                getBooksOrCourseDataDetail(false);
            }

            @Override
            public void onNext(@NonNull List<FanDengPlayListBean> list) {
                mFanDengPlayListBeanList.clear();
                if (Util.notEmpty(list)) {
                    // A LinkedHashMap keyed by productNo drops duplicates while keeping first-seen
                    // order, with the later entry's object kept; for example A1, B, A2 becomes A2,
                    // B.
                    Map<String, FanDengPlayListBean> map = new LinkedHashMap<>();
                    for (int i = 0; i < list.size(); i++) {
                        map.put(list.get(i).productNo, list.get(i));
                    }
                    Set<Map.Entry<String, FanDengPlayListBean>> en = map.entrySet();
                    for (Map.Entry<String, FanDengPlayListBean> entry : en) {
                        mFanDengPlayListBeanList.add(entry.getValue());
                    }
                    // Playing flags are rebuilt from the controller's current id only while
                    // something is playing; otherwise the server's values stay as received.
                    if (MusicControllerImp.getInstance(mContext).isPlaying() && musicController != null) {
                        for (int i = 0; i < mFanDengPlayListBeanList.size(); i++) {
                            mFanDengPlayListBeanList.get(i).isPlaying = false;
                            if (mFanDengPlayListBeanList.get(i).productNo.equals(musicController.getCurrentId())) {
                                mFanDengPlayListBeanList.get(i).isPlaying = true;
                            }
                        }
                    }
                }
                if (audioListDialog != null) {
                    audioListDialog.notifyPlaying();
                }
                // When refreshing after an add or delete, only the button state is updated: one
                // entry or none disables both buttons and two entries enable only previous.
                if (getDetail) {
                    getBooksOrCourseDataDetail(false);
                } else {
                    if (mFanDengPlayListBeanList.size() <= 1) {
                        setPreNextBtn(-1);
                    }
                    if (mFanDengPlayListBeanList.size() == 2) {
                        setPreNextBtn(-2);
                    }
                }
            }
        });
    }

    /**
     * 添加播放列表
     */
    private void addPlayList(int type) {
        // Without a loaded detail there is no album to add, so nothing is sent.
        if (audio == null) return;
        String id = audio.albumThrid;
        // No add request is sent when the album is already in the local list.
        for (int i = 0; i < mFanDengPlayListBeanList.size(); i++) {
            if (mFanDengPlayListBeanList.get(i).productNo.equals(id)) {
                return;
            }
        }

        NetworkManager.getInstance().addPlayList(type, audio.title, audio.albumThrid, audio.fullAudioTime,
                lifecycleDestroy(), new ResultSubscriber<FanDengPlayListBean>() {
                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull FanDengPlayListBean bean) {
                        // A null answer or one already held locally needs no refresh; otherwise
                        // the playlist is fetched again without reloading the detail.
                        if (bean == null || mFanDengPlayListBeanList.contains(bean)) {
                            return;
                        }
                        getPlayList(false);
                    }
                });
    }

    /**
     * 获取音频详情
     */
    private void getBooksOrCourseDataDetail(final boolean isChange) {
        // Loads the detail for albumThrid and shows its cover, title and summary; isChange true
        // means the user switched tracks, so playback starts once the detail arrives.
        LogUtils.d("获取音频详情");
        NetworkManager.getInstance().getBooksOrCourseDataDetail(1,
                UserSp.getInstance(mContext).getTelephone(""), albumThrid, lifecycleDestroy(),
                new ResultSubscriber<List<ProductBookBeanDetail>>(mActivity) {
                    @Override
                    public void onNext(@NonNull List<ProductBookBeanDetail> lis) {
                        if (Util.notEmpty(lis)) {
                            // 书籍详情
                            audio = lis.get(0);
                            List<String> pictures = audio.pictures;
                            if (Util.notEmpty(pictures)) {
                                imagePath = pictures.get(0);
                                GlideUtil.GlideNormal(mActivity, imagePath, ivCover);
                            }
                            tvTitle.setText(audio.title);
                            tvDesc.setText(audio.summary);
                            // The video button is enabled only when a trial video address exists.
                            ivVideo.setEnabled(!TextUtils.isEmpty(audio.tryVideo));

                            if (MusicControllerImp.getInstance(mActivity).isPlaying()) {
                                // When the album is already playing, the play button and seek bar
                                // range are taken from the controller, and the method returns
                                // early so the track is neither restarted nor given a new total
                                // label.
                                if (MusicControllerImp.getInstance(mActivity).getCurrentId().equals(albumThrid)) {
                                    LogUtils.d("和正在播放的音频是同一首");
                                    actAudioPlayerButtonPlayId.setSelected(true);
                                    if (musicController != null) {
                                        setInitDate(musicController.getDuration());
                                    }
                                    if (mFanDengPlayListBeanList.size() <= 1) {
                                        setPreNextBtn(-1);
                                    }
                                    return;
                                } else {
                                    // Another album is playing and the list has one entry or none,
                                    // so only previous stays enabled.
                                    if (mFanDengPlayListBeanList.size() <= 1) {
                                        setPreNextBtn(-2);
                                    }
                                }
                            } else {
                                if (mFanDengPlayListBeanList.size() <= 1) {
                                    setPreNextBtn(-1);
                                }
                            }

                            if (isChange) {
                                LogUtils.d("是切换过来的音频");
                                play();
                            }
                            if (actAudioPlayerTotalTimeId != null) {
                                // The duration is the full audio time when full data exists, else
                                // the trial time, scaled by 1,000,000 so getTimeStr reads it back
                                // as seconds; 185 gives "03:05".
                                long audioTime = (audio.totalAudioData != null ? audio.totalAudioData.fullLinkTime : audio.tryAudioTime) * 1000000L;
                                actAudioPlayerTotalTimeId.setText(getTimeStr(audioTime));
                            }
                        }
                    }

                    @Override
                    protected void onError(ResultException e) {
                        ToastUtil.showToast(e.getMsg());
                    }
                });
    }

    /**
     * 选择播放倍速
     */
    @Override
    public void speed(float speed) {
        // The new speed is applied and shown only when the service is bound; otherwise the choice
        // is ignored.
        if (musicController != null) {
            musicController.setTempo(speed);
            btnSpeed.setText(speed + "\u2169");
        }
    }


    // 设置上下一首是否可用 -1：都不可以 -2：只有上一首可以用
    public void setPreNextBtn(int i) {
        // Codes -1 and -2 set the buttons without touching currentPosition; any other value is
        // taken as a list index and stored.
        if (i == -1) {
            actAudioPlayerButtonPrebuttonId.setEnabled(false);
            actAudioPlayerButtonNextId.setEnabled(false);
            return;
        } else if (i == -2) {
            actAudioPlayerButtonPrebuttonId.setEnabled(true);
            actAudioPlayerButtonNextId.setEnabled(false);
            return;
        }
        currentPosition = i;
        // In mode 0 the ends of the list disable the matching button, for example with three items
        // index 0 disables previous and index 2 disables next; other modes keep both enabled
        // because they wrap or pick at random.
        if (playMode == 0) {
            actAudioPlayerButtonPrebuttonId.setEnabled(i != 0);
            actAudioPlayerButtonNextId.setEnabled(i != mFanDengPlayListBeanList.size() - 1);
        } else {
            actAudioPlayerButtonPrebuttonId.setEnabled(true);
            actAudioPlayerButtonNextId.setEnabled(true);
        }
    }

    @Override
    public void isPlayMode(int mode) {
        // The stored index is reapplied so the buttons match the new mode straight away.
        this.playMode = mode;
        setPreNextBtn(currentPosition);
    }

    @Override
    public void refreshAudio(FanDengPlayListBean audio) {
        // Choosing the album already on screen only resumes it when the controller is not playing;
        // any other item becomes the new albumThrid and is loaded and played.
        if (this.audio != null && albumThrid.equals(audio.productNo)) {
            LogUtils.d("同一个音频");
            // 已经是这首音频而且不在播放
            if (musicController != null && !musicController.isPlaying()) {
                play();
            }
            return;
        }
        LogUtils.d("切换音频......");
        albumThrid = audio.productNo;
        getBooksOrCourseDataDetail(true);
    }

    /**
     * 删除这个
     */
    @Override
    public void deleteItem(FanDengPlayListBean item) {
        // Removes one item on the server with type 0, then refetches the list without reloading
        // the detail.
        NetworkManager.getInstance().clearPlayList(item.productNo, 0, lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull Object o) {
                getPlayList(false);
            }
        });
    }

    /**
     * 清空播放列表
     */
    @Override
    public void deleteAll() {
        // Clears the whole server list with type 1 and an empty id, then empties the local list,
        // refreshes the dialog and disables both step buttons.
        NetworkManager.getInstance().clearPlayList("", 1, lifecycleDestroy(), new ResultSubscriber() {
            @Override
            protected void onError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(@NonNull Object o) {
                mFanDengPlayListBeanList.clear();
                audioListDialog.notifyPlaying();
                setPreNextBtn(-1);
            }
        });
    }


    /**
     * Converts microseconds to a "mm:ss" label, padding each part to two digits; minutes are not
     * wrapped into hours, so 3,725 seconds gives "62:05".
     */
    private String getTimeStr(long audioTime) {
        int second = (int) (audioTime / 1000000L);
        int minute = second / 60;
        second = second % 60;
        String time = minute < 10 ? "0" + minute : minute + "";
        time = time + ":" + (second < 10 ? "0" + second : second + "");
        return time;
    }

    /**
     * Translates the seek bar's second-based progress into a controller position and seeks only
     * when a user drag ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        long total_time;
        long progress;
        boolean fromUser;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress0, boolean fromUser) {
            // Scales the bar position to the controller's duration, for example progress 150 of
            // max 300 with a duration of 300,000,000 gives 150,000,000; a max of zero keeps the
            // previous value to avoid dividing by zero.
            if (musicController != null) {
                total_time = musicController.getDuration();
                if (seekBar.getMax() != 0) {
                    progress = progress0 * total_time / seekBar.getMax();
                }
            }
            this.fromUser = fromUser;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress set by code, as from playback updates, also passes through
            // onProgressChanged, so the seek is made only when the last change came from the user.
            if (fromUser) {
                LogUtils.d("  fromUser:" + fromUser + "  progress=" + progress);
                if (musicController != null) {
                    musicController.seekTo(progress);
                }
            }
        }
    }

    private static final int MSG_SHOW_UI = 1;
    private static final int MSG_AUDIO_PREPARE = 2;
    private static final int MSG_AUTO_PLAY = 3;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * Shows a spinner, but only while the screen is in front; the spinner is created once and
     * reused, and any exception while showing is printed and swallowed.
     */
    protected void showDialog() {
        if (!isFront) {
            return;
        }
        try {
            if (dialog == null) {
                dialog = KProgressHUD.create(this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            } else {
                dialog.setLabel(null);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows a floating player after this screen closes; it always returns true, so onBackPressed
     * finishes the screen whenever permission is already granted.
     */
    private boolean showFloatView() {
        View floatView = EasyFloat.getAppFloatView(FLOAT_TAG);
        // If a floating window already exists, its cover is reloaded from the latest image path.
        if (floatView != null) {
            ImageView ivCover_float = floatView.findViewById(R.id.ivCover_float);
            // Memory and disk caching are both skipped, so the cover is always fetched from
            // imagePath rather than a stored copy.
            Glide.with(MyApplication.getContext())
                    .load(imagePath)
                    .apply(RequestOptions
                            .skipMemoryCacheOf(true)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(ivCover_float);
            LogUtils.d("樊登图片地址 : " + imagePath);
        }

        EasyFloat.with(this)
                // 设置浮窗xml布局文件，并可设置详细信息
                .setLayout(R.layout.alert_float_audio_layout, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        ImageView ivPlay = view.findViewById(R.id.ivPlay);
                        ImageView ivCover_float = view.findViewById(R.id.ivCover_float);
                        Glide.with(MyApplication.getContext())
                                .load(imagePath)
                                .apply(RequestOptions
                                        .skipMemoryCacheOf(true)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                )
                                .into(ivCover_float);
                        LogUtils.d("图片地址 : " + imagePath);
                        ivCover_float.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reopens this screen on top of whatever activity is in front, on
                                // the album the shared controller is playing.
                                Activity activity = ActivityStack.getInstance().getTopActivity();
                                Intent intent = new Intent(activity, FanDengRadioDetailActivity.class);
                                intent.putExtra(ALBUM_THRID, MusicControllerImp.getInstance(mContext).getCurrentId());
                                activity.startActivity(intent);
                            }
                        });
                        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MusicControllerImp.getInstance(MyApplication.getContext()).isPlaying()) {
                                    MusicControllerImp.getInstance(MyApplication.getContext()).stop();
                                }
                            }
                        });
                        ivPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The selected state of the float's play icon means paused:
                                // selecting it pauses and clearing it resumes.
                                ivPlay.setSelected(!ivPlay.isSelected());
                                if (ivPlay.isSelected()) {
                                    MusicControllerImp.getInstance(MyApplication.getContext()).pause();
                                } else {
                                    MusicControllerImp.getInstance(MyApplication.getContext()).play();
                                }
                            }
                        });

                        //单击事件
                        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                            // Closing the float removes the window by its tag and stops playback.
                            @Override
                            public void onClick(View v) {
                                EasyFloat.dismissAppFloat(FLOAT_TAG);
                                MusicControllerImp.getInstance(mActivity).stop();
                            }
                        });
                    }
                })
                .setTag(FLOAT_TAG)
                .setShowPattern(ShowPattern.FOREGROUND)
                .setLocation(0, ScreenUtil.getScreenHeight(mContext) - UiUtils.dip2Px(120))
                .setFilter(FanDengRadioDetailActivity.class, FanDengCourseDetailActivity.class)
                .show();
        return true;
    }

    public void next() {
        initPosition(11);
    }

    public void pre() {
        initPosition(12);
    }

    /**
     * Moves currentPosition one step, with type 11 meaning next and 12 meaning previous, then
     * switches albumThrid to that entry, loads its detail so it plays, and resets the player
     * display through onChange.
     */
    private void initPosition(int type) {
        if (mFanDengPlayListBeanList.isEmpty()) {
            return;
        }
        if (type == 11) {
            currentPosition++;
            // Past the last entry, mode 1 wraps to the first, mode 0 stops playback and ends the
            // method, and mode 2 falls through to the random pick.
            if (currentPosition > mFanDengPlayListBeanList.size() - 1) {
                if (playMode == 1) {
                    currentPosition = 0;
                } else if (playMode == 0) {
                    setCurrentProgress(0);
                    MusicControllerImp.getInstance(mActivity).stop();
                    ToastUtil.showToast("列表已播完!");
                    return;
                }
            }
        } else {
            currentPosition--;
            // Below the first entry only mode 1 wraps to the last; in the other modes the clamp
            // below brings the index back to 0.
            if (currentPosition < 0 && playMode == 1) {
                currentPosition = mFanDengPlayListBeanList.size() - 1;
            }
        }
        // Mode 2 replaces the stepped index with a random one and steps back one when it repeats
        // the current one, for example size 4, current 2 and a draw of 2 gives 1; a draw of 0 with
        // current 0 gives -1, which the clamp turns back into 0.
        if (playMode == 2) {
            Random random = new Random();
            int p = random.nextInt(mFanDengPlayListBeanList.size());
            if (currentPosition == p) {
                p -= 1;
            }
            currentPosition = p;
            LogUtils.d("随机播放第" + p + "个");
        }
        // The clamp keeps the index inside the list before it is read, so stepping backward in
        // mode 0 from index 0 stays at 0.
        currentPosition = Math.max(0, currentPosition);
        currentPosition = Math.min(mFanDengPlayListBeanList.size() - 1, currentPosition);
        albumThrid = mFanDengPlayListBeanList.get(currentPosition).productNo;
        setPreNextBtn(currentPosition);
        getBooksOrCourseDataDetail(true);
        mediaCallBack.onChange(type);
    }

    /**
     * How stepping through the list works: 0 stops at either end, 1 wraps around and repeats the
     * current track when it completes, and 2 picks a random entry.
     */
    private int playMode;
    private int currentPosition;
    /**
     * True only between onResume and onPause; showDialog checks it so the spinner is not shown
     * while the screen is hidden.
     */
    boolean isFront = false;

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onDestroy() {
        // The controller is told to remove callbacks before unbinding, so the service kept running
        // after this screen does not keep using this screen's listeners.
        if (serviceConnection != null) {
            if (musicController != null) {
                musicController.removeCallBack();
            }
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation toward the bottom with no entering animation.
        overridePendingTransition(0, R.anim.bottom_end);
    }

    @Override
    public void onBackPressed() {
        // While audio plays, leaving the screen shows the floating window if overlay permission is
        // granted. The permission answer comes back asynchronously, and the screen closes once it
        // arrives. super.onBackPressed runs in every other case.
        if (musicController != null && musicController.isPlaying()) {
            if (PermissionUtils.checkPermission(this)) {
                if (showFloatView()) {
                    finish();
                }
            } else {
                PermissionUtils.requestPermission(this, new OnPermissionResult() {
                    @Override
                    public void permissionResult(boolean isOpen) {
                        if (isOpen) {
                            showFloatView();
                        }
                        finish();
                    }
                });
                return;
            }

        }
        super.onBackPressed();
    }

}
