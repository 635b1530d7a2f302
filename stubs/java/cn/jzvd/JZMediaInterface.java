// Stand-in for the app's fork of JiaoZiVideoPlayer (cn.jzvd; no served version has the API used): only the members this app calls.
package cn.jzvd;

/** Base of a media engine a Jzvd drives (the app's JZMediaIjk extends it); built by Jzvd.startVideo with (Jzvd). */
public abstract class JZMediaInterface {
    public Jzvd jzvd;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();
}
