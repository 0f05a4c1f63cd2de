/*
 * Builds a label for a GPS field in a group and fills it with a coordinate string once, at
 * creation, without waiting for a tap. A value already entered wins. Otherwise the code tries, in
 * order, the location held in GPSTracker.location, a string saved through PreferenceUtil, and a
 * fresh lookup through GetLatLng. Each success shows the text, records a JSON entry in the
 * caller's map keyed by field ID, and writes the text back into Values, so a rebuilt view takes
 * the first branch. Coordinates are joined as latitude, a slash, then longitude, so 12.5 and 77.25
 * give "12.5/77.25".
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.GetLatLng;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupTextViewGPS {

    /**
     * The label is returned in every case. When all sources fail, it keeps the prompt and the map
     * gets no entry for this field.
     */
    public View createTextView(Context context, Values values, FormSubmitData formSubmitData, Map<String, JSONObject> fieldValuesInnerArray_Group) {

        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Lat, Long");
        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));

        // Only a non-null, non-empty entered value skips the location sources.
        if (values.getEnteredValue() != null && !("" + values.getEnteredValue()).equals("")) {
            // Here the label stays enabled, unlike in the capture branches below.
            textView.setText(values.getEnteredValue());

            try {
                JSONObject formSubmitDetail_Group = new JSONObject();
                formSubmitDetail_Group.put("FormField_ID", values.getField_ID());
                formSubmitDetail_Group.put("FormField_Label", values.getFormField_Label());
                formSubmitDetail_Group.put("Field_Type", values.getField_Type());
                formSubmitDetail_Group.put("Field_Values", null);
                // At this point the label holds the entered value, so writing it back to Values
                // leaves that value unchanged.
                formSubmitDetail_Group.put("Value", textView.getText().toString());
                formSubmitDetail_Group.put("Is_Mandatory", values.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(values.getField_ID(), formSubmitDetail_Group);
                values.setEnteredValue(textView.getText().toString());


            } catch (JSONException e) {
                e.printStackTrace();

            }


        } else {
            // Only SecurityException is caught. It ends the lookup where it was thrown and is
            // logged, and the label keeps whatever it showed by then.
            try {


                // GPSTracker.location is a static field. When it is set, the saved and fresh
                // sources are never consulted. For example, a stored location at latitude 0.0
                // leaves the prompt and no entry, with no fallback.
                if (GPSTracker.location != null) {

                    Location location = GPSTracker.location;

                    // Both coordinates must be non-zero. A zero latitude or longitude is not
                    // recorded.
                    if (location.getLatitude() != 0 && location.getLongitude() != 0) {

                        textView.setText(location.getLatitude() + "/" + location.getLongitude());
                        // Disabled after a capture, as in the other success branches.
                        textView.setEnabled(false);

                        try {
                            JSONObject formSubmitDetail_Group = new JSONObject();
                            formSubmitDetail_Group.put("FormField_ID", values.getField_ID());
                            formSubmitDetail_Group.put("FormField_Label", values.getFormField_Label());
                            formSubmitDetail_Group.put("Field_Type", values.getField_Type());
                            formSubmitDetail_Group.put("Field_Values", null);
                            formSubmitDetail_Group.put("Value", location.getLatitude() + "/" + location.getLongitude());
                            formSubmitDetail_Group.put("Is_Mandatory", values.getIs_Mandatory());
                            fieldValuesInnerArray_Group.put(values.getField_ID(), formSubmitDetail_Group);
                            values.setEnteredValue(location.getLatitude() + "/" + location.getLongitude());

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                } else {


                    // The saved string is used as it stands, with no zero check and no parsing. It
                    // is read from preferences separately for the label, the JSON and Values.
                    if (!PreferenceUtil.getUserLatLng(context).isEmpty()) {
                        textView.setText(PreferenceUtil.getUserLatLng(context));
                        textView.setEnabled(false);

                        try {
                            JSONObject formSubmitDetail_Group = new JSONObject();
                            formSubmitDetail_Group.put("FormField_ID", values.getField_ID());
                            formSubmitDetail_Group.put("FormField_Label", values.getFormField_Label());
                            formSubmitDetail_Group.put("Field_Type", values.getField_Type());
                            formSubmitDetail_Group.put("Field_Values", null);
                            formSubmitDetail_Group.put("Value", PreferenceUtil.getUserLatLng(context));
                            formSubmitDetail_Group.put("Is_Mandatory", values.getIs_Mandatory());
                            fieldValuesInnerArray_Group.put(values.getField_ID(), formSubmitDetail_Group);
                            values.setEnteredValue(PreferenceUtil.getUserLatLng(context));


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    } else {
                        // getLatLng is called twice, once for the null test and once for the
                        // value. The inner null check guards the second result on its own.
                        GetLatLng getLatLng = new GetLatLng();
                        if (getLatLng.getLatLng(context) != null) {

                            LatLng latLng = getLatLng.getLatLng(context);
                            if (latLng != null) {

                                // The same non-zero rule applies. A failing location
                                // records nothing and shows no toast.
                                if (latLng.latitude != 0 && latLng.longitude != 0) {

                                    textView.setText(latLng.latitude + "/" + latLng.longitude);
                                    textView.setEnabled(false);

                                    try {
                                        JSONObject formSubmitDetail_Group = new JSONObject();
                                        formSubmitDetail_Group.put("FormField_ID", values.getField_ID());
                                        formSubmitDetail_Group.put("FormField_Label", values.getFormField_Label());
                                        formSubmitDetail_Group.put("Field_Type", values.getField_Type());
                                        formSubmitDetail_Group.put("Field_Values", null);
                                        formSubmitDetail_Group.put("Value", latLng.latitude + "/" + latLng.longitude);
                                        formSubmitDetail_Group.put("Is_Mandatory", values.getIs_Mandatory());
                                        fieldValuesInnerArray_Group.put(values.getField_ID(), formSubmitDetail_Group);
                                        values.setEnteredValue(latLng.latitude + "/" + latLng.longitude);

                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }

                                }
                            } else {

                                // This toast is shown only when the second call returns null after
                                // the first did not.
                                Toast.makeText(context, "Unable to find your location", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // This toast is shown when the first call returns null.
                            Toast.makeText(context, "Unable to find your location", Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }


        return textView;

    }
}
