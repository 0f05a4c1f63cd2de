/*
 * Robolectric tests that drive the app's form screen the way a user would and then check what
 * reached the portal. Each test signs in, opens IntermediateActivity with the extras Home would
 * pass, finds fields by walking the view tree for their label text, and answers each screen the
 * form starts for a result. It then submits through the confirm dialog and polls the portal's
 * submissions table for the new row. Some tests go on to open the Draft or Sent list to check how
 * the saved item shows there. The static helpers are shared, and WorkflowRequestsTest imports them
 * statically, so changing their lookup rules affects both classes.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import com.belnoren.algosoft.activity.CameraActivity;
import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.activity.MapsActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every test calls signIn first. Tests that need a location call setFix before opening the form,
 * so the fix is already set when the form is built.
 */
public class WorkflowFormsTest extends AppTest {

    /** The form screen as Home's grid opens it for a workflow of the seed. */
    static IntermediateActivity openFromHome(String fragmentName, String id, String name, String type) {
        // Draft_Form is always false here; drafts are resumed by clicking a row in the draft list,
        // not through this helper.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Keys.FRAGMENT_NAME, fragmentName);
        bundle.putString(Constants.Keys.ACTIVITY_TITLE, name);
        bundle.putString(Constants.Keys.WORKFLOW_ID, id);
        bundle.putString(Constants.Keys.WORKFLOW_TYPE, type);
        bundle.putString(Constants.Keys.WORKFLOW_NAME, name);
        // The UUID comes from the id, so id "1" gives "wf-1".
        bundle.putString(Constants.Keys.WORKFLOW_UUID, "wf-" + id);
        bundle.putBoolean("Draft_Form", false);
        return open(bundle);
    }

