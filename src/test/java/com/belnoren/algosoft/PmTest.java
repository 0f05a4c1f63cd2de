/*
 * Covers the PM form of field1: the sites near the fix, filling and sending a form, drafts, and
 * the refusals for a missing answer or pending GIS. It also holds static helpers PmAuditTest uses.
 * open signs in at a fixed fix and opens a drawer entry; reopen builds a screen for a fragment
 * without a new sync. row and texts find rows by the text in a view id, choose and find walk view
 * trees to click radio buttons, and submit confirms and waits for the portal's answer. Tests check
 * alert messages and the pm_submissions and pm_open_pp tables.
 */
package com.belnoren.algosoft;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;


import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The PM site form of field1: the sites near the fix, the form, its drafts and the sent PMs. */
public class PmTest extends AppTest {

    @Test
    public void pmFormIsSentAndListedUnderSentWithItsStatus() throws Exception {
        IntermediateActivity screen = open("field1", R.id.tv_PM);
        assertEquals("[PMS-101, PMS-102, PMS-103]", texts(screen, R.id.tv_bSite_ID).toString());
        // The status badge's drawable resource tells the site's state; PMS-101 is drawn with the
        // green one.
        assertEquals(R.drawable.pm_site_green, shadowOf(row(screen, R.id.tv_bSite_ID, "PMS-101")
                .findViewById(R.id.tv_status).getBackground()).getCreatedFromResId());

        IntermediateActivity form = tap(screen, R.id.tv_bSite_ID, "PMS-101");
        choose(form, "Earthing", "OK");
        // Answering Not OK makes bucket options appear; Major is chosen among them next.
        choose(form, "Battery Bank", "Not OK");
        choose(form, "Battery Bank", "Major");
        submit(form);

        assertEquals("PM submitted successfully", alertMessage());
        JsonObject sent = portal.store.find("pm_submissions", "BaseSite_Id", "9401");
        assertEquals("field1", sent.get("Signum_ID").getAsString());
        // The answer and its bucket are stored joined by "|||", as "Not OK|||Major".
        assertTrue(sent.get("Form_Data").getAsString().contains("\"Value\":\"Not OK|||Major\""));
        // A Not OK answer also opens a punch point carrying the chosen bucket.
        assertEquals("Major", portal.store.find("pm_open_pp", "BaseSite_Id", "9401").get("Bucket_Option").getAsString());

        screen = reopen(form, Constants.Keys.PM_FRAGMENT);
        TabLayout tabs = screen.findViewById(R.id.tab_layout1);
        tabs.getTabAt(2).select();
        IntermediateActivity list = screen;
        // The sent PM's status arrives after the list shows, so the wait lasts until Pending is
        // listed.
        waitFor(() -> texts(list, R.id.tvCurrentStatus).contains("Pending"));
        assertEquals("SENT (1)", tabs.getTabAt(2).getText().toString());
        IntermediateActivity view = tap(screen, R.id.tvWorkflowName, "PMS-101");
        String shown = texts(view.findViewById(R.id.linearLayout));
        assertTrue(shown, shown.contains("2G Site ID : PMS-101-2G") && shown.contains("Battery Bank : Not OK"));
    }

