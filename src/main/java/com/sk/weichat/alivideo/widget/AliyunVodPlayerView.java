/*
 * Wraps an AliPlayer in a FrameLayout that holds a cover image with a TipsView overlay added above
 * it. Player callbacks pass through inner listeners that update mPrepared and then forward to the
 * listeners the page set. Tip clicks go through an inner adapter: continue and replay act on the
 * player first, and the rest are only forwarded. The hosting page must forward onResume, onDestroy
 * and onKeyDown. Nothing recreates the player after onDestroy releases it.
 */
package com.sk.weichat.alivideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.sk.weichat.alivideo.widget.listener.OnStoppedListener;
import com.sk.weichat.alivideo.widget.view.tipsview.OnTipsViewBackClickListener;
import com.sk.weichat.alivideo.widget.view.tipsview.TipsView;

/**
 * 阿里云播放器的封装：封面 + 播放器 + 提示层。
 * 设置本地（url）播放源后自动准备并播放；播放结束由页面调用 showReplay 显示重播提示。
 */
public class AliyunVodPlayerView extends FrameLayout {

    private AliPlayer mAliyunVodPlayer;
    private ImageView mCoverView;
    private TipsView mTipsView;
    // 当前的 url 播放源
    private UrlSource mAliyunLocalSource;
    // 是否允许拖动快进（本控件没有进度条，只记录）
    private boolean mCanSeek = true;
    /**
     * Set only by the player's prepared callback, and cleared by stop and onDestroy. onResume
     * checks it so it does not start a player that has nothing prepared.
     */
    private boolean mPrepared;

    /**
     * The page's listeners. Each may be null and is checked before every call.
     */
    private IPlayer.OnPreparedListener mOutPreparedListener;
    private IPlayer.OnCompletionListener mOutCompletionListener;
    private OnStoppedListener mOnStoppedListener;
    private TipsView.OnTipClickListener mOutOnTipClickListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTipsView = new TipsView(context);
        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onRetryPlay(int errorCode) {
                // Retry is only forwarded, and this view does not call reTry itself, so the page
                // decides whether to call reTry.
                if (mOutOnTipClickListener != null) mOutOnTipClickListener.onRetryPlay(errorCode);
            }

            @Override
            public void onContinuePlay() {
                // The overlay is hidden before start. Otherwise the isShowing check in onResume
                // would keep blocking later resumes.
                mTipsView.hideAll();
                start();
                if (mOutOnTipClickListener != null) mOutOnTipClickListener.onContinuePlay();
            }

            @Override
            public void onWait() {
                if (mOutOnTipClickListener != null) mOutOnTipClickListener.onWait();
            }

            @Override
            public void onStopPlay() {
                if (mOutOnTipClickListener != null) mOutOnTipClickListener.onStopPlay();
            }

            @Override
            public void onReplay() {
                // rePlay runs before the page is told, so the player is already back at position 0
                // when the page's onReplay runs.
                rePlay();
                if (mOutOnTipClickListener != null) mOutOnTipClickListener.onReplay();
            }

            @Override
            public void onExit() {
                if (mOutOnTipClickListener != null) mOutOnTipClickListener.onExit();
            }

