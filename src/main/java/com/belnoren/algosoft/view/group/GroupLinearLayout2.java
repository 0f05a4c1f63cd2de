/*
 * Builds a field header much like the other group header builder, but padded 20 pixels on both
 * sides. The value range is added only for fields whose Field_Type is TEXT_FIELD in any case, with
 * a space before it. Labels without a range get a trailing space instead.
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

public class GroupLinearLayout2 {
    public GroupLinearLayout2(){}

    public View createLinearLayout(Context context, Values values, int size_screen){

        //Field Components Layout
        LinearLayout fieldComponentsLayout = new LinearLayout(context);
        fieldComponentsLayout.setOrientation(LinearLayout.VERTICAL);
        fieldComponentsLayout.setPadding(20,30,20,10);

        final TextView tv = new TextView(context);
        tv.setTextSize(16);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setTextColor(context.getResources().getColor(R.color.colorBlack));
        // This text is provisional, because both branches below overwrite it.
        if(values.getIs_Mandatory().equalsIgnoreCase("Y")){
            tv.setText("*"+values.getFormField_Label());
        } else {
            tv.setText(""+values.getFormField_Label());

        }
        fieldComponentsLayout.addView(tv);


        if (!values.getSub_Title().trim().isEmpty()){
            TextView tvSubTitle = new TextView(context);
            tvSubTitle.setTextSize(13);
            tvSubTitle.setTextColor(context.getResources().getColor(R.color.colorBlack));
            tvSubTitle.setText(values.getSub_Title());
            fieldComponentsLayout.addView(tvSubTitle);
        }


        // Both conditions must hold for the range: a TEXT_FIELD with Field_Values "2,40" and label
        // "Name" shows "Name (2-40)". Any other type ignores Field_Values. The values need at
        // least two comma-separated parts, or the index lookup throws.
        if(!values.getField_Values().isEmpty() && values.getField_Type().equalsIgnoreCase("TEXT_FIELD")){
            String [] validations = values.getField_Values().split(",");
            if(values.getIs_Mandatory().equalsIgnoreCase("Y")){
                tv.setText("*"+values.getFormField_Label()+" ("+validations[0]+"-"+validations[1]+")");
            }else {
                tv.setText(values.getFormField_Label()+" ("+validations[0]+"-"+validations[1]+")");
            }
        }else {
            if(values.getIs_Mandatory().equalsIgnoreCase("Y")){
                // Every label shown without a range gets this trailing space.
                tv.setText("*"+values.getFormField_Label()+" ");
            } else {
                tv.setText(values.getFormField_Label()+" ");
            }
        }

        return fieldComponentsLayout;
    }
}
