/*
 * Turns a field's option list into a RadioGroup, restores a saved choice and its comment, and
 * writes changes into the shared FormSubmitData maps under FormField_ID. Selecting an option
 * stores its label alone. If that option carries a comment box, typing into the box replaces the
 * entry with "label(comment)". The instance fields hold the parsed saved value and the single
 * comment panel now attached, which each new selection removes and rebuilds empty. The saved
 * choice and comment are restored before the listeners that would react to them are attached, so
 * restoring does not overwrite the saved value.
 */
package com.belnoren.algosoft.view.simple;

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
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a radio group from the field's "|"-separated options. An option containing "(Comment)"
 * also shows a text box, and the box's contents are stored together with the chosen label.
 */
public class SimpleRadioButton {

    /**
     * The comment panel currently in the layout, or null before one is made. Both code paths
     * remove it before adding a new one, so at most one panel is shown at a time.
     */
    private LinearLayout radioBtnDynamicCommentLayout;
    /**
     * Shared layout params that make each comment box full width with wrap-content height.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Copy of the saved entered value, kept unchanged.
     */
    String rbValue = "";
    /**
     * Label part of the saved value, used to find the button to check. "Other(late)" gives
     * "Other", and a value with no "(" is used whole.
     */
    String radioButtonText = "";
    /**
     * Comment part of the saved value including its parentheses, such as "(late)". It stays empty
     * when the saved value has no "(".
     */
    String cmtValue = "";

