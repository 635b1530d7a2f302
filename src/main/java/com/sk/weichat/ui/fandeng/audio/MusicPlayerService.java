/*
 * Service that hands out the shared playback controller through its binder. A start request keeps
 * it running after pages unbind, and destroying it stops playback.
 */
package com.sk.weichat.ui.fandeng.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 后台播放樊登读书音频的服务：先 startService 保证页面解绑后继续播放，再 bindService 取得 MusicController
 */
public class MusicPlayerService extends Service {

    private final MyBinder binder = new MyBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate it after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Releases the player and, if a player existed, notifies the page with STOP.
        MusicControllerImp.getInstance(this).stop();
        super.onDestroy();
    }

    public class MyBinder extends Binder {
        public MusicController getMusicController() {
            return MusicControllerImp.getInstance(MusicPlayerService.this);
        }
    }
}
