/*
 * Extends UploadItem with what picking adds, a source Uri and the pixel size. It reads completion
 * from the inherited state.
 */
package com.cyvoto.doctor.common.image_support.imghandle.model;

import android.net.Uri;

import com.cyvoto.doctor.common.image_support.imghandle.upload.UploadItem;

/**
 * One picked image on its way through crop and upload: the upload item (id, source and upload
 * paths, state, progress, url) plus the picked Uri and the picture's size.
 */
public class ImageInfo2 extends UploadItem {

    private Uri srcUri;
    private int width;
    private int height;

    /**
     * Reads the id field inherited from UploadItem. This class adds no setter for it.
     */
    public String getId() {
        return id;
    }

    public Uri getSrcUri() {
        return srcUri;
    }

    public void setSrcUri(Uri srcUri) {
        this.srcUri = srcUri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * True once the upload is done (state STATE_COM), also for images that came from the server.
     */
    public boolean isUploadComplete() {
        return getState() == STATE_COM;
    }
}
