/*
 * Creates the editable text input for one conditional sub-field and keeps its value in two places.
 * One is a JSON entry in the shared FieldValuesInnerObject map, keyed by field ID. The other is
 * the entered value on the matching Values object inside masterFormField's additional values for
 * submitPosition. On creation a previously entered value is written back into the EditText and the
 * map, and afterwards a text watcher updates both on every edit. Losing focus runs range, length
 * or email checks according to the validation type and shows a modal alert on failure, without
 * clearing the text.
 */
package com.belnoren.algosoft.view.conditional;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionalTextField {

    /**
     * Index of value within the values list for submitPosition. It is set during createEditText
     * but read by the text watcher only when text changes, so it holds whatever the latest
     * createEditText call on this instance stored. If value is not found, it keeps 0 or its
     * previous value.
     */
    private int innerPosition;
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public View createEditText(Context context, MasterForm masterFormObj, MasterFormField masterFormField, Values value, int submitPosition, FormSubmitData formSubmitData, Map<String,JSONObject> FieldValuesInnerObject) {

        EditText editText = new EditText(context);
        editText.setTextSize(14);
        // Multiline fields may grow to 10 lines; every other field type is kept to one line.
        if (value.getField_Type().equalsIgnoreCase("MULTILINE_TEXTBOX")) {
            editText.setMaxLines(10);
        } else {
            editText.setMaxLines(1);
        }
        editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));

        // Only the keyboard type is chosen here, and the actual checks happen in the focus
        // listener below. Validation types other than NUMERIC and EMAIL keep the EditText's
        // default input type.
        if(value.getValidation_Type().equalsIgnoreCase("NUMERIC")){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else if(value.getValidation_Type().equalsIgnoreCase("EMAIL")){

            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        } else if(value.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC")){


        }

        editText.setLayoutParams(lp);

        ArrayList<Values> valuesArrayList = null;
        // The Values list for this submission position; value is located in it to find where its
        // entered text is kept.
        valuesArrayList = (masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList();

        for (int j = 0; j < valuesArrayList.size(); j++) {
            if (valuesArrayList.get(j).equals(value)) {
            innerPosition = j;
            // Restores text entered earlier, for example when the view is rebuilt. Null and empty
            // values are both skipped, so the field starts blank.
            if ((masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue() != null) {
                if (!(masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue().isEmpty()) {
                    editText.setText((masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue());
                    // setText above runs before the text watcher is attached, so it does not fire
                    // afterTextChanged. This block therefore writes the restored value into the
                    // map itself, so it is present even if the user never edits the field.
                    try {
                        JSONObject jsonInnerObject = new JSONObject();
                        jsonInnerObject.put("FormField_ID", value.getField_ID());
                        jsonInnerObject.put("FormField_Label", value.getFormField_Label());
                        jsonInnerObject.put("Field_Type", value.getField_Type());
                        // Putting null into Android's JSONObject removes the key, so Field_Values
                        // is absent from the resulting object.
                        jsonInnerObject.put("Field_Values", null);
                        jsonInnerObject.put("Value", (masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue());
                        jsonInnerObject.put("Is_Mandatory", value.getIs_Mandatory());

                        // Keyed by field ID, so this entry replaces any earlier one for the same
                        // field.
                        FieldValuesInnerObject.put(value.getField_ID(),jsonInnerObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Validation runs only when focus leaves the field, and empty or whitespace-only
                // text is never checked.
                if (!hasFocus) {
                    String enteredText = editText.getText().toString().trim();
                    if (!enteredText.isEmpty()) {

                        if(value.getValidation_Type().equalsIgnoreCase("NUMERIC")){

                            if (!value.getField_Values().isEmpty()) {
                               try {
                                   double enteredNumber = Double.parseDouble(enteredText);
                                   // Field_Values holds an inclusive "min,max" pair parsed as
                                   // integers: with "1,100", 150 fails and 100 passes. Non-numeric
                                   // input, a bound that is not an integer such as "1.5", or a
                                   // pair with no comma all throw and land in the catch, which
                                   // shows the same alert.
                                   String[] rangeValue = value.getField_Values().split(",");
                                   if (((enteredNumber >= Integer.parseInt(rangeValue[0])) && (enteredNumber <= Integer.parseInt(rangeValue[1])))) {

                                   } else {
                                       displayAlertDialog(context, "Alert!", "Please enter a valid value", editText);
                                   }
                               } catch (Exception e){

                                   displayAlertDialog(context, "Alert!", "Please enter a valid value", editText);
                               }
                            }

                        } else if(value.getValidation_Type().equalsIgnoreCase("ALPHANUMERIC")){

                            if (!value.getField_Values().isEmpty()) {
                                // Here the range limits the length of the trimmed text: with
                                // "3,8", "ab" fails and "abcdef" passes.
                                int lenOfInput =  enteredText.length();
                                try {
                                String[] rangeValue = value.getField_Values().split(",");
                                if (((lenOfInput >= Integer.parseInt(rangeValue[0])) && (lenOfInput <= Integer.parseInt(rangeValue[1])))) {

                                } else {

                                    displayAlertDialog(context, "Alert!", "Please enter a valid value", editText);

                                }
                                } catch (Exception e) {

                                    displayAlertDialog(context, "Alert!", "Please enter a valid value", editText);
                                }
                            }

                        } else if (value.getValidation_Type().equalsIgnoreCase("EMAIL")) {

                            if (!Patterns.EMAIL_ADDRESS.matcher(enteredText).matches()) {

                                displayAlertDialog(context, "Alert!", "Please enter a valid email", editText);

                            }
                        }
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit, including deleting down to empty text, so the map entry and
            // the stored entered value follow the current text. The raw text is stored, not the
            // trimmed form that validation uses.
            @Override
            public void afterTextChanged(Editable editable) {
                try {

                    JSONObject jsonInnerObject = new JSONObject();
                    jsonInnerObject.put("FormField_ID", value.getField_ID());
                    jsonInnerObject.put("FormField_Label", value.getFormField_Label());
                    jsonInnerObject.put("Field_Type", value.getField_Type());
                    jsonInnerObject.put("Field_Values", null);
                    jsonInnerObject.put("Value", editable.toString());
                    jsonInnerObject.put("Is_Mandatory", value.getIs_Mandatory());

                    FieldValuesInnerObject.put(value.getField_ID(), jsonInnerObject);

                    (masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).setEnteredValue(editable.toString());
                    Log.e("InnerRadioEntered", (masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return editText;
    }

    /**
     * Shows a modal alert that back presses and outside touches cannot dismiss. OK closes it and
     * returns focus to the given view, so the user lands back on the field, and leaving it again
     * re-runs the check.
     */
    public void displayAlertDialog(Context context, String title, String message, View view) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                view.requestFocus();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();

    }
}
