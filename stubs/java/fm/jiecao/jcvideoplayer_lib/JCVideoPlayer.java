// Stand-in for the app's fork of JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib; the served 5.5.4 lacks these members): only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Plain player view: keeps which player is in full screen, renders nothing. */
public class JCVideoPlayer extends FrameLayout {
    static JCVideoPlayer FULLSCREEN_PLAYER;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWindowFullscreen() {
        FULLSCREEN_PLAYER = this;
    }

    /** Leaves full screen if a player is in it; true when Back was consumed. */
    public static boolean backPress() {
        if (FULLSCREEN_PLAYER == null) return false;
        FULLSCREEN_PLAYER = null;
        return true;
    }
}
