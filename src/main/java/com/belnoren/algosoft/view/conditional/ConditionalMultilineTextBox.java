/*
 * Builds one styled EditText for a conditional form value and checks its text when the field loses
 * focus. Validation_Type picks both the keyboard and the check: NUMERIC parses an integer and
 * tests it against an inclusive "min,max" range, ALPHANUMERIC tests the trimmed length against
 * that range, and EMAIL matches the platform email pattern. A failed check opens a modal alert
 * whose OK button hands focus back to the field.
 */
package com.belnoren.algosoft.view.conditional;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

public class ConditionalMultilineTextBox {

    /**
     * Returns the EditText without adding it to a parent. Validation_Type and Field_Values are
     * read again on every focus loss, so changes made to value after this call change the checks.
     */
    public View createMultilineTextBox(final  Context context, MasterForm masterForm, MasterFormField masterFormField, final Values value){

        EditText editText = new EditText(context);
        editText.setTextSize(14);
        editText.setMaxLines(1);
        editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));

        // Checking for Validation Type
        if(value.getValidation_Type().equalsIgnoreCase("NUMERIC"))
        {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else if(value.getValidation_Type().equalsIgnoreCase("EMAIL"))
        {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        else if(value.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC"))
        {

        }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs only when focus leaves. The text is trimmed first and an empty field is
                // never flagged, so blank input passes every type.
                if(!hasFocus) {
                    String enteredText = editText.getText().toString().trim();
                    if(!enteredText.isEmpty()) {
                        if (value.getValidation_Type().equalsIgnoreCase("NUMERIC")) {
                            int enteredNumeric;
                            try {
                                enteredNumeric = Integer.parseInt(enteredText);
                            } catch (NumberFormatException e) {
                                if(!value.getField_Values().isEmpty()){
                                    displayAlertDialog(context,"Alert!","Please enter a valid value",editText);
                                }
                                return;
                            }
                            if(!value.getField_Values().isEmpty()){
                                // Field_Values holds "min,max" with both ends inclusive: with
                                // "10,50", 9 and 51 alert while 10 and 50 pass.
                                String[] fieldValues = value.getField_Values().split(",");
                                if(enteredNumeric < Integer.parseInt(fieldValues[0]) || enteredNumeric > Integer.parseInt(fieldValues[1])) {
                                    displayAlertDialog(context,"Alert!","Please enter a valid value",editText);
                                }
                            }

                        } else if (value.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC")) {
                            // Length is counted after trimming, so with "3,8" the input " ab "
                            // counts as 2 characters and triggers the alert.
                            int numberOfCharacters = enteredText.length();
                            if(!value.getField_Values().isEmpty()){
                                String[] fieldValues = value.getField_Values().split(",");
                                if(numberOfCharacters < Integer.parseInt(fieldValues[0]) || numberOfCharacters > Integer.parseInt(fieldValues[1])) {
                                    displayAlertDialog(context,"Alert!","Please enter a valid value",editText);
                                }
                            }

                        } else if (value.getValidation_Type().equalsIgnoreCase("EMAIL")) {
                            if(!Patterns.EMAIL_ADDRESS.matcher(enteredText).matches()){
                                displayAlertDialog(context,"Alert!","Please enter a valid email",editText);
                            }

                        }
                    }
                }
            }
        });



        return editText;

    }

    /**
     * Back and outside touches cannot dismiss the dialog, so OK is the only way out; it then
     * requests focus on the view, and leaving the field again repeats the check until the value
     * passes.
     */
    public void displayAlertDialog(Context context,String alert,String message, View view){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(alert);

        builder.setMessage(message);


        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                view.requestFocus();

            }
        });




        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

}
