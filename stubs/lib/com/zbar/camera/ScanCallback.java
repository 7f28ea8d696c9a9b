// Stand-in for the ZBar barcode scanner (camera device and native decoder, not served): receives a decoded code's text.
package com.zbar.camera;

public interface ScanCallback {
    void onScanResult(String content);
}
