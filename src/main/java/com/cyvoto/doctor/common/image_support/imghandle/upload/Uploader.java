package com.cyvoto.doctor.common.image_support.imghandle.upload;

import com.cyvoto.doctor.common.callback.UploadService;

/**
 * Contract for queuing and cancelling uploads of UploadItem objects and reporting their progress
 * and outcome through an UploadListener; the service that sends the files is set with
 * setUploadApi.
 */
public interface Uploader {

    /**
     * 上传图片
     */
    boolean uploadFile(UploadItem task);

    /**
     * 取消上传任务
     */
    boolean cancelRequest(String taskId);

    /**
     * 取消所有上传任务
     */
    boolean cancelAllRequest();

    void setUploadListener(UploadListener uploadListener);

    void setUploadApi(UploadService mUpFileApi);

    /**
     * Callbacks receive the same UploadItem that was queued, with its state, progress or url
     * already updated.
     */
    interface UploadListener {
        void onUploadSuccess(UploadItem file);

        void onUploadFailed(UploadItem file);

        void onUploadProgress(UploadItem file);

        void onUploadFinish(UploadItem file);
    }
}
