// Stand-in for PhotoDraweeView's OnPhotoTapListener (library not served): a tap on the photo, x and y as fractions (0..1) of the shown image.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
