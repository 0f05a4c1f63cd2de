/*
 * Builds a zone selector for a form field: a bold label that opens a dialog with one radio button
 * per zone in circleWiseZoneArrayList, read through a DynamicFormFragment2 held by this class. The
 * chosen zone ID is kept in selectedZoneId and recorded three ways: a JSON entry in
 * formSubmitData.formFieldJsonObjectMap keyed by field ID, that object map stored in
 * formFieldJsonArrayMap under the form ID, and the field's entered value. At creation the entered
 * value wins, else the first zone's ID is taken. Opening the dialog records the current choice
 * again, and checking a button records the new choice and closes the dialog.
 */
package com.belnoren.algosoft.view.group;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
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

public class GroupZone {

    /**
     * Zone ID of the current choice, or null until one is known. The label, the dialog build and
     * both listeners of a layout built here read and write it.
     */
    private String selectedZoneId;

    /**
     * The zone list is read through this instance at creation, on each dialog build and on each
     * check.
     */
    private DynamicFormFragment2 dynamicFormFragment2 = new DynamicFormFragment2();



    //  TODO Dynamic Zone DropDown Radio Button Is Created Here -

    public View createZoneDropDownLayout(final Context context, final MasterFormField field, final FormSubmitData formSubmitData) {

        // The label in the row and the radio group in the dialog share these parameters, and both
        // fill the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(0, 30, 0, 10);

        final TextView tvDropDown = new TextView(context);
        tvDropDown.setTextSize(16);

        tvDropDown.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        tvDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
        tvDropDown.setTypeface(tvDropDown.getTypeface(), Typeface.BOLD);

        tvDropDown.setTextColor(context.getResources().getColor(R.color.colorWhite));

        // The first zone's name is only an initial text. The branches below replace it with an ID
        // whenever a value is recorded.
        if (!dynamicFormFragment2.circleWiseZoneArrayList.isEmpty() && dynamicFormFragment2.circleWiseZoneArrayList.size() > 0) {
            tvDropDown.setText(dynamicFormFragment2.circleWiseZoneArrayList.get(0).getZone_Name());
        } else {
            tvDropDown.setText("Working on It");
        }

        // Only a null value falls through. An empty string still counts, so the label shows
        // nothing and the dialog later starts with no button checked.
        if (field.getEnteredValue() != null) {
            try {
                selectedZoneId = field.getEnteredValue();
                tvDropDown.setText(selectedZoneId);


                // Every entry written here has Field_Values as an array holding one empty array,
                // that is [[]].
                JSONArray fieldValuesArray = new JSONArray();
                fieldValuesArray.put(new JSONArray());
                JSONObject formSubmitDetail = new JSONObject();
                formSubmitDetail.put("FormField_ID", field.getFormField_ID());
                formSubmitDetail.put("FormField_Label", field.getFormField_Label());
                formSubmitDetail.put("Field_Type", field.getField_Type());
                formSubmitDetail.put("Field_Values", fieldValuesArray);
                formSubmitDetail.put("Value", field.getEnteredValue());
                formSubmitDetail.put("Is_Mandatory", field.getIs_Mandatory());

                formSubmitData.formFieldJsonObjectMap.put(field.getFormField_ID(), formSubmitDetail);
                // After each field write, the whole field map is stored again under the form ID.
                formSubmitData.formFieldJsonArrayMap.put(field.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                field.setEnteredValue(field.getEnteredValue());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (!dynamicFormFragment2.circleWiseZoneArrayList.isEmpty()) {
            selectedZoneId = dynamicFormFragment2.circleWiseZoneArrayList.get(0).getZone_ID();



            try {

                tvDropDown.setText(selectedZoneId);

                JSONArray fieldValuesArray = new JSONArray();
                fieldValuesArray.put(new JSONArray());
                JSONObject formSubmitDetail = new JSONObject();
                formSubmitDetail.put("FormField_ID", field.getFormField_ID());
                formSubmitDetail.put("FormField_Label", field.getFormField_Label());
                formSubmitDetail.put("Field_Type", field.getField_Type());
                formSubmitDetail.put("Field_Values", fieldValuesArray);
                formSubmitDetail.put("Value", selectedZoneId);
                formSubmitDetail.put("Is_Mandatory", field.getIs_Mandatory());

                formSubmitData.formFieldJsonObjectMap.put(field.getFormField_ID(), formSubmitDetail);
                formSubmitData.formFieldJsonArrayMap.put(field.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                field.setEnteredValue(selectedZoneId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        linearLayout.addView(tvDropDown, params);


        tvDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_dropdown_data_list);
                dialog.setCancelable(true);

                RelativeLayout dialog_list_layout = dialog.findViewById(R.id.dialog_list_layout);
                RadioGroup zoneRadioGroup = new RadioGroup(context);
                // One button is created per zone, in list order, so a button's index in the group
                // equals its zone's index in the list. The check listener relies on this.
                for (int i = 0; i < dynamicFormFragment2.circleWiseZoneArrayList.size(); i++) {
                    final RadioButton zoneRadioButton = new RadioButton(context);
                    zoneRadioButton.setPadding(0, 20, 0, 20);
                    zoneRadioButton.setText(dynamicFormFragment2.circleWiseZoneArrayList.get(i).getZone_Name());


                    // With a choice present, the entry is rewritten on every pass of the loop,
                    // once per zone, always with the same value. Opening the dialog therefore
                    // re-records the current choice even if no button matches it.
                    if (selectedZoneId != null && !selectedZoneId.isEmpty()) {

                        // The zone ID is matched case-insensitively. If no zone matches, no button
                        // starts checked.
                        if (dynamicFormFragment2.circleWiseZoneArrayList.get(i).getZone_ID().equalsIgnoreCase(selectedZoneId)) {
                            zoneRadioButton.setChecked(true);

                        }


                        try {

                            JSONArray fieldValuesArray = new JSONArray();
                            fieldValuesArray.put(new JSONArray());
                            JSONObject formSubmitDetail = new JSONObject();
                            formSubmitDetail.put("FormField_ID", field.getFormField_ID());
                            formSubmitDetail.put("FormField_Label", field.getFormField_Label());
                            formSubmitDetail.put("Field_Type", field.getField_Type());
                            formSubmitDetail.put("Field_Values", fieldValuesArray);
                            formSubmitDetail.put("Value", selectedZoneId);
                            formSubmitDetail.put("Is_Mandatory", field.getIs_Mandatory());

                            formSubmitData.formFieldJsonObjectMap.put(field.getFormField_ID(), formSubmitDetail);
                            formSubmitData.formFieldJsonArrayMap.put(field.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                            field.setEnteredValue(selectedZoneId);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    zoneRadioGroup.addView(zoneRadioButton);
                }

                // The group joins the dialog's layout only after all buttons exist, using the
                // row's layout parameters.
                dialog_list_layout.addView(zoneRadioGroup, params);


                dialog.show();

                // Closes the dialog on a click on the group itself, but only when there is exactly
                // one zone.
                zoneRadioGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicFormFragment2.circleWiseZoneArrayList.size() == 1) {
                            dialog.dismiss();
                        }
                    }
                });


                // This listener is attached after the build's setChecked call, so the initial
                // check does not fire it. Only a choice by the user does.
                zoneRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {

                        // RadioGroup gives each added button a view ID, so the checked button is
                        // found by comparing IDs.
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                            if (btn.getId() == id) {

                                // The index of the i-th child is i itself. For example, checking
                                // the third button gives position 2 and the third zone's ID.
                                int zonePosition = radioGroup.indexOfChild(radioGroup.getChildAt(i));
                                selectedZoneId = dynamicFormFragment2.circleWiseZoneArrayList.get(zonePosition).getZone_ID();
                                // The label shows the zone ID, as the creation branches do.
                                tvDropDown.setText(selectedZoneId);


                                try {

                                    JSONArray fieldValuesArray = new JSONArray();
                                    fieldValuesArray.put(new JSONArray());
                                    JSONObject formSubmitDetail = new JSONObject();
                                    formSubmitDetail.put("FormField_ID", field.getFormField_ID());
                                    formSubmitDetail.put("FormField_Label", field.getFormField_Label());
                                    formSubmitDetail.put("Field_Type", field.getField_Type());
                                    formSubmitDetail.put("Field_Values", fieldValuesArray);
                                    formSubmitDetail.put("Value", selectedZoneId);
                                    formSubmitDetail.put("Is_Mandatory", field.getIs_Mandatory());

                                    formSubmitData.formFieldJsonObjectMap.put(field.getFormField_ID(), formSubmitDetail);
                                    formSubmitData.formFieldJsonArrayMap.put(field.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                                    field.setEnteredValue(selectedZoneId);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                        }

                        // The dialog is dismissed. The next tap builds a fresh one
                        // anyway.
                        dialog.dismiss();
                    }
                });

            }

        });

        return linearLayout;
    }

}
