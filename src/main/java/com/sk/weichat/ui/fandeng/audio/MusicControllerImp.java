/*
 * Process-wide singleton that wraps at most one MediaPlayer at a time. play releases any old
 * player, builds a new one for the audio's URL and prepares it asynchronously; onPrepared then
 * calls start. start applies the saved speed, sets PLAYING and begins a main-thread task that
 * reports progress every second until pause, completion, an error or stop cancels it. Every state
 * change goes through changeState, which tells the one registered MediaCallBack. Since the
 * singleton outlives pages, a leaving page calls removeCallBack.
 */
package com.sk.weichat.ui.fandeng.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sk.weichat.bean.ProductBookBeanDetail;
import com.sk.weichat.util.log.LogUtils;
import com.smp.soundtouchandroid.MediaCallBack;
import com.smp.soundtouchandroid.OnProgressChangedListener;

/**
 * 全局唯一的音频播放器（MediaPlayer），播放页、浮窗和登录页共用
 */
public class MusicControllerImp implements MusicController {
    // 播放器状态，通过 MediaCallBack.onChange 通知页面
    public static final int STATE_IDLE = 0;      // 未开始 / 准备中
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_ERROR = 6;
    public static final int STATE_COMPLETE = 17;

    /**
     * Progress tick in milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Single shared instance; the constructor is private.
     */
    private static MusicControllerImp instance;

    private MediaPlayer player;
    /**
     * True from onPrepared until release. start, resuming in play, getDuration and seekTo all
     * depend on it.
     */
    private boolean prepared;
    private ProductBookBeanDetail currentAudio;
    /**
     * Not null; holds "" when nothing is loaded or the audio has no albumThrid, so play can call
     * equals on it directly.
     */
    private String currentId = "";
    private int state = STATE_IDLE;
    private float tempo = 1.0f;
    private MediaCallBack mediaCallBack;
    private OnProgressChangedListener progressListener;
    /**
     * Bound to the main looper, so progress callbacks arrive on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The loop stops rescheduling itself once playback is not PLAYING or the player is
            // gone.
            if (state != STATE_PLAYING || player == null) {
                return;
            }
            if (progressListener != null) {
                int durationMs = player.getDuration();
                int positionMs = player.getCurrentPosition();
                // Sends the duration in ms, the fraction played and the position in µs. For
                // example, 30,000 ms into 120,000 ms gives 0.25 and 30,000,000. A zero duration
                // reports a fraction of 0 instead of dividing by zero.
                progressListener.onProgressChanged(durationMs, durationMs > 0 ? (double) positionMs / durationMs : 0, positionMs * 1000L);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private MusicControllerImp() {
    }

    /**
     * The context argument is not used.
     */
    public static synchronized MusicControllerImp getInstance(Context context) {
        if (instance == null) {
            instance = new MusicControllerImp();
        }
        return instance;
    }

    @Override
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void setMediaCallBack(MediaCallBack callBack) {
        this.mediaCallBack = callBack;
    }

    @Override
    public void removeCallBack() {
        this.mediaCallBack = null;
        this.progressListener = null;
    }

