/*
 * Holds the remote address and local file path of one download; both are set once in the
 * constructor and only read afterwards.
 */
package com.sk.weichat.download;

/**
 * 一个下载任务：文件地址和本地保存路径（已存在的部分会断点续传）
 */
public class OkDownloadRequest {
    private String fileUrl;
    private String filePath;

    public OkDownloadRequest(String fileUrl, String filePath) {
        this.fileUrl = fileUrl;
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }
}
