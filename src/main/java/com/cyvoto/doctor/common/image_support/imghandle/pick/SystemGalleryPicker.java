/*
 * Opens the system ACTION_PICK screen for any image type. On an OK result for its request code, it
 * reports the single returned Uri in a one-element list, with paths null.
 */
package com.cyvoto.doctor.common.image_support.imghandle.pick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SystemGalleryPicker extends BaseImagePicker {

    @Override
    public void pickFromAlbum() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void pickFromCamera() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns silently for another request code, a non-OK result, a missing listener or an
        // absent result Intent.
        if (requestCode != code || resultCode != Activity.RESULT_OK || listener == null || data == null) {
            return;
        }

        List<Uri> uris = new ArrayList<>();
        uris.add(data.getData());
        listener.onPictureSelected(uris, null);
    }
}
