// Stand-in for SoundTouch-Android (com.smp.soundtouchandroid; not served by any registry): only the members this app calls.
package com.smp.soundtouchandroid;

public interface MediaCallBack {
    void onPause();

    void onStop();

    void onChange(int flag);
}
