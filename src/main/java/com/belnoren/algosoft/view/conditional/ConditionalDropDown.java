/*
 * Builds one dropdown-style entry for a conditional form field. It shows a bold tappable TextView
 * with the current choice, a radio-button dialog listing the options split from Field_Values on
 * '|', and, when Is_Comment_Required is "Y", a comment EditText below. The chosen option and the
 * comment live in the fields selectedDropDownItem and strCommentText, which the setup code, the
 * dialog listeners and the text watcher all read and write, so one instance should back one view.
 * Each change is saved twice: as a JSON object in FieldValuesInnerObject under the field ID, and
 * as the entered value of the matching Values entry at the given position. With a comment, the
 * saved value takes the form "option(comment)".
 */
package com.belnoren.algosoft.view.conditional;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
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

public class ConditionalDropDown {

    /**
     * Option currently shown on the dropdown. It starts as the first split option, then holds the
     * restored value or the option picked in the dialog.
     */
    private String selectedDropDownItem = "";
    /**
     * Index of values inside the additional-values list at position, found by equals() during
     * setup and used by every later write-back. It keeps its earlier value, 0 on a new instance,
     * if no entry is equal.
     */
    private int innerPosition;
    /**
     * Full-width, wrap-content params reused for the dropdown text, the dialog's radio group and
     * the comment block.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Comment split out of a restored "option(comment)" value or typed into the comment box. When
     * it is non-empty it is appended in parentheses to every value saved afterwards.
     */
    private String strCommentText = "";

    /**
     * Returns the vertical container. If a building step fails, the container is still returned
     * with the views added up to that point. position selects the additional-values group that
     * holds values.
     */
    public View createDropDownLayout(final Context context, final MasterForm masterForm,
                                     final MasterFormField
                                             masterFormField, final Values values, final int position,
                                     FormSubmitData formSubmitData, final Map<String, JSONObject> FieldValuesInnerObject) {
        // Pattern.quote is needed because an unquoted "|" is a regex alternation of two empty
        // patterns and would split between every character. For example, "Yes|No(Comment)|NA"
        // gives three options, and "Yes" becomes the default.
        final String[] value_split = values.getField_Values().split(Pattern.quote("|"));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 30, 0, 10);
        try {
            final TextView textViewDropDown = new TextView(context);
            textViewDropDown.setTextSize(16);
            textViewDropDown.setBackground(context.getResources().getDrawable(R.drawable
                    .blue_background));
            textViewDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                    .getResources()
                    .getDrawable
                            (R
                                    .mipmap
                                    .ic_arrow_down), null);
            textViewDropDown.setTypeface(textViewDropDown.getTypeface(), Typeface.BOLD);
            textViewDropDown.setTextColor(context.getResources().getColor(R.color.colorWhite));
            textViewDropDown.setText(value_split[0]);
            linearLayout.addView(textViewDropDown, lp);
            // Default selection, used unless a valid saved value is restored below.
            selectedDropDownItem = value_split[0];
            ArrayList<Values> valuesList = masterFormField.getAdditionalValues1().get(position)
                    .getValuesArrayList();
            // The loop does not stop at the first match, so if several entries are equal the
            // highest index wins.
            for (int i = 0; i < valuesList.size(); i++) {
                if (valuesList.get(i).equals(values)) {
                    innerPosition = i;
                }
            }

