/*
 * Abstract base for downloaders. It holds the state that subclasses share: a map of every known
 * task keyed by tid, a map of tasks being downloaded now whose size is capped by the max count,
 * and the listener that receives lifecycle events. It also declares the operations each downloader
 * must provide.
 */
package com.cyvoto.doctor.common.image_support.download;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.download.DownloadTask.DownloadStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册listener
 */
public abstract class BaseDownloader {

    // 同时下载的最大task数
    protected int _downLoadTaskMaxCount = 1;
    // 任务列表集合
    protected Map<String, DownloadTask> _taskMap = new HashMap<>();
    // 下载队列
    protected Map<String, DownloadTask> _downloadQueue = new HashMap<>();
    // 回调接口
    protected DownloadListener _listener;

    protected DownloadListener getDownloadListener() {
        return _listener;
    }

    protected void setDownloadListener(DownloadListener _listener) {
        this._listener = _listener;
    }

    public int getDownLoadTaskMaxCount() {
        return _downLoadTaskMaxCount;
    }

    public void setDownLoadTaskMaxCount(int _downLoadTaskMaxCount) {
        // Clamps the limit to at least one so an empty queue can still admit a task; for example,
        // 0 or -3 becomes 1.
        this._downLoadTaskMaxCount = Math.max(1, _downLoadTaskMaxCount);
    }

    /**
     * 判断能否下载资源
     */
    public abstract boolean canDownload(DownloadTask task);

    /**
     * 启动下载
     */
    protected abstract void startDownload(DownloadTask task);

    /**
     * 暂停下载
     */
    public abstract void pauseTask(String tid);

    /**
     * 取消下载
     */
    public abstract void cancelTask(String tid);

    /**
     * 获取下载进度
     */
    public abstract int getTaskProgress(String tid);

    /**
     * 获取下载状态
     */
    public abstract DownloadStatus getTaskStatus(String tid);

    /**
     * 获取下载对象
     */
    public abstract DownloadTask getTask(String tid);
}
