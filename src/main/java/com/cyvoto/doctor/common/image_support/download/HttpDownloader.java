/*
 * Downloads tasks over HTTP with OkHttp, streaming each body into the task's temp file and
 * renaming it to the save path when complete. startDownload admits at most the max count of tasks
 * into _downloadQueue; the others wait in the task map, and startNext launches the next waiting
 * one after a task ends. The task's status field is the shared control: pauseTask changes it and
 * the read loop stops. Progress, success and failure callbacks run on OkHttp's callback thread.
 */
package com.cyvoto.doctor.common.image_support.download;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.download.DownloadTask.DownloadStatus;
import com.blankj.utilcode.utils.LogUtils;
import com.storage.cache.CacheHelper;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * 注册listener,处理http请求,下载文件
 */
public class HttpDownloader extends BaseDownloader {

    private OkHttpClient mOkHttpClient;

    public HttpDownloader() {
        mOkHttpClient = new OkHttpClient();
    }

    @Override public boolean canDownload(DownloadTask task) {
        return true;
    }

    @Override public void startDownload(final DownloadTask task) {
        if (task != null && task.getUrl() != null && task.getTid() != null && task.getSavePath() != null
                && task.getStatus() != DownloadStatus.STATUS_DOWNLOAD_FINISH) {
            synchronized (this) {
                // Registers tasks that are started directly, so startNext and the status queries
                // can find them.
                if (_taskMap.get(task.getTid()) == null) {
                    _taskMap.put(task.getTid(), task);
                }
                // Admits the task while fewer than the max count are active, or re-admits one
                // already queued; with a max of 1 and another task running, this one returns here
                // in its prior status, normally PRE from download, and waits for startNext.
                if (_downloadQueue.size() < _downLoadTaskMaxCount || _downloadQueue.get(task.getTid()) != null) {
                    _downloadQueue.put(task.getTid(), task);
                } else {
                    // 等待队列中
                    return;
                }
            }
            task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
            if (_listener != null) {
                _listener.onDownloadStart(task);
            }
            if (!canDownload(task)) {
                return;
            }
            Request.Builder requestBuilder = new Request.Builder().url(task.getUrl());
            // 已有下载进度时从断点继续下载
            if (task.getDownloadedLength() != 0 && task.getFileSize() != 0) {
                requestBuilder.addHeader("RANGE", "bytes=" + task.getDownloadedLength() + "-" + task.getFileSize());
            }
            Request request = requestBuilder.build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    // Failure marks the task failed, notifies the listener and frees its queue
                    // slot so the next waiting task can start.
                    task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FAILED);
                    if (_listener != null)
                        _listener.onDownloadFailed(task);
                    startNext(task);
                }

                @Override public void onResponse(Call call, Response response) throws IOException {
                    InputStream downIs = null;
                    FileOutputStream fos = null;
                    byte[] buffer = new byte[2048];
                    // 断点续传
                    File file = new File(task.getTmpPath());

                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        downIs = response.body().byteStream();
                        int total = (int) response.body().contentLength();
                        LogUtils.e("tag", "onResponse total---->  " + total);
                        // The first response with a known length sets the file size and caches
                        // it under the tid for initTask. A resumed response's shorter length then
                        // does not replace the recorded size.
                        if (total > 0 && task.getFileSize() == 0) {
                            task.setFileSize(total);
                            CacheHelper.put(task.getTid(), total);
                        }
                        if (task.getFileSize() != 0) {
                            total = task.getFileSize();
                        }
                        // Any reply other than 206 Partial Content carries the whole file, so the
                        // offset resets and the temp file is overwritten below rather than
                        // appended to.
                        if (response.code() != 206) {
                            task.setDownloadedLength(0);
                        }
                        fos = new FileOutputStream(file, task.getDownloadedLength() == 0 ? false : true);
                        int count = task.getDownloadedLength();
                        int length = -1;
                        while ((length = downIs.read(buffer)) != -1) {
                            // pauseTask can change the status from another thread; once it leaves
                            // DOWNLOADING the loop stops and the bytes written so far stay in the
                            // temp file for a later resume.
                            if (task.getStatus() != DownloadStatus.STATUS_DOWNLOADING) {
                                break;
                            }
                            fos.write(buffer, 0, length);
                            count += length;
                            if (total > 0) {
                                // Progress is the byte count over the full size; for example, 500
                                // bytes already saved plus 300 read, out of 2000, gives 0.4.
                                task.setProgress(1.0f * (count) / total);
                                if (_listener != null) {
                                    _listener.onDownloadProgress(task);
                                }
                            }
                            task.setDownloadedLength(task.getDownloadedLength() + length);
                        }
                        fos.flush();
                        // Only a loop that reached the end of the stream while still downloading
                        // renames the temp file and reports success; a paused task keeps its temp
                        // file.
                        if (task.getStatus() == DownloadStatus.STATUS_DOWNLOADING) {
                            file.renameTo(new File(task.getSavePath()));
                            task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);
                            if (_listener != null) {
                                _listener.onDownloadSuccess(task);
                            }
                        } else if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_PAUSE) {
                        }
                        startNext(task);
                        LogUtils.d("h_bl", "文件下载成功");
                    } catch (Exception e) {
                        LogUtils.d("h_bl", "文件下载失败");
                        // Reuses the failure path for a non-success HTTP code or any read or write
                        // error, which marks the task failed and starts the next one.
                        onFailure(null, null);
                    } finally {
                        if (downIs != null) {
                            try {
                                downIs.close();
                            } catch (IOException e) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e2) {
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 开启下一个下载
     */
    protected void startNext(DownloadTask task) {
        synchronized (this) {
            // Frees the ended task's slot, then starts the first PRE task found; HashMap iteration
            // order means this is not necessarily the oldest one. The lock is reentrant, so
            // startDownload can take it again here.
            _downloadQueue.remove(task.getTid());
            Collection<DownloadTask> values = _taskMap.values();
            for (DownloadTask downTask : values) {
                if (downTask.getStatus() == DownloadStatus.STATUS_DOWNLOAD_PRE) {
                    startDownload(downTask);
                    break;
                }
            }
        }
    }

    @Override public void pauseTask(String tid) {
        synchronized (this) {
            DownloadTask task = _taskMap.get(tid);
            if (task != null) {
                // Only sets the status; the running read loop sees it on its next chunk and stops.
                task.setStatus(DownloadStatus.STATUS_DOWNLOAD_PAUSE);
                if (_listener != null) {
                    _listener.onDownloadPause(task);
                }
            }
        }
    }

    @Override public void cancelTask(String tid) {

    }

    @Override public int getTaskProgress(String tid) {
        synchronized (this) {
            int result = 0;
            DownloadTask task = _taskMap.get(tid);
            if (task != null) {
                result = task.getProgress();
            }
            return result;
        }
    }

    @Override public DownloadStatus getTaskStatus(String tid) {
        synchronized (this) {
            DownloadTask task = _taskMap.get(tid);
            if (task != null) {
                return task.getStatus();
            }
            // An unknown tid reports NO_EXIST rather than null.
            return DownloadStatus.STATUS_DOWNLOAD_NO_EXIST;
        }
    }

    @Override public DownloadTask getTask(String tid) {
        synchronized (this) {
            DownloadTask task = _taskMap.get(tid);
            if (task != null) {
                return task;
            }
            return null;
        }
    }
}
