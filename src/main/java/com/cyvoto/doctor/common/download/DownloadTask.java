/*
 * Mutable record of one download: URL, save path, file name, size, bytes done, progress, rate,
 * status and id tid, plus a JSON-complete flag and an update time. Related names are built by
 * suffixing: getTmpPath adds .temp to the save path, and getJsonKey and getUpdateTimeKey add .json
 * and .time to a key. Progress is stored as a fraction and returned as a whole percent. Its
 * setters check nothing, so callers keep size, downloaded length and progress consistent.
 */
package com.cyvoto.doctor.common.download;

/**
 * 下载任务
 */
public class DownloadTask {


    /**
     * These suffixes are non-final statics, so reassigning one changes every key or path built
     * afterwards.
     */
    public static String EXT_TMP = ".temp";
    public static String EXT_JSON = ".json";
    public static String EXT_TIME = ".time";
    /**
     * int sizes cap at Integer.MAX_VALUE bytes, about 2 GiB.
     */
    private int fileSize; // 文件大小
    private int downloadedLength;
    private float _progress; // 下载进度
    private String _url; // 下载连接地址
    /**
     * null until setStatus is called.
     */
    private DownloadStatus _status; // 下载状态
    private String _savePath; // 保存路径
    private String _filename; // 文件名称
    private int _rate; // 下载速度
    private String tid;
    private boolean jsonComplete;
    private String updateTime;


    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isJsonComplete() {
        return jsonComplete;
    }

    public void setJsonComplete(boolean jsonComplete) {
        this.jsonComplete = jsonComplete;
    }

    public String getJsonKey() {
        // Built from tid: "a" gives "a.json", and a null tid gives "null.json" through string
        // concatenation.
        return getJsonKey(this.tid);
    }

    public static String getJsonKey(String key) {
        return key + EXT_JSON;
    }

    public static String getUpdateTimeKey(String key) {
        // "a" gives "a.time".
        return key + EXT_TIME;
    }

    public int getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(int downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public enum DownloadStatus {
        STATUS_DOWNLOAD_PRE, // 初始化中
        STATUS_DOWNLOAD_PAUSE, // 暂停下载
        STATUS_DOWNLOADING, // 下载中
        STATUS_DOWNLOAD_FINISH, // 下载完成
        STATUS_DOWNLOAD_FAILED,
        STATUS_DOWNLOAD_NO_EXIST,
    }

    public String getFilename() {
        return _filename;
    }

    public void setFilename(String filename) {
        _filename = filename;
    }

    public String getUrl() {
        return _url;
    }

    public void setUrl(String url) {
        _url = url;
    }

    public DownloadStatus getStatus() {
        return _status;
    }

    public void setStatus(DownloadStatus status) {
        _status = status;
    }

    public int getProgress() {
        // Expects a fraction: 0.456f gives 45, because the cast truncates rather than rounds, and
        // passing 45f would report 4500.
        return (int) (_progress * 100);
    }

    public void setProgress(float progress) {
        _progress = progress;
    }

    public String getSavePath() {
        return _savePath;
    }

    public void setSavePath(String savePath) {
        _savePath = savePath;
    }

    public String getTmpPath() {
        // "files/a.apk" gives "files/a.apk.temp", and a null save path gives "null.temp".
        return _savePath + EXT_TMP;
    }

    public int getRate() {
        return _rate;
    }

    public void setRate(int rate) {
        _rate = rate;
    }
}
