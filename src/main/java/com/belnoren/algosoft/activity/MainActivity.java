/*
 * Acts as the app's launch and routing screen. When the launching intent carries extras, it reads
 * a screen code from a JSON object in the RemoteClass extra or, failing that, from the plain key_1
 * extra. It then opens IntermediateActivity with the fragment name, title and code for that
 * screen. Without extras it waits three seconds and opens the home or login screen, depending on
 * whether a user id is stored. Whatever branch runs, onCreate then schedules a broadcast to
 * MyAlarmReceiver through AlarmManager. Both routing chains map the same sixteen codes to the same
 * screens, so a new code has to be added to both.
 */
package com.belnoren.algosoft.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.belnoren.algosoft.receivers.MyAlarmReceiver;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.Map;

public class MainActivity extends AppCompatActivity {

    public static final int AUTO_START_SERVICE = 1111;

    /**
     * Picks the next screen from the launch intent and finishes this one in each branch that
     * starts an activity. The alarm setup sits after all branches, so it runs on every creation,
     * including the relaunch made by the fallback branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().hide();

        // Any extras at all send control into the routing branches; a start without extras takes
        // the timed splash branch instead.
        if (getIntent().getExtras() != null) {

            Bundle bundle = getIntent().getExtras();
            Log.e("BundleData", bundle.toString());
            // Concatenating with the empty string turns a missing key_1 into the four-letter text
            // "null" instead of a null reference, so key is never null. That text matches none of
            // the codes below and reaches the fallback branch.
            String key = "" + getIntent().getExtras().getString("key_1");
            Gson gson = new Gson();
            // Gson parses RemoteClass as a JSON object into a raw Map, whose key_1 entry carries
            // the screen code. When the extra is absent, fromJson returns null and routing falls
            // through to the plain key_1 extra.
            Map data = gson.fromJson(bundle.getString("RemoteClass"), Map.class);
            if (data != null) {
                // Each matched branch keeps this target and only attaches a fresh bundle holding
                // the fragment name, the screen title and the code under KEY.
                Intent intent = new Intent(this, IntermediateActivity.class);
                // Codes compare case-insensitively, so "lr1" routes the same as "LR1". The KEY
                // extra is written in the branch's own upper-case spelling, not the spelling that
                // was received.
                if (((String) data.get("key_1")).equalsIgnoreCase("LR1")) {

                    // Codes ending in R1 without a J (LR1, 2WR1, L1L2R1, 2WDBR1) each open an
                    // approval fragment of their own. Their A1 and RJ1 siblings open the leave
                    // overview or the shared sent-items screen.
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.APPROVE_LEAVE_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve Leaves");
                    screenExtras.putString(Constants.Keys.KEY, "LR1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("LA1")) {

                    Bundle screenExtras = new Bundle();
                    // LA1 and LRJ1 open the same overview fragment and are the only codes that
                    // also set DATA, to an empty string; only the KEY value tells them apart.
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.OVERVIEW_OF_LEAVES_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Overview Of Leaves");
                    screenExtras.putString(Constants.Keys.DATA, "");
                    screenExtras.putString(Constants.Keys.KEY, "LA1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("LRJ1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.OVERVIEW_OF_LEAVES_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Overview Of Leaves");
                    screenExtras.putString(Constants.Keys.DATA, "");
                    screenExtras.putString(Constants.Keys.KEY, "LRJ1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("2WR1")) {

                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.APPROVE_TWO_WAY_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve Two Way");
                    screenExtras.putString(Constants.Keys.KEY, "2WR1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("2WA1")) {
                    Bundle screenExtras = new Bundle();
                    // 2WA1 and 2WRJ1, like the L1L2 and 2WDB codes ending in A1 and RJ1 below, all
                    // open the shared sent-items fragment with the same title; only KEY differs
                    // between them.
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "2WA1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("2WRJ1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "2WRJ1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("L1L2R1")) {

                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.APPROVE_L1L2_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve L1/L2");
                    screenExtras.putString(Constants.Keys.KEY, "L1L2R1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("L1L2A1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "L1L2A1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("L1L2RJ1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "L1L2RJ1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("2WDBR1")) {

                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.APPROVE_TWO_WAY_FRAGMENT_DB);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve Two Way DB");
                    screenExtras.putString(Constants.Keys.KEY, "2WDBR1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("2WDBA1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "2WDBA1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("2WDBRJ1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "2WDBRJ1");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("PND_SOFT")) {

                    Bundle screenExtras = new Bundle();
                    // PND_SOFT and APP_SOFT open two different PM fragments, just as PND_GIS and
                    // STATUS_GIS below open two different GIS fragments; each pair differs in
                    // fragment as well as title.
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.PM_APP_PP_FRAGMENT_SOFT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "PM SOFT Audit");
                    screenExtras.putString(Constants.Keys.KEY, "PND_SOFT");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("APP_SOFT")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.PM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "PM");
                    screenExtras.putString(Constants.Keys.KEY, "APP_SOFT");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("PND_GIS")) {

                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.GIS_APP_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve GIS");
                    screenExtras.putString(Constants.Keys.KEY, "PND_GIS");
                    intent.putExtras(screenExtras);
                } else if (((String) data.get("key_1")).equalsIgnoreCase("STATUS_GIS")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.GIS_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "GIS Form");
                    screenExtras.putString(Constants.Keys.KEY, "STATUS_GIS");
                    intent.putExtras(screenExtras);
                } else {
                    // An unrecognised code replaces the target with a fresh MainActivity intent
                    // that carries no extras. The new instance therefore takes the splash branch
                    // and lands on home or login, instead of routing the same code again.
                    intent = new Intent(this, MainActivity.class);
                }

                // The flag is set on whichever intent was built, the fallback one included;
                // setFlags replaces any flags the intent already had.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing here removes this routing screen from the back stack, so pressing Back
                // from the opened screen does not return to it.
                finish();
            } else if (!key.isEmpty()) {
                // This chain mirrors the one above code for code, in a different order. Each test
                // is an equality check, so the order does not change which screen a code opens.
                Intent intent = new Intent(this, IntermediateActivity.class);
                if (key.equalsIgnoreCase("LR1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.APPROVE_LEAVE_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve Leaves");
                    screenExtras.putString(Constants.Keys.KEY, "LR1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("LA1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.OVERVIEW_OF_LEAVES_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Overview Of Leaves");
                    screenExtras.putString(Constants.Keys.DATA, "");
                    screenExtras.putString(Constants.Keys.KEY, "LA1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("LRJ1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.OVERVIEW_OF_LEAVES_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Overview Of Leaves");
                    screenExtras.putString(Constants.Keys.DATA, "");
                    screenExtras.putString(Constants.Keys.KEY, "LRJ1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("2WR1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.APPROVE_TWO_WAY_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve Two Way");
                    screenExtras.putString(Constants.Keys.KEY, "2WR1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("2WA1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "2WA1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("2WRJ1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "2WRJ1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("2WDBR1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.APPROVE_TWO_WAY_FRAGMENT_DB);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve Two Way DB");
                    screenExtras.putString(Constants.Keys.KEY, "2WDBR1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("2WDBA1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "2WDBA1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("2WDBRJ1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "2WDBRJ1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("L1L2R1")) {

                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.APPROVE_L1L2_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve L1/L2");
                    screenExtras.putString(Constants.Keys.KEY, "L1L2R1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("L1L2A1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "L1L2A1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("L1L2RJ1")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_ITEM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Sent Items");
                    screenExtras.putString(Constants.Keys.KEY, "L1L2RJ1");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("PND_SOFT")) {

                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.PM_APP_PP_FRAGMENT_SOFT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "PM SOFT Audit");
                    screenExtras.putString(Constants.Keys.KEY, "PND_SOFT");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("APP_SOFT")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.PM_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "PM");
                    screenExtras.putString(Constants.Keys.KEY, "APP_SOFT");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("PND_GIS")) {

                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.GIS_APP_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "Approve GIS");
                    screenExtras.putString(Constants.Keys.KEY, "PND_GIS");
                    intent.putExtras(screenExtras);
                } else if (key.equalsIgnoreCase("STATUS_GIS")) {
                    Bundle screenExtras = new Bundle();
                    screenExtras.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.GIS_FRAGMENT);
                    screenExtras.putString(Constants.Keys.ACTIVITY_TITLE, "GIS Form");
                    screenExtras.putString(Constants.Keys.KEY, "STATUS_GIS");
                    intent.putExtras(screenExtras);
                } else {
                    // As in the chain above, an unknown code, including the text "null" from a
                    // missing key_1, restarts this activity without extras, so it falls back to
                    // the splash flow.
                    intent = new Intent(this, MainActivity.class);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else {

            // The delay runs on a worker thread so that onCreate returns at once and the layout is
            // drawn during the wait.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // 3000 ms is how long the splash layout stays up before this screen hands
                        // off.
                        sleep(3000);
                    } catch (InterruptedException e) {
                        // an interrupted splash delay still continues to the next screen
                    } finally {
                        // The finally block runs after the sleep whether it completed or was
                        // interrupted. A non-empty stored user id opens HomeActivity and an empty
                        // one opens LoginActivity. Either way finish() drops the splash screen
                        // from the back stack.
                        if (!PreferenceUtil.getUserId(MainActivity.this).isEmpty()) {
                            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            };
            thread.start();
        }

        // Reached after whichever branch ran, so every launch of this activity reschedules the
        // alarm.
        Intent alarmIntent = new Intent(getApplicationContext(), MyAlarmReceiver.class);
        // Request code 234324243, flags 0 and an identical intent make getBroadcast return the
        // same PendingIntent on each launch. Setting a new alarm for that PendingIntent cancels
        // the one already scheduled, so repeated launches keep one pending alarm instead of
        // stacking them.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Android 6.0 (API 23) and newer use the idle-tolerant exact call, which fires once; older
        // versions register a repeating alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // ELAPSED_REALTIME_WAKEUP counts from boot, so 600000 ms means ten minutes after the
            // device started. On a device that has been up longer, that moment is already past and
            // the alarm fires at once. This call schedules one delivery and sets up no repeat.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, 600000, pendingIntent);

        } else {
            // A first trigger of 0 elapsed milliseconds is always in the past, so the first
            // broadcast is immediate. After that it repeats every 600000 ms (ten minutes), and the
            // WAKEUP type wakes the device for each delivery.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, 600000, pendingIntent);
        }
    }
}
