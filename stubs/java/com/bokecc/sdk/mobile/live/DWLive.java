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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Plain live session: login succeeds on the main looper with the room it was given, start plays
 * the set player and reports this one viewer, and public chat is echoed to the room listener.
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

    public void sendPublicChatMsg(String msg) {
        final ChatMessage message = new ChatMessage(null, viewer == null ? null : viewer.getName(), msg,
                new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPublicChatMessage(message);
            }
        });
    }

    /** Ends a co-host (RTC) call; this plain SDK never connects one. */
    public void disConnectSpeak() {
    }
}
