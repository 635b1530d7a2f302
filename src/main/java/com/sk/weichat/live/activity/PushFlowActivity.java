/*
 * Runs a camera preview and a stream push to a URL given in the launching Intent, started and
 * stopped with one button. onCreate quits early when the URL is empty. Otherwise it attaches the
 * texture view to the shared push session, prepares the session with a fixed config and registers
 * a status listener that sets the label and button text. The lifecycle callbacks forward resume
 * and pause to the session and destroy it on exit.
 */
package com.sk.weichat.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bokecc.sdk.mobile.push.core.DWPushConfig;
import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.core.listener.OnPushStatusListener;
import com.bokecc.sdk.mobile.push.view.DWTextureView;
import com.sk.weichat.R;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;

/**
 * 直播课推流：LiveDetailActivity 的“开始直播”带着推流地址（extra PushUrl）进来，
 * 摄像头预览，按钮开始 / 结束推流，可切换前后摄像头。
 */
public class PushFlowActivity extends StackActivity {
    public static final String PUSH_URL = "PushUrl";

    private DWPushSession mPushSession;
    private TextView tvStatus;
    private Button btnPush;
    private String pushUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushUrl = getIntent().getStringExtra(PUSH_URL);
        // Returning here leaves mPushSession null, which is why onResume, onPause and onDestroy
        // check it before use.
        if (TextUtils.isEmpty(pushUrl)) {
            ToastUtil.showToast("推流地址为空");
            finish();
            return;
        }
        setContentView(R.layout.activity_push_flow);
        // Keeps the screen on while this window is visible, so the device does not sleep during a
        // stream.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvStatus = findViewById(R.id.tv_push_flow_status);
        btnPush = findViewById(R.id.btn_push_flow);
        ((TextView) findViewById(R.id.tv_push_flow_url)).setText(pushUrl);

        mPushSession = DWPushSession.getInstance();
        mPushSession.setTextureView((DWTextureView) findViewById(R.id.push_flow_texture));
        // Fixed settings: 30 fps, beauty filter on, bitrate 1200. The resolution, orientation,
        // camera type and node values are passed as they stand.
        mPushSession.prepare(new DWPushConfig.DWPushConfigBuilder()
                .fps(30)
                .beauty(true)
                .bitrate(1200)
                .videoResolution(2)
                .orientation(1)
                .cameraType(1)
                .rtmpNodeIndex(0).build());
        mPushSession.setOnPushStatusListener(new OnPushStatusListener() {
            @Override
            public void onSuccessed() {
                // The text follows the session's callbacks, not the click, so it changes only when
                // pushing has actually started or closed.
                tvStatus.setText("直播中");
                btnPush.setText("结束直播");
            }

            @Override
            public void onClosed() {
                tvStatus.setText("未开播");
                btnPush.setText("开始直播");
            }
        });

        btnPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button starts or stops depending on the session's current state, so a
                // tap while pushing ends the stream.
                if (mPushSession.isPushing()) {
                    mPushSession.stop();
                } else {
                    mPushSession.start();
                }
            }
        });
        findViewById(R.id.btn_push_flow_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPushSession.switchCamera();
            }
        });
        findViewById(R.id.iv_push_flow_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPushSession != null) {
            mPushSession.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPushSession != null) {
            mPushSession.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPushSession != null) {
            // The listener is cleared before destroy so that no late callback sets text on this
            // finished activity's views.
            mPushSession.setOnPushStatusListener(null);
            mPushSession.destroy();
        }
    }
}
