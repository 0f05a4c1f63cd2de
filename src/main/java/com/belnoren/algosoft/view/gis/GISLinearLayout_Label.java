/*
 * Builds the caption block shown above a form field: a bold label, starred when the field is
 * mandatory, with an optional smaller sub title line underneath. It accepts either field model. A
 * Values is read directly, while a Values_GIS is first copied into a Values holding its label,
 * mandatory flag and sub title.
 */
package com.belnoren.algosoft.view.gis;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.response.Values_GIS;
import com.belnoren.destinationtech.R;

public class GISLinearLayout_Label {
    /**
     * field must be a Values or a Values_GIS, or the cast fails. A Values_GIS is copied into a fresh
     * Values and gets more top padding.
     */
    public View createLinearLayout(Context context, Object field, int position) {
        Values current;
        LinearLayout labelLayout = new LinearLayout(context);
        labelLayout.setOrientation(LinearLayout.VERTICAL);

        if (field instanceof Values) {
            current = ((Values) field);
            // Padding is in pixels.
            labelLayout.setPadding(20, 10, 20, 10);
        } else {
            current = new Values();
            current.setFormField_Label(((Values_GIS) field).getFormField_Label());
            current.setIs_Mandatory(((Values_GIS) field).getIs_Mandatory());
            current.setSub_Title(((Values_GIS) field).getSub_Title() + "");
            labelLayout.setPadding(20, 30, 20, 10);
        }

        final TextView tvQlabel = new TextView(context);
        tvQlabel.setTextSize(13F);
        tvQlabel.setTypeface(tvQlabel.getTypeface(), Typeface.BOLD);
        tvQlabel.setTextColor(context.getResources().getColor(R.color.colorBlack));

        // Mandatory is matched as "Y" in any case, and getIs_Mandatory must be non-null.
        if (current.getIs_Mandatory().equalsIgnoreCase("Y"))
            tvQlabel.setText("*" + current.getFormField_Label());
        else
            tvQlabel.setText(current.getFormField_Label() + "");
        labelLayout.addView(tvQlabel);

        // The sub title line is added only when it is non-blank after trimming, so fields without
        // one show the label alone.
        if (!(current.getSub_Title() + "").trim().isEmpty()) {
            TextView tvQlabelSubTitle = new TextView(context);
            tvQlabelSubTitle.setTextSize(12F);
            tvQlabelSubTitle.setTextColor(context.getResources().getColor(R.color.colorBlack));
            tvQlabelSubTitle.setText("" + current.getSub_Title());
            labelLayout.addView(tvQlabelSubTitle);
        }

        return labelLayout;
    }
}
