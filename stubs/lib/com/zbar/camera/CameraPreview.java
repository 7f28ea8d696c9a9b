// Stand-in for the ZBar barcode scanner (camera device and native decoder, not served): the scan preview. There is no camera feed, so the text a scan would decode is handed in through deliverScanResult, which passes it on to the callback while scanning.
package com.zbar.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {

    private ScanCallback scanCallback;
    private boolean scanning;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    /** Starts scanning; false when the camera permission is not granted. */
    public boolean start() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        scanning = true;
        return true;
    }

    public void stop() {
        scanning = false;
    }

    /**
     * Hands in the text of a scanned code, as the decoder would. While scanning it goes to the
     * callback on the main thread; returns false when it was dropped (not scanning, or no callback).
     */
    public boolean deliverScanResult(final String content) {
        if (!scanning || scanCallback == null) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scanCallback.onScanResult(content);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (scanning && scanCallback != null) {
                        scanCallback.onScanResult(content);
                    }
                }
            });
        }
        return true;
    }
}
