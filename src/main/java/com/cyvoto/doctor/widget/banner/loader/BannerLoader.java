package com.cyvoto.doctor.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Creates the view of one banner page and shows one banner item in it.
 */
public interface BannerLoader<T extends View> {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
