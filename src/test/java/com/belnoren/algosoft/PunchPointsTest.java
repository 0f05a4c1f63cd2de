/*
 * Tests the punch-point flow against the portal's store for one signed-in user. The user opens the
 * punch-point screen, opens a job's form from the JOBS tab, picks radio options for each point,
 * and then either submits or backs out and keeps a draft that is later ticked and resent from a
 * drafts tab. Each test checks the outcome in three places: the alert or toast text, the work
 * order row in `portal.store` (Status, Form_Data), and the tabs and lists of a screen built fresh
 * by reopen. The asserted tab labels show that tabs 0 to 3 are JOBS, DRAFT-N, DRAFT-O and SENT.
 * The helpers at the end find views by id and text, pump the main looper after clicks so posted
 * work runs, and pick form fields by their position on the form's first page.
 */
package com.belnoren.algosoft;

import static android.os.Looper.getMainLooper;
import static com.belnoren.algosoft.PmTest.alertMessage;
import static com.belnoren.algosoft.PmTest.find;
import static com.belnoren.algosoft.PmTest.row;
import static com.belnoren.algosoft.PmTest.submit;
import static com.belnoren.algosoft.PmTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Punch-point jobs of ppuser1: the jobs list, the job form, drafts and sent forms. */
public class PunchPointsTest extends AppTest {

    @Test
    public void syncListsTheUsersWorkOrdersAndSearchFindsOne() throws Exception {
        IntermediateActivity screen = openPunchPoints();
        assertTrue(texts(screen, R.id.tv_wo_no).contains("PPWO-1001 (ST-1001)"));
        // Copies an existing work order under a new number and site, so the next sync has one more
        // row to bring in; Gson's deepCopy leaves the PPWO-1001 row in the store unchanged.
        JsonObject workOrder = portal.store.find("pp_work_orders", "Wo_No", "PPWO-1001").deepCopy();
        workOrder.addProperty("Wo_No", "PPWO-1099");
        workOrder.addProperty("Site_ID", "ST-1099");
        portal.store.table("pp_work_orders").add(workOrder);

        screen.findViewById(R.id.tv_Sync).performClick();
        // The test waits for the new job's label instead of asserting at once, so the list has
        // been reloaded before the tab count is read.
        waitFor(() -> texts(screen, R.id.tv_wo_no).contains("PPWO-1099 (ST-1099)"));
        TabLayout tabs = screen.findViewById(R.id.tab_layout1);
        // The JOBS label carries the adapter's row count, so after the sync it must read "JOBS
        // (n)" with n equal to the rows now listed.
        assertEquals("JOBS (" + jobs(screen).getAdapter().getItemCount() + ")", tabs.getTabAt(0).getText().toString());

        ((TextView) screen.findViewById(R.id.editText_Search)).setText("st-1099");
        // Lowercase "st-1099" must match the site ID "ST-1099" and nothing else: the whole list,
        // turned into a string, is exactly the one label.
        assertEquals("[PPWO-1099 (ST-1099)]", texts(screen, R.id.tv_wo_no).toString());
    }

    @Test
    public void pendingJobIsFilledAndSentAndThenShowsOpen() throws Exception {
        IntermediateActivity form = openJob(openPunchPoints(), "PPWO-1001");
        // A "Not OK" point is followed here by its remarks and a bucket option; the
        // incomplete-form test shows that the bucket option is required.
        choose(punchPoint(form, 0), "Not OK");
        find(punchPoint(form, 0), EditText.class, null).setText("rust");
        choose(punchPoint(form, 0), "Rework");
        choose(punchPoint(form, 1), "OK");
        submit(form);

        assertEquals("Punch points of PPWO-1001 saved", alertMessage());
        JsonObject workOrder = portal.store.find("pp_work_orders", "Wo_No", "PPWO-1001");
        // One Not OK point makes a pending job "Open" rather than closed.
        assertEquals("Open", workOrder.get("Status").getAsString());
        // Form_Data stores each point as JSON, with the point's value, its own Open status, the
        // bucket option and the remarks, in this order.
        assertTrue(workOrder.get("Form_Data").getAsString().contains("\"PP_Value\":\"Not OK\",\"Status\":\"Open\",\"Bucket_Option\":\"Rework\",\"Remarks\":\"rust\""));
        // The status shows in upper case on the reopened screen.
        assertTrue(texts(reopen(form), R.id.tv_status).contains("OPEN"));
    }

