/*
 * Holds one file's upload data: the source and upload paths, the upload type, the resulting url,
 * the progress and a state from STATE_PRE to STATE_CANCEL. Each new item gets a sequential id and
 * starts in STATE_PRE. setState deletes the prepared upload file when the item is cancelled, or
 * when it completes with deleteOnUploaded set.
 */
package com.cyvoto.doctor.common.image_support.imghandle.upload;

import java.io.File;

/**
 * 上传文件信息
 */
public class UploadItem {
    /**
     * ImageUploader and ImageItemView compare states by value; a new item starts at 0.
     */
    public static final int STATE_PRE = 0;
    public static final int STATE_ING = 1;
    public static final int STATE_COM = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCEL = 4;

    public String id;
    private String srcPath;//源文件
    private String uploadType = "doctorqualification";//上传的类型
    private String uploadPath;//用于上传的文件
    private String url;//远程上传到服务器后的 url
    private boolean deleteOnUploaded;//上传后是否删除 uploadfile 该文件

    private int state;
    private int progress;

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }


    public UploadItem() {
        init();
    }

    public UploadItem(String uploadPath) {
        init();
        this.uploadPath = uploadPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // The file is deleted only when it is a separate copy; if uploadPath equals srcPath, the
        // source is kept.
        if ((deleteOnUploaded && state == STATE_COM) || state == STATE_CANCEL) {
            if (uploadPath != null && !uploadPath.equals(srcPath)) {
                File file = new File(uploadPath);
                file.delete();
            }
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public boolean isDeleteOnUploaded() {
        return deleteOnUploaded;
    }

    public void setDeleteOnUploaded(boolean deleteOnUploaded) {
        this.deleteOnUploaded = deleteOnUploaded;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Shared across all items; ids come out as "0", "1", "2" in construction order.
     */
    static int increaseId = 0;

    private void init() {
        id = "" + (increaseId++);
        state = STATE_PRE;
        // By default the prepared file is removed after a successful upload.
        deleteOnUploaded = true;
    }
}
