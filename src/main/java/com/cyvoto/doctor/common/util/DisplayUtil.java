/*
 * Scales lengths by the display density of the given context's resources, so results follow the
 * screen the context belongs to.
 */
package com.cyvoto.doctor.common.util;

import android.content.Context;

/**
 * Conversions between dp and pixels, rounded to the nearest pixel, and the screen width.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values; e.g.
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * density + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        // Alias of dip2px with the same rounding.
        return dip2px(context, dip);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, cast to 10 dp.
        return (int) (px / density + 0.5f);
    }

    /**
     * Width of the display in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
