/*
 * Contract for image pickers: configure with setCode, the mode, the count and a listener, start
 * with a pick method, and forward the host's onActivityResult so the picker can report selections
 * through PickerListener.
 */
package com.cyvoto.doctor.common.image_support.imghandle.pick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public interface ImagePicker {

    void setCode(Activity activity, int code);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setSingleMode(boolean single);

    void setPickerCompleteListener(PickerListener listener);

    void pickFromAlbum();

    void pickFromCamera();


    void setMaxPictures(int max);

    interface PickerListener {

        void onPictureSelected(List<Uri> uris, List<String> uriPaths);
    }
}
