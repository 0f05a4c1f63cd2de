/*
 * Builds a radio group for one conditional value from its pipe-separated Field_Values and keeps
 * the chosen answer in two places: a JSON object stored in FieldValuesInnerObject under the field
 * ID, and the enteredValue of the matching entry in masterFormField's values list. A previously
 * entered answer is parsed back into an option and an optional comment, and that option is checked
 * before the change listener is attached. Options marked "(Comment)" get an EditText below the
 * group whose text is appended in parentheses to the stored answer. The instance fields carry
 * state between the build code and the listeners, so a second call on the same instance changes
 * what the first call's listeners read.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionalRadioButton {

    /**
     * Index of value inside the values list at the given position; every write-back goes through
     * it. It is found by equals, the last match wins, and when nothing matches it keeps its
     * previous value, 0 on a fresh instance.
     */
    private int innerPosition;
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    private LinearLayout radioBtnDynamicCommentLayout;
    /**
     * rbText is the selected option's visible text and cmtText the restored comment including its
     * parentheses; both persist across calls on the same instance.
     */
    private String rbText = "",cmtText = "";
    /**
     * Latest text typed into the comment box, cleared whenever a new option is checked.
     */
    private String strCommentText = "";

    public View createRadioButtonLayout(final Context context, MasterForm masterForm, final MasterFormField masterFormField, final Values value, final int position,
                                        final FormSubmitData formSubmitData, final Map<String, JSONObject> FieldValuesInnerObject) {

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // position selects the entry in getAdditionalValues1() whose values list must contain
        // value for innerPosition to point at it.
        ArrayList<Values> valuesArrayList = masterFormField.getAdditionalValues1().get(position).getValuesArrayList();
        for(int i = 0; i < valuesArrayList.size(); i++){
            if(valuesArrayList.get(i).equals(value)){
                this.innerPosition = i;
            }
        }

        // Pattern.quote is needed because split takes a regex and a bare "|" would match the empty
        // string between every character. "Yes|No(Comment)" yields "Yes" and "No(Comment)".
        String[] value_split = value.getField_Values().split(Pattern.quote("|"));

        final RadioGroup radioGroup = new RadioGroup(context);
        for (int i = 0; i < value_split.length; i++) {
            RadioButton rdbtn = new RadioButton(context);

            // The marker is stripped from the label but kept in value_split, which later decides
            // whether the button at the same index gets a comment box.
            if(value_split[i].contains("(Comment)")) {
                rdbtn.setText(value_split[i].replace("(Comment)",""));
            }
            else
                rdbtn.setText(value_split[i]);
            radioGroup.addView(rdbtn);
        }

        linearLayout.addView(radioGroup);

        // A stored answer is written into FieldValuesInnerObject at once, so the map holds it even
        // when the user changes nothing; Value is read back through innerPosition rather than from
        // value itself.
        if(value.getEnteredValue() != null) {
            String rbEnteredValue = value.getEnteredValue();

            try {
                JSONObject fieldObject = new JSONObject();
                fieldObject.put("FormField_ID",value.getField_ID());
                fieldObject.put("FormField_Label",value.getFormField_Label());
                fieldObject.put("Field_Type",value.getField_Type());
                // org.json drops the key when put is given null, so this object has no
                // Field_Values entry, unlike the empty string written by the listeners.
                fieldObject.put("Field_Values",null);
                fieldObject.put("Value",masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                fieldObject.put("Is_Mandatory",value.getIs_Mandatory());
                FieldValuesInnerObject.put(value.getField_ID(),fieldObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The stored answer is split at its first "(": "No(cable cut)" gives rbText "No" and
            // cmtText "(cable cut)"; without a parenthesis the whole string is the option text.
            int commentTextIndex = rbEnteredValue.indexOf("(");
            if(commentTextIndex > -1)
            {
                rbText = rbEnteredValue.substring(0,commentTextIndex).trim();
                cmtText = rbEnteredValue.substring(commentTextIndex);
            }
            else
                rbText = rbEnteredValue;
        }


        // Checks the restored option by comparing rbText case-insensitively with each trimmed
        // label. This runs before the change listener is attached, so restoring neither rewrites
        // the stored value nor clears the comment.
        for (int i = 0; i < value_split.length; i++) {

            RadioButton rb = (RadioButton)radioGroup.getChildAt(i);
            if(rbText.equalsIgnoreCase(rb.getText().toString().trim())) {
                // check() relies on the generated IDs RadioGroup gives to children added without
                // one.
                radioGroup.check(radioGroup.getChildAt(i).getId());
                linearLayout.removeView(radioBtnDynamicCommentLayout);
                if(value_split[i].contains("(Comment)")) {

                    radioBtnDynamicCommentLayout = new LinearLayout(context);
                        radioBtnDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                        radioBtnDynamicCommentLayout.setPadding(20, 0, 0, 0);

                        TextView commentTextView = new TextView(context);
                        commentTextView.setTextSize(14);
                        commentTextView.setText("Comment");
                        commentTextView.setTypeface(commentTextView.getTypeface(), Typeface.BOLD);
                        commentTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    radioBtnDynamicCommentLayout.addView(commentTextView);

                        final EditText editText = new EditText(context);
                        editText.setLayoutParams(lp);


                        editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));

                        // Parentheses are removed so "(cable cut)" shows as "cable cut"; the text
                        // is set before the watcher is attached, so it is not written back.
                        if(!cmtText.isEmpty())
                            editText.setText(cmtText.replace("(","").replace(")",""));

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
                                strCommentText = s.toString();

                                JSONObject fieldObject = new JSONObject();
                                fieldObject.put("FormField_ID",value.getField_ID());
                                fieldObject.put("FormField_Label",value.getFormField_Label());
                                fieldObject.put("Field_Type",value.getField_Type());
                                fieldObject.put("Field_Values","");
                                if(!strCommentText.isEmpty()) {
                                    fieldObject.put("Value", rbText + "(" + strCommentText + ")");
                                }
                                else
                                    fieldObject.put("Value",rbText);

                                fieldObject.put("Is_Mandatory",value.getIs_Mandatory());
                                FieldValuesInnerObject.put(value.getField_ID(),fieldObject);

                                if(!strCommentText.isEmpty()) {
                                    masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(rbText + "(" + strCommentText + ")");

                                }
                                else
                                    masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(rbText);


                                Log.e("InnerRadioEntered",masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                        radioBtnDynamicCommentLayout.addView(editText);
                        linearLayout.addView(radioBtnDynamicCommentLayout);

                }
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    final RadioButton btn = (RadioButton) group.getChildAt(i);

                    if (btn.getId() == checkedId) {

                        String radioButtonText = btn.getText().toString();
                        // The label already lacks "(Comment)", so the stored value is the bare
                        // option text and any earlier comment is dropped together with
                        // strCommentText.
                        rbText = radioButtonText;
                        Log.e("radioButtonText",radioButtonText);

                        try {
                            strCommentText = "";
                            JSONObject fieldObject = new JSONObject();
                            fieldObject.put("FormField_ID",value.getField_ID());
                            fieldObject.put("FormField_Label",value.getFormField_Label());
                            fieldObject.put("Field_Type",value.getField_Type());
                            fieldObject.put("Field_Values","");
                            fieldObject.put("Value",radioButtonText);

                            fieldObject.put("Is_Mandatory",value.getIs_Mandatory());
                            FieldValuesInnerObject.put(value.getField_ID(),fieldObject);
                            masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(radioButtonText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // The old comment box is always detached first, so switching to an option
                        // without the marker leaves no box on screen.
                        linearLayout.removeView(radioBtnDynamicCommentLayout);

                        if(value_split[i].contains("(Comment)")) {

                            // An existing box is emptied and reused rather than recreated. The new
                            // EditText starts blank, so a comment must be typed again after every
                            // reselection.
                            if(radioBtnDynamicCommentLayout != null)
                                radioBtnDynamicCommentLayout.removeAllViews();
                            else{
                                radioBtnDynamicCommentLayout = new LinearLayout(context);
                                radioBtnDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                                radioBtnDynamicCommentLayout.setPadding(20, 0, 0, 0);
                            }

                            TextView commentTextView = new TextView(context);
                            commentTextView.setTextSize(14);
                            commentTextView.setText("Comment");
                            commentTextView.setTypeface(commentTextView.getTypeface(), Typeface.BOLD);
                            commentTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                            radioBtnDynamicCommentLayout.addView(commentTextView);

                            final EditText editText = new EditText(context);
                            editText.setLayoutParams(lp);
                            editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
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
                                        strCommentText = s.toString();
                                        JSONObject fieldObject = new JSONObject();
                                        fieldObject.put("FormField_ID",value.getField_ID());
                                        fieldObject.put("FormField_Label",value.getFormField_Label());
                                        fieldObject.put("Field_Type",value.getField_Type());
                                        fieldObject.put("Field_Values","");
                                        if(!strCommentText.isEmpty()) {
                                            fieldObject.put("Value", rbText + "(" + strCommentText + ")");
                                        }
                                        else
                                            fieldObject.put("Value",rbText);
                                        fieldObject.put("Is_Mandatory",value.getIs_Mandatory());
                                        FieldValuesInnerObject.put(value.getField_ID(),fieldObject);

                                        if(!strCommentText.isEmpty()) {
                                            masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(rbText + "(" + strCommentText + ")");

                                        }
                                        else
                                            masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(rbText);

                                        Log.e("InnerRadioEntered",masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });


                            radioBtnDynamicCommentLayout.addView(editText);
                            linearLayout.addView(radioBtnDynamicCommentLayout);


                        }
                        // Stops the scan once the checked button has been handled.
                        break;
                    }
                }

            }

        });

        // Returns the vertical container holding the group and, when present, the comment box
        // below it.
        return linearLayout;
    }
}
