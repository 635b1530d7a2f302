/*
 * Checks an update reply and, when the server reports a higher version than the installed one,
 * shows an update dialog on the top activity. A single eager instance serves all callers, and
 * dataAnalysis must run on the UI thread because it builds and shows a dialog.
 */
package com.sk.weichat.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sk.weichat.bean.UpdateBean;
import com.sk.weichat.bean.UpdateBeanResp;
import com.sk.weichat.ui.base.ActivityStack;

/**
 * 处理 appmanage 升级检查的结果：服务器版本号比本机 versionCode 大时，
 * 在最上层的 Activity 上提示更新，“立即更新”用浏览器打开下载地址
 */
public class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    public void dataAnalysis(UpdateBeanResp resp) {
        // A null reply, a non-zero error code or missing content all end the check silently with
        // no dialog.
        if (resp == null || resp.getErrorCode() != 0 || resp.getContent() == null) {
            return;
        }
        // The dialog needs a live activity as its context, so nothing is shown when none is on top
        // or the top one is closing.
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final UpdateBean bean = resp.getContent();
        // packageCode yields "0" when the package can't be read, so the current version is 0 and
        // any positive server version then counts as newer.
        int current = Integer.parseInt(Util.packageCode(activity));
        // Only a strictly higher version prompts: server 12 against installed 11 shows the dialog,
        // while 11 against 11 returns.
        if (bean.version <= current) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + bean.latestVersion)
                .setMessage(bean.message)
                .setNegativeButton("以后再说", null);
        // Without a download address the dialog only offers the dismiss button.
        if (!TextUtils.isEmpty(bean.downloadUrl)) {
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.downloadUrl)));
                }
            });
        }
        builder.show();
    }
}
