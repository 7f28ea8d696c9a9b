/*
 * Compresses images one at a time through ImageCompressor and reports each finished image to a
 * CropListener. The busy flag isCompressing is static, so every BaseCropper instance shares it,
 * and a request made while any instance is compressing waits in that instance's own queue. When a
 * compression ends, the same instance starts its next queued image directly. When its queue is
 * empty, it posts a RefreshEvent, so other registered instances whose requests waited on the
 * shared flag can start theirs.
 */
package com.cyvoto.doctor.common.image_support.imghandle.crop;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvoto.doctor.common.base.BaseApplication;
import com.cyvoto.doctor.common.image_support.imghandle.callback.Callback;
import com.cyvoto.doctor.common.image_support.imghandle.compress.ImageCompressor;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Compresses images one at a time. While one runs, further requests wait in imageQueue and run in
 * order as each finishes. The instance is registered with EventBus while requests wait in imageQueue.
 */
public abstract class BaseCropper implements Cropper {

    protected Activity activity;
    protected int code;
    protected CropListener listener;

    Queue<ImageInfo2> imageQueue = new LinkedBlockingQueue<>();

    public BaseCropper() {
    }

    /**
     * Keeps EventBus registration in step with the queue: an empty queue with a registration
     * unregisters, a non-empty queue without one registers, and any other case is left alone, so
     * only instances with waiting work receive RefreshEvent.
     */
    private void syncRegistration() {
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (imageQueue.isEmpty()) {
            if (registered) {
                EventBus.getDefault().unregister(this);
            }
        } else if (!registered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setCode(Activity activity, int code) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void setCropListener(CropListener listener) {
        this.listener = listener;
    }

    @Override
    public String getBitmapPath(Uri uri) {
        String[] filePathColumn = null;
        filePathColumn = new String[]{MediaStore.Images.Media.DATA};
        String picturePath = null;
        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return picturePath;
    }

    /**
     * Static, so shared by all instances; it is true from the start of a compression until
     * onCompressEnd clears it.
     */
    private static boolean isCompressing = false;

    @Override
    public void cropImage(final ImageInfo2 imageInfo) {
        // While any instance is busy, the request is queued and this instance registered, so a
        // later completion here or elsewhere can start it.
        if (isCompressing) {
            imageQueue.add(imageInfo);
            syncRegistration();
        } else {
            // info已经压缩过了
            if (imageInfo.getState() == 4) {
                // State 4 skips the compressor; the info goes to the listener unchanged and the
                // queue advances as after a real compression.
                onCompressEnd(imageInfo);
                return;
            }
            isCompressing = true;
            ImageCompressor.get(BaseApplication.getInstance())
                    .load(new File(imageInfo.getSrcPath()))
                    .putGear(3)
                    .setCompressListener(new Callback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            imageInfo.setUploadPath(file.getPath());
                            onCompressEnd(imageInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 返回原图，不能阻止流程
                            imageInfo.setUploadPath(imageInfo.getSrcPath());
                            onCompressEnd(imageInfo);
                        }
                    }).launch();
        }
    }

    public void onCompressEnd(ImageInfo2 info) {
        // Cleared before the queue is polled; otherwise the polled image would take the busy
        // branch of cropImage and be queued again.
        isCompressing = false;
        if (listener != null) {
            listener.onCropend(info);
        }

        if (imageQueue.size() > 0) {

            cropImage(imageQueue.poll());
        } else {
            // With nothing left here, the event lets other instances waiting on the shared flag
            // pick up their next image.
            EventBus.getDefault().post(new RefreshEvent());
        }
        syncRegistration();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {

        if (imageQueue.size() > 0) {
            cropImage(imageQueue.poll());
        }
        syncRegistration();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    static class RefreshEvent {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }
}
