/*
 * Builds a text box whose accepted values are the options in the field's Field_Values, split at
 * "|". The choice is kept as a JSON record in fieldValuesInnerArray_Group under the field ID.
 * Options are offered as suggestions, and picking one stores it. Leaving the box stores typed text
 * only when it equals an option, ignoring case. Unmatched text is wiped, its record removed and an
 * alert shown. Every write goes through storeValue, which also sets value's entered value to the
 * same text as the record.
 */
package com.belnoren.algosoft.view.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAutoCompleteTextView {
    /**
     * The context must be an Activity, because it is cast for the width lookup.
     */
    public View createAutoCompleteTextView(final Context context, final Values value, MasterFormField masterFormField, FormSubmitData formSubmitData, final Map<String, JSONObject> fieldValuesInnerArray_Group){
        final AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(context);

        autoCompleteTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        autoCompleteTextView.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        autoCompleteTextView.setWidth(UtilityClass.deviceWidth((Activity) context));
        // Suggestions filter after one typed character.
        autoCompleteTextView.setThreshold(1);

        // A saved non-empty value is shown and recorded when the box is built, without checking it
        // against the options.
        if(value.getEnteredValue() != null && value.getEnteredValue().length() > 0){
            autoCompleteTextView.setText(value.getEnteredValue());
            storeValue(value, fieldValuesInnerArray_Group, value.getEnteredValue());
        }

        // Pattern.quote makes "|" a literal separator, so "Red|Green|Blue" gives three options.
        // Unquoted, "|" as a regex matches the empty string and would split between every
        // character.
        final String[] value_split = value.getField_Values().split(Pattern.quote("|"));
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, value_split);
        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    autoCompleteTextView.showDropDown();
                }else{
                    // Typed text is checked only when focus leaves the box; typing alone writes no
                    // record.
                    String enteredText = autoCompleteTextView.getText().toString();
                    if (enteredText.length()>0){
                        boolean findFlag = false;

                        // Case is ignored, but the typed text itself is what gets stored. So "red"
                        // is saved as "red" even when the option reads "Red".
                        for(int i=0; i<value_split.length; i++){
                            if(enteredText.equalsIgnoreCase(value_split[i])){
                                findFlag = true;
                            }
                        }

                        // The record, entered value and text are all cleared before the alert
                        // shows, so nothing unmatched stays stored while it is open.
                        if (!findFlag){
                            fieldValuesInnerArray_Group.remove(value.getField_ID());
                            value.setEnteredValue("");
                            autoCompleteTextView.setText("");

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Alert!");
                            builder.setMessage("Wrong Value. Select value from suggested list.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    autoCompleteTextView.setText("");
                                    dialogInterface.dismiss();
                                    autoCompleteTextView.requestFocus();
                                }
                            });


                            AlertDialog alertDialog = builder.create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();

                        } else {
                            storeValue(value, fieldValuesInnerArray_Group, enteredText);
                        }
                    }
                }
            }
        });

        // A click while the box already has focus fires no focus change, so the list is opened
        // here as well.
        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView.showDropDown();
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The adapter item at index is stored, which keeps the option's own spelling and
                // case.
                storeValue(value, fieldValuesInnerArray_Group, arrayAdapter.getItem(index));
            }
        });

        return autoCompleteTextView;
    }

    /** Records the value for this field and keeps enteredValue in step. */
    private static void storeValue(Values value, Map<String, JSONObject> fieldValuesInnerArray_Group, String text) {
        try {
            JSONObject innerArray = new JSONObject();
            innerArray.put("FormField_ID", value.getField_ID());
            innerArray.put("FormField_Label", value.getFormField_Label());
            innerArray.put("Field_Type", value.getField_Type());
            innerArray.put("Field_Values", null);
            innerArray.put("Value", text);
            innerArray.put("Is_Mandatory", value.getIs_Mandatory());
            fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);

            value.setEnteredValue(text);
        } catch (JSONException e) {
        }
    }
}
