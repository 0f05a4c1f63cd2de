/*
 * Builds a boxed single-choice spinner for one Values_GIS form field and keeps that field's JSON
 * entry in the caller's map, keyed by field ID, in step with the selection. createDropDownLayout
 * fills the spinner from value_split, preselects the stored entered value and writes the first
 * entry at once. From then on the item-selected listener rewrites the entry and the field's
 * entered value on each pick. The spinner's own first selection report after a build is swallowed
 * through the isFirstTime flag, so it cannot overwrite the entry written at build time. Only the
 * outer LinearLayout is returned; the spinner inside it is not kept.
 */
package com.belnoren.algosoft.view.gis;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.belnoren.algosoft.response.Values_GIS;
import com.belnoren.destinationtech.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GISDropDown_Simple {
    private LinearLayout.LayoutParams lpTop;
    private String ddText = "";
    private String cmtText = "";
    boolean userSelect = false;
    /**
     * Set on each build and cleared by the first onItemSelected call; one instance shares it
     * across every layout it builds.
     */
    private boolean isFirstTime;
    private String selectedDropDownItem = "";
    /**
     * Position of the stored value in value_split, recomputed on each build; it stays 0 when
     * nothing matches.
     */
    private int index;

    public GISDropDown_Simple() {
        lpTop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * value_split must hold at least one item, since the no-value branch reads value_split[0]; its
     * order is the spinner order, and listener positions index straight into it.
     */
    public View createDropDownLayout(final Context context, final Values_GIS value, final Map<String, JSONObject> fieldValuesInnerArray_Group, final String[] value_split) {
        isFirstTime = true;
        LinearLayout llDropDownMain = new LinearLayout(context);
        llDropDownMain.setOrientation(LinearLayout.VERTICAL);
        llDropDownMain.setFocusable(true);
        llDropDownMain.setFocusableInTouchMode(true);
        llDropDownMain.setClickable(true);

        RelativeLayout rlDropDown = new RelativeLayout(context);
        rlDropDown.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        rlDropDown.setPadding(20, 15, 20, 15);
        RelativeLayout.LayoutParams rlDropDownpp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlDropDown.setLayoutParams(rlDropDownpp);

        Spinner spinner = new Spinner(context);
        spinner.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        spinnerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        spinner.setLayoutParams(spinnerParams);
        rlDropDown.addView(spinner, spinnerParams);

        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView imgDropDownArrow = new ImageView(context);
        imgDropDownArrow.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_arrow_down));
        imgDropDownArrow.setLayoutParams(arrowParams);
        rlDropDown.addView(imgDropDownArrow, arrowParams);

        llDropDownMain.addView(rlDropDown, rlDropDownpp);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_custom_row_layout_gis, value_split);
        dataAdapter.setDropDownViewResource(R.layout.select_dialog_single_choice);
        spinner.setAdapter(dataAdapter);

        // Concatenating with "" turns a null entered value into the text "null", so only an empty
        // string takes the else branch.
        if (!(value.getEnteredValue() + "").isEmpty()) {
            ddText = value.getEnteredValue();
            selectedDropDownItem = ddText;
            index = 0;
            // There is no break, so the last case-insensitive match wins and no match leaves index
            // 0; e.g. with {"Select","Yes","No"} and a stored "no", index ends at 2.
            for (int i = 0; i < value_split.length; i++) {
                if (value_split[i].equalsIgnoreCase(selectedDropDownItem))
                    index = i;
            }
            // The spinner reports its initial selection once it is laid out, after the listener
            // below is attached, and the isFirstTime check absorbs that report.
            spinner.setSelection(index);
            try {
                JSONObject child = new JSONObject();
                child.put("FormField_ID", value.getField_ID());
                child.put("FormField_Label", value.getFormField_Label());
                child.put("Field_Type", value.getField_Type());
                child.put("Field_Values", null);
                child.put("Value", value.getEnteredValue());
                child.put("Is_Mandatory", value.getIs_Mandatory());
                // The entry echoes the stored value rather than value_split[index], so a stored
                // value missing from value_split is kept as is while the spinner shows item 0.
                fieldValuesInnerArray_Group.put(value.getField_ID(), child);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject child = new JSONObject();
                child.put("FormField_ID", value.getField_ID());
                child.put("FormField_Label", value.getFormField_Label());
                child.put("Field_Type", value.getField_Type());
                child.put("Field_Values", null);
                // With nothing stored, the first option becomes the field's value both in the map
                // and on the model, so an untouched field still reports item 0.
                child.put("Value", value_split[0]);
                child.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(), child);
                value.setEnteredValue(value_split[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returning false lets the spinner handle the touch as usual; this listener only raises
        // userSelect.
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                userSelect = true;
                return false;
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    // The first callback after a build is the spinner's initial report, not a
                    // pick, so it only clears the flag.
                    if (isFirstTime) {
                        isFirstTime = false;
                    } else {
                        if (value.getField_ID().trim().contains("PORTS_USED")) {
                            JSONObject totalPortsEntry = fieldValuesInnerArray_Group.get(value.getField_ID().replace("PORTS_USED", "TOTAL_PORTS"));
                            int totalPorts = Integer.parseInt(totalPortsEntry.get("Value").toString());
                            int portsUsed = Integer.parseInt(value_split[position]);
                        }
                        // A fresh entry is built each time, and put replaces the one written at
                        // build time or by an earlier pick.
                        JSONObject child = new JSONObject();
                        child.put("FormField_ID", value.getField_ID());
                        child.put("FormField_Label", value.getFormField_Label());
                        child.put("Field_Type", value.getField_Type());
                        child.put("Field_Values", null);
                        child.put("Value", value_split[position]);
                        child.put("Is_Mandatory", value.getIs_Mandatory());
                        fieldValuesInnerArray_Group.put(value.getField_ID(), child);
                        // Keeping the model in step lets a later rebuild preselect this pick.
                        value.setEnteredValue(value_split[position]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        return llDropDownMain;
    }
}
