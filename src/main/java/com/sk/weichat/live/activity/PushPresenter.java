/*
 * Drives a push session for the push screen and reports to PushContract.View. setPushSession must
 * come first: it stores the session and registers the status listener. On success that listener
 * starts a one-second live timer; on close it stops the timer and ends the stream. Chat arrives
 * through one public-message listener, which also counts come-in messages as room visits. A
 * separate ten-second loop repeats that count while isPushing is set. Every send method goes out
 * as a public message, and onDestory drops all pending handler work and listeners before
 * destroying the session.
 */
package com.sk.weichat.live.activity;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.push.chat.listener.OnChatMsgListener;
import com.bokecc.sdk.mobile.push.core.DWPushConfig;
import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.core.listener.OnPushStatusListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 推流逻辑：开播 / 停播、直播计时、聊天室消息（点赞、商品讲解、人次同步都走公聊消息）、直播间人次上报。
 * 界面回调都在主线程。
 */
public class PushPresenter implements PushContract.Presenter {
    /**
     * This is the status value passed to updateStatus once pushing succeeds.
     */
    private static final int STATUS_PUSHING = 1;

    /**
     * The room count is reported every 10,000 ms.
     */
    private static final long USER_COUNT_LOOP = 10 * 1000L;

    private final PushContract.View mView;
    /**
     * The handler is bound to the main looper, so both runnables update the view on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DWPushSession mPushSession;
    private boolean isPushing;
    // 推流成功后开始计秒
    private int liveSeconds;
    private boolean liveTimerRunning;
    // 收到的“来了”消息数，即进入直播间的人次
    private int roomUserCount;
    private boolean listenUserCount;

    /**
     * The runnable reposts itself every second until stopLiveTimer removes it. The first tick
     * comes one second after start, so the display begins at 00:00:01.
     */
    private final Runnable liveTimeRunnable = new Runnable() {
        @Override
        public void run() {
            liveSeconds++;
            mView.updatePushTime(getLiveTime());
            mHandler.postDelayed(this, 1000L);
        }
    };

    private final Runnable userCountRunnable = new Runnable() {
        @Override
        public void run() {
            // While isPushing is false the loop keeps rescheduling itself and only skips the
            // report; stop and onDestory are what remove it.
            if (isPushing) {
                mView.updateRoomUserCount(roomUserCount);
            }
            mHandler.postDelayed(this, USER_COUNT_LOOP);
        }
    };

    public PushPresenter(PushContract.View view) {
        mView = view;
    }

    @Override
    public void setPushSession(DWPushSession pushSession) {
        mPushSession = pushSession;
        mPushSession.setOnPushStatusListener(new OnPushStatusListener() {
            @Override
            public void onSuccessed() {
                startLiveTimer();
                mView.updateStatus(STATUS_PUSHING, "直播中");
            }

            @Override
            public void onClosed() {
                stopLiveTimer();
                mView.endStream();
            }
        });
    }

    @Override
    public void prepare(DWPushConfig config) {
        mPushSession.prepare(config);
    }

    @Override
    public void start(DWPushConfig config) {
        // The session is prepared here only if no preview is running, so calling start after
        // prepare does not prepare twice.
        if (!mPushSession.isPreviewing()) {
            mPushSession.prepare(config);
        }
        mPushSession.start();
    }

    @Override
    public void stop() {
        // Both timers are stopped before the session, so no time or count updates reach the view
        // after a stop. liveSeconds is not reset.
        isPushing = false;
        stopLiveTimer();
        mHandler.removeCallbacks(userCountRunnable);
        mPushSession.stop();
    }

    @Override
    public void setPushing(boolean pushing) {
        isPushing = pushing;
    }

    /**
     * @return 已直播时长 HH:mm:ss
     */
    @Override
    public String getLiveTime() {
        // For example, 3725 seconds gives 3725/3600=1, 3725/60%60=2 and 3725%60=5, shown as
        // 01:02:05. Hours are not capped, so 100 or more show three digits.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                liveSeconds / 3600, liveSeconds / 60 % 60, liveSeconds % 60);
    }

