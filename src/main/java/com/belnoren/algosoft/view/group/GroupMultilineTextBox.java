/*
 * Creates a text box for a group field, up to ten lines tall, whose contents are copied into a
 * shared map keyed by field ID. A value entered earlier is shown and recorded when the box is
 * created. After that, each edit replaces the map entry with a fresh JSON record and writes the
 * text back onto the Values object, so a rebuilt box shows the latest text.
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMultilineTextBox {
    public GroupMultilineTextBox(){}

    /**
     * The caller's map holds at most one record per field ID, since each write replaces the
     * earlier entry under the same key.
     */
    public View createMultilineTextBox(Context context, Values value, FormSubmitData formSubmitData, Map<String, JSONObject> fieldValuesInnerArray_Group){

        //Text Box
        final EditText editText = new EditText(context);
        editText.setTextSize(14);
        // Caps the box's height at ten lines of text.
        editText.setMaxLines(10);
        editText.setHint("");
        editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));

        // setText runs before the watcher is attached, so it fires no callback. The record is
        // therefore written here by hand, which keeps a restored value in the map even if the user
        // never edits it.
        if(value.getEnteredValue() != null && !(""+value.getEnteredValue()).isEmpty()){
            editText.setText(value.getEnteredValue());
            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FormField_ID",value.getField_ID());
                jsonObject.put("FormField_Label",value.getFormField_Label());
                jsonObject.put("Field_Type",value.getField_Type());
                // In org.json, putting null removes the key, so the record has no Field_Values
                // entry.
                jsonObject.put("Field_Values",null);
                jsonObject.put("Value",value.getEnteredValue());
                jsonObject.put("Is_Mandatory",value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(),jsonObject);

            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FormField_ID",value.getField_ID());
                    jsonObject.put("FormField_Label",value.getFormField_Label());
                    jsonObject.put("Field_Type",value.getField_Type());
                    jsonObject.put("Field_Values",null);
                    jsonObject.put("Value",editable.toString());
                    jsonObject.put("Is_Mandatory",value.getIs_Mandatory());
                    fieldValuesInnerArray_Group.put(value.getField_ID(),jsonObject);
                    // Writing back onto the Values object lets a box rebuilt from the same object
                    // start with the latest text.
                    value.setEnteredValue(editable.toString());

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });

        return editText;
    }
}
