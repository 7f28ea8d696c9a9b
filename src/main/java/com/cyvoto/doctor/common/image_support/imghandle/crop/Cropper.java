/*
 * Contract for croppers: setCode supplies the activity and request code for launched screens,
 * cropImage starts work on one image, and CropListener.onCropend reports each finished image.
 */
package com.cyvoto.doctor.common.image_support.imghandle.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;

public interface Cropper {

    interface CropListener {

        void onCropend(ImageInfo2 info);
    }

    void setCode(Activity activity, int code);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    String getBitmapPath(Uri uri);

    void setCropListener(CropListener listener);

    void cropImage(ImageInfo2 imageInfo);
}
