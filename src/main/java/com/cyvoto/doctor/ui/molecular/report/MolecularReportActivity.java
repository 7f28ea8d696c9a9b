/*
 * Lets the user download a molecular order's PDF report and then open it. The static start method
 * skips this screen when the report is already downloaded; otherwise it passes the order in the
 * intent. initView reads the order back, keeps the report URL, formatted size and order id, and
 * subscribes to the DownloadManager for this report type. The initial state and every download
 * callback go through updateStatus, which writes the size and button labels. onBtnTouch asks the
 * manager for the current status and starts, resumes, pauses or opens the download to match it.
 */
package com.cyvoto.doctor.ui.molecular.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.image_support.download.DownloadManager;
import com.cyvoto.doctor.common.image_support.download.TaskStatusListener;
import com.cyvoto.doctor.model.pojo.molecular.MolecularOrderInfo;
import com.cyvoto.doctor.ui.molecular.MoecularPDFActivity;

public class MolecularReportActivity extends BaseActivity {


    static final String KEY_INFO = "BUNDLE_INFO";
    /**
     * Name of the DownloadManager instance for these reports; start and initView must use the same
     * name to see the same tasks.
     */
    static final String KEY_PDF_TASK_TYPE = "MolecularReportPdf";

    MolecularOrderInfo orderInfo;

    @BindView(R.id.pdf_dl_tv_size)
    TextView mTvSize;
    @BindView(R.id.pdf_dl_tv_start)
    TextView mTvStart;

    private String reportUrl;
    private String reportSize;
    private String orderId;

    private DownloadManager downloadManager;


    public static void start(Context context, MolecularOrderInfo info) {
        DownloadManager downloadManager = DownloadManager.getInstance(KEY_PDF_TASK_TYPE);
        // A finished download for this order id goes straight to the PDF viewer with the stored
        // file path, so this screen is not shown for it.
        if (DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH == downloadManager.getTaskStatus(info.getId())) {
            info.setFilePath(downloadManager.getFilePath(info.getId()));
            MoecularPDFActivity.start(context, info);
        } else {
            Intent intent = new Intent(context, MolecularReportActivity.class);
            intent.putExtra(KEY_INFO, info);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_molecular_report);
    }

    @Override
    public void initView() {
        getToolbar().setMainTitle("查看报告");
        orderInfo = (MolecularOrderInfo) getIntent().getSerializableExtra(KEY_INFO);
        // Without order info or a report, the fields and downloadManager stay null, so the labels
        // keep their layout text and onBtnTouch ignores clicks.
        if (orderInfo != null && orderInfo.getReport() != null) {
            reportSize = formatSize(orderInfo.getReport().getSize());
            orderId = orderInfo.getId();
            reportUrl = orderInfo.getReport().getUrl();
            downloadManager = DownloadManager.getInstance(KEY_PDF_TASK_TYPE);
            updateStatus(downloadManager.getTask(orderId));
            // Both callbacks ignore the task they receive and re-read this order's task by id, so
            // the labels reflect orderId even when a different task of the manager changed.
            downloadManager.setListener(new TaskStatusListener() {
                @Override
                public void onTaskProgressChange(DownloadTask downloadTask) {
                    updateStatus(downloadManager.getTask(orderId));
                }

                @Override
                public void onTaskStatusChange(DownloadTask downloadTask) {
                    updateStatus(downloadManager.getTask(orderId));
                }
            });
        }
    }

    private void updateStatus(DownloadTask downloadTask) {
        // A missing task counts as not downloaded. The branches that read downloadTask's length
        // are reached only when a task exists, since a null task maps to STATUS_DOWNLOAD_NO_EXIST.
        DownloadTask.DownloadStatus status = DownloadTask.DownloadStatus.STATUS_DOWNLOAD_NO_EXIST;
        if (downloadTask != null) {
            status = downloadTask.getStatus();
        }
        switch (status) {
            case STATUS_DOWNLOAD_FINISH:
                mTvSize.setText("下载完成");
                mTvStart.setText("点击查看");
                break;
            case STATUS_DOWNLOAD_FAILED:
                mTvSize.setText("下载失败，点击重试");
                mTvStart.setText("重新下载");
                break;
            case STATUS_DOWNLOAD_PRE:
            case STATUS_DOWNLOADING:
                mTvSize.setText("正在下载...(" + formatSize(downloadTask.getDownloadedLength()) + "/" + reportSize + ")");
                mTvStart.setText("暂停下载");
                break;
            case STATUS_DOWNLOAD_PAUSE:
                mTvSize.setText("已暂停(" + formatSize(downloadTask.getDownloadedLength()) + "/" + reportSize + ")");
                mTvStart.setText("继续下载");
                break;
            case STATUS_DOWNLOAD_NO_EXIST:
                mTvSize.setText("报告大小为" + reportSize + " ,下载后可查看~");
                mTvStart.setText("开始下载");
                break;
        }
    }

    // Byte count as "<mb>.<tenth>M", or "<kb>kb" below one megabyte
    private String formatSize(int size) {
        // For 1572864 bytes, mb is 1 and kb is 1536 % 1024 = 512, so 512 / 100 = 5 gives "1.5M". A
        // kb of 1000 or more is capped to the digit 9. For 512000 bytes, mb is 0 and the result is
        // "500kb".
        int mb = size / 1024 / 1024;
        int kb = size / 1024 % 1024;
        return mb != 0 ? (mb + (kb != 0 ? "." + Math.min(kb / 100, 9) : "") + "M") : kb + "kb";
    }

    @OnClick(R.id.pdf_dl_tv_start)
    public void onBtnTouch(View view) {
        // downloadManager is set only in initView when a report exists, so without a report the
        // button does nothing.
        if (downloadManager == null) {
            return;
        }
        // The status is fetched fresh rather than taken from the labels, so the action matches the
        // manager's current state.
        DownloadTask.DownloadStatus status = downloadManager.getTaskStatus(orderId);
        switch (status) {
            case STATUS_DOWNLOAD_NO_EXIST:
            case STATUS_DOWNLOAD_PAUSE:
            case STATUS_DOWNLOAD_FAILED:
                downloadManager.download(reportUrl, orderId, false, "1");
                break;
            case STATUS_DOWNLOAD_FINISH:
                orderInfo.setFilePath(downloadManager.getFilePath(orderInfo.getId()));
                MoecularPDFActivity.start(mContext, orderInfo);
                // This screen closes after handing off to the viewer, so going back skips it.
                finish();
                break;
            case STATUS_DOWNLOAD_PRE:
            case STATUS_DOWNLOADING:
                downloadManager.pauseTask(orderId);
                break;
        }
    }
}
