/*
 * Builds a tappable "Capture Location" label for a form field that opens MapsActivity, and handles
 * the map screen's reply. On each tap the listener derives a per-field image path under the app's
 * external files directory. It then passes the field ID and a Gson JSON copy of the field to the
 * map screen, and starts it from the fragment in fragment_container so that this fragment receives
 * the result. onActivityResult accepts only an OK result that carries MAP_CAPTURE_ACTIVITY and a
 * "done" status, and it logs the returned file path.
 */
package com.belnoren.algosoft.view.conditional;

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
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

public class ConditionalTextViewGpsMap {
    private String gpsMapLocation;
    /**
     * Request code used both when starting the map screen and in onActivityResult; results with
     * any other code are ignored.
     */
    public static final int MAP_CAPTURE_ACTIVITY = 1900;

    public View createTextViewGpsMap(final Context context, final MasterForm form, final MasterFormField masterFormField
    ) {

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Location");
        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    switch (view.getId()) {

                        default:
                            // The switch has only a default branch, so every click takes this
                            // path. For field ID 42 the image path ends in /FEAT/.MAPs/42.jpg.
                            gpsMapLocation = context.getExternalFilesDir(null).toString()
                                    + "/FEAT/.MAPs/";
                            String TmpImgPath=gpsMapLocation+""+ masterFormField.getFormField_ID()+".jpg";

                            // The context must be a FragmentActivity with a fragment in
                            // fragment_container, or the cast below throws; only SecurityException
                            // is caught here.
                            Intent intentMap = new Intent(context, MapsActivity.class);
                            intentMap.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intentMap.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intentMap.putExtra("Field_Id",masterFormField.getFormField_ID());
                            intentMap.putExtra("Field_data",new Gson().toJson(masterFormField));
                            // Started through the form on screen, which takes the result.
                            ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container).startActivityForResult(intentMap, MAP_CAPTURE_ACTIVITY);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        });
        return textView;
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MAP_CAPTURE_ACTIVITY) {
                Bundle bundle = data.getExtras();
                // The comparison ignores case, so "DONE" also counts. On an OK result, data and
                // its "status" extra must be present for this line to run.
                if (bundle.getString("status").equalsIgnoreCase("done")) {
                    String gMapLocation = bundle.getString("FilePath");
                    Log.e("gMapLocationPath", gMapLocation);
                }
            }
        }
    }
}
