// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.replay;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

/** Holds the replay player shared by the replay views. */
public class DWReplayCoreHandler {
    private static DWReplayCoreHandler instance;
    private final DWReplayPlayer player = new DWReplayPlayer();

    public static synchronized DWReplayCoreHandler getInstance() {
        if (instance == null) instance = new DWReplayCoreHandler();
        return instance;
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }
}
