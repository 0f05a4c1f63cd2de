/*
 * Builds a tappable label for a date-and-time field inside a group and records the captured value
 * as a JSON entry in the caller's map, keyed by field ID. If the field already has an entered
 * value, the label shows it, is disabled, and the entry is written at once. Otherwise the label
 * shows a prompt. A tap stamps the current date and time from UtilityClass, disables the label,
 * writes the entry and stores the text back into Values, so a rebuilt view takes the prefilled
 * branch.
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupTextViewDateTime {

    public View createTextView(Context context, Values values, FormSubmitData formSubmitData, Map<String, JSONObject> fieldValuesInnerArray_Group) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Date & Time");
        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));


        // The concatenation turns the value into text before the emptiness test. A null fails the
        // first check and an empty string fails the second, and both keep the prompt and leave the
        // map untouched.
        if (values.getEnteredValue() != null && !("" + values.getEnteredValue()).equals("")) {
            textView.setText(values.getEnteredValue());
            // A disabled view does not deliver clicks, so a prefilled time cannot be overwritten
            // by a tap.
            textView.setEnabled(false);

            try {
                JSONObject formSubmitDetail_Group = new JSONObject();
                formSubmitDetail_Group.put("FormField_ID", values.getField_ID());
                formSubmitDetail_Group.put("FormField_Label", values.getFormField_Label());
                formSubmitDetail_Group.put("Field_Type", values.getField_Type());
                // JSONObject.put with a null value removes the key, so the entry carries no
                // Field_Values key at all.
                formSubmitDetail_Group.put("Field_Values", null);
                formSubmitDetail_Group.put("Value", values.getEnteredValue());
                formSubmitDetail_Group.put("Is_Mandatory", values.getIs_Mandatory());

                // The key is the field ID, so a later tap on the same field replaces this entry
                // rather than adding one.
                fieldValuesInnerArray_Group.put(values.getField_ID(), formSubmitDetail_Group);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDateTime = UtilityClass.getCurrentDateTime();
                textView.setText(currentDateTime);
                textView.setEnabled(false);
                try {
                    JSONObject formSubmitDetail_Group = new JSONObject();
                    formSubmitDetail_Group.put("FormField_ID", values.getField_ID());
                    formSubmitDetail_Group.put("FormField_Label", values.getFormField_Label());
                    formSubmitDetail_Group.put("Field_Type", values.getField_Type());
                    formSubmitDetail_Group.put("Field_Values", null);
                    // The value is read back from the label rather than from currentDateTime, so
                    // the label, the JSON and Values hold identical text.
                    formSubmitDetail_Group.put("Value", textView.getText().toString());
                    formSubmitDetail_Group.put("Is_Mandatory", values.getIs_Mandatory());
                    fieldValuesInnerArray_Group.put(values.getField_ID(), formSubmitDetail_Group);
                    values.setEnteredValue(textView.getText().toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        return textView;

    }


}
