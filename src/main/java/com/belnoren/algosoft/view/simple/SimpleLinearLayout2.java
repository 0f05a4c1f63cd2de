/*
 * Builds the heading for one form field: a bold label, followed in the same row by either a value
 * text or a status badge, with an optional subtitle below, all in a returned vertical layout. The
 * follower depends on the field ID, type and status, checked in a fixed order. For punch points
 * with neither status, the label colour shows the severity instead. The follower is chosen and
 * styled first and the row is filled afterwards, so the label is placed first and any follower
 * second.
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

public class SimpleLinearLayout2 {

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

        // Holds either the value shown after a label-type field or the Approved/Rejected badge. It
        // stays null when no branch below creates one.
        TextView valueOrBadge = null;

        if (!masterFormField.getFormField_ID().equalsIgnoreCase("0")) {
            // This is checked before status, so a field whose ID starts with "999" and whose type
            // is LABEL shows its Validation_Type as a maroon value even when its status is APP or
            // REJ. Example: label "Site" becomes "Site: " at size 13, followed by the value.
            if (masterFormField.getFormField_ID().startsWith("999") &&
                    masterFormField.getField_Type().equalsIgnoreCase("LABEL")) {

                textView.setTextSize(13);
                textView.setText(textView.getText().toString() + ": ");

                valueOrBadge = new TextView(context);
                valueOrBadge.setTextSize(13);
                valueOrBadge.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                valueOrBadge.setTextColor(context.getResources().getColor(R.color.colorMaroon));
                valueOrBadge.setText(masterFormField.getValidation_Type());

                // The 10 px below the row is removed, and so is the heading's bottom padding, so
                // these label-value lines sit closer together.
                linearLayout.setPadding(0, 0, 0, 0);
                mainLayout.setPadding(0, 30, 0, 0);
            }
            else if (masterFormField.getStatus().equalsIgnoreCase("APP")) {

                // Three trailing spaces keep a gap before the badge.
                textView.setText(textView.getText().toString() + "   ");

                valueOrBadge = new TextView(context);
                valueOrBadge.setTextSize(9);
                valueOrBadge.setText("Approved");
                valueOrBadge.setTextColor(context.getResources().getColor(R.color.colorWhite));
                valueOrBadge.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner_approved));

                LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                badgeParams.setMargins(0, 0, 0, 10);
                valueOrBadge.setLayoutParams(badgeParams);
            }
            else if (masterFormField.getStatus().equalsIgnoreCase("REJ")) {

                textView.setText(textView.getText().toString() + "   ");

                valueOrBadge = new TextView(context);
                valueOrBadge.setTextSize(9);
                valueOrBadge.setText("Rejected");
                valueOrBadge.setTextColor(context.getResources().getColor(R.color.colorWhite));
                valueOrBadge.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner));

                LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                badgeParams.setMargins(0, 0, 0, 10);
                valueOrBadge.setLayoutParams(badgeParams);
            }
            else {

                // This is reached only for IDs other than "0" whose status is neither APP nor REJ,
                // outside the "999" label case. Validation_Type is trimmed and compared ignoring
                // case: CRITICAL, MAJOR and MINOR pick colorRejected, colorOrange and
                // colorApproved. Any other value keeps the black label with no follower.
                if (masterFormField.getField_Type().equalsIgnoreCase("PUNCH_POINT")) {
                    if (masterFormField.getValidation_Type().trim().equalsIgnoreCase("CRITICAL")) {
                        textView.setTextColor(context.getResources().getColor(R.color.colorRejected));
                    }
                    else if (masterFormField.getValidation_Type().trim().equalsIgnoreCase("MAJOR")) {
                        textView.setTextColor(context.getResources().getColor(R.color.colorOrange));
                    }
                    else if (masterFormField.getValidation_Type().trim().equalsIgnoreCase("MINOR")) {
                        textView.setTextColor(context.getResources().getColor(R.color.colorApproved));
                    }
                }
            }
        }
        else {
            // A field with ID "0" gets a follower only when its type is LABEL. The follower is
            // shown at the label's size 16, and the row padding is kept.
            if (masterFormField.getField_Type().equalsIgnoreCase("LABEL")) {

                textView.setText(textView.getText().toString() + ": ");

                valueOrBadge = new TextView(context);
                valueOrBadge.setTextSize(16);
                valueOrBadge.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                valueOrBadge.setTextColor(context.getResources().getColor(R.color.colorMaroon));
                valueOrBadge.setText(masterFormField.getValidation_Type());
            }
        }

        // The row is filled only now, after every branch has set the label's final text, size and
        // colour.
        linearLayout.addView(textView);

        if (valueOrBadge != null) {
            linearLayout.addView(valueOrBadge);
        }

        mainLayout.addView(linearLayout);

        // A blank or whitespace-only subtitle is skipped; a present one sits under the row.
        if (!masterFormField.getSub_Title().trim().isEmpty()) {

            TextView label = new TextView(context);
            label.setTextSize(13);
            label.setTextColor(context.getResources().getColor(R.color.colorBlack));
            label.setText(masterFormField.getSub_Title());

            mainLayout.addView(label);
        }

        return mainLayout;
    }
}
