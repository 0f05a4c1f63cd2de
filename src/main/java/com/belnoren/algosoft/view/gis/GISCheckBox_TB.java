/*
 * Builds a single checkbox whose state is kept as one JSON entry in the caller's group map. Value
 * is options[0] when ticked and empty otherwise, and Is_Mandatory is always 'N'. createCheckBox
 * restores the tick from the entered value, writes the entry, then attaches a listener that
 * updates both the Values object and the entry on every toggle.
 */
package com.belnoren.algosoft.view.gis;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.belnoren.algosoft.response.Values_GIS;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GISCheckBox_TB {
    Context context;
    /**
     * Written as the initial Value: options[0] when restored as ticked, otherwise empty.
     */
    String selectedCheckBox="";

    /**
     * options[0] is both the box label and the ticked value, so options must have at least one
     * element.
     */
    public View createCheckBox(final Context context, final Values_GIS value, final Map<String, JSONObject> fieldValuesInnerArray_Group, final String[] options, final Map<String, String> valueStrings, Map<String, View> viewMap_InnerControls) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setClickable(true);

        selectedCheckBox = "";

        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText(options[0]);
        checkBox.setTextSize(13.0f);

        // The box is ticked before the listener is attached, so restoring fires no callback and
        // the entry below is the only write; any non-empty entered value counts as ticked.
        if(!(""+value.getEnteredValue()).equals("") ){
            checkBox.setChecked(true);
            selectedCheckBox=options[0];
        }
        try {
            JSONObject Field_JSON_Data_Temp_Parent = new JSONObject();
            Field_JSON_Data_Temp_Parent.put("FormField_ID", value.getField_ID());
            // Unlike the tilt variant, the label carries no sub title and the entry has no
            // Field_Values.
            Field_JSON_Data_Temp_Parent.put("FormField_Label", value.getFormField_Label());
            Field_JSON_Data_Temp_Parent.put("Field_Type", value.getField_Type());
            Field_JSON_Data_Temp_Parent.put("Value", selectedCheckBox);
            Field_JSON_Data_Temp_Parent.put("Is_Mandatory","N");
            fieldValuesInnerArray_Group.put(value.getField_ID(), Field_JSON_Data_Temp_Parent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        linearLayout.addView(checkBox);


        LinearLayout childHolder = new LinearLayout(context);
        childHolder.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(childHolder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Unticking stores '' in both the Values object and the entry, replacing the
                // previous entry under the same field id.
                String selectedOption = "";
                if (isChecked) {
                    selectedOption =  options[0];
                }

                value.setEnteredValue(selectedOption);

                try {
                    JSONObject Field_JSON_Data_Temp_Parent = new JSONObject();
                    Field_JSON_Data_Temp_Parent.put("FormField_ID", value.getField_ID());
                    Field_JSON_Data_Temp_Parent.put("FormField_Label", value.getFormField_Label());
                    Field_JSON_Data_Temp_Parent.put("Field_Type", value.getField_Type());
                    Field_JSON_Data_Temp_Parent.put("Value", selectedOption);
                    Field_JSON_Data_Temp_Parent.put("Is_Mandatory","N");
                    fieldValuesInnerArray_Group.put(value.getField_ID(), Field_JSON_Data_Temp_Parent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return linearLayout;
    }

}
