/*
 * Builds a tappable text view for one conditional date-and-time sub-field and records its answer
 * in two places: the caller's map of field JSON objects, keyed by field ID, and the matching
 * Values entry's entered value. On creation, a value already entered for the matching entry is
 * shown and put into the map right away. A tap opens a date picker, and a chosen date opens a time
 * picker. The time callback builds a "year-month-day hour:minute" string from the date parts,
 * which the date callback saved in instance fields. That string is shown, stored in the map and
 * written back to the entry.
 */
package com.belnoren.algosoft.view.conditional;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionalTextViewCalendarWithTime {
    /**
     * Zero-padded date parts set by the date callback and read later by the time callback. This is
     * how the date reaches the time callback, because the two dialogs have no other shared state.
     */
    private String selectedYear, selectedDay, selectedMonth;
    /**
     * Index of the entry that matches the given value, set during creation. The click callbacks
     * read the field when they run rather than capturing a copy, so they use whatever index it
     * holds at that moment. If no entry matches, it keeps its earlier value, which starts at 0.
     */
    private int innerPosition;

    public View createTextView(final Context context, final MasterForm masterForm, final MasterFormField masterFormField, final Values value, final int position, final FormSubmitData formSubmitData, final Map<String, JSONObject> FieldValuesInnerObject) {
        final TextView tvCalendarDateTime = new TextView(context);
        tvCalendarDateTime.setGravity(Gravity.CENTER);
        tvCalendarDateTime.setTextColor(context.getResources().getColor(R.color.colorWhite));
        tvCalendarDateTime.setText("Capture Date & Time");
        tvCalendarDateTime.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        // The sub-field list for this option, found through the position index. An out-of-range
        // position fails here before any view setup is returned.
        ArrayList<Values> valuesArrayList = masterFormField.getAdditionalValues1().get(position).getValuesArrayList();
        for (int i = 0; i < valuesArrayList.size(); i++) {
            // Matches by Values.equals. Every matching entry runs the block below, so with
            // duplicates the last match decides innerPosition.
            if (valuesArrayList.get(i).equals(value)) {
                innerPosition = i;
                // A null or empty entered value leaves the placeholder text and adds nothing to
                // the map, so the field stays unanswered until a date and time are picked.
                if ((masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue() != null)) {
                    if (!masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue().isEmpty()) {
                        tvCalendarDateTime.setText(masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", value.getField_ID());
                            jsonObject.put("FormField_Label", value.getFormField_Label());
                            jsonObject.put("Field_Type", value.getField_Type());
                            // With org.json, putting null removes the key, so the stored object
                            // has no Field_Values entry at all.
                            jsonObject.put("Field_Values", null);
                            jsonObject.put("Value", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());
                            jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                            FieldValuesInnerObject.put(value.getField_ID(), jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The time dialog is built on each tap but shown only from the date callback. Cancelling
        // the date picker therefore leaves the text, map and entry unchanged.
        tvCalendarDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar dateTime = Calendar.getInstance();
                int hour = dateTime.get(Calendar.HOUR_OF_DAY);
                int minute = dateTime.get(Calendar.MINUTE);

                final TimePickerDialog timePickerDialog =
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                // hourOfDay runs from 0 to 23 even though the dialog shows a
                                // 12-hour clock, so the stored time is always 24-hour and two
                                // digits, for example 9 and 7 become "09:07".
                                String tempHour = (hourOfDay < 10) ? "0" + hourOfDay : "" + hourOfDay;
                                String tempMinute = (minuteOfHour < 10) ? "0" + minuteOfHour : "" + minuteOfHour;
                                // Relies on onDateSet having already filled the three date fields.
                                // Because only onDateSet opens this dialog, that order holds.
                                tvCalendarDateTime.setText(selectedYear + "-" + selectedMonth + "-" + selectedDay
                                        + " " + tempHour + ":" + tempMinute);
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("FormField_ID", value.getField_ID());
                                    jsonObject.put("FormField_Label", value.getFormField_Label());
                                    jsonObject.put("Field_Type", value.getField_Type());
                                    jsonObject.put("Field_Values", null);
                                    jsonObject.put("Value", tvCalendarDateTime.getText().toString());
                                    jsonObject.put("Is_Mandatory", value.getIs_Mandatory());
                                    // Reuses the field ID as the key, so a new pick replaces the
                                    // earlier entry for this field rather than adding a second
                                    // one.
                                    FieldValuesInnerObject.put(value.getField_ID(), jsonObject);

                                    // Writing back to the entry lets a later rebuild of this view
                                    // show the same value through the pre-fill branch above.
                                    masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).setEnteredValue(tvCalendarDateTime.getText().toString());
                                    Log.e("InnerRadioEntered", masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get(innerPosition).getEnteredValue());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, hour, minute, false);
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                selectedYear = year + "";
                                // DatePicker months are zero-based, so the month gets +1 and then
                                // a zero pad. For example, monthOfYear 2 becomes "03" and
                                // dayOfMonth 5 becomes "05", while 11 becomes "12" with no pad.
                                if ((monthOfYear + 1) > 9) {
                                    selectedMonth = "" + (monthOfYear + 1);
                                } else {
                                    selectedMonth = "0" + (monthOfYear + 1);
                                }
                                if (dayOfMonth > 9) {
                                    selectedDay = "" + dayOfMonth;
                                } else {
                                    selectedDay = "0" + dayOfMonth;
                                }
                                // Chains the dialogs: the time picker opens only after a date is
                                // accepted.
                                timePickerDialog.show();
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });
        return tvCalendarDateTime;
    }
}
