// Stand-in for the CC (bokecc) live SDK (com.bokecc.sdk.mobile.live; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

/** Room events of DWLive (the live module's DWLiveCoreHandler registers one). */
public interface DWLiveListener {
    void onPublicChatMessage(ChatMessage message);

    void onUserCountMessage(int count);

    void onCustomMessage(String msg);

    /** The room's stream ended; pushEnded is true when its anchor stopped pushing. */
    void onStreamEnd(boolean pushEnded);
}
