/*
 * Builds a tappable zone picker row for one dynamic form field and keeps the form's submission
 * data in step with the chosen zone. On creation the field's entered value, or else the first
 * zone's ID, becomes the selection, and a JSON record for the field is written into
 * formFieldJsonObjectMap under the field ID; that map is then stored under the form ID. Tapping
 * the row opens a dialog of radio buttons built from circleWiseZoneArrayList. Picking one updates
 * selectedZoneId, the row text and the same record, then closes the dialog.
 */
package com.belnoren.algosoft.view.simple;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.fragments.DynamicFormFragment2;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleZone {
    private DynamicFormFragment2 dynamicFormFragment2 = new DynamicFormFragment2();
    /**
     * Current selection, shared by the row's click handler and both dialog listeners; it is
     * assigned in both creation branches before any listener can read it, so isEmpty below does
     * not see an unset field. Calling createZoneDropDownLayout twice on one instance makes both
     * rows share this value.
     */
    private String selectedZoneId;

    /**
     * The record for the field is written at once, before the returned layout is ever shown, so a
     * form submitted without opening the dialog still carries the default or entered zone.
     */
    public View createZoneDropDownLayout(final Context context, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        // These params, with full width and wrapped height, are used for the row text and again
        // for the radio group inside the dialog.
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout lLayout = new LinearLayout(context);
        lLayout.setOrientation(LinearLayout.HORIZONTAL);
        lLayout.setPadding(0, 30, 0, 10);

        final TextView tvDropDown = new TextView(context);
        tvDropDown.setTextSize(16);
        tvDropDown.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        tvDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
        tvDropDown.setTypeface(tvDropDown.getTypeface(), Typeface.BOLD);
        tvDropDown.setTextColor(context.getResources().getColor(R.color.colorWhite));
        if (dynamicFormFragment2.circleWiseZoneArrayList.size() > 0) {
            tvDropDown.setText(dynamicFormFragment2.circleWiseZoneArrayList.get(0).getZone_Name());
        } else {
            tvDropDown.setText("Working on It");
        }

        // A non-null entered value, for example one set by an earlier build of this row, is kept
        // as the selection instead of the first zone.
        if (masterFormField.getEnteredValue() != null) {
            try {
                selectedZoneId = masterFormField.getEnteredValue();
                tvDropDown.setText(selectedZoneId);

                JSONArray fieldSubValues = new JSONArray();
                // Field_Values is always an array holding one empty array, that is [[]], in every
                // record this class writes.
                fieldSubValues.put(new JSONArray());

                JSONObject jsonObjectField = new JSONObject();
                jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                jsonObjectField.put("Field_Values", fieldSubValues);
                jsonObjectField.put("Value", masterFormField.getEnteredValue());
                jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                // A second put for the same field ID replaces the earlier record, so each field
                // keeps one entry; the whole map is then filed under the form ID.
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                masterFormField.setEnteredValue(masterFormField.getEnteredValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no entered value, the first zone's ID, if any, becomes the default and is
            // recorded in the same way.
            selectedZoneId = dynamicFormFragment2.circleWiseZoneArrayList.size() > 0
                    ? dynamicFormFragment2.circleWiseZoneArrayList.get(0).getZone_ID() : "";
            // With an empty zone list the selection is "", and "" is written as Value and shown as
            // the row text.
            try {
                tvDropDown.setText(selectedZoneId);

                JSONArray fieldSubValues = new JSONArray();
                fieldSubValues.put(new JSONArray());

                JSONObject jsonObjectField = new JSONObject();
                jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                jsonObjectField.put("Field_Values", fieldSubValues);
                jsonObjectField.put("Value", selectedZoneId);
                jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                // Writing the default back makes the entered-value branch apply on any later build
                // for this field.
                masterFormField.setEnteredValue(selectedZoneId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        lLayout.addView(tvDropDown, buttonLayoutParam);
        tvDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and radio group are built on every tap, so the list shown reflects
                // the zones present at tap time.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_dropdown_data_list);
                dialog.setCancelable(true);

                RelativeLayout dialogLayout = dialog.findViewById(R.id.dialog_list_layout);
                RadioGroup rGroup = new RadioGroup(context);
                // Buttons are added in list order, and the checked-change handler relies on button
                // position equalling zone index.
                for (int i = 0; i < dynamicFormFragment2.circleWiseZoneArrayList.size(); i++) {
                    RadioButton rb = new RadioButton(context);
                    rb.setPadding(0, 20, 0, 20);
                    rb.setText(dynamicFormFragment2.circleWiseZoneArrayList.get(i).getZone_Name());
                    // When the selection is "", no button is checked and no record is written;
                    // otherwise every pass rewrites the identical record, which ends the same as a
                    // single write.
                    if (!selectedZoneId.isEmpty()) {
                        if (dynamicFormFragment2.circleWiseZoneArrayList.get(i).getZone_ID().equalsIgnoreCase(selectedZoneId)) {
                            rb.setChecked(true);
                        }
                        try {
                            JSONArray fieldSubValues = new JSONArray();
                            fieldSubValues.put(new JSONArray());

                            JSONObject jsonObjectField = new JSONObject();
                            jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                            jsonObjectField.put("Field_Values", fieldSubValues);
                            jsonObjectField.put("Value", selectedZoneId);
                            jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            masterFormField.setEnteredValue(selectedZoneId);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    rGroup.addView(rb);
                }
                dialogLayout.addView(rGroup, buttonLayoutParam);
                dialog.show();

                // Closes the dialog on a group click only when exactly one zone exists.
                rGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicFormFragment2.circleWiseZoneArrayList.size() == 1) {
                            dialog.dismiss();
                        }
                    }
                });
                // This listener is attached after the loop has pre-checked the button, so that
                // initial check does not fire it or dismiss the dialog.
                rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // RadioGroup gives each child added without an ID a generated one, so
                        // checkedId matches exactly one button here.
                        for (int i = 0; i < group.getChildCount(); i++) {
                            RadioButton btn = (RadioButton) group.getChildAt(i);
                            if (btn.getId() == checkedId) {
                                // The child index maps straight to the zone list, for example the
                                // third button gives index 2 and the third zone's ID; this holds
                                // only while the list is unchanged since the dialog was built.
                                int zoneIndex = group.indexOfChild(group.getChildAt(i));
                                selectedZoneId = dynamicFormFragment2.circleWiseZoneArrayList.get(zoneIndex).getZone_ID();
                                // The row shows the zone ID here, not the zone name that the
                                // buttons list.
                                tvDropDown.setText(selectedZoneId);

                                try {
                                    JSONArray fieldSubValues = new JSONArray();
                                    fieldSubValues.put(new JSONArray());

                                    JSONObject jsonObjectField = new JSONObject();
                                    jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                                    jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                                    jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                                    jsonObjectField.put("Field_Values", fieldSubValues);
                                    jsonObjectField.put("Value", selectedZoneId);
                                    jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                    masterFormField.setEnteredValue(selectedZoneId);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The dialog closes after any checked change, whether or not a matching
                        // button was found.
                        dialog.dismiss();
                    }
                });
            }
        });
        return lLayout;
    }
}
