/*
 * Opens an exam or practice page in a WebView. The address is built from the intent's exam type
 * and optional task id, plus the logged-in user's work id and user id. Back presses walk the
 * WebView history before leaving the activity, and the WebView is destroyed with it.
 */
package com.sk.weichat.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.ServerAddress;
import com.sk.weichat.bean.User;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.StatusBarUtil;

/**
 * 考试任务 / 练习任务：exam_type "0" 为考试，"1" 为练习；从学习任务的课程进入时带 task_id。
 * 考试在 H5 页面里进行，本页用 WebView 打开它。
 */
public class MyExamActivity extends BaseLoginActivity {
    // H5 考试页：type, taskId, workId, userId
    public static final String EXAM_URL = ServerAddress.H5_HOST + "exam?type=%s&taskId=%s&workId=%s&userId=%s";

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam);
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_1296DB);
        // A missing or empty exam_type falls back to "0", so the exam title and exam page are
        // used. Only "1" selects practice.
        String examType = getIntent().getStringExtra("exam_type");
        String taskId = getIntent().getStringExtra("task_id");
        if (TextUtils.isEmpty(examType)) {
            examType = "0";
        }
        ((TextView) findViewById(R.id.tv_title_center)).setText("1".equals(examType) ? "练习任务" : "考试任务");
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = findViewById(R.id.wv_exam);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        User self = coreManager.getSelf();
        // A missing task_id becomes an empty taskId parameter rather than the text "null".
        mWebView.loadUrl(String.format(EXAM_URL, examType, taskId == null ? "" : taskId,
                self.getWorkId(), self.getUserId()));
    }

    @Override
    public void onBackPressed() {
        // Back first moves through pages opened inside the exam; only when there is no history
        // left does it close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
