// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.live.chat;

import android.app.Activity;

/** Watches the soft keyboard of an activity between start and close; renders nothing. */
public class KeyboardHeightProvider {
    private boolean started;

    public KeyboardHeightProvider(Activity activity) {
    }

    public void start() {
        started = true;
    }

    /** Drops the height observer; the app sets none. */
    public void clearObserver() {
    }

    public void close() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
