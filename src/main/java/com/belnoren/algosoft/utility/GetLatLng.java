package com.belnoren.algosoft.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

/**
 * Reads the last known fix of the location providers, GPS first.
 */
public class GetLatLng {

    /** The provider that gave the last fix returned by getLatLng. */
    public static String serviceProvider;

    /** The last known fix, or null when no provider has one. */
    public LatLng getLatLng(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    serviceProvider = provider;
                    return new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