    /**
     * DWPushSession 不提供“主讲在别处登录”的通知，没有可注册的监听。
     */
    @Override
    public void addKickOutListener() {
    }

    /**
     * 人次每变一次（有人“来了”）就通知界面。
     */
    @Override
    public void addChatRoomUserCountListener() {
        // This only sets a flag. The counting happens in the chat listener from
        // addChatMsgListener, which reports at once when the flag is on.
        listenUserCount = true;
    }

    /**
     * 直播期间定时把当前人次报给界面。
     */
    @Override
    public void loopForRoomUserCount() {
        // Any pending copy is removed first, so repeated calls restart the loop instead of running
        // several in parallel.
        mHandler.removeCallbacks(userCountRunnable);
        mHandler.postDelayed(userCountRunnable, USER_COUNT_LOOP);
    }

    @Override
    public void addChatMsgListener() {
        mPushSession.setOnChatMsgListener(new OnChatMsgListener() {
            @Override
            public void onReceivedPublic(String userId, String userName, String msg) {
                // Come-in messages are counted even before addChatRoomUserCountListener, so no
                // visits are lost, but the count is sent to the view only once the flag is set.
                // Every message is still shown in the chat either way.
                if (PushActivity.COME_IN.equals(msg)) {
                    roomUserCount++;
                    if (listenUserCount) {
                        mView.updateRoomUserCount(roomUserCount);
                    }
                }
                mView.updateChat(newChatEntity(userId, userName, msg));
            }
        });
    }

    /**
     * 在聊天列表里显示主播进入直播间（界面在 initView 中途调用，等界面建好后再显示）。
     */
    @Override
    public void showComeInText() {
        // This is posted rather than run directly, so it runs on the main thread after the current
        // work there finishes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.updateChat(newChatEntity(null, mPushSession.getUserName(), PushActivity.COME_IN));
            }
        });
    }

    /**
     * @param privateUserId 私聊对象；本界面只有公聊，传 null
     */
    @Override
    public void sendChatMsg(String msg, String privateUserId) {
        // privateUserId is ignored; every message goes to the whole room.
        mPushSession.sendChatMsgToAll(msg);
    }

    @Override
    public void sendChatMsgForProduct(String msg) {
        mPushSession.sendChatMsgToAll(msg);
    }

    @Override
    public void sendChatMsgForLikeCount(String msg) {
        mPushSession.sendChatMsgToAll(msg);
    }

    @Override
    public void sendChatMsgForUserCount(String msg) {
        mPushSession.sendChatMsgToAll(msg);
    }

    @Override
    public void onResume() {
        mPushSession.onResume();
    }

    @Override
    public void onPause() {
        mPushSession.onPause();
    }

    @Override
    public void onDestory() {
        // Passing null removes every pending runnable and message on this handler, including both
        // timers.
        mHandler.removeCallbacksAndMessages(null);
        mPushSession.setOnPushStatusListener(null);
        mPushSession.setOnChatMsgListener(null);
        mPushSession.setOnCustomMsgListener(null);
        mPushSession.destroy();
    }

    private void startLiveTimer() {
        // The guard stops a repeated success callback from posting a second copy of the runnable,
        // which would make the clock advance twice per second.
        if (!liveTimerRunning) {
            liveTimerRunning = true;
            mHandler.postDelayed(liveTimeRunnable, 1000L);
        }
    }

    private void stopLiveTimer() {
        liveTimerRunning = false;
        mHandler.removeCallbacks(liveTimeRunnable);
    }

    private static ChatEntity newChatEntity(String userId, String userName, String msg) {
        ChatEntity entity = new ChatEntity();
        entity.setUserId(userId);
        entity.setUserName(userName);
        entity.setMsg(msg);
        // A new formatter is made on each call, and each entry gets the local time at which it was
        // created.
        entity.setTime(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
        return entity;
    }
}
