/*
 * Builds a standalone comment block: a bold "Comment" label above a full-width EditText with the
 * form's text-field background, stacked vertically with a 20-pixel left indent. The block is
 * returned for the caller to place, and the typed text stays in the EditText.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

public class ConditionalDropDownCommentLayout {
    /**
     * Makes the EditText fill the block's width and wrap its height.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    public View createDropDownCommentLayout(final Context context, MasterForm masterForm,
                                            MasterFormField
                                                    masterFormField) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Only the left side is padded, which indents the label and the input under the field they
        // belong to.
        linearLayout.setPadding(20, 0, 0, 0);
        TextView textView = new TextView(context);
        textView.setTextSize(14);
        textView.setText("Comment");
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        linearLayout.addView(textView);

        // Unlike the label, which uses default params, the input is given lp so that it spans the
        // full width.
        EditText editText = new EditText(context);
        editText.setLayoutParams(lp);
        editText.setBackground(context.getResources().getDrawable(R.drawable
                .dynamic_et_background));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        linearLayout.addView(editText);
        return linearLayout;
    }
}
