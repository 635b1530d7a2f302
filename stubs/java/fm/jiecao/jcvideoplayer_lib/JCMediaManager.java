// Stand-in for the app's fork of JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib; the served 5.5.4 lacks these members): only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

/** The shared media player of all JCVideoPlayers; plain, so there is no decoder to re-attach. */
public class JCMediaManager {
    private static JCMediaManager instance;
    public boolean recovered;

    public static synchronized JCMediaManager instance() {
        if (instance == null) instance = new JCMediaManager();
        return instance;
    }

    /** Gives the shared player back to the inline view after full screen was left. */
    public void recoverMediaPlayer() {
        recovered = true;
    }
}