    @Test
    public void openJobShowsItsPointsSoFarAndClosesWhenAllAreOk() throws Exception {
        IntermediateActivity form = openJob(openPunchPoints(), "PPWO-1002");
        // The open job's form is prefilled from its stored Form_Data: the first point is Not OK
        // with its remarks and Rework.
        assertTrue(find(punchPoint(form, 0), RadioButton.class, "Not OK").isChecked());
        assertEquals("loose bolts", find(punchPoint(form, 0), EditText.class, null).getText().toString());
        assertTrue(find(punchPoint(form, 0), RadioButton.class, "Rework").isChecked());
        // A point already OK has its OK button disabled, so only the Not OK point can still
        // change.
        assertFalse(find(punchPoint(form, 1), RadioButton.class, "OK").isEnabled());

        // With the last Not OK point now OK, every point is OK, so the submit closes the job and
        // it leaves the JOBS list.
        choose(punchPoint(form, 0), "OK");
        submit(form);

        assertEquals("Punch points of PPWO-1002 saved", alertMessage());
        assertEquals("Closed", portal.store.find("pp_work_orders", "Wo_No", "PPWO-1002").get("Status").getAsString());
        assertFalse(texts(reopen(form), R.id.tv_wo_no).toString().contains("PPWO-1002"));
    }

