// Stand-in for the Aliyun player SDK (com.aliyun.player; not served by any registry): only the members this app calls.
package com.aliyun.player.nativeclass;

/** What a prepared player knows about its media; a url source has no video id. */
public class MediaInfo {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
