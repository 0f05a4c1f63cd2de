/*
 * Builds the Android view for one form field where the user picks one option from a radio group,
 * may type a comment, and, when the chosen option's status is OPEN, picks a bucket option; changes
 * are written back as JSON records. createLinearLayout parses the field's option string and the
 * bucket's data, builds the views, restores any stored value, and then attaches listeners. The
 * listeners share state through the instance fields and through the field's entered value. The
 * comment and bucket listeners parse that value and write it back, and the option listeners
 * replace it, so the entered value is what links the three groups. Each record goes into
 * formSubmitData.formFieldJsonObjectMap under the field ID, and that map is put into
 * formFieldJsonArrayMap under the form ID.
 */
package com.belnoren.algosoft.view.simple;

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
import com.belnoren.algosoft.response.Bucket;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state that the listeners created in createLinearLayout read and write long after the
 * method returns. A new call resets the shared fields at its start, and listeners on views built
 * by an earlier call on the same instance would then see the reset values.
 */
public class SimplePunchPoint {

    /**
     * Comment box currently attached under the options, or null before any box is built. It is
     * kept in a field so a later selection can remove the previous box before adding its own,
     * which leaves one box showing.
     */
    private LinearLayout ppDynamicCommentLayout;

    /**
     * Comment part of the stored value, including its parentheses, such as "(rust)" from "Not
     * OK(rust)"; empty when there is none. The restore path uses it to prefill the box, and the
     * option listeners reset it to empty.
     */
    private String commentText;
    /**
     * Status taken from the chosen option's text after "^^^"; empty until an option is matched or
     * picked. The text watchers copy it into each record they build, and a value equal to OPEN,
     * ignoring case, is what shows the bucket options.
     */
    private String status;
    private int indexRB;

    /**
     * Label of the chosen option without its comment, used both to match a radio button and as the
     * start of the rebuilt value; null in the no-value branch until an option is picked.
     */
    private String textRadioBtnLevel1;
    /**
     * Bucket option part of the value, the text after "|||"; empty when the value has none.
     */
    private String textRadioBtnLevel2;

    /**
     * One LayoutParams object, full width with height wrapping the text, given to every comment
     * EditText that this instance creates.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Bucket options from the bucket's data split on "|||", in order. A bucket button's position
     * in its group is its index here, so both lists must be built in the same order. Listeners
     * read this field when they fire, not a copy taken when they were attached.
     */
    private String[] innerBucketListRadio = null;

