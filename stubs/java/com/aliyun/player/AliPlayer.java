// Stand-in for the Aliyun player SDK (com.aliyun.player; not served by any registry): only the members this app calls.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;

/**
 * Plain url player: keeps the source, position and play state and calls back the listeners; it
 * decodes nothing, so the duration is unknown (0) and the end is reported only through
 * onCompletion when a wrapper calls complete(). While playing, the position advances with the clock.
 */
public class AliPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private UrlSource source;
    private MediaInfo mediaInfo;
    private boolean autoPlay;
    private boolean playing;
    private long position;

    public void setDataSource(UrlSource source) {
        this.source = source;
        mediaInfo = null;
        position = 0;
    }

    public UrlSource getDataSource() {
        return source;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Prepares asynchronously on the main looper, then calls onPrepared (and starts if auto-play is on). */
    @Override
    public void prepare() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mediaInfo = new MediaInfo();
                if (onPreparedListener != null) onPreparedListener.onPrepared();
                if (autoPlay) start();
            }
        });
    }

    @Override
    public void start() {
        if (!playing) {
            playing = true;
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    /** While playing, the position moves on one second a second and is reported as a CurrentPosition info. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seekTo(position + 1000);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void stop() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Moves to the position and reports it as a CurrentPosition info. */
    @Override
    public void seekTo(long position) {
        this.position = position;
        if (onInfoListener != null) {
            InfoBean info = new InfoBean();
            info.setCode(InfoCode.CurrentPosition);
            info.setExtraValue(position);
            onInfoListener.onInfo(info);
        }
    }

    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** Ends playback and calls onCompletion. */
    public void complete() {
        pause();
        if (onCompletionListener != null) onCompletionListener.onCompletion();
    }

    @Override
    public void release() {
        stop();
        source = null;
        mediaInfo = null;
    }
}
