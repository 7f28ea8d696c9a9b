/*
 * Runs the base queued compression and keeps a reference to the most recently requested image.
 */
package com.cyvoto.doctor.common.image_support.imghandle.crop;

import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;

public class QueuedCropper extends BaseCropper {


    private ImageInfo2 imageInfo;

    @Override
    public void cropImage(ImageInfo2 imageInfo) {

        super.cropImage(imageInfo);
        this.imageInfo = imageInfo;
    }


}
