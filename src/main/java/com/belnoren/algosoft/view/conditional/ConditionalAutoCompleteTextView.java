/*
 * Builds the autocomplete input for one inner value of a conditional form field, offering that
 * value's own pipe-separated options. It finds the value inside the outer entry chosen by
 * outerPosition and restores any saved text. Through storeValue it keeps two copies of the answer
 * in step: a JSON record in FieldValuesInnerObject keyed by the field ID, and the entered value on
 * the model entry. Picking from the dropdown stores the answer at once. Typed text is checked
 * against the options when focus leaves, then either stored or cleared and removed.
 */
package com.belnoren.algosoft.view.conditional;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionalAutoCompleteTextView {
    /**
     * Index of the current value within the outer entry's list. It is set while building, and
     * storeValue and the listeners read it later. Each call to createAutoCompleteTextView
     * overwrites it, and listeners read whatever it holds when they fire.
     */
    private int innerPosition;

    /**
     * Full-width, wrap-height parameters, one object reused for each view this instance builds.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    public View createAutoCompleteTextView(final Context context, final MasterForm masterForm, final MasterFormField masterFormField,
                                           final Values values, final int outerPosition, final FormSubmitData formSubmitData,
                                           final Map<String, JSONObject> FieldValuesInnerObject){

        // String.split takes a regex, so "|" must be quoted. A bare "|" would split between every
        // character. For example, "Yes|No|NA" gives three options. The options are this inner
        // value's own, not the outer field's conditions.
        final String[] value_split = values.getField_Values().split(Pattern.quote("|"));

        // Width is the device width, found through a cast to Activity, so a non-Activity context
        // throws ClassCastException.
        final AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(context);
        autoCompleteTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        autoCompleteTextView.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        autoCompleteTextView.setWidth(UtilityClass.deviceWidth((Activity) context));
        autoCompleteTextView.setThreshold(1);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item,value_split);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setLayoutParams(lp);

        // outerPosition selects the entry in getAdditionalValues1 whose list contains this value.
        ArrayList<Values> valuesList = masterFormField.getAdditionalValues1().get(outerPosition).getValuesArrayList();

        // The loop keeps the last match. If no entry equals values, innerPosition keeps its
        // previous value, which is 0 on a fresh instance.
        for (int j=0;j<valuesList.size();j++){
            if (valuesList.get(j).equals(values)){
                innerPosition = j;
            }
        }

        // A saved answer is shown and stored again, so FieldValuesInnerObject holds it even if the
        // user never touches the field. Null and empty saved values skip this and leave no map
        // entry.
        if (values.getEnteredValue() != null && !(values.getEnteredValue().isEmpty())){
            autoCompleteTextView.setText(values.getEnteredValue());
            storeValue(masterFormField, values, outerPosition, FieldValuesInnerObject, masterFormField.getAdditionalValues1().get(outerPosition).getValuesArrayList().get(innerPosition).getEnteredValue());
        }

        autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs when focus leaves. It ignores case, so "yes" passes against "Yes"
                // but is kept as typed and stored. Text that matches no option is cleared and
                // dropped from the stored values; an alert is shown unless the field was empty.
                if (!hasFocus){
                    boolean validValue = false;
                    String enteredValue = autoCompleteTextView.getText().toString();

                    for(int i=0; i<value_split.length; i++){
                        if (enteredValue.equalsIgnoreCase(value_split[i])){
                            validValue = true;
                        }
                    }

                    if (validValue == false){

                        // Removal and the model reset run before the empty check, so clearing a
                        // previously valid answer also drops it from the stored values.
                        FieldValuesInnerObject.remove(values.getField_ID());
                        masterFormField.getAdditionalValues1().get(outerPosition).getValuesArrayList().get(innerPosition).setEnteredValue("");
                        autoCompleteTextView.setText("");
                        if (enteredValue.isEmpty()){
                            return;
                        }

                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("Alert!");
                        alert.setMessage("Wrong Value. Select value from suggested list.");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                autoCompleteTextView.setText("");
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {
                        storeValue(masterFormField, values, outerPosition, FieldValuesInnerObject, enteredValue);
                    }
                }else {
                    // Gaining focus opens the full option list, as a click does.
                    autoCompleteTextView.showDropDown();
                }
            }
        });

        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView.showDropDown();
            }
        });

        // Picking a suggestion writes to FieldValuesInnerObject and the model. Typed text is
        // checked and stored on focus loss.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to the filtered suggestion list, not to value_split
                storeValue(masterFormField, values, outerPosition, FieldValuesInnerObject, parent.getItemAtPosition(position).toString());
                // Logs the model's entered value at error level under a fixed tag, after the pick
                // has been stored.
                Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(outerPosition).getValuesArrayList().get(innerPosition).getEnteredValue());
            }
        });

        return autoCompleteTextView;
    }

    /** Records the value in FieldValuesInnerObject and on this value's model entry. */
    private void storeValue(MasterFormField masterFormField, Values values, int outerPosition,
                            Map<String, JSONObject> FieldValuesInnerObject, String value) {
        // Each call builds a fresh JSON record and replaces any earlier one under the same field
        // ID, so the map holds at most one entry per inner field.
        try {
            JSONObject inputInnerJSONObject = new JSONObject();
            inputInnerJSONObject.put("FormField_ID", values.getField_ID());
            inputInnerJSONObject.put("FormField_Label", values.getFormField_Label());
            inputInnerJSONObject.put("Field_Type", values.getField_Type());
            // In org.json, putting null removes the key, so the record carries no Field_Values
            // entry.
            inputInnerJSONObject.put("Field_Values",null);
            inputInnerJSONObject.put("Value",value);
            inputInnerJSONObject.put("Is_Mandatory",values.getIs_Mandatory());
            FieldValuesInnerObject.put(values.getField_ID(), inputInnerJSONObject);
            // Writes to the entry at innerPosition, which is the matching entry found when the
            // view was built.
            masterFormField.getAdditionalValues1().get(outerPosition).getValuesArrayList().get(innerPosition).setEnteredValue(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
