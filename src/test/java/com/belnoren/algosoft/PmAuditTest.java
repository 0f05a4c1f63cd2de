/*
 * Covers the audits of submitted PMs, the open punch points and View PM, reusing the sign-in, row
 * and form helpers of PmTest. Soft and physical audits change the pm_submissions row of PM_Sr_No
 * 1. Closing an open punch point removes its pm_open_pp row. View PM tests replace the portal
 * route, or stop the portal, to check which sites are listed and what stays on screen after a
 * failed sync.
 */
package com.belnoren.algosoft;

import static com.belnoren.algosoft.PmTest.alertMessage;
import static com.belnoren.algosoft.PmTest.choose;
import static com.belnoren.algosoft.PmTest.open;
import static com.belnoren.algosoft.PmTest.reopen;
import static com.belnoren.algosoft.PmTest.row;
import static com.belnoren.algosoft.PmTest.submit;
import static com.belnoren.algosoft.PmTest.tap;
import static com.belnoren.algosoft.PmTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import portal.Portal;

/** The audits of submitted PMs, their open punch points and View PM. */
public class PmAuditTest extends AppTest {

    @Test
    public void softAuditOfAPendingPmIsSentAndListedAsDone() throws Exception {
        IntermediateActivity screen = open("approver1", R.id.tv_PM_ApproveSOFT);
        TabLayout tabs = screen.findViewById(R.id.tab_layout1);
        // The first tab's label counts the pending PMs: one here.
        assertEquals("PENDING (1)", tabs.getTabAt(0).getText().toString());
        IntermediateActivity form = tap(screen, R.id.tvWorkflowName, "PMS-102");
        // The audit form shows the answers of the PM being audited before the audit's own points.
        assertTrue(texts(form.findViewById(R.id.main_layout)).contains("Shelter : OK"));
        choose(form, "PM data complete", "OK");
        submit(form);

        assertEquals("Soft audit submitted successfully", alertMessage());
        // The soft audit approves the PM and records who did it.
        JsonObject pm = portal.store.find("pm_submissions", "PM_Sr_No", "1");
        assertEquals("Approved", pm.get("Status").getAsString());
        assertEquals("approver1", pm.get("Soft_Audit_Done_By").getAsString());

        // Reopening without a new sync shows the done tab as the app keeps it after the submit.
        screen = reopen(form, Constants.Keys.PM_APP_PP_FRAGMENT_SOFT);
        TabLayout done = screen.findViewById(R.id.tab_layout1);
        assertEquals("SOFT AUDIT DONE (1)", done.getTabAt(1).getText().toString());
        done.getTabAt(1).select();
        String shown = texts(tap(screen, R.id.tvWorkflowName, "PM Soft Audit").findViewById(R.id.linearLayout));
        // The done view shows the PM's answers, the audit section and the audit's answer together.
        assertTrue(shown, shown.contains("Shelter : OK") && shown.contains("Soft Audit Section") && shown.contains("PM data complete : OK"));
    }

    @Test
    public void physicalAuditOpensOnlyNearTheSite() throws Exception {
        IntermediateActivity screen = open("approver1", R.id.tv_PM_ApprovePHYSICAL);
        search(screen, "PMS-900");
        row(screen, R.id.tvWorkflowName, "PMS-900").performClick();
        // PMS-900 lies outside the base site area around the fix, so the form does not open.
        assertEquals("Physical Audit cannot be done outside the Base Site area", ShadowToast.getTextOfLatestToast());

        // A lower-case search still finds PMS-102, so the search ignores case, and the list
        // narrows to that one site.
        search(screen, "pms-102");
        assertEquals("SITES (1)", ((TabLayout) screen.findViewById(R.id.tab_layout1)).getTabAt(0).getText().toString());
        IntermediateActivity form = tap(screen, R.id.tvWorkflowName, "PMS-102");
        choose(form, "Site matches PM", "OK");
        submit(form);

        assertEquals("Physical audit submitted successfully", alertMessage());
        // The physical audit's answers are stored in Physical_Data of the same PM.
        assertTrue(portal.store.find("pm_submissions", "PM_Sr_No", "1").get("Physical_Data").getAsString().contains("Site matches PM"));
    }

