/*
 * Plain value for one media store picture, filled by ImageSelectorActivity's loadImages, with
 * public fields and no checks.
 */
package com.cyvoto.doctor.common.image_support.model;

/**
 * A picture of the device's media store: its file path, name and the time it was added (ms).
 */
public class ImageItem {
    public String path;
    public String name;
    public long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
