// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.live;

import com.bokecc.livemodule.live.video.LiveVideoView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

/**
 * Relays DWLive room events to the room and chat listeners the screen sets, and the end of the
 * stream to the callback of the LiveVideoView playing it.
 */
public class DWLiveCoreHandler implements DWLiveListener {
    private static DWLiveCoreHandler instance;
    private DWLiveRoomListener roomListener;
    private DWLiveChatListener chatListener;
    private LiveVideoView.OnStreamCallback streamCallback;

    public static synchronized DWLiveCoreHandler getInstance() {
        if (instance == null) {
            instance = new DWLiveCoreHandler();
            DWLive.getInstance().setDWLiveListener(instance);
        }
        return instance;
    }

    public void setDwLiveRoomListener(DWLiveRoomListener listener) {
        roomListener = listener;
    }

    public void setDwLiveChatListener(DWLiveChatListener listener) {
        chatListener = listener;
    }

    /** Set by LiveVideoView while it plays (null once it stops). */
    public void setStreamCallback(LiveVideoView.OnStreamCallback callback) {
        streamCallback = callback;
    }

    /** Whether a co-host (RTC) call is on; this plain module never starts one. */
    public boolean isRtcing() {
        return false;
    }

    /** Called by LiveVideoView when its player is prepared. */
    public void onPlayerPrepared() {
        if (roomListener != null) roomListener.onPrepared();
    }

    @Override
    public void onPublicChatMessage(ChatMessage message) {
        if (chatListener != null) chatListener.onPublicChatMessage(message);
    }

    @Override
    public void onUserCountMessage(int count) {
        if (roomListener != null) roomListener.showRoomUserNum(count);
    }

    @Override
    public void onCustomMessage(String msg) {
        if (chatListener != null) chatListener.onCustomMessage(msg);
    }

    @Override
    public void onStreamEnd(boolean pushEnded) {
        if (streamCallback != null) streamCallback.onStreamEnd(pushEnded);
    }
}
