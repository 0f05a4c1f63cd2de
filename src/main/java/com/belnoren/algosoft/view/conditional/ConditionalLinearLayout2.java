/*
 * Builds a field header with no range suffix. It holds a bold 16sp label, prefixed with '*' when
 * Is_Mandatory is "Y", and a 13sp subtitle added only when Sub_Title is not blank after trimming.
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

public class ConditionalLinearLayout2 {
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    public View createLinearLayout(Context context, MasterForm masterForm, MasterFormField
            masterFormField, Values values) {

        // The container gets no layout params here, so the parent decides them when it adds the
        // header.
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setPadding(20, 30, 20, 10);

        TextView labelTextView = new TextView(context);
        labelTextView.setTextSize(16);
        labelTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        if (values.getIs_Mandatory().equalsIgnoreCase("Y")) {
            labelTextView.setText("*" + values.getFormField_Label());
        } else {
            labelTextView.setText(values.getFormField_Label());
        }
        labelTextView.setTypeface(labelTextView.getTypeface(), Typeface.BOLD);
        headerLayout.addView(labelTextView);

        // Because of trim(), a subtitle made only of spaces is skipped.
        if (!values.getSub_Title().trim().isEmpty()) {
            TextView textView = new TextView(context);
            textView.setTextSize(13);
            textView.setTextColor(context.getResources().getColor(R
                    .color.colorBlack));
            textView.setText(values.getSub_Title());
            // The subtitle is added at full width with lp, while the label keeps the default
            // params.
            headerLayout.addView(textView, lp);
        }

        return headerLayout;
    }
}
