/*
 * Builds a label for a map-location field that, on tap, opens MapsActivity. It passes the field's
 * ID and the whole field serialized to JSON with Gson. The activity is launched through the
 * fragment in R.id.fragment_container, so its result goes to that fragment. This class's
 * onActivityResult runs only if a caller forwards the result to it. That method only reads the
 * returned status and, when it is "done", logs the returned file path. It records nothing in form
 * data.
 */
package com.belnoren.algosoft.view.group;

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

public class GroupTextViewGpsMap {
    private String gpsMapLocation;
    /**
     * The launch and the result check share this request code. A forwarding caller must pass it
     * through unchanged.
     */
    public static final int MAP_CAPTURE_ACTIVITY = 1900;

    public View createTextViewGpsMap(final Context context, MasterForm form, final MasterFormField masterFormField, FormSubmitData formSubmitData) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Location");
        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));



        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    gpsMapLocation = context.getExternalFilesDir(null).toString() + "/FEAT/.MAPs/";

                    Intent intent = new Intent(context, MapsActivity.class);
                    // setFlags replaces any existing flags and addFlags then adds the read grant,
                    // so the intent carries both URI grant flags.
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("Field_Id", masterFormField.getFormField_ID());
                    Gson gson = new Gson();
                    // The whole field travels as one JSON string under Field_data, with its ID
                    // also sent separately under Field_Id.
                    String json = gson.toJson(masterFormField);
                    intent.putExtra("Field_data", json);
                    // Started through the form on screen, which takes the result.
                    ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container).startActivityForResult(intent, MAP_CAPTURE_ACTIVITY);

                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        });


        return textView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must pass, so a cancelled map screen or another request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == MAP_CAPTURE_ACTIVITY) {
            // Extract the data returned from the child Activity.
            Bundle returnedBundle = data.getExtras();
            String status = returnedBundle.getString("status");
            // equalsIgnoreCase also accepts the status in other cases, such as "DONE".
            if (status.equalsIgnoreCase("done")) {
                String gMapLocationPath = returnedBundle.getString("FilePath");
                Log.e("gMapLocationPath", gMapLocationPath);
            }
        }
    }


}
