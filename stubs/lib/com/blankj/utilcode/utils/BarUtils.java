// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: BarUtils, only the status-bar
// members the app calls (hideStatusBar, setColor), written from those callers.
package com.blankj.utilcode.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class BarUtils {

    private BarUtils() {
    }

    /** Full screen: the status bar is hidden. Called before setContentView. */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Paints the status bar in the given color. */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
