/*
 * Builds a standalone comment block: a bold "Comment" heading above a full-width text box, stacked
 * vertically and returned unattached so the caller decides where it goes. The text watcher's three
 * callbacks have empty bodies, so typing changes only what the box shows.
 */
package com.belnoren.algosoft.view.group;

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

public class GroupDropDownCommentLayout {
    /**
     * Width-filling, content-height parameters; the same instance is handed to every edit box this
     * object builds.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public View createDropDownCommentLayout(Context ctx, MasterForm masterForm, MasterFormField masterFormField, FormSubmitData formSubmitData) {

        LinearLayout dynamicCommentLayout = new LinearLayout(ctx);
        dynamicCommentLayout.setOrientation(LinearLayout.VERTICAL);
        // A left padding of 20 pixels indents both the heading and the box from the left edge.
        dynamicCommentLayout.setPadding(20, 0, 0, 0);

        final TextView tv = new TextView(ctx);
        tv.setTextSize(14);
        tv.setText("Comment");
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setTextColor(ctx.getResources().getColor(R.color.colorBlack));
        dynamicCommentLayout.addView(tv);

        EditText et = new EditText(ctx);
        et.setLayoutParams(lp);
        et.setBackground(ctx.getResources().getDrawable(R.drawable.dynamic_et_background));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The heading was added first, so it sits above the box in the vertical layout.
        dynamicCommentLayout.addView(et);

        return dynamicCommentLayout;

    }
}
