// Stand-in for the CC (bokecc) push SDK (com.bokecc.sdk.mobile.push; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.push.chat.listener;

public interface OnCustomMsgListener {
    void onReceived(String msg);
}
