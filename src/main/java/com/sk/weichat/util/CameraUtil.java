/*
 * Builds the Intents that send the user to a camera, gallery or crop app, and resolves the files
 * and paths they produce. takePhoto and cropImage take a File, such as one from
 * getOutputMediaFile, and report back through onActivityResult under the given request code.
 * getPickFilePath reads the Intent returned after pickImageSimple. getUri is the single place that
 * decides how a File is exposed to other apps, so takePhoto and cropImage follow the same rule.
 */
package com.sk.weichat.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、相册选图、裁剪的 Intent，以及拍照文件和所选图片的路径。
 * 文件在 Android 7 起以 FileProvider 的 content Uri（带读写授权）传给相机与裁剪程序，之前以 file:// Uri。
 */
public class CameraUtil {

    /**
     * Only this value gets a video name; any other type, not just 1, yields an image file.
     */
    private static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * 应用外部存储 Pictures 目录下的新文件：type 1 为图片 IMG_yyyyMMdd_HHmmss.jpg，type 2 为视频 VID_….mp4。
     * 外部存储不可用或目录建不起来时返回 null。
     */
    public static File getOutputMediaFile(Context context, int type) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the directory is missing; if it fails, null tells the caller that
        // no file can be written.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        // The timestamp has one-second resolution, so two calls within the same second return the
        // same File, and the later capture overwrites the earlier one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        if (type == MEDIA_TYPE_VIDEO) {
            return new File(dir, "VID_" + timeStamp + ".mp4");
        }
        return new File(dir, "IMG_" + timeStamp + ".jpg");
    }

    /**
     * 打开相机，照片写入 file。
     */
    public static void takePhoto(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With EXTRA_OUTPUT set, the photo is written to the file rather than returned in the
        // result Intent, so read the file once the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选一张图片，结果的 data.getData() 为所选图片的 Uri。
     */
    public static void pickImageSimple(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪 file 中的图片，按 aspectX:aspectY 的比例输出 outputX × outputY 的 JPEG，覆盖写回 file。
     */
    public static void cropImage(Activity activity, File file, int requestCode, int aspectX, int aspectY,
                                 int outputX, int outputY) {
        Uri uri = getUri(activity, file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY set only the ratio, for example 1 and 1 for a square; outputX and
        // outputY set the final pixel size.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false, the cropped bitmap stays out of the result Intent, and the image
        // is read from the file instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 交给别的程序的 file 的 Uri：Android 7 起 file:// Uri 不能离开应用，改用 FileProvider 的 content Uri。
     */
    private static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must equal the FileProvider authority declared for this package, and
            // the file must lie under a path that provider exposes; otherwise getUriForFile throws
            // IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 相册返回的 Uri 对应的文件路径：file Uri 直接取路径，content Uri 查 MediaStore 的 DATA 列。
     * 查不到时返回 null。
     */
    public static String getPickFilePath(Context context, Intent data) {
        // data must be the Intent from a successful pick; a null data or a null getData() throws
        // here.
        Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes are queried for the DATA column; a provider that returns no cursor or no
        // rows leaves path null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider omits the column, so the index is
                // checked before reading.
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
