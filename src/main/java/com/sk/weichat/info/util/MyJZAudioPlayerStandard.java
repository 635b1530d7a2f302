/*
 * Audio lesson player that keeps VideoPlayerStandard's behavior and hides the fullscreen button in
 * both constructors, so neither creation path shows it.
 */
package com.sk.weichat.info.util;

import android.content.Context;
import android.util.AttributeSet;

import com.sk.weichat.study.view.VideoPlayerStandard;

/**
 * 音频课时的播放器：只有封面和播放控制，没有全屏按钮
 */
public class MyJZAudioPlayerStandard extends VideoPlayerStandard {

    public MyJZAudioPlayerStandard(Context context) {
        super(context);
        // Hidden right after the parent constructor, which provides fullscreenButton.
        fullscreenButton.setVisibility(GONE);
    }

    public MyJZAudioPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullscreenButton.setVisibility(GONE);
    }
}
