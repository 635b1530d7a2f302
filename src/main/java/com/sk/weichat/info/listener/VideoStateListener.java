/*
 * Callback contract that player views use to report playback stage changes, progress as a
 * percentage and as a millisecond position, control timer starts, raw touches and start-button
 * taps.
 */
package com.sk.weichat.info.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 播放器状态回调（MyJZVideoPlayerStandard / MyJZAudioPlayerStandard / VideoPlayerStandard 调用）
 */
public interface VideoStateListener {

    void onStateNormal();

    void onPreparing();

    void onStart();

    void onPlaying();

    void onPause();

    void onComplete();

    /** 进度百分比 */
    void onProgressChanged(int progress);

    /** 当前播放位置（毫秒） */
    void onProgress(long currentPosition);

    void onStartDismissControlViewTimer();

    void onTouch(View v, MotionEvent event);

    /** 点击了开始按钮 */
    void onStartClick();
}
