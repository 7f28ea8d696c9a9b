/*
 * Compares the server's latest and OTA version strings from AppConfigStore with the installed
 * version name. When an update applies, it posts a message to its Handler, which shows the update
 * dialog on that handler's thread. The OTA case takes priority: it shows a dialog that cannot be
 * dismissed and downloads through ApkUpdateDownloader. The normal case shows an optional prompt
 * that starts DownloadFileService and is not posted again once this instance has shown it.
 * checkUpdateManually follows the same path and adds a toast when no message is sent.
 */
package com.cyvoto.doctor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.downloadfile.DownloadFileService;
import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.cyvoto.doctor.widget.ApkUpdateDownloader;
import com.cyvoto.doctor.widget.dialog.CommonAlertDialog;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.LogUtils;

/**
 * Description:
 * 新版本号版本比对逻辑处理
 */
public class VersionUpdater {

    private static final String TAG = VersionUpdater.class.getSimpleName();
    /**
     * Set when the normal prompt is shown, after which later checks skip the normal case. The OTA
     * case ignores it.
     */
    private boolean dialogShown = false;
    /**
     * Message codes, also passed on as the dialog type to showUpdateDialog.
     */
    private static final int MSG_OTA_UPDATE = 99;
    private static final int MSG_NORMAL_UPDATE = 100;


    public VersionUpdater(Context context) {
        this.context = context;

    }

        /**
         * Created with the no-argument Handler constructor during field initialization, so it
         * binds to the Looper of the thread that constructs VersionUpdater. That thread must have
         * a Looper, and the dialogs are shown on it.
         */
        Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OTA_UPDATE: {
                    showUpdateDialog(MSG_OTA_UPDATE);
                    break;
                }
                case MSG_NORMAL_UPDATE: {
                    showUpdateDialog(MSG_NORMAL_UPDATE);
                    break;
                }
            }
        }
    };

    private Context context;

    /**
     * 获取最新版本信息，并与当前客户端版本比对，有新版本时弹出升级提示
     */
    public void checkUpdate() {
        // The defaults mean no update: when the config or a version is missing, compareVersion 0
        // fails the > 0 test and otaVersion -1 fails the >= 0 test.
        int compareVersion = 0;
        int otaVersion = -1;
        AppConfigInfo config = AppConfigStore.getInstance().getConfig();
        if (config != null && config.getLATEST_VERSION() != null) {
            compareVersion = AppUpdateUtils.compareVersion(config.getLATEST_VERSION(), AppUpdateUtils.getVersionName(context));
            LogUtils.i(TAG, "compareVersion==" + compareVersion);
        }
        if (config != null && config.getOTA_VERSION() != null) {
            otaVersion = AppUpdateUtils.compareVersion(config.getOTA_VERSION(), AppUpdateUtils.getVersionName(context));
            LogUtils.i(TAG, "otaVersion==" + otaVersion);
        }

        // An OTA comparison result of 0 or more is enough to post the OTA message, which wins over
        // the normal one. The normal message needs a strictly positive result and no earlier
        // prompt.
        if (otaVersion >= 0) {
            Message msg = new Message();
            msg.what = MSG_OTA_UPDATE;
            handler.sendMessage(msg);
        } else if (compareVersion > 0 && !dialogShown) {
            Message msg = new Message();
            msg.what = MSG_NORMAL_UPDATE;
            handler.sendMessage(msg);
        }
    }

    private void showUpdateDialog(int type) {

        AppConfigInfo config = AppConfigStore.getInstance().getConfig();
        // Without release notes or a download URL, no dialog of either type is shown.
        if (config != null && config.getWHATS_NEW() != null && config.getDOWNLOAD_URL() != null) {
            if (type == MSG_NORMAL_UPDATE) {
                dialogShown = true;
                // 显示检查更新的对话
                DialogHelper.showTwoButtonDialog(context, "温馨提示", config.getWHATS_NEW(),
                        "马上升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The download service is started only when no instance of it is
                                // already running, checked by its class name.
                                if (!AppUpdateUtils.isServiceRunning(context, "com.cyvoto.doctor.downloadfile.DownloadFileService")) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, DownloadFileService.class);
                                    context.startService(intent);
                                }

                            }
                        }, "暂不升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessageGravity(3);
            } else {
                // The OTA dialog has a single button and cannot be cancelled, so the way out is to
                // start the APK download.
                CommonAlertDialog dialog = DialogHelper.showAlertWithButton(context, "温馨提示", config.getWHATS_NEW(),
                        "立即升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                new ApkUpdateDownloader(context).startDownload();
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);   //点击外部不关闭对话框
                dialog.setCancelable(false);              //不关闭对话框
                dialog.setMessageGravity(3);

            }
        }
    }


    /**
     * 同checkUpdate，已是最新版本时给出提示
     */
    public void checkUpdateManually() {
        int compareVersion = 0;
        int otaVersion = -1;
        AppConfigInfo config = AppConfigStore.getInstance().getConfig();
        if (config != null && config.getLATEST_VERSION() != null) {
            compareVersion = AppUpdateUtils.compareVersion(config.getLATEST_VERSION(), AppUpdateUtils.getVersionName(context));
            LogUtils.i(TAG, "compareVersion==" + compareVersion);
        }
        if (config != null && config.getOTA_VERSION() != null) {
            otaVersion = AppUpdateUtils.compareVersion(config.getOTA_VERSION(), AppUpdateUtils.getVersionName(context));
            LogUtils.i(TAG, "otaVersion==" + otaVersion);
        }

        if (otaVersion >= 0) {
            Message msg = new Message();
            msg.what = MSG_OTA_UPDATE;
            handler.sendMessage(msg);
        } else if (compareVersion > 0 && !dialogShown) {
            Message msg = new Message();
            msg.what = MSG_NORMAL_UPDATE;
            handler.sendMessage(msg);
        } else {
            // The toast appears whenever neither message is posted.
            ToastUtils.showShortToast("你已是最新版本了");
        }
    }

}
