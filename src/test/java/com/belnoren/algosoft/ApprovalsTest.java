/*
 * Tests the approval screens end to end. Each test signs in, opens a drawer entry of Home and
 * decides a pending request through its detail screen. It then checks the toast, the row that the
 * in-process portal stored for that request's serial number, and the decided tab's count and
 * detail text after the list is opened again. The portal starts once per class, so its store keeps
 * earlier tests' decisions; each test therefore works on its own serial number, from 9201 to 9205.
 */
package com.belnoren.algosoft;

import static com.belnoren.algosoft.PmTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.CaptureSignatureActivity;
import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApprovalsTest extends AppTest {

    @Test
    public void approvesTwoWayRequestWithSignature() throws Exception {
        HomeActivity home = signIn("approver1", "approver1pass");
        IntermediateActivity screen = drawer(home, R.id.tv_approve_two_way);
        // A row is decided through View only; its own Approve and Reject are not shown.
        View pending = row(screen, R.id.recyclerView_requested, "14-12-2026 10:01:00 AM");
        assertEquals(View.GONE, pending.findViewById(R.id.btnApprove).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.btnReject).getVisibility());
        // Rows are found by the text they show, here the request's time. btnView starts the detail
        // screen as a new IntermediateActivity.
        IntermediateActivity request = openRow(screen, R.id.recyclerView_requested, "14-12-2026 10:01:00 AM", R.id.btnView);
        assertTrue(texts(request.findViewById(R.id.linearLayout)).contains("Purpose of Visit : Battery swap"));

        ((EditText) request.findViewById(R.id.et_remarks)).setText("Access granted");
        // The detail screen must start the signature pad with this field ID, or sign fails its
        // assertion.
        sign(request, "Two_Way_Sig");
        request.findViewById(R.id.btnApprove).performClick();
        // The screen finishes only after the portal has answered the approval.
        waitFor(request::isFinishing);

        assertEquals("Request approved successfully", ShadowToast.getTextOfLatestToast());
        JsonObject row = submission(9201);
        assertEquals("Approved", row.get("Status").getAsString());
        assertEquals("Access granted", row.get("Approver_Remarks").getAsString());
        // A positive byte count shows that the drawn signature was uploaded with the approval.
        assertTrue(row.get("Signature_Bytes").getAsInt() > 0);

        // The drawer is opened again so the tab counts are read afresh; tab 1 is Approved.
        IntermediateActivity again = drawer(home, R.id.tv_approve_two_way);
        TabLayout tabs = again.findViewById(R.id.tab_layout1);
        assertEquals("Approved (1)", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // The Approved tab's list has the ID rv_rejected.
        IntermediateActivity decided = openRow(again, R.id.rv_rejected, "Site Access Request", R.id.btnView);
        String shown = texts(decided.findViewById(R.id.linearLayout));
        assertTrue(shown, shown.contains("Approval Status : Approved") && shown.contains("Approver Remarks : Access granted"));
    }

    @Test
    public void twoWayRejectionNeedsRemarksSignatureAndConfirmation() throws Exception {
        HomeActivity home = signIn("approver1", "approver1pass");
        IntermediateActivity request = openRow(drawer(home, R.id.tv_approve_two_way), R.id.recyclerView_requested, "10:02:00 AM", R.id.btnView);
        request.findViewById(R.id.btnReject).performClick();
        // Validation runs in this order: the remark is checked before the signature, and both
        // before any confirmation dialog.
        assertEquals("Please enter your remark", ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.et_remarks)).setText("Wrong site");
        request.findViewById(R.id.btnReject).performClick();
        assertEquals("Please provide signature", ShadowToast.getTextOfLatestToast());

        sign(request, "Two_Way_Sig");
        request.findViewById(R.id.btnReject).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // NO must close every dialog and leave the stored status Pending, which shows that nothing
        // was sent.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("A dialog stays up after NO", dialog.isShowing());
        }
        assertEquals("Pending", submission(9202).get("Status").getAsString());

        // A second press raises a new confirmation, and YES sends the rejection.
        request.findViewById(R.id.btnReject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(request::isFinishing);
        assertEquals("Rejected", submission(9202).get("Status").getAsString());
        TabLayout tabs = drawer(home, R.id.tv_approve_two_way).findViewById(R.id.tab_layout1);
        // Tab 2 is Rejected.
        assertEquals("Rejected (1)", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void auditsTwoWayDbRequest() throws Exception {
        HomeActivity home = signIn("approver1", "approver1pass");
        IntermediateActivity request = openRow(drawer(home, R.id.tv_approve_two_way_db), R.id.recyclerView_requested, "10:03:00 AM", R.id.btnView);
        assertTrue(texts(request.findViewById(R.id.linearLayout)).contains("Site ID : ST-9203"));
        request.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no grade chosen stops with a toast that names the first group.
        assertEquals("Please choose Quality Of PM", ShadowToast.getTextOfLatestToast());

        int[] groups = {R.id.rdg_Rad1, R.id.rdg_Rad2, R.id.rdg_Rad3, R.id.rdg_Rad4};
        // For i = 0, 1 and 2 the first choice is checked, and for i = 3 the second. The stored row
        // then shows App_Rad1 Approved and App_Rad4 Rejected, while the overall status is still
        // Approved.
        for (int i = 0; i < groups.length; i++) {
            ((RadioButton) ((RadioGroup) request.findViewById(groups[i])).getChildAt(i < 3 ? 0 : 1)).setChecked(true);
        }
        ((EditText) request.findViewById(R.id.et_remarks)).setText("NPI pictures missing");
        request.findViewById(R.id.btnSubmit).performClick();
        waitFor(request::isFinishing);
        assertEquals("Audit done successfully", ShadowToast.getTextOfLatestToast());
        JsonObject row = submission(9203);
        assertEquals("Approved", row.get("Status").getAsString());
        assertEquals("Approved", row.get("App_Rad1").getAsString());
        assertEquals("Rejected", row.get("App_Rad4").getAsString());
        assertEquals("NPI pictures missing", row.get("Remarks").getAsString());

        IntermediateActivity again = drawer(home, R.id.tv_approve_two_way_db);
        TabLayout tabs = again.findViewById(R.id.tab_layout1);
        assertEquals("Audit Done (1)", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        String shown = texts(openRow(again, R.id.rv_rejected, "PM Audit Request", R.id.btnView).findViewById(R.id.linearLayout));
        assertTrue(shown, shown.contains("Quality Of Other NPI PIC's : Rejected") && shown.contains("Auditor Remarks : NPI pictures missing"));
    }

    @Test
    public void approvesL1L2RequestFieldByField() throws Exception {
        HomeActivity home = signIn("approver1", "approver1pass");
        // A button ID of 0 makes openRow tap the row itself, which is how an L1/L2 row opens.
        IntermediateActivity request = openRow(drawer(home, R.id.tv_approve_l1s), R.id.recyclerView_requested, "10:04:00 AM", 0);
        assertTrue(texts(request.findViewById(R.id.linearLayout)).contains("Quantity : 30"));
        ((EditText) request.findViewById(R.id.et_remarks)).setText("All fields fine");
        sign(request, "L1L2_Sig");
        request.findViewById(R.id.btnApprove).performClick();
        waitFor(request::isFinishing);

        JsonObject row = submission(9204);
        assertEquals("Approved", row.get("Status").getAsString());
        // Form_Data_Status holds each field's own decision, with APP marking an approved field.
        assertTrue(row.get("Form_Data_Status").getAsString().contains("\"Status\":\"APP\""));
        IntermediateActivity again = drawer(home, R.id.tv_approve_l1s);
        TabLayout tabs = again.findViewById(R.id.tab_layout1);
        assertEquals("Approved (1)", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        String shown = texts(openRow(again, R.id.rv_approved, "Material Request", R.id.btnView).findViewById(R.id.linearLayout));
        assertTrue(shown, shown.contains("Quantity (Approved) : 30") && shown.contains("Approval Status : Approved"));
    }

    @Test
    public void rejectedL1L2RequestGoesBackToRequester() throws Exception {
        HomeActivity home = signIn("approver1", "approver1pass");
        IntermediateActivity request = openRow(drawer(home, R.id.tv_approve_l1s), R.id.recyclerView_requested, "10:05:00 AM", 0);
        List<Spinner> spinners = spinners(request.findViewById(R.id.linearLayout));
        // The last spinner of the form is moved to its second entry; later the requester's
        // rejected data must show the Quantity field with status REJ.
        spinners.get(spinners.size() - 1).setSelection(1);
        // Lets the spinner's selection callback run before Reject is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) request.findViewById(R.id.et_remarks)).setText("Height not measured");
        request.findViewById(R.id.btnReject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(request::isFinishing);
        assertEquals("Rejected", submission(9205).get("Status").getAsString());

        // The requester signs in within the same test, against the same portal store, to see the
        // rejection.
        HomeActivity requester = signIn("field1", "field1pass");
        IntermediateActivity rejected = drawer(requester, R.id.tv_rejected_L1s);
        View row = row(rejected, R.id.rv_rejected, "Height not measured");
        String shown = texts(row);
        assertTrue(shown, shown.contains("Rejected by: approver1") && shown.contains("Rejection count: 1"));
        // Tapping the workflow name reopens the form for correction. The intent carries the L1/L2
        // fragment name, the serial number and the rejected field data.
        row.findViewById(R.id.tv_workflow_name).performClick();
        Intent form = shadowOf(rejected).getNextStartedActivity();
        assertEquals(Constants.Keys.DYNAMIC_FORM_FRAGMENT_L1L2, form.getStringExtra(Constants.Keys.FRAGMENT_NAME));
        assertEquals(9205, form.getIntExtra(Constants.Keys.WORKFLOW_SR_NO_DB, 0));
        String fields = form.getStringExtra(Constants.Keys.WORKFLOW_FORMFIELD_REJECTED_DATA_L1L2);
        assertTrue(fields, fields.contains("\"FormField_Label\":\"Quantity\",\"Value\":\"45\",\"Status\":\"REJ\""));
    }

    /** Opens a drawer entry of Home and returns the screen that it starts. */
    static IntermediateActivity drawer(HomeActivity home, int id) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        // The entries sit in the navigation header's view 0, not in its menu.
        navigation.getHeaderView(0).findViewById(id).performClick();
        return next(home, IntermediateActivity.class);
    }

    /** Waits for the list's row that shows the text, taps its button (or the row) and returns what it opens. */
    static IntermediateActivity openRow(Activity activity, int listId, String text, int buttonId) throws Exception {
        // Waits up to 30 seconds through waitFor until the row appears.
        View row = row(activity, listId, text);
        (buttonId == 0 ? row : row.findViewById(buttonId)).performClick();
        return next(activity, IntermediateActivity.class);
    }

    /** The list's row that shows the text, once it is there. */
    private static View row(Activity activity, int listId, String text) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView list = activity.findViewById(listId);
            if (list == null) {
                return false;
            }
            // Measuring and laying out on a 1080 by 4000 window makes the RecyclerView bind its
            // rows. Rows below 4000 pixels stay unbound, and their null holders are skipped.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // The list can exist before its adapter is set, so the adapter is checked on every
            // pass.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && texts(holder.itemView).contains(text)) {
                    row[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** Signs on the signature screen that the view starts, as a user would, and hands back its result. */
    static void sign(Activity activity, String fieldId) {
        activity.findViewById(R.id.iv_signature).performClick();
        // Tapping the signature image must start CaptureSignatureActivity for a result, with the
        // given Field_Id.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureSignatureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(fieldId, started.intent.getStringExtra("Field_Id"));
        CaptureSignatureActivity pad = Robolectric.buildActivity(CaptureSignatureActivity.class, started.intent).setup().get();
        View drawing = pad.findViewById(R.id.drawImageView);
        long now = SystemClock.uptimeMillis();
        // A down, move and up sequence draws one stroke from (20, 20) to (120, 80), so Save has a
        // signature to save.
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120, 80, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 80, 0));
        pad.findViewById(R.id.btn_save).performClick();
        assertTrue(pad.isFinishing());
        Intent result = shadowOf(pad).getResultIntent();
        assertEquals("done", result.getStringExtra("status"));
        // Hands the pad's result back as onActivityResult would, matched by the started intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(pad).getResultCode(), result);
        // Lets the screen process the returned signature before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject submission(int srNo) {
        // Looks up the submissions row whose Workflow_Sr_No equals the number as a string.
        return portal.store.find("submissions", "Workflow_Sr_No", "" + srNo);
    }

    /**
     * Collects the spinners depth-first in layout order, so the last entry is the form's last
     * spinner.
     */
    private static List<Spinner> spinners(View view) {
        List<Spinner> all = new ArrayList<>();
        if (view instanceof Spinner) {
            all.add((Spinner) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(spinners(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }
}
