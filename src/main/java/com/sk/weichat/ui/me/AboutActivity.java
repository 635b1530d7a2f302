package com.sk.weichat.ui.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sk.weichat.AppConfig;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.Reporter;
import com.sk.weichat.db.InternationalizationHelper;
import com.sk.weichat.downloader.UpdateManger;
import com.sk.weichat.ui.base.BaseLoginActivity;
import com.sk.weichat.util.DeviceInfoUtil;
import com.sk.weichat.util.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 关于
 */
public class AboutActivity extends BaseLoginActivity {
    /**
     * Message codes that mdownApkRunnable sends to mHandler; handleMessage switches on them.
     */
    private static final int DOWN_OVER = 2;
    private static final int DOWN_UPDATE = 1;

    /**
     * Fixed download location; installApk reads the same saveFileName, so both ends must agree on
     * this path.
     */
    private static final String savePath = "/sdcard/updatedemo/";
    private static final String saveFileName = savePath + "UpdateDemoRelease.apk";
    private String updateMsg = MyApplication.getContext().getString(R.string.new_apk_download);

    private Dialog noticeDialog;// 提示有软件更新的对话框
    private Dialog downloadDialog;// 下载对话框
    private ProgressBar mProgress;// 进度条
    private int progress;// 当前进度

    private Thread downLoadThread;// 下载线程，

    /**
     * Checked at the end of each copy pass; once true the loop exits after the current chunk, and
     * no DOWN_OVER is sent, so no install starts.
     */
    private boolean interceptFlag = false;// 用户取消下载
    private String apkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_1296DB);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.checkUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        ((TextView) findViewById(R.id.tv_title_center)).setText(
                InternationalizationHelper.getString("JXAboutVC_AboutUS"));

        TextView versionTv = findViewById(R.id.version_tv);
        // Version label is the app name, a space, then the version name reported by
        // DeviceInfoUtil.
        String ver = getString(R.string.app_name) + " " + DeviceInfoUtil.getVersionName(mContext);
        versionTv.setText(ver);
        TextView companyTv = findViewById(R.id.company_tv);
        TextView copyRightTv = findViewById(R.id.copy_right_tv);
        companyTv.setText(coreManager.getConfig().companyName);
        copyRightTv.setText(coreManager.getConfig().copyright);
        // The texts are set first and only then hidden, so the views always hold the config values
        // even when not shown.
        if (!AppConfig.isShiku()) {
            companyTv.setVisibility(View.GONE);
            copyRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * 安装APK文件
     */
    protected void installApk() {
        // A missing file makes installApk return silently, so a DOWN_OVER with no file only closes
        // the dialogs.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * Built as a field during construction, so it is bound to the looper of the thread creating
     * the activity; the download body posts here rather than touching views itself.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:// 更新进度
                    // Reads the progress field last written by mdownApkRunnable; there is no
                    // payload in the message.
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:// 下载完成
                    installApk();
                    // Any Throwable from dismissing either dialog is caught and reported, so the
                    // install started just above is not interrupted.
                    try {
                        noticeDialog.dismiss();
                        downloadDialog.dismiss();
                    } catch (Throwable e) {
                        Reporter.unreachable();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 检测软件更新
     */
    private void checkUpdate() {
        // The check itself belongs to UpdateManger; this screen only supplies the download URL and
        // version from the server config.
        UpdateManger.checkUpdate(this, coreManager.getConfig().androidAppUrl, coreManager
                .getConfig().androidVersion);
    }


    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Redirects, including across http and https, are followed, so apkUrl may point at
                // a forwarding address.
                OkHttpClient client = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .build();
                Request request = new Request.Builder().url(apkUrl).build();
                Response response = client.newCall(request).execute();
                response.body().contentLength();
                // Total size from the response header, used as the divisor for the percentage.
                long length = response.body().contentLength();

                InputStream is = response.body().byteStream();

                // mkdir creates only the last directory level of savePath.
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buffer = new byte[1024];
                do {
                    int numread = is.read(buffer);
                    count += numread;
                    // Percentage of bytes read so far; for example 512000 bytes of a 1024000-byte
                    // body gives 0.5 × 100 = 50.
                    progress = (int) (count / ((float) length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // A read of zero or less ends the copy: DOWN_OVER is sent and the loop breaks
                    // before writing, after a DOWN_UPDATE already went out for this pass.
                    if (numread <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buffer, 0, numread);
                } while (!interceptFlag);
                fos.close();
                is.close();
            } catch (Exception e) {
                // Any network or file error ends the download here and is reported; no DOWN_OVER
                // is sent, so the install never starts.
                Reporter.unreachable(e);
            }
        }
    };
}
