/*
 * Exercises the GIS survey flow. A surveyor near three seeded sites opens, drafts and submits site
 * forms, an approver approves or rejects them, and the surveyor sees the result in the SENT tab; a
 * refused site sync and the View GIS no-change visit are covered too. Each screen is an
 * IntermediateActivity built by open from a fragment name, title and optional key, and screens it
 * starts are taken with next. Rows are found by text through position and row, and views by exact
 * text through find. The camera, image editor and signature pad are answered by capture and sign
 * with small PNG files, and results are checked both on screen and in the portal's store.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import portal.Portal;

public class GisTest extends AppTest {

    /** Near the seeded sites GISB001, GISB002 and GISB003; GISB900 is far away. */
    static final double LAT = 12.9720, LNG = 77.5950;

    @Test
    public void surveyorSavesADraftOfANearSiteSendsItFromTheDraftTabAndSeesItPending() throws Exception {
        IntermediateActivity gis = nearSites();
        RecyclerView sites = gis.findViewById(R.id.recyclerView_requested);
        // Three sites are listed because the fix at LAT, LNG is near GISB001 to GISB003 and not
        // near GISB900.
        assertEquals("SITES (3)", tab(gis, 0));

        // The form of GISB001 must show its Sector 2 block and that sector's site id.
        IntermediateActivity form = openForm(gis, sites, position(sites, R.id.tv_bSite_ID, "GISB001"));
        List<String> texts = texts(form.getWindow().getDecorView());
        assertTrue(texts.contains("Sector 2"));
        assertTrue(texts.contains("GISB001_S2"));

        // Backing out of a form asks whether to save; tv_yes saves it as a draft, which the toast
        // confirms.
        form.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());
        // A second site's form opened afterwards carries its own sector id.
        IntermediateActivity other = openForm(gis, sites, position(sites, R.id.tv_bSite_ID, "GISB002"));
        assertTrue(texts(other.getWindow().getDecorView()).contains("GISB002_S1"));

        ((TabLayout) gis.findViewById(R.id.tab_layout1)).getTabAt(1).select();
        // Idling the main looper runs any work the tab switch posted; the DRAFT tab reuses the
        // recyclerView_requested id, so the view is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView drafts = gis.findViewById(R.id.recyclerView_requested);
        assertEquals("GISB001", text(row(drafts, 0), R.id.tvWorkflowName));
        // Tapping the draft's name opens the saved form again with the value seen before the back
        // press.
        row(drafts, 0).findViewById(R.id.tvWorkflowName).performClick();
        assertTrue(texts(next(gis, IntermediateActivity.class).getWindow().getDecorView()).contains("GISB001_S2"));
        ((CheckBox) row(drafts, 0).findViewById(R.id.checkBox)).setChecked(true);
        // Ticking the row's checkbox selects the draft for the batch submit that btn_submit starts
        // once the prompt is confirmed.
        gis.findViewById(R.id.btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "SENT (1)".equals(tab(gis, 2)));
        // The stored survey is looked up by its BaseSite_Id value 9501 rather than by the GISB001
        // label shown on screen.
        JsonObject survey = portal.store.find("gis_surveys", "BaseSite_Id", "9501");
        assertEquals("Pending", survey.get("Status").getAsString());
        assertTrue(survey.get("Form_Data").getAsString().contains("GISB001_S1"));

        ((TabLayout) gis.findViewById(R.id.tab_layout1)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sent = gis.findViewById(R.id.draft_rv);
        // The SENT list may still be unset or empty right after the tab switch, so the wait checks
        // the adapter, the count of 1 and the Pending status together.
        waitFor(() -> sent.getAdapter() != null && sent.getAdapter().getItemCount() == 1
                && "Pending".equals(text(row(sent, 0), R.id.tvCurrentStatus)));
        row(sent, 0).performClick();
        // All texts are joined and passed as the assertion message, so a failure prints what the
        // detail screen showed.
        String shown = String.join("\n", texts(next(gis, IntermediateActivity.class).getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Site ID : GISB001") && shown.contains("CTL Signum : gisctl1")
                && shown.contains("Airtel Master Site Id (AMSI) (Sector 2) : GISB001_S2"));
    }

    @Test
    public void aRefusedSiteSyncKeepsTheStoredSites() throws Exception {
        IntermediateActivity gis = nearSites();
        // A reply built with false plus an error text replaces the site sync route, so the sync is
        // refused with Sites unavailable.
        JsonObject refusal = Portal.reply(false, "");
        refusal.addProperty("StrError", "Sites unavailable");
        portal.route("/WS_GIS/api/User/GetAllBaseSite_WO_MAST", request -> refusal);
        try {
            View sync = gis.findViewById(R.id.tv_Sync);
            sync.performClick();
            // The sync view being enabled again marks the end of the request; the toast then shows
            // the StrError text, and the SITE tab keeps its three sites.
            waitFor(sync::isEnabled);
            assertEquals("Sites unavailable", ShadowToast.getTextOfLatestToast());
            assertEquals("SITES (3)", tab(gis, 0));
        } finally {
            // The portal is restarted in finally, so the restart happens even when an assertion
            // above fails.
            stopPortal();
            startPortal();
        }
    }

    @Test
    public void approverApprovesASubmittedSurveyAndTheSurveyorSeesItApproved() throws Exception {
        submitSurvey("GISB002");
        IntermediateActivity view = review("GISB002");
        List<String> texts = texts(view.getWindow().getDecorView());
        assertTrue(texts.contains("BaseSite ID : GISB002"));
        assertTrue(texts.contains("Airtel Master Site Id (AMSI) (Sector 1) : GISB002_S1"));
        assertTrue(texts.contains("Azimuth (In Deg) (Sector 1 - Antenna 1) : 90"));
        // Approve checks its inputs in order: remarks first, then the signature, each answered
        // with its own toast and no approval.
        view.findViewById(R.id.btnApprove).performClick();
        assertEquals("Please enter your remark", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.et_remarks)).setText("Sectors match the site");
        view.findViewById(R.id.btnApprove).performClick();
        assertEquals("Please provide signature", ShadowToast.getTextOfLatestToast());
        sign(view);
        view.findViewById(R.id.btnApprove).performClick();
        waitFor(view::isFinishing);
        // Approval is confirmed in the store by status and by the approver's signum, with the
        // record found by BaseSite_Id 9502.
        JsonObject survey = portal.store.find("gis_surveys", "BaseSite_Id", "9502");
        assertEquals("Approved", survey.get("Status").getAsString());
        assertEquals("gisapprover1", survey.get("Approver_ID").getAsString());

        // The surveyor's SENT row for the site must reach Approved, and its work-order column
        // shows GIS.
        View row = sent("GISB002", "Approved");
        assertEquals("GIS", text(row, R.id.tvWoNumber));
    }

    @Test
    public void aRejectedSurveyReopensForEditingAndIsSentAgain() throws Exception {
        submitSurvey("GISB003");
        IntermediateActivity view = review("GISB003");
        ((EditText) view.findViewById(R.id.et_remarks)).setText("Sector 1 azimuth is wrong");
        sign(view);
        // Reject asks for confirmation through an alert, and its positive button carries out the
        // rejection.
        view.findViewById(R.id.btnReject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(view::isFinishing);
        assertEquals("Rejected", portal.store.find("gis_surveys", "BaseSite_Id", "9504").get("Status").getAsString());

        View row = sent("GISB003", "Rejected");
        // Tapping a rejected SENT row reopens the form with the survey's values, and submit goes
        // through the same confirm and success dialogs as a first send.
        row.performClick();
        IntermediateActivity form = next((Activity) row.getContext(), IntermediateActivity.class);
        assertTrue(texts(form.getWindow().getDecorView()).contains("GISB003_S1"));
        submit(form);
        // Resubmitting adds a second record for the site rather than changing the first, and the
        // newer one, at index 1, is Pending.
        List<JsonObject> surveys = portal.store.where("gis_surveys", "BaseSite_Id", "9504");
        assertEquals(2, surveys.size());
        assertEquals("Pending", surveys.get(1).get("Status").getAsString());
    }

    @Test
    public void validatingASurveyReportsTheLastAntennaWithoutATechnology() throws Exception {
        // Validating a freshly opened form with no technology chosen reports the missing antenna
        // in an alert message.
        button(surveyForm("GISB002"), "Validate GIS Data").performClick();
        assertEquals("Please select technology (Sector 1 - Antenna 1)",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void viewGisFindsASiteAndRecordsNoChangeWithBothScreenshots() throws Exception {
        signIn("gisuser1", "gisuser1pass");
        setFix(LAT, LNG);
        // View GIS opens without a key; the search text b001 is a lowercase part of GISB001 and
        // must match exactly one site.
        IntermediateActivity search = open(Constants.Keys.GIS_SEARCH_FRAGMENT, "View GIS", null);
        ((EditText) search.findViewById(R.id.editText_Search)).setText("b001");
        search.findViewById(R.id.tv_Search).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerView_requested);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        IntermediateActivity view = next(search, IntermediateActivity.class);
        List<String> texts = texts(view.getWindow().getDecorView());
        assertTrue(texts.contains("Airtel Master Site Id (AMSI) (Sector 2) : GISB001_S2"));

        ((RadioButton) find(view.getWindow().getDecorView(), "No")).setChecked(true);
        // With No chosen, the no-change submit first demands the GNET screenshot, and both
        // captures must be in place before it finishes the screen.
        button(view, "Submit (No Change Required)").performClick();
        assertEquals("Please capture GNET Screenshot", ShadowToast.getTextOfLatestToast());
        capture(view, "*GNET Screenshot");
        capture(view, "*Ookla Screenshot");
        button(view, "Submit (No Change Required)").performClick();
        waitFor(view::isFinishing);
        assertEquals("No change recorded for GISB001", ShadowToast.getTextOfLatestToast());
        // The visit record counts both screenshots and holds the signed-in surveyor.
        JsonObject visit = portal.store.find("gis_no_change_visits", "BaseSite_Id", "GISB001");
        assertEquals(2, visit.get("Images").getAsInt());
        assertEquals("gisuser1", visit.get("Signum_ID").getAsString());
    }

    /** Answers the camera and the image editor for the screenshot named label, as those screens would. */
    static void capture(Activity view, String label) throws Exception {
        // The slot is the label's grandparent, and its second child's first child is tapped as the
        // capture control, so this depends on that layout nesting.
        ViewGroup slot = (ViewGroup) find(view.getWindow().getDecorView(), label).getParent().getParent();
        ((ViewGroup) slot.getChildAt(1)).getChildAt(0).performClick();
        // The editor request is read only after the camera result is delivered, with the shot's
        // path under temp_Img_Path.
        Intent camera = shadowOf(view).getNextStartedActivityForResult().intent;
        shadowOf(view).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("temp_Img_Path", image(view, "shot.png")));
        Intent editor = shadowOf(view).getNextStartedActivityForResult().intent;
        // The file named by the editor's image_path extra is written here, with its folders made
        // first, so the form finds an edited image when the editor returns OK.
        File edited = new File(editor.getStringExtra("image_path"));
        edited.getParentFile().mkdirs();
        write(edited);
        shadowOf(view).receiveResult(editor, Activity.RESULT_OK, new Intent());
    }

    /** The surveyor submits the form of a near site straight from the SITE tab. */
    static void submitSurvey(String site) throws Exception {
        submit(surveyForm(site));
    }

    /** The surveyor's GIS screen near the seeded sites, once its SITE tab lists the three. */
    static IntermediateActivity nearSites() throws Exception {
        signIn("gisuser1", "gisuser1pass");
        setFix(LAT, LNG);
        IntermediateActivity gis = open(Constants.Keys.GIS_FRAGMENT, "GIS Form", null);
        RecyclerView sites = gis.findViewById(R.id.recyclerView_requested);
        waitFor(() -> sites.getAdapter().getItemCount() == 3);
        return gis;
    }

    /** The surveyor opens the form of a near site from the SITE tab. */
    static IntermediateActivity surveyForm(String site) throws Exception {
        IntermediateActivity gis = nearSites();
        RecyclerView sites = gis.findViewById(R.id.recyclerView_requested);
        return openForm(gis, sites, position(sites, R.id.tv_bSite_ID, site));
    }

    static void submit(IntermediateActivity form) throws Exception {
        // Submit is confirmed through the dialog's tv_yes, then the wait holds until an alert with
        // the success text is the latest one, since there may be no alert yet.
        button(form, "SUBMIT").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "GIS data submitted successfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The form is expected to finish only after the success alert's positive button is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
    }

    /** The approver opens the pending survey of the site. */
    static IntermediateActivity review(String site) throws Exception {
        signIn("gisapprover1", "gisapprover1pass");
        IntermediateActivity approve = open(Constants.Keys.GIS_APP_FRAGMENT, "Approve GIS", null);
        RecyclerView pending = approve.findViewById(R.id.recyclerView_requested);
        waitFor(() -> pending.getAdapter().getItemCount() > 0);
        // The PENDING tab label must carry the same count as its list.
        assertEquals("PENDING (" + pending.getAdapter().getItemCount() + ")", tab(approve, 0));
        row(pending, position(pending, R.id.tvWorkflowName, site)).performClick();
        return next(approve, IntermediateActivity.class);
    }

    /** Answers the signature pad with an image, as that screen would. */
    static void sign(Activity view) throws Exception {
        // The signature result returns status done and the path of a fresh PNG under FilePath.
        view.findViewById(R.id.iv_signature).performClick();
        Intent signing = shadowOf(view).getNextStartedActivityForResult().intent;
        shadowOf(view).receiveResult(signing, Activity.RESULT_OK, new Intent()
                .putExtra("status", "done").putExtra("FilePath", image(view, "sign.png")));
    }

    /** The surveyor's SENT tab, opened as the STATUS_GIS push does, once the site shows the status. */
    static View sent(String site, String status) throws Exception {
        signIn("gisuser1", "gisuser1pass");
        // The STATUS_GIS key opens the GIS screen on the list whose view id is draft_rv.
        IntermediateActivity gis = open(Constants.Keys.GIS_FRAGMENT, "GIS Form", "STATUS_GIS");
        RecyclerView sent = gis.findViewById(R.id.draft_rv);
        // The wait covers a list not yet set, an empty list, or a list still showing another
        // status for the site.
        waitFor(() -> sent.getAdapter() != null && sent.getAdapter().getItemCount() > 0
                && status.equals(text(row(sent, position(sent, R.id.tvWorkflowName, site)), R.id.tvCurrentStatus)));
        return row(sent, position(sent, R.id.tvWorkflowName, site));
    }

    static int position(RecyclerView list, int id, String label) {
        // A linear scan over the rows where the first row whose text matches wins; no match fails
        // with an AssertionError naming the label.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), id).equals(label)) {
                return i;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    static IntermediateActivity open(String fragment, String title, String key) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Keys.FRAGMENT_NAME, fragment);
        bundle.putString(Constants.Keys.ACTIVITY_TITLE, title);
        if (key != null) {
            // The key is added only when given; null leaves it out of the bundle entirely.
            bundle.putString(Constants.Keys.KEY, key);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntermediateActivity.class).putExtras(bundle);
        // setup() takes the activity through create, start and resume; the looper is then idled so
        // work posted during startup runs before the caller reads views.
        IntermediateActivity activity = Robolectric.buildActivity(IntermediateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a site of the SITE tab and returns the GIS form that its master data opens. */
    static IntermediateActivity openForm(IntermediateActivity gis, RecyclerView sites, int position) throws Exception {
        row(sites, position).performClick();
        // The row tap may start the form only after the site's data comes back, so the wait peeks
        // for a started activity before next takes it.
        waitFor(() -> shadowOf(gis).peekNextStartedActivity() != null);
        return next(gis, IntermediateActivity.class);
    }

    static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind its view
        // holders; a position that doesn't fit in that height has no holder, and the itemView call
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String tab(Activity activity, int position) {
        return ((TabLayout) activity.findViewById(R.id.tab_layout1)).getTabAt(position).getText().toString();
    }

    static Button button(Activity activity, String label) {
        // The cast fails if the first view with this text is not a Button.
        return (Button) find(activity.getWindow().getDecorView(), label);
    }

    /** The first view showing exactly this text. */
    static TextView find(View root, String label) {
        // The search is depth-first, parents before children, comparing the full text exactly; it
        // returns null when no view matches, so callers that click the result fail there.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            // Every TextView adds its trimmed text, empty ones included, so contains checks need
            // the exact trimmed string, such as Sector 2.
            texts.add(((TextView) root).getText().toString().trim());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A small image file in the app's files, as a camera or the signature pad leaves one. */
    static String image(Activity activity, String name) throws Exception {
        // The image is written to the app's external files folder and returned as a path, the form
        // the camera and signature results carry.
        File file = new File(activity.getExternalFilesDir(null), name);
        write(file);
        return file.getPath();
    }

    static void write(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // A 4 by 4 ARGB bitmap is encoded as PNG, and the quality 100 has no effect on PNG, which
        // is lossless.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
