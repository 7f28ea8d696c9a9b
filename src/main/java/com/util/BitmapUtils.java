/*
 * Builds paths for image files the app creates inside the shared "tmp" folder from StorageDirs.
 */
package com.util;

import android.content.res.Resources;

import com.storage.StorageDirs;

import java.io.File;

/**
 * Where pictures made by the app (e.g. a drawn signature) are written, and the screen density
 * used to size them.
 */
public class BitmapUtils {

    /** The screen's density (pixels per dp), e.g. 2.0 on an xhdpi screen. */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private BitmapUtils() {
    }

    /**
     * The path of the file "name" in the app's "tmp" folder; the folder is created, the file is not.
     */
    public static String getDir(String name) {
        // e.g. getDir("sign.png") gives <files dir>/tmp/sign.png. The same name always gives the
        // same path, so a later write replaces the earlier file.
        return new File(StorageDirs.getDir("tmp"), name).getPath();
    }
}
