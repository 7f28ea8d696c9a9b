/*
 * Manages downloads under one storage root per instance, adding persistence and handler-based
 * notification on top of HttpDownloader. On construction it rebuilds the task map from the files
 * in the root and the sizes cached by CacheHelper, so finished and partial downloads survive a
 * restart. download then registers or resumes tasks and passes them to startDownload. The manager
 * listens to itself, turning every downloader callback into a Handler message that carries status
 * or progress to the single TaskStatusListener on the handler's thread.
 */
package com.cyvoto.doctor.common.image_support.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.storage.StorageDirs;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.download.DownloadTask.DownloadStatus;
import com.blankj.utilcode.utils.LogUtils;
import com.storage.cache.CacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理器
 */
public class DownloadManager extends HttpDownloader implements DownloadListener {

    private static Map<String, DownloadManager> instanceMap = new HashMap<>();
    private TaskStatusListener _managerListener;
    /**
     * Built with the no-argument constructor, the handler runs on the looper of the thread that
     * creates the manager; what 0 carries a status change and what 1 carries progress.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (_managerListener != null) {
                    _managerListener.onTaskStatusChange((DownloadTask) msg.obj);
                }
            } else {
                // Removes queued progress messages so a burst from the read loop does not pile up;
                // each message holds the same task object, so the listener still reads the current
                // progress.
                handler.removeMessages(msg.what);
                if (_managerListener != null)
                    _managerListener.onTaskProgressChange((DownloadTask) msg.obj);
            }
        }
    };
    private String rootDir;

    protected DownloadManager(String rootDir) {
        this.rootDir = rootDir;
        setDownloadListener(this);
        initTask();
    }

    public static DownloadManager getInstance() {
        return getInstance(null);
    }

    /**
     * Returns one shared manager per root name and creates it on first use; a null or empty root
     * maps to "default", so getInstance() and getInstance("") return the same manager.
     */
    public static DownloadManager getInstance(String rootPath) {

        if (TextUtils.isEmpty(rootPath)) {
            rootPath = "default";
        }
        DownloadManager manager = instanceMap.get(rootPath);
        if (null == manager) {
            manager = new DownloadManager(rootPath);
            instanceMap.put(rootPath, manager);

        }
        return manager;
    }

