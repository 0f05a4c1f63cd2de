package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.CaptureSignatureActivity;
import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.destinationtech.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ApprovalsTest extends AppTest {

    /** Picasso's provider, which the device installs from Picasso's own manifest. */
    @Before
    public void installPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void approvesTwoWayRequestWithSignature() throws Exception {
        HomeActivity home = signIn("approver1", "approver1pass");
        IntermediateActivity screen = drawer(home, R.id.tv_approve_two_way);
        IntermediateActivity request = openRow(screen, R.id.recyclerView_requested, "14-12-2026 10:01:00 AM", R.id.btnView);
        assertTrue(texts(request.findViewById(R.id.linearLayout)).contains("Site ID : ST-9201"));

        ((EditText) request.findViewById(R.id.et_remarks)).setText("Access granted");
        sign(request, "Two_Way_Sig");
        request.findViewById(R.id.btnApprove).performClick();
        waitFor(request::isFinishing);

        assertEquals("Request approved successfully", ShadowToast.getTextOfLatestToast());
        JsonObject row = submission(9201);
        assertEquals("Approved", row.get("Status").getAsString());
        assertEquals("Access granted", row.get("Approver_Remarks").getAsString());
        assertTrue(row.get("Signature_Bytes").getAsInt() > 0);

        IntermediateActivity again = drawer(home, R.id.tv_approve_two_way);
        TabLayout tabs = again.findViewById(R.id.tab_layout1);
        assertEquals("Approved (1)", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        IntermediateActivity decided = openRow(again, R.id.rv_rejected, "Site Access Request", R.id.btnView);
        String shown = texts(decided.findViewById(R.id.linearLayout));
        assertTrue(shown, shown.contains("Approval Status : Approved") && shown.contains("Approver Remarks : Access granted"));
    }

    /** Opens a drawer entry of Home and returns the screen that it starts. */
    private static IntermediateActivity drawer(HomeActivity home, int id) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        navigation.getHeaderView(0).findViewById(id).performClick();
        return next(home, IntermediateActivity.class);
    }

    /** Waits for the list's row that shows the text, taps its button and returns what it opens. */
    private static IntermediateActivity openRow(Activity activity, int listId, String text, int buttonId) throws Exception {
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView list = activity.findViewById(listId);
            if (list == null) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && texts(holder.itemView).contains(text)) {
                    row[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        View button = buttonId == 0 ? row[0] : row[0].findViewById(buttonId);
        button.performClick();
        return next(activity, IntermediateActivity.class);
    }

    /** Signs on the signature screen that the view starts, as a user would, and hands back its result. */
    private static void sign(Activity activity, String fieldId) {
        activity.findViewById(R.id.iv_signature).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureSignatureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(fieldId, started.intent.getStringExtra("Field_Id"));
        CaptureSignatureActivity pad = Robolectric.buildActivity(CaptureSignatureActivity.class, started.intent).setup().get();
        View drawing = pad.findViewById(R.id.drawImageView);
        long now = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120, 80, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 80, 0));
        pad.findViewById(R.id.btn_save).performClick();
        assertTrue(pad.isFinishing());
        Intent result = shadowOf(pad).getResultIntent();
        assertEquals("done", result.getStringExtra("status"));
        shadowOf(activity).receiveResult(started.intent, shadowOf(pad).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject submission(int srNo) {
        return portal.store.find("submissions", "Workflow_Sr_No", "" + srNo);
    }

    /** Every text that a view and its children show. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
