/*
 * Returns a code string to the caller as an activity result, without using the camera. If the
 * launching Intent already carries a non-empty result extra, that value is returned at once and no
 * layout is built. Otherwise the user types the code, and an empty entry shows a toast instead of
 * returning. The back button finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.sk.weichat.live.scan.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sk.weichat.R;
import com.sk.weichat.ui.base.StackActivity;
import com.sk.weichat.util.ToastUtil;

/**
 * 扫码页：不开摄像头，二维码内容由启动它的 Intent（extra "result"）给出，或在输入框里填入；
 * 得到内容后以 RESULT_OK 返回，结果放在 extra "result"（如 userid=..&roomid=..&isHorizontalScreen=..）。
 */
public class MipcaActivityCapture extends StackActivity {
    public static final String RESULT = "result";

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent().getStringExtra(RESULT);
        if (!TextUtils.isEmpty(given)) {
            returnResult(given);
            // Returning here skips setContentView, so no UI is built for an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_mipca_capture);
        etCode = findViewById(R.id.et_capture_code);
        findViewById(R.id.btn_capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so spaces alone count as empty and nothing is returned.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入二维码内容");
                    return;
                }
                returnResult(code);
            }
        });
        findViewById(R.id.iv_capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void returnResult(String code) {
        Intent data = new Intent();
        data.putExtra(RESULT, code);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
