/*
 * Holds the picker settings that subclasses read when launching a picker: host activity, request
 * code, listener, the single-mode flag, and the maximum count, which is 9 unless setMaxPictures
 * changes it. Its onActivityResult does nothing, so subclasses override it to deliver results.
 */
package com.cyvoto.doctor.common.image_support.imghandle.pick;

import android.app.Activity;
import android.content.Intent;

public abstract class BaseImagePicker implements ImagePicker {

    protected Activity activity;
    protected int code;
    protected PickerListener listener;

    protected int maxCount = 9;
    protected boolean singleMode = false;

    @Override
    public void setCode(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void setSingleMode(boolean single) {
        singleMode = single;
    }

    @Override
    public void setMaxPictures(int max) {
        maxCount = max;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setPickerCompleteListener(PickerListener listener) {
        this.listener = listener;
    }
}
