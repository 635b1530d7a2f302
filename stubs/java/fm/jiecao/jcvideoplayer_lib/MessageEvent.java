// Stand-in for the app's fork of JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib; the served 5.5.4 lacks these members): only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

/** An EventBus message carrying one string. */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
