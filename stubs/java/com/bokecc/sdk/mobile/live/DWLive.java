// Stand-in for the CC (bokecc) live SDK (com.bokecc.sdk.mobile.live; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.push.core.DWPushSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Plain live session: login succeeds on the main looper with the room it was given, start plays
 * the set player and reports this one viewer. It stands for the live service between the people
 * of one room (this viewer and DWPushSession's anchor, in one process): public chat sent here
 * reaches the room listener and the anchor of the same room; the anchor's chat and custom
 * messages reach the room listener, and when the anchor stops pushing, a playing player stops
 * and the listener hears the stream ended.
 */
public class DWLive {
    private static DWLive instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private DWLiveListener listener;
    private DWLivePlayer player;
    private RoomInfo roomInfo;
    private Viewer viewer;

    public static synchronized DWLive getInstance() {
        if (instance == null) instance = new DWLive();
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    public void startLogin() {
        final DWLiveLoginListener l = loginListener;
        final LoginInfo info = loginInfo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                roomInfo = new RoomInfo(info.getRoomId());
                viewer = new Viewer(info.getViewerName());
                l.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
            }
        });
    }

    public void setDWLiveListener(DWLiveListener listener) {
        this.listener = listener;
    }

    public void setDWLivePlayer(DWLivePlayer player) {
        this.player = player;
    }

    public void start() {
        if (player != null) player.prepareAsync();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onUserCountMessage(1);
            }
        });
    }

    public void stop() {
        if (player != null) player.stop();
    }

    public void onDestroy() {
        stop();
        player = null;
        loginListener = null;
        roomInfo = null;
        viewer = null;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void sendPublicChatMsg(final String msg) {
        final ChatMessage message = new ChatMessage(null, viewer == null ? null : viewer.getName(), msg,
                new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
        final String roomId = roomInfo == null ? null : roomInfo.getId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPublicChatMessage(message);
                DWPushSession.getInstance().onRoomChat(roomId, message.getUserId(), message.getUserName(), msg);
            }
        });
    }

    /** Public chat the anchor of roomId sent (from DWPushSession, on the main looper). */
    public void onRoomChat(String roomId, String userId, String userName, String msg) {
        if (listener != null && inRoom(roomId)) {
            listener.onPublicChatMessage(new ChatMessage(userId, userName, msg,
                    new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date())));
        }
    }

    /** A custom message sent in roomId (from DWPushSession, on the main looper). */
    public void onRoomCustomMessage(String roomId, String msg) {
        if (listener != null && inRoom(roomId)) listener.onCustomMessage(msg);
    }

    /** The anchor of roomId stopped pushing (from DWPushSession, on the main looper). */
    public void onPushStopped(String roomId) {
        if (player != null && player.isPlaying() && inRoom(roomId)) {
            player.stop();
            if (listener != null) listener.onStreamEnd(true);
        }
    }

    private boolean inRoom(String roomId) {
        return roomInfo != null && roomInfo.getId().equals(roomId);
    }

    /** Ends a co-host (RTC) call; this plain SDK never connects one. */
    public void disConnectSpeak() {
    }
}
