package com.belnoren.algosoft.utility;

import android.content.Context;

/**
 * The location tracking that HomeActivity starts below Lollipop, where LocationUpdatesService is
 * not used. It keeps GPSTracker.location up to date in the same way.
 */
public class GPSTracker2 extends GPSTracker {

    public GPSTracker2(Context context) {
        super(context);
    }
}