    @Override
    public void play(ProductBookBeanDetail audio) {
        if (audio == null) {
            return;
        }
        // 同一本书且已准备好：继续播放（播完后从头开始）
        if (player != null && prepared && currentId.equals(audio.albumThrid)
                && (state == STATE_PAUSE || state == STATE_COMPLETE)) {
            // Resuming keeps the prepared player; after completion, MediaPlayer restarts from the
            // beginning.
            start();
            return;
        }
        // Every other request drops the old player first, so only one MediaPlayer exists at a
        // time.
        release();
        currentAudio = audio;
        currentId = audio.albumThrid == null ? "" : audio.albumThrid;
        // 会员有完整音频，否则播放试听音频
        String url = audio.totalAudioData != null ? audio.totalAudioData.fullLink : audio.tryAudio;
        LogUtils.d("播放音频 : " + url);
        // Pages receive IDLE before any error, including the empty-URL case below.
        changeState(STATE_IDLE);
        if (TextUtils.isEmpty(url)) {
            onError();
            return;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start, because getDuration and later resumes check it.
                prepared = true;
                if (mediaCallBack != null) {
                    mediaCallBack.onPrepared(getDuration());
                }
                // Playback starts only here, after asynchronous preparation, not when play
                // returns.
                start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion keeps the player prepared, so a later play of the same id resumes it
                // through start().
                handler.removeCallbacks(progressTask);
                changeState(STATE_COMPLETE);
                if (mediaCallBack != null) {
                    mediaCallBack.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e("音频播放出错 what=" + what + " extra=" + extra);
                // The player is released, and returning true marks the error as handled, so the
                // completion listener is not also called.
                release();
                MusicControllerImp.this.onError();
                return true;
            }
        });
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            e.printStackTrace();
            release();
            onError();
            return;
        }
        if (mediaCallBack != null) {
            mediaCallBack.onPrepare();
        }
        // Returns at once; either onPrepared or the error listener follows.
        player.prepareAsync();
    }

    /**
     * 继续播放当前音频；播放器已停止或出错时重新加载当前音频
     */
    public void play() {
        // A prepared player resumes unless it is already playing. With no player but a remembered
        // audio (after stop or an error), the audio reloads from the start. A player that is still
        // preparing is left alone.
        if (player != null && prepared) {
            if (state != STATE_PLAYING) {
                start();
            }
        } else if (player == null && currentAudio != null) {
            play(currentAudio);
        }
    }

    @Override
    public void pause() {
        // Only a playing player pauses, so repeated calls do nothing.
        if (player == null || state != STATE_PLAYING) {
            return;
        }
        player.pause();
        handler.removeCallbacks(progressTask);
        changeState(STATE_PAUSE);
        if (mediaCallBack != null) {
            mediaCallBack.onPause();
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        // Releases the player but keeps currentAudio and currentId, so play() can reload the same
        // audio.
        release();
        changeState(STATE_STOP);
        if (mediaCallBack != null) {
            mediaCallBack.onStop();
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public String getCurrentId() {
        return currentId;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public long getDuration() {
        // MediaPlayer reports milliseconds; multiplying by 1000 gives µs. Returns 0 before
        // preparation.
        return player != null && prepared ? player.getDuration() * 1000L : 0;
    }

    @Override
    public void seekTo(long position) {
        if (player == null || !prepared) {
            return;
        }
        // Converts µs to the ms MediaPlayer expects; for example, 90,000,000 becomes 90,000.
        player.seekTo((int) (position / 1000L));
        if (progressListener != null) {
            long duration = getDuration();
            // Reports the new position at once, even while paused, instead of waiting for the next
            // tick.
            progressListener.onProgressChanged((int) (duration / 1000L), duration > 0 ? (double) position / duration : 0, position);
        }
    }

    @Override
    public float getTemp() {
        return tempo;
    }

    @Override
    public void setTempo(float tempo) {
        this.tempo = tempo;
        // 暂停时设置倍速会让播放器开始播放，所以只在播放中生效，其余在 start() 时设置
        if (state == STATE_PLAYING) {
            // While paused or idle only the value is stored, and start() applies it later.
            applyTempo();
        }
    }

    /**
     * Needs a prepared player; each caller checks prepared before calling.
     */
    private void start() {
        player.start();
        applyTempo();
        changeState(STATE_PLAYING);
        if (mediaCallBack != null) {
            mediaCallBack.onPlay();
        }
        // Removing the task first keeps a resume from running two progress loops.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void applyTempo() {
        // Below Android M the speed is stored but not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(tempo));
        }
    }

    private void onError() {
        changeState(STATE_ERROR);
        if (mediaCallBack != null) {
            mediaCallBack.onError();
        }
    }

    private void changeState(int newState) {
        state = newState;
        if (mediaCallBack != null) {
            mediaCallBack.onChange(newState);
        }
    }

    private void release() {
        // The progress task is cancelled before the player is dropped, and prepared is cleared
        // even when there was no player.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
