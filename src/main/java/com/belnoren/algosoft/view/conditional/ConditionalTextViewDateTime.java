/*
 * Builds a text view for one conditional date-time sub-field and records the current date and time
 * as its answer the first time it is tapped. If the matching Values entry already holds a value,
 * that value is shown and put into the caller's map at creation. In that case the view is also
 * disabled, so taps no longer fire its click listener. A tap stores the value from
 * UtilityClass.getCurrentDateTime in the map under the field ID, writes it back to the entry, and
 * disables the view as well.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionalTextViewDateTime {

    /**
     * Index of the matching entry, found during creation and read by the click listener when it
     * fires. If nothing matches, it keeps its earlier value, which starts at 0.
     */
    private int innerPosition;

    public View createTextView(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final Values value, final int position, final FormSubmitData formSubmitData, final Map<String, JSONObject> FieldValuesInnerObject) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText("Capture Date & Time");
        textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        // The sub-field list for this option, indexed by position. Every entry equal to value runs
        // the block below, and the last match wins.
        ArrayList<Values> valuesArrayList = masterFormField.getAdditionalValues1().get(position).getValuesArrayList();
        for (int i = 0; i < valuesArrayList.size(); i++) {
            if (valuesArrayList.get(i).equals(value)) {
                innerPosition = i;
                if ((masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue() != null)) {
                    if (!masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue().isEmpty()) {
                        textView.setText(masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                        // Disabling stops the click listener from firing, so a value that has
                        // already been captured cannot be replaced by a new timestamp.
                        textView.setEnabled(false);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", value.getField_ID());
                            jsonObject.put("FormField_Label", value.getFormField_Label());
                            jsonObject.put("Field_Type", value.getField_Type());
                            jsonObject.put("Field_Values", null);
                            jsonObject.put("Value", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                            jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                            FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The view text is shown and stored exactly as UtilityClass returns it. No formatting is
        // applied here.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentDateTime = UtilityClass.getCurrentDateTime();
                textView.setText(currentDateTime);
                // A single tap captures the value and then locks the view against further taps.
                textView.setEnabled(false);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FormField_ID", value.getField_ID());
                    jsonObject.put("FormField_Label", value.getFormField_Label());
                    jsonObject.put("Field_Type", value.getField_Type());
                    jsonObject.put("Field_Values", null);
                    jsonObject.put("Value", textView.getText().toString());
                    jsonObject.put("Is_Mandatory", value.getIs_Mandatory());

                    // Keyed by field ID, so this replaces any map entry made by the pre-fill
                    // branch for the same field.
                    FieldValuesInnerObject.put(value.getField_ID(), jsonObject);

                    // The write-back lets a rebuilt view take the pre-fill branch, which shows the
                    // value in a disabled state.
                    masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(textView.getText().toString());
                    Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return textView;
    }
}
