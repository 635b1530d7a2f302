// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.replay.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bokecc.livemodule.replay.room.ReplayRoomLayout;

/** The replay's chat list; follows the replay position. This plain module has no recorded chat. */
public class ReplayChatComponent extends LinearLayout implements ReplayRoomLayout.SeekListener {
    private long position;

    public ReplayChatComponent(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ReplayChatComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onSeek(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public void release() {
        removeAllViews();
    }
}
