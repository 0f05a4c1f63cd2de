/*
 * Builds a form row for choosing a circle: a styled text view that opens a radio-button dialog
 * listing the circles stored in preferences. The chosen circle id is kept in selectedCircleId. It
 * is written as this field's JSON entry into formSubmitData and copied back into the field's
 * entered value, first when the row is built and again on each choice. The same id filters the
 * stored zones into the zone name and zone lists held on a DynamicFormFragment2 instance, and the
 * zone adapter there is notified so a zone field can follow the circle. Zones are refiltered when
 * the row is built, each time the dialog opens and after each choice.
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
import com.belnoren.algosoft.response.Circle;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Zone;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleCircle {

    /**
     * selectedCircleId is the current choice, shared by the initial save, the dialog's pre-check,
     * the zone filtering and the checked-change handler; selectedDropDownItem holds the circle
     * name shown after a choice.
     */
    private String selectedCircleId, selectedDropDownItem;
    /**
     * The zone lists and zoneAdapter read and written below are all reached through this instance.
     */
    private DynamicFormFragment2 dynamicFormFragment2 = new DynamicFormFragment2();

    /**
     * Returns the horizontal row. Precondition: the stored circle list is non-empty, since its
     * first circle is read for both the default id and the default label.
     */
    public View createCircleDropDownLayout(Context context, MasterFormField masterFormField, FormSubmitData formSubmitData) {

        final List<String> circleNameList = new ArrayList<>();
        final ArrayList<Circle> circleArrayList = new ArrayList<>();

        Type typeOfArrayListData = new TypeToken<ArrayList<Circle>>() {
        }.getType();
        // Parses the stored circle JSON into Circle objects; their order sets both the dialog's
        // button order and the index used by the checked-change handler.
        circleArrayList.addAll(new Gson().<ArrayList<Circle>>fromJson(PreferenceUtil.getMasterCircle(context).toString(), typeOfArrayListData));

        // A stored value is kept and saved unchanged; otherwise the first circle becomes the
        // default and is saved, so the field has an entry in formSubmitData before the user ever
        // opens the dialog.
        if (masterFormField.getEnteredValue() != null) {
            try {
                selectedCircleId = masterFormField.getEnteredValue();

                // Field_Values is saved as an array holding one empty array, the same shape used
                // by every write of this entry in this method.
                JSONArray fieldValueArray = new JSONArray();
                fieldValueArray.put(new JSONArray());

                JSONObject jsonObjectField = new JSONObject();
                jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                jsonObjectField.put("Field_Values", fieldValueArray);
                jsonObjectField.put("Value", masterFormField.getEnteredValue());
                jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                // Keyed by FormField_ID, so each later write replaces this entry; the Form_ID key
                // maps to the same field map, so both maps see every update.
                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                masterFormField.setEnteredValue(masterFormField.getEnteredValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Example: circles stored as [{"1","North"},{"2","South"}] with no entered value give
            // selectedCircleId "1".
            selectedCircleId = circleArrayList.get(0).getCircle_ID();
            try {
                JSONArray fieldValueArray = new JSONArray();
                fieldValueArray.put(new JSONArray());

                JSONObject jsonObjectField = new JSONObject();
                jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                jsonObjectField.put("Field_Values", fieldValueArray);
                jsonObjectField.put("Value", selectedCircleId);
                jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                masterFormField.setEnteredValue(selectedCircleId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        Type typeOfArrayListZoneData = new TypeToken<ArrayList<Zone>>() {
        }.getType();
        // The full zone list is reloaded from preferences, then only zones whose Circle_ID matches
        // selectedCircleId ignoring case go into the two filtered lists, which stay index-aligned
        // because both adds happen together.
        dynamicFormFragment2.zoneArrayList.clear();
        dynamicFormFragment2.zoneNameList.clear();
        dynamicFormFragment2.circleWiseZoneArrayList.clear();

        dynamicFormFragment2.zoneArrayList.addAll(new Gson().<ArrayList<Zone>>fromJson(PreferenceUtil.getMasterZone(context).toString(), typeOfArrayListZoneData));

        dynamicFormFragment2.zoneNameList.clear();
        dynamicFormFragment2.circleWiseZoneArrayList.clear();

        for (Zone zone : dynamicFormFragment2.zoneArrayList) {
            if (zone.getCircle_ID().equalsIgnoreCase(selectedCircleId)) {
                dynamicFormFragment2.zoneNameList.add(zone.getZone_Name());
                dynamicFormFragment2.circleWiseZoneArrayList.add(zone);
            }
        }

        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.HORIZONTAL);
        outerLayout.setPadding(0, 30, 0, 10);

        final TextView tvDropDown = new TextView(context);
        tvDropDown.setTextSize(16);
        tvDropDown.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        tvDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
        tvDropDown.setTypeface(tvDropDown.getTypeface(), Typeface.BOLD);
        tvDropDown.setTextColor(context.getResources().getColor(R.color.colorWhite));
        // The first circle's name is the fallback label; the loop below replaces it with the name
        // whose id matches selectedCircleId. With the circles above, id "2" shows "South", and an
        // id matching none leaves "North".
        tvDropDown.setText(circleArrayList.get(0).getCircle_Name());

        for (final Circle circle : circleArrayList) {
            circleNameList.add(circle.getCircle_Name());

            if (circle.getCircle_ID().equalsIgnoreCase(selectedCircleId)) {
                tvDropDown.setText(circle.getCircle_Name());
            }
        }

        outerLayout.addView(tvDropDown, lp);

        // Each tap builds a fresh dialog and radio group, so buttons and listeners are not reused
        // between openings.
        tvDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_dropdown_data_list);
                dialog.setCancelable(true);

                RelativeLayout listlayout = dialog.findViewById(R.id.dialog_list_layout);
                final RadioGroup rg = new RadioGroup(context);

                for (int i = 0; i < circleArrayList.size(); i++) {
                    final RadioButton rb = new RadioButton(context);
                    rb.setPadding(0, 20, 0, 20);
                    rb.setText(circleArrayList.get(i).getCircle_Name());

                    // An empty selected id leaves every button unchecked and skips the save;
                    // otherwise each pass rewrites the same form entry with the current id.
                    if (!selectedCircleId.isEmpty()) {
                        if (circleArrayList.get(i).getCircle_ID().equalsIgnoreCase(selectedCircleId)) {
                            // Checking happens before the group's listeners are attached, so this
                            // pre-check is not treated as a choice.
                            rb.setChecked(true);
                        }
                        try {
                            JSONArray fieldValueArray = new JSONArray();
                            fieldValueArray.put(new JSONArray());

                            JSONObject jsonObjectField = new JSONObject();
                            jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                            jsonObjectField.put("Field_Values", fieldValueArray);
                            jsonObjectField.put("Value", selectedCircleId);
                            jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                            masterFormField.setEnteredValue(selectedCircleId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A tap on a button reaches the group's click listener below.
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rg.performClick();
                        }
                    });
                    rg.addView(rb);
                }

                listlayout.addView(rg, lp);
                dialog.show();

                // Each opening reloads the full zone list and refilters it for the current circle,
                // then refreshes the adapter only when one has been set.
                Type typeOfArrayListZoneData = new TypeToken<ArrayList<Zone>>() {
                }.getType();
                dynamicFormFragment2.zoneArrayList.clear();
                dynamicFormFragment2.zoneNameList.clear();
                dynamicFormFragment2.circleWiseZoneArrayList.clear();

                dynamicFormFragment2.zoneArrayList.addAll(new Gson().<ArrayList<Zone>>fromJson(PreferenceUtil.getMasterZone(context).toString(), typeOfArrayListZoneData));

                dynamicFormFragment2.circleWiseZoneArrayList.clear();

                for (Zone zone : dynamicFormFragment2.zoneArrayList) {
                    if (zone.getCircle_ID().equalsIgnoreCase(selectedCircleId)) {
                        dynamicFormFragment2.zoneNameList.add(zone.getZone_Name());
                        dynamicFormFragment2.circleWiseZoneArrayList.add(zone);
                    }
                }

                if (dynamicFormFragment2.zoneAdapter != null) {
                    dynamicFormFragment2.zoneAdapter.notifyDataSetChanged();
                }

                // With a single circle, its button is normally already checked, so tapping it
                // raises no checked-change event. A click on the group closes the dialog instead.
                rg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (circleArrayList.size() == 1) {
                            dialog.dismiss();
                        }
                    }
                });

                // Runs when a button becomes checked. It finds that button among the group's
                // children, whose position matches circleArrayList because the buttons were added
                // in list order.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        for (int k = 0; k < radioGroup.getChildCount(); k++) {
                            RadioButton btn = (RadioButton) radioGroup.getChildAt(k);
                            if (btn.getId() == checkedId) {
                                View rBtn = radioGroup.getChildAt(k);
                                // indexOfChild returns k here, so index and k pick the same
                                // circle; example: checking the third button gives k 2 and
                                // circleArrayList.get(2).
                                int index = radioGroup.indexOfChild(rBtn);
                                selectedDropDownItem = circleArrayList.get(index).getCircle_Name();
                                tvDropDown.setText(selectedDropDownItem);

                                selectedCircleId = circleArrayList.get(k).getCircle_ID();

                                // Only the filtered lists are rebuilt here; zoneArrayList still
                                // holds every zone loaded when the dialog opened.
                                dynamicFormFragment2.zoneNameList.clear();
                                dynamicFormFragment2.circleWiseZoneArrayList.clear();

                                for (Zone zone : dynamicFormFragment2.zoneArrayList) {
                                    if (zone.getCircle_ID().equalsIgnoreCase(selectedCircleId)) {
                                        dynamicFormFragment2.zoneNameList.add(zone.getZone_Name());
                                        dynamicFormFragment2.circleWiseZoneArrayList.add(zone);
                                    }
                                }

                                if (dynamicFormFragment2.zoneAdapter != null) {
                                    dynamicFormFragment2.zoneAdapter.notifyDataSetChanged();
                                }

                                try {
                                    JSONArray fieldValueArray = new JSONArray();
                                    fieldValueArray.put(new JSONArray());

                                    JSONObject jsonObjectField = new JSONObject();
                                    jsonObjectField.put("FormField_ID", masterFormField.getFormField_ID());
                                    jsonObjectField.put("FormField_Label", masterFormField.getFormField_Label());
                                    jsonObjectField.put("Field_Type", masterFormField.getField_Type());
                                    jsonObjectField.put("Field_Values", fieldValueArray);
                                    jsonObjectField.put("Value", selectedCircleId);
                                    jsonObjectField.put("Is_Mandatory", masterFormField.getIs_Mandatory());

                                    formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObjectField);
                                    formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                                    masterFormField.setEnteredValue(selectedCircleId);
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

        // The click listener keeps references to the field, the form data and this object's
        // selection state, so later choices keep updating them after the row is returned.
        return outerLayout;
    }
}
