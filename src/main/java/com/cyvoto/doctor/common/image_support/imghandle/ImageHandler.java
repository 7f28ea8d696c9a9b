/*
 * Runs images through a pick, crop and upload pipeline and reports each stage to one
 * business-layer Listener. The picker calls back onPictureSelected, which wraps each selection in
 * an ImageInfo2, records it in infoMap by id and hands it to the cropper, or straight to onCropend
 * when no cropper is set. onCropend starts an upload when autoUpload is on, and the upload
 * callbacks look the image back up in infoMap by item id. The host Activity must forward its
 * onActivityResult here so the picker and cropper receive their results.
 */
package com.cyvoto.doctor.common.image_support.imghandle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import com.cyvoto.doctor.common.callback.UploadService;
import com.cyvoto.doctor.common.image_support.imghandle.crop.Cropper;
import com.cyvoto.doctor.common.image_support.imghandle.crop.QueuedCropper;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.pick.DefaultImagePicker;
import com.cyvoto.doctor.common.image_support.imghandle.pick.ImagePicker;
import com.cyvoto.doctor.common.image_support.imghandle.upload.ImageUploader;
import com.cyvoto.doctor.common.image_support.imghandle.upload.UploadItem;
import com.cyvoto.doctor.common.image_support.imghandle.upload.Uploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用的 Image 处理类
 */
public class ImageHandler implements ImagePicker.PickerListener, Cropper.CropListener, Uploader.UploadListener {

    /**
     * Default request codes; the four-argument constructor replaces both before the default
     * components are created.
     */
    private int imageRequestCode = 5000;//requst image code
    /**
     * Read only when setImageCrop runs, so a later change does not reach a cropper already
     * installed.
     */
    public int cropRequestCode = 5001;//requst crop code
    /**
     * When false, onCropend still reports the crop but starts no upload.
     */
    public boolean autoUpload = true;//自动上传

    //各处理功能对象
    public ImagePicker imagePicker;
    public Cropper imageCrop;
    public Uploader imageUpload;
    public String uploadType; // 上传的类型

    /**
     * Upload callbacks resolve UploadItem.id through this map, so an item whose id was never
     * recorded here produces no onUploadResult.
     */
    Map<String, ImageInfo2> infoMap = new HashMap<>();

    private Listener imagHandlerListener;
    private Activity mActivity;

    /**
     * Codes are assigned before initDefaultHandler so the default picker and cropper are given
     * these values instead of the defaults.
     */
    public ImageHandler(Activity activity, int cropRequestCode, int imageRequestCode, UploadService uploadService) {
        this.cropRequestCode = cropRequestCode;
        this.imageRequestCode = imageRequestCode;
        initDefaultHandler(activity, uploadService);
    }

    public ImageHandler(Activity activity, UploadService uploadService) {
        initDefaultHandler(activity, uploadService);
    }

    /**
     * 设置选择使用的request code
     * @param imageRequestCode
     */
    public void setImageRequestCode(int imageRequestCode) {
        // Stored and also pushed to the current picker, which otherwise would keep the code it was
        // given in setImagePicker.
        this.imageRequestCode = imageRequestCode;
        imagePicker.setCode(mActivity, imageRequestCode);
    }

    /**
     * 初始化默认处理对象
     *
     * @param activity
     */
    private void initDefaultHandler(Activity activity, UploadService uploadService) {
        // Must be set first because each setter below passes mActivity to its component's setCode.
        this.mActivity = activity;
        this.setImagePicker(new DefaultImagePicker());
        this.setImageCrop(new QueuedCropper());
        this.setImageUpload(new ImageUploader(uploadService));
    }

    /**
     * 自定义上传的网络调用方法
     */
    public void setUploadFileApi(UploadService uploadService) {
        // Does nothing when no uploader is installed.
        if (imageUpload != null) {
            imageUpload.setUploadApi(uploadService);
        }
    }

    /**
     * 设置选择image处理对象
     *
     * @param imagePicker
     */
    public void setImagePicker(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
        // Registers this handler so completed picks flow into onPictureSelected.
        imagePicker.setPickerCompleteListener(this);
        imagePicker.setCode(mActivity, imageRequestCode);
    }

