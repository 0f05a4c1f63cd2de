/*
 * Builds a tappable date-and-time field that reads "Capture Date & Time" until a value exists. A
 * stored value is shown and recorded in the shared submit maps at once. Tapping opens a date
 * picker at today; setting a date saves padded year, month and day strings in this object's fields
 * and then opens a time picker. The time callback joins those fields with a padded hour and minute
 * into "year-month-day HH:mm" and writes that to the label, the submit entry and the field's
 * entered value. Because the time picker is only shown from the date callback, the date fields are
 * set before the time callback reads them.
 */
package com.belnoren.algosoft.view.simple;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleTextViewCalendarWithTime {

    /**
     * Date parts passed from the date callback to the time callback; month and day are two-digit
     * strings. Every view created by one instance shares these fields, so a time callback uses the
     * latest date chosen through that instance.
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;

    public SimpleTextViewCalendarWithTime() {

    }

    public View createTextView(final Context context, MasterForm formResponse, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        final TextView tvCalendarDateTime = new TextView(context);
        tvCalendarDateTime.setGravity(Gravity.CENTER);
        tvCalendarDateTime.setTextColor(context.getResources().getColor(R.color.colorWhite));
        tvCalendarDateTime.setText("Capture Date & Time");
        tvCalendarDateTime.setBackground(context.getResources().getDrawable(R.drawable.blue_background));

        // With no stored value the placeholder text stays and nothing is recorded until a date and
        // time are picked.
        if (masterFormField.getEnteredValue() != null) {

            tvCalendarDateTime.setText(masterFormField.getEnteredValue());
            try {

                JSONObject jsonObject;
                JSONArray jsonArray = new JSONArray();
                JSONArray jsonArrayOptions = new JSONArray();

                jsonArray.put(jsonArrayOptions);
                jsonObject = new JSONObject();
                jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                jsonObject.put("Field_Type", masterFormField.getField_Type());
                jsonObject.put("Field_Values", jsonArray);
                jsonObject.put("Value", tvCalendarDateTime.getText().toString());
                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObject.put("Status", masterFormField.getStatus());

                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                masterFormField.setEnteredValue(tvCalendarDateTime.getText().toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        tvCalendarDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The time picker starts at the hour and minute of the tap.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY); //hour
                final int minute = mcurrentTime.get(Calendar.MINUTE); //minute
                // Created before the date picker so the date callback can refer to it and show it
                // once a date is set. The last argument turns off the 24-hour view, but onTimeSet
                // still receives an hour from 0 to 23, so the stored time is in 24-hour form.
                final TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String appendHour, appendMinute;
                        // Pad to two digits: hour 7 and minute 5 give "07:05", while 13 stays
                        // "13".
                        if (selectedHour < 10) {
                            appendHour = "0" + selectedHour;
                        } else {
                            appendHour = "" + selectedHour;
                        }

                        if (selectedMinute < 10) {
                            appendMinute = "0" + selectedMinute;
                        } else {
                            appendMinute = "" + selectedMinute;
                        }
                        // Reads the date parts saved by the date callback, which always runs
                        // before this picker is shown.
                        tvCalendarDateTime.setText(selectedYear + "-" + selectedMonth + "-" + selectedDay + " " + appendHour + ":" + appendMinute);

                        try {

                            JSONObject jsonObject;
                            JSONArray jsonArray = new JSONArray();
                            JSONArray jsonArrayOptions = new JSONArray();

                            jsonArray.put(jsonArrayOptions);
                            jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
                            jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
                            jsonObject.put("Field_Type", masterFormField.getField_Type());
                            jsonObject.put("Field_Values", jsonArray);
                            jsonObject.put("Value", selectedYear + "-" + selectedMonth + "-" + selectedDay + " " + appendHour + ":" + appendMinute);
                            jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                            jsonObject.put("Status", masterFormField.getStatus());

                            // Keyed by FormField_ID, so a new date and time replaces this field's
                            // earlier entry, which is also visible under the form ID.
                            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                            masterFormField.setEnteredValue(selectedYear + "-" + selectedMonth + "-" + selectedDay + " " + appendHour + ":" + appendMinute);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, hour, minute, false);
                Calendar mcurrentDate = Calendar.getInstance();
                final int mYear = mcurrentDate.get(Calendar.YEAR);
                final int mMonth = mcurrentDate.get(Calendar.MONTH);
                final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                // The date picker also starts at today, not at a previously chosen date.
                DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // The outer-instance prefix is needed because the callback's parameters
                        // share names with the fields and would otherwise shadow them.
                        SimpleTextViewCalendarWithTime.this.selectedYear = selectedYear + "";
                        ++selectedMonth; // Month 0-11, so 1 to make 1-12
                        // Picker month 8 becomes 9 after the increment and is saved as "09"; month
                        // 9 becomes "10". Days below 10 get the same leading zero.
                        if (selectedMonth > 9) {
                            SimpleTextViewCalendarWithTime.this.selectedMonth = new StringBuilder().append(selectedMonth).toString();
                        } else {
                            SimpleTextViewCalendarWithTime.this.selectedMonth = new StringBuilder().append("0").append(selectedMonth).toString();
                        }
                        if (selectedDay > 9) {
                            SimpleTextViewCalendarWithTime.this.selectedDay = new StringBuilder().append(selectedDay).toString();
                        } else {
                            SimpleTextViewCalendarWithTime.this.selectedDay = new StringBuilder().append("0").append(selectedDay).toString();
                        }
                        // the time is picked once the date is set
                        timePickerDialog.show();
                    }
                }, mYear, mMonth, mDay);
                // Only the date picker is shown on tap; the time picker follows from its callback.
                mDatePicker.show();
            }
        });

        return tvCalendarDateTime;
    }
}
