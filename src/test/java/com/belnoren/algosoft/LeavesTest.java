/*
 * Covers the leave screens: applying with its balance and overview, the refusals the apply form
 * gives, approving and rejecting, the overview opened from a push, messages and password change.
 * Tests sign in, open a drawer entry into an IntermediateActivity, and drive date pickers and text
 * fields through pick and fill. They then check the latest toast and the "leaves" and
 * "leave_quotas" tables of portal.store. Rows read through shown are fields joined by "|", each
 * followed by "|". Every date is in 2099, so no range is ever in the past.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.activity.LoginActivity;
import com.belnoren.algosoft.activity.MainActivity;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LeavesTest extends ScreenTest {

    @Test
    public void appliesForLeaveOverARejectedRequestAndForMaternityLeaveAndOpensBalanceAndOverview() throws Exception {
        HomeActivity home = signIn("field1", "field1pass");
        IntermediateActivity screen = drawer(home, R.id.tv_apply_leave);
        // Balance and overview each open a further IntermediateActivity from the apply screen.
        click(screen, R.id.leave_balace_button);
        Activity balance = next(screen, IntermediateActivity.class);
        assertEquals("5", ((TextView) balance.findViewById(R.id.tv_remaining_leave_casual)).getText().toString());
        click(screen, R.id.laeave_overview_button);
        // The 1–2 August request is Rejected; applying for 1 August below still succeeds, so
        // rejected requests do not block a range.
        assertTrue(shown(next(screen, IntermediateActivity.class)).contains("2099-08-01|2099-08-02|Rejected|"));

        // A From and To date of the same day count as one day, as the No_Of_Days of 1 asserted
        // below shows.
        fill(screen, 2099, 8, 1, 2099, 8, 1, "approver1");
        assertEquals("Your Leave Request has been Sent Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JsonObject posted = portal.store.find("leaves", "User_Remarks", "Wedding");
        // The four fields are joined into one string so that a single failure shows all of them.
        assertEquals("2099-08-01 approver1 Pending 1", posted.get("Start_Date").getAsString() + " "
                + posted.get("Approver_Signum").getAsString() + " " + posted.get("Status").getAsString()
                + " " + posted.get("No_Of_Days").getAsInt());

        // Maternity leave is checked against its own quota.
        IntermediateActivity maternity = drawer(home, R.id.tv_apply_leave);
        ((Spinner) maternity.findViewById(R.id.sp_type_of_leave)).setSelection(2);
        // Runs the spinner's selection callback before dates are picked; index 2 is the type the
        // store records as "MAT Leave".
        shadowOf(Looper.getMainLooper()).idle();
        // 1 to 30 September counted inclusively gives 30 days. That is far over the casual balance
        // of 5, yet the request is accepted because maternity leave uses its own quota.
        fill(maternity, 2099, 9, 1, 2099, 9, 30, "approver1");
        // fill sets the same "Wedding" note every time, so this request is found by its type
        // rather than its note.
        assertEquals("30", portal.store.find("leaves", "Leave_Type", "MAT Leave").get("No_Of_Days").getAsString());
    }

    @Test
    public void applyScreenRefusesEmptyFieldsExcessDaysOverlapSelfApprovalAndBackwardsRange() throws Exception {
        IntermediateActivity screen = drawer(signIn("field1", "field1pass"), R.id.tv_apply_leave);
        // The row count before the attempts lets the last assert prove none of them was posted.
        int before = portal.store.where("leaves", "Signum_ID", "field1").size();
        click(screen, R.id.btn_submit_application);
        // With nothing entered, the From date is the first field checked.
        assertEquals("Select From Date", ShadowToast.getTextOfLatestToast());
        // One day inside the pending request of 28 June to 2 July.
        fill(screen, 2099, 6, 30, 2099, 6, 30, "approver1");
        assertEquals("The selected Date are overlapping with another request. Please Try again with different Date.", ShadowToast.getTextOfLatestToast());
        // 10 to 20 July is 11 days counted inclusively, more than the quota allows.
        fill(screen, 2099, 7, 10, 2099, 7, 20, "approver1");
        assertEquals("You have no quota for apply this leave", ShadowToast.getTextOfLatestToast());
        // The user's own id in capitals is still refused, so the self-approval check ignores case.
        fill(screen, 2099, 7, 10, 2099, 7, 11, "FIELD1");
        assertEquals("You have entered wrong Approver Signum", ShadowToast.getTextOfLatestToast());
        // A To date before the From date clears the day count, so the backwards range is not sent.
        pick(screen, R.id.tv_to_date, 2099, 7, 5);
        ((EditText) screen.findViewById(R.id.et_approver_signum)).setText("approver1");
        click(screen, R.id.btn_submit_application);
        // The day count was cleared by the backwards To date, so the submit is refused even though
        // the other fields are valid.
        assertEquals("Select Valid Dates", ShadowToast.getTextOfLatestToast());
        assertEquals(before, portal.store.where("leaves", "Signum_ID", "field1").size());
    }

    @Test
    public void approverApprovesOneRequestAndRejectsAnother() throws Exception {
        IntermediateActivity screen = drawer(signIn("approver1", "approver1pass"), R.id.tv_approve_leaves);
        decide(screen, "Medical check-up", R.id.btn_approve);
        decide(screen, "Personal work", R.id.btn_reject);
        // Sr_No 9102 and 9103 are the requests with those notes.
        assertEquals("Approved", portal.store.find("leaves", "Sr_No", "9102").get("Status").getAsString());
        assertEquals("Rejected", portal.store.find("leaves", "Sr_No", "9103").get("Status").getAsString());
        JsonObject quota = portal.store.where("leave_quotas", "Signum_ID", "leaveuser1").get(0);
        // JsonElement.toString prints numbers bare and strings quoted, so "3 0 1" also requires
        // the three counters to be stored as numbers.
        assertEquals("3 0 1", quota.get("Used_Leave") + " " + quota.get("Requested") + " " + quota.get("Rejected"));

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Tab 1 lists approved requests and tab 2 rejected ones.
        tabs.getTabAt(1).select();
        assertTrue(shown(screen).contains("Ravi Kumar|leaveuser1|2Days|"));
        tabs.getTabAt(2).select();
        String rejected = shown(screen);
        assertTrue(rejected.contains("Ravi Kumar|leaveuser1|1Day|"));
        // The approved request must not also appear among the rejected.
        assertFalse(rejected.contains("Medical check-up"));
    }

    @Test
    public void approvalAfterARejectThatFailedIsStoredAsAnApproval() throws Exception {
        IntermediateActivity screen = drawer(signIn("approver1", "approver1pass"), R.id.tv_approve_leaves);
        IntermediateActivity detail = open(screen, "Conference travel");
        String url = System.getProperty("portal.url");
        // Nothing listens on port 1 of the loopback address, so the reject request fails to
        // connect.
        System.setProperty("portal.url", "http://127.0.0.1:1");
        click(detail, R.id.btn_reject);
        // The address is restored before the approve so that request reaches the portal.
        System.setProperty("portal.url", url);
        // A failed reject leaves the detail screen open, which is what lets the approver try
        // again.
        assertFalse(detail.isFinishing());
        click(detail, R.id.btn_approve);
        assertEquals("You have approved leave successfully", ShadowToast.getTextOfLatestToast());
        // The failed reject left no trace; the store holds only the approval.
        assertEquals("Approved", portal.store.find("leaves", "Sr_No", "9104").get("Status").getAsString());
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(shown(screen).contains("Ravi Kumar|leaveuser1|3Days|"));
    }

    @Test
    public void overviewFromAPushListsEachRequestWithItsStatus() throws Exception {
        signIn("field1", "field1pass");
        // The splash reads the key_1 extra; "LRJ1" takes the already signed-in user to the leave
        // overview.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_1", "LRJ1")).setup().get();
        String shown = shown(settle(next(main, IntermediateActivity.class)));
        assertTrue(shown.contains("2099-06-28|2099-07-02|Pending|"));
        // A rejected row also shows the approver's remark after its status.
        assertTrue(shown.contains("2099-08-01|2099-08-02|Rejected|Site audit that week|"));
    }

    @Test
    public void messagesListsTheUsersMessages() throws Exception {
        String shown = shown(drawer(signIn("field1", "field1pass"), R.id.tv_messages));
        assertTrue(shown.contains("2026-12-10 09:30|Safety audit at all rooftop sites this week|"));
        assertTrue(shown.contains("Submit pending timesheets by Friday"));
        // A message that is not field1's must not be listed.
        assertFalse(shown.contains("Quarterly review"));
    }

    @Test
    public void changedPasswordReplacesTheOldOneAtLogin() throws Exception {
        IntermediateActivity screen = drawer(signIn("leaveuser1", "leaveuser1pass"), R.id.tv_change_password);
        changePassword(screen, "wrongpass", "fresh9pass");
        // The wrong current password is refused, and the screen stays open for the second attempt.
        assertEquals("Current password is wrong", ShadowToast.getTextOfLatestToast());
        changePassword(screen, "leaveuser1pass", "fresh9pass");
        assertTrue(screen.isFinishing());

        // A fresh login screen is used so the old password is checked by the portal from scratch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_id)).setText("leaveuser1");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("leaveuser1pass");
        click(login, R.id.btn_login);
        assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast());
        // The old password no longer logs in.
        assertFalse(login.isFinishing());
        // The new password is accepted.
        signIn("leaveuser1", "fresh9pass");
    }

    private static void pick(Activity activity, int field, int year, int month, int day) {
        // Clicking a date field opens a DatePickerDialog, which is then the latest dialog.
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so pick(..., 2099, 7, 5) sets index 6, which is 5 July.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date-set callback the button posted before the next field is touched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the apply form with a range, an approver and a note, and submits it. */
    private static void fill(Activity screen, int y1, int m1, int d1, int y2, int m2, int d2, String approver) throws Exception {
        pick(screen, R.id.tv_from_date, y1, m1, d1);
        pick(screen, R.id.tv_to_date, y2, m2, d2);
        ((EditText) screen.findViewById(R.id.et_approver_signum)).setText(approver);
        ((EditText) screen.findViewById(R.id.et_note_for_approver)).setText("Wedding");
        // Submitting is the last step, so every refusal toast checked by the callers comes from
        // this click.
        click(screen, R.id.btn_submit_application);
    }

    /** Opens the requested leave that shows the note, and types the approver's remark. */
    private static IntermediateActivity open(IntermediateActivity screen, String note) throws Exception {
        // shown is called first and its text is discarded; only what it does to the screen is
        // needed before the rows are read.
        shown(screen);
        RecyclerView list = screen.findViewById(R.id.rv_requested_leaves);
        // Only rows attached to the RecyclerView are searched, and every row containing the note
        // is clicked, so the notes used must be distinct.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(note)) {
                list.getChildAt(i).performClick();
            }
        }
        IntermediateActivity detail = settle(next(screen, IntermediateActivity.class));
        ((EditText) detail.findViewById(R.id.et_approver_note)).setText("Noted");
        return detail;
    }

    private static void decide(IntermediateActivity screen, String note, int button) throws Exception {
        IntermediateActivity detail = open(screen, note);
        click(detail, button);
        // A decision the portal accepts closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    private static void changePassword(Activity screen, String current, String fresh) throws Exception {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(current);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(fresh);
        // One click submits both fields; the callers read the result from the toast or from
        // whether the screen finished.
        click(screen, R.id.btn_change_password);
    }
}
