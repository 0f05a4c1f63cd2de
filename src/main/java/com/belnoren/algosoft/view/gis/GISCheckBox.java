/*
 * Renders a multi-select field as a vertical list of check boxes, one per option in
 * Field_Values_Arr. As boxes change it keeps three stores in step: the comma-joined selection in
 * selectedCheckBox, the field's entered value, and a JSON record in the shared values map keyed by
 * field ID. Boxes that match a previously entered value start checked and seed the selection. Each
 * check or uncheck also appends the option to, or strips it from, antennaTechnologyMap under a key
 * made of the first two dash-separated parts of the field ID.
 */
package com.belnoren.algosoft.view.gis;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.belnoren.algosoft.response.Values_GIS;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GISCheckBox {
    /**
     * Comma-joined labels that are currently checked. Because it is an instance field, every box
     * built by one call, and any later call on the same object, read and edit it.
     */
    String selectedCheckBox = "";

    public View createCheckBox(final Context context, final Values_GIS value, final Map<String, JSONObject> values, final String[] Field_Values_Arr
            , final Map<String, String> antennaTechnologyMap) {

        final LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setFocusable(true);
        linear.setFocusableInTouchMode(true);
        linear.setClickable(true);

        for (int pos = 0; pos <Field_Values_Arr.length; pos++) {
            final CheckBox checkBox = new CheckBox(context);
            checkBox.setText(Field_Values_Arr[pos]);
            checkBox.setTextSize(13F);
            // A non-empty stored value is treated as the saved selection. It is split on commas
            // and matched ignoring case, so a stored "red,Blue" checks the boxes labelled Red and
            // blue.
            if(!(value.getEnteredValue()+"").equals("")) {
                selectedCheckBox=value.getEnteredValue();
                String[] arrCheck = value.getEnteredValue().split(Pattern.quote(","));
                for (int k = 0; k < arrCheck.length; k++) {
                    if (Field_Values_Arr[pos].equalsIgnoreCase(arrCheck[k])) {
                        checkBox.setChecked(true);
                    }
                }
                // The record is rebuilt once per option with the same content, so the map holds
                // the saved value even if no label matched it.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FormField_ID", value.getField_ID());
                    jsonObject.put("FormField_Label", value.getFormField_Label());
                    jsonObject.put("Field_Type", value.getField_Type());
                    jsonObject.put("Field_Values", null);
                    jsonObject.put("Value", value.getEnteredValue());
                    jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                    values.put(value.getField_ID(), jsonObject);

                    value.setEnteredValue(value.getEnteredValue());
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The listener is registered after the initial setChecked, so restoring a saved
            // selection does not fire it and the saved labels are not appended a second time.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Keeps the first two dash-separated parts, e.g. "5-12-3" gives "5-12". The
                    // field ID needs at least one dash, or indexing [1] throws.
                    String innerField_ID = value.getField_ID().split(Pattern.quote("-"))[0] + "-" + value.getField_ID().split(Pattern.quote("-"))[1];

                    if (isChecked) {
                        try {
                            //select
                            if (!selectedCheckBox.isEmpty()) {
                                selectedCheckBox = selectedCheckBox + "," + checkBox.getText().toString();
                            } else {
                                selectedCheckBox = checkBox.getText().toString();
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", value.getField_ID());
                            jsonObject.put("FormField_Label", value.getFormField_Label());
                            jsonObject.put("Field_Type", value.getField_Type());
                            jsonObject.put("Field_Values", null);
                            jsonObject.put("Value", selectedCheckBox);
                            jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                            values.put(value.getField_ID(), jsonObject);

                            value.setEnteredValue(selectedCheckBox);

                            // Technologies for the same key build up with a leading comma per
                            // label, e.g. "x" plus checking LTE gives "x,LTE".
                            String technologies = antennaTechnologyMap.get(innerField_ID);
                            technologies = technologies + "," + checkBox.getText().toString();
                            antennaTechnologyMap.put(innerField_ID, technologies);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (!selectedCheckBox.isEmpty()) {
                                //rebuild the selection without the unchecked value
                                String[] splitString =selectedCheckBox.split(Pattern.quote(","));
                                // Drops every entry that equals the label ignoring case, e.g.
                                // unchecking B from "A,B,C" leaves "A,C".
                                String remaining="";
                                for(int q=0;q<splitString.length;q++){
                                    if(!splitString[q].equalsIgnoreCase(checkBox.getText().toString())){
                                        if (!remaining.isEmpty()) {
                                            remaining = remaining + "," + splitString[q];
                                        } else {
                                            remaining = splitString[q];
                                        }
                                    }
                                }
                                selectedCheckBox=remaining;
                            }
                            // When no label remains, the field's record is removed from values
                            // instead of being stored with an empty value.
                            if (!selectedCheckBox.isEmpty()) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("FormField_ID", value.getField_ID());
                                jsonObject.put("FormField_Label", value.getFormField_Label());
                                jsonObject.put("Field_Type", value.getField_Type());
                                jsonObject.put("Field_Values", null);
                                jsonObject.put("Value", selectedCheckBox);
                                jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                values.put(value.getField_ID(), jsonObject);
                            }else{
                                values.remove(value.getField_ID());
                            }

                            value.setEnteredValue(selectedCheckBox);

                            String technologies = antennaTechnologyMap.get(innerField_ID);
                            // Strips every exact, case-sensitive ",label" substring, so "x,LTE,5G"
                            // becomes "x,5G" after unchecking LTE. Unlike the selection above,
                            // case differences are not ignored here.
                            technologies = technologies.replace("," + checkBox.getText().toString(), "");
                            antennaTechnologyMap.put(innerField_ID, technologies);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            // Boxes are added in array order, so the list mirrors Field_Values_Arr.
            linear.addView(checkBox);
        }
        return linear;
    }


}
