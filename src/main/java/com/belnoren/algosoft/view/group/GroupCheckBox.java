/*
 * Builds a vertical list of check boxes, one for each "|"-separated option in Field_Values, for a
 * multi-select field. The checked labels are kept as one comma-joined string in selectedCheckBox,
 * which every box's listener reads and rewrites. That string is also written as the Value of a
 * JSON record in fieldValuesInnerArray_Group under the field ID, and into value's entered value. A
 * saved entered value pre-checks the matching options. Unchecking the last checked box removes the
 * record.
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Values;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCheckBox {
    /**
     * Holds the comma-joined labels in the order they were checked. It lives on the instance, so
     * every call on the same GroupCheckBox shares one selection.
     */
    String selectedCheckBox = "";

    public View createCheckBox(final Context context, final Values value, FormSubmitData formSubmitData, final Map<String, JSONObject> fieldValuesInnerArray_Group) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Pattern.quote keeps "|" literal, so "A|B|C" gives three boxes.
        String[] options = value.getField_Values().split(Pattern.quote("|"));
        for (int i = 0; i < options.length; i++) {
            final CheckBox checkBox = new CheckBox(context);
            checkBox.setText(options[i]);
            // Restoring runs inside the option loop, so it repeats for every box; each pass sets
            // the same selection string and rewrites the same record.
            if (!(value.getEnteredValue() + "").isEmpty()) {
                selectedCheckBox = value.getEnteredValue();
                // A saved "A,C" checks the boxes labelled A and C, ignoring case.
                String[] enteredValues = value.getEnteredValue().split(Pattern.quote(","));
                for(int j =0;j<enteredValues.length;j++){
                    if (options[i].equalsIgnoreCase(enteredValues[j])){
                        // This setChecked runs before the listener is attached below, so restoring
                        // does not append the labels to selectedCheckBox a second time.
                        checkBox.setChecked(true);
                    }
                }
                try {
                    JSONObject innerArray = new JSONObject();
                    innerArray.put("FormField_ID", value.getField_ID());
                    innerArray.put("FormField_Label", value.getFormField_Label());
                    innerArray.put("Field_Type", value.getField_Type());
                    innerArray.put("Field_Values", null);
                    innerArray.put("Value", value.getEnteredValue());
                    innerArray.put("Is_Mandatory", value.getIs_Mandatory());
                    fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);
                    value.setEnteredValue(value.getEnteredValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        try {
                            // Labels are appended in click order: checking A then C gives "A,C",
                            // while checking C first gives "C,A".
                            if (!selectedCheckBox.isEmpty() ) {
                                selectedCheckBox = selectedCheckBox + "," + checkBox.getText().toString();
                            } else {
                                selectedCheckBox = checkBox.getText().toString();
                            }
                            JSONObject innerArray = new JSONObject();
                            innerArray.put("FormField_ID", value.getField_ID());
                            innerArray.put("FormField_Label", value.getFormField_Label());
                            innerArray.put("Field_Type", value.getField_Type());
                            innerArray.put("Field_Values", null);
                            innerArray.put("Value", selectedCheckBox);
                            innerArray.put("Is_Mandatory", value.getIs_Mandatory());
                            fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);
                            value.setEnteredValue(selectedCheckBox);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Removes every entry equal to this label, ignoring case, and rejoins
                            // the rest. For example, "A,C" with A unchecked becomes "C".
                            if (!selectedCheckBox.isEmpty()) {
                                String remaining = "";
                                String[] checkedValues = selectedCheckBox.split(Pattern.quote(","));
                                for (int j = 0; j < checkedValues.length; j++) {
                                    if (!checkedValues[j].equalsIgnoreCase(checkBox.getText().toString())) {
                                        if (!remaining.isEmpty()) {
                                            remaining = remaining + "," + checkedValues[j];
                                        } else {
                                            remaining = checkedValues[j];
                                        }
                                    }
                                }
                                selectedCheckBox = remaining;
                            }

                            // While any label remains, the record is rewritten. Once none remain
                            // it is removed, so an empty selection leaves no record at all and the
                            // entered value becomes "".
                            if(!selectedCheckBox.isEmpty()){
                                JSONObject innerArray = new JSONObject();
                                innerArray.put("FormField_ID", value.getField_ID());
                                innerArray.put("FormField_Label", value.getFormField_Label());
                                innerArray.put("Field_Type", value.getField_Type());
                                innerArray.put("Field_Values", null);
                                innerArray.put("Value", selectedCheckBox);
                                innerArray.put("Is_Mandatory", value.getIs_Mandatory());
                                fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);
                            }else{
                                if (fieldValuesInnerArray_Group.containsKey(value.getField_ID())){
                                    fieldValuesInnerArray_Group.remove(value.getField_ID());
                                }
                            }
                            value.setEnteredValue(selectedCheckBox);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            linearLayout.addView(checkBox);
        }

        return linearLayout;
    }
}
