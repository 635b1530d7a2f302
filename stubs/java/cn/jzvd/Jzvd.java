// Stand-in for the app's fork of JiaoZiVideoPlayer (cn.jzvd; no served version has the API used): only the members this app calls.
package cn.jzvd;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain player view: keeps the url, screen and play state and calls the state hooks; it renders
 * nothing. The position and duration come from the media engine class given to setUp, if any.
 */
public class Jzvd extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;

    public static boolean SAVE_PROGRESS = true;
    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;
    public static Jzvd CURRENT_JZVD;
    private static int ON_PLAY_PAUSE_TMP_STATE = STATE_NORMAL;

    public int state = STATE_NORMAL;
    public int screen = SCREEN_WINDOW_NORMAL;
    public JZDataSource jzDataSource;
    public Class mediaInterfaceClass;
    public JZMediaInterface mediaInterface;
    /** Position kept when no media engine is set. */
    protected long position;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
    }

    /** Leaves full screen if the current player is in it; true when Back was consumed. */
    public static boolean backPress() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.screen == SCREEN_WINDOW_FULLSCREEN) {
            CURRENT_JZVD.gotoScreenNormal();
            return true;
        }
        return false;
    }

    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING) {
            ON_PLAY_PAUSE_TMP_STATE = STATE_PLAYING;
            if (CURRENT_JZVD.mediaInterface != null) CURRENT_JZVD.mediaInterface.pause();
            CURRENT_JZVD.onStatePause();
        }
    }

    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PAUSE && ON_PLAY_PAUSE_TMP_STATE == STATE_PLAYING) {
            ON_PLAY_PAUSE_TMP_STATE = STATE_NORMAL;
            if (CURRENT_JZVD.mediaInterface != null) CURRENT_JZVD.mediaInterface.start();
            CURRENT_JZVD.onStatePlaying();
        }
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
    }

    public void setUp(String url, String title) {
        setUp(url, title, SCREEN_WINDOW_NORMAL, null);
    }

    public void setUp(String url, String title, int screen) {
        setUp(url, title, screen, null);
    }

    public void setUp(String url, String title, int screen, Class mediaInterfaceClass) {
        jzDataSource = new JZDataSource(url, title);
        this.screen = screen;
        this.mediaInterfaceClass = mediaInterfaceClass;
        position = 0;
        onStateNormal();
    }

    /** Makes this the current player, builds its media engine, prepares it and starts playing. */
    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) CURRENT_JZVD.reset();
        CURRENT_JZVD = this;
        mediaInterface = null;
        if (mediaInterfaceClass != null) {
            try {
                mediaInterface = (JZMediaInterface) mediaInterfaceClass.getConstructor(Jzvd.class).newInstance(this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        onStatePreparing();
        if (mediaInterface != null) mediaInterface.prepare();
        onPrepared();
    }

    /** Resumes from the saved position (when SAVE_PROGRESS is on) and starts playing. */
    public void onPrepared() {
        long saved = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
        if (saved != 0) seekTo(saved);
        if (mediaInterface != null) mediaInterface.start();
        onStatePlaying();
    }

    public void seekTo(long time) {
        position = time;
        if (mediaInterface != null) mediaInterface.seekTo(time);
    }

    /** Called by the media engine when the end is reached. */
    public void onAutoCompletion() {
        JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0);
        onStateAutoComplete();
    }

    /** Saves the position, releases the engine and returns to the normal state. */
    public void reset() {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), getCurrentPositionWhenPlaying());
        }
        if (mediaInterface != null) mediaInterface.release();
        mediaInterface = null;
        if (screen == SCREEN_WINDOW_FULLSCREEN) gotoScreenNormal();
        onStateNormal();
    }

    public long getCurrentPositionWhenPlaying() {
        return mediaInterface != null ? mediaInterface.getCurrentPosition() : position;
    }

    public long getDuration() {
        return mediaInterface != null ? mediaInterface.getDuration() : 0;
    }

    public void gotoScreenFullscreen() {
        screen = SCREEN_WINDOW_FULLSCREEN;
        JZUtils.hideStatusBar(getContext());
    }

    public void gotoScreenNormal() {
        screen = SCREEN_WINDOW_NORMAL;
        JZUtils.showStatusBar(getContext());
    }

    public void onStateNormal() {
        state = STATE_NORMAL;
    }

    public void onStatePreparing() {
        state = STATE_PREPARING;
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
    }

    public void onStatePause() {
        state = STATE_PAUSE;
    }

    public void onStateAutoComplete() {
        state = STATE_AUTO_COMPLETE;
    }

    /** Goes full screen when the phone is turned sideways while the current player plays. */
    public static class JZAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            if ((x < -12 || x > 12) && CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING
                    && CURRENT_JZVD.screen == SCREEN_WINDOW_NORMAL) {
                CURRENT_JZVD.gotoScreenFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
