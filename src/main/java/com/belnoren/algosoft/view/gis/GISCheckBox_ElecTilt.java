/*
 * Builds a tick-to-expand form control. When ticked, a checkbox shows a bordered panel of child
 * fields: electrical tilt, cell id and one antenna make/model pair. Everything is mirrored as JSON
 * entries. createCheckBox lays out the box, loads antenna makes and models from preferences and
 * writes the parent entry into the caller's group map. When the field already holds a value, it
 * rebuilds the children from the Values list or from a JSON string kept in Is_Comment_Required.
 * Each child goes through getInnerLayout_GIS, which first has
 * setEmpty_GROUP_InnerFormField_JSON_Data write a blank entry into the shared child map, then
 * picks dropdown options and creates the label and control. Toggling the box discards the child
 * map and either rebuilds the children or removes their views and registry keys, then rewrites the
 * parent entry.
 */
package com.belnoren.algosoft.view.gis;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belnoren.algosoft.response.AntennaMake;
import com.belnoren.algosoft.response.AntennaModel;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.response.Values_GIS;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tick listener and getInnerLayout_GIS read the instance fields rather than locals, so a later
 * createCheckBox call on the same instance swaps the maps that earlier listeners write to.
 */
public class GISCheckBox_ElecTilt {
    Context context;
    /**
     * Holds options[0] when the box is restored as ticked, otherwise empty; the initial and
     * restored parent entries use it, while the listener writes its own local value instead.
     */
    String selectedCheckBox="";
    /**
     * Filled from preferences in createCheckBox and read by getInnerLayout_GIS to build make
     * options and to map a make name to its Make_ID; addAll appends to whatever an earlier call on
     * this instance loaded.
     */
    public ArrayList<AntennaMake> antennaMakeArrayList = new ArrayList<>();
    /**
     * Models from preferences, filtered by Make_ID when a model dropdown is built.
     */
    public ArrayList<AntennaModel> antennaModelArrayList = new ArrayList<>();

    //region Field JSON
    public Map<String, Map> fieldValuesInnerArray_CheckBox = new LinkedHashMap<>();
    /**
     * Child entries keyed by prefixed child id, e.g. 'P-ELECTRICAL'; this map is the sole value of
     * fieldValuesInnerArray_CheckBox under the parent id, and that outer map is what the parent
     * entry carries as Field_Values.
     */
    public Map<String, JSONObject> fieldValuesInnerJObject_CheckBox = new LinkedHashMap<String, JSONObject>();
    //endregion

    String[] value_Electrical_Tilt = {"Not Applicable","0" , "1", "2", "3","4","5","6","7","8","9","10" };

    /**
     * Returns a vertical layout holding the box and an initially empty child holder. options[0] is
     * both the box label and the ticked value, so options needs at least one element.
     * viewMap_InnerControls is the caller's registry of controls by field id; parent and child
     * keys are added and removed here. The parent id must contain a '-', since the listener
     * indexes the second part of splitting it on '-'.
     */
    public View createCheckBox(final Context context,
                               final Values_GIS value,
                               final Map<String, JSONObject> fieldValuesInnerArray_Group,
                               final String[] options,
                               final Map<String, String> valueStrings,
                               Map<String, View> viewMap_InnerControls) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setClickable(true);

        // Reset so a reused instance does not carry a ticked label from an earlier field into this
        // field's parent entry.
        selectedCheckBox = "";

        // Fresh maps for this build: the outer map holds one key, the parent id, pointing at the
        // inner map of child entries.
        fieldValuesInnerArray_CheckBox = new LinkedHashMap();
        fieldValuesInnerJObject_CheckBox = new LinkedHashMap<String, JSONObject>();

        //region Child Empty Data
        fieldValuesInnerArray_CheckBox.put(value.getField_ID(), fieldValuesInnerJObject_CheckBox);

        //region Remove Previous View(s)
        Set keySet = viewMap_InnerControls.keySet();

