// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): its log helper, writing to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
