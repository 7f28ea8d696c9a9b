// Stand-in for the AMap location SDK (device location service, not served): startLocation reports one fix, a fixed plain coordinate (39.9042 N, 116.4074 E), to the listener on the main looper; there is no positioning hardware or network lookup behind it.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final double FIXED_LATITUDE = 39.9042;
    private static final double FIXED_LONGITUDE = 116.4074;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l == null) {
                return;
            }
            AMapLocation location = new AMapLocation("lbs");
            location.setLatitude(FIXED_LATITUDE);
            location.setLongitude(FIXED_LONGITUDE);
            location.setTime(System.currentTimeMillis());
            l.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is stored but never read, so once-only mode has no effect: every startLocation
     * gives one fix. The AMap SDK applies it, and without once-only keeps reporting.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(report);
        mainHandler.post(report);
    }

    public void onDestroy() {
        mainHandler.removeCallbacks(report);
        listener = null;
    }
}
