/*
 * Creates a single-line EditText for one field of a group and keeps a JSON record of its current
 * text in the group's map keyed by field ID. The record is written once up front when the field
 * already has an entered value, then rewritten after every text change, so the map always holds
 * the latest text. Validation runs only when the field loses focus and, depending on
 * Validation_Type, checks a numeric range, a character-length range or an email pattern, showing a
 * blocking alert on failure. Validation never prevents the text from being stored.
 */
package com.belnoren.algosoft.view.group;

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
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupTextField {
    /**
     * Only value and fieldValuesInnerArray_Group are read; the map passed in is mutated in place
     * and is where the group's submitted values accumulate.
     */
    public View createEditText(final Context context, final Values value, final MasterFormField field_data, final FormSubmitData control_group_data, final Map<String, JSONObject> fieldValuesInnerArray_Group) {
        final EditText editText = new EditText(context);
        editText.setTextSize(14);
        editText.setMaxLines(1);
        editText.setSingleLine();
        editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        // Validation_Type picks the soft keyboard: digits for NUMERIC, email keyboard for EMAIL;
        // other types keep the EditText default.
        if (value.getValidation_Type().equalsIgnoreCase("NUMERIC")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (value.getValidation_Type().equalsIgnoreCase("EMAIL")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (value.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC")) {

        }
        // Prefilling both the text and the map entry means a restored field is submitted even if
        // the user never edits it.
        if (value.getEnteredValue() != null && !value.getEnteredValue().isEmpty()) {
            editText.setText(value.getEnteredValue());
            try {
                JSONObject FormFieldJsonObject = new JSONObject();
                FormFieldJsonObject.put("FormField_ID", value.getField_ID());
                FormFieldJsonObject.put("FormField_Label", value.getFormField_Label());
                FormFieldJsonObject.put("Field_Type", value.getField_Type());
                // org.json removes a key when put is given null, so the stored object has no
                // Field_Values key at all.
                FormFieldJsonObject.put("Field_Values", null);
                FormFieldJsonObject.put("Value", value.getEnteredValue());
                FormFieldJsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(), FormFieldJsonObject);
            } catch (JSONException e) {
            }
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks run only when focus leaves the field, and an empty field is never
                // checked.
                if (!hasFocus) {
                    String editTextValue = editText.getText().toString().trim();
                    if (!editTextValue.isEmpty()) {
                        if (value.getValidation_Type().equalsIgnoreCase("NUMERIC")) {
                            if (!value.getField_Values().isEmpty()) {
                                try {
                                    double enteredNumber = Double.parseDouble(editTextValue);
                                    // Field_Values holds "min,max", e.g. "10,100": 55 passes, 150
                                    // triggers the range alert, and "12.5" is compared as a double
                                    // so it passes too.
                                    String[] Field_Values_numeric = value.getField_Values().split(",");
                                    if (enteredNumber >= Integer.parseInt(Field_Values_numeric[0]) && enteredNumber <= Integer.parseInt(Field_Values_numeric[1])) {
                                    } else {
                                        displayAlertDialog(context, "Alert!", "Invalid Data - Numeric value should be between " + Field_Values_numeric[0] + " to " + Field_Values_numeric[1], editText);
                                    }
                                } catch (Exception e) {
                                    displayAlertDialog(context, "Alert!", "Please enter a valid value", editText);
                                }
                            }
                        } else if (value.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC")) {
                            if (!value.getField_Values().isEmpty()) {
                                // For ALPHANUMERIC the bounds apply to the trimmed length: with
                                // "3,8", "abcd" (4) passes and "ab" (2) triggers the alert.
                                int number_of_character = editTextValue.length();
                                try {
                                String[] Field_Values_alphanumeric = value.getField_Values().split(",");
                                if (number_of_character >= Integer.parseInt(Field_Values_alphanumeric[0]) && number_of_character <= Integer.parseInt(Field_Values_alphanumeric[1])) {
                                } else {
                                    displayAlertDialog(context, "Alert!", "Invalid data - Character length should be between " + Field_Values_alphanumeric[0] + " to " + Field_Values_alphanumeric[1], editText);
                                }
                                } catch (Exception e) {
                                    displayAlertDialog(context, "Alert!", "Please enter a valid value", editText);
                                }
                            }
                        } else if (value.getValidation_Type().equalsIgnoreCase("EMAIL")) {
                            // Email text is matched against the platform's Patterns.EMAIL_ADDRESS;
                            // a failed match only shows an alert.
                            boolean validate_email = android.util.Patterns.EMAIL_ADDRESS.matcher(editTextValue).matches();
                            if (validate_email) {
                            } else {
                                displayAlertDialog(context, "Alert!", "Please enter a valid email id", editText);
                            }
                        }

                    }
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    JSONObject FormFieldJsonObject = new JSONObject();
                    FormFieldJsonObject.put("FormField_ID", value.getField_ID());
                    FormFieldJsonObject.put("FormField_Label", value.getFormField_Label());
                    FormFieldJsonObject.put("Field_Type", value.getField_Type());
                    FormFieldJsonObject.put("Field_Values", null);
                    FormFieldJsonObject.put("Value", s.toString());
                    FormFieldJsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                    fieldValuesInnerArray_Group.put(value.getField_ID(), FormFieldJsonObject);
                    // The raw, untrimmed text is stored here, while validation works on the
                    // trimmed text.
                    value.setEnteredValue(s.toString());
                } catch (JSONException e) {
                }
            }
        });
        return editText;
    }
    /**
     * Shows a modal alert whose only exit is OK, which returns focus to view so the user is sent
     * back to correct it.
     */
    public void displayAlertDialog(Context context, String title, String message, final View view) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setTitle(title);
        alertBox.setMessage(message);
        alertBox.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        view.requestFocus();
                    }
                });
        AlertDialog dialog = alertBox.create();
        // Both flags are set so that back presses and outside taps cannot dismiss the alert
        // without the focus hand-back.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
