// Stand-in for SoundTouch-Android (com.smp.soundtouchandroid; not served by any registry): only the members this app calls.
package com.smp.soundtouchandroid;

public interface OnProgressChangedListener {
    void onProgressChanged(int durationMs, double current, long encodedSamplePosition);

    void onTrackEnd(int index);

    void onExceptionThrown(String message);
}
