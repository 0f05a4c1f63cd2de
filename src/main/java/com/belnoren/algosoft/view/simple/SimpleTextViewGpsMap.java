/*
 * Builds a "Capture Location" label whose tap opens MapsActivity for this field. It passes the
 * field ID and the whole field serialised to JSON with Gson. The activity is started from the
 * fragment in R.id.fragment_container with request code MAP_CAPTURE_ACTIVITY, so Android delivers
 * the result to that fragment. This class's own onActivityResult runs only if the receiver
 * forwards the result to it, and it only logs the returned file path.
 */
package com.belnoren.algosoft.view.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belnoren.algosoft.activity.MapsActivity;
import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

/**
 * Creates the Map type view
 */
public class SimpleTextViewGpsMap {

    /**
     * Rebuilt on every tap from the app-specific external files directory.
     */
    private String mapDirectoryPath;
    /**
     * Request code that tags the map capture, and the only code onActivityResult acts on.
     */
    public static final int MAP_CAPTURE_ACTIVITY = 1900;

    public View createTextViewGpsMap(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Location");

        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start call below needs context to be a FragmentActivity that holds a
                // fragment in R.id.fragment_container. Otherwise the cast or the null fragment
                // throws, and only SecurityException is caught here.
                try {
                    mapDirectoryPath = context.getExternalFilesDir(null).toString() + "/FEAT/.MAPs/";

                    String mapFilePath = mapDirectoryPath + masterFormField.getFormField_ID();
                    Intent mapCapture = new Intent(context, MapsActivity.class);
                    // setFlags replaces any existing flags with the write grant, and addFlags then
                    // adds the read grant, so the intent carries both.
                    mapCapture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    mapCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mapCapture.putExtra("Field_Id", masterFormField.getFormField_ID());
                    Gson gson = new Gson();
                    // The activity receives the whole field as JSON text and must parse it back
                    // with a matching model.
                    mapCapture.putExtra("Field_data", gson.toJson(masterFormField));
                    // Started through the form on screen, which takes the result.
                    ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container).startActivityForResult(mapCapture, MAP_CAPTURE_ACTIVITY);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        });
        return textView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, or that carry another request code, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == MAP_CAPTURE_ACTIVITY) {
            Bundle extras = data.getExtras();
            // The status is compared ignoring case, so "done" and "DONE" both match. Only then is
            // the FilePath extra logged at error level.
            if (extras.getString("status").equalsIgnoreCase("done")) {
                Log.e("gMapLocationPath", extras.getString("FilePath"));
            }
        }
    }
}
