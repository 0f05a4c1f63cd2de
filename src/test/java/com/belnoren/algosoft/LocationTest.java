/*
 * Follows a location fix from sign-in to the portal. After sign-in the alarm targets
 * AlarmBroadCastReceiver, and Home has asked for LocationUpdatesService. The test starts that
 * service itself from the recorded intent and sets a fix. It then waits until the portal's
 * user_locations table holds a row for field1 with those coordinates.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.locationTracker.LocationUpdatesService;
import com.belnoren.algosoft.receivers.AlarmBroadCastReceiver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class LocationTest extends AppTest {

    @Test
    public void fixReachesUserLocationThroughServiceAndMessenger() throws Exception {
        HomeActivity home = signIn("field1", "field1pass");
        assertEquals(AlarmBroadCastReceiver.class.getName(), LaunchTest.alarmReceiver(home));
        // Robolectric records started services instead of running them, so the intent is taken
        // here and the service is built from it.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the start with no flags and start id 1.
        Robolectric.buildService(LocationUpdatesService.class, started).create().startCommand(0, 1);

        setFix(12.9716, 77.5946);
        // The fix travels to the portal asynchronously, so the row is awaited before it is read.
        waitFor(() -> !portal.store.where("user_locations", "Signum_ID", "field1").isEmpty());
        List<JsonObject> fixes = portal.store.where("user_locations", "Signum_ID", "field1");
        // The coordinates are compared as strings, so the portal must keep the fix's digits
        // exactly, e.g. "12.9716".
        assertEquals("12.9716", fixes.get(0).get("Latitude").getAsString());
        assertEquals("77.5946", fixes.get(0).get("Longitude").getAsString());
    }
}
