/*
 * Background service that streams location fixes to HomeActivity. onStartCommand takes the reply
 * Messenger from the start intent and registers this service for updates from whichever of the GPS
 * and network providers is enabled, with callbacks on the main looper. onLocationChanged forwards
 * each fix, and onDestroy unregisters. With no Messenger the fixes are dropped.
 */
package com.belnoren.algosoft.locationTracker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.belnoren.algosoft.activity.HomeActivity;

/**
 * Started by HomeActivity with a Messenger under HomeActivity.MESSENGER_INTENT_KEY. It takes
 * location updates from the GPS and network providers and sends each fix back through that
 * Messenger, with what HomeActivity.LOCATION_MESSAGE and the Location as obj.
 */
public class LocationUpdatesService extends Service implements LocationListener {

    private static final String TAG = LocationUpdatesService.class.getSimpleName();
    /**
     * Minimum time between updates in milliseconds, 60 * 1000 = 60000, that is one minute; the
     * distance argument below is 0, so no minimum movement is required.
     */
    private static final long UPDATE_INTERVAL = 60 * 1000;

    /**
     * Set only from a start intent that carries one. After a restart with a null intent it stays
     * null, and fixes are ignored.
     */
    private Messenger messenger;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            messenger = intent.getParcelableExtra(HomeActivity.MESSENGER_INTENT_KEY);
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Disabled providers are skipped; when both are off, nothing is registered until
                // the service is started again.
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // Without location permission nothing is registered, yet the service still stays
            // started.
            Log.e(TAG, "No location permission", e);
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs with a null intent.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (messenger == null) {
            return;
        }
        try {
            // The Location travels as the message's obj field, under the what code that
            // HomeActivity checks.
            messenger.send(Message.obtain(null, HomeActivity.LOCATION_MESSAGE, location));
        } catch (RemoteException e) {
            // Thrown when the receiving handler's process has died; this fix is lost, but the
            // updates keep coming.
            Log.e(TAG, "HomeActivity is gone", e);
        }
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

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs while started.
        return null;
    }
}
