// Stand-in for the app's fork of JiaoZiVideoPlayer (cn.jzvd; no served version has the API used): only the members this app calls.
package cn.jzvd;

/** The url and title a player was set up with. */
public class JZDataSource {
    public Object url;
    public String title;

    public JZDataSource(Object url, String title) {
        this.url = url;
        this.title = title;
    }

    public Object getCurrentUrl() {
        return url;
    }
}
