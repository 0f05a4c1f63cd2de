/*
 * Builds a drop-down for one form field and, when the field requires a comment, a comment box
 * below it, and keeps the field's submitted JSON entry in step with both. The options are the
 * field's values split on "|". A stored entered value is cut at its first "(" into an item and a
 * bracketed comment; these pick the spinner position and fill the box. The build and each later
 * change write the field's JSON object into formFieldJsonObjectMap under the field ID, file that
 * map under the form ID and update the entered value. The selection listener and the comment
 * watcher share ddText and the entered value, so the order of their writes decides what is stored.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public class SimpleDropDownTest {

    private int index;
    /**
     * Reset to true at the start of every build; the selection listener uses it to skip its first
     * callback.
     */
    private boolean isFirstTime;
    private String selectedDropDownItem = "";
    private LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Item part of the entered value, before its first "(", which the comment watcher writes ahead
     * of the comment. This and cmtText are instance fields, so they keep their values across
     * builds made by the same object; only isFirstTime is reset per build.
     */
    private String ddText = "";
    /**
     * Comment part of the entered value from its first "(" on, brackets included, e.g. "(cap
     * missing)". On a fresh object it stays empty when the value has no "(" or comments are not
     * required.
     */
    private String cmtText = "";

    public View createDropDownLayout(Context context, MasterForm masterForm,
                                     final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        isFirstTime = true;
        final EditText etComment = new EditText(context);
        // Pattern.quote makes "|" a literal separator; unquoted, "|" is a regex alternation of two
        // empty patterns and would split between every character. "Ok|Damaged|Missing" gives three
        // options.
        final String[] value_split = masterFormField.getField_Values().getStringValue()
                .split(Pattern.quote("|"));

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        // A padded blue box wraps the spinner, whose own background is cleared, and a down-arrow
        // pinned to the right edge and centred vertically.
        RelativeLayout customSpinnerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customSpinnerLayout.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        customSpinnerLayout.setPadding(30, 30, 30, 30);
        customSpinnerLayout.setLayoutParams(relativeLayoutParams);

        final Spinner spinner = new Spinner(context);
        spinner.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        spinner.setLayoutParams(spinnerParams);
        customSpinnerLayout.addView(spinner, spinnerParams);

        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView ivArrowDown = new ImageView(context);
        ivArrowDown.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_arrow_down));
        ivArrowDown.setLayoutParams(arrowParams);
        customSpinnerLayout.addView(ivArrowDown, arrowParams);

        parentLayout.addView(customSpinnerLayout, relativeLayoutParams);

        // The adapter lists value_split in order, so a spinner position is also an index into
        // value_split, which the listener relies on.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_custom_row_layout,
                value_split);
        adapter.setDropDownViewResource(R.layout.select_dialog_single_choice);
        spinner.setAdapter(adapter);

        if (masterFormField.getEnteredValue() != null) {

            String enteredValue = masterFormField.getEnteredValue();

            // The value is split only when comments are required; otherwise a "(" stays part of
            // the item text.
            if (masterFormField.getIs_Comment_Required().equalsIgnoreCase("Y")) {

                // Example: "Damaged(cap missing)" gives ddText "Damaged" and cmtText "(cap
                // missing)". With no "(", the whole value is the item and cmtText keeps its
                // current value.
                int bracketIndex = enteredValue.indexOf("(");
                if (bracketIndex > -1) {
                    ddText = enteredValue.substring(0, bracketIndex);
                    cmtText = enteredValue.substring(bracketIndex);
                }
                else {
                    ddText = enteredValue;
                }
            }
            else {
                ddText = enteredValue;
            }

            selectedDropDownItem = ddText;

            if (!cmtText.isEmpty()) {
                // This runs before the comment watcher is attached, so it triggers no write;
                // further down the box text is replaced again with the brackets removed.
                etComment.setText(cmtText);
            }

            int dropDownSelectedIndex = 0;

            // The match ignores case and has no break, so the last matching option wins, and no
            // match leaves position 0. With options "Ok|Damaged|Missing" and ddText "damaged", the
            // index is 1.
            for (int i = 0; i < value_split.length; i++) {
                if (value_split[i].equalsIgnoreCase(selectedDropDownItem)) {
                    dropDownSelectedIndex = i;
                }
            }

            spinner.setSelection(dropDownSelectedIndex);
            // The list's own spelling is written. "Value" holds the item followed by any stored
            // comment, and enteredValue keeps the comment until the comment watcher rewrites both.
            selectedDropDownItem = value_split[dropDownSelectedIndex];

            try {

                // Field_Values is written as an array holding one empty array, not the option
                // list, and every write in this class uses that same shape.
                JSONArray valueArray = new JSONArray();
                valueArray.put(new JSONArray());

                JSONObject dropDownJsonObject = new JSONObject();
                dropDownJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                dropDownJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                dropDownJsonObject.put("Field_Type", masterFormField.getField_Type());
                dropDownJsonObject.put("Field_Values", valueArray);
                dropDownJsonObject.put("Value", selectedDropDownItem + cmtText);
                dropDownJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                dropDownJsonObject.put("Status", masterFormField.getStatus());

                // The field's object replaces any earlier one under its ID, then the object map is
                // filed under the form ID in formFieldJsonArrayMap. Every write in this class
                // repeats both steps.
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), dropDownJsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {

            try {

                JSONArray valueArray = new JSONArray();
                valueArray.put(new JSONArray());

                JSONObject dropDownJsonObject = new JSONObject();
                dropDownJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                dropDownJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                dropDownJsonObject.put("Field_Type", masterFormField.getField_Type());
                dropDownJsonObject.put("Field_Values", valueArray);
                // With no earlier answer, the first option is stored both in the JSON and as the
                // entered value. This matches the spinner's default position 0 and gives the
                // comment watcher an item to prefix.
                dropDownJsonObject.put("Value", value_split[0]);
                dropDownJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                dropDownJsonObject.put("Status", masterFormField.getStatus());

                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), dropDownJsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                masterFormField.setEnteredValue(value_split[0]);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The first callback is skipped so the item and comment restored above are not
        // overwritten; Spinner reports its initial selection to the listener once it is laid out.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {

                    if (isFirstTime) {

                        isFirstTime = false;
                    }
                    else {

                        // When a comment box exists, clearing it fires the comment watcher while
                        // the entered value still holds the old item, so the watcher first stores
                        // the old item with no comment. The writes below then replace that entry
                        // and the entered value with the newly chosen item.
                        etComment.setText("");

                        JSONArray valueArray = new JSONArray();
                        valueArray.put(new JSONArray());

                        JSONObject dropDownJsonObject = new JSONObject();
                        dropDownJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                        dropDownJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                        dropDownJsonObject.put("Field_Type", masterFormField.getField_Type());
                        dropDownJsonObject.put("Field_Values", valueArray);
                        dropDownJsonObject.put("Value", value_split[position]);
                        dropDownJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                        dropDownJsonObject.put("Status", masterFormField.getStatus());

                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), dropDownJsonObject);
                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                        masterFormField.setEnteredValue(value_split[position]);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The comment box is built, watched and added only when comments are required. Otherwise
        // etComment stays outside the layout and no watcher writes the field.
        if (masterFormField.getIs_Comment_Required().equalsIgnoreCase("Y")) {

            LinearLayout commentLayout = new LinearLayout(context);
            commentLayout.setOrientation(LinearLayout.VERTICAL);
            commentLayout.setPadding(20, 0, 0, 0);

            TextView textView = new TextView(context);
            textView.setTextSize(14);
            textView.setText("Comment");
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setTextColor(context.getResources().getColor(R.color.colorBlack));

            commentLayout.addView(textView);

            etComment.setLayoutParams(spinnerParams);
            etComment.setBackground(context.getResources().getDrawable(R.drawable.dropdown_comment_bg));

            if (!cmtText.isEmpty()) {
                // The comment is shown without its enclosing brackets: "(cap missing)" becomes
                // "cap missing", and brackets inside the comment stay.
                etComment.setText(UtilityClass.commentText(cmtText));
            }

            // Attached after the box text is restored, so only later edits reach it, including the
            // clear done by the selection listener.
            etComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The item is taken again from the current entered value, cut at its first
                    // "(", so an earlier comment is dropped before the new one is added. A null
                    // entered value leaves ddText as it was last set.
                    String enteredValue = masterFormField.getEnteredValue();
                    if (enteredValue != null) {

                        int bracketIndex = enteredValue.indexOf("(");
                        if (bracketIndex > -1) {
                            ddText = enteredValue.substring(0, bracketIndex);
                            cmtText = enteredValue.substring(bracketIndex);
                        }
                        else {
                            ddText = enteredValue;
                        }
                    }

                    try {

                        JSONArray valueArray = new JSONArray();
                        valueArray.put(new JSONArray());

                        JSONObject commentJsonObject = new JSONObject();
                        commentJsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                        commentJsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                        commentJsonObject.put("Field_Type", masterFormField.getField_Type());
                        commentJsonObject.put("Field_Values", valueArray);
                        // Trimmed text is wrapped in brackets and appended, and blank or
                        // whitespace-only text stores the item alone. With ddText "Damaged" and
                        // typed "  dent ", both Value and the entered value become
                        // "Damaged(dent)".
                        commentJsonObject.put("Value", ddText + (s.toString().trim().length() > 0 ? ("(" + s.toString().trim() + ")") : ""));
                        commentJsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                        commentJsonObject.put("Status", masterFormField.getStatus());

                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), commentJsonObject);
                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                        masterFormField.setEnteredValue(ddText + (s.toString().trim().length() > 0 ? ("(" + s.toString().trim() + ")") : ""));
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            commentLayout.addView(etComment, lpTop);

            parentLayout.addView(commentLayout, lpTop);
        }

        return parentLayout;
    }
}
