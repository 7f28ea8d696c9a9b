/*
 * Opens the ImageSelector screen in single or multi mode with a camera entry and the configured
 * count. On an OK result for its own request code, it passes the selected path list to the
 * listener, with uris null.
 */
package com.cyvoto.doctor.common.image_support.imghandle.pick;

import android.app.Activity;
import android.content.Intent;

import com.cyvoto.doctor.common.image_support.ImageSelector;

import java.util.ArrayList;

public class DefaultImagePicker extends BaseImagePicker {

    @Override
    public void pickFromAlbum() {

        if (singleMode) {
            ImageSelector.create().single().count(maxCount).showCamera(true).start(activity, code);
        } else {
            ImageSelector.create().multi().count(maxCount).showCamera(true).start(activity,code);
        }
    }

    @Override
    public void pickFromCamera() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == code && resultCode == Activity.RESULT_OK) {

            ArrayList<String> results = data.getStringArrayListExtra("select_result");
            // A listener must be set before the result arrives, since it is called without a null
            // check.
            listener.onPictureSelected(null, results);
        }
    }
}
