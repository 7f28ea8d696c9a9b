/*
 * Callbacks a downloader sends to report a task's start, pause, cancel, success, failure and
 * progress, each passing the task whose status or progress changed.
 */
package com.cyvoto.doctor.common.image_support.download;

import com.cyvoto.doctor.common.download.DownloadTask;

/**
 * 下载信息接口
 */
public interface DownloadListener {
    public void onDownloadStart(DownloadTask task);

    public void onDownloadPause(DownloadTask task);

    public void onDownloadCancel(DownloadTask task);

    public void onDownloadSuccess(DownloadTask task);

    public void onDownloadFailed(DownloadTask task);

    public void onDownloadProgress(DownloadTask task);
}
