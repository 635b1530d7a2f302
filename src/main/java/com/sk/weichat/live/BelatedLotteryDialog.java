/*
 * Centered dialog whose close button dismisses it and whose get button gets its click action later
 * through setGetOnClick; it keeps the id of the room it was opened for.
 */
package com.sk.weichat.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.ui.dialog.CenterDialog;

/**
 * 迟到券领取弹窗：倒计时结束后“立即领取”打开。领取按钮的动作（getAttendanceTicket）由调用方经 setGetOnClick 给出，
 * 成功或失败后由调用方关闭；关闭按钮直接关闭。
 */
public class BelatedLotteryDialog extends CenterDialog {
    // 这张券所属的直播间（领取请求由调用方按同一 roomId 发出）
    private final String roomId;
    private final TextView btnGet;

    public BelatedLotteryDialog(Context context, int theme, String roomId) {
        super(context, theme, true);
        // Kept final, so one dialog instance always belongs to a single room.
        this.roomId = roomId;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_belated_lottery, null);
        btnGet = (TextView) v.findViewById(R.id.btnGetBelated);
        v.findViewById(R.id.btnCloseBelated).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(v);
    }

    /**
     * Until this is called the get button has no listener and taps do nothing; a later call
     * replaces the earlier listener.
     */
    public void setGetOnClick(View.OnClickListener listener) {
        btnGet.setOnClickListener(listener);
    }
}
