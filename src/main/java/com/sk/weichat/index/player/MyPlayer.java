/*
 * A JzvdStd player that treats taps on its own view as taps on its start button, and starts the
 * video again each time it completes.
 */
package com.sk.weichat.index.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * 短视频列表的播放器：点画面暂停/继续，播完从头循环播放。
 */
public class MyPlayer extends JzvdStd {

    public MyPlayer(Context context) {
        super(context);
        // Registers the player as its own click listener, so taps on the picture reach onClick.
        setOnClickListener(this);
    }

    public MyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the player view is handled as a tap on startButton; taps on other views pass
        // through unchanged.
        super.onClick(v == this ? startButton : v);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Starting again right after completion gives the loop.
        startVideo();
    }
}
