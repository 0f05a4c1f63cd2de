/*
 * Drives the home screen under Robolectric against the portal stub the base class holds. Each test
 * signs in and checks one of three things: what a sync stores in PreferenceUtil, what the workflow
 * grid and the drawer header show, or what a failing sync step and logout do. The grid, drawer and
 * text helpers only read views. The tests change portal.store tables or routes before acting, then
 * compare the screen with the store.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.LoginActivity;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import portal.Portal;

public class HomeTest extends AppTest {

    /** The workflow names that HomeFragment's grid shows. */
    private static List<String> grid(HomeActivity home) {
        // Robolectric binds no view holders until the list is measured and laid out. The
        // 4000-pixel height is what lets every tile get a holder; a tile left unbound would make
        // findViewHolderForAdapterPosition return null and the loop fail.
        RecyclerView recyclerView = home.findViewById(R.id.recyclerView);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            View row = recyclerView.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    private static View drawer(HomeActivity home) {
        // The user, version, forms and action entries sit in the first header view of the
        // NavigationView, not in its menu.
        return ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void syncStoresEachListAndShowsWorkflowsUserAndVersion() throws Exception {
        HomeActivity home = signIn("field1", "field1pass");
        // Eighteen master lists are read back, covering the plain, PM and GIS workflow and form
        // lists and the antenna lists.
        String[] stored = {PreferenceUtil.getMasterWorkFlow(home), PreferenceUtil.getMasterFormDetail(home),
                PreferenceUtil.getMasterFormFieldDetail(home), PreferenceUtil.getMasterOperator(home),
                PreferenceUtil.getMasterCircle(home), PreferenceUtil.getMasterZone(home), PreferenceUtil.getMasterSite(home),
                PreferenceUtil.getMasterWorkOrder(home), PreferenceUtil.getMessage(home), PreferenceUtil.getPP_Bucket_Data(home),
                PreferenceUtil.getMasterWorkFlow_PM(home), PreferenceUtil.getMasterFormDetail_PM(home),
                PreferenceUtil.getMasterFormFieldDetail_PM(home), PreferenceUtil.getMasterWorkFlow_GIS(home),
                PreferenceUtil.getMasterFormDetail_GIS(home), PreferenceUtil.getMasterFormFieldDetail_GIS(home),
                PreferenceUtil.getAntennaMake(home), PreferenceUtil.getAntennaModel(home)};
        // Each list must be stored as a JSON array text. The value is passed as the message, so a
        // failure prints what was stored.
        for (String list : stored) {
            assertTrue(list, list.startsWith("["));
        }
        List<String> grid = grid(home);
        // A Field user gets the Field variant as the first tile; office1 gets the Office variant
        // in the logout test.
        assertEquals("Daily Site Visit Field", grid.get(0));
        assertTrue(grid.contains("Site Survey"));
        // A set drops repeats, so equal sizes prove no workflow name appears twice, for example
        // after lists were merged rather than replaced.
        assertEquals("Each workflow is one tile", new HashSet<>(grid).size(), grid.size());

        View drawer = drawer(home);
        assertEquals("field1", text(drawer, R.id.tv_user_id));
        assertEquals("Asha Rao", text(drawer, R.id.tv_user_name));
        assertEquals("Version 4.12", text(drawer, R.id.tv_version_name));
        // The count takes the local Daily Site Visit entry and every workflow the portal sent.
        int forms = 1 + portal.store.table("workflows").size();
        assertEquals("Forms (" + forms + ")", text(drawer, R.id.tv_forms));

        // The drawer's Sync fetches the lists again and shows what the portal has now.
        JsonObject added = new JsonObject();
        added.addProperty("Workflow_ID", "9001");
        added.addProperty("Workflow_Name", "Tower Audit");
        added.addProperty("Workflow_Type", "NORMAL");
        portal.store.table("workflows").add(added);
        // Blanking the antenna model gives the wait below something to watch: the sync counts as
        // done once that list is written again.
        PreferenceUtil.setAntennaModel(home, "");
        drawer.findViewById(R.id.tv_sync_master).performClick();
        waitFor(() -> !PreferenceUtil.getAntennaModel(home).isEmpty());
        assertTrue(grid(home).contains("Tower Audit"));
        // The one workflow added to the table raises the count by one, e.g. "Forms (6)" becomes
        // "Forms (7)".
        assertEquals("Forms (" + (forms + 1) + ")", text(drawer, R.id.tv_forms));
    }

    @Test
    public void aFailedSyncStepClosesTheProgressDialogAndStopsTheChain() throws Exception {
        // Only the zone request for leaveuser1 is answered with a failure; every other request
        // goes to the normal routes.
        portal.route("/WS/api/Master/Zone/leaveuser1", request -> Portal.reply(false, "Zones unavailable"));
        // Sign-in returns only once the progress dialog has closed.
        HomeActivity home = signIn("leaveuser1", "leaveuser1pass");
        // The circle list is stored, so the chain ran up to the zone step. The zone and site lists
        // joined still give "", so the failed step stored nothing and the site step did not run.
        assertTrue(PreferenceUtil.getMasterCircle(home).startsWith("["));
        assertEquals("", PreferenceUtil.getMasterZone(home) + PreferenceUtil.getMasterSite(home));
    }

    @Test
    public void logoutClearsUserAndReturnsToLogin() throws Exception {
        HomeActivity home = signIn("office1", "office1pass");
        assertEquals("Daily Site Visit Office", grid(home).get(0));
        drawer(home).findViewById(R.id.tv_logout).performClick();
        // Logout asks for confirmation first; the positive button is what clears the user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted to the main thread before the stored user is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferenceUtil.getUserId(home));
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
    }
}