    /**
     * Returns a vertical LinearLayout holding the RadioGroup, with the chosen option's comment
     * panel below it when that option takes one. getField_Values must not return null. masterForm
     * is not read here.
     */
    public View createRadioButtonLayout(final Context context, MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {
        String fieldValue = masterFormField.getField_Values().getStringValue();
        // split takes a regex, so the bar is quoted to split on a literal "|":
        // "Yes|No|Other(Comment)" gives three options.
        final String[] fieldValueSplit = fieldValue.split(Pattern.quote("|"));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // A saved answer is registered in the submit maps right away in its full "option(comment)"
        // form, so a field the user never touches is still submitted.
        if (masterFormField.getEnteredValue() != null) {
            rbValue = masterFormField.getEnteredValue();
            radioButtonText = rbValue;
            String enteredValue = masterFormField.getEnteredValue();
            // Entered value is stored as "option" or "option(comment)"
            int bracketIndex = enteredValue.indexOf("(");
            if (bracketIndex > -1) {
                // Only the label is trimmed. The comment keeps everything from the first "(", so
                // "Other (a(b))" yields the label "Other" and the comment "(a(b))".
                radioButtonText = enteredValue.substring(0, bracketIndex).trim();
                cmtValue = enteredValue.substring(bracketIndex);
            }
            try {
                JSONArray jsonValueArray = new JSONArray();
                jsonValueArray.put(new JSONArray());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObject.put("Field_Type", masterFormField.getField_Type());
                jsonObject.put("Field_Values", jsonValueArray);
                jsonObject.put("Value", enteredValue);
                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObject.put("Status", masterFormField.getStatus());

                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                masterFormField.setEnteredValue(enteredValue);


            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
        }

        RadioGroup radioGroup = new RadioGroup(context);
        for (int i = 0; i < fieldValueSplit.length; i++) {
            RadioButton radioButton = new RadioButton(context);

            // The marker is dropped from the shown label, so "Other(Comment)" shows as "Other".
            // This test looks for the bare word, while a comment panel is built only when the
            // option contains "(Comment)" with its parentheses.
            if (fieldValueSplit[i].contains("Comment")) {
                String field_label_text = fieldValueSplit[i].replace("(Comment)", "");
                radioButton.setText(field_label_text);
            } else {
                radioButton.setText(fieldValueSplit[i]);
            }
            radioGroup.addView(radioButton);
        }
        linearLayout.addView(radioGroup);

        // Buttons were added in option order, so child index i matches fieldValueSplit[i]. The
        // match ignores case and compares against the trimmed label.
        for (int i = 0; i < fieldValueSplit.length; i++) {
            final int position = i;
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
            if (radioButtonText.equalsIgnoreCase(radioButton.getText().toString().trim())) {
                // check runs before the change listener is set further down, so restoring a choice
                // does not store the bare label over the saved "option(comment)" value.
                radioGroup.check(radioGroup.getChildAt(position).getId());
                // Final copy of the label for the watcher below; it shadows the field of the same
                // name.
                final String radioButtonText = radioButton.getText().toString().trim();
                linearLayout.removeView(radioBtnDynamicCommentLayout);
                if (fieldValueSplit[position].contains("(Comment)")) {
                    radioBtnDynamicCommentLayout = new LinearLayout(context);
                    radioBtnDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                    radioBtnDynamicCommentLayout.setPadding(20, 0, 0, 0);
                    TextView commentLabel = new TextView(context);
                    commentLabel.setTextSize(14);
                    commentLabel.setText("Comment");
                    commentLabel.setTypeface(commentLabel.getTypeface(), Typeface.BOLD);
                    commentLabel.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    radioBtnDynamicCommentLayout.addView(commentLabel);

                    EditText commentEditText = new EditText(context);
                    commentEditText.setLayoutParams(lp);
                    commentEditText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
                    // The enclosing parentheses are removed when the box is filled. "(late)" shows
                    // as "late", and "(a(b))" shows as "a(b)".
                    if (!cmtValue.isEmpty()) {
                        // setText runs before the watcher is attached, so filling the box with the
                        // saved comment does not rewrite the entry.
                        commentEditText.setText(UtilityClass.commentText(cmtValue));
                    }
                    // Each edit stores "label(comment)" with the comment trimmed: the label
                    // "Other" and the text " late " give "Other(late)", and an empty box gives
                    // "Other()".
                    commentEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                JSONArray jsonValueArray = new JSONArray();
                                jsonValueArray.put(new JSONArray());
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                                jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                                jsonObject.put("Field_Type", masterFormField.getField_Type());
                                jsonObject.put("Field_Values", jsonValueArray);
                                jsonObject.put("Value", radioButtonText + "(" + editable.toString().trim() + ")");
                                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                jsonObject.put("Status", masterFormField.getStatus());

                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                masterFormField.setEnteredValue(radioButtonText + "(" + editable.toString().trim() + ")");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    radioBtnDynamicCommentLayout.addView(commentEditText);
                    linearLayout.addView(radioBtnDynamicCommentLayout);
                }
            }
        }

        // On a user selection, the entry becomes the plain label, dropping any earlier comment.
        // The comment panel is then rebuilt empty for options that take one.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup validationRadioGroup, int validationRadioButtonID) {
                // Finds the checked button by id. If no child matches, as with the -1 that
                // RadioGroup reports when the check is cleared, nothing is stored and the panel is
                // left as is.
                for (int i = 0; i < validationRadioGroup.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) validationRadioGroup.getChildAt(i);
                    if (radioButton.getId() == validationRadioButtonID) {
                        final String radioButtonText = radioButton.getText().toString().trim();
                        // Logs the chosen label at error level under the tag "radioButtonText".
                        Log.e("radioButtonText", radioButtonText);
                        try {
                            JSONArray jsonValueArray = new JSONArray();
                            jsonValueArray.put(new JSONArray());
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObject.put("Field_Type", masterFormField.getField_Type());
                            jsonObject.put("Field_Values", jsonValueArray);
                            jsonObject.put("Value", radioButtonText);
                            jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            jsonObject.put("Status", masterFormField.getStatus());

                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            masterFormField.setEnteredValue(radioButtonText);


                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }


                        // The previous option's panel is discarded along with its text. Any new
                        // panel starts empty, matching the stored value, which now holds only the
                        // label.
                        linearLayout.removeView(radioBtnDynamicCommentLayout);
                        // i still matches the option index, so the "(Comment)" marker is read from
                        // the raw option text, not from the shown label.
                        if (fieldValueSplit[i].contains("(Comment)")) {
                            radioBtnDynamicCommentLayout = new LinearLayout(context);
                            radioBtnDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                            radioBtnDynamicCommentLayout.setPadding(20, 0, 0, 0);
                            TextView commentLabel = new TextView(context);
                            commentLabel.setTextSize(14);
                            commentLabel.setText("Comment");
                            commentLabel.setTypeface(commentLabel.getTypeface(), Typeface.BOLD);
                            commentLabel.setTextColor(context.getResources().getColor(R.color.colorBlack));
                            radioBtnDynamicCommentLayout.addView(commentLabel);

                            EditText commentEditText = new EditText(context);
                            commentEditText.setLayoutParams(lp);
                            commentEditText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
                            // Uses the same "label(comment)" format as the restore path, so on the
                            // next build the saved comment is split back into label and comment by
                            // the parse at the top.
                            commentEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    try {
                                        JSONArray jsonValueArray = new JSONArray();
                                        jsonValueArray.put(new JSONArray());
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                                        jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                                        jsonObject.put("Field_Type", masterFormField.getField_Type());
                                        jsonObject.put("Field_Values", jsonValueArray);
                                        jsonObject.put("Value", radioButtonText + "(" + editable.toString().trim() + ")");
                                        jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                        jsonObject.put("Status", masterFormField.getStatus());

                                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                        masterFormField.setEnteredValue(radioButtonText + "(" + editable.toString().trim() + ")");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            radioBtnDynamicCommentLayout.addView(commentEditText);
                            linearLayout.addView(radioBtnDynamicCommentLayout);
                        }
                        // Button ids within the group are distinct, so the scan stops at the first
                        // match.
                        break;
                    }
                }

            }
        });

        return linearLayout;
    }
}
