/*
 * Builds the Android view for one form field whose answer is picked in two levels: a top choice
 * from the field's pipe-separated Field_Values, then a nested choice defined by the
 * AdditionalValues1 entry at the same index as that top choice. createLinearLayout starts from the
 * layout SimpleLinearLayout2 builds and then appends either a radio group (RADIO_BUTTON) or a
 * tappable text that opens a dialog of radio buttons (DROPDOWN_MENU), each followed by a nested
 * section that is torn down and rebuilt whenever the top choice changes. Each selection, and for
 * dropdowns also the starting state, is written as a JSON record into the maps of formSubmitData
 * and echoed into the MasterFormField and Values objects through setEnteredValue, which the
 * restore branches read on the next build. The instance fields carry the current selection between
 * the method and the listeners it installs, so listeners from one call keep sharing those fields
 * with any later call on the same instance.
 */
package com.belnoren.algosoft.view.category;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.AdditionalValues1;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.view.simple.SimpleLinearLayout2;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateful builder: the fields below are written both while createLinearLayout runs and later by
 * the anonymous listeners it installs, which run on the UI thread when the user taps.
 */
public class CategoryLinearLayout {
    /**
     * radioIndex is the position of the last checked top radio button, and dropDownIndex is the
     * position of the top dropdown option whose AdditionalValues1 entry fills innerDropDownValues.
     * Both start at 0 and createLinearLayout never resets them, so a saved value that matches no
     * option leaves dropDownIndex at whatever an earlier call or listener set.
     */
    private int radioIndex, dropDownIndex;
    /**
     * The two dropdown texts start empty, and the dialogs treat empty as nothing chosen yet and
     * pre-check the first option; radioLevel1Text and radioLevel2Text start null and are set only
     * when a top or nested radio choice is made or restored.
     */
    private String selectedDropDownText = "", selectedInnerDropDownText = "", radioLevel1Text, radioLevel2Text;
    /**
     * One LayoutParams instance, used for the comment EditText; every other place that needs
     * match-parent width builds its own instance.
     */
    private LinearLayout.LayoutParams matchWrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Values of the currently selected top option: innerRadioValues serves the radio branch and
     * innerDropDownValues the dropdown branch. Both are replaced with new empty lists at the start
     * of every createLinearLayout call.
     */
    private ArrayList<Values> innerRadioValues = null, innerDropDownValues;

