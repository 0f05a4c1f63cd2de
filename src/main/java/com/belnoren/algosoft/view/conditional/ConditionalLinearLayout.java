/*
 * Builds the header shown above a conditional field: a bold label, prefixed with '*' when
 * Is_Mandatory is "Y", and an optional smaller subtitle. When Field_Values is non-empty, the label
 * is rewritten with a range suffix read from it, replacing the text set first. The header is given
 * full-width params before it is returned.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

public class ConditionalLinearLayout {
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    public View createLinearLayout(Context context, MasterForm masterForm, MasterFormField
            masterFormField, Values values) {

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setPadding(20, 30, 20, 10);
        headerLayout.setLayoutParams(lp);

        TextView labelTextView = new TextView(context);
        labelTextView.setTextSize(16);
        labelTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        // This first label text is kept only when Field_Values turns out to be empty.
        if (values.getIs_Mandatory().equalsIgnoreCase("Y")) {
            labelTextView.setText("*" + values.getFormField_Label());
        } else {
            labelTextView.setText(values.getFormField_Label());
        }
        labelTextView.setTypeface(labelTextView.getTypeface(), Typeface.BOLD);
        headerLayout.addView(labelTextView);

        // Because of trim(), a subtitle made only of spaces is not shown.
        if (!values.getSub_Title().trim().isEmpty()) {
            TextView textView = new TextView(context);
            textView.setTextSize(13);
            textView.setTextColor(context.getResources().getColor(R
                    .color.colorBlack));
            textView.setText(values.getSub_Title());
            headerLayout.addView(textView);
        }

        // Field_Values is read as "min,max": "1,10" shows "Label(1-10)". A non-empty value needs
        // at least one comma, otherwise reading range[1] throws.
        String[] range = values.getField_Values().split(",");

        // Splitting an empty Field_Values yields one empty element and does not throw, because
        // range is indexed only inside this branch.
        if (!values.getField_Values().isEmpty()) {
            if (values.getIs_Mandatory().equalsIgnoreCase("Y")) {
                labelTextView.setText("*" + values.getFormField_Label() + "(" + range[0] + "-" + range[1] + ")");
            } else {
                labelTextView.setText(values.getFormField_Label() + "(" + range[0] + "-" + range[1] + ")");
            }
        } else {
            // With no range, this repeats the label set earlier and leaves it unchanged.
            if (values.getIs_Mandatory().equalsIgnoreCase("Y")) {
                labelTextView.setText("*" + values.getFormField_Label());
            } else {
                labelTextView.setText(values.getFormField_Label());
            }
        }

        return headerLayout;
    }
}
