// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.view.ResizeTextureView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The live video: owns a DWLivePlayer, plays it through DWLive and reports when the stream starts and ends. */
public class LiveVideoView extends FrameLayout {
    public interface OnStreamCallback {
        void onStreamStart();

        void onStreamEnd(boolean pushEnded);
    }

    private ResizeTextureView textureView;
    private DWLivePlayer player;
    private OnStreamCallback streamCallback;

    public LiveVideoView(Context context) {
        super(context);
        init(context);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        textureView = new ResizeTextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        player = new DWLivePlayer(context);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                DWLiveCoreHandler.getInstance().onPlayerPrepared();
                if (streamCallback != null) streamCallback.onStreamStart();
            }
        });
    }

    public void setOnStreamCallback(OnStreamCallback callback) {
        streamCallback = callback;
    }

    public DWLivePlayer getPlayer() {
        return player;
    }

    public void setVideoSize(int width, int height) {
        textureView.setVideoSize(width, height);
    }

    public void start() {
        DWLiveCoreHandler.getInstance().setStreamCallback(streamCallback);
        DWLive.getInstance().setDWLivePlayer(player);
        DWLive.getInstance().start();
    }

    public void stop() {
        DWLiveCoreHandler.getInstance().setStreamCallback(null);
        DWLive.getInstance().stop();
    }
}
