/*
 * Creates the single-line text input for one Values_GIS form field and prefills it from the stored
 * entered value. When a value is stored, it also writes the field's JSON entry into the caller's
 * map keyed by field ID. No listener is attached, so later typing does not reach the map through
 * this code.
 */
package com.belnoren.algosoft.view.gis;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.belnoren.algosoft.response.Values_GIS;
import com.belnoren.destinationtech.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GISTextField {
    public View createEditText(Context context, final Values_GIS value, final Map<String, JSONObject> fieldValuesInnerArray_Group) {
        final EditText edtQAns = new EditText(context);
        edtQAns.setTextSize(12f);
        edtQAns.setMaxLines(1);
        edtQAns.setSingleLine();
        edtQAns.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        edtQAns.setFocusable(true);
        edtQAns.setFocusableInTouchMode(true);
        edtQAns.setCursorVisible(true);
        edtQAns.setTextColor(context.getResources().getColor(R.color.colorBlack));
        // Validation type NUMERIC, in any case, switches to number input, and other types keep the
        // default; getValidation_Type must be non-null.
        if (value.getValidation_Type().equalsIgnoreCase("NUMERIC"))
            edtQAns.setInputType(InputType.TYPE_CLASS_NUMBER);
        // An empty stored value writes no entry, so the map holds no key for this field from here;
        // a null turns into "null" and counts as a value.
        if (!(value.getEnteredValue() + "").isEmpty()) {
            edtQAns.setText(value.getEnteredValue());
            try {
                JSONObject child = new JSONObject();
                child.put("FormField_ID", value.getField_ID());
                child.put("FormField_Label", value.getFormField_Label());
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
