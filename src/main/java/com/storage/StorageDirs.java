/*
 * Resolves named folders in the app's own files area, choosing external or internal storage again
 * on every call.
 */
package com.storage;

import android.content.Context;
import android.content.res.Resources;

import com.blankj.utilcode.utils.Utils;

import java.io.File;

/**
 * The app's own storage folders: getDir(name) is the folder "name" under the app's external files
 * dir (its internal files dir when there is no external storage), created when missing.
 */
public class StorageDirs {

    /** The screen's density (pixels per dp), e.g. 2.0 on an xhdpi screen. */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private StorageDirs() {
    }

    public static String getDir(String name) {
        Context context = Utils.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // internal fallback.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            // mkdirs also creates missing parents, so a name such as "a/b" works.
            dir.mkdirs();
        }
        // Returns the folder's path as a string.
        return dir.getPath();
    }
}
