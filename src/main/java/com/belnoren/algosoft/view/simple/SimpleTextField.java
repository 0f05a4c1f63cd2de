/*
 * Creates a single-line text box for one form field, with its keyboard chosen from the field's
 * validation type. When the field already holds a value, the box shows it and the value is written
 * into the shared submit maps under the field's ID. A separate helper shows a blocking OK dialog
 * that moves focus back to a given view.
 */
package com.belnoren.algosoft.view.simple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleTextField {
    public SimpleTextField() {

    }

    public View createEditText(final Context context, MasterForm formResponse, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        final EditText etTextField = new EditText(context);
        etTextField.setTextSize(14);
        etTextField.setMaxLines(1);
        etTextField.setSingleLine();


        etTextField.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));

        // getValidation_Type must be non-null, since equalsIgnoreCase is called on it. NUMERIC
        // gives a number keyboard and EMAIL gives an email-address text keyboard; ALPHANUMERIC or
        // any other value keeps EditText's default input type.
        if (masterFormField.getValidation_Type().equalsIgnoreCase("NUMERIC")) {
            etTextField.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (masterFormField.getValidation_Type().equalsIgnoreCase("EMAIL")) {
            etTextField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (masterFormField.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC")) {
            // default input type is kept
        }

        // Only a non-null value is restored and recorded; with null the box starts empty and this
        // call leaves the submit maps untouched.
        if (masterFormField.getEnteredValue() != null) {

            etTextField.setText(masterFormField.getEnteredValue());
            try {

                JSONObject jsonObject;
                JSONArray jsonArray = new JSONArray();
                JSONArray jsonArrayOptions = new JSONArray();

                jsonArray.put(jsonArrayOptions);
                jsonObject = new JSONObject();
                jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObject.put("Field_Type", masterFormField.getField_Type());
                jsonObject.put("Field_Values", jsonArray);
                jsonObject.put("Value", masterFormField.getEnteredValue());
                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObject.put("Status", masterFormField.getStatus());

                // Keyed by FormField_ID, so this replaces any earlier entry for the same field,
                // and the map is shared under the form ID as well.
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                masterFormField.setEnteredValue(masterFormField.getEnteredValue());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return etTextField;
    }

    /**
     * Cancelling by back press and by touching outside are both turned off, so OK is the only way
     * to close the dialog; OK dismisses it, then requests focus on the given view.
     */
    public void displayAlertDialog(Context context, String title, String message, final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                view.requestFocus();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    
}
