/*
 * Groups images under a name and path with a cover image. Two albums are equal when their paths
 * match; an argument that is not an Album throws ClassCastException, which is caught, and the
 * check falls back to identity equality.
 */
package com.cyvoto.doctor.common.image_support.model;

import android.text.TextUtils;

import java.util.List;

public class Album {
    public String name;
    public String path;
    public ImageItem cover;
    public List<ImageItem> images;

    @Override public boolean equals(Object o) {

        boolean result;

        try {
            result = o != null && TextUtils.equals(((Album) o).path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            result = super.equals(o);
        }
        return result;
    }
}
