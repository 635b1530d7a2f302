/*
 * Overlay drawn over the player: a centered replay text and a top-left back text on a translucent
 * black background. Its only state is its visibility, which starts as GONE. showReplayTipView,
 * hideAll and isShowing just set or read that visibility. Replay clicks go to OnTipClickListener
 * and back clicks go to OnTipsViewBackClickListener, which are set separately. Of the
 * OnTipClickListener callbacks, this view fires only onReplay.
 */
package com.sk.weichat.alivideo.widget.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 盖在播放器上的提示层：播放结束后显示"重播"，左上角"返回"。
 */
public class TipsView extends FrameLayout {

    /**
     * 提示层上的按钮回调
     */
    public interface OnTipClickListener {
        // 出错后点击重试，errorCode 为出错码
        void onRetryPlay(int errorCode);

        // 继续播放（如移动网络提示后）
        void onContinuePlay();

        /**
         * onWait, onStopPlay, onExit and onRefreshSts have no caller in this view.
         * AliyunVodPlayerView just forwards them to the page.
         */
        void onWait();

        void onStopPlay();

        // 播放结束后点击重播
        void onReplay();

        void onExit();

        void onRefreshSts();
    }

    private TextView mReplayView;
    private OnTipClickListener mOnTipClickListener;
    private OnTipsViewBackClickListener mOnTipsViewBackClickListener;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In #99000000, the first byte 0x99 is the alpha, about 60 percent opaque black, so the
        // video frame still shows faintly underneath.
        setBackgroundColor(Color.parseColor("#99000000"));

        mReplayView = new TextView(context);
        mReplayView.setText("重播");
        mReplayView.setTextColor(Color.WHITE);
        mReplayView.setTextSize(16);
        // setPadding takes raw pixels, not dp, so the button's size changes with screen density.
        mReplayView.setPadding(40, 20, 40, 20);
        mReplayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets a click arrive before any listener is set without throwing.
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onReplay();
                }
            }
        });
        addView(mReplayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setPadding(36, 36, 36, 36);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTipsViewBackClickListener != null) {
                    mOnTipsViewBackClickListener.onBackClick();
                }
            }
        });
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        // Starting hidden means a new player shows no replay prompt until showReplayTipView is
        // called.
        setVisibility(GONE);
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        mOnTipClickListener = listener;
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) {
        mOnTipsViewBackClickListener = listener;
    }

    /**
     * 显示重播提示
     */
    public void showReplayTipView() {
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        // INVISIBLE would also count as not showing, though this class sets only VISIBLE and GONE.
        return getVisibility() == VISIBLE;
    }

    /**
     * 隐藏所有提示
     */
    public void hideAll() {
        setVisibility(GONE);
    }
}
