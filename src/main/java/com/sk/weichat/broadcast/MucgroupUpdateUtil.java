/*
 * Provides one broadcast action for refreshing group views: senders call broadcastUpdateUi, and
 * receivers register with the filter from getUpdateActionFilter so they match exactly that action.
 */
package com.sk.weichat.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MucgroupUpdateUtil {
    public static final String ACTION_UPDATE = "com.hilife.xeducollege.action.muc_group.update";

    public static IntentFilter getUpdateActionFilter() {
        IntentFilter updateActionFilter = new IntentFilter();
        updateActionFilter.addAction(ACTION_UPDATE);
        return updateActionFilter;
    }

    public static void broadcastUpdateUi(Context context) {
        context.sendBroadcast(new Intent(ACTION_UPDATE));
    }
}
