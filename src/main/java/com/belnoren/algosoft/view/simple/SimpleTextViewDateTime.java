/*
 * Builds a tappable label for a date-time form field and records its value in the shared
 * submission data. When the view is built, a non-empty stored value is shown, the label is
 * disabled, and the field's JSON entry is rebuilt. A tap instead puts the current date-time from
 * UtilityClass on the label and writes the same entry. Each write stores the entry under the field
 * ID in formFieldJsonObjectMap, puts that whole map under the form ID in formFieldJsonArrayMap,
 * and copies the text back into the field's entered value, so building the view again shows the
 * captured time.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the Date Time type view
 **/
public class SimpleTextViewDateTime {
    /**
     * Returns the configured label. Its click listener keeps references to masterFormField and
     * formSubmitData, so later taps change those same objects.
     */
    public View createTextView(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Date & Time");

        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));

        // A null or empty stored value leaves the "Capture Date & Time" prompt on an enabled
        // label, and nothing is recorded until the user taps.
        if (masterFormField.getEnteredValue() != null && !masterFormField.getEnteredValue().isEmpty()) {
            textView.setText(masterFormField.getEnteredValue());
            // A disabled view does not deliver clicks, so a restored time cannot be overwritten by
            // a later tap.
            textView.setEnabled(false);

            try {
                JSONArray fieldValueArray = new JSONArray();
                // Field_Values becomes an array holding one empty array, serialised as [[]].
                fieldValueArray.put(new JSONArray());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObject.put("Field_Type", masterFormField.getField_Type());
                jsonObject.put("Field_Values", fieldValueArray);
                // The value is read back from the label, so here it equals the stored value that
                // was just shown.
                jsonObject.put("Value", textView.getText().toString());
                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObject.put("Status", "APP");

                // The object map is keyed by field ID, so writing again for the same field
                // replaces its earlier entry instead of adding a second one.
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                // This stores a reference to the same object map under the form ID, so later puts
                // into formFieldJsonObjectMap show up there too.
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                masterFormField.setEnteredValue(textView.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The listener writes the same fields as the prefill branch, but its value comes from the
        // clock.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currentDateTimeString = UtilityClass.getCurrentDateTime();
                textView.setText(currentDateTimeString);
                // Disabling right after the capture makes each label record at most one tap-time.
                textView.setEnabled(false);

                try {
                    JSONArray fieldValueArray = new JSONArray();
                    fieldValueArray.put(new JSONArray());

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                    jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                    jsonObject.put("Field_Type", masterFormField.getField_Type());
                    jsonObject.put("Field_Values", fieldValueArray);
                    jsonObject.put("Value", textView.getText().toString());
                    jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                    jsonObject.put("Status", "APP");

                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                    masterFormField.setEnteredValue(textView.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        return textView;
    }
}