            @Override
            public void onRefreshSts() {
                if (mOutOnTipClickListener != null) mOutOnTipClickListener.onRefreshSts();
            }
        });
        addView(mTipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        // Auto-play makes the player start as soon as preparation finishes. setLocalSource relies
        // on this and never calls start itself.
        mAliyunVodPlayer.setAutoPlay(true);
        mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                mPrepared = true;
                if (mOutPreparedListener != null) mOutPreparedListener.onPrepared();
            }
        });
        mAliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (mOutCompletionListener != null) mOutCompletionListener.onCompletion();
            }
        });
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        // The info listener is set directly on the player, unlike the prepared and completion
        // listeners, so it does not pass through this view's state.
        mAliyunVodPlayer.setOnInfoListener(listener);
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        mOutOnTipClickListener = listener;
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) {
        mTipsView.setOnTipsViewBackClickListener(listener);
    }

    /**
     * 封面图
     */
    public void setCoverUri(String uri) {
        Glide.with(getContext()).load(uri).into(mCoverView);
    }

    /**
     * 设置 url 播放源：停止正在播放的源，再准备新的源（准备好后自动播放）
     */
    public void setLocalSource(UrlSource source) {
        // A non-null mAliyunLocalSource means an earlier source was set. Stopping it also fires
        // OnStoppedListener, so the page gets onStop before the new source prepares. The first
        // call skips the stop.
        if (mAliyunLocalSource != null) {
            stop();
        }
        mTipsView.hideAll();
        mAliyunLocalSource = source;
        mAliyunVodPlayer.setDataSource(source);
        mAliyunVodPlayer.prepare();
    }

    public UrlSource getmAliyunLocalSource() {
        return mAliyunLocalSource;
    }

    public void isCanSeek(boolean canSeek) {
        mCanSeek = canSeek;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliyunVodPlayer.setAutoPlay(autoPlay);
    }

    public void seekTo(int position) {
        mAliyunVodPlayer.seekTo(position);
    }

    /**
     * start is private. Pages resume playback through onResume or through the continue tip.
     */
    private void start() {
        mAliyunVodPlayer.start();
    }

    public void pause() {
        mAliyunVodPlayer.pause();
    }

    private void stop() {
        mAliyunVodPlayer.stop();
        // Clearing the flag keeps onResume from restarting a stopped player until a new source
        // reports that it is prepared.
        mPrepared = false;
        if (mOnStoppedListener != null) {
            mOnStoppedListener.onStop();
        }
    }

    /**
     * 从当前位置重新准备当前播放源
     */
    public void reTry() {
        if (mAliyunLocalSource == null) {
            return;
        }
        mTipsView.hideAll();
        // The position is read before the source is set again, so the retry resumes where playback
        // was. For example, a read of 42000 leads to prepare and then seekTo(42000).
        long position = mAliyunVodPlayer.getCurrentPosition();
        mAliyunVodPlayer.setDataSource(mAliyunLocalSource);
        mAliyunVodPlayer.prepare();
        mAliyunVodPlayer.seekTo(position);
    }

    /**
     * 从头重新播放
     */
    private void rePlay() {
        mTipsView.hideAll();
        // Unlike reTry, this does not set the source or prepare again. It reuses what the player
        // already holds.
        mAliyunVodPlayer.seekTo(0);
        mAliyunVodPlayer.start();
    }

    /**
     * 播放结束，显示重播提示
     */
    public void showReplay() {
        mTipsView.showReplayTipView();
    }

    public MediaInfo getMediaInfo() {
        return mAliyunVodPlayer.getMediaInfo();
    }

    public long getDuration() {
        return mAliyunVodPlayer.getDuration();
    }

    /**
     * 页面回到前台：已准备好且没有停在重播提示时继续播放
     */
    public void onResume() {
        // All three must hold: a prepared source, no replay overlay (so a finished video stays on
        // its replay prompt), and not already playing. After stop, mPrepared is false, so nothing
        // starts.
        if (mPrepared && !mTipsView.isShowing() && !mAliyunVodPlayer.isPlaying()) {
            mAliyunVodPlayer.start();
        }
    }

    public void onDestroy() {
        // No later call in this class recreates mAliyunVodPlayer, so onDestroy should be the last
        // call made on this view.
        mAliyunVodPlayer.release();
        mPrepared = false;
        mAliyunLocalSource = null;
    }

    /**
     * 横屏时返回键先切回竖屏并消费掉（返回 false）；其它按键交给页面（返回 true）
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The view's context must itself be an Activity. A wrapped context fails the instanceof
        // check, and then the back key is passed on even in landscape.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return true;
    }
}
