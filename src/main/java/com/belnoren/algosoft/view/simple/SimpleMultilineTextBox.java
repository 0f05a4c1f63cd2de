/*
 * Builds one multi-line EditText for a dynamic form field and keeps the field's answer in the
 * shared FormSubmitData maps. Any stored value is shown and registered once at build time. After
 * that, a TextWatcher rewrites the entry on every edit, and a focus listener checks the trimmed
 * text against the field's validation type when the box loses focus. A failed check opens a modal
 * alert from displayAlertDialog that puts focus back on the box. The JSON entry is keyed by
 * FormField_ID and the per-form map is stored under Form_ID, so each field has one entry that is
 * replaced, not appended.
 */
package com.belnoren.algosoft.view.simple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleMultilineTextBox {

    /**
     * Returns the configured EditText, with its listeners reading and writing masterFormField and
     * formSubmitData. masterForm is not read here.
     */
    public View createMultilineTextBox(final Context context, MasterForm masterForm,
                                       final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        final EditText editText = new EditText(context);
        editText.setTextSize(14);
        editText.setMaxLines(10);
        editText.setHint("");
        editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        // Validation_Type picks the keyboard: NUMERIC gives a digit keyboard and EMAIL an email
        // text keyboard, while ALPHANUMERIC or any other type keeps the EditText default.
        // getValidation_Type must not return null, because equalsIgnoreCase is called on it here
        // and again in the focus listener.
        if (masterFormField.getValidation_Type().equalsIgnoreCase("NUMERIC")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (masterFormField.getValidation_Type().equalsIgnoreCase("EMAIL")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (masterFormField.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC")) {
        }

        // A stored answer is shown and registered right away. setText runs before the TextWatcher
        // below is attached, so it does not fire afterTextChanged and the entry has to be built
        // here by hand. Without this step, a prefilled field the user never touches would be
        // missing from the submit maps.
        if (masterFormField.getEnteredValue() != null) {
            editText.setText(masterFormField.getEnteredValue());


            try {
                // Field_Values is sent as an array holding a single empty array, not the field's
                // configured values.
                JSONArray jsonValueArray = new JSONArray();
                jsonValueArray.put(new JSONArray());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObject.put("Field_Type", masterFormField.getField_Type());
                jsonObject.put("Field_Values", jsonValueArray);
                jsonObject.put("Value", editText.getText().toString());
                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObject.put("Status", masterFormField.getStatus());

                // put replaces any earlier entry for this field. The object map is then stored
                // under Form_ID, so fields built with the same FormSubmitData share one map per
                // form.
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                masterFormField.setEnteredValue(editText.getText().toString());


            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
        }

        // Validation runs only when focus leaves the box, and only for non-empty trimmed text. An
        // empty box is never flagged here, whatever Is_Mandatory says.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String editTextValue = editText.getText().toString().trim();
                    if (!editTextValue.isEmpty()) {
                        if (masterFormField.getValidation_Type().equalsIgnoreCase("NUMERIC")) {

                            int numeric_value;
                            try {
                                // Text that is not an int, such as "12a" or a number beyond int
                                // range, ends validation here. The alert shows only when a range
                                // is configured, so with empty Field_Values a non-numeric entry
                                // raises no alert.
                                numeric_value = Integer.parseInt(editTextValue);
                            } catch (NumberFormatException e) {
                                if (!masterFormField.getField_Values().getStringValue().isEmpty()) {
                                    displayAlertDialog(context, "Alert!", "Please enter" +
                                            " a valid value", editText);
                                }
                                return;
                            }


                            if (!masterFormField.getField_Values().getStringValue().isEmpty()) {
                                String fieldValue = masterFormField.getField_Values().getStringValue();

                                // Field values hold the allowed range as "min,max"
                                String[] fieldValueSplit = fieldValue.split(",");


                                // Bounds are inclusive: with "10,50", the values 10 and 50 pass,
                                // while 9 and 51 raise the alert.
                                int min_value = Integer.parseInt(fieldValueSplit[0]);
                                int max_value = Integer.parseInt(fieldValueSplit[1]);

                                if (numeric_value >= min_value && numeric_value <= max_value) {
                                } else {
                                    displayAlertDialog(context, "Alert!", "Please enter" +
                                            " a valid value", editText);
                                }
                            }
                        } else if (masterFormField.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC")) {

                            // For ALPHANUMERIC the check is on length, not content: with "3,8",
                            // "abcd" (length 4) passes and "ab" raises the alert.
                            int alphanumeric_value_length = editTextValue.length();


                            if (!masterFormField.getField_Values().getStringValue().isEmpty()) {
                                String fieldValue = masterFormField.getField_Values().getStringValue();

                                // Field values hold the allowed length range as "min,max"
                                try {
                                String[] fieldValueSplit = fieldValue.split(",");


                                int min_value_length = Integer.parseInt(fieldValueSplit[0]);
                                int max_value_length = Integer.parseInt(fieldValueSplit[1]);

                                if (alphanumeric_value_length >= min_value_length && alphanumeric_value_length <= max_value_length) {
                                } else {
                                    displayAlertDialog(context, "Alert!", "Please enter" +
                                            " a valid value", editText);

                                }
                                } catch (Exception e) {

                                    // A range that cannot be read, such as "5" with no comma or a
                                    // non-numeric bound, is treated like bad input and shows the
                                    // same alert.
                                    displayAlertDialog(context, "Alert!", "Please enter" +
                                            " a valid value", editText);
                                }
                            }
                        } else if (masterFormField.getValidation_Type().equalsIgnoreCase("EMAIL")) {
                            // Matches the whole trimmed text against the platform email pattern,
                            // so "abc" with no "@" raises the alert.
                            if (android.util.Patterns.EMAIL_ADDRESS.matcher(editTextValue).matches()) {
                            } else {
                                displayAlertDialog(context, "Alert!", "Please enter" +
                                        " a valid email", editText);
                            }
                        }
                    }
                }
            }
        });

        // Every edit, including clearing the box, rewrites this field's entry with the untrimmed
        // text. The stored value can therefore differ from the trimmed text the focus listener
        // validates.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    JSONArray jsonValueArray = new JSONArray();
                    jsonValueArray.put(new JSONArray());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                    jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                    jsonObject.put("Field_Type", masterFormField.getField_Type());
                    jsonObject.put("Field_Values", jsonValueArray);
                    jsonObject.put("Value", editable.toString());
                    jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                    jsonObject.put("Status", masterFormField.getStatus());

                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                    // The text is also kept on the field model, so a view rebuilt for this field
                    // shows and re-registers the latest text.
                    masterFormField.setEnteredValue(editable.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return editText;
    }

    /**
     * Shows a modal alert that back and outside taps cannot close; only OK does. OK then requests
     * focus for the given view, returning the user to the box that failed, and leaving it again
     * reruns the check.
     */
    public void displayAlertDialog(Context context, String title, String message, final View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        view.requestFocus();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }
}
