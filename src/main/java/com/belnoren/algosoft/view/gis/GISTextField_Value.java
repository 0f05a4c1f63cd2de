/*
 * Creates the single-line text input for one Values form field and prefills it from the stored
 * entered value. When a value is stored, it records the field's JSON entry in the caller's map
 * keyed by field ID. Unlike the Values_GIS input it leaves the text color at its default and
 * relabels cell ID fields.
 */
package com.belnoren.algosoft.view.gis;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GISTextField_Value {
    public View createEditText(Context context, final Values value, final Map<String, JSONObject> fieldValuesInnerArray_Group) {
        final EditText edtQAns = new EditText(context);
        edtQAns.setTextSize(12f);
        edtQAns.setMaxLines(1);
        edtQAns.setSingleLine();
        edtQAns.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        edtQAns.setFocusable(true);
        edtQAns.setFocusableInTouchMode(true);
        edtQAns.setCursorVisible(true);
        // Validation type NUMERIC, in any case, switches to number input; getValidation_Type must
        // be non-null.
        if (value.getValidation_Type().equalsIgnoreCase("NUMERIC"))
            edtQAns.setInputType(InputType.TYPE_CLASS_NUMBER);
        // An empty stored value writes no entry; a null turns into "null" and counts as a value.
        if (!(value.getEnteredValue() + "").isEmpty()) {
            edtQAns.setText(value.getEnteredValue());
            try {
                JSONObject child = new JSONObject();
                child.put("FormField_ID", value.getField_ID());
                // Field IDs containing CELL-ID in any case store the label "CELL ID " plus the sub
                // title, e.g. sub title "S2" gives "CELL ID S2"; other fields keep their own
                // label.
                child.put("FormField_Label", value.getField_ID().trim().toUpperCase().contains("CELL-ID")?"CELL ID " + value.getSub_Title():value.getFormField_Label());
                child.put("Field_Type", value.getField_Type());
                child.put("Field_Values", null);
                child.put("Value", value.getEnteredValue());
                child.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(), child);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return edtQAns;
    }
}
