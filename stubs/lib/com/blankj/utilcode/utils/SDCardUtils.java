// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: SDCardUtils, only
// getSDCardPath, written from the app's caller.
package com.blankj.utilcode.utils;

import android.os.Environment;

import java.io.File;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    /** Root of the external storage, ending with a separator (callers append "DCIM/..."). */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
