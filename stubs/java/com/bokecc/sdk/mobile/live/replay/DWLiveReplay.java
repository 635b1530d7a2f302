// Stand-in for the CC (bokecc) live SDK (com.bokecc.sdk.mobile.live; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

/** Plain replay session: login succeeds on the main looper; no marquee is configured (null). */
public class DWLiveReplay {
    private static DWLiveReplay instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveReplayLoginListener listener;
    private ReplayLoginInfo loginInfo;

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) instance = new DWLiveReplay();
        return instance;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        this.listener = listener;
        loginInfo = info;
    }

    public ReplayLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onLogin(new TemplateInfo(), null);
            }
        });
    }
}
