/*
 * Builds a boxed single-choice spinner for one Values form field, mirrors its selection into the
 * caller's map of JSON entries keyed by field ID, and links make fields to their model fields.
 * Building fills the spinner from value_split, preselects the stored entered value and writes the
 * first entry; the selection listener ignores the spinner's first report and rewrites the entry on
 * each later pick. When a field whose ID contains MAKE changes, the listener finds the paired
 * MODEL control in viewMap_InnerControls and locates its spinner with searchSpinner. It then
 * refills that spinner with the chosen make's models, taken from cached JSON lists.
 * antennaModelSpinner and viewMap_InnerControls carry the state between these steps.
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

import com.belnoren.algosoft.response.AntennaMake;
import com.belnoren.algosoft.response.AntennaModel;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GISDropDown_Simple_Value {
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
    private int index;
    /**
     * Result slot for searchSpinner; the listener nulls it before each search and reads it
     * afterwards.
     */
    public View antennaModelSpinner;
    /**
     * Map from field ID to built control; the MAKE branch of the listener reads it to reach the
     * paired MODEL control, and only the five-argument overload sets it.
     */
    public Map<String, View> viewMap_InnerControls;

    public GISDropDown_Simple_Value() {
        lpTop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stores the control map before delegating; the listener's MAKE handling reads it, so MAKE
     * fields should be built through this overload.
     */
    public View createDropDownLayout(final Context context, final Values value, final Map<String, JSONObject> fieldValuesInnerArray_Group, final String[] value_split, Map<String, View> viewMap_InnerControls) {
        this.viewMap_InnerControls = viewMap_InnerControls;
        return createDropDownLayout(context, value, fieldValuesInnerArray_Group, value_split);
    }

    /**
     * Depth-first walk that stores every Spinner it meets in antennaModelSpinner, so with several
     * nested spinners the last one found wins. It never clears the field, so callers reset it
     * first.
     */
    public void searchSpinner(View view) {
        if (view instanceof Spinner) {
            this.antennaModelSpinner = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                searchSpinner(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * value_split must hold at least one item, since the no-value branch reads value_split[0];
     * listener positions index straight into it.
     */
    public View createDropDownLayout(final Context context, final Values value, final Map<String, JSONObject> fieldValuesInnerArray_Group, final String[] value_split) {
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

        // Electrical Tilt, and any label containing MAKE or MODEL in any case, get the sub title
        // appended, e.g. "Antenna Make" with sub title "Sector 1" becomes "Antenna Make Sector 1";
        // the listener applies the same rule so stored labels stay alike.
        String fieldLabel = value.getFormField_Label();
        if (fieldLabel.trim().equalsIgnoreCase("Electrical Tilt") || fieldLabel.trim().toUpperCase().contains("MAKE") ||
                fieldLabel.trim().toUpperCase().contains("MODEL"))
            fieldLabel = value.getFormField_Label() + " " + value.getSub_Title();

        // Concatenating with "" turns a null entered value into the text "null", so only an empty
        // string takes the else branch.
        if (!(value.getEnteredValue() + "").isEmpty()) {
            ddText = value.getEnteredValue();
            selectedDropDownItem = ddText;
            index = 0;

            // There is no break, so the last case-insensitive match wins and no match leaves index
            // 0.
            for (int i = 0; i < value_split.length; i++) {
                if (value_split[i].equalsIgnoreCase(selectedDropDownItem))
                    index = i;
            }

            spinner.setSelection(index);
            // Index 0 means either a match on the first option or no match at all; either way the
            // model is reset to the first option, so a stored value missing from value_split is
            // replaced.
            if (index == 0)
                value.setEnteredValue(value_split[0]);

            try {
                JSONObject child = new JSONObject();
                child.put("FormField_ID", value.getField_ID());
                child.put("FormField_Label", fieldLabel);
                child.put("Field_Type", value.getField_Type());
                child.put("Field_Values", null);
                // This is read after the reset above, so the entry agrees with the shown item up
                // to letter case.
                child.put("Value", value.getEnteredValue());
                child.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(), child);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject child = new JSONObject();
                child.put("FormField_ID", value.getField_ID());
                child.put("FormField_Label", fieldLabel);
                child.put("Field_Type", value.getField_Type());
                child.put("Field_Values", null);
                child.put("Value", value_split[0]);
                child.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(), child);
                // With nothing stored, the first option becomes the field's value both in the map
                // and on the model.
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

                        // The MODEL key is the ID with "MAKE" replaced by "MODEL", e.g.
                        // "ANT_MAKE_1" gives "ANT_MODEL_1"; replace is case-sensitive even though
                        // this check is not.
                        if (value.getField_ID().trim().toUpperCase().contains("MAKE")) {
                            // Cleared first because searchSpinner only ever sets it, so a spinner
                            // left from an earlier pick could otherwise be refilled.
                            antennaModelSpinner = null;
                            if (viewMap_InnerControls.containsKey(value.getField_ID().replace("MAKE", "MODEL"))) {
                                // The mapped view must be a LinearLayout or the cast throws;
                                // searchSpinner then keeps the last Spinner found inside it.
                                LinearLayout modelLayout = (LinearLayout) viewMap_InnerControls.get(value.getField_ID().replace("MAKE", "MODEL"));

                                if (modelLayout != null) {
                                    searchSpinner(modelLayout);
                                    if (antennaModelSpinner != null) {
                                        String Make_ID = "";

                                        ArrayList lstmake = new ArrayList();
                                        Type listType = new TypeToken<ArrayList<AntennaMake>>() {
                                        }.getType();
                                        // The cached make list is read from preferences as JSON
                                        // and parsed with Gson on every pick; the first make whose
                                        // name equals the chosen text, ignoring case, supplies
                                        // Make_ID.
                                        lstmake.addAll((ArrayList) new Gson().fromJson(PreferenceUtil.getAntennaMake(context), listType));
                                        for (int i = 0; i < lstmake.size(); i++) {
                                            if (((AntennaMake) lstmake.get(i)).getMake_Name().equalsIgnoreCase(value_split[position])) {
                                                Make_ID = ((AntennaMake) lstmake.get(i)).getMake_ID();
                                                break;
                                            }
                                        }

                                        // An empty Make_ID means no make matched, and the model
                                        // spinner keeps its old list.
                                        if (Make_ID.length() > 0) {
                                            ArrayList lstAntennaModel = new ArrayList();
                                            Type listType_AntennaModel = new TypeToken<ArrayList<AntennaModel>>() {
                                            }.getType();
                                            // Only models whose Make_ID matches, ignoring case,
                                            // are kept, in cache order.
                                            lstAntennaModel.addAll((ArrayList) new Gson().fromJson(PreferenceUtil.getAntennaModel(context), listType_AntennaModel));
                                            ArrayList lstMakeModels = new ArrayList();
                                            for (AntennaModel obj : (ArrayList<AntennaModel>) lstAntennaModel) {
                                                if (obj.getMake_ID().equalsIgnoreCase(Make_ID))
                                                    lstMakeModels.add(obj);
                                            }

                                            // Slot 0 holds the "Select" prompt, so n models give
                                            // n+1 items; e.g. 3 models for the make give
                                            // {"Select", m1, m2, m3}.
                                            String[] models = new String[lstMakeModels.size() + 1];

                                            models[0] = "Select";
                                            for (int j = 0; j < lstMakeModels.size(); j++) {
                                                models[j + 1] = ((AntennaModel) lstMakeModels.get(j)).getModel_Name();
                                            }

                                            // The new adapter replaces the model spinner's whole
                                            // list, so the value_split it was built with no longer
                                            // matches what it shows.
                                            ArrayAdapter<String> dataAdapterModel = new ArrayAdapter<String>(context, R.layout.spinner_custom_row_layout_gis, models);
                                            dataAdapterModel.setDropDownViewResource(R.layout.select_dialog_single_choice);
                                            ((Spinner) antennaModelSpinner).setAdapter(dataAdapterModel);
                                            dataAdapterModel.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }

                        String selectedItem;
                        // A MODEL spinner may have had its adapter swapped by its MAKE field, so
                        // its pick is read from the current adapter rather than from value_split.
                        if (value.getField_ID().trim().toUpperCase().contains("MODEL")) {
                            ArrayAdapter<String> s_objAdapter = (ArrayAdapter) parentView.getAdapter();
                            selectedItem = s_objAdapter.getItem(position);
                        } else
                            selectedItem = value_split[position];
                        // Same label rule as at build time, so the rewritten entry keeps the same
                        // label.
                        String fieldLabel = value.getFormField_Label();
                        if (fieldLabel.trim().equalsIgnoreCase("Electrical Tilt") || fieldLabel.trim().toUpperCase().contains("MAKE") ||
                                fieldLabel.trim().toUpperCase().contains("MODEL"))
                            fieldLabel = value.getFormField_Label() + " " + value.getSub_Title();
                        JSONObject child = new JSONObject();
                        child.put("FormField_ID", value.getField_ID());
                        child.put("FormField_Label", fieldLabel);
                        child.put("Field_Type", value.getField_Type());
                        child.put("Field_Values", null);
                        child.put("Value", selectedItem);
                        child.put("Is_Mandatory", value.getIs_Mandatory());
                        // put replaces the entry written at build time or by an earlier pick.
                        fieldValuesInnerArray_Group.put(value.getField_ID(), child);
                        value.setEnteredValue(selectedItem);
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
