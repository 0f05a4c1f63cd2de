/*
 * Registers itself for updates from every enabled provider among GPS and network, at most every 10
 * seconds, on the main looper. The static location field is seeded with the newest last known fix.
 * Because the field is static, every instance, GPSTracker2 included, writes one shared value,
 * which stays null until some fix is known.
 */
package com.belnoren.algosoft.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Starts location updates from the GPS and network providers and keeps the latest fix in the
 * static location field, which the screens read.
 */
public class GPSTracker implements LocationListener {

    public static Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 10000, 0, this, Looper.getMainLooper());
                    Location lastKnown = locationManager.getLastKnownLocation(provider);
                    // Keeps the newest fix by time. For example, a GPS fix at time 1000 and a
                    // network fix at time 5000 leave the network one, and a stored fix newer than
                    // both is kept.
                    if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
                        location = lastKnown;
                    }
                }
            }
        } catch (SecurityException e) {
            // Without permission nothing is registered and location keeps its old value.
            e.printStackTrace();
        }
    }

    public static boolean checkGpsProverEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks GPS alone, so a device with only network location reports false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Any callback replaces the stored fix, even a coarser network fix that arrives after a
        // GPS one.
        location = newLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
