/*
 * Reports whether chat should show, based on the module of the room info held by the DWPushSession
 * singleton.
 */
package com.sk.weichat.live.activity;

import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.entity.RoomInfo;

class RoomUtils {

    // Chat is hidden for room modules 1 and 6
    public static boolean isShowChat() {
        RoomInfo roomInfo = DWPushSession.getInstance().getRoomInfo();
        return roomInfo.getModule() != 1 && roomInfo.getModule() != 6;
    }
}
