// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.live;

import com.bokecc.livemodule.live.room.LiveRoomLayout;

public interface DWLiveRoomListener {
    void showRoomTitle(String title);

    void showRoomUserNum(int num);

    void onPrepared();

    void onKickOut();

    void playError(int type);

    void onStreamEnd();

    void onSwitchVideoDoc(LiveRoomLayout.State state);
}
