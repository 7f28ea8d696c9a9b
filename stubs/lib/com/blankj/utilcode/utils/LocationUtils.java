// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: LocationUtils, only
// isLocationEnabled and getAddress, written from the app's caller.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationUtils {

    private LocationUtils() {
    }

    /** True when the network or the GPS location provider is switched on. */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) Utils.getContext().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /** The geocoder's first address for the coordinates, or null when there is none. */
    public static Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(Utils.getContext(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            // no address
        }
        return null;
    }
}