    static IntermediateActivity open(Bundle bundle) {
        // The intent names the app package and the activity class explicitly so Robolectric builds
        // IntermediateActivity with these extras. setup() takes it through create, start and
        // resume, and idling the main looper runs the posted work so the form's views exist before
        // callers look them up.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.belnoren.destinationtech", IntermediateActivity.class.getName()).putExtras(bundle);
        IntermediateActivity activity = Robolectric.buildActivity(IntermediateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Pre-order depth-first walk: a parent is added before its children, and that fixes which
     * match text() finds first.
     */
    static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The text view under root that shows exactly this text. */
    static TextView text(View root, String text) {
        // The match is on trimmed text and must be exact, and the first view in walk order wins. A
        // missing label throws AssertionError, so the test fails at that point rather than
        // carrying a null forward.
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("No view shows " + text);
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The view after the label's container, levels up from the label: a form's field is 2 up, a group's value 1 up. */
    static View after(View label, int levels) {
        // With levels 2, the label climbs to its grandparent, and the result is the grandparent's
        // next sibling. With levels 0, the result is the label's own next sibling.
        for (int i = 0; i < levels; i++) {
            label = (View) label.getParent();
        }
        ViewGroup parent = (ViewGroup) label.getParent();
        return parent.getChildAt(parent.indexOfChild(label) + 1);
    }

    /** The view a builder made for the form field whose label shows this text. */
    static View field(Activity activity, String label) {
        // Form fields sit two levels up from their label, as the helper above describes.
        return after(text(activity, label), 2);
    }

    /**
     * The cast fails with ClassCastException if the view built for the label is not an EditText.
     */
    static void type(Activity activity, String label, String value) {
        ((EditText) field(activity, label)).setText(value);
    }

    /** A small JPEG in the app's files, as a capture screen leaves one. */
    static String image(Activity activity, String name) throws Exception {
        // The file goes in the app-specific external files directory. The file name is chosen by
        // the caller: the tests pair "23.jpg" with Field_Id 23.
        File file = new File(activity.getExternalFilesDir(null), name);
        FileOutputStream out = new FileOutputStream(file);
        // An 8x8 bitmap is enough to give a real, non-empty JPEG, written at quality 80.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return file.getPath();
    }

    /** Answers the screen the form started last, as that screen would. */
    static Intent answer(Activity activity, String... extras) {
        // getNextStartedActivityForResult removes the recorded start, so successive calls answer
        // the form's screens in the order it started them.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        // The extras are alternating key/value pairs, so ("status","done","Field_Id","23") makes
        // two extras; the count must be even.
        for (int i = 0; i < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        // The result is delivered as RESULT_OK. Idling lets the form finish handling it before the
        // next step. The started intent is returned so callers can check which screen was
        // launched.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }

    static void submit(Activity activity) {
        // The latest dialog must be the confirmation. If validation fails, an alert appears
        // instead, so tests that expect a failure click SUBMIT directly.
        text(activity, "SUBMIT").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    /** The submission of the service whose form data holds the text. */
    static JsonObject submission(String service, String text) {
        // This is a linear scan that returns the first row whose Service matches and whose
        // Form_Data contains the text. It returns null when there is none, which is what the
        // waitFor loops poll against.
        for (JsonElement row : portal.store.table("submissions")) {
            JsonObject submission = row.getAsJsonObject();
            if (submission.get("Service").getAsString().equals(service) && submission.get("Form_Data").getAsString().contains(text)) {
                return submission;
            }
        }
        return null;
    }

    /** Row i of the list screen's RecyclerView, laid out. */
    static View row(Activity activity, int id, int position) {
        // The list is given an exact 1080x1920 measure and layout pass so that it binds view
        // holders. Without that pass, findViewHolderForAdapterPosition finds no holder, and a
        // position outside the laid-out area does the same.
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Draft or Sent Items screen as Home's drawer opens it, on the tab of the list. */
    static IntermediateActivity openList(String fragmentName, int tab) {
        // The tab index picks the list: the tests use tab 1 for NORMAL, 2 for TWOWAY, 3 for
        // PARTIAL, 4 for L1L2 and 5 for TWOWAY_DB.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Keys.FRAGMENT_NAME, fragmentName);
        bundle.putString(Constants.Keys.ACTIVITY_TITLE, "List");
        bundle.putBoolean("Form", false);
        bundle.putString(Constants.Keys.KEY, "");
        IntermediateActivity activity = open(bundle);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idling after selecting the tab lets the list for that tab load before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void waitForAlert(String message) throws Exception {
        // String.valueOf turns a null message into "null", so an alert without a message keeps the
        // poll going instead of throwing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /**
     * The latest dialog must be the DatePickerDialog the field opened. Clicking its positive
     * button accepts the picker's preselected date.
     */
    static void pickDate(Activity activity, String label) {
        field(activity, label).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void normalFormIsFilledAndSubmitted() throws Exception {
        signIn("field1", "field1pass");
        setFix(12.97, 77.59);
        IntermediateActivity activity = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "1", "Site Survey", "NORMAL");
        type(activity, "*Surveyor Remarks", "Tower base clean");
        // The Capture Photo text is looked up only after Evidence has been clicked.
        text(activity, "Evidence").performClick();
        text(activity, "Capture Photo").performClick();
        // Two screens are answered in order. The first is the camera, which gets the temp image
        // path. The second gets status, Field_Id 23 and the final FilePath, and its intent carries
        // Field_Id 23.
        Intent camera = answer(activity, "temp_Img_Path", image(activity, "TempPhoto.jpg"));
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        Intent banner = answer(activity, "status", "done", "Field_Id", "23", "FilePath", image(activity, "23.jpg"));
        assertEquals("23", banner.getStringExtra("Field_Id"));
        submit(activity);
        waitFor(() -> submission("NORMAL", "Tower base clean") != null);
        JsonObject row = submission("NORMAL", "Tower base clean");
        assertEquals("field1", row.get("Signum_ID").getAsString());
        // The uploaded file is keyed "IMG_" plus the field id, so field 23 becomes IMG_23, and its
        // value must be above zero.
        assertTrue(row.getAsJsonObject("Files").get("IMG_23").getAsInt() > 0);
        waitForAlert("Form submitted successfully");
        // Sent tab 1 holds NORMAL forms. Clicking row 0 opens a read-only screen that shows each
        // answer as "label : value".
        IntermediateActivity sent = openList(Constants.Keys.SENT_ITEM_FRAGMENT, 1);
        row(sent, R.id.draft_rv, 0).performClick();
        IntermediateActivity shown = next(sent, IntermediateActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        text(shown, "Surveyor Remarks : Tower base clean");
    }

    @Test
    public void anEmptyMandatoryFieldStopsTheSubmit() throws Exception {
        signIn("field1", "field1pass");
        IntermediateActivity activity = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "1", "Site Survey", "NORMAL");
        type(activity, "*Surveyor Remarks", "Only remarks");
        text(activity, "Evidence").performClick();
        text(activity, "SUBMIT").performClick();
        // The alert is checked at once without waitFor, because validation raises it synchronously
        // and no row may reach the portal.
        assertEquals("Site Photo required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, submission("NORMAL", "Only remarks"));
    }

    @Test
    public void autoWorkOrderAndTwoWayFormsGoToTheirOwnEndpoints() throws Exception {
        signIn("field1", "field1pass");
        IntermediateActivity autoWo = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "2", "Auto Work Order", "AUTOWO");
        type(autoWo, "*Fault Description", "Rectifier alarm");
        submit(autoWo);
        waitFor(() -> submission("AUTOWO", "Rectifier alarm") != null);

        IntermediateActivity twoWay = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "3", "Site Access Request", "TWOWAY");
        type(twoWay, "*Approver Signum ID", "approver1");
        type(twoWay, "*Purpose of Visit", "Generator refuel");
        submit(twoWay);
        waitFor(() -> submission("TWOWAY", "Generator refuel") != null);
        // TWOWAY submissions carry the approver from the "*Approver Signum ID" field in
        // App_Signum_ID.
        assertEquals("approver1", submission("TWOWAY", "Generator refuel").get("App_Signum_ID").getAsString());
        waitForAlert("Form submitted successfully");
        // The approver approves it, and the Sent tab shows that.
        submission("TWOWAY", "Generator refuel").addProperty("Status", "Approved");
        IntermediateActivity sent = openList(Constants.Keys.SENT_ITEM_FRAGMENT, 2);
        // The status is read inside waitFor because the Sent tab fetches it asynchronously.
        waitFor(() -> ((TextView) row(sent, R.id.draft_rv, 0).findViewById(R.id.tvCurrentStatus)).getText().toString().equals("Approved"));
    }

    @Test
    public void aDraftIsSavedResumedAndSentFromTheDraftList() throws Exception {
        signIn("field1", "field1pass");
        IntermediateActivity form = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "1", "Site Survey", "NORMAL");
        type(form, "*Surveyor Remarks", "Draft remarks");
        text(form, "Evidence").performClick();
        text(form, "Capture Photo").performClick();
        answer(form, "temp_Img_Path", image(form, "TempPhoto.jpg"));
        answer(form, "status", "done", "Field_Id", "23", "FilePath", image(form, "23.jpg"));
        // Pressing back asks whether to save. Yes saves the draft and finishes the form, which
        // isFinishing confirms.
        form.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(form.isFinishing());

        IntermediateActivity drafts = openList(Constants.Keys.DRAFT_FRAGMENT, 1);
        row(drafts, R.id.draft_rv, 0).performClick();
        IntermediateActivity resumed = next(drafts, IntermediateActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The resumed draft restores both the typed text and the captured image, which shows under
        // the label IMG_23.
        assertEquals("Draft remarks", ((EditText) field(resumed, "*Surveyor Remarks")).getText().toString());
        text(resumed, "IMG_23");

        ((CheckBox) row(drafts, R.id.draft_rv, 0).findViewById(R.id.checkBox)).setChecked(true);
        drafts.findViewById(R.id.btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> submission("NORMAL", "Draft remarks") != null);
        assertTrue(submission("NORMAL", "Draft remarks").getAsJsonObject("Files").has("IMG_23"));
        // The row leaves the draft list once it is sent, so the adapter count drains to zero.
        waitFor(() -> ((RecyclerView) drafts.findViewById(R.id.draft_rv)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void deletingATwoWayDraftLeavesSentFormsOutOfTheDraftList() throws Exception {
        signIn("field1", "field1pass");
        IntermediateActivity sent = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "3", "Site Access Request", "TWOWAY");
        type(sent, "*Approver Signum ID", "approver1");
        type(sent, "*Purpose of Visit", "Sent request");
        submit(sent);
        waitForAlert("Form submitted successfully");
        IntermediateActivity draft = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "3", "Site Access Request", "TWOWAY");
        type(draft, "*Purpose of Visit", "Unfinished request");
        draft.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

        IntermediateActivity drafts = openList(Constants.Keys.DRAFT_FRAGMENT, 2);
        RecyclerView list = drafts.findViewById(R.id.draft_rv);
        // Only the unfinished request is in TWOWAY draft tab 2; the request sent earlier must not
        // appear there.
        assertEquals(1, list.getAdapter().getItemCount());
        ((CheckBox) row(drafts, R.id.draft_rv, 0).findViewById(R.id.checkBox)).setChecked(true);
        drafts.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the delete is confirmed and the looper idles, the list is empty.
        assertEquals(0, ((RecyclerView) drafts.findViewById(R.id.draft_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aSouthernFixFillsTheGpsField() throws Exception {
        signIn("field1", "field1pass");
        // A negative latitude checks the southern case; the field text is the fix as "lat/lng",
        // here "-33.87/151.21".
        setFix(-33.87, 151.21);
        IntermediateActivity activity = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "1", "Site Survey", "NORMAL");
        View damage = field(activity, "Damage Found");
        // Choosing Yes brings up the conditional fields inside the Damage Found view, so lookups
        // are scoped to that view.
        text(damage, "Yes").performClick();
        // The field shows the fix and is locked.
        assertFalse(text(damage, "-33.87/151.21").isEnabled());
    }

    @Test
    public void captureScreensGroupsAndConditionsFillTheSubmittedForm() throws Exception {
        signIn("field1", "field1pass");
        setFix(12.97, 77.59);
        IntermediateActivity activity = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "1", "Site Survey", "NORMAL");
        type(activity, "*Surveyor Remarks", "Captured everything");
        text(activity, "Evidence").performClick();
        text(activity, "Capture Photo").performClick();
        answer(activity, "temp_Img_Path", image(activity, "TempPhoto.jpg"));
        answer(activity, "status", "done", "Field_Id", "23", "FilePath", image(activity, "23.jpg"));
        text(activity, "Scan Barcode").performClick();
        answer(activity, "status", "done", "Field_Id", "24", "Barcode_data", "TAG-4711");
        text(activity, "Capture Signature").performClick();
        answer(activity, "status", "done", "Field_Id", "25", "FilePath", image(activity, "sign.png"));
        field(activity, "Site Map").performClick();
        // peek leaves the recorded start in place, so the map screen can be built from the same
        // intent before it is consumed.
        ShadowActivity.IntentForResult map = shadowOf(activity).peekNextStartedActivityForResult();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map.intent).setup().get();
        maps.findViewById(R.id.btn_capture).performClick();
        // The map screen writes its capture under /FEAT/.MAPs/ named after the field id, here
        // 26.jpg.
        assertTrue(shadowOf(maps).getResultIntent().getStringExtra("FilePath").endsWith("/FEAT/.MAPs/26.jpg"));
        // This consumes the map start so later answer calls do not pick it up, and the map result
        // is then handed back by hand.
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(map.intent, Activity.RESULT_OK, shadowOf(maps).getResultIntent());
        ((EditText) after(text(activity, "Bank Serial(3-20)"), 1)).setText("BB-2201");
        AutoCompleteTextView make = (AutoCompleteTextView) after(text(activity, "Bank Make"), 1);
        ((Filterable) make.getAdapter()).getFilter().filter("Am");
        waitFor(() -> make.getAdapter().getCount() == 1);
        make.getOnItemClickListener().onItemClick(null, null, 0, 0);
        View damage = field(activity, "Damage Found");
        text(damage, "Yes").performClick();
        ((EditText) after(text(damage, "Damage Details(3-60)"), 0)).setText("Roof panel bent");
        // The conditional auto-complete takes an option of its own, typed and left.
        AutoCompleteTextView kind = (AutoCompleteTextView) after(text(damage, "Damage Kind"), 0);
        kind.setText("Flood");
        // Losing focus is what commits the typed option, because no list item is picked.
        kind.getOnFocusChangeListener().onFocusChange(kind, false);
        submit(activity);
        waitFor(() -> submission("NORMAL", "Captured everything") != null);
        JsonObject row = submission("NORMAL", "Captured everything");
        String formData = row.get("Form_Data").getAsString();
        assertTrue(formData.contains("\"Value\":\"TAG-4711\""));
        assertTrue(formData.contains("\"Value\":\"BB-2201\""));
        // The group auto-complete's pick from its filtered list.
        assertTrue(formData.contains("\"Value\":\"Amara\""));
        assertTrue(formData.contains("Roof panel bent"));
        assertTrue(formData.contains("\"Value\":\"Flood\""));
        // Fields 23, 25 and 26 are the photo, the signature and the map, and each must have
        // uploaded a file.
        for (String image : new String[]{"IMG_23", "IMG_25", "IMG_26"}) {
            assertTrue(image, row.getAsJsonObject("Files").get(image).getAsInt() > 0);
        }
    }
}
