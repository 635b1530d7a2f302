// Stand-in for the CC (bokecc) push SDK (com.bokecc.sdk.mobile.push; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.push.core;

import java.io.Serializable;

/** Push settings; orientation 1 is portrait, cameraType 0/1 back/front. */
public class DWPushConfig implements Serializable {
    public int fps;
    public boolean isBeauty;
    public int bitrate;
    public int videoResolution;
    public int orientation;
    public int cameraType;
    public int rtmpNodeIndex;

    public static class DWPushConfigBuilder {
        private final DWPushConfig config = new DWPushConfig();

        public DWPushConfigBuilder fps(int fps) {
            config.fps = fps;
            return this;
        }

        public DWPushConfigBuilder beauty(boolean beauty) {
            config.isBeauty = beauty;
            return this;
        }

        public DWPushConfigBuilder bitrate(int bitrate) {
            config.bitrate = bitrate;
            return this;
        }

        public DWPushConfigBuilder videoResolution(int videoResolution) {
            config.videoResolution = videoResolution;
            return this;
        }

        public DWPushConfigBuilder orientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public DWPushConfigBuilder cameraType(int cameraType) {
            config.cameraType = cameraType;
            return this;
        }

        public DWPushConfigBuilder rtmpNodeIndex(int rtmpNodeIndex) {
            config.rtmpNodeIndex = rtmpNodeIndex;
            return this;
        }

        public DWPushConfig build() {
            return config;
        }
    }
}
