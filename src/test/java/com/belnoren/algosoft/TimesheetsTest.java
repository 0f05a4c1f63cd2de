/*
 * Drives the daily site visit timesheet opened from Home's grid, for a field user and an office
 * user. A visit fills the form, checks in, checks out a minute later, and is then saved as a
 * draft, deleted or submitted; the rows are followed into the draft and sent hubs opened from
 * Home's drawer. Results are read from the portal store's field_timesheets and office_timesheets
 * tables, from the hub's "Timesheets (n)" label, and from DatabaseHandler's local draft and sent
 * lists. tile sets the location fix around opening the form, later moves both real time and looper
 * time forward, and row lays the hub out before it searches the hub's list. The last hub test
 * holds AsyncTask's serial executor with a latch, so the screen can be destroyed while its submit
 * is still queued.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.destinationtech.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TimesheetsTest extends ScreenTest {

    @Test
    public void fieldTimesheetKeepsADraftDeletesItAndSubmitsTwoVisitsThroughDrafts() throws Exception {
        HomeActivity home = signIn("field1", "field1pass");
        IntermediateActivity form = tile(home);
        fill(form, "WO-9101", "DLH-9101");
        // The site name is filled in from the site ID typed in fill.
        assertEquals("Saket Ground Tower", ((TextView) form.findViewById(R.id.tv_site_name)).getText().toString());
        click(form, R.id.tv_check_in);
        // Save and close keeps the checked-in visit as a draft and finishes the form.
        click(form, R.id.btn_save_close);
        assertTrue(form.isFinishing());

        form = tile(home);
        // Opening the tile again loads that draft back into the form.
        assertEquals("WO-9101", ((EditText) form.findViewById(R.id.et_wo_number)).getText().toString());
        assertEquals("Saket Ground Tower", ((TextView) form.findViewById(R.id.tv_site_name)).getText().toString());
        form.findViewById(R.id.btn_delete).performClick();
        // The delete only takes effect after the confirm dialog.
        confirm(form);
        assertTrue(form.isFinishing());

        // Two visits, each kept as a draft before its submit, both reach the portal.
        for (String wo : new String[]{"WO-9102", "WO-9103"}) {
            form = tile(home);
            // An empty work order field shows that the deleted draft was not loaded again.
            assertEquals("", ((EditText) form.findViewById(R.id.et_wo_number)).getText().toString());
            fill(form, wo, "DLH-9101");
            click(form, R.id.tv_check_in);
            click(form, R.id.btn_save_close);
            // The tile is reopened so that the check-out and submit are done on the stored
            // checked-in draft.
            form = tile(home);
            later();
            click(form, R.id.tv_check_out);
            click(form, R.id.btn_submit);
            assertTrue(form.isFinishing());
        }
        assertTrue(portal.store.find("field_timesheets", "Work_Order_No", "WO-9103") != null);
        JsonObject sheet = portal.store.find("field_timesheets", "Work_Order_No", "WO-9102");
        // The check-out coordinates are the default fix from tile(home), 28.59 and 77.22; the
        // operator ID follows from the operator chosen in fill.
        assertEquals("DLH-9101 OP-9101 28.59 77.22", sheet.get("Site_Id").getAsString()
                + " " + sheet.get("Operator_Id").getAsString() + " " + sheet.get("Checkout_Lattitude").getAsString()
                + " " + sheet.get("Checkout_Longitude").getAsString());
        // The deleted draft never reached the portal.
        assertNull(portal.store.find("field_timesheets", "Work_Order_No", "WO-9101"));
    }

    @Test
    public void officeTimesheetRecordsWorkTypeFixAndProvider() throws Exception {
        // The office fix 19.07, 72.87 shows up below as the check-in latitude and the check-out
        // longitude.
        IntermediateActivity form = tile(signIn("office1", "office1pass"), 19.07, 72.87);
        form.findViewById(R.id.tv_work_type).performClick();
        // The work type is picked by its text in the dialog's list.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Training").performClick();
        click(form, R.id.tv_check_in);
        // The check-in reports the fix's provider, "gps".
        assertEquals("Provider:gps", ((TextView) form.findViewById(R.id.tv_checkin_network_latlong)).getText().toString());
        later();
        click(form, R.id.tv_check_out);
        click(form, R.id.btn_submit);
        assertTrue(form.isFinishing());
        JsonObject sheet = portal.store.find("office_timesheets", "Signum_Id", "office1");
        assertEquals("Training 19.07 72.87", sheet.get("Type").getAsString() + " " + sheet.get("CheckIn_Lattitude").getAsString()
                + " " + sheet.get("Checkout_Longitude").getAsString());
    }

    @Test
    public void draftHubReopensDeletesAndSubmitsTheTickedTimesheets() throws Exception {
        HomeActivity home = signIn("field1", "field1pass");
        for (String wo : new String[]{"WO-9111", "WO-9112", "WO-9113"}) {
            IntermediateActivity form = tile(home);
            visit(form, wo, "DLH-9100");
            click(form, R.id.btn_save_close);
        }
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv_drafts).performClick();
        // The controller is kept so the test can later pause, resume and destroy this hub.
        ActivityController<IntermediateActivity> hubScreen = Robolectric.buildActivity(IntermediateActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        IntermediateActivity hub = settle(hubScreen.get());
        assertEquals("Timesheets (3)", tab(hub));
        // Clicking the row's main layout opens the draft; the checkbox is a separate target.
        row(hub, "WO-9111").findViewById(R.id.mainLinear_layout).performClick();
        Activity reopened = next(hub, IntermediateActivity.class);
        assertEquals("WO-9111", ((EditText) reopened.findViewById(R.id.et_wo_number)).getText().toString());
        assertEquals("Lodhi Road Rooftop", ((TextView) reopened.findViewById(R.id.tv_site_name)).getText().toString());

        row(hub, "WO-9111").findViewById(R.id.checkBox).performClick();
        hub.findViewById(R.id.btn_delete).performClick();
        confirm(hub);
        // Only the ticked draft is deleted: 3 becomes 2.
        assertEquals("Timesheets (2)", tab(hub));
        assertFalse(shown(hub).contains("WO-9111"));

        row(hub, "WO-9112").findViewById(R.id.checkBox).performClick();
        hub.findViewById(R.id.btn_submit).performClick();
        confirm(hub);
        // Only the ticked draft is submitted: 2 becomes 1, and the deleted WO-9111 never reaches
        // the portal.
        assertEquals("Timesheets (1)", tab(hub));
        assertTrue(portal.store.find("field_timesheets", "Work_Order_No", "WO-9112") != null);
        assertNull(portal.store.find("field_timesheets", "Work_Order_No", "WO-9111"));

        // A tick made before the screen was left and resumed is gone with the rebuilt list.
        row(hub, "WO-9113").findViewById(R.id.checkBox).performClick();
        // Pausing and resuming rebuilds the list, which drops the earlier tick, so the submit
        // finds nothing selected.
        hubScreen.pause().resume();
        hub.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select at least one item", ShadowToast.getTextOfLatestToast());

        // The screen is left while its submit waits its turn; the reply then finds no screen.
        CountDownLatch left = new CountDownLatch(1);
        // This task blocks AsyncTask's serial executor until `left` counts down, so the submit
        // queued after it cannot run yet.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        row(hub, "WO-9113").findViewById(R.id.checkBox).performClick();
        hub.findViewById(R.id.btn_submit).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hub is destroyed while its submit is still waiting in the queue.
        hubScreen.pause().stop().destroy();
        left.countDown();
        CountDownLatch replied = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this marker runs only after
        // the submit; waiting on it, for at most 30 seconds, proves the submit has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(replied::countDown);
        assertTrue(replied.await(30, TimeUnit.SECONDS));
        // Idling delivers the submit's result to the main thread, where there is no screen left.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portal.store.find("field_timesheets", "Work_Order_No", "WO-9113") != null);
        // The sent row leaves the drafts for the sent list, so it is not sent again.
        DatabaseHandler db = new DatabaseHandler(hub);
        assertEquals(0, db.getAllDailySiteVisitFieldDraft().size());
        // The sent list keeps the order of sending: WO-9112 first, then WO-9113.
        assertEquals("WO-9112 WO-9113", db.getAllDailySiteVisitFieldSent().get(0).getWoNumber() + " " + db.getAllDailySiteVisitFieldSent().get(1).getWoNumber());
    }

    @Test
    public void sentHubListsTheSentTimesheetAndDeletesIt() throws Exception {
        HomeActivity home = signIn("field1", "field1pass");
        IntermediateActivity form = tile(home);
        visit(form, "WO-9121", "DLH-9100");
        click(form, R.id.btn_submit);
        IntermediateActivity hub = drawer(home, R.id.tv_sent_items);
        assertEquals("Timesheets (1)", tab(hub));
        assertTrue(shown(hub).contains("WO-9121|DLH-9100|Lodhi Road Rooftop|"));
        assertTrue(shown(hub).contains("Northwind Telecom|Antenna alignment|"));

        row(hub, "WO-9121").findViewById(R.id.ivDelete).performClick();
        confirm(hub);
        assertEquals("Timesheets (0)", tab(hub));
        assertFalse(shown(hub).contains("WO-9121"));
    }

    /**
     * Opens the first tile of Home's grid, the daily site visit timesheet, and moves the device to
     * the fix, which the screen's location listener then reports.
     */
    private static IntermediateActivity tile(HomeActivity home, double latitude, double longitude) throws Exception {
        setFix(latitude, longitude);
        // Laying Home out first gives the grid's RecyclerView child views; before that,
        // getChildAt(0) returns null.
        shown(home);
        ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        IntermediateActivity form = settle(next(home, IntermediateActivity.class));
        // The fix is set again once the form exists, so its newly registered listener gets an
        // update; idle delivers it.
        setFix(latitude, longitude);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static IntermediateActivity tile(HomeActivity home) throws Exception {
        // These defaults become the field timesheet's check-out coordinates.
        return tile(home, 28.59, 77.22);
    }

    /** Types the work order and site, picks the second operator and an activity. */
    private static void fill(Activity form, String wo, String site) {
        ((EditText) form.findViewById(R.id.et_wo_number)).setText(wo);
        ((EditText) form.findViewById(R.id.actv_site_id)).setText(site);
        ((EditText) form.findViewById(R.id.et_activity_performed)).setText("Antenna alignment");
        form.findViewById(R.id.tv_operator).performClick();
        // The operator dialog must be showing before an operator is picked from it by text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Northwind Telecom").performClick();
    }

    /** A whole visit: the fields, a check-in and a check-out a minute later. */
    private static void visit(Activity form, String wo, String site) throws Exception {
        fill(form, wo, site);
        click(form, R.id.tv_check_in);
        later();
        click(form, R.id.tv_check_out);
    }

    /** Lets time pass, so each visit gets its own check-in and check-out time (they keep seconds). */
    private static void later() throws InterruptedException {
        // Because the times keep seconds, the sleep of just over a second makes the stored times
        // differ; idleFor moves the looper clock a minute so delayed main-thread work runs.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    private static String tab(Activity hub) {
        // Reads tab 0's label, "Timesheets (n)".
        return ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString();
    }

    /** The row of the hub's list that shows the text. */
    private static View row(Activity hub, String text) {
        // Laying the hub out gives draft_rv its child rows; the search only sees rows that are
        // attached.
        shown(hub);
        RecyclerView list = hub.findViewById(R.id.draft_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test at once, with the text that was searched for.
        throw new AssertionError("No row shows " + text);
    }
}
