// Stand-in for the CC (bokecc) push SDK (com.bokecc.sdk.mobile.push; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.push.chat.listener;

/** Public chat of the room being pushed. */
public interface OnChatMsgListener {
    void onReceivedPublic(String userId, String userName, String msg);
}
