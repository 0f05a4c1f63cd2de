/*
 * Fills a GPS form field with a "latitude/longitude" text as soon as the view is built, without
 * waiting for a tap. It tries the sources in a fixed order: the field's stored value, the static
 * GPSTracker.location, a new GetLatLng lookup, the location passed in, and finally the string
 * saved through PreferenceUtil. Only the first source that is available is used. That value goes
 * on the label, the label is disabled (except in the stored-value branch), and a JSON entry is
 * written to formFieldJsonObjectMap under the field ID, with the map also placed under the form
 * ID. If no source has a position, a toast is shown and nothing is recorded.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.GetLatLng;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * creates the GPS location type view
 */
public class SimpleTextViewGPS {

    /**
     * The location parameter is only a fallback. It is used only when GPSTracker has no location
     * and GetLatLng returns null.
     */
    public View createTextView(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData, final Location location) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Lat/Long");

        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));

        // Only null is checked here, so an empty stored string is shown and recorded as-is. Unlike
        // the capture branches, this branch does not disable the label. The view has no click
        // listener either way.
        if (masterFormField.getEnteredValue() != null) {
            textView.setText(masterFormField.getEnteredValue());

            try {
                JSONArray fieldValueArray = new JSONArray();
                fieldValueArray.put(new JSONArray());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObject.put("Field_Type", masterFormField.getField_Type());
                jsonObject.put("Field_Values", fieldValueArray);
                // The value comes from the label text, which was just set to the stored value.
                jsonObject.put("Value", textView.getText().toString());
                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObject.put("Status", "APP");

                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                // Writing back the same string keeps the entered value and the JSON entry in step.
                masterFormField.setEnteredValue(textView.getText().toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {

            try {

                //GET LOCATION
                Location trackerLocation = GPSTracker.location;
                // The tracker's last location is preferred over a new lookup whenever it is
                // non-null.
                if (trackerLocation != null) {

                    // The coordinates are joined with a slash using Java's double-to-string form.
                    // For example, latitude 12.5 and longitude 77.25 give "12.5/77.25".
                    textView.setText(trackerLocation.getLatitude() + "/" + trackerLocation.getLongitude());
                    textView.setEnabled(false);

                    try {
                        JSONArray fieldValueArray = new JSONArray();
                        fieldValueArray.put(new JSONArray());

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                        jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                        jsonObject.put("Field_Type", masterFormField.getField_Type());
                        jsonObject.put("Field_Values", fieldValueArray);
                        // The value is built again from the same Location, so it matches the label
                        // text character for character.
                        jsonObject.put("Value", trackerLocation.getLatitude() + "/" + trackerLocation.getLongitude());
                        jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                        jsonObject.put("Status", "APP");

                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                        masterFormField.setEnteredValue(trackerLocation.getLatitude() + "/" + trackerLocation.getLongitude());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    // Reached only when GPSTracker.location is null.
                    GetLatLng getLatLng = new GetLatLng();

                    // Only a null result moves on to the passed location. A non-null position with
                    // a zero coordinate ends the chain, and in that case the location parameter
                    // and the saved preference are not consulted.
                    if (getLatLng.getLatLng(context) != null) {
                        LatLng latLng = getLatLng.getLatLng(context);

                        // A fix is used only when both coordinates are non-zero.
                        // Otherwise the prompt stays and nothing is recorded.
                        if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
                            // Same "lat/long" text format as the tracker branch.
                            textView.setText(latLng.latitude + "/" + latLng.longitude);
                            textView.setEnabled(false);

                            try {
                                JSONArray fieldValueArray = new JSONArray();
                                fieldValueArray.put(new JSONArray());

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                                jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                                jsonObject.put("Field_Type", masterFormField.getField_Type());
                                jsonObject.put("Field_Values", fieldValueArray);
                                jsonObject.put("Value", latLng.latitude + "/" + latLng.longitude);
                                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                jsonObject.put("Status", "APP");

                                // Same write pattern as the other branches: the entry goes under
                                // the field ID, and the map goes under the form ID.
                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                masterFormField.setEnteredValue(latLng.latitude + "/" + latLng.longitude);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (location != null) {

                        // The caller's Location is used only after both live sources have come up
                        // empty.
                        textView.setText(location.getLatitude() + "/" + location.getLongitude());
                        textView.setEnabled(false);

                        try {
                            JSONArray fieldValueArray = new JSONArray();
                            fieldValueArray.put(new JSONArray());

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObject.put("Field_Type", masterFormField.getField_Type());
                            jsonObject.put("Field_Values", fieldValueArray);
                            jsonObject.put("Value", location.getLatitude() + "/" + location.getLongitude());
                            jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            jsonObject.put("Status", "APP");

                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            masterFormField.setEnteredValue(location.getLatitude() + "/" + location.getLongitude());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (!PreferenceUtil.getUserLatLng(context).isEmpty()) {

                        // The saved preference string is shown and recorded verbatim, without
                        // being reformatted into the "lat/long" shape used by the other branches.
                        textView.setText(PreferenceUtil.getUserLatLng(context));
                        textView.setEnabled(false);

                        try {
                            JSONArray fieldValueArray = new JSONArray();
                            fieldValueArray.put(new JSONArray());

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObject.put("Field_Type", masterFormField.getField_Type());
                            jsonObject.put("Field_Values", fieldValueArray);
                            jsonObject.put("Value", PreferenceUtil.getUserLatLng(context));
                            jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            jsonObject.put("Status", "APP");

                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            masterFormField.setEnteredValue(PreferenceUtil.getUserLatLng(context));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // No source produced a position, so the label keeps "Capture Lat/Long",
                        // stays enabled, and no JSON entry is written for this field.
                        Toast.makeText(context, "Unable to find your location", Toast.LENGTH_SHORT).show();
                    }
                }


            } catch (SecurityException e) {
                // A SecurityException from the location lookups is only printed. The label keeps
                // whatever text it had when the exception was thrown.
                e.printStackTrace();
            }
        }

        return textView;
    }
}
