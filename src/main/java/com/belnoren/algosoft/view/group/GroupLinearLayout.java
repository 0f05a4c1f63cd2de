/*
 * Builds the header for one form field and returns the vertical layout for the caller to place.
 * The header is a bold label, with a leading asterisk when the field is mandatory, followed by an
 * optional smaller subtitle line. When the field carries comma-separated values, their first two
 * parts are shown as a range after the label.
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

public class GroupLinearLayout {
    public GroupLinearLayout(){}

    public View createLinearLayout(Context context, Values values){

        //Field Components Layout
        LinearLayout fieldComponentsLayout = new LinearLayout(context);
        fieldComponentsLayout.setOrientation(LinearLayout.VERTICAL);
        fieldComponentsLayout.setPadding(0,30,0,10);

        final TextView tv = new TextView(context);
        tv.setTextSize(16);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setTextColor(context.getResources().getColor(R.color.colorBlack));
        // Is_Mandatory is compared ignoring case, so "y" also counts. The range check below
        // replaces this first text.
        if(values.getIs_Mandatory().equalsIgnoreCase("Y")){
            tv.setText("*"+values.getFormField_Label());
        } else {
            tv.setText(values.getFormField_Label());
        }
        fieldComponentsLayout.addView(tv);


        // Because the subtitle is trimmed, one made only of spaces adds no line.
        if (!values.getSub_Title().trim().isEmpty()){
            TextView tvSubTitle = new TextView(context);
            tvSubTitle.setTextSize(13);
            tvSubTitle.setTextColor(context.getResources().getColor(R.color.colorBlack));
            tvSubTitle.setText(values.getSub_Title());
            fieldComponentsLayout.addView(tvSubTitle);
        }


        // The label is set for the last time here. Field_Values needs at least two comma-separated
        // parts: "5,100" on a mandatory "Age" field gives "*Age(5-100)". With fewer parts the
        // index lookup throws.
        if(!values.getField_Values().isEmpty()){
            String [] validations = values.getField_Values().split(",");
            if(values.getIs_Mandatory().equalsIgnoreCase("Y")){
                tv.setText("*"+values.getFormField_Label()+"("+validations[0]+"-"+validations[1]+")");
            }else {
                tv.setText(values.getFormField_Label()+"("+validations[0]+"-"+validations[1]+")");
            }
        }else {
            if(values.getIs_Mandatory().equalsIgnoreCase("Y")){
                tv.setText("*"+values.getFormField_Label());
            } else {
                tv.setText(values.getFormField_Label());
            }
        }

        return fieldComponentsLayout;
    }
}
