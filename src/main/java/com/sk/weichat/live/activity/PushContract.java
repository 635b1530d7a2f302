/*
 * Declares the two sides of the live push screen. View lists the UI updates the push logic may
 * call, and Presenter lists the session, chat and lifecycle operations the screen drives.
 * PushPresenter implements Presenter and reports back only through View.
 */
package com.sk.weichat.live.activity;

import com.bokecc.sdk.mobile.push.core.DWPushConfig;
import com.bokecc.sdk.mobile.push.core.DWPushSession;

/**
 * 推流界面（PushActivity）与推流逻辑（PushPresenter）之间的约定。
 */
public interface PushContract {

    interface View {
        void exit();

        void updateStatus(int status, String msg);

        void updateRecordState(int status);

        void updateRecordText(String text);

        void updatePushNetState(String msg);

        void updateRoomUserCount(int count);

        void updatePushTime(String time);

        void publishStream();

        void initVolumeAndBeautifulProgress();

        void showLoading();

        void endStream();

        void kickOut();

        void updatePrivateChat(ChatEntity chatEntity);

        void updateChatInput();

        void showToast(String msg);

        void dismissLoading();

        void showDialogLoading();

        void dismissDialogLoading();

        void updateChat(ChatEntity entity);

        void setCountUser(int count);

        void setMainSpeaker(boolean isMoved);

        void disableStopButton();

        void enableStopButton();
    }

    interface Presenter {
        /**
         * In PushPresenter this is the only place the session is set, so it must come before any
         * other call that touches the session.
         */
        void setPushSession(DWPushSession pushSession);

        void prepare(DWPushConfig config);

        void start(DWPushConfig config);

        void stop();

        void setPushing(boolean pushing);

        String getLiveTime();

        void addKickOutListener();

        void addChatRoomUserCountListener();

        void loopForRoomUserCount();

        void addChatMsgListener();

        void showComeInText();

        /**
         * privateUserId would pick a private recipient; PushPresenter ignores it and sends every
         * message to the whole room.
         */
        void sendChatMsg(String msg, String privateUserId);

        void sendChatMsgForProduct(String msg);

        void sendChatMsgForLikeCount(String msg);

        void sendChatMsgForUserCount(String msg);

        void onResume();

        void onPause();

        /**
         * In PushPresenter this cancels pending timers, clears the listeners and destroys the
         * session, so it must be the last call.
         */
        void onDestory();
    }
}
