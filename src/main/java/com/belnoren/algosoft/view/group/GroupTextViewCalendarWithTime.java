/*
 * Creates a clickable label that captures a date and then a time through two dialogs in sequence,
 * storing the result as "yyyy-MM-dd HH:mm" on the label, in the group's map keyed by field ID and
 * on the Values object. The date dialog's callback saves the padded year, month and day into
 * instance fields and then opens the time dialog, whose callback reads those fields to build the
 * final string. A field with an existing entered value shows it and is recorded in the map
 * immediately.
 */
package com.belnoren.algosoft.view.group;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupTextViewCalendarWithTime {
    /**
     * These three fields pass the picked date from the date callback to the time callback; they
     * are set only once a date is picked, so one instance should serve one label at a time.
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    public View createTextView(final Context context, final Values value, final FormSubmitData control_group_data, final Map<String, JSONObject> fieldValuesInnerArray_Group) {
        final TextView tvCalendarDateTime = new TextView(context);
        tvCalendarDateTime.setGravity(Gravity.CENTER);
        tvCalendarDateTime.setTextColor(context.getResources().getColor(R.color.colorWhite));
        tvCalendarDateTime.setText("Capture Date & Time");
        tvCalendarDateTime.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        // Prefills the label and map so an earlier captured value is submitted without picking
        // again.
        if (value.getEnteredValue() != null && !("" + value.getEnteredValue()).equals("")) {
            tvCalendarDateTime.setText(value.getEnteredValue());
            try {
                JSONObject FormFieldJsonObject = new JSONObject();
                FormFieldJsonObject.put("FormField_ID", value.getField_ID());
                FormFieldJsonObject.put("FormField_Label", value.getFormField_Label());
                FormFieldJsonObject.put("Field_Type", value.getField_Type());
                FormFieldJsonObject.put("Field_Values", null);
                FormFieldJsonObject.put("Value", value.getEnteredValue());
                FormFieldJsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(), FormFieldJsonObject);
            } catch (JSONException e) {
            }
        }
        tvCalendarDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker's starting hour and minute are taken at click time, before the
                // date is picked.
                Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                // Built here but shown only from the date callback; the false flag gives a 12-hour
                // clock face, yet hourOfDay arrives as 0–23, so the stored time is 24-hour.
                final TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String hour = "";
                        String min = "";
                        // Zero-pads both parts, e.g. hour 9 and minute 7 become "09:07".
                        if (hourOfDay < 10) {
                            hour = "0" + hourOfDay;
                        } else {
                            hour = "" + hourOfDay;
                        }
                        if (minute < 10) {
                            min = "0" + minute;
                        } else {
                            min = "" + minute;
                        }

                        // If the time dialog is cancelled the label and map keep their previous
                        // contents, although the date fields have already changed.
                        tvCalendarDateTime.setText(selectedYear + "-" + selectedMonth + "-" + selectedDay + " " + hour + ":" + min);
                        JSONObject FormFieldJsonObject = null;
                        try {
                            FormFieldJsonObject = new JSONObject();
                            FormFieldJsonObject.put("FormField_ID", value.getField_ID());
                            FormFieldJsonObject.put("FormField_Label", value.getFormField_Label());
                            FormFieldJsonObject.put("Field_Type", value.getField_Type());
                            FormFieldJsonObject.put("Field_Values", null);
                            FormFieldJsonObject.put("Value", selectedYear + "-" + selectedMonth + "-" + selectedDay + " " + hour + ":" + min);
                            FormFieldJsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                            fieldValuesInnerArray_Group.put(value.getField_ID(), FormFieldJsonObject);
                            value.setEnteredValue(selectedYear + "-" + selectedMonth + "-" + selectedDay + " " + hour + ":" + min);
                        } catch (JSONException e) {
                        }
                    }
                }, mHour, mMinute, false);

                // The date picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                selectedYear = "" + year;
                                // Month is 0-based from the picker, so 1 is added before padding,
                                // e.g. 0 becomes "01".
                                if (monthOfYear + 1 > 9)
                                    selectedMonth = "" + (monthOfYear + 1);
                                else
                                    selectedMonth = "0" + (monthOfYear + 1);

                                if (dayOfMonth > 9)
                                    selectedDay = dayOfMonth + "";
                                else
                                    selectedDay = "0" + dayOfMonth;
                                // Opening the time dialog only after the date fields are written
                                // guarantees the time callback never reads them unset for this
                                // pick.
                                timePickerDialog.show();
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        return tvCalendarDateTime;
    }
}
