/*
 * Collects the selector's options through a chain of setters and turns them into Intent extras in
 * start, which opens ImageSelectorActivity for a result. The activity reads the same three keys
 * with the same defaults, so a missing extra behaves like an untouched builder. The chosen paths
 * come back to the activity's onActivityResult with the given request code.
 */
package com.cyvoto.doctor.common.image_support;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture selector (ImageSelectorActivity). The chosen files' paths come back to the
 * caller's onActivityResult under EXTRA_RESULT ("select_result") as a String ArrayList.
 * Usage: ImageSelector.create().multi().count(9).showCamera(true).start(activity, requestCode).
 */
public class ImageSelector {

    public static final String EXTRA_RESULT = "select_result";
    /**
     * Package-private keys, shared only with ImageSelectorActivity in this package; EXTRA_RESULT
     * alone is public because callers read the reply under it.
     */
    static final String EXTRA_COUNT = "select_count";
    static final String EXTRA_SINGLE = "select_single";
    static final String EXTRA_SHOW_CAMERA = "show_camera";

    private int count = 9;
    private boolean single;
    private boolean showCamera = true;

    private ImageSelector() {
    }

    public static ImageSelector create() {
        return new ImageSelector();
    }

    /** One picture: a tap on it returns at once. */
    public ImageSelector single() {
        single = true;
        return this;
    }

    /** Several pictures, up to count, confirmed with the toolbar's button. */
    public ImageSelector multi() {
        single = false;
        return this;
    }

    /**
     * The number is not checked here. In multi mode the activity stops marking at this number, so
     * 0 lets nothing be marked; single mode ignores it.
     */
    public ImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** Whether the first tile takes a photo with the camera. */
    public ImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_COUNT, count);
        intent.putExtra(EXTRA_SINGLE, single);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
