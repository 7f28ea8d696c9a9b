// Stand-in for the AMap location SDK (device location service, not served): receives located positions.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
