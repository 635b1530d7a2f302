/*
 * Callback fired by AliyunVodPlayerView's stop, after the player stops and its prepared flag is
 * cleared.
 */
package com.sk.weichat.alivideo.widget.listener;

/**
 * 播放停止的回调（AliyunVodPlayerView 停止当前播放时调用）
 */
public interface OnStoppedListener {
    void onStop();
}
