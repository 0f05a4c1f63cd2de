/*
 * Creates a clickable label that opens a date picker and stores the chosen date as yyyy-MM-dd
 * text, both on the label and in the group's field map keyed by field ID. A field that already has
 * an entered value shows it and is recorded in the map straight away. Each later pick replaces the
 * map entry and the Values object's entered value.
 */
package com.belnoren.algosoft.view.group;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupTextViewCalendar {
    /**
     * Writes only into fieldValuesInnerArray_Group; the label text shows the captured date or the
     * "Capture Date" prompt.
     */
    public View createTextView(final Context context, final Values value, final FormSubmitData control_group_data, final Map<String, JSONObject> fieldValuesInnerArray_Group) {
        final TextView tvCalendarDate = new TextView(context);
        tvCalendarDate.setGravity(Gravity.CENTER);
        tvCalendarDate.setTextColor(context.getResources().getColor(R.color.colorWhite));
        tvCalendarDate.setText("Capture Date");
        tvCalendarDate.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        // Prefills the label and map so a previously captured date is submitted without another
        // pick.
        if (value.getEnteredValue() != null && !("" + value.getEnteredValue()).isEmpty()) {
            tvCalendarDate.setText(value.getEnteredValue());
            try {
                JSONObject FormFieldJsonObject = new JSONObject();
                FormFieldJsonObject.put("FormField_ID", value.getField_ID());
                FormFieldJsonObject.put("FormField_Label", value.getFormField_Label());
                FormFieldJsonObject.put("Field_Type", value.getField_Type());
                // Passing null makes org.json drop the key, so Field_Values is absent from the
                // stored object.
                FormFieldJsonObject.put("Field_Values", null);
                FormFieldJsonObject.put("Value", value.getEnteredValue());
                FormFieldJsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(), FormFieldJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tvCalendarDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on any date captured earlier.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                try {// format yyyy-mm-dd

                                    String sYear = "" + year;
                                    String sMonth = "";
                                    // DatePicker months are 0-based, so 1 is added; e.g.
                                    // monthOfYear 2 becomes "03" and dayOfMonth 5 becomes "05",
                                    // giving "yyyy-03-05".
                                    if (monthOfYear + 1 > 9)
                                        sMonth = "" + (monthOfYear + 1);
                                    else
                                        sMonth = "0" + (monthOfYear + 1);
                                    String sDay = "";
                                    if (dayOfMonth > 9)
                                        sDay = dayOfMonth + "";
                                    else
                                        sDay = "0" + dayOfMonth;
                                    // The label is updated before the map, so it shows the new
                                    // date even if building the JSON fails.
                                    tvCalendarDate.setText(sYear + "-" + sMonth + "-" + sDay);

                                    JSONObject FormFieldJsonObject = null;
                                    try {
                                        FormFieldJsonObject = new JSONObject();
                                        FormFieldJsonObject.put("FormField_ID", value.getField_ID());
                                        FormFieldJsonObject.put("FormField_Label", value.getFormField_Label());
                                        FormFieldJsonObject.put("Field_Type", value.getField_Type());
                                        FormFieldJsonObject.put("Field_Values", null);
                                        FormFieldJsonObject.put("Value", sYear + "-" + sMonth + "-" + sDay);
                                        FormFieldJsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                        // Replaces any earlier entry for this field, so only the
                                        // latest pick is kept.
                                        fieldValuesInnerArray_Group.put(value.getField_ID(), FormFieldJsonObject);
                                        value.setEnteredValue(sYear + "-" + sMonth + "-" + sDay);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });
        return tvCalendarDate;
    }
}