            // There are three cases. A non-empty saved value is restored and checked against the
            // options, while an empty or null value falls back to the first option. In every case
            // an entry goes into FieldValuesInnerObject, so the field is submitted even if the
            // user never touches it.
            String enteredValue = values.getEnteredValue();
            if (enteredValue != null) {
                if (!values.getEnteredValue().isEmpty()) {
                    if (values.getIs_Comment_Required().equalsIgnoreCase("Y")) {
                        // The text before the first '(' is the option and the rest is the comment.
                        // For example, "No(late)" gives pos 2, option "No" and comment "late".
                        // Every '(' and ')' is removed from the comment part.
                        if (values.getEnteredValue().contains("(")) {
                            int pos = values.getEnteredValue().indexOf("(");
                            selectedDropDownItem = values.getEnteredValue().substring(0, pos);
                            strCommentText = values.getEnteredValue().substring(pos).replace("(",
                                    "").replace(")", "");
                            textViewDropDown.setText(selectedDropDownItem);
                        } else {
                            selectedDropDownItem = values.getEnteredValue();
                            textViewDropDown.setText(values.getEnteredValue());
                        }
                    } else {
                        selectedDropDownItem = values.getEnteredValue();
                        textViewDropDown.setText(values.getEnteredValue());
                    }

                    // The restored option counts as found if it equals a split option, ignoring
                    // case, with or without that option's "(Comment)" marker. For example, "no"
                    // matches "No(Comment)".
                    Boolean optionFound = false;
                    for (int i = 0; i < value_split.length; i++) {
                        if (value_split[i].equalsIgnoreCase(selectedDropDownItem) || value_split[i]
                                .replace("(Comment)", "").equalsIgnoreCase(selectedDropDownItem)) {
                            optionFound = true;
                            break;
                        } else {
                            optionFound = false;
                        }
                    }

                    // A saved value that matches no option is replaced by the first option, on
                    // values and on the list entry at innerPosition.
                    if (!optionFound) {
                        selectedDropDownItem = value_split[0];
                        textViewDropDown.setText(value_split[0]);
                        values.setEnteredValue(value_split[0]);

                        masterFormField.getAdditionalValues1().get(position).getValuesArrayList()
                                .get(innerPosition).setEnteredValue(selectedDropDownItem);


                    }
                    // Value here is the restored entered value, which still carries any
                    // "(comment)" suffix. Putting null for Field_Values makes JSONObject remove
                    // that key rather than store a null.
                    try {
                        JSONObject jsonInnerObject = new JSONObject();
                        jsonInnerObject.put("FormField_ID", values.getField_ID());
                        jsonInnerObject.put("FormField_Label", values.getFormField_Label());
                        jsonInnerObject.put("Field_Type", values.getField_Type());
                        jsonInnerObject.put("Field_Values", null);
                        jsonInnerObject.put("Value", values.getEnteredValue());
                        jsonInnerObject.put("Is_Mandatory", values.getIs_Mandatory());
                        FieldValuesInnerObject.put(values.getField_ID(), jsonInnerObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // If the saved value is empty, the first option is submitted and also written
                    // back as the entered value.
                    try {
                        JSONObject jsonInnerObject = new JSONObject();
                        jsonInnerObject.put("FormField_ID", values.getField_ID());
                        jsonInnerObject.put("FormField_Label", values.getFormField_Label());
                        jsonInnerObject.put("Field_Type", values.getField_Type());
                        jsonInnerObject.put("Field_Values", null);
                        jsonInnerObject.put("Value", selectedDropDownItem);
                        jsonInnerObject.put("Is_Mandatory", values.getIs_Mandatory());
                        FieldValuesInnerObject.put(values.getField_ID(), jsonInnerObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get
                            (innerPosition).setEnteredValue(selectedDropDownItem);
                }
            } else {
                // If there is no saved value at all, the default option is treated the same way as
                // in the empty case.
                try {
                    JSONObject jsonInnerObject = new JSONObject();
                    jsonInnerObject.put("FormField_ID", values.getField_ID());
                    jsonInnerObject.put("FormField_Label", values.getFormField_Label());
                    jsonInnerObject.put("Field_Type", values.getField_Type());
                    jsonInnerObject.put("Field_Values", null);
                    jsonInnerObject.put("Value", selectedDropDownItem);
                    jsonInnerObject.put("Is_Mandatory", values.getIs_Mandatory());
                    FieldValuesInnerObject.put(values.getField_ID(), jsonInnerObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get
                        (innerPosition).setEnteredValue
                        (selectedDropDownItem);
            }

            // Each tap builds a new dialog and radio group from value_split, so nothing from an
            // earlier opening is reused.
            textViewDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_dropdown_data_list);
                    dialog.setCancelable(true);
                    RelativeLayout relativeLayout = dialog.findViewById(R.id.dialog_list_layout);
                    final RadioGroup radioGroup = new RadioGroup(context);
                    for (int i = 0; i < value_split.length; i++) {
                        final RadioButton radioButton = new RadioButton(context);
                        radioButton.setPadding(0, 20, 0, 20);
                        // Only the exact "(Comment)" text is removed from the shown label.
                        // value_split keeps it, and it is removed again when an option is
                        // chosen.
                        if (value_split[i].contains("Comment")) {
                            radioButton.setText(value_split[i].replace("(Comment)", ""));
                        } else {
                            radioButton.setText(value_split[i]);
                        }
                        // This pre-checks the button that matches the current selection, using the
                        // same case-insensitive, marker-ignoring test as the restore step. If the
                        // selection is empty, the first button is checked and taken as the
                        // selection.
                        if (!selectedDropDownItem.isEmpty()) {
                            if (value_split[i].equalsIgnoreCase(selectedDropDownItem) || value_split[i]
                                    .replace("(Comment)", "").equalsIgnoreCase(selectedDropDownItem)) {
                                radioButton.setChecked(true);
                            }
                        } else {
                            if (i == 0) {
                                radioButton.setChecked(true);
                                selectedDropDownItem = value_split[0];
                            }
                        }
                        // A tap on a button is forwarded to the group's click listener. This lets
                        // a tap on the already-checked option close the dialog, since no checked
                        // change fires in that case.
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                radioGroup.performClick();
                            }
                        });
                        radioGroup.addView(radioButton);
                    }
                    // The group goes into the container supplied by the dialog layout, so that
                    // layout must contain dialog_list_layout.
                    relativeLayout.addView(radioGroup, lp);
                    dialog.show();
                    // This listener is attached after the buttons were pre-checked, so those
                    // initial checks do not trigger a save or a dismiss.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            for (int i = 0; i < group.getChildCount(); i++) {
                                RadioButton btn = (RadioButton) group.getChildAt(i);
                                if (btn.getId() == checkedId) {
                                    // The child index equals the position in value_split because
                                    // the buttons were added in that order. The "(Comment)" marker
                                    // is stripped, so picking "No(Comment)" with comment "late"
                                    // saves "No(late)".
                                    int index = group.indexOfChild(group.getChildAt(i));
                                    selectedDropDownItem = value_split[index].replace("(Comment)", "");
                                    textViewDropDown.setText(selectedDropDownItem);
                                    try {
                                        JSONObject jsonInnerObject = new JSONObject();
                                        jsonInnerObject.put("FormField_ID", values.getField_ID());
                                        jsonInnerObject.put("FormField_Label", values
                                                .getFormField_Label());
                                        jsonInnerObject.put("Field_Type", values.getField_Type());
                                        // Unlike the setup paths, which remove Field_Values by
                                        // putting null, selections made here store it as an empty
                                        // string.
                                        jsonInnerObject.put("Field_Values", "");
                                        if (!strCommentText.isEmpty()) {
                                            jsonInnerObject.put("Value", selectedDropDownItem +
                                                    "(" + strCommentText + ")");
                                        } else {
                                            jsonInnerObject.put("Value", selectedDropDownItem);
                                        }
                                        jsonInnerObject.put("Is_Mandatory", values.getIs_Mandatory());
                                        FieldValuesInnerObject.put(values.getField_ID(),
                                                jsonInnerObject);


                                        // The list entry gets the same combined text as the JSON
                                        // Value, so the two stay in step.
                                        if (!strCommentText.isEmpty()) {
                                            masterFormField.getAdditionalValues1().get(position)
                                                    .getValuesArrayList().get(innerPosition)
                                                    .setEnteredValue(selectedDropDownItem + "(" +
                                                            strCommentText + ")");
                                        } else {
                                            masterFormField.getAdditionalValues1().get(position)
                                                    .getValuesArrayList().get(innerPosition)
                                                    .setEnteredValue(selectedDropDownItem);
                                        }

                                        Log.e("InnerRadioEntered", masterFormField
                                                .getAdditionalValues1().get
                                                        (position)
                                                .getValuesArrayList().get(innerPosition)
                                                .getEnteredValue());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The dialog is dismissed after every checked change, whether or not a
                            // button id matched.
                            dialog.dismiss();
                        }
                    });

                    radioGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a single option, any tap closes the dialog without looking at
                            // the checked state.
                            if (value_split.length == 1) {
                                dialog.dismiss();
                            } else {
                                RadioGroup clickedGroup = (RadioGroup) v;
                                // Otherwise the dialog closes only when some button is checked. A
                                // RadioGroup allows at most one checked button, so this dismisses
                                // once per tap at most.
                                for (int i = 0; i < clickedGroup.getChildCount(); i++) {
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
            // The comment box is added only when a comment is required. It is prefilled with the
            // comment restored from the saved value, if there is one.
            if (values.getIs_Comment_Required().equalsIgnoreCase("Y")) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(lp);

                TextView textView = new TextView(context);
                textView.setTextSize(14);
                textView.setText("Comment");
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                layout.addView(textView);

                EditText editText = new EditText(context);
                editText.setLayoutParams(lp);
                editText.setBackground(context.getResources().getDrawable(R.drawable
                        .dynamic_et_background));
                if (!strCommentText.isEmpty()) {
                    editText.setText(strCommentText);
                }

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the box saves nothing, so the last non-empty comment stays in
                        // strCommentText and in both stored values.
                        if (!s.toString().isEmpty()) {
                            try {

                                // The option is taken again from values' entered value, keeping
                                // the text before the first '(' so that any old comment is
                                // dropped. For example, entered "No(late)" plus typed "very late"
                                // saves "No(very late)". A null or empty entered value leaves the
                                // option empty, so only "(comment)" is saved.
                                selectedDropDownItem = "";
                                String enteredValue = values.getEnteredValue();
                                if (enteredValue != null && !enteredValue.isEmpty()) {
                                    int pos = enteredValue.indexOf("(");
                                    if (pos > -1) {
                                        selectedDropDownItem = enteredValue.substring(0, pos);
                                    } else {
                                        selectedDropDownItem = enteredValue;
                                    }
                                }

                                // Stored in the shared field so that a later dialog selection
                                // appends this comment as well.
                                strCommentText = s.toString();
                                JSONObject jsonInnerObject = new JSONObject();
                                jsonInnerObject.put("FormField_ID", values.getField_ID());
                                jsonInnerObject.put("FormField_Label", values.getFormField_Label());
                                jsonInnerObject.put("Field_Type", values.getField_Type());
                                jsonInnerObject.put("Field_Values", "");
                                if (!strCommentText.isEmpty()) {
                                    jsonInnerObject.put("Value", selectedDropDownItem + "(" +
                                            strCommentText + ")");
                                } else {
                                    jsonInnerObject.put("Value", selectedDropDownItem);
                                }
                                jsonInnerObject.put("Is_Mandatory", values.getIs_Mandatory());
                                FieldValuesInnerObject.put(values.getField_ID(), jsonInnerObject);

                                if (!strCommentText.isEmpty()) {
                                    masterFormField.getAdditionalValues1().get(position)
                                            .getValuesArrayList().get(innerPosition).setEnteredValue
                                            (selectedDropDownItem +
                                                    "(" + strCommentText + ")");
                                } else {
                                    masterFormField.getAdditionalValues1().get(position)
                                            .getValuesArrayList().get(innerPosition).setEnteredValue
                                            (selectedDropDownItem);
                                }
                                Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1()
                                        .get
                                                (position)
                                        .getValuesArrayList().get(innerPosition).getEnteredValue());
                            } catch (
                                    JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                layout.addView(editText);
                linearLayout.addView(layout);
            }

        } catch (Exception e) {
            // Any failure while building, such as a missing additional-values group at position,
            // is only printed. The partly built container is still returned.
            e.printStackTrace();
        }
        return linearLayout;
    }
}
