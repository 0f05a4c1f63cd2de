/*
 * Builds a vertical group of checkboxes, one per pipe-separated option of an inner conditional
 * value, and keeps the ticked options as one comma-joined string. That string lives in
 * selectedCheckBox. After every restore or change it is copied into a JSON record in
 * FieldValuesInnerObject, keyed by the field ID, and onto the model entry at innerPosition within
 * the outer entry chosen by position. Saved answers are restored before any listener is attached.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionalCheckBox {

    /**
     * Comma-joined ticked options, shared by all checkboxes of one call, and read, changed and
     * written back by each listener. For example, ticking Red and then Blue gives Red,Blue.
     */
    private String selectedCheckBox = "";

    /**
     * Index of this value in the outer entry's list. It is set during creation, read by every
     * listener, and overwritten by the next call on the same instance.
     */
    private int innerPosition;

    public View createCheckBox(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final Values values, final int position,
                               FormSubmitData formSubmitData, final Map<String, JSONObject> FieldValuesInnerObject) {

        final LinearLayout checkBoxLayout = new LinearLayout(context);
        checkBoxLayout.setOrientation(LinearLayout.VERTICAL);

        ArrayList<Values> valuesList = masterFormField.getAdditionalValues1().get(position).getValuesArrayList();

        // Keeps the last entry equal to values. With no match the previous index stays, which is 0
        // on a fresh instance.
        for (int i=0; i<valuesList.size();i++){
            if (valuesList.get(i).equals(values)){
                innerPosition = i;
            }
        }

        String check_value = values.getField_Values();
        // Pattern.quote makes | a literal separator, so Red|Green|Blue yields three checkboxes in
        // that order.
        final String[] value_split = check_value.split(Pattern.quote("|"));

        for(int i=0;i<value_split.length;i++){

            final CheckBox checkBox = new CheckBox(context);
            checkBox.setText(value_split[i]);

            // The restore runs inside the option loop, so with a saved answer the same record and
            // model value are rewritten once per option, with the same result each time.
            if (values.getEnteredValue() != null && !values.getEnteredValue().isEmpty()){

                selectedCheckBox = values.getEnteredValue();

                // Saved options are matched ignoring case. With options Red|Green|Blue and saved
                // red,Blue, Red and Blue start ticked, while selectedCheckBox keeps the saved text
                // red,Blue.
                String[] savedParts = values.getEnteredValue().split(Pattern.quote(","));

                for (int j=0; j<savedParts.length; j++){
                    if (value_split[i].equalsIgnoreCase(savedParts[j])){
                        // setChecked runs before the listener is set below, so restoring a tick
                        // does not append the option to selectedCheckBox a second time.
                        checkBox.setChecked(true);
                    }
                }

                try {
                    JSONObject inputInnerJSONObject = new JSONObject();
                    inputInnerJSONObject.put("FormField_ID", values.getField_ID());
                    inputInnerJSONObject.put("FormField_Label", values.getFormField_Label());
                    inputInnerJSONObject.put("Field_Type", values.getField_Type());
                    // org.json removes a key put with null, so the record has no Field_Values
                    // entry.
                    inputInnerJSONObject.put("Field_Values",null);
                    inputInnerJSONObject.put("Value", selectedCheckBox);
                    inputInnerJSONObject.put("Is_Mandatory",values.getIs_Mandatory());
                    FieldValuesInnerObject.put(values.getField_ID(), inputInnerJSONObject);

                    masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(selectedCheckBox);
                    Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true){
                        // A comma is added only between options, so the first tick gives a bare
                        // label.
                        if (!(selectedCheckBox.isEmpty())){
                            selectedCheckBox = selectedCheckBox+","+checkBox.getText().toString();
                        }else {
                            selectedCheckBox = checkBox.getText().toString();
                        }

                        try {
                            JSONObject inputInnerJSONObject = new JSONObject();
                            inputInnerJSONObject.put("FormField_ID", values.getField_ID());
                            inputInnerJSONObject.put("FormField_Label", values.getFormField_Label());
                            inputInnerJSONObject.put("Field_Type", values.getField_Type());
                            inputInnerJSONObject.put("Field_Values",null);
                            inputInnerJSONObject.put("Value", selectedCheckBox);
                            inputInnerJSONObject.put("Is_Mandatory",values.getIs_Mandatory());
                            FieldValuesInnerObject.put(values.getField_ID(), inputInnerJSONObject);

                            masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(selectedCheckBox);
                            Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // With nothing recorded there is nothing to remove, so the map and the
                        // model are left unchanged.
                        if (!(selectedCheckBox.isEmpty()) ){

                            String selectedValue = "";

                            // Rebuilds the list without any part that equals this label, ignoring
                            // case. Unticking Red from Red,Blue gives Blue, and unticking it from
                            // Red gives an empty string.
                            String[] checkedValue = selectedCheckBox.split(Pattern.quote(","));

                            for (int j=0; j<checkedValue.length; j++){
                                if (!(checkedValue[j].equalsIgnoreCase(checkBox.getText().toString()))){
                                    if (!(selectedValue.isEmpty())){
                                        selectedValue = selectedValue +","+checkedValue[j];
                                    }else
                                    {
                                        selectedValue = checkedValue[j];
                                    }
                                }
                            }

                            selectedCheckBox = selectedValue;

                            try {
                                JSONObject inputInnerJSONObject = new JSONObject();
                                inputInnerJSONObject.put("FormField_ID", values.getField_ID());
                                inputInnerJSONObject.put("FormField_Label", values.getFormField_Label());
                                inputInnerJSONObject.put("Field_Type", values.getField_Type());
                                inputInnerJSONObject.put("Field_Values",null);
                                // After the last untick, the record stays in
                                // FieldValuesInnerObject with an empty Value rather than being
                                // removed.
                                inputInnerJSONObject.put("Value", selectedCheckBox);
                                inputInnerJSONObject.put("Is_Mandatory",values.getIs_Mandatory());
                                FieldValuesInnerObject.put(values.getField_ID(), inputInnerJSONObject);

                                masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(selectedCheckBox);
                                Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            checkBoxLayout.addView(checkBox);
        }

        return checkBoxLayout;
    }
}