    /**
     * Returns the base layout with the two-level controls appended when Validation_Type is
     * RADIO_BUTTON or DROPDOWN_MENU, compared ignoring case; any other type gets the base layout
     * unchanged. Preconditions: the string value of Field_Values, Validation_Type and Sub_Title
     * must be non-null, and getAdditionalValues1 must hold an entry for each top option at the
     * same index, because option i always looks up additionalValues1.get(i). Build-time exceptions
     * are caught at the end, but listener code runs later and is outside that catch.
     */
    public View createLinearLayout(final Context context, MasterForm apiMasterForm, final MasterFormField masterFormField, FormSubmitData formSubmitData) {

        // New lists for each call, so Values left over from an earlier field are not reused; the
        // String and index fields keep their old values.
        innerDropDownValues = new ArrayList<>();
        innerRadioValues = new ArrayList<>();

        SimpleLinearLayout2 simpleLinearLayout = new SimpleLinearLayout2();
        // Everything built below is appended to this layout, which is also the return value.
        LinearLayout linearLayout = (LinearLayout) simpleLinearLayout.createLinearLayout(context, apiMasterForm, masterFormField);

        try {
            // Pipe-separated top-level options, for example "Yes|No(Comment)".
            String btnName = masterFormField.getField_Values().getStringValue();

            // Pattern.quote is needed because split takes a regex, and a bare "|" is an empty
            // alternation that splits between every character; quoted, "Yes|No(Comment)" gives
            // ["Yes", "No(Comment)"].
            final String[] splitValue = btnName.split(Pattern.quote("|"));
            // Runs parallel to splitValue: entry i holds the Values list that defines the nested
            // options for top option i.
            final ArrayList<AdditionalValues1> additionalValues1 = masterFormField.getAdditionalValues1();

            // The first matching type wins; a field that is neither RADIO_BUTTON nor DROPDOWN_MENU
            // gets no controls from this class.
            if (masterFormField.getValidation_Type().equalsIgnoreCase("RADIO_BUTTON")) {

                // This group holds one button per top option, in the same order as splitValue, so
                // a button's position doubles as an index into additionalValues1.
                final RadioGroup radioGroup = new RadioGroup(context);
                //radio button creation at start
                for (int i = 0; i < splitValue.length; i++) {
                    RadioButton radio = new RadioButton(context);
                    // A "(Comment)" marker is stripped from the label, so "No(Comment)" shows as
                    // "No"; the shown text is what radioLevel1Text and the saved Value later hold.
                    if (splitValue[i].contains("Comment")) {
                        radio.setText(splitValue[i].replace("(Comment)", ""));
                    } else {
                        radio.setText(splitValue[i]);
                    }
                    // RadioGroup gives each added button an id, and the listeners find the checked
                    // button by comparing getId() with checkedId rather than trusting the id to be
                    // a position.
                    radioGroup.addView(radio);
                }
                // The top group goes straight under the base layout; the nested section, when
                // present, is always kept after it.
                linearLayout.addView(radioGroup);
                //on change of radio button
                if (masterFormField.getEnteredValue() == null) {

                    // Outer box of the nested section; the dark background showing through its
                    // 1-pixel padding around the white inner layout draws a thin border.
                    final LinearLayout categoryOptionLayout = new LinearLayout(context);
                    categoryOptionLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams categoryOptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    categoryOptionParams.setMargins(10, 20, 10, 10);
                    categoryOptionLayout.setPadding(1, 1, 1, 1);
                    categoryOptionLayout.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                    //hidden until a radio button is selected
                    categoryOptionLayout.setVisibility(View.INVISIBLE);

                    // Holds the sub-title and nested radio group; it is emptied and refilled on
                    // every top-level check.
                    LinearLayout innerCatOptLayout = new LinearLayout(context);
                    innerCatOptLayout.setOrientation(LinearLayout.VERTICAL);
                    innerCatOptLayout.setPadding(20, 10, 10, 10);
                    innerCatOptLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

                    // Handles every top-level check: records the top choice, then rebuilds the
                    // nested section for that option from scratch.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final RadioGroup group, int checkedId) {
                            // Turns checkedId into a position i, which indexes both the label and
                            // additionalValues1.
                            for (int i = 0; i < group.getChildCount(); i++) {
                                final RadioButton button = (RadioButton) group.getChildAt(i);
                                String radioButtonText = button.getText().toString();
                                Log.e("radioButtonText", radioButtonText);
                                if (button.getId() == checkedId) {
                                    radioLevel1Text = radioButtonText;
                                    radioIndex = i;
                                    // storing radio button main label
                                    try {
                                        // While no nested choice exists, Field_Values holds one
                                        // empty array, so the record has the shape [[]]; the
                                        // nested listener later replaces the whole record with one
                                        // whose inner array holds the child.
                                        JSONArray jsonArrayValues = new JSONArray();
                                        jsonArrayValues.put(new JSONArray());

                                        JSONObject jsonObjectFormField = new JSONObject();
                                        jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                        jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                        jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                        jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                        jsonObjectFormField.put("Value", radioLevel1Text);
                                        jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                        jsonObjectFormField.put("Status", masterFormField.getStatus());
                                        // Keyed by FormField_ID, so this put replaces any earlier
                                        // record for the field, including one that carried a
                                        // nested choice; the same map object is then registered
                                        // again under the Form_ID.
                                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                        // Saving the label on the MasterFormField sends a later
                                        // rebuild into the restore branch with this option
                                        // pre-checked.
                                        masterFormField.setEnteredValue(radioLevel1Text);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    categoryOptionLayout.setVisibility(View.VISIBLE);
                                    // Teardown order matters: the inner layout is emptied, then
                                    // detached from categoryOptionLayout, which is detached from
                                    // linearLayout, so the re-add at the end puts it back as the
                                    // last child without an already-has-a-parent error. On the
                                    // first check categoryOptionLayout is not yet a child, and
                                    // removeView then does nothing.
                                    innerCatOptLayout.removeAllViews();
                                    categoryOptionLayout.removeAllViews();
                                    linearLayout.removeView(categoryOptionLayout);
                                    // Nested definitions of the checked option; an index past the
                                    // end of additionalValues1 throws here, inside the listener
                                    // and outside the method's catch.
                                    final ArrayList<Values> valueList = additionalValues1.get(i).getValuesArrayList();
                                    for (final Values values : valueList) {
                                        // Substring match: a Values entry applies when its label
                                        // occurs in the selected top text, so label "Yes" matches
                                        // "Yes" and also "Yes, partly". Each matching entry adds
                                        // its own heading and group.
                                        if (radioLevel1Text.contains(values.getFormField_Label())) {
                                            final RadioGroup innerRadioGroup = new RadioGroup(context);
                                            // The sub-title heading is repeated once for each
                                            // matching Values entry.
                                            if (!masterFormField.getSub_Title().trim().isEmpty()) {
                                                TextView textView = new TextView(context);
                                                textView.setTextSize(14);
                                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                                                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                                textView.setText(masterFormField.getSub_Title());
                                                innerCatOptLayout.addView(textView);
                                            }

                                            // Nested options of this entry, split on a literal
                                            // pipe just like the top list; the buttons are created
                                            // in this array's order.
                                            final String[] splitInnerValue = values.getField_Values().split(Pattern.quote("|"));
                                            for (int j = 0; j < splitInnerValue.length; j++) {
                                                RadioButton innerRadioButton = new RadioButton(context);
                                                innerRadioButton.setText(splitInnerValue[j]);
                                                innerRadioGroup.addView(innerRadioButton);
                                            }

                                            //for second radio group
                                            innerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    for (int j = 0; j < group.getChildCount(); j++) {
                                                        RadioButton radioButton = (RadioButton) group.getChildAt(j);
                                                        if (radioButton.getId() == checkedId) {
                                                            // indexOfChild(getChildAt(j)) is j itself, so
                                                            // selectedIndex maps straight into splitInnerValue,
                                                            // which built the buttons in the same order.
                                                            int selectedIndex = group.indexOfChild(group.getChildAt(j));
                                                            radioLevel2Text = splitInnerValue[selectedIndex];
                                                            // storing inner radio selection
                                                            try {
                                                                JSONArray jsonArrayValues = new JSONArray();
                                                                JSONArray jsonArrayChildFields = new JSONArray();

                                                                JSONObject jsonObjectChildField = new JSONObject();

                                                                // Child id is the parent FormField_ID, a dash and
                                                                // the Field_ID of the option's first Values entry;
                                                                // for example parent 12 and Field_ID 3 give "12-3".
                                                                jsonObjectChildField.put("FormField_ID", masterFormField.getFormField_ID() + "-" + valueList.get(0).getField_ID());
                                                                // The child's label is the field's Sub_Title, the
                                                                // same text shown as the heading above the group.
                                                                jsonObjectChildField.put("FormField_Label", masterFormField.getSub_Title());
                                                                jsonObjectChildField.put("Field_Type", valueList.get(0).getField_Type());
                                                                jsonObjectChildField.put("Field_Values", "");
                                                                jsonObjectChildField.put("Value", radioLevel2Text);
                                                                jsonObjectChildField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                                jsonArrayChildFields.put(jsonObjectChildField);

                                                                // Wraps the child in an inner array, so Field_Values
                                                                // has the shape [[child]], matching the [[]] used
                                                                // before a nested choice exists.
                                                                jsonArrayValues.put(jsonArrayChildFields);

                                                                // The inner choice is kept on the matching Values entry
                                                                // of the selected top option. The restore path reads
                                                                // it back from there through
                                                                // values.getEnteredValue().
                                                                values.setEnteredValue(radioLevel2Text);
                                                                JSONObject jsonObjectFormField = new JSONObject();
                                                                jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                                                jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                                                jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                                                jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                                                // The parent record still carries the top choice as
                                                                // Value; radioLevel1Text is read from the field, so
                                                                // it reflects the latest top check.
                                                                jsonObjectFormField.put("Value", radioLevel1Text);
                                                                jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                                jsonObjectFormField.put("Status", masterFormField.getStatus());
                                                                // Replaces the top-only record that the outer
                                                                // listener wrote when this option was checked.
                                                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                                masterFormField.setEnteredValue(radioLevel1Text);
                                                                Log.e("InnerRadioEntered", values.getEnteredValue());
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            });

                                            innerCatOptLayout.addView(innerRadioGroup);
                                            // The inner layout is attached only once per rebuild,
                                            // even if several Values entries match; adding a view
                                            // that already has a parent would throw.
                                            if (innerCatOptLayout.getParent() == null) {
                                                categoryOptionLayout.addView(innerCatOptLayout);
                                            }
                                        }
                                    }
                                    // Put back as the last child of linearLayout, under the top
                                    // group; if no Values entry matched, it is visible but empty
                                    // apart from its border.
                                    linearLayout.addView(categoryOptionLayout);

                                }
                            }
                        }
                    });
                } else {  // on startup only

                    // Restore path: finds the button whose trimmed text equals the saved value
                    // ignoring case, so a saved "no" matches the button shown as "No" even though
                    // its raw option was "No(Comment)".
                    for (int i = 0; i < splitValue.length; i++) {
                        final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                        String radioButtonText = radioButton.getText().toString();

                        if (radioButtonText.trim().equalsIgnoreCase(masterFormField.getEnteredValue())) {

                            // check() runs before the group's listener is installed further down,
                            // so it fires no callback, and this branch writes the JSON record
                            // itself.
                            radioGroup.check(radioGroup.getChildAt(i).getId());
                            radioLevel1Text = radioButton.getText().toString().trim();
                            // Set only for a matching button; if none matches, innerRadioValues
                            // stays the empty list from the start of the call and the loop below
                            // builds no nested buttons.
                            innerRadioValues = additionalValues1.get(i).getValuesArrayList();
                            radioIndex = i;

                            // storing radio button main label
                            try {
                                JSONArray jsonArrayValues = new JSONArray();
                                jsonArrayValues.put(new JSONArray());

                                JSONObject jsonObjectFormField = new JSONObject();
                                jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                jsonObjectFormField.put("Value", radioLevel1Text);
                                jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                jsonObjectFormField.put("Status", masterFormField.getStatus());
                                // Records only the top choice; a saved nested choice is merged
                                // into the record by the loop below, which replaces this entry.
                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Unlike the first-time branch, this section is built visible and attached at
                    // once, because a top option is already chosen.
                    final LinearLayout categoryOptionLayout = new LinearLayout(context);
                    categoryOptionLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams categoryOptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    categoryOptionParams.setMargins(10, 20, 10, 10);
                    categoryOptionLayout.setPadding(1, 1, 1, 1);
                    categoryOptionLayout.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                    final LinearLayout innerCatOptLayout = new LinearLayout(context);
                    innerCatOptLayout.setOrientation(LinearLayout.VERTICAL);
                    innerCatOptLayout.setPadding(20, 10, 10, 10);
                    innerCatOptLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

                    // One group collects the buttons of every matching Values entry, so with two
                    // matches their options share a single exclusive choice.
                    final RadioGroup innerRadio = new RadioGroup(context);
                    for (final Values values : innerRadioValues) {
                        // Same substring rule as in the first-time listener, applied to the
                        // restored top text.
                        if (radioLevel1Text.contains(values.getFormField_Label())) {
                            final String[] splitInnerValue = values.getField_Values().split(Pattern.quote("|"));
                            if (!masterFormField.getSub_Title().trim().isEmpty()) {
                                TextView textView = new TextView(context);
                                textView.setTextSize(14);
                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                textView.setText(masterFormField.getSub_Title());
                                innerCatOptLayout.addView(textView);
                            }
                            // Buttons are added before any saved value is checked, since check()
                            // needs the child ids to exist.
                            for (int k = 0; k < splitInnerValue.length; k++) {
                                RadioButton radioInner = new RadioButton(context);
                                radioInner.setText(splitInnerValue[k]);
                                innerRadio.addView(radioInner);
                            }

                            // The saved nested value lives on the Values entry; it must be
                            // non-null here, because isEmpty on null throws and the outer catch
                            // ends the build. Empty means no nested choice was made.
                            if (!values.getEnteredValue().isEmpty()) {
                                for (int k = 0; k < splitInnerValue.length; k++) {
                                    RadioButton innerRadioButton = (RadioButton) innerRadio.getChildAt(k);
                                    // Compared ignoring case with the trimmed button text;
                                    // radioLevel2Text came from this same split list, so a value
                                    // saved by the listener finds its button.
                                    if (values.getEnteredValue().equalsIgnoreCase(innerRadioButton.getText().toString().trim())) {
                                        // Checked before the listener below exists, so no callback
                                        // fires, and the record with the child is written
                                        // directly.
                                        innerRadio.check(innerRadio.getChildAt(k).getId());
                                        // storing group items of inner radio
                                        try {
                                            JSONArray jsonArrayValues = new JSONArray();
                                            JSONArray jsonArrayChildFields = new JSONArray();
                                            JSONObject jsonObjectChildField = new JSONObject();
                                            // Child id here is the parent id, a dash and the
                                            // Field_ID of the matched entry, e.g. "12-3" for
                                            // parent 12 and Field_ID 3.
                                            jsonObjectChildField.put("FormField_ID", masterFormField.getFormField_ID() + "-" + values.getField_ID());
                                            jsonObjectChildField.put("FormField_Label", masterFormField.getSub_Title());
                                            jsonObjectChildField.put("Field_Type", values.getField_Type());
                                            jsonObjectChildField.put("Field_Values", "");
                                            jsonObjectChildField.put("Value", values.getEnteredValue());
                                            jsonObjectChildField.put("Is_Mandatory", values.getIs_Mandatory());
                                            jsonArrayChildFields.put(jsonObjectChildField);
                                            jsonArrayValues.put(jsonArrayChildFields);
                                            JSONObject jsonObjectFormField = new JSONObject();
                                            jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                            jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                            jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                            jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                            // The parent Value is the restored top label, trimmed
                                            // when it was read from the button.
                                            jsonObjectFormField.put("Value", radioLevel1Text);
                                            jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                            jsonObjectFormField.put("Status", masterFormField.getStatus());
                                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Set inside the loop; each call replaces the group's previous
                            // listener, so with several matching entries the last one's values and
                            // splitInnerValue are the ones captured.
                            innerRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {

                                    for (int j = 0; j < group.getChildCount(); j++) {
                                        RadioButton radioButton = (RadioButton) group.getChildAt(j);
                                        if (radioButton.getId() == checkedId) {
                                            int selectedIndex = group.indexOfChild(group.getChildAt(j));
                                            // Maps the checked position back to the raw sub-option
                                            // text, which becomes the child's Value.
                                            radioLevel2Text = splitInnerValue[selectedIndex];
                                            // storing inner radio selection
                                            try {
                                                JSONArray jsonArrayValues = new JSONArray();
                                                JSONArray jsonArrayChildFields = new JSONArray();

                                                JSONObject jsonObjectChildField = new JSONObject();
                                                // innerRadioValues holds the Values of the restored
                                                // top option at the time this nested group is built.
                                                jsonObjectChildField.put("FormField_ID", masterFormField.getFormField_ID() + "-" + innerRadioValues.get(0).getField_ID());
                                                jsonObjectChildField.put("FormField_Label", masterFormField.getSub_Title());
                                                jsonObjectChildField.put("Field_Type", innerRadioValues.get(0).getField_Type());
                                                jsonObjectChildField.put("Field_Values", "");
                                                jsonObjectChildField.put("Value", radioLevel2Text);
                                                jsonObjectChildField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                jsonArrayChildFields.put(jsonObjectChildField);

                                                jsonArrayValues.put(jsonArrayChildFields);
                                                // The inner choice is stored on the matching Values
                                                // entry of the current top option. That is where
                                                // the restore path reads it.
                                                values.setEnteredValue(radioLevel2Text);
                                                JSONObject jsonObjectFormField = new JSONObject();
                                                jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                                jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                                jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                                jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                                jsonObjectFormField.put("Value", radioLevel1Text);
                                                jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                jsonObjectFormField.put("Status", masterFormField.getStatus());
                                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                // Keeps the top label on the MasterFormField in step
                                                // with the record just written.
                                                masterFormField.setEnteredValue(radioLevel1Text);
                                                Log.e("InnerRadioEntered", values.getEnteredValue());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // Added even when no entry matched, in which case the group has no buttons.
                    innerCatOptLayout.addView(innerRadio);
                    categoryOptionLayout.addView(innerCatOptLayout);
                    // Attached with the margin params right after the top group, so a restored
                    // field shows its nested choice without interaction.
                    linearLayout.addView(categoryOptionLayout, categoryOptionParams);

                    // Installed after the restored check so that restoring fires nothing; from
                    // here on a top change behaves as in the first-time branch and also refreshes
                    // innerRadioValues.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final RadioGroup group, int checkedId) {
                            for (int i = 0; i < group.getChildCount(); i++) {
                                final RadioButton button = (RadioButton) group.getChildAt(i);
                                String radioButtonText = button.getText().toString();
                                Log.e("radioButtonText", radioButtonText);
                                if (button.getId() == checkedId) {
                                    radioLevel1Text = radioButtonText;
                                    // Kept in step with the newly checked option, since
                                    // innerRadioValues holds the Values of the current top choice.
                                    innerRadioValues = additionalValues1.get(i).getValuesArrayList();
                                    radioIndex = i;
                                    // storing radio button main label
                                    try {
                                        JSONArray jsonArrayValues = new JSONArray();
                                        jsonArrayValues.put(new JSONArray());

                                        JSONObject jsonObjectFormField = new JSONObject();
                                        jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                        jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                        jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                        jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                        jsonObjectFormField.put("Value", radioLevel1Text);
                                        jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                        jsonObjectFormField.put("Status", masterFormField.getStatus());
                                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                        // From now on the new top label is what a later rebuild
                                        // restores.
                                        masterFormField.setEnteredValue(radioLevel1Text);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Same teardown as the first-time branch; it also discards the
                                    // restored nested group, so a new top choice starts with no
                                    // nested choice in the view, while the earlier choice stays
                                    // stored on its own Values entry.
                                    categoryOptionLayout.setVisibility(View.VISIBLE);
                                    innerCatOptLayout.removeAllViews();
                                    categoryOptionLayout.removeAllViews();
                                    linearLayout.removeView(categoryOptionLayout);
                                    // Definitions for the newly checked option, looked up by the
                                    // same index as the button.
                                    final ArrayList<Values> valueList = additionalValues1.get(i).getValuesArrayList();
                                    for (final Values values : valueList) {


                                        // Substring match against the new top text, as in the
                                        // other branches.
                                        if (radioLevel1Text.contains(values.getFormField_Label())) {
                                            final RadioGroup innerRadioGroup = new RadioGroup(context);
                                            if (!masterFormField.getSub_Title().trim().isEmpty()) {
                                                TextView textView = new TextView(context);
                                                textView.setTextSize(14);
                                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                                                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                                textView.setText(masterFormField.getSub_Title());
                                                innerCatOptLayout.addView(textView);
                                            }
                                            // Split on a literal pipe; the array is captured by
                                            // the nested listener to turn a checked position back
                                            // into text.
                                            final String[] splitInnerValue = values.getField_Values().split(Pattern.quote("|"));
                                            for (int j = 0; j < splitInnerValue.length; j++) {
                                                RadioButton innerRadioButton = new RadioButton(context);
                                                innerRadioButton.setText(splitInnerValue[j]);
                                                innerRadioGroup.addView(innerRadioButton);
                                            }

                                            //for second radio group
                                            innerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    for (int j = 0; j < group.getChildCount(); j++) {
                                                        RadioButton radioButton = (RadioButton) group.getChildAt(j);
                                                        if (radioButton.getId() == checkedId) {
                                                            int selectedIndex = group.indexOfChild(group.getChildAt(j));
                                                            // selectedIndex equals j, so the raw sub-option at
                                                            // that position becomes radioLevel2Text.
                                                            radioLevel2Text = splitInnerValue[selectedIndex];
                                                            // storing inner radio selection
                                                            try {
                                                                JSONArray jsonArrayValues = new JSONArray();
                                                                JSONArray jsonArrayChildFields = new JSONArray();

                                                                JSONObject jsonObjectChildField = new JSONObject();
                                                                // Child id uses the first Values entry of the new
                                                                // option, e.g. parent 12 and Field_ID 3 give "12-3".
                                                                jsonObjectChildField.put("FormField_ID", masterFormField.getFormField_ID() + "-" + valueList.get(0).getField_ID());
                                                                jsonObjectChildField.put("FormField_Label", masterFormField.getSub_Title());
                                                                jsonObjectChildField.put("Field_Type", valueList.get(0).getField_Type());
                                                                jsonObjectChildField.put("Field_Values", "");
                                                                jsonObjectChildField.put("Value", radioLevel2Text);
                                                                jsonObjectChildField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                                jsonArrayChildFields.put(jsonObjectChildField);

                                                                jsonArrayValues.put(jsonArrayChildFields);

                                                                // Stored on the matching entry so the next build
                                                                // restores this nested choice.
                                                                values.setEnteredValue(radioLevel2Text);
                                                                JSONObject jsonObjectFormField = new JSONObject();
                                                                jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                                                jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                                                jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                                                jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                                                jsonObjectFormField.put("Value", radioLevel1Text);
                                                                jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                                jsonObjectFormField.put("Status", masterFormField.getStatus());
                                                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                                masterFormField.setEnteredValue(radioLevel1Text);
                                                                Log.e("InnerRadioEntered", values.getEnteredValue());
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            });

                                            innerCatOptLayout.addView(innerRadioGroup);
                                            // Same single-attachment guard as above, needed
                                            // because removeAllViews has just cleared the parent
                                            // link.
                                            if (innerCatOptLayout.getParent() == null) {
                                                categoryOptionLayout.addView(innerCatOptLayout);
                                            }

                                        }
                                    }
                                    // Reattached last, below the top group, once all nested views
                                    // are in place.
                                    linearLayout.addView(categoryOptionLayout);
                                }
                            }
                        }
                    });
                }
            } else if (masterFormField.getValidation_Type().equalsIgnoreCase("DROPDOWN_MENU")) {
                // Obtained from the same getter as additionalValues1; the startup nested dialog's
                // listener refills innerDropDownValues from it.
                final ArrayList<AdditionalValues1> dropDownAdditionalValues = masterFormField.getAdditionalValues1();
                // Top options, split on a literal pipe as in the radio branch.
                final String[] splitValues = masterFormField.getField_Values().getStringValue().split(Pattern.quote("|"));
                // Match-parent width, wrap-content height; used for the top text view and for the
                // radio groups placed in both top and startup nested dialogs.
                final LinearLayout.LayoutParams match_wrap_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Row that holds the top dropdown text; its top padding separates it from the base
                // layout.
                LinearLayout dropDownRowLayout = new LinearLayout(context);
                dropDownRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                dropDownRowLayout.setPadding(0, 30, 0, 10);

                // The tappable text stands in for a spinner: it shows the current choice beside a
                // down arrow and opens a dialog on click.
                final TextView dropDownTV = new TextView(context);
                dropDownTV.setTextSize(16.0f);
                dropDownTV.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
                dropDownTV.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
                // this method allow us to set compound drawable around the text
                dropDownTV.setTypeface(dropDownTV.getTypeface(), Typeface.BOLD);
                dropDownTV.setTextColor(context.getResources().getColor(R.color.colorWhite));
                // Shows the first raw option by default; a saved value replaces it below.
                dropDownTV.setText(splitValues[0]);
                dropDownRowLayout.addView(dropDownTV, match_wrap_layoutParams);
                //setting dropDown selected value on start up
                if (masterFormField.getEnteredValue() == null) {

                    // Nothing saved: option 0 becomes the current choice and its nested
                    // definitions are loaded.
                    dropDownIndex = 0;
                    selectedDropDownText = splitValues[0];
                    innerDropDownValues.clear();
                    innerDropDownValues.addAll(additionalValues1.get(0).getValuesArrayList());
                } else {
                    // An empty saved value is treated exactly like null.
                    if (masterFormField.getEnteredValue().isEmpty()) {

                        dropDownIndex = 0;
                        selectedDropDownText = splitValues[0];
                        innerDropDownValues.clear();
                        innerDropDownValues.addAll(additionalValues1.get(0).getValuesArrayList());
                    } else {

                        // The saved text is shown as stored, trimmed, without being checked
                        // against the option list.
                        selectedDropDownText = masterFormField.getEnteredValue().trim();
                        dropDownTV.setText(selectedDropDownText);
                        for (int i = 0; i < splitValues.length; i++) {

                            // Options are compared with "(Comment)" stripped and trimmed, ignoring
                            // case, so a saved "other" finds "Other(Comment)" at its index; with
                            // no match, dropDownIndex keeps its earlier value and that option's
                            // definitions are loaded.
                            if (selectedDropDownText.equalsIgnoreCase(splitValues[i].replace("(Comment)", "").trim())) {
                                dropDownIndex = i;
                            }
                        }
                        innerDropDownValues.clear();
                        innerDropDownValues.addAll(additionalValues1.get(dropDownIndex).getValuesArrayList());
                    }
                }
                //storing value with on set text
                try {
                    // Written at build time so the form data holds this field with the current top
                    // choice even if the user never opens the dialog; on a fresh field this
                    // records option 0.
                    JSONArray jsonArrayValues = new JSONArray();
                    jsonArrayValues.put(new JSONArray());

                    JSONObject jsonObjectFormField = new JSONObject();
                    jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                    jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                    jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                    jsonObjectFormField.put("Field_Values", jsonArrayValues);
                    jsonObjectFormField.put("Value", selectedDropDownText);
                    jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                    jsonObjectFormField.put("Status", masterFormField.getStatus());
                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                    // After this a rebuild takes the saved-value path, unless the chosen option
                    // text is itself empty.
                    masterFormField.setEnteredValue(selectedDropDownText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Outer box for the nested dropdown, with the same 1-pixel dark border around a
                // white inner layout as in the radio branch.
                final LinearLayout categoryOptionLayout = new LinearLayout(context);
                categoryOptionLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams categoryOptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                categoryOptionParams.setMargins(10, 20, 10, 10);
                categoryOptionLayout.setPadding(1, 1, 1, 1);
                categoryOptionLayout.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                final LinearLayout innerCatOptLayout = new LinearLayout(context);
                innerCatOptLayout.setOrientation(LinearLayout.VERTICAL);
                innerCatOptLayout.setPadding(20, 10, 10, 10);
                innerCatOptLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));


                // Net effect of the next steps: categoryOptionLayout is attached and detached
                // again, leaving only dropDownRowLayout in linearLayout and the option layout
                // visible, empty and parentless; it is attached for good at the end of the branch,
                // which puts it below the dropdown row.
                linearLayout.addView(categoryOptionLayout, categoryOptionParams);

                categoryOptionLayout.setVisibility(View.INVISIBLE);
                linearLayout.addView(dropDownRowLayout);

                categoryOptionLayout.setVisibility(View.VISIBLE);
                innerCatOptLayout.removeAllViews();
                categoryOptionLayout.removeAllViews();
                linearLayout.removeView(categoryOptionLayout);


                // Tapping the text opens a dialog listing all top options as radio buttons;
                // picking one updates the text, the record and the nested section, then closes the
                // dialog.
                dropDownTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // A new Dialog and group are built on every tap, so nothing is kept in the
                        // dialog between taps; the current choice comes from selectedDropDownText.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialog_dropdown_data_list);
                        dialog.setCancelable(true);

                        // The group is placed in this RelativeLayout from the
                        // dialog_dropdown_data_list layout.
                        final RelativeLayout relativeLayout = dialog.findViewById(R.id.dialog_list_layout);

                        final RadioGroup dropDownRadioGrp = new RadioGroup(context);
                        for (int i = 0; i < splitValues.length; i++) {

                            RadioButton dropDownRadioBtn = new RadioButton(context);
                            dropDownRadioBtn.setPadding(0, 20, 0, 20);

                            // Buttons show the option with "(Comment)" stripped, which is also the
                            // text stored when the option is picked.
                            if (splitValues[i].contains("Comment")) {
                                dropDownRadioBtn.setText(splitValues[i].replace("(Comment)", ""));
                            } else {
                                dropDownRadioBtn.setText(splitValues[i]);
                            }

                            // Pre-checks the option equal to the current text, raw or with
                            // "(Comment)" stripped; setChecked runs before the button joins the
                            // group and before any listener exists, so nothing fires.
                            if (!selectedDropDownText.isEmpty()) {

                                if (splitValues[i].equalsIgnoreCase(selectedDropDownText) || splitValues[i].replace("(Comment)", "").trim().equalsIgnoreCase(selectedDropDownText)) {
                                    dropDownRadioBtn.setChecked(true);
                                }
                            } else {

                                // With no current text, option 0 is pre-checked and adopted as the
                                // current choice.
                                if (i == 0) {
                                    dropDownRadioBtn.setChecked(true);
                                    selectedDropDownText = splitValues[0];
                                }
                            }

                            dropDownRadioGrp.addView(dropDownRadioBtn);
                        }
                        relativeLayout.addView(dropDownRadioGrp, match_wrap_layoutParams);
                        dialog.show();

                        // Checking the already-checked button raises no checked-change event, so
                        // with a single option this click handler is the only way a tap closes the
                        // dialog.
                        dropDownRadioGrp.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // if size of the dropDown option is only 1
                                if (splitValues.length == 1) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // Runs when a different option is checked; the dialog is dismissed after
                        // the loop.
                        dropDownRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                for (int j = 0; j < group.getChildCount(); j++) {

                                    RadioButton radioButton = (RadioButton) group.getChildAt(j);
                                    if (radioButton.getId() == checkedId) {

                                        // selectedIndex equals j and is the top index into
                                        // additionalValues1.
                                        int selectedIndex = group.indexOfChild(group.getChildAt(j));
                                        // Trimmed button text, with "(Comment)" already stripped,
                                        // so the stored Value is the shown label.
                                        selectedDropDownText = radioButton.getText().toString().trim();
                                        dropDownTV.setText(selectedDropDownText);
                                        dropDownIndex = selectedIndex;
                                        // Loads the nested definitions of the picked option, e.g.
                                        // picking the second option loads
                                        // additionalValues1.get(1).
                                        innerDropDownValues.clear();
                                        innerDropDownValues.addAll(additionalValues1.get(dropDownIndex).getValuesArrayList());

                                        // main linked field
                                        try {
                                            // Top-only record; the nested loop below overwrites it
                                            // at once for every matching entry.
                                            JSONArray jsonArrayValues = new JSONArray();
                                            jsonArrayValues.put(new JSONArray());

                                            JSONObject jsonObjectFormField = new JSONObject();
                                            jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                            jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                            jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                            jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                            jsonObjectFormField.put("Value", selectedDropDownText);
                                            jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                            jsonObjectFormField.put("Status", masterFormField.getStatus());
                                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                            masterFormField.setEnteredValue(selectedDropDownText);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                        // Same teardown as the radio branch, so the nested section
                                        // is rebuilt for the new choice and later reattached last.
                                        categoryOptionLayout.setVisibility(View.VISIBLE);
                                        innerCatOptLayout.removeAllViews();
                                        categoryOptionLayout.removeAllViews();
                                        linearLayout.removeView(categoryOptionLayout);

                                        // Iterates over a copy because the body clears and refills
                                        // innerDropDownValues; looping over the live list would
                                        // throw ConcurrentModificationException.
                                        for (final Values values : new ArrayList<>(innerDropDownValues)) {

                                            // Substring match: a Values entry applies when its
                                            // label occurs in the picked top text.
                                            if (selectedDropDownText.contains(values.getFormField_Label())) {
                                                final RadioGroup innerRadioGroup = new RadioGroup(context);
                                                // Sub-options of this entry; the first one becomes
                                                // the default nested choice.
                                                final String[] subOptions = values.getField_Values().split(Pattern.quote("|"));
                                                if (!masterFormField.getSub_Title().trim().isEmpty()) {
                                                    TextView textView = new TextView(context);
                                                    textView.setTextSize(14);
                                                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                                                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                                    textView.setText(masterFormField.getSub_Title());
                                                    innerCatOptLayout.addView(textView);
                                                }

                                                LinearLayout.LayoutParams innerMatchWrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                LinearLayout innerDropDownRowLayout = new LinearLayout(context);
                                                innerDropDownRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                                                innerDropDownRowLayout.setPadding(0, 30, 0, 10);

                                                // The nested choice uses the same text-and-dialog
                                                // pattern as the top level, starting on the first
                                                // sub-option.
                                                final TextView innerDropDownTV = new TextView(context);
                                                innerDropDownTV.setTextSize(16.0f);
                                                innerDropDownTV.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
                                                innerDropDownTV.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
                                                // this method allow us to set compound drawable around the text
                                                innerDropDownTV.setTypeface(dropDownTV.getTypeface(), Typeface.BOLD);
                                                innerDropDownTV.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                                innerDropDownTV.setText(subOptions[0]);
                                                innerCatOptLayout.addView(innerDropDownTV, innerMatchWrapParams);

                                                // selectedTopIndex freezes this top index for the
                                                // nested dialog, which resets dropDownIndex to it
                                                // after any later change of the shared field.
                                                dropDownIndex = selectedIndex;
                                                final int selectedTopIndex = selectedIndex;
                                                // A new top choice always starts the nested choice
                                                // at the first sub-option, whatever was saved
                                                // before.
                                                selectedInnerDropDownText = subOptions[0];
                                                innerDropDownValues.clear();
                                                innerDropDownValues.addAll(additionalValues1.get(dropDownIndex).getValuesArrayList());

                                                //storing data for first item
                                                try {
                                                    // Records the default sub-option at once, so the
                                                    // form data holds a complete two-level answer as
                                                    // soon as a top option is picked.
                                                    JSONArray jsonArrayValues = new JSONArray();
                                                    JSONArray jsonArrayChildFields = new JSONArray();

                                                    JSONObject jsonObjectChildField = new JSONObject();
                                                    // Child id: parent FormField_ID, a dash and the
                                                    // Field_ID of the first entry in
                                                    // innerDropDownValues, e.g. "12-3" for parent 12 and
                                                    // Field_ID 3.
                                                    jsonObjectChildField.put("FormField_ID", masterFormField.getFormField_ID() + "-" + innerDropDownValues.get(0).getField_ID());
                                                    jsonObjectChildField.put("FormField_Label", masterFormField.getSub_Title());
                                                    jsonObjectChildField.put("Field_Type", innerDropDownValues.get(0).getField_Type());
                                                    jsonObjectChildField.put("Field_Values", "");
                                                    jsonObjectChildField.put("Value", selectedInnerDropDownText);
                                                    jsonObjectChildField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                    jsonArrayChildFields.put(jsonObjectChildField);

                                                    jsonArrayValues.put(jsonArrayChildFields);

                                                    // The inner choice is kept on the matching Values
                                                    // entry of the entry at dropDownIndex, because
                                                    // restore at 861 reads it from there.
                                                    values.setEnteredValue(selectedInnerDropDownText);


                                                    JSONObject jsonObjectFormField = new JSONObject();
                                                    jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                                    jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                                    jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                                    jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                                    // The parent Value stays the top choice; the nested
                                                    // choice lives only in the child object.
                                                    jsonObjectFormField.put("Value", selectedDropDownText);
                                                    jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                    jsonObjectFormField.put("Status", masterFormField.getStatus());
                                                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                    masterFormField.setEnteredValue(selectedDropDownText);
                                                    Log.e("InnerEnteredData", values.getEnteredValue());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                // Opens a second dialog with this entry's
                                                // sub-options; it mirrors the top dialog.
                                                innerDropDownTV.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // This dialog shadows the outer one, so the dismiss
                                                        // calls inside this listener close only the nested
                                                        // dialog.
                                                        final Dialog dialog = new Dialog(context);
                                                        dialog.setContentView(R.layout.dialog_dropdown_data_list);
                                                        dialog.setCancelable(true);

                                                        final RelativeLayout relativeLayout = dialog.findViewById(R.id.dialog_list_layout);

                                                        final RadioGroup dropDownRadioGrp = new RadioGroup(context);
                                                        for (int i = 0; i < subOptions.length; i++) {

                                                            RadioButton dropDownRadioBtn = new RadioButton(context);
                                                            dropDownRadioBtn.setPadding(0, 20, 0, 20);

                                                            if (subOptions[i].contains("Comment")) {
                                                                dropDownRadioBtn.setText(subOptions[i].replace("(Comment)", ""));
                                                            } else {
                                                                dropDownRadioBtn.setText(subOptions[i]);
                                                            }

                                                            // Pre-checks the raw sub-option equal to the current
                                                            // nested text, ignoring case.
                                                            if (!selectedInnerDropDownText.isEmpty()) {

                                                                if (subOptions[i].equalsIgnoreCase(selectedInnerDropDownText)) {
                                                                    dropDownRadioBtn.setChecked(true);
                                                                }
                                                            } else {

                                                                // With no nested text, the first sub-option is
                                                                // pre-checked and adopted.
                                                                if (i == 0) {
                                                                    dropDownRadioBtn.setChecked(true);
                                                                    selectedInnerDropDownText = subOptions[0];
                                                                }
                                                            }

                                                            dropDownRadioGrp.addView(dropDownRadioBtn);
                                                        }
                                                        relativeLayout.addView(dropDownRadioGrp, innerMatchWrapParams);
                                                        dialog.show();

                                                        // Same single-option close as the top dialog, since
                                                        // re-checking the only button raises no event.
                                                        dropDownRadioGrp.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // if size of the dropDown option is only 1
                                                                if (subOptions.length == 1) {
                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                        });
                                                        // Records the new sub-option as the child, keeps the
                                                        // top choice as Value, then closes the nested
                                                        // dialog.
                                                        dropDownRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                            @Override
                                                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                                                for (int j = 0; j < group.getChildCount(); j++) {

                                                                    RadioButton radioButton = (RadioButton) group.getChildAt(j);
                                                                    if (radioButton.getId() == checkedId) {

                                                                        int selectedIndex = group.indexOfChild(group.getChildAt(j));
                                                                        // Trimmed button text, already stripped of
                                                                        // "(Comment)", becomes the nested choice and the
                                                                        // shown text.
                                                                        selectedInnerDropDownText = radioButton.getText().toString().trim();
                                                                        innerDropDownTV.setText(selectedInnerDropDownText);
                                                                        // Restores the top index captured when this nested
                                                                        // control was built.
                                                                        dropDownIndex = selectedTopIndex;

                                                                        // storing data
                                                                        try {
                                                                            JSONArray jsonArrayValues = new JSONArray();
                                                                            JSONArray jsonArrayChildFields = new JSONArray();

                                                                            JSONObject jsonObjectChildField = new JSONObject();
                                                                            jsonObjectChildField.put("FormField_ID", masterFormField.getFormField_ID() + "-" + innerDropDownValues.get(0).getField_ID());
                                                                            jsonObjectChildField.put("FormField_Label", masterFormField.getSub_Title());
                                                                            jsonObjectChildField.put("Field_Type", innerDropDownValues.get(0).getField_Type());
                                                                            jsonObjectChildField.put("Field_Values", "");
                                                                            jsonObjectChildField.put("Value", selectedInnerDropDownText);
                                                                            jsonObjectChildField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                                            jsonArrayChildFields.put(jsonObjectChildField);

                                                                            jsonArrayValues.put(jsonArrayChildFields);

                                                                            // Stored on the matching entry so the next build
                                                                            // restores this sub-option.
                                                                            values.setEnteredValue(selectedInnerDropDownText);

                                                                            JSONObject jsonObjectFormField = new JSONObject();
                                                                            jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                                                            jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                                                            jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                                                            jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                                                            jsonObjectFormField.put("Value", selectedDropDownText);
                                                                            jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                                            jsonObjectFormField.put("Status", masterFormField.getStatus());
                                                                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                                                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                                            masterFormField.setEnteredValue(selectedDropDownText);
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }
                                                                // Closes the nested dialog, whether or not a checked
                                                                // button was found.
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                });

                                                innerCatOptLayout.addView(innerRadioGroup);
                                                // Single-attachment guard; the parent link was
                                                // cleared by removeAllViews above.
                                                if (innerCatOptLayout.getParent() == null) {
                                                    categoryOptionLayout.addView(innerCatOptLayout);
                                                }

                                            }
                                        }
                                        // Reattached after the row, so the nested section sits
                                        // under the top dropdown.
                                        linearLayout.addView(categoryOptionLayout);
                                    }
                                }
                                // The top-level dialog is closed once the checked-change handling
                                // has finished.
                                dialog.dismiss();
                            }
                        });
                    }
                });

                // inner dropDowns for the selected value
                final int topDropDownIndex = dropDownIndex;
                // Startup build of the nested dropdown for the top choice found above;
                // topDropDownIndex is captured before the loop because both the body and the
                // dialog listener reassign dropDownIndex. A copy is iterated because the body
                // clears and refills innerDropDownValues.
                for (final Values values : new ArrayList<>(innerDropDownValues)) {

                    // Same substring rule; when no entry matches, no nested control is built and
                    // only the top record written above remains.
                    if (selectedDropDownText.contains(values.getFormField_Label())) {
                        final RadioGroup innerRadioGroup = new RadioGroup(context);
                        final String[] splitInnerValue = values.getField_Values().split(Pattern.quote("|"));
                        if (!masterFormField.getSub_Title().trim().isEmpty()) {
                            TextView textView = new TextView(context);
                            textView.setTextSize(14);
                            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                            textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                            textView.setText(masterFormField.getSub_Title());
                            innerCatOptLayout.addView(textView);
                        }

                        // adding dropDown Textview
                        LinearLayout.LayoutParams innerMatchWrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout innerDropDownRowLayout = new LinearLayout(context);
                        innerDropDownRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        innerDropDownRowLayout.setPadding(0, 30, 0, 10);

                        final TextView innerDropDownTV = new TextView(context);
                        innerDropDownTV.setTextSize(16.0f);
                        innerDropDownTV.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
                        innerDropDownTV.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
                        // this method allow us to set compound drawable around the text
                        innerDropDownTV.setTypeface(dropDownTV.getTypeface(), Typeface.BOLD);
                        innerDropDownTV.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        // Shows the first sub-option until a saved value replaces it.
                        innerDropDownTV.setText(splitInnerValue[0]);
                        innerCatOptLayout.addView(innerDropDownTV, innerMatchWrapParams);

                        //setting dropDown1 selected value on start up
                        if (values.getEnteredValue() == null) {

                            // No saved nested choice: default to the first sub-option and reload
                            // the top option's definitions.
                            dropDownIndex = topDropDownIndex;
                            selectedInnerDropDownText = splitInnerValue[0];
                            innerDropDownValues.clear();
                            innerDropDownValues.addAll(additionalValues1.get(dropDownIndex).getValuesArrayList());
                        } else {
                            // An empty saved nested value is handled like null.
                            if (values.getEnteredValue().isEmpty()) {

                                dropDownIndex = topDropDownIndex;
                                selectedInnerDropDownText = splitInnerValue[0];
                                innerDropDownValues.clear();
                                innerDropDownValues.addAll(additionalValues1.get(dropDownIndex).getValuesArrayList());
                            } else {

                                // A saved inner value is shown as stored. The matching loop below
                                // keeps dropDownIndex on the top option when a sub-option matches.
                                selectedInnerDropDownText = values.getEnteredValue().trim();
                                innerDropDownTV.setText(selectedInnerDropDownText);
                                // dropDownIndex already equals topDropDownIndex before this loop,
                                // so it ends the same whether or not the saved text matches a
                                // sub-option; a non-matching saved text is still shown and
                                // recorded as stored.
                                for (int i = 0; i < splitInnerValue.length; i++) {

                                    if (selectedInnerDropDownText.equalsIgnoreCase(splitInnerValue[i])) {
                                        dropDownIndex = topDropDownIndex;
                                    }
                                }
                                innerDropDownValues.clear();
                                innerDropDownValues.addAll(additionalValues1.get(dropDownIndex).getValuesArrayList());
                            }
                        }
                        //storing value with on set text
                        try {
                            // Writes the full two-level record at build time, so a restored field
                            // is submitted with both choices without any interaction.
                            JSONArray jsonArrayValues = new JSONArray();
                            JSONArray jsonArrayChildFields = new JSONArray();

                            JSONObject jsonObjectChildField = new JSONObject();
                            // The child takes the Field_ID and Field_Type of the first entry of
                            // the reloaded list.
                            jsonObjectChildField.put("FormField_ID", masterFormField.getFormField_ID() + "-" + innerDropDownValues.get(0).getField_ID());
                            jsonObjectChildField.put("FormField_Label", masterFormField.getSub_Title());
                            jsonObjectChildField.put("Field_Type", innerDropDownValues.get(0).getField_Type());
                            jsonObjectChildField.put("Field_Values", "");
                            jsonObjectChildField.put("Value", selectedInnerDropDownText);
                            jsonObjectChildField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            jsonArrayChildFields.put(jsonObjectChildField);

                            jsonArrayValues.put(jsonArrayChildFields);

                            // Stores the nested choice, defaulted or restored, back on the Values
                            // entry so the next build restores it.
                            values.setEnteredValue(selectedInnerDropDownText);


                            JSONObject jsonObjectFormField = new JSONObject();
                            jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                            jsonObjectFormField.put("Field_Values", jsonArrayValues);
                            jsonObjectFormField.put("Value", selectedDropDownText);
                            jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            jsonObjectFormField.put("Status", masterFormField.getStatus());
                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            // Also writes the top choice back, keeping getEnteredValue in step
                            // with the record.
                            masterFormField.setEnteredValue(selectedDropDownText);
                            Log.e("InnerEnteredData", values.getEnteredValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Nested dialog for the startup control, same pattern as the top dialog.
                        innerDropDownTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Dialog dialog = new Dialog(context);
                                dialog.setContentView(R.layout.dialog_dropdown_data_list);
                                dialog.setCancelable(true);

                                final RelativeLayout relativeLayout = dialog.findViewById(R.id.dialog_list_layout);

                                final RadioGroup dropDownRadioGrp = new RadioGroup(context);
                                for (int i = 0; i < splitInnerValue.length; i++) {

                                    RadioButton dropDownRadioBtn = new RadioButton(context);
                                    dropDownRadioBtn.setPadding(0, 20, 0, 20);

                                    if (splitInnerValue[i].contains("Comment")) {
                                        dropDownRadioBtn.setText(splitInnerValue[i].replace("(Comment)", ""));
                                    } else {
                                        dropDownRadioBtn.setText(splitInnerValue[i]);
                                    }

                                    // Pre-checks the sub-option equal to the current nested text,
                                    // ignoring case; empty text pre-checks and adopts the first
                                    // one.
                                    if (!selectedInnerDropDownText.isEmpty()) {

                                        if (splitInnerValue[i].equalsIgnoreCase(selectedInnerDropDownText)) {
                                            dropDownRadioBtn.setChecked(true);
                                        }
                                    } else {

                                        if (i == 0) {
                                            dropDownRadioBtn.setChecked(true);
                                            selectedInnerDropDownText = splitInnerValue[0];
                                        }
                                    }
                                    dropDownRadioGrp.addView(dropDownRadioBtn);
                                }
                                // Uses the branch's shared match_wrap_layoutParams, as the top
                                // dialog does.
                                relativeLayout.addView(dropDownRadioGrp, match_wrap_layoutParams);
                                dialog.show();

                                // Single-option close, since re-checking the only button raises no
                                // event.
                                dropDownRadioGrp.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // if size of the dropDown option is only 1
                                        if (splitInnerValue.length == 1) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                dropDownRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                                        for (int j = 0; j < group.getChildCount(); j++) {

                                            RadioButton radioButton = (RadioButton) group.getChildAt(j);
                                            if (radioButton.getId() == checkedId) {

                                                int selectedIndex = group.indexOfChild(group.getChildAt(j));
                                                // Here the stored text comes from the raw split
                                                // list, so a "(Comment)" marker stays in it while
                                                // the button shows it stripped.
                                                selectedInnerDropDownText = splitInnerValue[selectedIndex];
                                                innerDropDownTV.setText(selectedInnerDropDownText);
                                                // Resets the shared index to the top option this
                                                // control was built for.
                                                dropDownIndex = topDropDownIndex;
                                                innerDropDownValues.clear();
                                                // Reloads the nested definitions of that captured
                                                // top option before the child id is read from them.
                                                innerDropDownValues.addAll(dropDownAdditionalValues.get(topDropDownIndex).getValuesArrayList());

                                                // main linked field
                                                try {
                                                    JSONArray jsonArrayValues = new JSONArray();
                                                    JSONArray jsonArrayChildFields = new JSONArray();

                                                    JSONObject jsonObjectChildField = new JSONObject();
                                                    jsonObjectChildField.put("FormField_ID", masterFormField.getFormField_ID() + "-" + innerDropDownValues.get(0).getField_ID());
                                                    jsonObjectChildField.put("FormField_Label", masterFormField.getSub_Title());
                                                    jsonObjectChildField.put("Field_Type", innerDropDownValues.get(0).getField_Type());
                                                    jsonObjectChildField.put("Field_Values", "");
                                                    jsonObjectChildField.put("Value", selectedInnerDropDownText);
                                                    jsonObjectChildField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                    jsonArrayChildFields.put(jsonObjectChildField);

                                                    jsonArrayValues.put(jsonArrayChildFields);

                                                    // Stored on the matching entry so the next build
                                                    // restores this sub-option.
                                                    values.setEnteredValue(selectedInnerDropDownText);


                                                    JSONObject jsonObjectFormField = new JSONObject();
                                                    jsonObjectFormField.put("FormField_ID", masterFormField.getFormField_ID());
                                                    jsonObjectFormField.put("FormField_Label", masterFormField.getFormField_Label());
                                                    jsonObjectFormField.put("Field_Type", masterFormField.getField_Type());
                                                    jsonObjectFormField.put("Field_Values", jsonArrayValues);
                                                    jsonObjectFormField.put("Value", selectedDropDownText);
                                                    jsonObjectFormField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                    jsonObjectFormField.put("Status", masterFormField.getStatus());
                                                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectFormField);
                                                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                    masterFormField.setEnteredValue(selectedDropDownText);
                                                    Log.e("InnerEnteredData", values.getEnteredValue());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Closes the nested dialog after the checked-change
                                        // handling.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });

                        innerCatOptLayout.addView(innerRadioGroup);
                        // Single-attachment guard, as in the other branches.
                        if (innerCatOptLayout.getParent() == null) {
                            categoryOptionLayout.addView(innerCatOptLayout);
                        }
                    }
                }
                // Final attachment of the nested section below the dropdown row; when nothing
                // matched it is visible but empty.
                linearLayout.addView(categoryOptionLayout);

                // Only the dropdown branch offers the comment box, and it goes after the nested
                // section.
                addCommentBoxIfRequired(context, masterFormField, linearLayout);
            }
        } catch (Exception e) {
            // Any failure during the build, such as a missing AdditionalValues1 entry or a null
            // getter value, ends here; the layout is still returned with whatever had been added.
            e.printStackTrace();
        }
        return linearLayout;
    }

    /**
     * Adds a bold "Comment" label and an input box under the field when Is_Comment_Required equals
     * "Y" in any case; the flag must be non-null, and any other value adds nothing.
     */
    private void addCommentBoxIfRequired(Context context, MasterFormField masterFormField, LinearLayout linearLayout) {
        if (masterFormField.getIs_Comment_Required().equalsIgnoreCase("Y")) {
            LinearLayout commentLayout = new LinearLayout(context);
            commentLayout.setOrientation(LinearLayout.VERTICAL);
            commentLayout.setPadding(20, 0, 0, 0);

            TextView commentTV = new TextView(context);
            commentTV.setTextSize(14);
            commentTV.setText("Comment");
            commentTV.setTypeface(commentTV.getTypeface(), Typeface.BOLD);
            commentTV.setTextColor(context.getResources().getColor(R.color.colorBlack));
            commentLayout.addView(commentTV);

            EditText commentET = new EditText(context);
            // Uses the shared matchWrapParams field so the box spans the full width.
            commentET.setLayoutParams(matchWrapParams);
            commentET.setBackground(context.getResources().getDrawable(R.drawable.dropdown_comment_bg));
            commentLayout.addView(commentET);

            // Appended last, after the nested section.
            linearLayout.addView(commentLayout);

            commentET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }
}