    /**
     * 求出新的bitmap的宽和高
     *
     * @return
     */
    private Rect decodeThumbBitmapForFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read and no pixels are allocated; on a decode error Android
        // reports -1 for both.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Anchored at 0,0 so width() and height() equal the image size, e.g. a 4000x3000 photo
        // gives Rect(0, 0, 4000, 3000).
        Rect rect = new Rect(0, 0, options.outWidth, options.outHeight);
        return rect;
    }

    /**
     * 图片选择的回调，开始你按处理，进入crop
     *
     * @param urlList  选择成功图片地址集合，系统图库中地址，不是本地绝对路径
     * @param pathList 选择成功图片地址集合，真是地址
     */
    @Override
    public void onPictureSelected(List<Uri> urlList, List<String> pathList) {
        List<ImageInfo2> imageInfos = new ArrayList<>();
        // Uris take precedence: when urlList is non-null, pathList is ignored, and only path
        // entries get their width and height measured; when urlList is null, pathList must be
        // non-null.
        if (urlList != null) {
            for (Uri uri : urlList) {
                ImageInfo2 info = new ImageInfo2();
                info.setSrcUri(uri);
                infoMap.put(info.getId(), info);
                imageInfos.add(info);
            }
        } else {
            for (String path : pathList) {
                ImageInfo2 a = new ImageInfo2();
                a.setSrcPath(path);
                infoMap.put(a.getId(), a);
                Rect rect = decodeThumbBitmapForFile(path);
                a.setWidth(rect.width());
                a.setHeight(rect.height());
                imageInfos.add(a);
            }
        }
        //回调success
        if (imagHandlerListener != null) {
            imagHandlerListener.onPickerReult(true, imageInfos);
        }
        //根据imageInfo 进入crop流程
        for (ImageInfo2 imageInfo : imageInfos) {
            // Each image is cropped on its own; with no cropper the crop stage is skipped and
            // onCropend runs at once.
            if (imageCrop != null) {
                imageCrop.cropImage(imageInfo);
            } else {
                onCropend(imageInfo);
            }
        }
    }

    /**
     * 设置裁剪处理
     *
     * @param imageCrop
     */
    public void setImageCrop(Cropper imageCrop) {
        this.imageCrop = imageCrop;
        imageCrop.setCropListener(this);
        imageCrop.setCode(mActivity, cropRequestCode);
    }

    /**
     * crop处理完成的回调，Image进入upload流程
     */
    @Override
    public void onCropend(ImageInfo2 imageInfo) {
        // The crop is always reported as success, before any upload starts.
        if (imagHandlerListener != null) {
            imagHandlerListener.onImageCropReult(true, imageInfo);
        }

        // A null imageInfo still reaches the listener above but is never uploaded.
        if (autoUpload && imageUpload != null && imageInfo != null) {
            //网络上传处理
            imageUpload.uploadFile(imageInfo);
        }
    }

    /**
     * 设置上传处理
     *
     * @param imageUpload
     */
    public void setImageUpload(Uploader imageUpload) {
        this.imageUpload = imageUpload;
        imageUpload.setUploadListener(this);
    }

    @Override
    public void onUploadFinish(UploadItem item) {
        // Completion is delivered as a final progress update of 100 through the same path as
        // ordinary progress.
        item.setProgress(100);
        onUploadProgress(item);
    }

    @Override
    public void onUploadSuccess(UploadItem item) {
        if (imagHandlerListener != null) {
            // Ids missing from infoMap are dropped without a callback.
            ImageInfo2 imageInfo = infoMap.get(item.id);
            if (imageInfo != null)
                imagHandlerListener.onUploadResult(true, imageInfo);
        }
    }

    @Override
    public void onUploadFailed(UploadItem item) {
        if (imagHandlerListener != null) {
            ImageInfo2 imageInfo = infoMap.get(item.id);
            if (imageInfo != null)
                imagHandlerListener.onUploadResult(false, imageInfo);
        }
    }

    /**
     * 上传进度刷新
     *
     * @param item
     */
    @Override
    public void onUploadProgress(UploadItem item) {
        if (imagHandlerListener != null) {
            // Reported by id only, with no infoMap lookup, so progress arrives even for unrecorded
            // items.
            imagHandlerListener.onUploadProgress(item.id, item.getProgress());
        }
    }

    /**
     * 设置image处理后的业务层回调监听
     *
     * @param listener
     */
    public void setImagHandlerListener(Listener listener) {
        this.imagHandlerListener = listener;
    }

    /**
     * onActivity的处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No requestCode check is made here; every result is handed first to the picker and then
        // to the cropper.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        if (imageCrop != null) {
            imageCrop.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pick and crop success flags are always true in this class; only the upload result carries a
     * real outcome.
     */
    public interface Listener {

        void onPickerReult(boolean success, List<ImageInfo2> imageInfo);

        void onImageCropReult(boolean success, ImageInfo2 imageInfo);

        void onUploadResult(boolean success, ImageInfo2 imageInfo);

        void onUploadProgress(String id, int progress);
    }


}
