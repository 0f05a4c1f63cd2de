/*
 * Checks where the splash screen sends the user, and which receiver the alarm it schedules
 * reaches. splash starts MainActivity and returns once it has finished itself. alarmReceiver reads
 * the next scheduled alarm and returns the receiver class it targets. LocationTest calls
 * alarmReceiver after sign-in to see the other receiver.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.LoginActivity;
import com.belnoren.algosoft.activity.MainActivity;
import com.belnoren.algosoft.receivers.MyAlarmReceiver;
import com.belnoren.algosoft.utility.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class LaunchTest extends AppTest {

    private static MainActivity splash() throws Exception {
        // setup takes the activity through create, start and resume; the splash then closes
        // itself, which the wait detects.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main::isFinishing);
        return main;
    }

    /** The receiver that an alarm set by the app broadcasts to, as the manifest registers it. */
    static String alarmReceiver(Context context) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm gives the most recently set alarm; its PendingIntent holds the
        // broadcast intent the app built.
        Intent broadcast = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        // A non-empty query proves the target class is declared as a receiver in the manifest, not
        // just named in the intent.
        assertFalse(context.getPackageManager().queryBroadcastReceivers(broadcast, 0).isEmpty());
        return broadcast.getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWithoutStoredUser() throws Exception {
        MainActivity main = splash();
        next(main, LoginActivity.class);
        // Without a stored user the alarm goes to MyAlarmReceiver; after sign-in LocationTest
        // expects AlarmBroadCastReceiver instead.
        assertEquals(MyAlarmReceiver.class.getName(), alarmReceiver(main));
    }

    @Test
    public void splashOpensHomeForStoredUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A stored id and type are enough for the splash to open Home directly.
        PreferenceUtil.setUserId(app, "field1");
        PreferenceUtil.setUserType(app, "Field");
        HomeActivity home = next(splash(), HomeActivity.class);
        // Home syncs the master lists on start; the antenna model being filled marks that sync as
        // finished.
        waitFor(() -> !PreferenceUtil.getAntennaModel(home).isEmpty());
    }
}
