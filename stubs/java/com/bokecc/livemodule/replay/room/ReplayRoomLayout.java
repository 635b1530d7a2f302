// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.replay.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.replay.DWReplayCoreHandler;

/** The replay controls, built in code: a seek bar (position in ms) and a share button at the bottom. */
public class ReplayRoomLayout extends FrameLayout {
    public interface ShareClick {
        void onShareClick();
    }

    public interface SeekListener {
        void onSeek(long position);
    }

    public interface ReplayRoomStatusListener {
        void fullScreen();

        void seek(int position, int progress, float rate, boolean fromUser, float duration);

        void closeRoom();

        void onClickDocScaleType(int type);

        void switchVideoDoc(LiveRoomLayout.State state);
    }

    public SeekBar mPlaySeekBar;
    private LinearLayout mBottomLayout;
    private TextView shareView;
    private ShareClick shareClick;
    private SeekListener seekListener;
    private ReplayRoomStatusListener statusListener;
    private String recordId;

    public ReplayRoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ReplayRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mBottomLayout = new LinearLayout(context);
        mBottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        mPlaySeekBar = new SeekBar(context);
        mBottomLayout.addView(mPlaySeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        shareView = new TextView(context);
        shareView.setText("分享");
        mBottomLayout.addView(shareView);
        addView(mBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClick != null) shareClick.onShareClick();
            }
        });
        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                DWReplayCoreHandler.getInstance().getPlayer().seekTo(progress);
                if (statusListener != null) statusListener.seek(progress, progress, 1f, true, seekBar.getMax());
                if (seekListener != null) seekListener.onSeek(progress);
            }
        });
    }

    public void setShareClick(ShareClick shareClick) {
        this.shareClick = shareClick;
    }

    public void setShareVisibility(boolean visible) {
        shareView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReplayRoomStatusListener(ReplayRoomStatusListener listener) {
        statusListener = listener;
    }

    public void setSeekListener(SeekListener listener) {
        seekListener = listener;
    }

    public void setmBottomLayoutMargin(int left, int top, int right, int bottom) {
        ((LayoutParams) mBottomLayout.getLayoutParams()).setMargins(left, top, right, bottom);
        mBottomLayout.requestLayout();
    }

    public void setmBottomLayout(int visibility) {
        mBottomLayout.setVisibility(visibility);
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void release() {
        shareClick = null;
        seekListener = null;
        statusListener = null;
    }
}
