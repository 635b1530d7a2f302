/*
 * Tracks a playback clock without decoding anything. prepare resets the clock, start records when
 * playback began, pause folds the elapsed time into position, and getCurrentPosition adds the
 * running time to that stored position.
 */
package com.sk.weichat.course.custommedia;

import android.os.SystemClock;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Jzvd 的媒体引擎（原为 ijkplayer）。这里没有解码器：只记录播放状态和播放位置，
 * 位置按播放时经过的时间推进，时长未知为 0。
 */
public class JZMediaIjk extends JZMediaInterface {

    private boolean playing;
    /**
     * Milliseconds played up to the last pause or seek; while playing, the live value is this plus
     * the time since startedAt.
     */
    private long position;
    private long startedAt;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        playing = false;
        position = 0;
    }

    @Override
    public void start() {
        // The guard keeps a second start from resetting startedAt and dropping the time already
        // run.
        if (!playing) {
            startedAt = SystemClock.elapsedRealtime();
            playing = true;
        }
    }

    @Override
    public void pause() {
        // The position must be read before playing is cleared, or the time run since start would
        // be lost.
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long time) {
        position = time;
        // Restarts the clock at the seek point: e.g. seekTo(5000) while playing, then 2000 ms
        // later getCurrentPosition gives 7000.
        startedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void release() {
        pause();
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
    }

    @Override
    public long getDuration() {
        return 0;
    }
}
