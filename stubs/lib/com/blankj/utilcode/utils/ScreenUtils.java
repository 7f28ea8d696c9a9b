// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: ScreenUtils, only
// getScreenWidth and getScreenHeight, written from the app's callers.
package com.blankj.utilcode.utils;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
