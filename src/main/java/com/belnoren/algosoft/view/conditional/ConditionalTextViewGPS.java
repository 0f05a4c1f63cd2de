/*
 * Builds a text view for one conditional GPS sub-field and fills in a latitude/longitude answer
 * while the view is being created, with no tap needed. For the matching Values entry, a value
 * already entered takes precedence and is shown and put into the caller's map as it is. If the
 * entry's value is null or empty, a location is looked up in order: GetLatLng first, then the
 * location passed in, then the position saved in PreferenceUtil. The first source that is
 * available is shown, the view is disabled, the value goes into the map under the field ID, and it
 * is written back to the entry. When no source yields a value, a toast is shown and the
 * placeholder text remains.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.GetLatLng;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionalTextViewGPS {

    /**
     * Index of the entry equal to the given value, set during the match loop and used for every
     * write-back below. If nothing matches, it keeps its earlier value, and no lookup is done at
     * all.
     */
    private int innerPosition;
    /**
     * One layout-params object per instance, so every view this instance creates shares it. Width
     * fills the parent and height wraps the text.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * location is only a fallback. It is read only when GetLatLng returns null on its first call,
     * and a null location moves the lookup on to the stored preference.
     */
    public View createTextView(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final Values value, final int position, final FormSubmitData formSubmitData, final Location location, final Map<String, JSONObject> FieldValuesInnerObject) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Lat, Long");
        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        textView.setLayoutParams(lp);

        // The sub-field list for this option, found through position. Any entry equal to value
        // runs the lookup, so duplicates repeat it, and the last match sets innerPosition.
        ArrayList<Values> valuesArrayList = masterFormField.getAdditionalValues1().get(position).getValuesArrayList();

        for (int i = 0; i < valuesArrayList.size(); i++) {
            if (valuesArrayList.get(i).equals(value)) {
                innerPosition = i;
                if ((masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue() != null)) {
                    // A non-empty stored value wins and no lookup is done. An empty string takes
                    // the same lookup path as the null case handled in the outer else branch.
                    if (!masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue().isEmpty()) {
                        // Unlike the captured paths below, this branch leaves the view enabled.
                        // The view has no click listener, so this only changes its enabled state.
                        textView.setText(masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", value.getField_ID());
                            jsonObject.put("FormField_Label", value.getFormField_Label());
                            jsonObject.put("Field_Type", value.getField_Type());
                            // With org.json, putting null drops the key, so the object has no
                            // Field_Values entry.
                            jsonObject.put("Field_Values", null);
                            jsonObject.put("Value", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                            jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                            FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The broad catch covers every lookup source. Any runtime failure here is
                        // printed, and the view keeps its placeholder text with nothing stored.
                        try {
                            final GetLatLng getLatLng = new GetLatLng();
                            // The first call only decides which path runs; the second result is
                            // the one used. If that result is null, or a coordinate is exactly
                            // zero, nothing is shown or stored and the fallbacks are skipped.
                            LatLng latLng = getLatLng.getLatLng(context);
                            if (latLng != null) {
                                latLng = getLatLng.getLatLng(context);
                                // Both coordinates must be non-zero, so 10.5/20.25 and
                                // -10.5/20.25 are accepted while any exact zero is rejected.
                                if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
                                    // The text is Java's double-to-string output joined by a
                                    // slash, with no rounding, for example 12.5 and 77.25 become
                                    // "12.5/77.25".
                                    textView.setText(latLng.latitude + "/" + latLng.longitude);
                                    // Marks a captured value as settled. The same happens in each
                                    // of the other capture branches.
                                    textView.setEnabled(false);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("FormField_ID", value.getField_ID());
                                        jsonObject.put("FormField_Label", value.getFormField_Label());
                                        jsonObject.put("Field_Type", value.getField_Type());
                                        jsonObject.put("Field_Values", null);
                                        jsonObject.put("Value", latLng.latitude + "/" + latLng.longitude);
                                        jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                        // The field ID is the map key, so each capture replaces
                                        // any earlier map entry for this field.
                                        FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                                        // The write-back means a later rebuild takes the
                                        // stored-value branch, which skips the lookup and shows
                                        // this same string.
                                        masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(latLng.latitude + "/" + latLng.longitude);
                                        Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else {
                                // Fall back to the given location, then to the stored user position
                                if (location != null) {
                                    // Uses the same "latitude/longitude" double format as the
                                    // GetLatLng branch, so a stored value looks the same whichever
                                    // source produced it.
                                    textView.setText(location.getLatitude() + "/" + location.getLongitude());
                                    textView.setEnabled(false);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("FormField_ID", value.getField_ID());
                                        jsonObject.put("FormField_Label", value.getFormField_Label());
                                        jsonObject.put("Field_Type", value.getField_Type());
                                        jsonObject.put("Field_Values", null);
                                        jsonObject.put("Value", location.getLatitude() + "/" + location.getLongitude());
                                        jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                        FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                                        masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(location.getLatitude() + "/" + location.getLongitude());
                                        Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // The saved preference string is used as it is, with no
                                    // parsing or zero check. It is read again for the text, the
                                    // JSON value and the write-back.
                                    if (!PreferenceUtil.getUserLatLng(context).isEmpty()) {
                                        textView.setText(PreferenceUtil.getUserLatLng(context));
                                        textView.setEnabled(false);
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("FormField_ID", value.getField_ID());
                                            jsonObject.put("FormField_Label", value.getFormField_Label());
                                            jsonObject.put("Field_Type", value.getField_Type());
                                            jsonObject.put("Field_Values", null);
                                            jsonObject.put("Value", PreferenceUtil.getUserLatLng(context));
                                            jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                            FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                                            // This branch stores the value the same way as the
                                            // others but does not log it.
                                            masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(PreferenceUtil.getUserLatLng(context));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Reached only when GetLatLng returned null, no location
                                        // was passed and the saved preference is empty. The map
                                        // and entry are left unchanged, so the field stays
                                        // unanswered.
                                        Toast.makeText(context, "Unable to find your location", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Reached for any exception in the lookup, including ones raised by
                            // GetLatLng or PreferenceUtil, and not only for JSON errors.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Handles an entry that has no entered value yet. The lookup order and results
                    // are the same as in the empty-string branch above.
                    try {
                        final GetLatLng getLatLng = new GetLatLng();
                        // As above, this first result only picks the path. A non-null result leads
                        // to a second call whose result is the one used.
                        LatLng latLng = getLatLng.getLatLng(context);
                        if (latLng != null) {
                            latLng = getLatLng.getLatLng(context);
                            // The same null and non-zero test as the empty-value branch, so an
                            // exact zero in either coordinate stores nothing and skips the
                            // fallbacks.
                            if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
                                textView.setText(latLng.latitude + "/" + latLng.longitude);
                                textView.setEnabled(false);
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("FormField_ID", value.getField_ID());
                                    jsonObject.put("FormField_Label", value.getFormField_Label());
                                    jsonObject.put("Field_Type", value.getField_Type());
                                    jsonObject.put("Field_Values", null);
                                    jsonObject.put("Value", latLng.latitude + "/" + latLng.longitude);
                                    jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                    FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                                    masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(latLng.latitude + "/" + latLng.longitude);
                                    Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            // Fall back to the given location, then to the stored user position
                            if (location != null) {
                                // The passed-in location is used only after GetLatLng's first call
                                // returned null. Its coordinates are not checked for zero.
                                textView.setText(location.getLatitude() + "/" + location.getLongitude());
                                textView.setEnabled(false);
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("FormField_ID", value.getField_ID());
                                    jsonObject.put("FormField_Label", value.getFormField_Label());
                                    jsonObject.put("Field_Type", value.getField_Type());
                                    jsonObject.put("Field_Values", null);
                                    jsonObject.put("Value", location.getLatitude() + "/" + location.getLongitude());
                                    jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                    FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                                    masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(location.getLatitude() + "/" + location.getLongitude());
                                    Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // The last fallback after the location parameter. Only a non-empty
                                // saved string is used.
                                if (!PreferenceUtil.getUserLatLng(context).isEmpty()) {
                                    textView.setText(PreferenceUtil.getUserLatLng(context));
                                    textView.setEnabled(false);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("FormField_ID", value.getField_ID());
                                        jsonObject.put("FormField_Label", value.getFormField_Label());
                                        jsonObject.put("Field_Type", value.getField_Type());
                                        jsonObject.put("Field_Values", null);
                                        jsonObject.put("Value", PreferenceUtil.getUserLatLng(context));
                                        jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                        FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                                        masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(PreferenceUtil.getUserLatLng(context));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // Nothing was found, so the placeholder stays and nothing is
                                    // stored or written back.
                                    Toast.makeText(context, "Unable to find your location", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // As in the other branch, an exception leaves the placeholder in place and
                        // stores nothing.
                        e.printStackTrace();
                    }
                }
            }
        }
        // The returned view already reflects the result of the lookup, because all capture happens
        // before it is returned.
        return textView;
    }
}
