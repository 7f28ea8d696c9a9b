/*
 * Receives the status changes and coalesced progress updates that DownloadManager posts through
 * its handler.
 */
package com.cyvoto.doctor.common.image_support.download;

import com.cyvoto.doctor.common.download.DownloadTask;

public interface TaskStatusListener {
    void onTaskStatusChange(DownloadTask task);

    void onTaskProgressChange(DownloadTask task);
}
