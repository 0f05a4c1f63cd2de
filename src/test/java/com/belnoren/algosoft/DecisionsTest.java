/*
 * Drives one requester and one approver through three request kinds end to end. field1 submits a
 * two-way, a two-way DB and an L1L2 request. approver1 then rejects, completes and approves them
 * in that order, and field1 reads each outcome from its Sent tabs. Each approval row is picked by
 * the Saved_On value of the stored submission, so every request must be stored before the approver
 * signs in.
 */
package com.belnoren.algosoft;

import static com.belnoren.algosoft.ApprovalsTest.drawer;
import static com.belnoren.algosoft.ApprovalsTest.openRow;
import static com.belnoren.algosoft.ApprovalsTest.sign;
import static com.belnoren.algosoft.WorkflowFormsTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The requester's Sent tabs show the approver's decisions on two-way, two-way DB and L1L2 requests. */
public class DecisionsTest extends AppTest {

    @Test
    public void sentTabsShowTheApproversDecisions() throws Exception {
        signIn("field1", "field1pass");
        IntermediateActivity twoWay = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "3", "Site Access Request", "TWOWAY");
        type(twoWay, "*Approver Signum ID", "approver1");
        type(twoWay, "*Purpose of Visit", "Crane lift permit");
        submit(twoWay);
        waitForAlert("Form submitted successfully");
        IntermediateActivity audit = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT_TW_DB, "6", "PM Audit Request", "TWOWAY_DB");
        type(audit, "*Auditor Signum ID", "approver1");
        type(audit, "*Site ID", "NS-777");
        pickDate(audit, "*Date of PM");
        // Lets tasks queued on the main looper run before submitting, so the date pick has settled
        // in the form.
        shadowOf(Looper.getMainLooper()).idle();
        submit(audit);
        // Unlike the two-way request, success here is judged by a record appearing in the stored
        // submissions, keyed by service and the typed site id.
        waitFor(() -> submission("TWOWAY_DB", "NS-777") != null);
        Bundle extras = WorkflowRequestsTest.l1l2Extras();
        // These two keys are set on top of the L1L2 extras before the screen is opened.
        extras.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, 0);
        extras.putBoolean("Rejected_Form", false);
        IntermediateActivity l1l2 = open(extras);
        type(l1l2, "*Approver Signum ID", "approver1");
        type(l1l2, "*Material", "Fibre patch cords");
        type(l1l2, "*Quantity", "683");
        submit(l1l2);
        waitFor(() -> submission("L1L2", "Fibre patch cords") != null);

        // The approver signs in only after all three submissions are stored, since each row below
        // is picked by its Saved_On value.
        HomeActivity approver = signIn("approver1", "approver1pass");
        // Picks the two-way row by the Saved_On of the Crane lift permit submission and opens it
        // with its view button; remarks and a signature come before the reject click.
        IntermediateActivity request = openRow(drawer(approver, R.id.tv_approve_two_way), R.id.recyclerView_requested, savedOn("TWOWAY", "Crane lift permit"), R.id.btnView);
        ((EditText) request.findViewById(R.id.et_remarks)).setText("Gate pass expired");
        sign(request, "Two_Way_Sig");
        request.findViewById(R.id.btnReject).performClick();
        // Confirms the reject prompt; the screen finishing is then taken as the sign that the
        // decision went through.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(request::isFinishing);

        request = openRow(drawer(approver, R.id.tv_approve_two_way_db), R.id.recyclerView_requested, savedOn("TWOWAY_DB", "NS-777"), R.id.btnView);
        // Checks the first option of each of the four radio groups before the remarks and the
        // submit.
        for (int group : new int[]{R.id.rdg_Rad1, R.id.rdg_Rad2, R.id.rdg_Rad3, R.id.rdg_Rad4}) {
            ((RadioButton) ((RadioGroup) request.findViewById(group)).getChildAt(0)).setChecked(true);
        }
        ((EditText) request.findViewById(R.id.et_remarks)).setText("Pictures complete");
        request.findViewById(R.id.btnSubmit).performClick();
        waitFor(request::isFinishing);

        // The L1L2 row is opened with 0 where the other two rows pass a button id.
        request = openRow(drawer(approver, R.id.tv_approve_l1s), R.id.recyclerView_requested, savedOn("L1L2", "Fibre patch cords"), 0);
        ((EditText) request.findViewById(R.id.et_remarks)).setText("Cords received");
        sign(request, "L1L2_Sig");
        request.findViewById(R.id.btnApprove).performClick();
        waitFor(request::isFinishing);

        // Back as the requester, tabs 2, 5 and 4 of the Sent list are expected to show Rejected,
        // Audit Done and Approved for the two-way, two-way DB and L1L2 requests.
        signIn("field1", "field1pass");
        sentStatus(2, "Rejected");
        sentStatus(5, "Audit Done");
        sentStatus(4, "Approved");
    }

    /**
     * Reads Saved_On from the submission stored for this service and typed value; if none is
     * stored, the call on null throws and fails the test.
     */
    private static String savedOn(String service, String typed) {
        return submission(service, typed).get("Saved_On").getAsString();
    }

    /** Waits for the only row of the Sent Items tab to show the status that the status call answers. */
    private static void sentStatus(int tab, String status) throws Exception {
        // The status check is handed to waitFor rather than asserted once, as the list can fill
        // after the screen opens.
        IntermediateActivity sent = openList(Constants.Keys.SENT_ITEM_FRAGMENT, tab);
        waitFor(() -> ((TextView) row(sent, R.id.draft_rv, 0).findViewById(R.id.tvCurrentStatus)).getText().toString().equals(status));
    }
}
