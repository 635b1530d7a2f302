// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.replay.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.view.ResizeTextureView;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.util.SPUtil;

/** The replay video: plays the shared replay player; on destroy it stores the record and position (SPUtil "recordid", "lastposition"). */
public class ReplayVideoView extends FrameLayout {
    private ResizeTextureView textureView;

    public ReplayVideoView(Context context) {
        super(context);
        init(context);
    }

    public ReplayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        SPUtil.init(context);
        textureView = new ResizeTextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setVideoSize(int width, int height) {
        textureView.setVideoSize(width, height);
    }

    public void start() {
        DWReplayCoreHandler.getInstance().getPlayer().start();
    }

    public void destroy() {
        DWReplayPlayer player = DWReplayCoreHandler.getInstance().getPlayer();
        if (DWLiveReplay.getInstance().getLoginInfo() != null) {
            SPUtil.getInstance().put("recordid", DWLiveReplay.getInstance().getLoginInfo().getRecordId());
            SPUtil.getInstance().put("lastposition", player.getCurrentPosition());
        }
        player.stop();
    }
}