        // Drops child controls registered by an earlier build of this field, matched by the
        // 'parentId-' prefix, e.g. 'P-CELL-ID' for parent 'P'. Removing through the key-set
        // iterator removes the mapping itself, and the parent's own key 'P' is kept.
        for (Iterator i = keySet.iterator(); i.hasNext(); )
        {
            String key = (String) i.next();
            if(key.trim().startsWith(value.getField_ID()+"-")) {
                i.remove();
            }
        }
        //endregion

        //endregion

        Type tokenAntennaMake = new TypeToken<ArrayList<AntennaMake>>() {}.getType();
        // The stored lists are JSON arrays read with Gson; the TypeToken keeps the element type so
        // entries become AntennaMake and AntennaModel objects.
        ArrayList<AntennaMake> antennaMakeArrayList_Temp = new Gson().fromJson(PreferenceUtil.getAntennaMake(context), tokenAntennaMake);
        this.antennaMakeArrayList.addAll(antennaMakeArrayList_Temp);

        Type tokenAntennaModel = new TypeToken<ArrayList<AntennaModel>>() {}.getType();
        ArrayList<AntennaModel> antennaModelArrayList_Temp = new Gson().fromJson(PreferenceUtil.getAntennaModel(context), tokenAntennaModel);
        this.antennaModelArrayList.addAll(antennaModelArrayList_Temp);


        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText(options[0]);
        checkBox.setTextSize(13.0f);


