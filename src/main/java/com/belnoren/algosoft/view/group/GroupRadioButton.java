/*
 * Builds a single-choice field from options separated by "|"; an option tagged "(Comment)" shows a
 * comment box when chosen. A stored entry such as "No(damaged)" is split into option text and
 * comment. These are used to check the matching button and refill its comment box, and the entry
 * is recorded in the caller's map keyed by field ID. Later selections and comment edits each
 * replace that map entry and the Values object's entered value. The restore steps run before the
 * selection listener is attached, and at most one comment block is shown at a time.
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRadioButton {


    /**
     * The comment block currently attached under the buttons; each selection removes it before
     * deciding whether to add a new one.
     */
    private LinearLayout radioBtnDynamicCommentLayout;
    /**
     * A single width-filling, content-height parameter object shared by every comment box this
     * instance builds.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * These are parsed from the stored entry during a build and are not cleared when a call
     * starts. An instance reused for another field with no stored entry therefore keeps the
     * earlier rbText and cmtText.
     */
    String enteredValue = "", rbText = "", cmtText = "";

    public GroupRadioButton(){}

    public View createRadioButtonLayout(Context context, Values value, FormSubmitData formSubmitData, Map<String, JSONObject> fieldValuesInnerArray_Group){

        // Pattern.quote is needed because a bare "|" is regex alternation and would split between
        // every character. "Yes|No(Comment)" gives ["Yes", "No(Comment)"], and an empty
        // Field_Values gives one empty option.
        String [] valueSplit = value.getField_Values().split(Pattern.quote("|"));

        //Radio Button Layout
        LinearLayout radioButtonLayout = new LinearLayout(context);
        radioButtonLayout.setOrientation(LinearLayout.VERTICAL);

        if(value.getEnteredValue() != null && !value.getEnteredValue().isEmpty()){
            this.enteredValue = value.getEnteredValue();

            // Entered value is the option text, optionally followed by "(comment)"
            String rbValue = value.getEnteredValue();
            // For "Damaged (box torn)", idx is 8: rbText becomes "Damaged" after trimming, and
            // cmtText becomes "(box torn)" with its parentheses. With no "(", cmtText keeps
            // whatever it held before.
            int idx = rbValue.indexOf("(");

            if(idx > -1){
                rbText = rbValue.substring(0, idx).trim();
                cmtText = rbValue.substring(idx);
            }else {
                rbText = rbValue;
            }

            try{

                // The entry is restored before any listener exists, so it is recorded here
                // directly, comment included. Field_Values is put as null, which org.json treats
                // as removing the key.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FormField_ID",value.getField_ID());
                jsonObject.put("FormField_Label",value.getFormField_Label());
                jsonObject.put("Field_Type",value.getField_Type());
                jsonObject.put("Field_Values",null);
                jsonObject.put("Value",value.getEnteredValue());
                jsonObject.put("Is_Mandatory",value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(),jsonObject);


            }catch (JSONException e){
                e.printStackTrace();
            }
        }


        //Radio Buttons
        RadioGroup radioGroup = new RadioGroup(context);
        // Buttons are added in the same order as valueSplit, so each child index matches the
        // option at that index in the loops below. An option containing "Comment" has "(Comment)"
        // cut from its label, so "No(Comment)" becomes "No".
        for(int i=0;i<valueSplit.length;i++) {
            RadioButton radioButton = new RadioButton(context);
            if(valueSplit[i].contains("Comment")){
                radioButton.setText(valueSplit[i].replace("(Comment)",""));
            }else {
                radioButton.setText(valueSplit[i]);
            }
            // RadioGroup gives a generated ID to each child added without one; check() and
            // checkedId rely on it.
            radioGroup.addView(radioButton);
        }
        radioButtonLayout.addView(radioGroup);

        // To display the previously entered option
        for(int i=0; i< valueSplit.length; i++) {
            // Matching uses the trimmed label and ignores case, so a stored "no" checks the "No"
            // button.
            RadioButton rb=(RadioButton)radioGroup.getChildAt(i);

            if(rbText.equalsIgnoreCase(rb.getText().toString().trim())) {
                // This check() runs before the listener is attached below, so restoring the
                // selection does not overwrite the stored value with the bare option text.
                radioGroup.check(radioGroup.getChildAt(i).getId());

                // Captured for the watcher, which rebuilds the stored value from this label.
                String text = rb.getText().toString().trim();

                radioButtonLayout.removeView(radioBtnDynamicCommentLayout);
                // Only options whose raw text contains "(Comment)" get a comment block. An option
                // containing "Comment" without parentheses keeps its label unchanged and gets
                // none.
                if (valueSplit[i].contains("(Comment)")) {
                    radioBtnDynamicCommentLayout = new LinearLayout(context);
                    radioBtnDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                    radioBtnDynamicCommentLayout.setPadding(20, 0, 0, 0);

                    final TextView tv = new TextView(context);
                    tv.setTextSize(14);
                    tv.setText("Comment");
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    tv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    radioBtnDynamicCommentLayout.addView(tv);

                    EditText et = new EditText(context);
                    et.setLayoutParams(lp);
                    et.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
                    // The stored comment includes its parentheses, and the enclosing pair is
                    // removed for display: "(late delivery)" becomes "late delivery". It is set
                    // before the watcher is attached.
                    if(!this.cmtText.isEmpty()){
                        et.setText(UtilityClass.commentText(this.cmtText));
                    }
                    // Each edit stores the label followed by the trimmed comment in parentheses.
                    // Typing " late " under "No" stores "No(late)", and clearing the box stores
                    // "No()".
                    et.addTextChangedListener(new TextWatcher() {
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
                                jsonObject.put("Value",text+"("+editable.toString().trim()+")");
                                jsonObject.put("Is_Mandatory",value.getIs_Mandatory());
                                fieldValuesInnerArray_Group.put(value.getField_ID(),jsonObject);
                                value.setEnteredValue(text+"("+editable.toString().trim()+")");

                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                        }
                    });
                    radioBtnDynamicCommentLayout.addView(et);

                    radioButtonLayout.addView(radioBtnDynamicCommentLayout);
                }
            }
        }

        // Because it is attached only after the restore, it reacts only to later checks. A choice
        // stores the bare option text, which drops any earlier comment until one is typed again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                for (int j = 0; j < group.getChildCount(); j++) {
                    RadioButton rb = (RadioButton) group.getChildAt(j);
                    // When the group is cleared, checkedId is -1, which matches no button, so nothing
                    // is recorded.
                    if (rb.getId() == checkedId) {
                        String radioButtonText = rb.getText().toString().trim();
                        // Logs each chosen label at error level under the tag radioButtonText.
                        Log.e("radioButtonText",radioButtonText);

                        try{
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID",value.getField_ID());
                            jsonObject.put("FormField_Label",value.getFormField_Label());
                            jsonObject.put("Field_Type",value.getField_Type());
                            jsonObject.put("Field_Values",null);
                            jsonObject.put("Value",radioButtonText);
                            jsonObject.put("Is_Mandatory",value.getIs_Mandatory());
                            fieldValuesInnerArray_Group.put(value.getField_ID(),jsonObject);
                            value.setEnteredValue(radioButtonText);


                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        // Removing the old block first keeps at most one comment block on screen
                        // as the user moves between options.
                        radioButtonLayout.removeView(radioBtnDynamicCommentLayout);
                        // valueSplit[j] is the raw option behind button j. A fresh block starts
                        // empty, so the earlier comment is not carried over.
                        if (valueSplit[j].contains("(Comment)")){
                            radioBtnDynamicCommentLayout = new LinearLayout(context);
                            radioBtnDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                            radioBtnDynamicCommentLayout.setPadding(20,0,0,0);

                            final TextView tv = new TextView(context);
                            tv.setTextSize(14);
                            tv.setText("Comment");
                            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                            tv.setTextColor(context.getResources().getColor(R.color.colorBlack));
                            radioBtnDynamicCommentLayout.addView(tv);

                            EditText et = new EditText(context);
                            et.setLayoutParams(lp);
                            et.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
                            et.addTextChangedListener(new TextWatcher() {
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
                                        // radioButtonText is the label fixed when this option was
                                        // chosen. For example, "Other" with the comment "see
                                        // photo" stores "Other(see photo)".
                                        jsonObject.put("Value",radioButtonText+"("+editable.toString().trim()+")");
                                        jsonObject.put("Is_Mandatory",value.getIs_Mandatory());
                                        fieldValuesInnerArray_Group.put(value.getField_ID(),jsonObject);
                                        value.setEnteredValue(radioButtonText+"("+editable.toString().trim()+")");

                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }

                                }
                            });
                            radioBtnDynamicCommentLayout.addView(et);

                            radioButtonLayout.addView(radioBtnDynamicCommentLayout);
                        }
                        // The checked button has been found, so the remaining children are
                        // skipped.
                        break;
                    }
                }
            }
        });

        return radioButtonLayout;

    }
}
