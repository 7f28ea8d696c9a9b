/*
 * Downloads the app's APK and shows the download in a notification. onCreate registers this
 * service as the listener of the "apk" DownloadManager and clears any earlier task named
 * cyvoto.apk. Each onStartCommand then reads the current AppConfigInfo and starts a download of
 * its DOWNLOAD_URL, passing its MD5. Both listener callbacks go to handleTaskStatus, which updates
 * one reused notification, hands a finished task to AppUpdateUtils.installApk, and stops the
 * service.
 */
package com.cyvoto.doctor.downloadfile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.download.DownloadTask.DownloadStatus;
import com.cyvoto.doctor.common.image_support.download.DownloadManager;
import com.cyvoto.doctor.common.image_support.download.TaskStatusListener;
import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.cyvoto.doctor.util.AppUpdateUtils;

/**
 * Started (never bound) service that downloads "cyvoto.apk" through the "apk" download manager and
 * shows its progress in a notification. It stops itself when the task finishes or reaches any
 * state other than pre, pause or downloading.
 */
public class DownloadFileService extends Service implements TaskStatusListener {

    /**
     * Every notify and cancel call uses this id, so each progress update replaces the same
     * notification and cancel removes it.
     */
    private final int notifyId = 1;

    private final String tag = "DownloadFileService";

    private NotificationManager notificationManager;

    private Notification notification;

    private RemoteViews remoteViews;

    private DownloadManager downloadManager;

    /**
     * Passed to installApk when the download finishes.
     */
    private Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        initialize();
    }

    private void initialize() {
        downloadManager = DownloadManager.getInstance("apk");
        // The listener is set in onCreate, which runs before onStartCommand calls download, so
        // callbacks for the new task reach handleTaskStatus.
        downloadManager.setListener(this);
        downloadManager.setDownLoadTaskMaxCount(1);
        // This is the same name that onStartCommand passes to download.
        downloadManager.clearTask("cyvoto.apk");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // One Notification and one RemoteViews are built here and changed on every update rather
        // than rebuilt.
        notification = new Notification();
        notification.icon = R.mipmap.ic_launcher;
        notification.tickerText = getString(R.string.down_ing);
        remoteViews = new RemoteViews(getPackageName(), R.layout.gp_down_notification);
        remoteViews.setImageViewResource(R.id.IconIV, R.mipmap.ic_launcher);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The config is read on every start, so a second start request issues another download
        // call with whatever URL and MD5 the store holds at that moment.
        AppConfigInfo appConfigInfo = AppConfigStore.getInstance().getConfig();
        downloadManager.download(appConfigInfo.getDOWNLOAD_URL(), "cyvoto.apk", false, appConfigInfo.getMD5());
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        Log.i(tag, "DownloadFileService is onDestory...");
        super.onDestroy();
    }


    @Override
    public void onTaskProgressChange(DownloadTask task) {
        handleTaskStatus(task);
    }

    @Override
    public void onTaskStatusChange(DownloadTask task) {
        handleTaskStatus(task);
    }

    /**
     * Pre and pause leave the notification unchanged. Downloading shows the percentage: for
     * example, progress 42 gives the down_pro string followed by "42%" and a bar at 42 of 100.
     * Finish fills the bar, installs, then removes the notification and stops the service. Every
     * other status removes the notification and stops the service without installing.
     */
    private void handleTaskStatus(DownloadTask task) {
        if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_PRE
                || task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_PAUSE) {
            return;
        }
        if (task.getStatus() == DownloadStatus.STATUS_DOWNLOADING) {
            remoteViews.setTextViewText(R.id.progressTv, getString(R.string.down_pro) + task.getProgress() + "%");
            remoteViews.setProgressBar(R.id.progressBar, 100, task.getProgress(), false);
            notification.contentView = remoteViews;
            notificationManager.notify(notifyId, notification);
        } else if (task.getStatus() == DownloadStatus.STATUS_DOWNLOAD_FINISH) {
            remoteViews.setTextViewText(R.id.progressTv, getString(R.string.down_success));
            remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
            notification.contentView = remoteViews;
            notificationManager.notify(notifyId, notification);
            AppUpdateUtils.installApk(context, task);
            notificationManager.cancel(notifyId);
            stopService(new Intent(getApplicationContext(), DownloadFileService.class));
        } else {
            notificationManager.cancel(notifyId);
            stopService(new Intent(getApplicationContext(), DownloadFileService.class));
        }
    }

}
