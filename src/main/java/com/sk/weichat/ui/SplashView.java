/*
 * Builds a full-screen black overlay in code that holds a VideoView and a skip label, attaches it
 * to the activity's content view and plays a video. Callers set the listener, call
 * showVideoSplash, and forward the activity's onPause, onResume and onDestroy. Every path shares
 * the mDismissed flag: once dismiss or onDestroy sets it, clicks no longer reach the listener,
 * lifecycle calls leave the video alone, and dismiss removes the view and calls back at most once.
 */
package com.sk.weichat.ui;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.sk.weichat.util.UiUtils;

/**
 * 视频闪屏：盖在 Activity 的内容上播放一段视频，右上角有“跳过”。
 * 点视频回调 onSplashImageClick(点击地址)；播完、出错或点“跳过”时移除自己并回调 onSplashViewDismiss，
 * 参数为 true 表示用户主动跳过。
 */
public class SplashView extends FrameLayout {
    private Activity mActivity;
    private VideoView mVideoView;
    private TextView mSkipView;
    private OnSplashViewActionListener mListener;
    private String mClickUrl;
    /**
     * Set by dismiss or onDestroy and never cleared, so a SplashView can be used only once.
     */
    private boolean mDismissed;
    /**
     * Playback position in milliseconds, saved by onPause and used by onResume; it is 0 before any
     * pause, so a resume at that point starts from the beginning.
     */
    private int mPosition;

    public SplashView(Activity activity) {
        super(activity);
        mActivity = activity;
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(activity);
        LayoutParams videoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.gravity = Gravity.CENTER;
        // Added first, so the skip label added next is drawn on top of the video.
        addView(mVideoView, videoParams);

        mSkipView = new TextView(activity);
        mSkipView.setText("跳过");
        mSkipView.setTextColor(Color.WHITE);
        mSkipView.setBackgroundColor(0x66000000);
        mSkipView.setPadding(UiUtils.dip2Px(12), UiUtils.dip2Px(4), UiUtils.dip2Px(12), UiUtils.dip2Px(4));
        LayoutParams skipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipParams.gravity = Gravity.TOP | Gravity.RIGHT;
        skipParams.topMargin = UiUtils.dip2Px(32);
        skipParams.rightMargin = UiUtils.dip2Px(16);
        addView(mSkipView, skipParams);

        mSkipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        // Passes mClickUrl on, which is null if showVideoSplash was never called; clicks are
        // ignored after dismissal.
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mDismissed) {
                    mListener.onSplashImageClick(mClickUrl);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dismiss(false);
            }
        });
        // Returning true marks the error as handled, so the VideoView shows no error dialog and
        // does not call the completion listener; the splash simply closes.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dismiss(false);
                return true;
            }
        });
    }

    public void setOnSplashImageClickListener(OnSplashViewActionListener listener) {
        mListener = listener;
    }

    /**
     * 把自己加到 Activity 的内容上并开始播放 videoUrl；clickUrl 在点击时交给监听者
     */
    public void showVideoSplash(String videoUrl, String clickUrl) {
        mClickUrl = clickUrl;
        // This is the activity's root content container; MATCH_PARENT places the splash over
        // everything already in it.
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setVideoURI(Uri.parse(videoUrl));
        mVideoView.start();
    }

    public void onPause() {
        // Saves the position only while the video is actually playing, so a pause before playback
        // starts keeps the earlier value.
        if (!mDismissed && mVideoView.isPlaying()) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    public void onResume() {
        // Resumes from the saved position; after dismissal this is skipped, so a closed splash
        // never restarts.
        if (!mDismissed && !mVideoView.isPlaying()) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }

    public void onDestroy() {
        // Marks the view dismissed without removing it or calling the listener, so a destroyed
        // activity never receives onSplashViewDismiss; dropping the listener releases the caller.
        mDismissed = true;
        mVideoView.stopPlayback();
        mListener = null;
    }

    private void dismiss(boolean initiative) {
        // Prevents a second callback, for example when completion arrives after the user has
        // already tapped skip.
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        mVideoView.stopPlayback();
        // Removes itself from whatever parent it has; if it was never attached, only the listener
        // is told.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The flag is already set, so a listener that triggers another dismiss path returns early
        // instead of re-entering.
        if (mListener != null) {
            mListener.onSplashViewDismiss(initiative);
        }
    }

    public interface OnSplashViewActionListener {
        void onSplashImageClick(String clickUrl);

        void onSplashViewDismiss(boolean initiativeDismiss);
    }
}
