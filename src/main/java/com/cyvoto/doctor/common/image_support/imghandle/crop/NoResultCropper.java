/*
 * Uses the inherited queued compression and ignores every activity result.
 */
package com.cyvoto.doctor.common.image_support.imghandle.crop;

import android.content.Intent;

public class NoResultCropper extends BaseCropper {


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
