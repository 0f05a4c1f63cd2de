/*
 * Creates a tappable date field for one conditional sub-field that shows a placeholder until a
 * date is chosen. It restores any value already entered on the matching Values object for
 * submitPosition and mirrors it into the shared FieldValuesInnerObject map keyed by field ID.
 * Tapping opens a date picker. The chosen date is formatted, shown, written to the map and stored
 * back on the Values object, so a rebuilt view shows it again.
 */
package com.belnoren.algosoft.view.conditional;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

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

public class ConditionalTextViewCalendar {

    /**
     * Index of value within the values list. It is set during createTextView and read when a date
     * is later picked, so it reflects the latest call on this instance.
     */
    private int innerPosition;
    public View createTextView(Context context, MasterForm masterFormObj, MasterFormField masterFormField, Values value, int submitPosition, FormSubmitData formSubmitData, Map<String, JSONObject> FieldValuesInnerObject) {

        TextView tvCalendarDate = new TextView(context);
        tvCalendarDate.setGravity(Gravity.CENTER);
        tvCalendarDate.setTextColor(context.getResources().getColor(R.color.colorWhite));
        // Placeholder text, replaced below when a stored value exists.
        tvCalendarDate.setText("Capture Date");
        tvCalendarDate.setBackground(context.getResources().getDrawable(R.drawable.blue_background));

        ArrayList<Values> valuesArrayList = null;
        valuesArrayList = (masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList();
        for (int i = 0; i < valuesArrayList.size(); i++) {
            if (valuesArrayList.get(i).equals(value)) {
                innerPosition = i;
                // Null and empty stored values keep the placeholder. Otherwise the stored text is
                // shown and entered into the map, so it is present without a new pick.
                if ((masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue() != null) {
                    if (!(masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue().isEmpty()) {
                        tvCalendarDate.setText((masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue());
                        try {
                            JSONObject jsonInnerObject = new JSONObject();
                            jsonInnerObject.put("FormField_ID", value.getField_ID());
                            jsonInnerObject.put("FormField_Label", value.getFormField_Label());
                            jsonInnerObject.put("Field_Type", value.getField_Type());
                            // A null put removes the key from Android's JSONObject, so
                            // Field_Values never appears.
                            jsonInnerObject.put("Field_Values", null);
                            jsonInnerObject.put("Value", (masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue());
                            jsonInnerObject.put("Is_Mandatory", value.getIs_Mandatory());

                            FieldValuesInnerObject.put(value.getField_ID(), jsonInnerObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        tvCalendarDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at the current day, not at the date already shown.
                final Calendar calendar = Calendar.getInstance();
                final int mYear = calendar.get(Calendar.YEAR);
                final int mMonth = calendar.get(Calendar.MONTH);
                final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        try {
                            // Format as yyyy-MM-dd; the picker's month is zero-based
                            String strYear = "" + year, strMonth = "", strDay = "";
                            month = month + 1;
                            // Pads to two digits: picker month 8 becomes 9 and then "09", while 9
                            // becomes 10 and stays "10". Days below 10 get the same leading zero.
                            if (month > 9) {
                                strMonth = "" + month;
                            } else {
                                strMonth = "0" + month;
                            } if (day > 9) {
                                strDay = "" + day;
                            } else {
                                strDay = "0" + day;
                            }
                            tvCalendarDate.setText(strYear + "-" + strMonth + "-" + strDay);

                            try {

                                JSONObject jsonInnerObject = new JSONObject();
                                jsonInnerObject.put("FormField_ID", value.getField_ID());
                                jsonInnerObject.put("FormField_Label", value.getFormField_Label());
                                jsonInnerObject.put("Field_Type", value.getField_Type());
                                jsonInnerObject.put("Field_Values", null);
                                // Read back from the TextView, so the map and the stored value
                                // hold exactly the formatted text shown.
                                jsonInnerObject.put("Value", tvCalendarDate.getText().toString());
                                jsonInnerObject.put("Is_Mandatory", value.getIs_Mandatory());

                                // Replaces any earlier entry for this field; the same text is then
                                // saved on the Values object at innerPosition.
                                FieldValuesInnerObject.put(value.getField_ID(), jsonInnerObject);

                                (masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).setEnteredValue(tvCalendarDate.getText().toString());
                                Log.e("InnerRadioEntered", (masterFormField.getAdditionalValues1().get(submitPosition)).getValuesArrayList().get(innerPosition).getEnteredValue());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            // Any other failure while handling the pick is printed and otherwise
                            // ignored.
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
