/*
 * Tests for the partial, L1L2 and two-way DB request forms, built from WorkflowFormsTest's static
 * helpers. Each test opens the form with the fragment name and extras Home would pass, fills and
 * submits it, and then checks the row in the portal's submissions table. Some tests also check the
 * Draft or Sent tab for that type. Tabs 3, 4 and 5 hold the partial, L1L2 and two-way DB items.
 * Status changes are made by editing the stored row, which the Sent list then reads back.
 */
package com.belnoren.algosoft;

import static com.belnoren.algosoft.WorkflowFormsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Partial, L1L2 and two-way DB requests, and the status of sent requests. */
public class WorkflowRequestsTest extends AppTest {

    /**
     * The whole window gets an exact 1080x1920 measure and layout pass, unlike row(), which lays
     * out only one list. The ticket row and the fields can then be found and clicked.
     */
    static void layOut(IntermediateActivity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The Fault Handover as Home opens it, on the partner ticket of office1. */
    static IntermediateActivity partnerTicket() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PR);
        bundle.putString(Constants.Keys.ACTIVITY_TITLE, "Fault Handover");
        bundle.putString(Constants.Keys.WORKFLOW_ID, "4");
        bundle.putString(Constants.Keys.WORKFLOW_TYPE, "PARTIAL");
        bundle.putString(Constants.Keys.WORKFLOW_NAME, "Fault Handover");
        bundle.putString(Constants.Keys.WORKFLOW_UUID, "wf-4");
        // The form starts with partner id "0"; after the ticket is picked, the submission records
        // Partner_ID "1".
        bundle.putString(Constants.Keys.WORKFLOW_PARTIAL_PARTNER_ID, "0");
        bundle.putString(Constants.Keys.WORKFLOW_PARTNER_SAVED_ON, "");
        bundle.putString(Constants.Keys.WORKFLOW_PARTNER_SIGNUM_ID, "");
        bundle.putString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_ID, "");
        bundle.putString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_NAME, "");
        bundle.putBoolean("Draft_Form", false);
        IntermediateActivity activity = open(bundle);
        // The form builds its layout asynchronously, so this waits until main_layout has at least
        // one child before laying out and searching.
        waitFor(() -> ((android.view.ViewGroup) activity.findViewById(R.id.main_layout)).getChildCount() > 0);
        layOut(activity);
        text(activity, "New Form - First Part");
        ((View) text(activity, "Fault Handover\noffice1\n05-01-2026 10:15:00 AM").getParent()).performClick();
        return activity;
    }

    @Test
    public void aPartialSecondPartTakesUpAPartnerTicketThroughADraft() throws Exception {
        signIn("field1", "field1pass");
        IntermediateActivity form = partnerTicket();
        // Picking the ticket fills in the first part's Fault Summary.
        assertEquals("Rectifier fault at NS-001", ((EditText) field(form, "*Fault Summary")).getText().toString());
        type(form, "Resolution", "Rectifier replaced");
        form.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

        IntermediateActivity drafts = openList(Constants.Keys.DRAFT_FRAGMENT, 3);
        row(drafts, R.id.draft_rv, 0).performClick();
        IntermediateActivity resumed = next(drafts, IntermediateActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(resumed);
        text(resumed, "Partner Ticket");
        text(resumed, "Fault Handover\noffice1\n05-01-2026 10:15:00 AM");
        // The draft must still carry the picked ticket, since the submission checks Partner_ID.
        submit(resumed);
        waitFor(() -> submission("PARTIAL", "Rectifier replaced") != null);
        assertEquals("1", submission("PARTIAL", "Rectifier replaced").get("Partner_ID").getAsString());
        waitForAlert("Form submitted successfully");

        IntermediateActivity sent = openList(Constants.Keys.SENT_ITEM_FRAGMENT, 3);
        row(sent, R.id.draft_rv, 0).performClick();
        IntermediateActivity shown = next(sent, IntermediateActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        text(shown, "Resolution : Rectifier replaced");
        // The Sent view prints the ticket as "name\nsignum (time)".
        text(shown, "Ticket Id : Fault Handover\noffice1 (05-01-2026 10:15:00 AM)");
    }

    /**
     * Both the first request and the resubmission start from these extras and add their own keys.
     */
    static Bundle l1l2Extras() {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_L1L2);
        bundle.putString(Constants.Keys.ACTIVITY_TITLE, "Material Request");
        bundle.putString(Constants.Keys.WORKFLOW_ID, "5");
        bundle.putString(Constants.Keys.WORKFLOW_TYPE, "L1L2");
        bundle.putString(Constants.Keys.WORKFLOW_NAME, "Material Request");
        bundle.putString(Constants.Keys.WORKFLOW_UUID, "wf-5");
        bundle.putBoolean("Draft_Form", false);
        return bundle;
    }

    @Test
    public void aRejectedL1L2RequestIsCorrectedAndResubmitted() throws Exception {
        signIn("field1", "field1pass");
        Bundle home = l1l2Extras();
        // A new request has serial number 0 and is not marked rejected.
        home.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, 0);
        home.putBoolean("Rejected_Form", false);
        IntermediateActivity request = open(home);
        type(request, "*Approver Signum ID", "approver1");
        type(request, "*Material", "Copper cable");
        type(request, "*Quantity", "40");
        submit(request);
        waitFor(() -> submission("L1L2", "Copper cable") != null);
        JsonObject row = submission("L1L2", "Copper cable");
        assertEquals("approver1", row.get("App_Signum_ID").getAsString());
        // L1L2 rows also carry the answers in FormDataStatus.
        assertTrue(row.get("FormDataStatus").getAsString().contains("\"Value\":\"40\""));

        // The approver rejects the quantity.
        row.addProperty("Status", "Rejected");
        IntermediateActivity sent = openList(Constants.Keys.SENT_ITEM_FRAGMENT, 4);
        waitFor(() -> ((TextView) row(sent, R.id.draft_rv, 0).findViewById(R.id.tvCurrentStatus)).getText().toString().equals("Rejected"));

        Bundle rejected = l1l2Extras();
        // The resubmission is tied to the stored request by its Workflow_Sr_No and App_ID. Each
        // field's status in the JSON labels the field, with APP shown as "Approved" and REJ as
        // "Rejected" next to it.
        rejected.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, row.get("Workflow_Sr_No").getAsInt());
        rejected.putString(Constants.Keys.APP_ID, row.get("App_ID").getAsString());
        rejected.putString(Constants.Keys.WORKFLOW_FORMFIELD_REJECTED_DATA_L1L2, "[{\"FormField_ID\":\"43\",\"FormField_Label\":\"Approver Signum ID\",\"Value\":\"approver1\",\"Status\":\"APP\"},"
                + "{\"FormField_ID\":\"44\",\"FormField_Label\":\"Material\",\"Value\":\"Copper cable\",\"Status\":\"APP\"},"
                + "{\"FormField_ID\":\"45\",\"FormField_Label\":\"Quantity\",\"Value\":\"40\",\"Status\":\"REJ\"}]");
        rejected.putBoolean("Sent_Form", false);
        rejected.putBoolean("Rejected_Form", true);
        IntermediateActivity resubmit = open(rejected);
        assertEquals("Rejected", ((TextView) after(text(resubmit, "*Quantity"), 0)).getText().toString());
        assertEquals("Approved", ((TextView) after(text(resubmit, "*Material"), 0)).getText().toString());
        type(resubmit, "*Quantity", "25");
        submit(resubmit);
        waitForAlert("Request resubmitted successfully");
        // The same stored row is updated in place: its status goes back to Pending and Form_Data
        // holds the corrected value.
        assertEquals("Pending", row.get("Status").getAsString());
        assertTrue(row.get("Form_Data").getAsString().contains("\"Value\":\"25\""));
    }

    @Test
    public void aTwoWayDbRequestSendsItsSiteCircleAndDateOfPm() throws Exception {
        signIn("field1", "field1pass");
        IntermediateActivity activity = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT_TW_DB, "6", "PM Audit Request", "TWOWAY_DB");
        type(activity, "*Auditor Signum ID", "approver1");
        type(activity, "*Site ID", "NS-001");
        // The date picker's default date is accepted. Idling then lets the chosen date reach the
        // field before submitting.
        pickDate(activity, "*Date of PM");
        shadowOf(Looper.getMainLooper()).idle();
        submit(activity);
        waitFor(() -> submission("TWOWAY_DB", "NS-001") != null);
        JsonObject row = submission("TWOWAY_DB", "NS-001");
        assertEquals("NS-001", row.get("Site_ID").getAsString());
        assertEquals("1", row.get("Circle").getAsString());
        // Date_Of_PM is only checked against the yyyy-MM-dd shape, because the picked date depends
        // on the day the test runs.
        assertTrue(row.get("Date_Of_PM").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("approver1", row.get("App_Signum_ID").getAsString());
        waitForAlert("Form submitted successfully");

        // The auditor approves it.
        row.addProperty("Status", "Approved");
        IntermediateActivity sent = openList(Constants.Keys.SENT_ITEM_FRAGMENT, 5);
        // On Sent tab 5, an Approved two-way DB request is labeled "Audit Done".
        waitFor(() -> ((TextView) row(sent, R.id.draft_rv, 0).findViewById(R.id.tvCurrentStatus)).getText().toString().equals("Audit Done"));
    }

    @Test
    public void aTwoWayDbDraftIsReopenedFromItsDraftList() throws Exception {
        signIn("field1", "field1pass");
        IntermediateActivity form = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT_TW_DB, "6", "PM Audit Request", "TWOWAY_DB");
        type(form, "*Auditor Signum ID", "approver1");
        type(form, "*Site ID", "NS-001");
        form.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

        IntermediateActivity drafts = openList(Constants.Keys.DRAFT_FRAGMENT, 5);
        row(drafts, R.id.draft_rv, 0).performClick();
        IntermediateActivity resumed = next(drafts, IntermediateActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Both typed fields come back when the draft is reopened from tab 5.
        assertEquals("approver1", ((EditText) field(resumed, "*Auditor Signum ID")).getText().toString());
        assertEquals("NS-001", ((EditText) field(resumed, "*Site ID")).getText().toString());
    }
}
