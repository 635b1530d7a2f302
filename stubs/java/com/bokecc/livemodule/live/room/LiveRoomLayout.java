// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.live.room;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The live room's control layer; the app uses only its State (video or document in front). */
public class LiveRoomLayout extends FrameLayout {
    public enum State {
        VIDEO,
        DOC
    }

    public LiveRoomLayout(Context context) {
        super(context);
    }

    public LiveRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
