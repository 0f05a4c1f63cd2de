/*
 * Builds a centered, white-on-blue label for a conditional field. It first shows Field_Values,
 * then searches the additional-values list at position for entries equal to values. If a matching
 * entry has a non-null, non-empty entered value, that value is shown instead.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;

public class ConditionalLabelField {
    /**
     * Index of the matched entry. It is used only while searching within createTextView.
     */
    private int innerPosition;

    public View createTextView(Context context, MasterForm masterForm, MasterFormField
            masterFormField, Values values, int position, FormSubmitData formSubmitData) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setText(values.getField_Values());
        textView.setBackground(context.getResources()
                .getDrawable(R.drawable.blue_background));


        ArrayList<Values> valuesList = masterFormField.getAdditionalValues1().get(position)
                .getValuesArrayList();
        // Every equal entry is checked in order, so if there are duplicates, the last one with a
        // non-empty value sets the text.
        for (int i = 0; i < valuesList.size(); i++) {
            if (valuesList.get(i).equals(values)) {
                innerPosition = i;
                if (masterFormField.getAdditionalValues1().get(position).getValuesArrayList().get
                        (innerPosition)
                        .getEnteredValue() != null) {
                    if (!masterFormField.getAdditionalValues1().get(position).getValuesArrayList()
                            .get(innerPosition).getEnteredValue().isEmpty()) {
                        textView.setText(masterFormField.getAdditionalValues1().get(position)
                                .getValuesArrayList().get
                                        (innerPosition).getEnteredValue());
                    }
                }
            }
        }


        return textView;
    }
}
