/*
 * Shows the field's value string as one tappable link, used as both the link target and its
 * visible text.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;

public class SimpleHyperLink {

    public View createTextView(Context context, MasterForm masterForm, MasterFormField masterFormField,
                               FormSubmitData formSubmitData) {

        TextView textView = new TextView(context);
        // LinkMovementMethod makes the link span from Html.fromHtml respond to taps. The
        // Linkify.ALL mask also lets the view mark web addresses, emails and phone numbers found
        // in the text.
        textView.setClickable(true);
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml("<a href='" + masterFormField.getField_Values().getStringValue() + "'>" +
                masterFormField.getField_Values().getStringValue() + "</a>"));

        return textView;
    }
}