    @Test
    public void openPunchPointClosedOnItsSiteIsNoLongerOpen() throws Exception {
        // The fix is set before sign-in so the screen lists only sites near it.
        setFix(12.9716, 77.5946);
        HomeActivity home = signIn("field1", "field1pass");
        Intent intent = new Intent(home, IntermediateActivity.class);
        intent.putExtra(Constants.Keys.FRAGMENT_NAME, Constants.Keys.PM_OPENPP_FRAGMENT);
        intent.putExtra(Constants.Keys.ACTIVITY_TITLE, "PM Open Punchpoints");
        // The open punch point screen is built straight from an intent naming its fragment and
        // title.
        IntermediateActivity screen = Robolectric.buildActivity(IntermediateActivity.class, intent).setup().get();
        settle(screen);
        assertEquals("SITES (1)", ((TabLayout) screen.findViewById(R.id.tab_layout1)).getTabAt(0).getText().toString());

        IntermediateActivity form = tap(screen, R.id.tv_bSite_ID, "PMS-103");
        choose(form, "Battery Bank", "OK");
        submit(form);

        assertEquals("Punch points submitted successfully", alertMessage());
        // Closing every open point of base site 9403 removes its row from pm_open_pp.
        assertNull(portal.store.find("pm_open_pp", "BaseSite_Id", "9403"));
    }

    @Test
    public void viewPmShowsTheSitesPmOrSaysNoneWasDone() throws Exception {
        IntermediateActivity screen = open("field1", R.id.tv_SearchPM);
        assertEquals("[PMS-101, PMS-102, PMS-103]", PmTest.texts(screen, R.id.tv_bSite_ID).toString());
        row(screen, R.id.tv_bSite_ID, "PMS-101").performClick();
        // Lets the portal's answer for PMS-101 arrive, which here is a refusal toast.
        settle(screen);
        assertEquals("PM not done", ShadowToast.getTextOfLatestToast());

        String shown = texts(tap(screen, R.id.tv_bSite_ID, "PMS-102").findViewById(R.id.linearLayout));
        // A site with a PM opens its view, showing who saved it and its answers.
        assertTrue(shown, shown.contains("Saved By : field1") && shown.contains("Shelter : OK"));
    }

    @Test
    public void viewPmLeavesOutASiteWithoutCoordinatesAndKeepsItsListWhenNoAnswerComes() throws Exception {
        // The replaced answer holds a copy of 9401 with a blank latitude next to 9402; deepCopy
        // keeps the store's own 9401 row unchanged.
        portal.route("/WS_PM_BSite/api/BaseSite/GetViewPM", request -> {
            JsonObject unplaced = portal.store.find("pm_base_sites", "BaseSite_Id", "9401").deepCopy();
            unplaced.addProperty("SiteLatitude", "");
            return Portal.list("List_BaseSite", Arrays.asList(unplaced, portal.store.find("pm_base_sites", "BaseSite_Id", "9402")));
        });
        try {
            IntermediateActivity screen = open("field1", R.id.tv_SearchPM);
            // The site without coordinates is left out, so only PMS-102 is listed.
            assertEquals("[PMS-102]", PmTest.texts(screen, R.id.tv_bSite_ID).toString());
            // With the portal stopped, the Sync request cannot be answered.
            portal.stop();
            screen.findViewById(R.id.tv_Sync).performClick();
            settle(screen);
            assertEquals("Unable to load base sites", ShadowToast.getTextOfLatestToast());
            // The failed sync leaves the earlier list on screen.
            assertEquals("[PMS-102]", PmTest.texts(screen, R.id.tv_bSite_ID).toString());
        } finally {
            // Stopping and starting again in finally means later tests find the portal running
            // even when an assertion above failed.
            stopPortal();
            startPortal();
        }
    }

    private static void search(IntermediateActivity screen, String site) throws Exception {
        ((TextView) screen.findViewById(R.id.editText_Search)).setText(site);
        screen.findViewById(R.id.tv_Search).performClick();
        settle(screen);
    }
}
