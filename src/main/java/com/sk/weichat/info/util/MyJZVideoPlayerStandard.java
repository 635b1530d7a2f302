/*
 * Video lesson player that adds nothing to VideoPlayerStandard; both constructors forward to the
 * parent, with or without layout attributes.
 */
package com.sk.weichat.info.util;

import android.content.Context;
import android.util.AttributeSet;

import com.sk.weichat.study.view.VideoPlayerStandard;

/**
 * 视频课时的播放器（状态和进度回调见 VideoPlayerStandard）
 */
public class MyJZVideoPlayerStandard extends VideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
