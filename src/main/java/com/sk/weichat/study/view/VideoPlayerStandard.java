/*
 * Extends the JzvdStd player so that state changes reach a VideoStateListener, along with the
 * position and percentage once per second while playing. Each onState* override calls the parent
 * first, then starts or cancels the repeating progress task, then notifies the listener. pause and
 * rePlay drive playback through the media interface and the same state methods, so the listener
 * hears about changes made in code and by the user alike.
 */
package com.sk.weichat.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sk.weichat.info.listener.VideoStateListener;

import cn.jzvd.JzvdStd;

/**
 * 课程播放器：在 JzvdStd 上把播放状态和播放进度（播放中每秒一次）回调给 VideoStateListener，
 * 并提供暂停 / 继续播放。
 */
public class VideoPlayerStandard extends JzvdStd {
    private static final long PROGRESS_INTERVAL = 1000L;

    private VideoStateListener mVideoStateListener;
    // 是否允许快进（控制条没有可拖动的进度条，只记录）
    private boolean mFastForward = true;

    /**
     * Reposts itself every second and stops once the state is no longer playing; every state that
     * leaves playing also removes it.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            long position = getCurrentPositionWhenPlaying();
            long duration = getDuration();
            // Percentage of the duration; 30,000 ms of 120,000 ms gives 25. Multiplying before
            // dividing keeps precision in long arithmetic, and an unknown duration (0 or less)
            // reports 0.
            int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
            bottomProgressBar.setProgress(progress);
            if (mVideoStateListener != null) {
                mVideoStateListener.onProgress(position);
                mVideoStateListener.onProgressChanged(progress);
            }
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoStateListener(VideoStateListener listener) {
        mVideoStateListener = listener;
    }

    public void setFastForward(boolean fastForward) {
        mFastForward = fastForward;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Acts only while playing; in any other state this does nothing.
     */
    public void pause() {
        if (state == STATE_PLAYING) {
            if (mediaInterface != null) mediaInterface.pause();
            // Going through onStatePause updates the state, cancels progress updates and tells the
            // listener onPause.
            onStatePause();
        }
    }

    /**
     * 暂停中则继续播放，否则重新开始播放当前地址
     */
    public void rePlay() {
        if (state == STATE_PAUSE) {
            if (mediaInterface != null) mediaInterface.start();
            onStatePlaying();
        } else {
            // From any state other than paused, this restarts the current source through
            // startVideo, which also fires onStart.
            startVideo();
        }
    }

    @Override
    public void startVideo() {
        // The listener hears onStart before the parent begins setting up playback.
        if (mVideoStateListener != null) mVideoStateListener.onStart();
        super.startVideo();
    }

    @Override
    public void onClick(View v) {
        if (v == startButton && mVideoStateListener != null) {
            mVideoStateListener.onStartClick();
        }
        super.onClick(v);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        removeCallbacks(mProgressTask);
        if (mVideoStateListener != null) mVideoStateListener.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (mVideoStateListener != null) mVideoStateListener.onPreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Removing before posting keeps at most one progress task queued, even when playing is
        // entered again after a resume.
        removeCallbacks(mProgressTask);
        post(mProgressTask);
        if (mVideoStateListener != null) mVideoStateListener.onPlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        removeCallbacks(mProgressTask);
        if (mVideoStateListener != null) mVideoStateListener.onPause();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        removeCallbacks(mProgressTask);
        // Forces the bar to full, because the last periodic tick may have reported less than 100.
        bottomProgressBar.setProgress(100);
        if (mVideoStateListener != null) mVideoStateListener.onComplete();
    }
}
