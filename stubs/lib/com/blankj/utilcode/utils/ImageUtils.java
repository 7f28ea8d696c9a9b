// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: ImageUtils, only save,
// written from the app's caller.
package com.blankj.utilcode.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Writes the bitmap to filePath in the given format (parent folders are created); true on success. */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        if (src == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            return src.compress(format, 100, os);
        } catch (IOException e) {
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