    /**
     * 初始化下载列表
     */
    public void initTask() {
        // 取出当前文件夹所有文件列表
        String filePath = userRootPath();
        File fileDir = new File(filePath);
        String[] allFiles = fileDir.list();
        if (allFiles != null) {
            for (String file : allFiles) {
                String fileName = file;
                // A name ending in the temp extension is a partial download, and stripping that
                // suffix recovers the tid.
                if (fileName.endsWith(DownloadTask.EXT_TMP)) {
                    fileName = fileName.substring(0, fileName.length() - DownloadTask.EXT_TMP.length());
                }
                // The expected total size is cached under the tid once a response reports its
                // length; a file with no cached size cannot be judged and is skipped.
                int length = CacheHelper.getOrDefault(fileName, 0);
                LogUtils.e("initTask file--->" + fileName + " size " + length);
                if (length == 0) {
                    // 未下载never磁盘缓存字节获取不到
                    continue;
                }
                // 创建下载任务
                DownloadTask task = new DownloadTask();
                task.setTid(fileName);
                task.setSavePath(getPath(task.getTid()));
                Object keyJson = CacheHelper.get(fileName + DownloadTask.EXT_JSON);
                if (keyJson != null) {
                    task.setJsonComplete(true);
                }
                // Reference comparison: substring makes a new string, so fileName is the same
                // object as file only when no temp suffix was stripped, which means the file is a
                // completed download.
                if (fileName == file) {
                    task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);
                    task.setProgress(1);
                    String date = (String) CacheHelper.get(DownloadTask.getUpdateTimeKey(fileName));
                    task.setUpdateTime(date);
                } else {
                    File tmpFile = new File(getPath(file));
                    int fileLength = (int) tmpFile.length();
                    // Checks the partial file against the cached size: with 1000 cached, a
                    // 1000-byte temp file is renamed and marked finished, a 400-byte one becomes a
                    // paused task at offset 400 with progress 0.4, and a 1200-byte one is deleted
                    // and dropped.
                    if (fileLength == length) {
                        tmpFile.renameTo(new File(task.getSavePath()));
                        task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);
                        String date = (String) CacheHelper.get(DownloadTask.getUpdateTimeKey(fileName));
                        task.setUpdateTime(date);
                        task.setProgress(1);
                    } else if (fileLength < length) {
                        task.setDownloadedLength(fileLength);
                        task.setProgress(1.0f * fileLength / length);
                        task.setStatus(DownloadStatus.STATUS_DOWNLOAD_PAUSE);
                    } else {
                        // 把多余的删除
                        tmpFile.delete();
                        task = null;
                    }
                }
                if (task != null) {
                    task.setFileSize(length);
                    _taskMap.put(fileName, task);
                    LogUtils.e("", "init task name ->" + fileName + " fs " + length + " pro" + task.getProgress());
                }
            }
        }
    }

    /***
     * 启动所有未完成的任务
     */
    public void retryAllTask() {
        // Iterates over a copy because clearTask removes entries from _taskMap during the loop.
        for (DownloadTask task : new ArrayList<>(_taskMap.values())) {
            if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                // 文件父目录里面不存在
                if (!new File(task.getSavePath()).exists()) {
                    // Clearing a finished task whose file is gone means the download call below no
                    // longer finds it, so it starts again as a new task.
                    clearTask(task.getTid());
                }
            }
            // download ignores tasks with an empty URL; paused tasks restart from their saved
            // offset.
            download(task.getUrl(), task.getTid(), false, "0");
        }
    }

    /**
     * 直接添加一个已经下载完成的数据
     *
     * @param tid      下载唯一标识
     * @param filePath 完整文件路径,移动到下载目录
     */
    public String addDownloadFile(String tid, String filePath) {
        String resultPath = null;
        if (filePath != null || tid != null) {
            File tmpFile = new File(filePath);
            // Caching the file length under the tid lets initTask recognise the moved file as a
            // finished download on the next start.
            CacheHelper.put(tid, (int) tmpFile.length());
            resultPath = getPath(tid);
            tmpFile.renameTo(new File(resultPath));
            DownloadTask task = new DownloadTask();
            task.setTid(tid);
            task.setSavePath(getPath(task.getTid()));
            task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);
            _taskMap.put(tid, task);
        }
        return resultPath;
    }

    public void download(String url, String tid, boolean cache, String updateTime) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(tid)) {
            // A task that is downloading or finished is left alone; any other known task, such as
            // a paused or failed one, keeps its downloaded length and is restarted.
            DownloadTask task = _taskMap.get(tid);
            if (task == null) {
                task = new DownloadTask();
                task.setStatus(DownloadStatus.STATUS_DOWNLOAD_PRE);
                taskStatusChange(task);
            } else if (task.getStatus() == DownloadStatus.STATUS_DOWNLOADING
                    || task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                return;
            }
            task.setTid(tid);
            task.setUrl(url);
            task.setUpdateTime(updateTime);
            if (task.getSavePath() == null) {
                task.setSavePath(getPath(task.getTid()));
            }
            // PRE marks the task as waiting; if the active queue is full, startDownload leaves it
            // in this state for startNext to pick up later.
            task.setStatus(DownloadStatus.STATUS_DOWNLOAD_PRE);
            taskStatusChange(task);
            _taskMap.put(task.getTid(), task);
            if (!cache) {
                task.setJsonComplete(true);
            }
            startDownload(task);
        }
    }

    /**
     * Removes every trace that initTask could rebuild the task from: the final file, the temp
     * file, and the cached json, update-time and size entries.
     */
    public void clearTask(String tid) {
        if (!TextUtils.isEmpty(tid)) {
            _taskMap.remove(tid);
            File file = new File(getPath(tid));
            file.delete();
            new File(getPath(tid + DownloadTask.EXT_TMP)).delete();// 删除临时文件
            CacheHelper.delete(DownloadTask.getJsonKey(tid));
            CacheHelper.delete(DownloadTask.getUpdateTimeKey(tid));
            CacheHelper.delete(tid);
        }
    }

    /**
     * 获取文件存储路径
     */
    private String userRootPath() {
        return StorageDirs.getDir(rootDir);
    }

    /**
     * 获取文件存储路径
     */
    private String getPath(String fileName) {
        return userRootPath() + File.separator + fileName;
    }

    /**
     * 根据tid获取文件路径
     */
    public String getFilePath(String tid) {
        synchronized (this) {
            DownloadTask task = _taskMap.get(tid);
            if (task == null) {
                return null;
            } else {
                return task.getSavePath();
            }
        }
    }

    /**
     * 获取某个url文件updatetime
     */
    public String getFileUpdateTime(String tid) {
        synchronized (this) {
            DownloadTask task = _taskMap.get(tid);
            if (task == null) {
                return null;
            } else {
                return task.getUpdateTime();
            }
        }
    }

    @Override public void onDownloadStart(DownloadTask task) {
        taskStatusChange(task);
    }

    @Override public void onDownloadPause(DownloadTask task) {
        taskStatusChange(task);
    }

    @Override public void onDownloadCancel(DownloadTask task) {
        taskStatusChange(task);
    }

    @Override public void onDownloadSuccess(DownloadTask task) {
        // 缓存更新时间
        if (task.getUpdateTime() != null)
            CacheHelper.put(DownloadTask.getUpdateTimeKey(task.getTid()), task.getUpdateTime());
        taskStatusChange(task);
    }

    @Override public void onDownloadFailed(DownloadTask task) {
        taskStatusChange(task);
    }

    private void taskStatusChange(DownloadTask task) {
        // Posts the status change as what 0, so the listener is called on the handler's thread
        // rather than on the calling or network thread.
        Message msg = Message.obtain(handler, 0, task);
        handler.sendMessage(msg);
    }

    @Override public void onDownloadProgress(DownloadTask task) {
        Message msg = Message.obtain(handler, 1, task);
        handler.sendMessage(msg);
    }

    public TaskStatusListener getListener() {
        return _managerListener;
    }

    public void setListener(TaskStatusListener _managerListener) {
        this._managerListener = _managerListener;
    }

}
