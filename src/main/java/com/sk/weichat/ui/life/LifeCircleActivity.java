/*
 * Shows the life-circle layout and lets the video player take the back press first: when
 * JVCideoPlayerStandardSecond.backPress() returns true, the media player is recovered and the
 * screen stays open.
 */
package com.sk.weichat.ui.life;

import android.os.Bundle;

import com.sk.weichat.R;
import com.sk.weichat.ui.base.BaseLoginActivity;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JVCideoPlayerStandardSecond;

public class LifeCircleActivity extends BaseLoginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_circle);
    }

    @Override
    public void onBackPressed() {
        // Only a false result falls through to the normal back handling that leaves the screen.
        if (JVCideoPlayerStandardSecond.backPress()) {
            JCMediaManager.instance().recoverMediaPlayer();
        } else {
            super.onBackPressed();
        }
    }
}
