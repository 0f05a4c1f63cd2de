/*
 * Turns a field's Field_Values string into a clickable TextView. The value is wrapped in an HTML
 * anchor that uses it as both the target and the visible text. Html.fromHtml turns the anchor into
 * a link span, and LinkMovementMethod lets taps on it be handled.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;

public class ConditionalHyperLink {
    public View createTextView(Context context, MasterForm masterForm, MasterFormField
            masterFormField, Values values, int position,
                               FormSubmitData formSubmitData) {
        TextView textView = new TextView(context);
        textView.setClickable(true);
        // Linkify.ALL also marks web addresses, email addresses and phone numbers in the text as
        // links.
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='" + values.getField_Values() + "'>" + values.getField_Values()
                + "</a>";
        textView.setText(Html.fromHtml(text));
        return textView;
    }
}
