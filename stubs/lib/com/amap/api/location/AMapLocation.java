// Stand-in for the AMap location SDK (device location service, not served): a located position (an android.location.Location).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }
}
