// Stand-in for the app's fork of JiaoZiVideoPlayer (cn.jzvd; no served version has the API used): only the members this app calls.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/** The fork's second standard player (used for live-course playback); same controls as JzvdStd. */
public class JzvdStdStd extends JzvdStd {
    public JzvdStdStd(Context context) {
        super(context);
    }

    public JzvdStdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
