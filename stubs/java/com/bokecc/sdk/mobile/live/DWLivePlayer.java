// Stand-in for the CC (bokecc) live SDK (com.bokecc.sdk.mobile.live; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plain live player: keeps its surface, listeners and play state; prepareAsync reports onPrepared
 * on the main looper and plays. It decodes nothing, so the video size is unknown (0).
 */
public class DWLivePlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private Surface surface;
    private boolean playing;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            playing = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(DWLivePlayer.this);
        }
    };

    public DWLivePlayer(Context context) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void prepareAsync() {
        handler.post(prepared);
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        handler.removeCallbacks(prepared);
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
