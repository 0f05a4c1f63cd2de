/*
 * Builds a tappable date field for a form: a centred white label that reads "Capture Date" until a
 * date exists. A value already stored on the field is shown and written into the shared submit
 * maps right away. Tapping opens a date picker that starts at today, and the chosen date,
 * formatted as year-month-day with a two-digit month and day, replaces the label, the submit entry
 * and the field's entered value. Both paths build the same JSON shape keyed by FormField_ID, so
 * the latest value overwrites the earlier one.
 */
package com.belnoren.algosoft.view.simple;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleTextViewCalendar {

    public SimpleTextViewCalendar() {

    }

    /**
     * Returns the label; its click listener keeps the context, masterFormField and formSubmitData
     * passed here, so later picks write into those same objects.
     */
    public View createTextView(final Context context, MasterForm formResponse, final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        final TextView tvCalendarDate = new TextView(context);
        tvCalendarDate.setGravity(Gravity.CENTER);
        tvCalendarDate.setTextColor(context.getResources().getColor(R.color.colorWhite));
        tvCalendarDate.setText("Capture Date");
        tvCalendarDate.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        // With no stored value the placeholder text stays and nothing is recorded until a date is
        // picked.
        if (masterFormField.getEnteredValue() != null) {

            tvCalendarDate.setText(masterFormField.getEnteredValue());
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
                // The value is read back from the label, which at this point holds the entered
                // value set just above.
                jsonObject.put("Value", tvCalendarDate.getText().toString());
                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                jsonObject.put("Status", masterFormField.getStatus());

                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                masterFormField.setEnteredValue(tvCalendarDate.getText().toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tvCalendarDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current day each time, not on a previously chosen date.
                Calendar mcurrentDate = Calendar.getInstance();
                final int mYear = mcurrentDate.get(Calendar.YEAR);
                final int mMonth = mcurrentDate.get(Calendar.MONTH);
                final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                        try {
                            StringBuilder appendYear = new StringBuilder().append(selectedYear);
                            StringBuilder appendMonth = null;
                            StringBuilder appendDate = null;
                            ++selectedMonth; // Month 0-11, so 1 to make 1-12
                            // Pad to two digits: picker month 8 becomes 9 after the increment and
                            // is written "09", while 9 becomes 10 and stays "10"; days below 10
                            // get the same leading zero.
                            if (selectedMonth > 9) {
                                appendMonth = new StringBuilder().append(selectedMonth);
                            } else {
                                appendMonth = new StringBuilder().append("0").append(selectedMonth);
                            }
                            if (selectedDay > 9) {
                                appendDate = new StringBuilder().append(selectedDay);
                            } else {
                                appendDate = new StringBuilder().append("0").append(selectedDay);
                            }
                            // The label and the submitted value are built from the same three
                            // pieces, so what is shown matches what is sent.
                            tvCalendarDate.setText(appendYear.toString() + "-" + appendMonth.toString() + "-" + appendDate.toString());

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
                                jsonObject.put("Value", appendYear.toString() + "-" + appendMonth.toString() + "-" + appendDate.toString());
                                jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
                                jsonObject.put("Status", masterFormField.getStatus());

                                // Replaces this field's earlier entry in the shared map, which is
                                // also stored under the form ID.
                                formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
                                formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                                masterFormField.setEnteredValue(appendYear.toString() + "-" + appendMonth.toString() + "-" + appendDate.toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            // The outer catch logs anything else thrown while formatting the date
                            // or updating the label.
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });
        return tvCalendarDate;
    }

}
