/*
 * Builds a vertical list with one CheckBox per "|"-separated option in Field_Values. The ticked
 * labels are kept as one comma-joined string in selectedCheckBox, which every box of the built
 * field shares. Each tick or untick rebuilds the field's JSON record in formSubmitData, keyed by
 * FormField_ID and grouped under Form_ID, and copies the string into enteredValue. When the view
 * is rebuilt, the boxes are ticked again from enteredValue and the record is written again, so a
 * restored selection is submitted without any user action.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterFormField;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleCheckBox {

    /**
     * Holds the selection of the field built last. createCheckBox resets it only when enteredValue
     * is non-null, so with a null enteredValue a reused instance starts from its previous string.
     */
    String selectedCheckBox="";

    public View createCheckBox(final Context context, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The separator is quoted because split takes a regex, and a bare "|" would split between
        // every character.
        final String[] value_split = masterFormField.getField_Values().getStringValue().split(Pattern.quote("|"));

        for (int i = 0; i < value_split.length; i++) {

            final CheckBox checkBox = new CheckBox(context);
            checkBox.setText(value_split[i]);

            // This restore block runs once per option. It assigns the same string and writes the
            // same record each time, so the result equals a single run.
            if(masterFormField.getEnteredValue()!=null) {

                selectedCheckBox = masterFormField.getEnteredValue();
                // Restored labels are compared ignoring case. An enteredValue of "red,Blue" ticks
                // the options "Red" and "Blue" and leaves the others unticked.
                String[] splitValue = masterFormField.getEnteredValue().split(Pattern.quote(","));

                for (int j=0; j<splitValue.length; j++) {
                    if(value_split[i].equalsIgnoreCase(splitValue[j])) {
                        // The box is ticked before its listener is attached below, so restoring
                        // does not fire onCheckedChanged and does not append the label to
                        // selectedCheckBox a second time.
                        checkBox.setChecked(true);

                    }
                }

                // The record is rebuilt from enteredValue, so a rebuilt view submits the restored
                // selection with no user action.
                try {
                    JSONArray jsonArrayValues = new JSONArray();
                    jsonArrayValues.put(new JSONArray());

                    JSONObject jsonObjectFormField = new JSONObject();
                    jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                    jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                    jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                    jsonObjectFormField.put("Field_Values", jsonArrayValues);
                    jsonObjectFormField.put("Value", masterFormField.getEnteredValue());
                    jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                    jsonObjectFormField.put("Status", masterFormField.getStatus());

                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                    masterFormField.setEnteredValue(masterFormField.getEnteredValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    // A tick appends the label, so labels follow click order, not option order.
                    // Ticking Blue on "Red" gives "Red,Blue", and ticking Red on "" gives "Red".
                    if (isChecked) {
                        try {
                            if (!selectedCheckBox.isEmpty()) {
                                selectedCheckBox = selectedCheckBox + "," + checkBox.getText().toString();
                            } else {
                                selectedCheckBox = checkBox.getText().toString();
                            }

                            JSONArray jsonArrayValues = new JSONArray();
                            jsonArrayValues.put(new JSONArray());

                            JSONObject jsonObjectFormField = new JSONObject();
                            jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                            jsonObjectFormField.put("Field_Values", jsonArrayValues);
                            jsonObjectFormField.put("Value", selectedCheckBox);
                            jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            jsonObjectFormField.put("Status", masterFormField.getStatus());

                            // This replaces any earlier record for this field, so formSubmitData
                            // always holds the latest joined string.
                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            masterFormField.setEnteredValue(selectedCheckBox);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // An untick removes every entry equal to the label, ignoring case, and
                            // joins the rest again. Unticking Blue on "Red,Blue,Green" gives
                            // "Red,Green".
                            if (!selectedCheckBox.isEmpty()) {
                                String updateValues = "";
                                String[] splitValue = selectedCheckBox.split(Pattern.quote(","));
                                for (int j = 0; j < splitValue.length; j++) {
                                    if (!splitValue[j].equalsIgnoreCase(checkBox.getText().toString())) {
                                        if (!updateValues.isEmpty()) {
                                            updateValues = updateValues + "," + splitValue[j];
                                        } else {
                                            updateValues = splitValue[j];
                                        }
                                    }
                                }
                                selectedCheckBox = updateValues;
                            }

                            // When the last box is unticked, selectedCheckBox becomes "". That
                            // empty string is still recorded as Value, and the field's entry is
                            // not removed.
                            JSONArray jsonArrayValues = new JSONArray();
                            jsonArrayValues.put(new JSONArray());

                            JSONObject jsonObjectFormField = new JSONObject();
                            jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                            jsonObjectFormField.put("Field_Values", jsonArrayValues);
                            jsonObjectFormField.put("Value", selectedCheckBox);
                            jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            jsonObjectFormField.put("Status", masterFormField.getStatus());

                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            masterFormField.setEnteredValue(selectedCheckBox);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Boxes are added in option order, matching the order of Field_Values.
            linearLayout.addView(checkBox);
        }

        return linearLayout;
    }
}