    @Test
    public void draftSavedOnBackIsResentFromDraftNAndShownUnderSent() throws Exception {
        IntermediateActivity form = openJob(openPunchPoints(), "PPWO-1003");
        choose(punchPoint(form, 0), "Not OK");
        choose(punchPoint(form, 0), "Replace part");
        choose(punchPoint(form, 1), "OK");
        // Back on a filled form asks whether to keep it; tv_yes keeps a draft and finishes the
        // form.
        form.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(form.isFinishing());

        IntermediateActivity screen = reopen(form);
        TabLayout tabs = screen.findViewById(R.id.tab_layout1);
        // A draft of a pending job is counted on tab 1, DRAFT-N.
        assertEquals("DRAFT-N (1)", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Draft rows show the bare work order number, while JOBS and SENT rows show "number
        // (site)".
        row(screen, R.id.tvWoNumber, "PPWO-1003").findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        // The positive button confirms the resend; the tab count then drops from 1 to 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> tabs.getTabAt(1).getText().toString().equals("DRAFT-N (0)"));
        // The resent Not OK draft makes the job Open, just as a direct submit does.
        assertEquals("Open", portal.store.find("pp_work_orders", "Wo_No", "PPWO-1003").get("Status").getAsString());

        tabs.getTabAt(3).select();
        row(screen, R.id.tvWoNumber, "PPWO-1003 (ST-1003)").performClick();
        // Tapping a SENT row opens the sent form in another IntermediateActivity, which lists the
        // site and each point as "label : value".
        IntermediateActivity sent = next(screen, IntermediateActivity.class);
        String shown = texts(sent.findViewById(R.id.linearLayout));
        assertTrue(shown, shown.contains("Site ID/Name : ST-1003/Old Mill"));
        assertTrue(shown, shown.contains("Antenna mounting : Not OK"));
        tabs.getTabAt(0).select();
        // The job is still Open, so it stays on JOBS as well as SENT.
        assertTrue(texts(screen, R.id.tv_wo_no).contains("PPWO-1003 (ST-1003)"));
    }

    @Test
    public void openJobDraftIsResentFromDraftOToTheOpenEndpoint() throws Exception {
        IntermediateActivity form = openJob(openPunchPoints(), "PPWO-1004");
        // Marking the remaining Not OK point OK makes this draft of an Open job a closing one;
        // such drafts are counted on tab 2, DRAFT-O.
        choose(punchPoint(form, 0), "OK");
        form.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

        IntermediateActivity screen = reopen(form);
        TabLayout tabs = screen.findViewById(R.id.tab_layout1);
        tabs.getTabAt(2).select();
        row(screen, R.id.tvWoNumber, "PPWO-1004 (ST-1004)").findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> tabs.getTabAt(2).getText().toString().equals("DRAFT-O (0)"));

        // The resend closes the job, counts it under SENT and removes it from JOBS.
        assertEquals("Closed", portal.store.find("pp_work_orders", "Wo_No", "PPWO-1004").get("Status").getAsString());
        assertEquals("SENT (1)", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(0).select();
        assertFalse(texts(screen, R.id.tv_wo_no).toString().contains("PPWO-1004"));
    }

    @Test
    public void incompleteFormIsNeitherSentNorResent() throws Exception {
        IntermediateActivity form = openJob(openPunchPoints(), "PPWO-1005");
        choose(punchPoint(form, 0), "Not OK");
        choose(punchPoint(form, 1), "OK");
        // The form's own SUBMIT button is clicked, not the submit helper, so the validation alert
        // can be read; "Antenna mounting" is the first point's label.
        find(form.findViewById(R.id.main_layout), Button.class, "SUBMIT").performClick();
        assertEquals("Antenna mounting Bucket Option required", alertMessage());
        form.onBackPressed();
        // The incomplete form can still be kept as a draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

        IntermediateActivity screen = reopen(form);
        ((TabLayout) screen.findViewById(R.id.tab_layout1)).getTabAt(1).select();
        row(screen, R.id.tvWoNumber, "PPWO-1005").findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The resend refuses incomplete drafts; idle lets the posted toast show before it is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The forms marked in red are incomplete"));
        // Nothing reached pp_forms for the refused job.
        assertNull(portal.store.find("pp_forms", "Wo_No", "PPWO-1005"));
    }

    @Test
    public void refusedFormStaysUnsent() throws Exception {
        IntermediateActivity screen = openPunchPoints();
        IntermediateActivity form = openJob(screen, "PPWO-1006");
        choose(punchPoint(form, 0), "OK");
        choose(punchPoint(form, 1), "OK");
        // Meanwhile the job was sent from another device.
        portal.store.find("pp_work_orders", "Wo_No", "PPWO-1006").addProperty("Status", "Open");
        submit(form);

        // The submit is refused because the job is no longer pending on the portal; the form stays
        // open instead of finishing.
        assertEquals("No pending work order PPWO-1006.", alertMessage());
        assertFalse(form.isFinishing());
        // A refused submit adds nothing to SENT.
        assertEquals("SENT (0)", ((TabLayout) reopen(form).findViewById(R.id.tab_layout1)).getTabAt(3).getText().toString());
    }

    // ---- helpers ----

    /** Logs in as ppuser1 and opens the punch-point screen as Home's drawer does. */
    private static IntermediateActivity openPunchPoints() throws Exception {
        // A location fix is placed before signing in, so the screens opened after sign-in start
        // with it.
        setFix(12.9716, 77.5946);
        HomeActivity home = signIn("ppuser1", "ppuser1pass");
        Intent intent = new Intent(home, IntermediateActivity.class);
        // These extras select the punch-point fragment and its title, the same way the drawer
        // entry does.
        intent.putExtra(Constants.Keys.FRAGMENT_NAME, Constants.Keys.PUNCHPOINT_FRAGMENT);
        intent.putExtra(Constants.Keys.ACTIVITY_TITLE, "Physical AT Audit");
        IntermediateActivity screen = Robolectric.buildActivity(IntermediateActivity.class, intent).setup().get();
        // Idling lets the first load finish before the tests read the lists.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** The punch-point screen opened again after the form closed (signed in, without a new sync). */
    private static IntermediateActivity reopen(Activity form) {
        Intent intent = new Intent(form, IntermediateActivity.class);
        intent.putExtra(Constants.Keys.FRAGMENT_NAME, Constants.Keys.PUNCHPOINT_FRAGMENT);
        IntermediateActivity screen = Robolectric.buildActivity(IntermediateActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** Taps the job's row in JOBS and returns the form it opens. */
    private static IntermediateActivity openJob(IntermediateActivity screen, String woNo) throws Exception {
        row(screen, R.id.tv_wo_no, woNo).performClick();
        // The form is built only after the row click has queued its start intent.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, IntermediateActivity.class);
    }

    private static RecyclerView jobs(Activity screen) {
        // Uses recyclerView_requested when the layout has it, and draft_rv otherwise.
        return screen.findViewById(R.id.recyclerView_requested) != null
                ? screen.findViewById(R.id.recyclerView_requested) : screen.findViewById(R.id.draft_rv);
    }

    /** The i-th field of the form's page. */
    private static ViewGroup punchPoint(Activity form, int i) {
        // The first child of main_layout is the page; its children are the points in form order,
        // so index 0 is the first point.
        ViewGroup page = (ViewGroup) ((ViewGroup) form.findViewById(R.id.main_layout)).getChildAt(0);
        return (ViewGroup) page.getChildAt(i);
    }

    private static void choose(ViewGroup punchPoint, String option) {
        find(punchPoint, RadioButton.class, option).performClick();
        // Idling after each click runs whatever the click posted, such as a field being enabled or
        // shown, before the next lookup.
        shadowOf(getMainLooper()).idle();
    }
}
