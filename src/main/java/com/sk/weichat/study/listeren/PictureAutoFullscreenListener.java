/*
 * Reads accelerometer-style sensor events. When the first axis value lies outside -12 to 12, it
 * records the current time in a shared static timestamp, at most once every two seconds.
 */
package com.sk.weichat.study.listeren;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class PictureAutoFullscreenListener implements SensorEventListener {

    /**
     * Static, so every instance reads and writes the same stamp; starting at 0 means the first
     * out-of-range reading passes the two-second check.
     */
    public static long lastAutoFullscreenTime = 0;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float xValue = event.values[0];
        float yValue = event.values[1];
        float zValue = event.values[2];

        if (xValue < -12 || xValue > 12) {
            // Example: a reading of x = 13 arriving 2500 ms after the last stamp updates it, while
            // one arriving 1500 ms after leaves it unchanged.
            if ((System.currentTimeMillis() - lastAutoFullscreenTime) > 2000) {
                lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }
    }
}
