/*
 * Reads the installed version code and returns early unless the given version is newer and a link
 * exists. It then shows a two-button dialog whose positive button hands the link to an app that
 * handles ACTION_VIEW.
 */
package com.sk.weichat.downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sk.weichat.network.Util;

/**
 * 按服务器配置（ConfigBean.androidAppUrl / androidVersion）检查新版本：
 * 服务器的版本号大于本应用的 versionCode 且有下载地址时弹框，“立即更新”用浏览器打开下载地址。
 */
public class UpdateManger {

    public static void checkUpdate(final Context context, final String appUrl, int version) {
        // Util.packageCode must return a decimal string, or parseInt throws NumberFormatException;
        // e.g. server version 12 against installed 11 goes on, 11 against 11 returns.
        int current = Integer.parseInt(Util.packageCode(context));
        if (version <= current || TextUtils.isEmpty(appUrl)) {
            return;
        }
        // A dialog built on an activity that is finishing would attach to a window being torn
        // down, so it is skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以下载，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button passes a null listener, so it only closes the
                        // dialog.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
