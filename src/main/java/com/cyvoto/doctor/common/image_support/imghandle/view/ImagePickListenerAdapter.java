/*
 * Gives empty bodies, or false for onImageSelect, to six ImagePickListener callbacks, so a
 * subclass only has to write onImageSelected, onImagesUploadSuccess and onImageDelete.
 */
package com.cyvoto.doctor.common.image_support.imghandle.view;

import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;

import java.util.List;

/**
 * ImagePickListener 的 方便使用的 适配器
 */
public abstract class ImagePickListenerAdapter implements ImagePickListener {
    @Override
    public void onImagesUploadFailed(List<ImageInfo2> imageInfo) {

    }

    @Override
    public void onImageUploadSuccess(ImageInfo2 imageInfo) {

    }

    @Override
    public void onImageUploadFailed(ImageInfo2 imageInfo) {

    }

    @Override
    public boolean onImageSelect() {
        // Returning false lets ImagePickerView open the album picker.
        return false;
    }

    @Override
    public void onImageClick(List<ImageInfo2> imageInfo, int pos) {

    }

    @Override
    public void onImageUploadRetry(ImageInfo2 imageInfo) {

    }
}