    /**
     * Returns the field's view: the layout from SimpleLinearLayout2 with the option group
     * appended, followed by the comment box and bucket section when needed. masterFormField
     * supplies the option string and stored value and receives the new value and status,
     * formSubmitData receives the records, and bucket supplies the bucket options. Listeners
     * capture all of these and use them after the method returns.
     */
    public View createLinearLayout(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final FormSubmitData formSubmitData, final Bucket bucket) {

        // Clears values left by an earlier call on this instance, so nothing parsed for a previous
        // field is reused here.
        status = "";
        commentText = "";
        textRadioBtnLevel1 = "";
        textRadioBtnLevel2 = "";
        innerBucketListRadio = null;

        // The wrapping layout is built first, so the option group and the later sections are
        // appended below whatever it already holds.
        SimpleLinearLayout2 simpleLinearLayout = new SimpleLinearLayout2();
        LinearLayout wrapLinearLayout = (LinearLayout) simpleLinearLayout.createLinearLayout(context, masterForm, masterFormField);

        final RadioGroup radioGroup;

        // A single catch for Exception guards the building of the views only. Listener code runs
        // later, outside this try, and only its own JSONException catches apply to it.
        try {
            radioGroup = new RadioGroup(context);
            // Splits on the literal "|||", with each bar escaped for the regex; data without the
            // separator gives a one-element list holding the whole string. A null bucket or null
            // bucket data throws here, before the option group is added, and the outer catch then
            // returns the layout without options.
            innerBucketListRadio = bucket.getBucket_Data().split("\\|\\|\\|");

            // Each option is "label^^^status", options separated by "|"
            String[] value_split = masterFormField.getField_Values().getStringValue().split(Pattern.quote("|"));
            // Adds one button per option in the same order as value_split, so child i of
            // radioGroup and value_split[i] describe the same option; every later lookup of status
            // and of the "Comment" marker depends on this. No ids are set here: RadioGroup gives a
            // generated id to each child added without one, and check() and the checkedId
            // comparisons need those ids.
            for (int i = 0; i < value_split.length; i++) {
                RadioButton rb = new RadioButton(context);
                // The button shows only the label, which is the part before "^^^" with "(Comment)"
                // removed, so "Not OK(Comment)^^^Open" shows "Not OK".
                rb.setText(value_split[i].split("\\^\\^\\^")[0].replace("(Comment)", ""));
                radioGroup.addView(rb);
            }
            // The option group is added before any comment box or bucket section, so it sits above
            // them.
            wrapLinearLayout.addView(radioGroup);


            // A stored value means the field was filled before. This branch restores the
            // selection, comment box and bucket section from that value and publishes it at once;
            // the else branch starts with nothing selected.
            if (masterFormField.getEnteredValue() != null) {
                status = "";
                // Entered value format: "choice(comment)|||bucketOption"
                String tempRadioValue;
                // Only the first two parts are used, so text after a second "|||" is ignored.
                String[] ppEnteredValue = masterFormField.getEnteredValue().split("\\|\\|\\|");
                if (ppEnteredValue.length > 1) {
                    tempRadioValue = ppEnteredValue[0];
                    textRadioBtnLevel2 = ppEnteredValue[1];
                } else {
                    // With no bucket part, every "&&&" is removed from the local copy before
                    // parsing; the stored value itself is not changed.
                    tempRadioValue = masterFormField.getEnteredValue().replace("&&&", "");
                }
                // Takes the last "(" as the start of the comment. For example, "Not OK(rust)"
                // gives label "Not OK" and commentText "(rust)", while a value with no bracket,
                // such as "OK", is used whole as the label.
                int bracketIndex = tempRadioValue.lastIndexOf("(");
                if (bracketIndex > -1) {
                    // Trimming lets "Not OK (rust)", with a space before the bracket, still match
                    // the button text "Not OK".
                    textRadioBtnLevel1 = tempRadioValue.substring(0, bracketIndex).trim();
                    commentText = tempRadioValue.substring(bracketIndex);
                } else {
                    textRadioBtnLevel1 = tempRadioValue;
                }

                // Looks for the button whose text equals the stored label, ignoring case, and the
                // first match wins. If no button matches, nothing is checked and status stays
                // empty. A matched option that lacks "^^^" throws at the [1] index, and the outer
                // catch then returns the layout with no listeners attached.
                for (int i = 0; i < value_split.length; i++) {
                    View v = radioGroup.getChildAt(i);
                    if (((RadioButton) v).getText().toString().equalsIgnoreCase(textRadioBtnLevel1)) {
                        // check() runs before any OnCheckedChangeListener is set on radioGroup, so
                        // restoring the selection does not run the option listener and does not
                        // overwrite the stored value.
                        radioGroup.check(radioGroup.getChildAt(i).getId());
                        status = value_split[i].split("\\^\\^\\^")[1];

                        // Removes a box that earlier code left in this layout; if the field is
                        // null or the box is not a child of this layout, nothing changes.
                        wrapLinearLayout.removeView(ppDynamicCommentLayout);

                        // The box appears only when the raw label before "^^^" contains "Comment",
                        // a case-sensitive test. The button text has "(Comment)" stripped, so this
                        // test has to read value_split and not the button.
                        if (value_split[i].split("\\^\\^\\^")[0].contains("Comment")) {
                            // Copies the button text length into a final local so the watcher can
                            // start its search for "(" after the label. For example, label "Gap
                            // (mm)" has length 8, and in "Gap (mm)(wide)" indexOf("(", 8) returns
                            // 8, giving label "Gap (mm)" and comment "(wide)".
                            final int labelLength = ((RadioButton) v).getText().length();

                            ppDynamicCommentLayout = new LinearLayout(context);
                            ppDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                            ppDynamicCommentLayout.setPadding(10, 0, 10, 0);

                            // Header above the box, styled bold and black at size 14 in scaled
                            // pixels, the TextView default unit.
                            TextView ppTextView = new TextView(context);
                            ppTextView.setTextSize(14);
                            ppTextView.setTypeface(ppTextView.getTypeface(), Typeface.BOLD);
                            ppTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                            ppDynamicCommentLayout.addView(ppTextView);

                            EditText ppEditText = new EditText(context);
                            ppEditText.setLayoutParams(lp);
                            ppEditText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
                            // Prefills the box with the comment stripped of every parenthesis, so
                            // "(rust)" becomes "rust". The text is set before the watcher is
                            // attached, so prefilling does not fire afterTextChanged.
                            if (!commentText.isEmpty())
                                ppEditText.setText(commentText.replace("(", "").replace(")", ""));
                            // Each edit rebuilds the whole value and record from scratch;
                            // beforeTextChanged and onTextChanged do nothing.
                            ppEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    try {
                                        // Both parts are reset first, so a value with no bucket
                                        // part leaves textRadioBtnLevel2 empty and the value is
                                        // written without "|||".
                                        textRadioBtnLevel1 = "";
                                        textRadioBtnLevel2 = "";
                                        String tempRadioValue;
                                        // Rebuilds from the stored entered value rather than from
                                        // the fields, because the option and bucket listeners may
                                        // have changed it since. Example: stored "Not
                                        // OK(rust)|||Rework" with "rusty" typed gives "Not
                                        // OK(rusty)|||Rework". Clearing the text gives "Not
                                        // OK|||Rework". Only the option's label is kept,
                                        // so the earlier comment is always replaced.
                                        String[] ppEnteredValue = masterFormField.getEnteredValue().split("\\|\\|\\|");
                                        if (ppEnteredValue.length > 1) {
                                            tempRadioValue = ppEnteredValue[0];
                                            textRadioBtnLevel2 = ppEnteredValue[1];
                                        } else {
                                            // With no bucket part the whole stored value is
                                            // parsed; unlike the restore step, "&&&" is not
                                            // removed here.
                                            tempRadioValue = masterFormField.getEnteredValue();
                                        }
                                        // The search starts after the label, using labelLength
                                        // taken when the box was built, so a "(" inside the label
                                        // is not taken as the start of the comment.
                                        int bracketIndex = tempRadioValue.indexOf("(", labelLength);
                                        if (bracketIndex > -1) {
                                            // Trimmed the same way as in the restore step, so a
                                            // space before the bracket does not end up in the
                                            // label.
                                            textRadioBtnLevel1 = tempRadioValue.substring(0, bracketIndex).trim();
                                            commentText = tempRadioValue.substring(bracketIndex);
                                        } else {
                                            textRadioBtnLevel1 = tempRadioValue;
                                        }
                                        // Every record built in this file has the same keys, and
                                        // Field_Values is always a one-element array holding an
                                        // empty array. Only Value and Status differ between the
                                        // code paths.
                                        JSONArray fValues = new JSONArray();
                                        fValues.put(new JSONArray());
                                        JSONObject fieldObject = new JSONObject();
                                        fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                                        fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                                        fieldObject.put("Field_Type", masterFormField.getField_Type());
                                        fieldObject.put("Field_Values", fValues);
                                        // The typed text is trimmed, and an empty or blank comment
                                        // adds no brackets. For example, label "Not OK" with text
                                        // " rust " and no bucket gives "Not OK(rust)"; with bucket
                                        // "Rework" it gives "Not OK(rust)|||Rework".
                                        if (textRadioBtnLevel2.isEmpty())
                                            fieldObject.put("Value", textRadioBtnLevel1 + (s.toString().trim().length() > 0 ? "(" + s.toString().trim() + ")" : ""));
                                        else
                                            fieldObject.put("Value", textRadioBtnLevel1 + (s.toString().trim().length() > 0 ? "(" + s.toString().trim() + ")" : "") + "|||" + textRadioBtnLevel2);
                                        fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                        // Status comes from the shared field set by the last
                                        // option match or pick, not from the stored value.
                                        fieldObject.put("Status", status);
                                        fieldObject.put("Severity", masterFormField.getValidation_Type());
                                        fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                                        // The record replaces any earlier one for this field ID,
                                        // so only the latest state is kept.
                                        formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                                        // formFieldJsonArrayMap maps the form ID to the object map
                                        // itself, so later puts into formFieldJsonObjectMap are
                                        // visible through it as well.
                                        formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                        // Writing Value back lets the next keystroke and the
                                        // bucket listener start from the current state, which the
                                        // rebuild above depends on. The field's status is not
                                        // touched here.
                                        masterFormField.setEnteredValue(String.valueOf(fieldObject.get("Value")));
                                    } catch (JSONException e) {
                                        // On a JSON error, neither the stored record nor the
                                        // entered value changes.
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The box goes at the end of the layout, and the bucket section is
                            // added after it, so the box sits between the options and the buckets.
                            ppDynamicCommentLayout.addView(ppEditText);
                            wrapLinearLayout.addView(ppDynamicCommentLayout);

                        }
                        // Stops at the first button that matches.
                        break;
                    }
                }
                // Publishes the stored value unchanged, so a form saved without touching this
                // field still has a record for it. Status is whatever the match found, empty when
                // no button matched, and it is also written to the field.
                try {
                    JSONArray fValues = new JSONArray();
                    fValues.put(new JSONArray());
                    JSONObject fieldObject = new JSONObject();
                    fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                    fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                    fieldObject.put("Field_Type", masterFormField.getField_Type());
                    fieldObject.put("Field_Values", fValues);
                    // This is the raw stored value, so any "&&&" that the parsing above removed is
                    // still present.
                    fieldObject.put("Value", masterFormField.getEnteredValue());
                    fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                    fieldObject.put("Status", status);
                    fieldObject.put("Severity", masterFormField.getValidation_Type());
                    fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                    masterFormField.setStatus(status);
                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outer frame of the bucket section: its dark background shows through its
                // one-pixel padding as a thin border around the white inner layout.
                final LinearLayout bucketOptionLayout = new LinearLayout(context);
                bucketOptionLayout.setOrientation(LinearLayout.VERTICAL);
                final LinearLayout.LayoutParams bucketLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bucketLayoutParams.setMargins(10, 20, 10, 10);
                bucketOptionLayout.setPadding(1, 1, 1, 1);
                bucketOptionLayout.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));

                final LinearLayout innerBucketOptionLayout = new LinearLayout(context);
                innerBucketOptionLayout.setOrientation(LinearLayout.VERTICAL);
                innerBucketOptionLayout.setPadding(20, 10, 10, 10);
                innerBucketOptionLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

                // At restore, bucket options appear only for status OPEN, ignoring case. Any other
                // status, or none, builds no section, but the option listener below still reuses
                // these two empty layouts.
                if (!status.isEmpty()) {
                    if (status.equalsIgnoreCase("OPEN")) {
                        final RadioGroup radioGroupInnerBucketOptionsGroup = new RadioGroup(context);
                        // Rechecks the button whose text equals the stored bucket part, ignoring
                        // case. If several buttons match, each is checked in turn and RadioGroup
                        // keeps only the last.
                        for (String innerBucketOption : innerBucketListRadio) {
                            RadioButton rb = new RadioButton(context);
                            rb.setText(innerBucketOption);
                            radioGroupInnerBucketOptionsGroup.addView(rb);
                            if (innerBucketOption.equalsIgnoreCase(textRadioBtnLevel2)) {
                                rb.setChecked(true);
                            }
                        }
                        TextView ppBucketLabel = new TextView(context);
                        ppBucketLabel.setTextSize(14);
                        ppBucketLabel.setTypeface(ppBucketLabel.getTypeface(), Typeface.BOLD);
                        ppBucketLabel.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        ppBucketLabel.setText("Bucket Options");
                        innerBucketOptionLayout.addView(ppBucketLabel);
                        innerBucketOptionLayout.addView(radioGroupInnerBucketOptionsGroup);
                        bucketOptionLayout.addView(innerBucketOptionLayout);

                        // Added last, below any comment box, with the margins set above.
                        wrapLinearLayout.addView(bucketOptionLayout, bucketLayoutParams);
                        // The listener is attached after the recheck, so restoring the bucket
                        // choice does not fire it.
                        radioGroupInnerBucketOptionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Finds the checked child; its index x is also its position in
                                // innerBucketListRadio, because both were built in the same order.
                                for (int x = 0; x < (group.getChildCount()); x++) {
                                    View v = group.getChildAt(x);
                                    if (v.getId() == checkedId) {
                                        int index = group.indexOfChild(group.getChildAt(x));
                                        textRadioBtnLevel2 = innerBucketListRadio[index];
                                        String tempValue;
                                        // Keeps the choice and comment part of the current value
                                        // and replaces any bucket part. For example, "Not
                                        // OK(rust)|||Rework" with "Scrap" picked becomes "Not
                                        // OK(rust)|||Scrap".
                                        String[] ppEnteredValue = masterFormField.getEnteredValue().split("\\|\\|\\|");
                                        if (ppEnteredValue.length > 1) {
                                            tempValue = ppEnteredValue[0];
                                        } else {
                                            tempValue = masterFormField.getEnteredValue();
                                        }
                                        try {
                                            JSONArray fValues = new JSONArray();
                                            fValues.put(new JSONArray());
                                            JSONObject fieldObject = new JSONObject();
                                            fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                                            fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                                            fieldObject.put("Field_Type", masterFormField.getField_Type());
                                            fieldObject.put("Field_Values", fValues);
                                            fieldObject.put("Value", tempValue + "|||" + textRadioBtnLevel2);
                                            fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                            // Writes status as "Open" to both the record and the
                                            // field, whatever case the option's own status text
                                            // used.
                                            fieldObject.put("Status", "Open");
                                            fieldObject.put("Severity", masterFormField.getValidation_Type());
                                            fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                            // Storing the combined value lets a later keystroke in
                                            // the comment box keep the bucket part.
                                            masterFormField.setEnteredValue(tempValue + "|||" + textRadioBtnLevel2);
                                            masterFormField.setStatus("Open");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                }
                            }
                        });

                    }
                }

                // Set only after the restore steps above, so it reacts only to later changes. For
                // a new choice it replaces the value with the bare label, dropping any comment and
                // bucket part, then rebuilds the comment box and rebuilds or removes the bucket
                // section.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        for (int x = 0; x < (group.getChildCount()); x++) {
                            View v = group.getChildAt(x);
                            String radioButtonText = ((RadioButton) v).getText().toString();
                            // Logs each button's text at error level while scanning, up to and
                            // including the checked one.
                            Log.e("radioButtonText", radioButtonText);
                            if (v.getId() == checkedId) {
                                commentText = "";
                                // For example, after "Not OK(rust)|||Rework", picking "OK" stores
                                // "OK". textRadioBtnLevel2 keeps its old text here, but the
                                // watcher and the bucket listener set it again before using it.
                                textRadioBtnLevel1 = radioButtonText;
                                // Index x matches value_split because the buttons were added in
                                // that order. An option without "^^^" throws here, and nothing in
                                // this listener catches that.
                                status = value_split[x].split("\\^\\^\\^")[1];
                                try {
                                    JSONArray fValues = new JSONArray();
                                    fValues.put(new JSONArray());
                                    JSONObject fieldObject = new JSONObject();
                                    fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                                    fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                                    fieldObject.put("Field_Type", masterFormField.getField_Type());
                                    fieldObject.put("Field_Values", fValues);
                                    fieldObject.put("Value", textRadioBtnLevel1);
                                    fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                    fieldObject.put("Status", status);
                                    fieldObject.put("Severity", masterFormField.getValidation_Type());
                                    fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                    // The field gets the bare label and the new status, so the
                                    // comment watcher and bucket listener parse a value with no
                                    // comment and no bucket part.
                                    masterFormField.setEnteredValue(textRadioBtnLevel1);
                                    masterFormField.setStatus(status);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Drops the previous choice's box, along with its typed text,
                                // before deciding whether the new choice needs one.
                                wrapLinearLayout.removeView(ppDynamicCommentLayout);

                                // The same case-sensitive "Comment" test on the raw option text as
                                // in the restore step.
                                if (value_split[x].split("\\^\\^\\^")[0].contains("Comment")) {

                                    ppDynamicCommentLayout = new LinearLayout(context);
                                    ppDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                                    ppDynamicCommentLayout.setPadding(10, 0, 10, 0);

                                    TextView ppTextView = new TextView(context);
                                    ppTextView.setTextSize(14);
                                    ppTextView.setTypeface(ppTextView.getTypeface(), Typeface.BOLD);
                                    ppTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                    ppDynamicCommentLayout.addView(ppTextView);

                                    EditText ppEditText = new EditText(context);
                                    ppEditText.setLayoutParams(lp);
                                    ppEditText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
                                    // The new box starts empty, matching the value that was just
                                    // reduced to the label. Its watcher works like the
                                    // restore-path watcher but searches for "(" after
                                    // radioButtonText.
                                    ppEditText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            try {
                                                textRadioBtnLevel1 = "";
                                                textRadioBtnLevel2 = "";
                                                String tempRadioValue;
                                                String[] ppEnteredValue = masterFormField.getEnteredValue().split("\\|\\|\\|");
                                                if (ppEnteredValue.length > 1) {
                                                    tempRadioValue = ppEnteredValue[0];
                                                    textRadioBtnLevel2 = ppEnteredValue[1];
                                                } else {
                                                    tempRadioValue = masterFormField.getEnteredValue();
                                                }
                                                // radioButtonText is the text of the button chosen
                                                // when this box was built, captured separately on
                                                // each loop pass, so its length marks where the
                                                // comment can start.
                                                int bracketIndex = tempRadioValue.indexOf("(", radioButtonText.length());
                                                if (bracketIndex > -1) {
                                                    textRadioBtnLevel1 = tempRadioValue.substring(0, bracketIndex).trim();
                                                    commentText = tempRadioValue.substring(bracketIndex);
                                                } else {
                                                    textRadioBtnLevel1 = tempRadioValue;
                                                }
                                                JSONArray fValues = new JSONArray();
                                                fValues.put(new JSONArray());
                                                JSONObject fieldObject = new JSONObject();
                                                fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                                                fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                                                fieldObject.put("Field_Type", masterFormField.getField_Type());
                                                fieldObject.put("Field_Values", fValues);
                                                if (textRadioBtnLevel2.isEmpty())
                                                    fieldObject.put("Value", textRadioBtnLevel1 + (s.toString().trim().length() > 0 ? "(" + s.toString().trim() + ")" : ""));
                                                else
                                                    fieldObject.put("Value", textRadioBtnLevel1 + (s.toString().trim().length() > 0 ? "(" + s.toString().trim() + ")" : "") + "|||" + textRadioBtnLevel2);
                                                fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                fieldObject.put("Status", status);
                                                fieldObject.put("Severity", masterFormField.getValidation_Type());
                                                fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                // Writes the value back so the next edit and any
                                                // bucket pick start from it.
                                                masterFormField.setEnteredValue(String.valueOf(fieldObject.get("Value")));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    ppDynamicCommentLayout.addView(ppEditText);
                                    // Appended before the bucket section is re-added below, so the
                                    // box stays between the options and the buckets.
                                    wrapLinearLayout.addView(ppDynamicCommentLayout);

                                }
                                // Makes the section visible in case it was created hidden, then
                                // detaches everything: the inner layout's old label and group are
                                // cleared, the inner layout is taken off the frame, and the frame
                                // is taken off the wrap layout. A view can have only one parent,
                                // so without these removals the addView calls below would throw.
                                bucketOptionLayout.setVisibility(View.VISIBLE);
                                innerBucketOptionLayout.removeAllViews();
                                bucketOptionLayout.removeAllViews();
                                wrapLinearLayout.removeView(bucketOptionLayout);
                                // A choice whose status is not OPEN leaves the section detached,
                                // so the bucket options disappear.
                                if (!status.isEmpty()) {
                                    if (status.equalsIgnoreCase("OPEN")) {
                                        // Nothing is prechecked, because the new choice has just
                                        // cleared the bucket part.
                                        final RadioGroup radioGroupInnerBucketOptionsGroup = new RadioGroup(context);
                                        for (String innerBucketOption : innerBucketListRadio) {
                                            RadioButton rb = new RadioButton(context);
                                            rb.setText(innerBucketOption);
                                            radioGroupInnerBucketOptionsGroup.addView(rb);
                                        }
                                        TextView ppBucketLabel = new TextView(context);
                                        ppBucketLabel.setTextSize(14);
                                        ppBucketLabel.setTypeface(ppBucketLabel.getTypeface(), Typeface.BOLD);
                                        ppBucketLabel.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                        ppBucketLabel.setText("Bucket Options");
                                        innerBucketOptionLayout.addView(ppBucketLabel);
                                        innerBucketOptionLayout.addView(radioGroupInnerBucketOptionsGroup);
                                        bucketOptionLayout.addView(innerBucketOptionLayout);

                                        // Uses the same margins as the section's first placement.
                                        final LinearLayout.LayoutParams bucketLayoutParams = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        bucketLayoutParams.setMargins(10, 20, 10, 10);
                                        // Re-adding at the end places the section below the
                                        // comment box added just above.
                                        wrapLinearLayout.addView(bucketOptionLayout, bucketLayoutParams);
                                        radioGroupInnerBucketOptionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                for (int x = 0; x < (group.getChildCount()); x++) {
                                                    View v = group.getChildAt(x);
                                                    if (v.getId() == checkedId) {
                                                        int index = group.indexOfChild(group.getChildAt(x));
                                                        textRadioBtnLevel2 = innerBucketListRadio[index];
                                                        String tempValue;
                                                        // The same rewrite as the restore-path bucket
                                                        // listener: keeps the part before "|||" and appends
                                                        // the picked option.
                                                        String[] ppEnteredValue = masterFormField.getEnteredValue().split("\\|\\|\\|");
                                                        if (ppEnteredValue.length > 1) {
                                                            tempValue = ppEnteredValue[0];
                                                        } else {
                                                            tempValue = masterFormField.getEnteredValue();
                                                        }
                                                        try {
                                                            JSONArray fValues = new JSONArray();
                                                            fValues.put(new JSONArray());
                                                            JSONObject fieldObject = new JSONObject();
                                                            fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                                                            fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                                                            fieldObject.put("Field_Type", masterFormField.getField_Type());
                                                            fieldObject.put("Field_Values", fValues);
                                                            fieldObject.put("Value", tempValue + "|||" + textRadioBtnLevel2);
                                                            fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                            fieldObject.put("Status", "Open");
                                                            fieldObject.put("Severity", masterFormField.getValidation_Type());
                                                            fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                                                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                                                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                            // Storing the combined value lets later comment
                                                            // edits keep the bucket part.
                                                            masterFormField.setEnteredValue(tempValue + "|||" + textRadioBtnLevel2);
                                                            masterFormField.setStatus("Open");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                                // Ends the scan at the checked button, so buttons after it are not
                                // logged.
                                break;
                            }
                        }
                    }
                });
            } else {
                // No stored value: nothing is selected, and this field has no record until the
                // user picks an option.
                status = "";
                textRadioBtnLevel1 = null;
                final LinearLayout bucketOptionLayout = new LinearLayout(context);
                bucketOptionLayout.setOrientation(LinearLayout.VERTICAL);
                final LinearLayout.LayoutParams bucketLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bucketLayoutParams.setMargins(10, 20, 10, 10);
                bucketOptionLayout.setPadding(1, 1, 1, 1);
                bucketOptionLayout.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                // Created hidden and not attached; the option listener makes it visible and adds
                // it only when the chosen option's status is OPEN.
                bucketOptionLayout.setVisibility(View.INVISIBLE);

                final LinearLayout innerBucketOptionLayout = new LinearLayout(context);
                innerBucketOptionLayout.setOrientation(LinearLayout.VERTICAL);
                innerBucketOptionLayout.setPadding(20, 10, 10, 10);
                innerBucketOptionLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

                // Handles a choice the same way as the restore branch's option listener, using the
                // hidden frame and inner layout created just above.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        for (int x = 0; x < (group.getChildCount()); x++) {
                            View v = group.getChildAt(x);
                            String radioButtonText = ((RadioButton) v).getText().toString();
                            Log.e("radioButtonText", radioButtonText);
                            if (v.getId() == checkedId) {
                                commentText = "";
                                textRadioBtnLevel1 = radioButtonText;
                                // An option without "^^^" throws here, and nothing in this
                                // listener catches that.
                                status = value_split[x].split("\\^\\^\\^")[1];
                                try {
                                    JSONArray fValues = new JSONArray();
                                    fValues.put(new JSONArray());
                                    JSONObject fieldObject = new JSONObject();
                                    fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                                    fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                                    fieldObject.put("Field_Type", masterFormField.getField_Type());
                                    fieldObject.put("Field_Values", fValues);
                                    fieldObject.put("Value", textRadioBtnLevel1);
                                    fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                    fieldObject.put("Status", status);
                                    fieldObject.put("Severity", masterFormField.getValidation_Type());
                                    fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                    // From this point the field has a value, so the comment and
                                    // bucket listeners have something to parse.
                                    masterFormField.setEnteredValue(textRadioBtnLevel1);
                                    masterFormField.setStatus(status);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                wrapLinearLayout.removeView(ppDynamicCommentLayout);

                                if (value_split[x].split("\\^\\^\\^")[0].contains("Comment")) {

                                    ppDynamicCommentLayout = new LinearLayout(context);
                                    ppDynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
                                    ppDynamicCommentLayout.setPadding(10, 0, 10, 0);

                                    TextView ppTextView = new TextView(context);
                                    ppTextView.setTextSize(14);
                                    ppTextView.setTypeface(ppTextView.getTypeface(), Typeface.BOLD);
                                    ppTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                    ppDynamicCommentLayout.addView(ppTextView);

                                    EditText ppEditText = new EditText(context);
                                    ppEditText.setLayoutParams(lp);
                                    ppEditText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
                                    ppEditText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            try {
                                                textRadioBtnLevel1 = "";
                                                textRadioBtnLevel2 = "";
                                                String tempRadioValue;
                                                String[] ppEnteredValue = masterFormField.getEnteredValue().split("\\|\\|\\|");
                                                if (ppEnteredValue.length > 1) {
                                                    tempRadioValue = ppEnteredValue[0];
                                                    textRadioBtnLevel2 = ppEnteredValue[1];
                                                } else {
                                                    tempRadioValue = masterFormField.getEnteredValue();
                                                }
                                                // The bracket search starts after the chosen
                                                // button's text, as in the restore branch.
                                                int bracketIndex = tempRadioValue.indexOf("(", radioButtonText.length());
                                                if (bracketIndex > -1) {
                                                    textRadioBtnLevel1 = tempRadioValue.substring(0, bracketIndex).trim();
                                                    commentText = tempRadioValue.substring(bracketIndex);
                                                } else {
                                                    textRadioBtnLevel1 = tempRadioValue;
                                                }
                                                JSONArray fValues = new JSONArray();
                                                fValues.put(new JSONArray());
                                                JSONObject fieldObject = new JSONObject();
                                                fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                                                fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                                                fieldObject.put("Field_Type", masterFormField.getField_Type());
                                                fieldObject.put("Field_Values", fValues);
                                                if (textRadioBtnLevel2.isEmpty())
                                                    fieldObject.put("Value", textRadioBtnLevel1 + (s.toString().trim().length() > 0 ? "(" + s.toString().trim() + ")" : ""));
                                                else
                                                    fieldObject.put("Value", textRadioBtnLevel1 + (s.toString().trim().length() > 0 ? "(" + s.toString().trim() + ")" : "") + "|||" + textRadioBtnLevel2);
                                                fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                fieldObject.put("Status", status);
                                                fieldObject.put("Severity", masterFormField.getValidation_Type());
                                                fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                // Writes the value back so the next edit and any
                                                // bucket pick start from it.
                                                masterFormField.setEnteredValue(String.valueOf(fieldObject.get("Value")));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    ppDynamicCommentLayout.addView(ppEditText);
                                    wrapLinearLayout.addView(ppDynamicCommentLayout);

                                }
                                // The same detach-and-rebuild sequence as in the restore branch;
                                // on the first choice, the removals find nothing to remove.
                                bucketOptionLayout.setVisibility(View.VISIBLE);
                                innerBucketOptionLayout.removeAllViews();
                                bucketOptionLayout.removeAllViews();
                                wrapLinearLayout.removeView(bucketOptionLayout);
                                if (!status.isEmpty()) {
                                    if (status.equalsIgnoreCase("OPEN")) {
                                        final RadioGroup radioGroupInnerBucketOptionsGroup = new RadioGroup(context);
                                        for (String innerBucketOption : innerBucketListRadio) {
                                            RadioButton rb = new RadioButton(context);
                                            rb.setText(innerBucketOption);
                                            radioGroupInnerBucketOptionsGroup.addView(rb);
                                        }
                                        TextView ppBucketLabel = new TextView(context);
                                        ppBucketLabel.setTextSize(14);
                                        ppBucketLabel.setTypeface(ppBucketLabel.getTypeface(), Typeface.BOLD);
                                        ppBucketLabel.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                        ppBucketLabel.setText("Bucket Options");
                                        innerBucketOptionLayout.addView(ppBucketLabel);
                                        innerBucketOptionLayout.addView(radioGroupInnerBucketOptionsGroup);
                                        bucketOptionLayout.addView(innerBucketOptionLayout);

                                        final LinearLayout.LayoutParams bucketLayoutParams = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        bucketLayoutParams.setMargins(10, 20, 10, 10);
                                        wrapLinearLayout.addView(bucketOptionLayout, bucketLayoutParams);
                                        radioGroupInnerBucketOptionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                for (int x = 0; x < (group.getChildCount()); x++) {
                                                    View v = group.getChildAt(x);
                                                    if (v.getId() == checkedId) {
                                                        int index = group.indexOfChild(group.getChildAt(x));
                                                        // Maps the checked position to the bucket option
                                                        // text.
                                                        textRadioBtnLevel2 = innerBucketListRadio[index];
                                                        String tempValue;
                                                        String[] ppEnteredValue = masterFormField.getEnteredValue().split("\\|\\|\\|");
                                                        if (ppEnteredValue.length > 1) {
                                                            tempValue = ppEnteredValue[0];
                                                        } else {
                                                            tempValue = masterFormField.getEnteredValue();
                                                        }
                                                        try {
                                                            JSONArray fValues = new JSONArray();
                                                            fValues.put(new JSONArray());
                                                            JSONObject fieldObject = new JSONObject();
                                                            fieldObject.put("FormField_ID", masterFormField.getFormField_ID());
                                                            fieldObject.put("FormField_Label", masterFormField.getFormField_Label());
                                                            fieldObject.put("Field_Type", masterFormField.getField_Type());
                                                            fieldObject.put("Field_Values", fValues);
                                                            fieldObject.put("Value", tempValue + "|||" + textRadioBtnLevel2);
                                                            fieldObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                                            fieldObject.put("Status", "Open");
                                                            fieldObject.put("Severity", masterFormField.getValidation_Type());
                                                            fieldObject.put("PP_Sr_No", masterFormField.getWorkflow_UUID());
                                                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), fieldObject);
                                                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                                            // Stored as "choice(comment)|||bucket", so a later
                                                            // keystroke in the comment box keeps the bucket
                                                            // part.
                                                            masterFormField.setEnteredValue(tempValue + "|||" + textRadioBtnLevel2);
                                                            masterFormField.setStatus("Open");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                                break;
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The wrap layout is returned whether or not setup finished.
        return wrapLinearLayout;

    }

}
