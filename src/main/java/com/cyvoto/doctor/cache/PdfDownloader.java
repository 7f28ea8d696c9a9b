/*
 * Specialises DownloadManager for NCCN PDF tasks. Before a task's PDF may download, its class list
 * is fetched through NccnService and stored in Hawk, and only then is the download started.
 */
package com.cyvoto.doctor.cache;

import com.cyvoto.doctor.api.followup.NccnApi;
import com.cyvoto.doctor.api.followup.NccnService;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.download.BaseList;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.image_support.download.DownloadManager;
import com.cyvoto.doctor.model.pojo.NccnInfo;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * pdf下载类<br/>
 */
public class PdfDownloader extends DownloadManager {
    private NccnService nccnService;
    static PdfDownloader instance;

    protected PdfDownloader(String dirName) {
        super(dirName);
        nccnService = new NccnApi();
    }

    /**
     * The dirName argument is ignored: the first call creates the one instance with "pdfdir", and
     * later calls return that instance.
     */
    public static PdfDownloader getInstance3(String dirName) {
        if (instance == null) {
            instance = new PdfDownloader("pdfdir");
        }
        return instance;
    }

    @Override
    public boolean canDownload(final DownloadTask task) {
        // Returns false while the list is missing, so the download does not start now. On success,
        // the callback restarts the task with startDownload unless it was paused meanwhile. The
        // second pass then finds isJsonComplete true and defers to the base rule.
        if (!task.isJsonComplete()) {
            //如果JSON没有下载，先去下载JSON，等JSON下载完成之后，在下载pdf
            nccnService.listClasses(task.getTid(), new TypedCallback<BaseList<NccnInfo>>() {
                @Override
                public void onSuccess(BaseList<NccnInfo> data, String errCode, String errMsg) {
                    Hawk.put(task.getJsonKey(), data.getItems());
                    task.setJsonComplete(true);

                    //如果没有设置暂停，就执行下载
                    if (task.getStatus() != DownloadTask.DownloadStatus.STATUS_DOWNLOAD_PAUSE) startDownload(task);
                }

                @Override
                public void onFailed(String failType, String failDes, String failUrl) {
                    //如果没有JsonList,不去下载PDF
                    task.setStatus(DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FAILED);
                    // Without its class list no PDF is fetched: the task ends as failed, and
                    // startNext(task) runs instead of startDownload.
                    if (_listener != null) _listener.onDownloadFailed(task);
                    startNext(task);
                }
            });
            return false;
        } else {
            return super.canDownload(task);
        }

    }


    /**
     * Reads the list stored under DownloadTask.getJsonKey(tid), giving null when nothing is stored
     * there.
     */
    public static List<NccnInfo> loadNccnInfo(String tid) {
        return (List<NccnInfo>) Hawk.get(DownloadTask.getJsonKey(tid));
    }

}
