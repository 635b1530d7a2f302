// Stand-in for SoundTouch-Android (com.smp.soundtouchandroid; not served by any registry): only the members this app calls.
package com.smp.soundtouchandroid;

public interface MediaCallBack {
    void onPrepare();

    void onPrepared(long audioTime);

    void onPlay();

    void onPause();

    void onStop();

    void onComplete();

    void onError();

    void onChange(int flag);
}
