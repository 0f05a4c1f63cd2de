/*
 * Builds the heading for one form field: a bold label in a horizontal row, an optional status
 * badge beside it and an optional subtitle underneath, stacked in a vertical layout that is
 * returned. The label gets "*" for a mandatory field and a "(from-to)" range when the field has
 * values. The badge appears only for a field whose ID is not "0" and whose status is approved or
 * rejected. The label is added to the row before its final text is set; later setText calls still
 * show because the view is the same one.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

public class SimpleLinearLayout {

    public View createLinearLayout(Context context, MasterForm masterForm, MasterFormField masterFormField) {

        LinearLayout mainLayout = new LinearLayout(context);

        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(0, 30, 0, 10);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(0, 0, 0, 10);

        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));

        if (masterFormField.getIs_Mandatory().equalsIgnoreCase("Y")) {
            textView.setText("*" + masterFormField.getFormField_Label());
        }
        else {
            textView.setText(masterFormField.getFormField_Label());
        }

        linearLayout.addView(textView);
        mainLayout.addView(linearLayout);

        // The subtitle sits below the row because the row was added first. A blank or
        // whitespace-only subtitle is skipped.
        if (!masterFormField.getSub_Title().trim().isEmpty()) {

            TextView label = new TextView(context);
            label.setTextSize(13);
            label.setTextColor(context.getResources().getColor(R.color.colorBlack));
            label.setText(masterFormField.getSub_Title());

            mainLayout.addView(label);
        }

        // Field values hold a comma-separated range. For example, "10,50" on a mandatory field
        // labelled "Weight" gives "*Weight(10-50)". Only the first two parts are used, and a value
        // with no comma leaves split with one element, so split[1] throws.
        if (!masterFormField.getField_Values().getStringValue().isEmpty()) {

            String from_to = masterFormField.getField_Values().getStringValue();
            String[] split = from_to.split(",");

            if (masterFormField.getIs_Mandatory().equalsIgnoreCase("Y")) {
                textView.setText("*" + masterFormField.getFormField_Label() + "(" + split[0] + "-" + split[1] + ")");
            }
            else {
                textView.setText(masterFormField.getFormField_Label() + "(" + split[0] + "-" + split[1] + ")");
            }
        }
        else {

            if (masterFormField.getIs_Mandatory().equalsIgnoreCase("Y")) {
                textView.setText("*" + masterFormField.getFormField_Label());
            }
            else {
                textView.setText(masterFormField.getFormField_Label());
            }
        }

        TextView badge = null;

        // A field with ID "0" never gets a badge. The ID and the status are compared as text,
        // ignoring case.
        if (!masterFormField.getFormField_ID().equalsIgnoreCase("0")) {
            if (masterFormField.getStatus().equalsIgnoreCase("APP")) {

                // Three trailing spaces keep a gap between the label and the badge placed next to
                // it.
                textView.setText(textView.getText().toString() + "   ");

                badge = new TextView(context);
                badge.setTextSize(9);
                badge.setText("Approved");
                badge.setTextColor(context.getResources().getColor(R.color.colorWhite));
                badge.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner_approved));

                LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                badgeParams.setMargins(0, 0, 0, 10);
                badge.setLayoutParams(badgeParams);
            }
            else if (masterFormField.getStatus().equalsIgnoreCase("REJ")) {

                textView.setText(textView.getText().toString() + "   ");

                badge = new TextView(context);
                badge.setTextSize(9);
                badge.setText("Rejected");
                badge.setTextColor(context.getResources().getColor(R.color.colorWhite));
                badge.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner));

                LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                badgeParams.setMargins(0, 0, 0, 10);
                badge.setLayoutParams(badgeParams);
            }
        }

        // A badge, when one was made, goes to the right of the label in the same row; any other
        // status shows the label alone.
        if (badge != null) {
            linearLayout.addView(badge);
        }

        return mainLayout;
    }
}
