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

/**
 * Same header as ConditionalLinearLayout, but without the range suffix and without layout params
 * on the outer layout.
 */
public class ConditionalLinearLayout2 {
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    public View createLinearLayout(Context context, MasterForm masterForm, MasterFormField
            masterFormField, Values values) {

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(20, 30, 20, 10);

        TextView textViewBTP = new TextView(context);
        textViewBTP.setTextSize(16);
        textViewBTP.setTextColor(context.getResources().getColor(R.color.colorBlack));
        // Is_Mandatory "Y", ignoring case, prefixes the label with "*".
        if (values.getIs_Mandatory().equalsIgnoreCase("Y")) {
            textViewBTP.setText("*" + values.getFormField_Label());
        } else {
            textViewBTP.setText(values.getFormField_Label());
        }
        textViewBTP.setTypeface(textViewBTP.getTypeface(), Typeface.BOLD);
        linearLayout2.addView(textViewBTP);

        // The subtitle is added only when non-blank, at full width.
        if (!values.getSub_Title().trim().isEmpty()) {
            TextView textView = new TextView(context);
            textView.setTextSize(13);
            textView.setTextColor(context.getResources().getColor(R
                    .color.colorBlack));
            textView.setText(values.getSub_Title());
            linearLayout2.addView(textView, lp);
        }

        return linearLayout2;
    }
}
