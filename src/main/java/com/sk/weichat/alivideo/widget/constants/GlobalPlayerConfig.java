package com.sk.weichat.alivideo.widget.constants;

/**
 * 播放器全局配置
 */
public class GlobalPlayerConfig {

    /**
     * 播放相关的配置
     */
    public static class PlayConfig {
        // 是否允许后台播放；关闭时页面回到前台会继续播放
        public static boolean mEnablePlayBackground = false;
    }
}
