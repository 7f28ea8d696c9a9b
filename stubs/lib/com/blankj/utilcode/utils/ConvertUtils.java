// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: ConvertUtils, only dp2px,
// written from the app's callers.
package com.blankj.utilcode.utils;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** dp to px with the display density, rounded: 10dp at density 2.0 gives 20. */
    public static int dp2px(float dpValue) {
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
