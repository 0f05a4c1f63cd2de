/*
 * Builds a vertical block, indented 20 px on the left, with a bold black "Comment" caption above a
 * full-width edit box, and returns it for the caller to place. The watcher on the box has empty
 * bodies, so typed text is not copied into the form submit data or the field. The form, field and
 * submit-data arguments are not read.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

public class SimpleDropDownCommentLayout {

    /**
     * Full width and content height. This one instance is given to the edit box of every block
     * this object builds.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    public View createDropDownCommentLayout(Context context, MasterForm masterForm,
                                            final MasterFormField masterFormField, final FormSubmitData formSubmitData) {

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setPadding(20, 0, 0, 0);

        TextView textView = new TextView(context);
        textView.setTextSize(14);
        textView.setText("Comment");
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));

        parentLayout.addView(textView);

        EditText editText = new EditText(context);
        editText.setLayoutParams(lp);
        editText.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));

        // Each callback is empty, so typing changes only the box's own text.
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

        parentLayout.addView(editText);

        return parentLayout;
    }
}