    @Test
    public void draftSavedOnBackIsSentFromTheDraftTab() throws Exception {
        IntermediateActivity screen = open("field1", R.id.tv_PM);
        row(screen, R.id.tv_bSite_ID, "PMS-102").performClick();
        // Tapping PMS-102 first asks for confirmation; the form opens only after the positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        IntermediateActivity form = next(screen, IntermediateActivity.class);
        choose(form, "Earthing", "OK");
        choose(form, "Shelter", "OK");
        form.onBackPressed();
        // Back asks whether to keep a draft; yes saves it and closes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(form.isFinishing());

        screen = reopen(form, Constants.Keys.PM_FRAGMENT);
        TabLayout tabs = screen.findViewById(R.id.tab_layout1);
        assertEquals("DRAFT (1)", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        IntermediateActivity draft = tap(screen, R.id.tvWorkflowName, "PMS-102");
        // find returns the first OK radio in depth-first order, so this checks that the first
        // point's saved answer came back.
        assertTrue(find(draft.findViewById(R.id.main_layout), RadioButton.class, "OK").isChecked());
        // Ticking the row's checkbox selects the draft for the batch submit below.
        row(screen, R.id.tvWorkflowName, "PMS-102").findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The draft count dropping to 0 marks the batch submit as finished.
        waitFor(() -> tabs.getTabAt(1).getText().toString().equals("DRAFT (0)"));

        assertEquals("SENT (1)", tabs.getTabAt(2).getText().toString());
        // The new row is the second submission for 9402 in the table, so index 1 is read.
        JsonObject sent = portal.store.where("pm_submissions", "BaseSite_Id", "9402").get(1);
        assertTrue(sent.get("Form_Data").getAsString().contains("\"FormField_Label\":\"Shelter\""));
    }

    @Test
    public void unansweredPointIsAskedForAndNothingIsSent() throws Exception {
        IntermediateActivity form = tap(open("field1", R.id.tv_PM), R.id.tv_bSite_ID, "PMS-101");
        int sent = portal.store.table("pm_submissions").size();
        choose(form, "Battery Bank", "OK");
        find(form.findViewById(R.id.main_layout), Button.class, "SUBMIT").performClick();
        // Battery Bank is answered but Earthing is not, so the refusal names Earthing.
        assertEquals("Earthing required", alertMessage());
        choose(form, "Earthing", "Not OK");
        find(form.findViewById(R.id.main_layout), Button.class, "SUBMIT").performClick();
        // A Not OK answer also needs a bucket before anything is sent.
        assertEquals("Earthing Bucket Option required", alertMessage());
        // Neither refused click reached the portal.
        assertEquals(sent, portal.store.table("pm_submissions").size());
    }

    @Test
    public void siteWithGisPendingOpensNoForm() throws Exception {
        IntermediateActivity screen = open("field1", R.id.tv_PM);
        row(screen, R.id.tv_bSite_ID, "PMS-103").performClick();
        // A site whose GIS is pending shows an alert and starts no activity.
        assertEquals("GIS pending, Hence PM cannot be done", alertMessage());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    // ---- helpers, also used by PmAuditTest ----

    /** Logs in at the fix near the PM sites and opens a drawer entry of Home. */
    static IntermediateActivity open(String user, int drawerEntry) throws Exception {
        // The fix is set before sign-in; passwords follow the user + "pass" pattern, e.g.
        // "approver1pass".
        setFix(12.9716, 77.5946);
        HomeActivity home = signIn(user, user + "pass");
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(drawerEntry).performClick();
        return settle(next(home, IntermediateActivity.class));
    }

    /** A screen opened again after the form closed (signed in, without a new sync). */
    static IntermediateActivity reopen(Activity from, String fragmentName) throws Exception {
        Intent intent = new Intent(from, IntermediateActivity.class);
        intent.putExtra(Constants.Keys.FRAGMENT_NAME, fragmentName);
        // No ACTIVITY_TITLE extra is given; only the fragment name chooses the screen.
        IntermediateActivity screen = Robolectric.buildActivity(IntermediateActivity.class, intent).setup().get();
        // Only the main looper is run, with no wait for the portal.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** Taps the row whose text starts so and returns the screen it opens. */
    static IntermediateActivity tap(Activity screen, int id, String start) throws Exception {
        row(screen, id, start).performClick();
        // The row's click may start the next screen only after async work, so the start is awaited
        // before it is taken.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, IntermediateActivity.class);
    }

    static List<String> texts(Activity screen, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(screen)) {
            // Every row must contain the view id, or the cast fails with a null.
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static View row(Activity screen, int id, String start) {
        for (View row : rows(screen)) {
            // The first row whose text starts with start is returned, so a prefix shared by two
            // rows picks the upper one.
            if (((TextView) row.findViewById(id)).getText().toString().startsWith(start)) {
                return row;
            }
        }
        // The failure lists every row's text to show what was there instead.
        throw new AssertionError("No row " + start + " in " + texts(screen, id));
    }

    /** Picks an option of the punch point with the label. */
    static void choose(Activity form, String label, String option) {
        // The form's first child holds one child per punch point.
        ViewGroup page = (ViewGroup) ((ViewGroup) form.findViewById(R.id.main_layout)).getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            View point = page.getChildAt(i);
            // A point's text begins with "*" and its label. Matching is by prefix, so the first
            // point whose label starts so is used.
            if (texts(point).startsWith("*" + label)) {
                find(point, RadioButton.class, option).performClick();
                // Runs the work the radio posted, e.g. showing the bucket options after Not OK.
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No punch point " + label + " in " + texts(page));
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first search. A null text matches any view of the type; otherwise the view must
        // also be a TextView whose text equals it.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        // null when nothing matches; a caller's performClick then fails with a
        // NullPointerException.
        return null;
    }

    /** SUBMIT, then yes in the confirmation, then waits for the portal's answer. */
    static void submit(Activity form) throws Exception {
        find(form.findViewById(R.id.main_layout), Button.class, "SUBMIT").performClick();
        // The confirmation is a custom dialog with a tv_yes view, not an AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // ProgressDialog extends AlertDialog, so the latest alert is the progress dialog until the
        // result alert replaces it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String texts(View root) {
        StringBuilder all = new StringBuilder();
        if (root instanceof TextView) {
            // Buttons and radio buttons are TextViews, so their labels appear too, each followed
            // by a newline in tree order.
            all.append(((TextView) root).getText()).append('\n');
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }
}
