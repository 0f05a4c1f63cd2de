/*
 * Builds a single-line text input whose every edit rewrites the field's JSON entry in the shared
 * submission maps and copies the text into the field's entered value. Unlike the capture labels,
 * this entry has no Status key and the view is never disabled. A stored entered value is put back
 * only after the watcher is attached, so the restored text goes through the same recording path as
 * typed text.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created the text field view
 **/
public class SimpleTwoWayTextField {
    public View createEditText(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {
        final EditText editText = new EditText(context);
        // TextView.setTextSize(float) is in scaled pixels, so 14 follows the user's font-size
        // setting.
        editText.setTextSize(14);
        editText.setMaxLines(1);
        editText.setMaxEms(15);
        editText.setSingleLine();

        editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        // Only afterTextChanged does any work; the other two callbacks are required by TextWatcher
        // and are left empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    JSONArray fieldValueArray = new JSONArray();
                    fieldValueArray.put(new JSONArray());

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                    jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                    jsonObject.put("Field_Type", masterFormField.getField_Type());
                    jsonObject.put("Field_Values", fieldValueArray);
                    // The full current text is recorded on each change. Clearing the box records
                    // "" rather than removing the field's entry.
                    jsonObject.put("Value", s.toString());
                    jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                    // Keyed by field ID, so each keystroke replaces the previous entry for this
                    // field instead of adding a new one.
                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                    // Keeps the entered value equal to the visible text, so a rebuilt view can
                    // restore it.
                    masterFormField.setEnteredValue(s.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The prefill comes after the watcher is attached, so a restored value is registered too.
        if (masterFormField.getEnteredValue() != null) {
            // setText triggers afterTextChanged, which writes the JSON entry for the restored
            // value without any typing.
            editText.setText(masterFormField.getEnteredValue());
        }
        return editText;
    }
}
