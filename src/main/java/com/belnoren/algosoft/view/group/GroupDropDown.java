/*
 * Builds a single-choice field: a header that opens a dialog of radio buttons, one per
 * "|"-separated option in Field_Values. When Is_Comment_Required is "Y", a comment box is added
 * below the header. The choice and any comment are stored as one JSON record in
 * fieldValuesInnerArray_Group under the field ID. The Value is the option text followed by the
 * comment in parentheses, e.g. "Broken(needs repair)". Instance fields carry state between build
 * time, the comment watcher and the dialog listeners. An option may carry a "(Comment)" marker,
 * which is hidden on screen but kept in the stored option text.
 */
package com.belnoren.algosoft.view.group;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDropDown {
    /**
     * Position of the option last chosen in the dialog. It is 0 until a choice is made, and the
     * build-time default also reads it.
     */
    private int index;
    /**
     * The option text the dialog pre-checks. It holds the header text at build time, and the raw
     * option, marker included, after a choice.
     */
    private String selectedDropDownItem = "";
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * ddText and cmtText hold the option part and the "(...)" comment part of an entered value,
     * split at its first "(".
     */
    private String ddText = "";
    private String cmtText = "";
    /**
     * The comment box, created only when a comment is required. The dialog clears it after each
     * choice if it exists.
     */
    EditText etComment;

    public View createDropDownLayout(final Context context, final Values value, final FormSubmitData formSubmitData, final Map<String, JSONObject> fieldValuesInnerArray_Group){
        // Pattern.quote keeps "|" literal, so "Good|Broken(Comment)" gives two options, and the
        // first is the default.
        final String[] value_split = value.getField_Values().split(Pattern.quote("|"));
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout_Item = new LinearLayout(context);
        linearLayout_Item.setOrientation(LinearLayout.VERTICAL);
        linearLayout_Item.setPadding(0, 30, 0, 10);

        try{
            final TextView textView = new TextView(context);
            textView.setTextSize(16);
            textView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
            // The header starts on the first option, with any "(Comment)" marker removed.
            if(value_split[0].contains("Comment")){
                textView.setText(value_split[0].replace("(Comment)", ""));
            }else{
                textView.setText(value_split[0]);
            }
            linearLayout_Item.addView(textView, params);

            // A saved value is restored, and its full text, comment included, is recorded as-is.
            if(value.getEnteredValue() != null && !value.getEnteredValue().isEmpty()){
                String strValue = value.getEnteredValue();
                if (value.getIs_Comment_Required().equalsIgnoreCase("Y")){
                    // The value is split at the first "(" only when comments apply. "Broken(needs
                    // repair)" gives ddText "Broken" and cmtText "(needs repair)"; without a "(",
                    // the whole value is the option.
                    int index = strValue.indexOf("(");
                    if(index > -1){
                        ddText = strValue.substring(0, index);
                        cmtText = strValue.substring(index);
                    }else {
                        ddText = strValue;
                    }
                }else{
                    ddText = strValue;
                }

                // The header shows only the option part, and the dialog will later pre-check the
                // option that matches it.
                selectedDropDownItem = ddText;
                textView.setText(ddText);
                try {
                    JSONObject innerArray = new JSONObject();
                    innerArray.put("FormField_ID", value.getField_ID());
                    innerArray.put("FormField_Label", value.getFormField_Label());
                    innerArray.put("Field_Type", value.getField_Type());
                    innerArray.put("Field_Values", null);
                    innerArray.put("Value", value.getEnteredValue());
                    innerArray.put("Is_Mandatory", value.getIs_Mandatory());
                    fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);
                } catch (JSONException e) {
                }
            }else{
                // With no saved value, the first option becomes the default. The record stores the
                // header text, which has no marker. The entered value is set from
                // value_split[index], which is value_split[0] on a fresh instance and keeps its
                // marker.
                selectedDropDownItem = textView.getText()+"";
                try {
                    JSONObject innerArray = new JSONObject();
                    innerArray.put("FormField_ID", value.getField_ID());
                    innerArray.put("FormField_Label", value.getFormField_Label());
                    innerArray.put("Field_Type", value.getField_Type());
                    innerArray.put("Field_Values", null);
                    innerArray.put("Value", textView.getText());
                    innerArray.put("Is_Mandatory", value.getIs_Mandatory());
                    fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);
                    value.setEnteredValue(value_split[index]);
                } catch (JSONException e) {
                }
            }

            // The comment block sits below the header, inside linearLayout_Item.
            if (value.getIs_Comment_Required().equalsIgnoreCase("Y")){
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(20,0,0,0);

                TextView textView_Cmt = new TextView(context);
                textView_Cmt.setTextSize(14);
                textView_Cmt.setText("Comment");
                textView_Cmt.setTypeface(textView_Cmt.getTypeface(), Typeface.BOLD);
                textView_Cmt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                linearLayout.addView(textView_Cmt);

                etComment = new EditText(context);
                etComment.setLayoutParams(lp);
                etComment.setBackground(context.getResources().getDrawable(R.drawable.dropdown_comment_bg));

                if(!cmtText.isEmpty()){
                    // Strips the enclosing parentheses, so "(needs repair)" shows as "needs repair".
                    etComment.setText(UtilityClass.commentText(cmtText));
                }

                // The watcher is attached after the prefill above, so restoring the comment text
                // does not trigger a write.
                etComment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // The option part is re-derived from the current entered value on each
                            // change, which drops the previous comment. "Broken(ok)" followed by
                            // typing "okay" gives "Broken(okay)", not "Broken(ok)(okay)". An
                            // option carrying the marker, such as "Other(Comment)", is cut to
                            // "Other" here too.
                            ddText = "";
                            String strValue = value.getEnteredValue();
                            if ((strValue + "") != "") {
                                int index = strValue.indexOf("(");
                                if (index > -1) {
                                    ddText = strValue.substring(0, index);
                                    cmtText = strValue.substring(index);
                                } else {
                                    ddText = strValue;
                                }
                            }
                            JSONObject innerArray = new JSONObject();
                            innerArray.put("FormField_ID", value.getField_ID());
                            innerArray.put("FormField_Label", value.getFormField_Label());
                            innerArray.put("Field_Type", value.getField_Type());
                            innerArray.put("Field_Values", null);
                            // The comment is trimmed and wrapped in parentheses only if it is not
                            // blank, so a blank box records just the option, e.g. "Broken".
                            innerArray.put("Value", ddText + ((editable.toString().trim().length() > 0) ? "(" + editable.toString().trim() + ")" : ""));
                            innerArray.put("Is_Mandatory", value.getIs_Mandatory());
                            fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);
                            value.setEnteredValue(ddText + "(" + editable.toString().trim() + ")");
                        }catch (Exception ex){}
                    }
                });
                linearLayout.addView(etComment);

                linearLayout_Item.addView(linearLayout);
            }

            // Each click builds a fresh dialog and RadioGroup from value_split. The previous
            // choice carries over only through selectedDropDownItem.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_dropdown_data_list);
                    dialog.setCancelable(true);

                    final RelativeLayout parentRelativeLayout = dialog.findViewById(R.id.dialog_list_layout);
                    final RadioGroup radioGroup = new RadioGroup(context);

                    for (int i = 0; i < value_split.length; i++) {
                        RadioButton radioButton = new RadioButton(context);
                        radioButton.setPadding(0, 20,0, 20);

                        if (value_split[i].contains("Comment")) {
                            radioButton.setText(value_split[i].replace("(Comment)", ""));
                        } else {
                            radioButton.setText(value_split[i]);
                        }
                        // Matching accepts the raw option or its text without the "(Comment)"
                        // marker, and ignores case.
                        if(!selectedDropDownItem.isEmpty()){
                            if (value_split[i].equalsIgnoreCase(selectedDropDownItem) || value_split[i].replace("(Comment)", "").equalsIgnoreCase(selectedDropDownItem)) {
                                radioButton.setChecked(true);
                            }
                        }else{
                            // With nothing selected yet, the first option is pre-checked and
                            // becomes the selection.
                            if (i == 0){
                                radioButton.setChecked(true);
                                selectedDropDownItem = value_split[0];
                            }
                        }
                        // Tapping the already-checked button does not change the checked id, so it
                        // never reaches onCheckedChanged. Forwarding the click to the group lets
                        // that tap still close the dialog.
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                radioGroup.performClick();
                            }
                        });
                        radioGroup.addView(radioButton);
                    }
                    parentRelativeLayout.addView(radioGroup, params);
                    dialog.show();

                    // The listener is attached after the buttons are added and one is pre-checked.
                    // So the pre-check does not store a value, clear the comment or close the
                    // dialog.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The checked id is matched against each child to find the option
                            // position. Position i maps to value_split[i] because the buttons were
                            // added in option order.
                            for (int i = 0; i < group.getChildCount(); i++) {
                                RadioButton btn = (RadioButton) group.getChildAt(i);
                                if (btn.getId() == checkedId) {
                                    View radioButton = group.getChildAt(i);
                                    index = group.indexOfChild(radioButton);

                                    // The raw option text, marker included, is stored; the
                                    // header shows it without the marker.
                                    selectedDropDownItem = value_split[index];
                                    textView.setText(selectedDropDownItem.replace("(Comment)", ""));
                                    try {
                                        JSONObject innerArray = new JSONObject();
                                        innerArray.put("FormField_ID", value.getField_ID());
                                        innerArray.put("FormField_Label", value.getFormField_Label());
                                        innerArray.put("Field_Type", value.getField_Type());
                                        innerArray.put("Field_Values", null);
                                        innerArray.put("Value", value_split[index]);
                                        innerArray.put("Is_Mandatory", value.getIs_Mandatory());
                                        fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);

                                        value.setEnteredValue(value_split[index]);
                                    } catch (JSONException e) {
                                    }

                                    // Clearing the comment runs its watcher, which rewrites the
                                    // record from the new option without the marker. Choosing
                                    // "Other(Comment)" first records "Other(Comment)", then
                                    // "Other".
                                    if(etComment != null){
                                        etComment.setText("");
                                    }
                                }
                            }
                            // The dialog closes on every change of selection.
                            dialog.dismiss();
                        }
                    });

                    // Reached through the buttons' forwarded clicks. A one-option list always
                    // closes; otherwise the dialog closes once any button is checked.
                    radioGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (value_split.length == 1) {
                                dialog.dismiss();
                            } else {
                                RadioGroup rg = (RadioGroup) view;
                                for (int i = 0; i < rg.getChildCount(); i++) {
                                    RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                                    if (btn.isChecked()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }catch (Exception e){}

        // Returns the header, plus the comment block when one is required; the dialog itself is
        // built only when the header is clicked.
        return linearLayout_Item;
    }
}
