// Stand-in for the CC (bokecc) push SDK (com.bokecc.sdk.mobile.push; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.push.core;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatMsgListener;
import com.bokecc.sdk.mobile.push.chat.listener.OnCustomMsgListener;
import com.bokecc.sdk.mobile.push.core.listener.OnLoginStatusListener;
import com.bokecc.sdk.mobile.push.core.listener.OnPushStatusListener;
import com.bokecc.sdk.mobile.push.entity.RoomInfo;
import com.bokecc.sdk.mobile.push.view.DWTextureView;

/**
 * Plain push session: login succeeds on the main looper with the room it was given; it keeps the
 * preview, camera, beauty, volume and push state; start/stop report to the status listener.
 * Chat and custom messages sent are delivered to the registered listeners and to the viewer
 * (DWLive, in this process) of the same room, whose public chat reaches the chat listener here;
 * stop ends that viewer's stream. Nothing is captured or sent over the network.
 */
public class DWPushSession {
    private static DWPushSession instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId;
    private String userName;
    private RoomInfo roomInfo;
    private DWTextureView textureView;
    private DWPushConfig config;
    private boolean previewing;
    private boolean pushing;
    private boolean beauty;
    private int cameraType;
    private int volume;
    private OnCustomMsgListener customMsgListener;
    private OnChatMsgListener chatMsgListener;
    private OnPushStatusListener pushStatusListener;

    public static synchronized DWPushSession getInstance() {
        if (instance == null) instance = new DWPushSession();
        return instance;
    }

    public void login(final String userId, final String roomId, final String userName, String password,
                      final OnLoginStatusListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DWPushSession.this.userId = userId;
                DWPushSession.this.userName = userName;
                roomInfo = new RoomInfo(roomId);
                listener.successed();
            }
        });
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setTextureView(DWTextureView textureView) {
        this.textureView = textureView;
    }

    public void prepare(DWPushConfig config) {
        this.config = config;
        beauty = config.isBeauty;
        cameraType = config.cameraType;
        previewing = true;
    }

    public void setOnPushStatusListener(OnPushStatusListener listener) {
        pushStatusListener = listener;
    }

    public void start() {
        pushing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pushStatusListener != null) pushStatusListener.onSuccessed();
            }
        });
    }

    public void stop() {
        pushing = false;
        final String roomId = roomId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pushStatusListener != null) pushStatusListener.onClosed();
                DWLive.getInstance().onPushStopped(roomId);
            }
        });
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isBeauty() {
        return beauty;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getVolume() {
        return volume;
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    public void destroy() {
        if (pushing) stop();
        previewing = false;
        textureView = null;
    }

    public void switchCamera() {
        cameraType = cameraType == 0 ? 1 : 0;
    }

    public void openBeauty() {
        beauty = true;
    }

    public void closeBeauty() {
        beauty = false;
    }

    public void updateVolume(int volume) {
        this.volume = volume;
    }

    public void setOnCustomMsgListener(OnCustomMsgListener listener) {
        customMsgListener = listener;
    }

    public void sendCustomMsg(final String msg) {
        final String roomId = roomId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (customMsgListener != null) customMsgListener.onReceived(msg);
                DWLive.getInstance().onRoomCustomMessage(roomId, msg);
            }
        });
    }

    public void setOnChatMsgListener(OnChatMsgListener listener) {
        chatMsgListener = listener;
    }

    public void sendChatMsgToAll(final String msg) {
        final String roomId = roomId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatMsgListener != null) chatMsgListener.onReceivedPublic(userId, userName, msg);
                DWLive.getInstance().onRoomChat(roomId, userId, userName, msg);
            }
        });
    }

    /** Public chat a viewer sent in roomId (from DWLive, on the main looper). */
    public void onRoomChat(String roomId, String userId, String userName, String msg) {
        if (chatMsgListener != null && roomInfo != null && roomInfo.getId().equals(roomId)) {
            chatMsgListener.onReceivedPublic(userId, userName, msg);
        }
    }

    private String roomId() {
        return roomInfo == null ? null : roomInfo.getId();
    }
}
