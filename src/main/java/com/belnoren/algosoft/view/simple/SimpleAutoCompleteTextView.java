/*
 * Builds an autocomplete field whose accepted values are the options in Field_Values, separated by
 * "|". A value is accepted when it is restored from enteredValue at build time, picked from the
 * dropdown, or typed so that it equals an option, ignoring case, when focus leaves. An accepted
 * value goes through storeValue into formSubmitData as a JSON record keyed by FormField_ID, and
 * enteredValue is kept the same. Typed text that matches no option is cleared and the user is
 * warned in a dialog.
 */
package com.belnoren.algosoft.view.simple;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleAutoCompleteTextView {

    /**
     * The context must be an Activity. It is cast for the width, and the AlertDialog shown on a
     * wrong value needs a window.
     */
    public View createAutoCompleteTextView(final Context context, MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        final AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(context);
        autoCompleteTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        autoCompleteTextView.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        autoCompleteTextView.setWidth(UtilityClass.deviceWidth((Activity) context));
        autoCompleteTextView.setThreshold(1);

        // A restored value is recorded again straight away, so a rebuilt form still submits it
        // even if the user never touches the field. It is checked against the options only when
        // focus later leaves.
        if (masterFormField.getEnteredValue() != null) {
            autoCompleteTextView.setText(masterFormField.getEnteredValue());
            storeValue(masterFormField, formSubmitData, autoCompleteTextView.getText().toString());
        }

        // split takes a regex, and a bare "|" would split between every character, so it is
        // quoted. For example, "Red|Green|Blue" gives [Red, Green, Blue], and trailing empty
        // entries are dropped.
        final String[] value_split = masterFormField.getField_Values().getStringValue().split(Pattern.quote("|"));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, value_split);
        autoCompleteTextView.setAdapter(arrayAdapter);

        autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focusChange) {
                if (focusChange)
                    autoCompleteTextView.showDropDown();
                else {
                    String enterValue = autoCompleteTextView.getText().toString();
                    // Empty text on focus loss is neither checked nor stored, so whatever was
                    // recorded before stays in formSubmitData.
                    if (enterValue.length() > 0) {
                        boolean matchesOption = false;
                        // Matching ignores case. Typed "green" matches the option "Green", but the
                        // typed text "green" is what gets stored.
                        for (int i = 0; i < value_split.length; i++) {
                            if (enterValue.equalsIgnoreCase(value_split[i])) {
                                matchesOption = true;
                            }
                        }
                        if (!matchesOption) {
                            // Typed text that matches no option is cleared and dropped from
                            // formSubmitData. Matching typed text is stored below.
                            formSubmitData.formFieldJsonObjectMap.remove(masterFormField.getFormField_ID());
                            masterFormField.setEnteredValue("");
                            autoCompleteTextView.setText("");
                            // The dialog cannot be closed by touching outside it. OK clears the
                            // text again and gives focus back, and the focus listener then reopens
                            // the dropdown.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("Alert!");
                            alertDialogBuilder.setMessage("Wrong Value. Select value from suggested list.");
                            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    autoCompleteTextView.setText("");
                                    dialog.dismiss();
                                    autoCompleteTextView.requestFocus();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                        } else {
                            storeValue(masterFormField, formSubmitData, enterValue);
                        }
                    }
                }
            }
        });

        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                autoCompleteTextView.showDropDown();
            }
        });

        // A picked item is stored at once. When focus leaves later, the same text matches an
        // option and is stored again with the same result.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position refers to the filtered suggestion list, not value_split
                storeValue(masterFormField, formSubmitData, adapterView.getItemAtPosition(position).toString());
            }
        });

        return autoCompleteTextView;
    }

    /**
     * Records the value as JSON in formSubmitData and keeps enteredValue in step, so a rebuilt
     * view restores it.
     */
    private static void storeValue(MasterFormField masterFormField, FormSubmitData formSubmitData, String value) {
        // On a JSONException nothing is put into the maps and enteredValue is left unchanged,
        // because setEnteredValue runs last.
        try {
            JSONArray jsonArrayValues = new JSONArray();
            // Field_Values in the record is always an array holding one empty array, not the list
            // of options.
            jsonArrayValues.put(new JSONArray());

            JSONObject jsonObjectFormField = new JSONObject();
            jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
            jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
            jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
            jsonObjectFormField.put("Field_Values", jsonArrayValues);
            jsonObjectFormField.put("Value", value);
            jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
            jsonObjectFormField.put("Status", masterFormField.getStatus());

            // Putting under FormField_ID replaces any earlier record for this field, so only the
            // latest value is submitted.
            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
            // The Form_ID entry refers to the same formFieldJsonObjectMap instance, so records
            // added to that map later are also seen through this entry.
            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
            masterFormField.setEnteredValue(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
