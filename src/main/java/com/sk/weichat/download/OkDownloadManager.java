/*
 * Downloads a URL into a local file over one shared OkHttp client, resuming from the file's
 * current length. enqueue validates the request and asks only for the missing byte range. On
 * OkHttp's background thread it then checks the response status and free storage before streaming
 * the body into the file. Progress, failure and completion all go through the OkDownloadListener
 * passed to each call, and the manager stores no per-download state.
 */
package com.sk.weichat.download;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp下载工具类
 */
public class OkDownloadManager {
  private static final long DEFAULT_TIMEOUT = 40L;//连接超时时间
  private static final long DEFAULT_READTIMEOUT = 40L;//读超时时间

  /**
   * Built once in the private constructor and shared by every enqueue call, so all downloads reuse
   * its connection pool and 40-second timeouts.
   */
  private OkHttpClient okHttpClient;

  public static OkDownloadManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first getInstance call.
   */
  private static class SingletonHolder {
    private static final OkDownloadManager INSTANCE = new OkDownloadManager();
  }

  private OkDownloadManager() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
    builder.readTimeout(DEFAULT_READTIMEOUT, TimeUnit.SECONDS);
    builder.retryOnConnectionFailure(true);
    okHttpClient = builder.build();
  }

  public void enqueue(OkDownloadRequest request, final OkDownloadListener downloadListener) {
    // A null request or listener, or an invalid URL or path below, returns silently without
    // calling the listener.
    if (request == null || downloadListener == null) return;
    String mDownloadUrl = request.getFileUrl();
    final String filePath = request.getFilePath();
    if (!isRequestValid(mDownloadUrl, filePath)) {
      return;
    }
    final File file = new File(request.getFilePath());
    // Length is 0 when the file does not exist, so a fresh download sends no Range header; a
    // 5000-byte partial file sends "bytes=5000-".
    final long range = file.length(); //已下载的文件大小（断点）
    Request.Builder builder = new Request.Builder();
    builder.url(mDownloadUrl).tag(mDownloadUrl)
        .addHeader("User-Agent", "OkDownload")
        .addHeader("Connection", "Keep-Alive");
    if (range > 0) {
      builder.addHeader("Range", "bytes=" + range + "-");
    }
    final Request okHttpRequest = builder.build();

    okHttpClient.newCall(okHttpRequest).enqueue(new Callback() {

      @Override
      public void onFailure(Call call, IOException e) {
        // Network-level failure before any response arrives; the file on disk is not touched.
        downloadListener.onError(new OkDownloadError(OkDownloadError.OKHTTP_ONFAILURE, e.getMessage()));
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        boolean isSuccessful = response.isSuccessful();
        boolean isRedirect = response.isRedirect();
        // Statuses outside 2xx are reported as errors unless they are redirects; closing the
        // response releases its connection.
        if (!isSuccessful && !isRedirect) {
          downloadListener.onError(new OkDownloadError(OkDownloadError.OKHTTP_ONRESPONSE_FAIL));
          response.close();
          return;
        }
        // Paths under the app's private data directories are measured against the data partition;
        // any other path is measured against external storage.
        if (filePath.startsWith("/data/data/") || filePath.startsWith("/data/user/")) {
          //内部存储空间
          if (getAvailableInternalMemorySize() - range < 100 * 1024 * 1024) {
            //内部存储空间不足100M，暂停下载
            downloadListener.onError(new OkDownloadError(OkDownloadError.ANDROID_MEMORY_SIZE_IS_TOO_LOW));
            response.close();
            return;
          }
        } else {
          // Both branches need 100 MiB free beyond the bytes already on disk: with 150 MiB free
          // and a 60 MiB range, 150 - 60 = 90 < 100, so the download stops. Unmounted external
          // storage reports -1, which always fails this test.
          if (getAvailableExternalMemorySize() - range < 100 * 1024 * 1024) {
            //外部存储空间不足100M，暂停下载
            downloadListener.onError(new OkDownloadError(OkDownloadError.ANDROID_MEMORY_SIZE_IS_TOO_LOW));
            response.close();
            return;
          }
        }
        long contentLength;
        // Without a Content-Length header the length stays 0, which turns off progress reports and
        // the onFinish call below.
        if (response.header("Content-Length") != null) {
          contentLength = Long.valueOf(response.header("Content-Length"));
        } else {
          contentLength = 0;
        }
        InputStream in = null;
        RandomAccessFile randomAccessFile = null;
        int len;
        // Each loop iteration reads and writes at most 2048 bytes.
        byte[] bytes = new byte[2 * 1024];

        try {
          in = new BufferedInputStream(response.body().byteStream());
          // "rwd" writes each chunk through to the device; seeking to range appends after the
          // resumed bytes; a full (non-206) reply rewrites the file from the start.
          randomAccessFile = new RandomAccessFile(filePath, "rwd");
          //跳过已下载的文件大小，避免重复下载，实现断点下载功能
          if (response.code() == 206) {
            randomAccessFile.seek(range);
          } else {
            // Truncating before writing means a new file shorter than the old partial one leaves
            // no stale tail.
            randomAccessFile.setLength(0);
          }
          long total = 0;
          while ((len = in.read(bytes)) != -1) {
            randomAccessFile.write(bytes, 0, len);
            // total counts only the bytes from this response, which is what Content-Length
            // describes.
            total += len;
            if (contentLength != 0) {
              // Progress uses the file's on-disk length; for a fresh download with 512 of 2048
              // bytes written, (512 * 100) / 2048 = 25.
              long length = file.length();
              int progress = (int) ((length * 100) / contentLength);
              downloadListener.onProgress(progress, length, contentLength);
            }
          }
          // Completion is signalled only when a Content-Length was sent and exactly that many
          // bytes arrived; a shorter body ends without onFinish or onError.
          if (contentLength != 0 && total == contentLength) {
            downloadListener.onFinish();
          }
        } catch (IOException e) {
          // Read or write failures mid-stream use the same code as network failures; bytes already
          // written stay in the file, so a later enqueue resumes after them.
          downloadListener.onError(new OkDownloadError(OkDownloadError.OKHTTP_ONFAILURE, e.getMessage()));
        } finally {
          // Close errors are swallowed so a failing stream close cannot prevent the file from
          // being closed.
          if (in != null) {
            try {
              in.close();
            } catch (IOException e) {
            }
          }
          if (randomAccessFile != null) {
            try {
              randomAccessFile.close();
            } catch (IOException e) {
            }
          }
        }
      }
    });
  }

  private boolean isRequestValid(String url, String filePath) {
    // Only non-empty paths with an http or https URL pass.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
      return false;
    }
    return URLUtil.isNetworkUrl(url);
  }

  /**
   * 获取内部存储的可用空间大小
   */
  private long getAvailableInternalMemorySize() {
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    // Both values are held as long before multiplying, so the product of available blocks and
    // block size cannot overflow int on large partitions.
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    return availableBlocks * blockSize;
  }


  /**
   * 判断外部存储（SD卡）是否已挂载
   */
  private boolean hasSDCard() {
    String status = Environment.getExternalStorageState();
    return status.equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * 获取外部存储的可用空间大小，未挂载时返回-1
   */
  private long getAvailableExternalMemorySize() {
    if (hasSDCard()) {
      File path = Environment.getExternalStorageDirectory();
      StatFs stat = new StatFs(path.getPath());
      long blockSize = stat.getBlockSize();
      long availableBlocks = stat.getAvailableBlocks();
      return availableBlocks * blockSize;

    }
    return -1;
  }
}