        try {
            //region Update Parent JObject
            JSONObject Field_JSON_Data_Temp_Parent = new JSONObject();
            // The parent entry is first written unticked with Value ''; the restore branch further
            // down rewrites it with the ticked label once the children are built.
            Field_JSON_Data_Temp_Parent.put("FormField_ID", value.getField_ID());
            Field_JSON_Data_Temp_Parent.put("FormField_Label", value.getFormField_Label()+" "+value.getSub_Title());
            Field_JSON_Data_Temp_Parent.put("Field_Type", value.getField_Type());
            Field_JSON_Data_Temp_Parent.put("Field_Values", fieldValuesInnerArray_CheckBox);
            Field_JSON_Data_Temp_Parent.put("Value", selectedCheckBox);
            Field_JSON_Data_Temp_Parent.put("Is_Mandatory", value.getIs_Mandatory());
            fieldValuesInnerArray_Group.put(value.getField_ID(), Field_JSON_Data_Temp_Parent);
            //endregion
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if(!(""+value.getEnteredValue()).equals("") ){
            // A non-empty entered value counts as ticked. The box is ticked before the listener is
            // attached, so no onCheckedChanged runs here; the restore branch below builds the
            // children instead.
            checkBox.setChecked(true);
            selectedCheckBox=options[0];
            //region Configuration Screen Data(Set Sub-Parts)
            try {

                // Reads back the outer map just stored in the parent entry; the restore branch
                // replaces it again before building children.
                JSONObject Field_JSON_Data_Temp_Parent = fieldValuesInnerArray_Group.get(value.getField_ID());
                fieldValuesInnerArray_CheckBox = (Map) Field_JSON_Data_Temp_Parent.get("Field_Values");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //endregion

            viewMap_InnerControls.put(value.getField_ID(),linearLayout);
        }

        linearLayout.addView(checkBox);


        // Added after the checkbox, so the child panel always appears below it.
        LinearLayout childHolder = new LinearLayout(context);
        childHolder.setOrientation(LinearLayout.VERTICAL);
        // This holder receives the child fields and is emptied when the box is unticked.
        linearLayout.addView(childHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // Final copy of the outer layout for the listener, whose loop declares its own
        // linearLayout that hides the outer name.
        final LinearLayout _linearLayout = linearLayout;

        // Runs on each user toggle and on any later setChecked that changes state. It always
        // starts from fresh child maps, so earlier child entries are dropped whether the box is
        // ticked or unticked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                ArrayList<Values> valuesArrayList_Parent = new ArrayList<Values>();
                ArrayList<Values> valuesArrayList_Child = new ArrayList<Values>();

                //region Child Empty Data
                fieldValuesInnerArray_CheckBox = new LinkedHashMap();
                fieldValuesInnerJObject_CheckBox = new LinkedHashMap<String, JSONObject>();
                fieldValuesInnerArray_CheckBox.put(value.getField_ID(), fieldValuesInnerJObject_CheckBox);
                //endregion


                String selectedOption = "";

                // Index [1] needs at least one '-' in the parent id; with none, split yields one
                // element and this throws.
                String technology=value.getField_ID().split(Pattern.quote("-"))[0];
                String sub_Title=value.getField_ID().split(Pattern.quote("-"))[1];


                if (isChecked) {
                    // Ticked value is the box label, i.e. options[0].
                    selectedOption = checkBox.getText().toString();

                    //region Electrical Tilt - Cell Id
                    valuesArrayList_Parent.add(getTechnology_Values_ElectricalTilt());
                    valuesArrayList_Parent.add(getTechnology_Values_CellID());
                    //endregion

                    //region Antenna Make Antenna Model
                    value.getSub_Title().trim().toUpperCase().startsWith("2G");

                    // Number of antenna make/model pairs; pairs after the first are optional. With
                    // antennaCount=2, ANTENNA_MAKE_1 and ANTENNA_MODEL_1 stay mandatory while
                    // ANTENNA_MAKE_2 and ANTENNA_MODEL_2 become optional.
                    int antennaCount=1;

                    // Pairs go make then model, so a model dropdown, built after its make, can
                    // find the make's entry in the child map.
                    for(int i=1;i<=antennaCount;i++) {
                        Values Values_AntennaMake = getTechnology_Values_AntennaMake(i);
                        Values Values_AntennaModel = getTechnology_Values_AntennaModel(i);

                        if(i>1){
                            Values_AntennaMake.setIs_Mandatory("N");
                            Values_AntennaModel.setIs_Mandatory("N");
                        }


                        valuesArrayList_Parent.add(Values_AntennaMake);
                        valuesArrayList_Parent.add(Values_AntennaModel);
                    }
                    // The unprefixed templates are stored only long enough for the loop below to
                    // read them; after the branch the list is replaced by the prefixed clones.
                    value.getField_Values().setValuesArrayList(valuesArrayList_Parent);
                    //endregion

                    LinearLayout _child_Parent = new LinearLayout(context);
                    _child_Parent.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A dark gray parent with 1 px padding around a white child draws a thin gray
                    // border; margins are 10 px left, top and right, with none below.
                    params.setMargins(10, 10, 10, 0);
                    _child_Parent.setPadding(1, 1, 1, 1);
                    _child_Parent.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                    LinearLayout _child = new LinearLayout(context);
                    _child.setOrientation(LinearLayout.VERTICAL);
                    _child.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    _child_Parent.addView(_child);

                    childHolder.addView(_child_Parent,params);

                    LinearLayout _child_Child = new LinearLayout(context);
                    _child_Child.setOrientation(LinearLayout.VERTICAL);

                    ArrayList<Values> valuesArrayList = value.getField_Values().getValuesArrayList();
                    for (Values values : valuesArrayList) {

                        // Works on a clone so the templates are not changed. The clone's id
                        // becomes 'parentId-templateId', e.g. 'P-ANTENNA_MAKE_1', which is the
                        // prefix the removal loops match.
                        Values _values=(Values) values.cloneObject(values);

                        _values.setField_ID(value.getField_ID()+"-"+_values.getField_ID());
                        _values.setFormField_Label(_values.getFormField_Label());
                        _values.setSub_Title(value.getSub_Title());

                        // Builds the control and writes its blank entry into the fresh child map;
                        // a null result adds no view, but the clone is still kept in the child
                        // list.
                        LinearLayout linearLayout = getInnerLayout_GIS(_values,
                                1,
                                fieldValuesInnerJObject_CheckBox,
                                viewMap_InnerControls);

                        if (linearLayout != null) {
                            _child_Child.addView(linearLayout);
                        }
                        valuesArrayList_Child.add(_values);
                    }
                    _child.addView(_child_Child);


                    // Registers the whole outer layout under the parent id, as the restore path
                    // does.
                    viewMap_InnerControls.put(value.getField_ID(),_linearLayout);
                } else {
                    //region Remove Previous View(s)
                    Set keySet = viewMap_InnerControls.keySet();

                    // Same prefix removal as at build time, so the registry keeps no controls for
                    // children that are no longer shown.
                    for (Iterator i = keySet.iterator(); i.hasNext(); )
                    {
                        String key = (String) i.next();
                        if(key.trim().startsWith(value.getField_ID()+"-")) {
                            i.remove();
                        }
                    }
                    //endregion

                    childHolder.removeAllViews();
                    viewMap_InnerControls.remove(value.getField_ID());
                }


                //region Update Parent Value
                value.setEnteredValue(selectedOption);
                // When ticked, this stores the prefixed clones, which lets a later createCheckBox
                // for this value skip the JSON rebuild and use them directly; when unticked, it
                // stores an empty list.
                value.getField_Values().setValuesArrayList(valuesArrayList_Child);
                //endregion

                //region Update Parent JObject
                try {
                    // The parent entry now carries the fresh outer map and either the ticked label
                    // or ''.
                    JSONObject Field_JSON_Data_Temp_Parent = new JSONObject();
                    Field_JSON_Data_Temp_Parent.put("FormField_ID", value.getField_ID());
                    Field_JSON_Data_Temp_Parent.put("FormField_Label", value.getFormField_Label()+" "+value.getSub_Title());
                    Field_JSON_Data_Temp_Parent.put("Field_Type", value.getField_Type());
                    Field_JSON_Data_Temp_Parent.put("Field_Values", fieldValuesInnerArray_CheckBox);
                    Field_JSON_Data_Temp_Parent.put("Value", selectedOption);
                    Field_JSON_Data_Temp_Parent.put("Is_Mandatory", value.getIs_Mandatory());
                    fieldValuesInnerArray_Group.put(value.getField_ID(), Field_JSON_Data_Temp_Parent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //endregion
            }
        });


        //region Configuration Screen Data(Set Sub-Parts)
        if(!(""+value.getEnteredValue()).equals("") ){
            //region Child Empty Data
            fieldValuesInnerArray_CheckBox = new LinkedHashMap();
            // Resets the maps again so the children built below write into the map that the final
            // parent entry will carry.
            fieldValuesInnerJObject_CheckBox = new LinkedHashMap<String, JSONObject>();
            fieldValuesInnerArray_CheckBox.put(value.getField_ID(), fieldValuesInnerJObject_CheckBox);
            //endregion

            if(value.getField_Values().getValuesArrayList()==null && value.getIs_Comment_Required().trim().length()>0) {
                try {
                    // Any JSONException, from parsing or from a missing tilt or cell id key read
                    // with getString, abandons the rebuild and leaves the Values list as it was.
                    JSONObject _child = new JSONObject(value.getIs_Comment_Required());
                    ArrayList<Values> _valuesArrayList = new ArrayList<Values>();

                    //region Electrical Tilt
                    Values Values_Electrical_Tilt = getTechnology_Values_ElectricalTilt();
                    // The prefixed id and parent sub title match what the tick listener gives its
                    // clones.
                    Values_Electrical_Tilt.setField_ID(value.getField_ID()+"-"+Values_Electrical_Tilt.getField_ID());
                    Values_Electrical_Tilt.setSub_Title(value.getSub_Title());

                    // Key example with sub title 'S': 'Electrical Tilt S'.
                    Values_Electrical_Tilt.setEnteredValue(_child.getString(Values_Electrical_Tilt.getFormField_Label() + " " + Values_Electrical_Tilt.getSub_Title()));
                    _valuesArrayList.add(Values_Electrical_Tilt);

                    //region Cell Id
                    Values Values_CellID = getTechnology_Values_CellID();
                    Values_CellID.setField_ID(value.getField_ID()+"-"+Values_CellID.getField_ID());
                    Values_CellID.setSub_Title(value.getSub_Title());

                    // The cell id key uses the upper-cased label, 'CELL ID S', the same label
                    // setEmpty_GROUP_InnerFormField_JSON_Data writes for cell id fields.
                    Values_CellID.setEnteredValue(_child.getString(Values_CellID.getFormField_Label().toUpperCase() + " " + Values_CellID.getSub_Title()));
                    _valuesArrayList.add(Values_CellID);
                    //endregion
                    //endregion

                    //region Antenna Make Antenna Model
                    value.getSub_Title().trim().toUpperCase().startsWith("2G");

                    // One pair, as in the listener, so restored child ids match those created on
                    // ticking.
                    int antennaCount=1;

                    for(int i=1;i<=antennaCount;i++) {

                        //region Antenna Make
                        Values Values_AntennaMake = getTechnology_Values_AntennaMake(i);
                        if(i>1){
                            Values_AntennaMake.setIs_Mandatory("N");
                        }
                        Values_AntennaMake.setField_ID(value.getField_ID()+"-"+Values_AntennaMake.getField_ID());
                        Values_AntennaMake.setSub_Title(value.getSub_Title());

                        // Make and model keys, e.g. 'Antenna Make 1 S', are guarded by has(), so a
                        // missing key leaves the entered value unset instead of throwing.
                        if(_child.has(Values_AntennaMake.getFormField_Label()+" "+Values_AntennaMake.getSub_Title()))
                        {
                            Values_AntennaMake.setEnteredValue(_child.getString(Values_AntennaMake.getFormField_Label() + " " + Values_AntennaMake.getSub_Title()));
                        }
                        _valuesArrayList.add(Values_AntennaMake);
                        //endregion

                        //region Antenna Model
                        Values Values_AntennaModel = getTechnology_Values_AntennaModel(i);
                        if(i>1){
                            Values_AntennaModel.setIs_Mandatory("N");
                        }
                        Values_AntennaModel.setField_ID(value.getField_ID()+"-"+Values_AntennaModel.getField_ID());
                        Values_AntennaModel.setSub_Title(value.getSub_Title());

                        if(_child.has(Values_AntennaModel.getFormField_Label()+" "+Values_AntennaModel.getSub_Title()))
                        {
                            Values_AntennaModel.setEnteredValue(_child.getString(Values_AntennaModel.getFormField_Label() + " " + Values_AntennaModel.getSub_Title()));
                        }
                        _valuesArrayList.add(Values_AntennaModel);
                        //endregion

                    }
                    //endregion

                    value.getField_Values().setValuesArrayList(_valuesArrayList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Same bordered panel as the listener builds.
            LinearLayout _child_Parent = new LinearLayout(context);
            _child_Parent.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 0);
            _child_Parent.setPadding(1, 1, 1, 1);
            _child_Parent.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));

            LinearLayout _child = new LinearLayout(context);
            _child.setOrientation(LinearLayout.VERTICAL);
            _child.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            _child_Parent.addView(_child);
            childHolder.addView(_child_Parent,params);

            LinearLayout _child_Child = new LinearLayout(context);
            _child_Child.setOrientation(LinearLayout.VERTICAL);

            //region Create Screen
            ArrayList<Values> valuesArrayList = value.getField_Values().getValuesArrayList();
            // Children here already have prefixed ids, from the rebuild above or from clones
            // stored by the listener, so they are passed as they are.
            for (Values values : valuesArrayList) {
                LinearLayout innerLayout = getInnerLayout_GIS(values,
                        1,
                        fieldValuesInnerJObject_CheckBox,
                        viewMap_InnerControls);
                if (innerLayout != null) {
                    _child_Child.addView(innerLayout);
                }
            }
            //endregion
            _child.addView(_child_Child);

            //region Update Parent JObject
            try {
                // The final parent entry uses selectedCheckBox, which is options[0] here, and the
                // outer map now holding the children's entries.
                JSONObject Field_JSON_Data_Temp_Parent = new JSONObject();
                Field_JSON_Data_Temp_Parent.put("FormField_ID", value.getField_ID());
                Field_JSON_Data_Temp_Parent.put("FormField_Label", value.getFormField_Label()+" "+value.getSub_Title());
                Field_JSON_Data_Temp_Parent.put("Field_Type", value.getField_Type());
                Field_JSON_Data_Temp_Parent.put("Field_Values", fieldValuesInnerArray_CheckBox);
                Field_JSON_Data_Temp_Parent.put("Value", selectedCheckBox);
                Field_JSON_Data_Temp_Parent.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(), Field_JSON_Data_Temp_Parent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //endregion
        }
        //endregion

        return linearLayout;
    }

    /**
     * Template for the mandatory tilt dropdown; callers prefix its id and set the sub title.
     */
    public Values getTechnology_Values_ElectricalTilt() {
        Values values = new Values();
        values.setField_ID("ELECTRICAL");
        values.setFormField_Label("Electrical Tilt");
        values.setField_Type("DROPDOWN_MENU");
        values.setIs_Mandatory("Y");
        values.setSub_Title("");
        return values;
    }

    /**
     * Template for the mandatory alphanumeric cell id text field; getInnerLayout_GIS replaces its
     * label with one derived from the prefixed id.
     */
    public Values getTechnology_Values_CellID() {
        Values values = new Values();
        values.setField_ID("CELL-ID");
        values.setFormField_Label("Cell Id");
        values.setField_Type("TEXT_FIELD");
        values.setValidation_Type("ALPHANUMERIC");
        values.setIs_Mandatory("Y");
        values.setSub_Title("");

        return values;
    }

    /**
     * Template for the pos-th antenna make, e.g. pos 2 gives id 'ANTENNA_MAKE_2' and label
     * 'Antenna Make 2'; it is mandatory unless a caller clears it.
     */
    public Values getTechnology_Values_AntennaMake(int pos) {
        Values values = new Values();
        values.setField_ID("ANTENNA_MAKE_"+pos);
        values.setFormField_Label("Antenna Make "+pos);
        values.setField_Type("DROPDOWN_MENU");
        values.setIs_Mandatory("Y");
        values.setSub_Title("");

        return values;
    }

    /**
     * Model counterpart; its id differs from the make's only in MODEL versus MAKE, which
     * getInnerLayout_GIS relies on to find the make.
     */
    public Values getTechnology_Values_AntennaModel(int pos) {
        Values values = new Values();
        values.setField_ID("ANTENNA_MODEL_"+pos);
        values.setFormField_Label("Antenna Model "+pos);
        values.setField_Type("DROPDOWN_MENU");
        values.setIs_Mandatory("Y");
        values.setSub_Title("");

        return values;
    }


    /**
     * Builds one child row: a label layout plus a dropdown or text field, registered in
     * viewMap_InnerControls under the child id. It returns null when the type is neither
     * DROPDOWN_MENU nor TEXT_FIELD, or when an exception occurs before the row exists; every
     * exception is caught and logged. The blank entry goes to the field map while the model lookup
     * reads the parameter, so both must be the same map, as both callers pass.
     */
    LinearLayout getInnerLayout_GIS(final Values  values,
                                    final int GROUP_CHILD_MARGIN,
                                    final Map<String, JSONObject> fieldValuesInnerJObject_Checkbox,
                                    final Map<String, View> viewMap_InnerControls) {



        // The blank entry is written first, so the child has an entry in the map even if building
        // fails below.
        setEmpty_GROUP_InnerFormField_JSON_Data(values);

        LinearLayout linearLayout = null;
        try {
            // Default single option; a model dropdown keeps it while no make is chosen.
            String[] options={"Select"};

            // Options are chosen by label text in this order: 'Electrical Tilt' matches first,
            // 'Antenna Make n' contains MAKE, and 'Antenna Model n' contains MODEL.
            if(values.getFormField_Label().trim().toUpperCase().contains("ELECTRICAL")) {
                options=value_Electrical_Tilt;
            }
            else if(values.getFormField_Label().trim().toUpperCase().contains("MAKE")) {
                // One extra slot for the leading 'Select': with 3 makes the array has 4 entries,
                // with names at 1 to 3.
                options= new String[antennaMakeArrayList.size() + 1];
                options[0] = "Select";

                for (int i = 0; i < antennaMakeArrayList.size(); i++) {
                    options[i + 1] = antennaMakeArrayList.get(i).getMake_Name();
                }
            }
            else if(values.getFormField_Label().trim().toUpperCase().contains("MODEL")) {

                // Models are filtered by the make selected in the matching make field
                JSONObject JSON_Object_Make= fieldValuesInnerJObject_Checkbox.get(values.getField_ID().replace("MODEL","MAKE"));

                // The lookup key swaps MODEL for MAKE in the id, e.g. 'P-ANTENNA_MODEL_1' becomes
                // 'P-ANTENNA_MAKE_1'; that entry exists only if the make row was built first.
                if(JSON_Object_Make!=null && JSON_Object_Make.has("Value")) {
                    String Selected_Make = JSON_Object_Make.getString("Value");
                    // An empty value or 'Select' means no make is chosen, which leaves options as
                    // {'Select'}.
                    if (Selected_Make.trim().length() > 0 && !Selected_Make.trim().equalsIgnoreCase("Select")) {
                        String Selected_Make_ID = "";
                        // The first make whose name matches case-insensitively supplies the id;
                        // with no match the id stays '' and only models with an empty Make_ID are
                        // kept.
                        for (int i = 0; i < antennaMakeArrayList.size(); i++) {
                            if (antennaMakeArrayList.get(i).getMake_Name().equalsIgnoreCase(Selected_Make)) {
                                Selected_Make_ID = antennaMakeArrayList.get(i).getMake_ID();
                                break;
                            }
                        }

                        ArrayList<AntennaModel> antennaModelArrayList_Filterd = new ArrayList<AntennaModel>();
                        for (AntennaModel _model : antennaModelArrayList) {
                            if (_model.getMake_ID().equalsIgnoreCase(Selected_Make_ID)) {
                                antennaModelArrayList_Filterd.add(_model);
                            }
                        }

                        options = new String[antennaModelArrayList_Filterd.size() + 1];
                        options[0] = "Select";

                        for (int i = 0; i < antennaModelArrayList_Filterd.size(); i++) {
                            options[i + 1] = antennaModelArrayList_Filterd.get(i).getModel_Name();
                        }
                    }
                }
            }


            if (values.getField_Type().equalsIgnoreCase("DROPDOWN_MENU")) {



                GISLinearLayout_Label gisLinearLayout_label = new GISLinearLayout_Label();
                // The label row comes from GISLinearLayout_Label, and the control is added into
                // it.
                linearLayout = (LinearLayout)gisLinearLayout_label.createLinearLayout(context, values, GROUP_CHILD_MARGIN);
                //region Create Drop Down
                GISDropDown_Simple_Value _Simple_Value = new GISDropDown_Simple_Value();
                LinearLayout linearLayout_DropDown = (LinearLayout) _Simple_Value.createDropDownLayout(context, values, fieldValuesInnerJObject_Checkbox,
                        options,
                        viewMap_InnerControls);

                linearLayout.addView(linearLayout_DropDown);

                // The registry holds the dropdown layout itself, not the label row.
                viewMap_InnerControls.put(values.getField_ID(),linearLayout_DropDown);
                //endregion
            }
            else if (values.getField_Type().equalsIgnoreCase("TEXT_FIELD")){


                if(values.getField_ID().trim().toUpperCase().contains("_2G-")){
                    values.setFormField_Label("2G Cell Name");
                }
                else {
                    // Label from the technology part of the field id
                    String titleName = values.getField_ID().split(Pattern.quote("-TECHNOLOGY_"))[1].replace("-CELL-ID", "").replace("-", " ");
                    // Example: 'P-TECHNOLOGY_LTE-1800-CELL-ID' gives 'LTE 1800 Cell ID'. An id
                    // without '-TECHNOLOGY_' makes the [1] index throw, which the outer catch
                    // turns into a null return.
                    values.setFormField_Label(titleName + " Cell ID");
                }

                GISLinearLayout_Label gisLinearLayout_label = new GISLinearLayout_Label();
                linearLayout = (LinearLayout)gisLinearLayout_label.createLinearLayout(context, values, GROUP_CHILD_MARGIN);

                GISTextField_Value _TextField_Value = new GISTextField_Value();
                EditText editText_Simple_Value = (EditText)_TextField_Value.createEditText(context, values, fieldValuesInnerJObject_Checkbox);
                linearLayout.addView(editText_Simple_Value);

                viewMap_InnerControls.put(values.getField_ID(), editText_Simple_Value);

                // Each edit replaces the child's entry with the typed text and copies it into the
                // Values, so the map and the model agree after every keystroke.
                editText_Simple_Value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        try {
                            JSONObject Field_JSON_Data_Temp = new JSONObject();
                            Field_JSON_Data_Temp.put("FormField_ID", values.getField_ID());
                            // Cell id fields keep the 'CELL ID <sub title>' label that the blank
                            // entry used, not the display label set above.
                            Field_JSON_Data_Temp.put("FormField_Label", values.getField_ID().trim().toUpperCase().contains("CELL-ID")?"CELL ID "+values.getSub_Title(): values.getFormField_Label());
                            Field_JSON_Data_Temp.put("Field_Type", values.getField_Type());
                            Field_JSON_Data_Temp.put("Field_Values", null);
                            Field_JSON_Data_Temp.put("Value", s.toString());
                            Field_JSON_Data_Temp.put("Is_Mandatory", values.getIs_Mandatory());
                            fieldValuesInnerJObject_Checkbox.put(values.getField_ID(), Field_JSON_Data_Temp);

                            values.setEnteredValue(s.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }



        return linearLayout;
    }


    /**
     * Writes a blank entry with Value '' into the fieldValuesInnerJObject_CheckBox field under the
     * child id, overwriting any earlier one. Labels: cell id ids get 'CELL ID S', 'Electrical
     * Tilt' gets 'Electrical Tilt S', and others keep their label with no sub title, e.g. 'Antenna
     * Make 1'.
     */
    void setEmpty_GROUP_InnerFormField_JSON_Data(Values  values){
        try {
            JSONObject Field_JSON_Data_Temp = new JSONObject();
            Field_JSON_Data_Temp.put("FormField_ID", values.getField_ID());
            Field_JSON_Data_Temp.put("FormField_Label", values.getField_ID().trim().toUpperCase().contains("CELL-ID")? "CELL ID "+values.getSub_Title():!values.getFormField_Label().trim().equalsIgnoreCase("Electrical Tilt")?values.getFormField_Label():values.getFormField_Label()+" "+values.getSub_Title());
            Field_JSON_Data_Temp.put("Field_Type", values.getField_Type());
            Field_JSON_Data_Temp.put("Field_Values", null);
            Field_JSON_Data_Temp.put("Value", "");
            Field_JSON_Data_Temp.put("Is_Mandatory", values.getIs_Mandatory());
            fieldValuesInnerJObject_CheckBox.put(values.getField_ID(), Field_JSON_Data_Temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
