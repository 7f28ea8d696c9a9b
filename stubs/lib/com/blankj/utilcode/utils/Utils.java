// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: Utils keeps the application
// context that the other util classes use. Written from the app's callers (Utils.init, Utils.getContext).
package com.blankj.utilcode.utils;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
    }

    /** Called once from the Application's onCreate; keeps the application context. */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("Utils.init(Context) has not been called");
        }
        return context;
    }
}
