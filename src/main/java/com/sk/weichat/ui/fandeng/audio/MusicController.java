/*
 * Playback contract handed to pages: play or resume a book, pause, seek, read state and duration,
 * and change speed. A page registers one progress listener and one media callback, and
 * removeCallBack clears both. Times are in microseconds.
 */
package com.sk.weichat.ui.fandeng.audio;

import com.sk.weichat.bean.ProductBookBeanDetail;
import com.smp.soundtouchandroid.MediaCallBack;
import com.smp.soundtouchandroid.OnProgressChangedListener;

/**
 * 樊登读书音频播放控制（由 MusicPlayerService 的 Binder 交给播放页面）
 * 时间单位：微秒；状态见 MusicControllerImp.STATE_*
 */
public interface MusicController {

    void setOnProgressChangedListener(OnProgressChangedListener listener);

    void setMediaCallBack(MediaCallBack callBack);

    /**
     * 去掉页面设置的进度监听和回调
     */
    void removeCallBack();

    /**
     * 播放这本书的音频（同一本暂停中的书则继续播放）
     */
    void play(ProductBookBeanDetail audio);

    void pause();

    boolean isPlaying();

    /**
     * 当前音频的 albumThrid，没有时为 ""
     */
    String getCurrentId();

    int getState();

    /**
     * 总时长，微秒
     */
    long getDuration();

    /**
     * 跳到某位置，微秒
     */
    void seekTo(long position);

    /**
     * Returns the speed last passed to setTempo.
     */
    float getTemp();

    void setTempo(float tempo);
}
