/*
 * Reads the stored circle list as JSON and returns a horizontal row holding one label with the
 * first circle's name. The label is bold white text on a blue background, with a down arrow at its
 * end. The circle records and their names are kept in instance fields, rebuilt from the stored
 * JSON on every call.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Circle;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConditionalCircle {
    private ArrayList<String> circleNameList;
    private ArrayList<Circle> circleList;

    public View createCircleLayout(Context context, MasterForm masterForm, MasterFormField masterFormField,
                                   Values values, int position, FormSubmitData formSubmitData) {

        circleNameList = new ArrayList<>();
        circleList = new ArrayList<>();

        Type type = new TypeToken<ArrayList<Circle>>(){}.getType();
        // addAll needs a non-null list, so the stored value must parse to a JSON array.
        ArrayList<Circle> masterDataList = new Gson().fromJson(PreferenceUtil.getMasterCircle(context).toString(),type);
        circleList.addAll(masterDataList);

        // Names are collected in stored order, in step with circleList.
        for (Circle circle: circleList){
            circleNameList.add(circle.getCircle_Name());
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout textViewLayout = new LinearLayout(context);
        textViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is in pixels: 30 above the label and 10 below.
        textViewLayout.setPadding(0,30,0,10);

        TextView circleTextView = new TextView(context);
        circleTextView.setTextSize(16);
        circleTextView.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        circleTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,context.getResources().getDrawable(R.mipmap.ic_arrow_down),null);
        circleTextView.setTypeface(circleTextView.getTypeface(), Typeface.BOLD);
        circleTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        // Only the first circle is shown. An empty stored list makes get(0) throw
        // IndexOutOfBoundsException.
        circleTextView.setText(circleList.get(0).getCircle_Name());

        textViewLayout.addView(circleTextView,layoutParams);

        return textViewLayout;
    }
}
