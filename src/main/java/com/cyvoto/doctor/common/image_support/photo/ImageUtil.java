/*
 * Static picture helpers; the private constructor keeps the class from being instantiated.
 */
package com.cyvoto.doctor.common.image_support.photo;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Picture helpers.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The screen's size in pixels: x the width, y the height.
     */
    public static Point getScreenSize(Context context) {
        // Reads the current display metrics of the context's resources, so width and height follow
        // the present orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
