/*
 * Builds a form row for a drop-down field. Its options come from the field's Field_Values text
 * split on "|", and a comment box is added when Is_Comment_Required is "Y". Tapping the label
 * opens a dialog of radio buttons, and the chosen option is written both as this field's JSON
 * entry in formSubmitData and as the field's entered value. An option's "(Comment)" marker is
 * hidden from display but kept in the saved value. A comment typed in the box is appended to the
 * chosen option in brackets, and a stored value in that form is split back into item and comment
 * when the row is built. The fields ddText, cmtText and selectedDropDownItem carry that parsed
 * state between the build and the listeners.
 */
package com.belnoren.algosoft.view.simple;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.fragments.DynamicFormFragment2;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleDropDown {

    /**
     * Option text the dialog pre-checks; while empty, opening the dialog checks the first option
     * and records it here.
     */
    private String selectedDropDownItem = "";
    /**
     * Used only for the comment box; the method's local lp of the same size shadows it everywhere
     * else.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    /**
     * ddText is the item part and cmtText the bracketed comment part of the entered value, both
     * produced by splitting it at its first "(".
     */
    private String ddText = "", cmtText = "";
    /**
     * Position of the most recently checked button, which is also its index into value_split.
     */
    private int index;

    public View createDropDownLayout(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        // Created up front so the dialog's checked-change handler can clear it whether or not the
        // comment box is shown.
        final EditText etComment = new EditText(context);

        // The bar is quoted because split takes a regular expression, where a bare "|" would split
        // between every character. Example: "Yes|No(Comment)|NA" gives three options; trailing
        // empty pieces are dropped by split.
        final String[] value_split = masterFormField.getField_Values().getStringValue().split(Pattern.quote("|"));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setPadding(0, 30, 0, 10);

        TextView tvDropDown = new TextView(context);
        tvDropDown.setTextSize(16);
        tvDropDown.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        tvDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
        tvDropDown.setTypeface(tvDropDown.getTypeface(), Typeface.BOLD);
        tvDropDown.setTextColor(context.getResources().getColor(R.color.colorWhite));
        // Only the first option is shown at this point, before any stored value is applied below;
        // its marker is removed, so "No(Comment)" reads "No".
        if (value_split[0].contains("Comment")) {
            tvDropDown.setText(value_split[0].replace("(Comment)", ""));
        } else {
            tvDropDown.setText(value_split[0]);
        }

        outerLayout.addView(tvDropDown, lp);

        // A stored value is saved back unchanged, comment included; with none, the first option,
        // marker included, becomes both the saved value and the entered value.
        if (masterFormField.getEnteredValue() != null) {
            String enteredValue = masterFormField.getEnteredValue();

            // A stored value may carry the comment in brackets after the selected item
            if (masterFormField.getIs_Comment_Required().equalsIgnoreCase("Y")) {
                // Example: "No(late)" gives bracketIndex 2, ddText "No" and cmtText "(late)";
                // "Yes" has no bracket and leaves cmtText as it was.
                int bracketIndex = enteredValue.indexOf("(");
                if (bracketIndex > -1) {
                    ddText = enteredValue.substring(0, bracketIndex);
                    cmtText = enteredValue.substring(bracketIndex);
                } else {
                    ddText = enteredValue;
                }
            } else {
                ddText = enteredValue;
            }

            tvDropDown.setText(ddText);
            // Lets the dialog pre-check the stored choice. The comparison accepts the raw option
            // text or the option without its "(Comment)" marker, ignoring case.
            selectedDropDownItem = ddText;

            try {
                JSONArray fieldValueArray = new JSONArray();
                fieldValueArray.put(new JSONArray());

                JSONObject jsonObjectField = new JSONObject();
                jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                jsonObjectField.put("Field_Values", fieldValueArray);
                jsonObjectField.put("Value", masterFormField.getEnteredValue().toString());
                jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObjectField.put("Status", masterFormField.getStatus());

                // Keyed by FormField_ID, so each later save overwrites this entry; the Form_ID key
                // points at the same map.
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONArray fieldValueArray = new JSONArray();
                fieldValueArray.put(new JSONArray());

                JSONObject jsonObjectField = new JSONObject();
                jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                jsonObjectField.put("Field_Values", fieldValueArray);
                // Saved before the dialog is ever opened, so an untouched field still submits its
                // first option.
                jsonObjectField.put("Value", value_split[0]);
                jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObjectField.put("Status", masterFormField.getStatus());
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                masterFormField.setEnteredValue(value_split[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each tap builds a new dialog and group; an exception anywhere in the block is caught and
        // printed.
        tvDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_dropdown_data_list);
                    dialog.setCancelable(true);

                    RelativeLayout listlayout = dialog.findViewById(R.id.dialog_list_layout);
                    final RadioGroup rg = new RadioGroup(context);

                    // One button per option in value_split order, which the checked-change handler
                    // relies on to map a child position back to its option.
                    for (int i = 0; i < value_split.length; i++) {
                        RadioButton rb = new RadioButton(context);
                        rb.setPadding(0, 20, 0, 20);
                        if (value_split[i].contains("Comment")) {
                            rb.setText(value_split[i].replace("(Comment)", ""));
                        } else {
                            rb.setText(value_split[i]);
                        }

                        // Example: stored "No" matches option "No(Comment)" once the marker is
                        // removed. With nothing chosen yet, the first option is checked and
                        // recorded, so later openings pre-check the same one.
                        if (!selectedDropDownItem.isEmpty()) {
                            if (value_split[i].equalsIgnoreCase(selectedDropDownItem) || value_split[i].replace("(Comment)", "").equalsIgnoreCase(selectedDropDownItem)) {
                                rb.setChecked(true);
                            }
                        } else if (i == 0) {
                            rb.setChecked(true);
                            selectedDropDownItem = value_split[0];
                        }

                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rg.performClick();
                            }
                        });
                        rg.addView(rb);
                    }
                    listlayout.addView(rg, lp);

                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        // The dialog could not be shown: save the form as draft and go back home
                        new DynamicFormFragment2().calledSaveDraftMethodFromBackPress(context);
                        Toast.makeText(context, "Error occurred! A copy of the form has been saved in draft for Re-Submission", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((FragmentActivity) context).finish();
                    }

                    // Attached after the buttons are pre-checked, so the pre-check is not taken as
                    // a choice; each real choice updates the label, saves the option and closes
                    // the dialog.
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            for (int k = 0; k < radioGroup.getChildCount(); k++) {
                                RadioButton btn = (RadioButton) radioGroup.getChildAt(k);
                                if (btn.getId() == checkedId) {
                                    View rBtn = radioGroup.getChildAt(k);
                                    index = radioGroup.indexOfChild(rBtn);
                                    // The child index is the option index; the saved value keeps
                                    // the "(Comment)" marker while the label drops it.
                                    selectedDropDownItem = value_split[index];
                                    tvDropDown.setText(selectedDropDownItem.replace("(Comment)", ""));

                                    // When the comment watcher is attached, clearing the box makes
                                    // it save the old item without a comment; the save below runs
                                    // after that, so the new option is what stays stored.
                                    etComment.setText("");

                                    try {
                                        JSONArray fieldValueArray = new JSONArray();
                                        fieldValueArray.put(new JSONArray());

                                        JSONObject jsonObjectField = new JSONObject();
                                        jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                                        jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                                        jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                                        jsonObjectField.put("Field_Values", fieldValueArray);
                                        jsonObjectField.put("Value", value_split[index]);
                                        jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                        jsonObjectField.put("Status", masterFormField.getStatus());

                                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                        masterFormField.setEnteredValue(value_split[index]);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            dialog.dismiss();
                        }
                    });

                    // With one option, tapping the already checked button changes nothing, so the
                    // group click closes the dialog; with several, it closes once any button is
                    // checked.
                    rg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (value_split.length == 1) {
                                dialog.dismiss();
                            } else {
                                RadioGroup rgp = (RadioGroup) view;
                                for (int i = 0; i < rgp.getChildCount(); i++) {
                                    RadioButton btn = (RadioButton) rg.getChildAt(i);
                                    if (btn.isChecked()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The comment section is placed under the label only for fields requiring a comment,
        // compared ignoring case.
        if (masterFormField.getIs_Comment_Required().equalsIgnoreCase("Y")) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setPadding(20, 0, 0, 0);

            TextView tvComment = new TextView(context);
            tvComment.setTextSize(14);
            tvComment.setText("Comment");
            tvComment.setTypeface(tvComment.getTypeface(), Typeface.BOLD);
            tvComment.setTextColor(context.getResources().getColor(R.color.colorBlack));
            ll.addView(tvComment);

            etComment.setLayoutParams(this.lp);
            etComment.setBackground(context.getResources().getDrawable(R.drawable.dropdown_comment_bg));

            // The enclosing brackets are removed from the stored comment, so "(late (2) days)"
            // shows as "late (2) days". A bare "(Comment)" marker is no comment. The text is set
            // before the watcher is attached, so restoring it saves nothing.
            if (!cmtText.isEmpty() && !cmtText.equalsIgnoreCase("(Comment)")) {
                etComment.setText(UtilityClass.commentText(cmtText));
            }

            etComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    // The item part is recovered on every change by cutting the entered value at
                    // its first "(", which drops the comment appended by the previous keystroke.
                    // Example: entered "No(lat)" with typed text "late" gives ddText "No" and
                    // saves "No(late)"; blank text saves just "No".
                    String enteredValue = masterFormField.getEnteredValue();

                    if (enteredValue != null) {
                        int bracketIndex = enteredValue.indexOf("(");
                        if (bracketIndex > -1) {
                            ddText = enteredValue.substring(0, bracketIndex);
                            cmtText = enteredValue.substring(bracketIndex);
                        } else {
                            ddText = enteredValue;
                        }
                    }

                    try {
                        JSONArray fieldValueArray = new JSONArray();
                        fieldValueArray.put(new JSONArray());

                        JSONObject jsonObjectField = new JSONObject();
                        jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                        jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                        jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                        jsonObjectField.put("Field_Values", fieldValueArray);
                        // The typed text is trimmed, and only non-blank text is wrapped in
                        // brackets and appended to the item.
                        jsonObjectField.put("Value", (ddText + (editable.toString().trim().length() > 0 ? ("(" + editable.toString().trim() + ")") : "")));
                        jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                        jsonObjectField.put("Status", masterFormField.getStatus());

                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                        // The entered value gets the same text as the saved Value, so the next
                        // keystroke re-parses the item from it.
                        masterFormField.setEnteredValue(ddText + (editable.toString().trim().length() > 0 ? ("(" + editable.toString().trim() + ")") : ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            ll.addView(etComment);

            outerLayout.addView(ll);
        }

        // Returns the vertical column holding the label and, when required, the comment section
        // below it.
        return outerLayout;
    }
}
