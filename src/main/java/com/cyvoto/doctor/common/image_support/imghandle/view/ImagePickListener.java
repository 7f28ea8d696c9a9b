package com.cyvoto.doctor.common.image_support.imghandle.view;

import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;

import java.util.List;

/**
 *  Images Picker View 事件响应类
 */
public interface ImagePickListener {
    void onImageSelected(List<ImageInfo2> imageInfo);//从相册中选择图片

    /**
     * Return true to handle the selection yourself; the album picker is then not opened.
     */
    boolean onImageSelect();//准备从相册中选择图片 // true : 截取

    void onImageClick(List<ImageInfo2> imageInfo, int pos);//点击了一个图片条目

    void onImageUploadRetry(ImageInfo2 imageInfo);//重新上传当前条目的图片

    void onImageUploadSuccess(ImageInfo2 imageInfo);//当前的图片上传成功

    void onImageUploadFailed(ImageInfo2 imageInfo);//当前的图片上传失败

    void onImagesUploadFailed(List<ImageInfo2> imageInfo);//全部上传失败

    void onImagesUploadSuccess(List<ImageInfo2> imageInfo);//全部图片上传完成

    void onImageDelete(List<ImageInfo2> imageInfo);//用户点击了删除该条目
}
