package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WorkflowFormsTest extends AppTest {

    /** The form screen as Home's grid opens it for a workflow of the seed. */
    static IntermediateActivity openFromHome(String fragmentName, String id, String name, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Keys.FRAGMENT_NAME, fragmentName);
        bundle.putString(Constants.Keys.ACTIVITY_TITLE, name);
        bundle.putString(Constants.Keys.WORKFLOW_ID, id);
        bundle.putString(Constants.Keys.WORKFLOW_TYPE, type);
        bundle.putString(Constants.Keys.WORKFLOW_NAME, name);
        bundle.putString(Constants.Keys.WORKFLOW_UUID, "wf-" + id);
        bundle.putBoolean("Draft_Form", false);
        return open(bundle);
    }

    static IntermediateActivity open(Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.belnoren.destinationtech", IntermediateActivity.class.getName()).putExtras(bundle);
        IntermediateActivity activity = Robolectric.buildActivity(IntermediateActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The text view that shows exactly this text. */
    static TextView text(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("No view shows " + text);
    }

    /** The view a builder made for the field whose label shows this text. */
    static View field(Activity activity, String label) {
        View view = text(activity, label);
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.main_layout);
        while (view.getParent().getParent() != form) {
            view = (View) view.getParent();
        }
        ViewGroup formLayout = (ViewGroup) view.getParent();
        return formLayout.getChildAt(formLayout.indexOfChild(view) + 1);
    }

    static void type(Activity activity, String label, String value) {
        ((EditText) field(activity, label)).setText(value);
    }

    /** A small JPEG in the app's files, as a capture screen leaves one. */
    static String image(Activity activity, String name) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return file.getPath();
    }

    /** Answers the screen the form started last, as that screen would. */
    static Intent answer(Activity activity, String... extras) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return started.intent;
    }

    static void submit(Activity activity) {
        text(activity, "SUBMIT").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    JsonObject submission(String service) {
        for (com.google.gson.JsonElement row : portal.store.table("submissions")) {
            if (row.getAsJsonObject().get("Service").getAsString().equals(service)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void normalFormIsFilledAndSubmitted() throws Exception {
        signIn("field1", "field1pass");
        setFix(12.97, 77.59);
        IntermediateActivity activity = openFromHome(Constants.Keys.DYNAMIC_FORM_FRAGMENT, "1", "Site Survey", "NORMAL");
        type(activity, "*Surveyor Remarks", "Tower base clean");
        text(activity, "Evidence").performClick();
        text(activity, "Capture Photo").performClick();
        Intent camera = answer(activity, "temp_Img_Path", image(activity, "TempPhoto.jpg"));
        assertEquals("com.belnoren.algosoft.activity.CameraActivity", camera.getComponent().getClassName());
        Intent banner = answer(activity, "status", "done", "Field_Id", "23", "FilePath", image(activity, "23.jpg"));
        assertEquals("23", banner.getStringExtra("Field_Id"));
        submit(activity);
        waitFor(() -> submission("NORMAL") != null);
        JsonObject row = submission("NORMAL");
        assertEquals("field1", row.get("Signum_ID").getAsString());
        assertTrue(row.get("Form_Data").getAsString().contains("Tower base clean"));
        assertTrue(row.getAsJsonObject("Files").has("IMG_23"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }
}
