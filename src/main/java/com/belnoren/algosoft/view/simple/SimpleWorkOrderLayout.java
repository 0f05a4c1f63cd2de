/*
 * Builds the header part of a form field: a vertical layout with a bold title and an optional
 * smaller subtitle, returned for the caller to place.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;

public class SimpleWorkOrderLayout {

	private Context mContext;
	private ProgressBarDialog progressBarDialog;

	/**
	 * Only the title and subtitle views are added to the layout, with 20 pixels of padding on top.
	 */
	public View createLinearLayout(Context context, MasterForm masterForm, MasterFormField masterFormField){
	    mContext = context;

        LinearLayout llLayout = new LinearLayout(context);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        llLayout.setPadding(0, 20, 0, 0);


        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(16);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        tvTitle.setTextColor(context.getResources().getColor(R.color.colorBlack));

        // The label gets a "*" prefix when the mandatory flag equals "Y" in any letter case; any
        // other value leaves it plain.
        if(masterFormField.getIs_Mandatory().equalsIgnoreCase("Y")){
            tvTitle.setText("*" + masterFormField.getFormField_Label());
        }else {
            tvTitle.setText(masterFormField.getFormField_Label());
        }
        llLayout.addView(tvTitle);


        // The subtitle view is added only when the subtitle still has text after trimming spaces,
        // so a blank subtitle adds no empty row.
        if(!masterFormField.getSub_Title().trim().isEmpty()){
            TextView tvSubTitle = new TextView(context);
            tvSubTitle.setTextSize(13);
            tvSubTitle.setTextColor(context.getResources().getColor(R.color.colorBlack));

            tvSubTitle.setText(masterFormField.getSub_Title());
            llLayout.addView(tvSubTitle);
        }

        return llLayout;
    }


}
