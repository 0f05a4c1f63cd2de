package com.belnoren.algosoft.view.gis;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnoren.algosoft.response.FieldValues;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.response.Values_GIS;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group maps and the listener flag are fields reassigned on each createDropDownLayout call,
 * and the spinner listener and helper methods work through these fields, so a second call on the
 * same instance replaces the maps that the first call's listener uses.
 */
public class GISDropDown_Antenna {

    /**
     * Starts as the first dropdown item and becomes the stored entered value when one exists; it
     * also keys the first entry of the inner group map.
     */
    private  String selectedDropDownItem = "";
    private String ddText = "";
    Context context;
    /**
     * Option lists for the per-antenna dropdowns; getInnerLayout_GIS picks one by matching words
     * in the field label. value_Technology also sets how many technology entries each antenna gets
     * and the suffix of each one's id.
     */
    String[] value_Ports_Used,value_Total_Ports,value_Electrical_Tilt,value_Mechanical_Tilt,value_Technology;

    /**
     * Inner field id to the control built for it. createDropDownLayout replaces this with the
     * caller's map, so registrations land in that shared map, and getGIS_JSON only serializes
     * fields whose id is present here.
     */
    public Map<String,View> viewMap_InnerControls = new LinkedHashMap<>();

    /**
     * Per field id: true only between the end of the initial build and the next spinner callback,
     * which then skips its rebuild and clears the flag back to false.
     */
    Map<String, Boolean> map_Is_Select_Listener_Called = new LinkedHashMap<>();

    /**
     * Outer level of the JSON tree: the count field's id to the inner group map. This map is what
     * goes into the Field_Values slot of the JSON published for the field.
     */
    public Map<String,Map> fieldValuesMainArray_Group = new LinkedHashMap<>();
    /**
     * Middle level: antenna number as text ("1", "2", ...) to that antenna's field map. Right
     * after creation it briefly holds the first dropdown item as its only key, until the blocks
     * are built and new maps replace it.
     */
    public Map<String,Map> fieldValuesInnerArray_Group = new LinkedHashMap<>();
    /**
     * Inner level for the antenna being built: inner field id to its JSON. It is reassigned per
     * antenna before that antenna's rows are made, because setEmpty_GROUP_InnerFormField_JSON_Data
     * writes into whatever map this field holds at the time.
     */
    public Map<String,JSONObject> fieldValuesInnerJObject_Group = new LinkedHashMap<>();

    /**
     * actual_sector is the sector number passed in and is used in the keys that restore saved
     * values at creation; sector is the second hyphen-separated segment of the field id and
     * appears in the labels and sub-titles built for each row.
     */
    String actual_sector,sector;

    /**
     * Fills the fixed option lists; technology rows take their single option from their id instead
     * of from these lists.
     */
    public GISDropDown_Antenna()
    {
        value_Ports_Used = new String [] {"2","4","6","8","10","12","14","16"};
        value_Total_Ports = new String [] {"2","4","6","8","10","12","14","16"};
        value_Electrical_Tilt = new String [] {"Not Applicable","0","1","2","3","4","5","6","7","8","9","10"};
        value_Mechanical_Tilt = new String [] {"NA","-3","-2","-1","0","1","2","3","4","5","6","7","8","9","10"};
        value_Technology = new String [] {"2G-900","2G-1800","2G-MBC","4G-FD-L850","4G-FD-L900","4G-FD-L1800","4G-FD-L2100","4G-TD-L2300-C1","4G-TD-L2300-C2"};

    }



    /**
     * Builds the count spinner and the antenna blocks for one antenna-count field and returns the
     * outer vertical layout. dropDownItems needs at least one entry, and any entry that ends up
     * selected must parse as an integer, since its text becomes the antenna count.
     * fieldValuesInnerArray_Antenna receives the field's JSON under its id, viewMap_InnerControls
     * collects every inner control, and map_Antenna_Technology has the field id reset to an empty
     * string before each build.
     */
    public View createDropDownLayout(Context context, Values_GIS values, Map<String, JSONObject> fieldValuesInnerArray_Antenna, String[] dropDownItems, Map<String,View> viewMap_InnerControls, Map<String,String> map_Antenna_Technology, int actual_sector)
    {


        // Kept as text because it is only concatenated into restore keys.
        this.actual_sector = String.valueOf(actual_sector);


        // The field id must contain a hyphen: for an id such as ANT-2 the sector becomes 2, while
        // an id without one throws ArrayIndexOutOfBoundsException here.
        this.sector = values.getField_ID().split(Pattern.quote("-"))[1];
        this.context = context;

        this.viewMap_InnerControls = viewMap_InnerControls;

        // Fresh group maps for this call, so nothing from an earlier call on this instance is
        // published with this field.
        fieldValuesMainArray_Group = new LinkedHashMap<>();
        fieldValuesInnerArray_Group = new LinkedHashMap<>();
        fieldValuesInnerJObject_Group = new LinkedHashMap<>();

        // The flag starts false for this field; it turns true only at the end of the initial build
        // further down.
        map_Is_Select_Listener_Called = new LinkedHashMap<>();
        map_Is_Select_Listener_Called.put(values.getField_ID(),false);



        // Returned to the caller: the spinner row on top, then the container of antenna blocks.
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Row with the drawable background that holds the spinner on the left and a down-arrow
        // image on the right; the spinner itself is made transparent just below so only the row's
        // background shows.
        final RelativeLayout arrowLayout = new RelativeLayout(context);
        arrowLayout.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        arrowLayout.setPadding(20, 15, 20, 15);
        arrowLayout.setLayoutParams(arrowLayoutParams);


        // create the spinner
        final Spinner spinner = new Spinner(context);

        spinner.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        spinner.setLayoutParams(lp);
        arrowLayout.addView(spinner, lp);



        // Params for the arrow: right edge, vertically centred, so it sits over the end of the
        // full-width spinner.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);


        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_arrow_down));
        arrow.setLayoutParams(lp);

        arrowLayout.addView(arrow, lp);

        linearLayout.addView(arrowLayout,arrowLayoutParams);


        // Closed spinner rows use the GIS row layout and the open list uses single-choice rows;
        // the items are shown as given.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.spinner_custom_row_layout_gis, dropDownItems);
        adapter.setDropDownViewResource(R.layout.select_dialog_single_choice);


        spinner.setAdapter(adapter);

        // The first item is the default count; an empty dropDownItems array throws
        // ArrayIndexOutOfBoundsException here.
        this.selectedDropDownItem = dropDownItems[0];


        // Links the three map levels: field id to the inner group, and the inner group, keyed for
        // now by the default item, to the per-antenna map.
        fieldValuesMainArray_Group.put(values.getField_ID(),fieldValuesInnerArray_Group);
        fieldValuesInnerArray_Group.put(selectedDropDownItem,fieldValuesInnerJObject_Group);

        // Publishes the field's JSON right away so the caller's map has an entry even before any
        // antenna block exists; Field_Values holds the nested group map.
        JSONObject jsonObject = null;
        try {
           jsonObject = new JSONObject();
           jsonObject.put("FormField_ID", values.getField_ID());
           jsonObject.put("FormField_Label", values.getFormField_Label());
           jsonObject.put("Field_Type", values.getField_Type());
           jsonObject.put("Field_Values", fieldValuesMainArray_Group);
           jsonObject.put("Value", values.getEnteredValue());
           jsonObject.put("Is_Mandatory", values.getIs_Mandatory());
            fieldValuesInnerArray_Antenna.put(values.getField_ID(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }





        // A non-empty stored value means the form was filled before, so that item is selected in
        // the spinner; otherwise the first item becomes the entered value.
        if(!(""+values.getEnteredValue()).equals("")) {

            // Control For Existing Value

            this.ddText = this.selectedDropDownItem = values.getEnteredValue();


            // Case-insensitive search for the stored value; when nothing matches, the position
            // stays 0. Example: stored "3" with items {"1","2","3"} gives position 2.
            int spinnerPosition = 0;

            for(int i = 0; i < dropDownItems.length; i++)
            {
                if(dropDownItems[i].equalsIgnoreCase(selectedDropDownItem))
                {
                    spinnerPosition = i;
                    break;
                }
            }




            // Reads the group maps back out of the JSON just published, so the fields refer to the
            // maps held under Field_Values.
            try {
                fieldValuesMainArray_Group = (Map) fieldValuesInnerArray_Antenna.get(values.getField_ID()).get("Field_Values");
                fieldValuesInnerArray_Group = fieldValuesMainArray_Group.get(values.getField_ID());
            } catch (JSONException e) {
                e.printStackTrace();
            }



            // Runs before the listener is attached below, so this programmatic choice does not
            // start a rebuild by itself.
            spinner.setSelection(spinnerPosition);



        }
        else {
            // No stored value: the first item becomes the entered value, which the fresh build
            // below parses as the antenna count.
            values.setEnteredValue(dropDownItems[0]);
            try {
                fieldValuesMainArray_Group = (Map) fieldValuesInnerArray_Antenna.get(values.getField_ID()).get("Field_Values");
                fieldValuesInnerArray_Group = fieldValuesMainArray_Group.get(values.getField_ID());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }




        // Holds the antenna blocks; a rebuild empties and refills only this container, so the
        // spinner row above stays.
        final LinearLayout sectorLinearLayout = new LinearLayout(context);
        sectorLinearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(sectorLinearLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));





        // Rebuilds the antenna blocks for the newly picked count. The order matters: snapshot
        // current input, clear the old per-antenna lists, create templates, reset and republish
        // the group maps, then build one block per antenna from cloned templates and store the new
        // lists on the field.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, final int position, long id) {

                // Skips the rebuild while the flag is true, which happens only right after the
                // initial build; the flag is cleared at the end of this callback either way, so
                // later selections do rebuild.
                if(!map_Is_Select_Listener_Called.get(values.getField_ID())) {

                            try {

                                JSONObject jsonObject = null;

                                // Remove previous values

                                map_Antenna_Technology.put(values.getField_ID(), "");

                                ArrayList<Values_GIS> mValues = new ArrayList<>();

                                // Taken before the snapshot so the same outer list can be emptied
                                // and refilled afterwards.
                                ArrayList<ArrayList<Values_GIS>> arr_ValuesArrayList_GIS = values.getField_Values().getArr_ValuesArrayList_GIS();

                                // Has to run before the clear below: getGIS_JSON walks these
                                // per-antenna lists and writes their entered values into
                                // Is_Comment_Required, which the block loop reads back. When the
                                // lists are null, the exception is caught inside and the earlier
                                // snapshot stays.
                                getGIS_JSON(values);


                                // Clearing empties the stored lists; when none exist a new outer
                                // list is made, and either way it is stored back on the field
                                // after the loop.
                                if (arr_ValuesArrayList_GIS != null)
                                    arr_ValuesArrayList_GIS.clear();
                                else
                                    arr_ValuesArrayList_GIS = new ArrayList<>();


                                // Add Antenna_Values objects to values


                                mValues.add(getAntenna_Values_Azimuth());
                                // Template order sets the row order in every block: azimuth,
                                // height, mechanical tilt, total ports, ports used, then
                                // technologies.
                                mValues.add(getAntenna_Values_Height());
                                mValues.add(getAntenna_Values_Mech());
                                mValues.add(getAntenna_Values_No_Ports());
                                mValues.add(getAntenna_Values_No_Ports_Used());

                                // One technology template per value_Technology entry, its id
                                // suffixed with the entry, so -TECHNOLOGY becomes
                                // -TECHNOLOGY_2G-900. With nine entries, each antenna gets
                                // fourteen templates in all.
                                for (int i = 0; i < value_Technology.length; i++)
                                {
                                    Values_GIS technology_GIS = getAntenna_Values_Technology();
                                    technology_GIS.setField_ID(technology_GIS.getField_ID()+"_"+value_Technology[i]);
                                    mValues.add(technology_GIS);
                                }


                                // Templates are stored on the field; the block loop reads them
                                // back and clones each one for every antenna.
                                values.getField_Values().setValuesArrayList_GIS(mValues);



                                // Remove Previous


                                fieldValuesMainArray_Group = new LinkedHashMap<>();
                                // New group maps so rows of the previous count do not linger in
                                // the published JSON.
                                fieldValuesInnerArray_Group = new LinkedHashMap<>();
                                fieldValuesInnerJObject_Group = new LinkedHashMap<>();



                                fieldValuesMainArray_Group.put(values.getField_ID(), fieldValuesInnerArray_Group);


                                jsonObject = new JSONObject();
                                jsonObject.put("FormField_ID", values.getField_ID());
                                jsonObject.put("FormField_Label", values.getFormField_Label());
                                jsonObject.put("Field_Type", values.getField_Type());
                                jsonObject.put("Field_Values", fieldValuesMainArray_Group);
                                // Value is the newly picked count text, for example "3".
                                jsonObject.put("Value", dropDownItems[position]);
                                jsonObject.put("Is_Mandatory", values.getIs_Mandatory());
                                fieldValuesInnerArray_Antenna.put(values.getField_ID(), jsonObject);


                                values.setEnteredValue(dropDownItems[position]);


                                // Drops the old blocks; the spinner row lives outside this
                                // container and stays.
                                sectorLinearLayout.removeAllViews();



                                // The picked item text is the antenna count; a non-numeric item
                                // throws NumberFormatException, which the JSONException handler of
                                // this block does not catch.
                                int total_Antenna = Integer.parseInt(dropDownItems[position]);

                                // Row background for antenna 1; it alternates with every antenna
                                // below.
                                int lastColor = R.color.colorAntenna1;



                                // Antennas are numbered from 1, matching the keys of the inner
                                // group map and the slot numbers of the Is_Comment_Required array.
                                for (int i= 1; i<=total_Antenna; i++) {


                                    // A dark grey outer layout with one pixel of padding around a
                                    // white inner layout gives each block a thin border.
                                    final LinearLayout innerAntennaLayout_Main = new LinearLayout(context);
                                    innerAntennaLayout_Main.setOrientation(LinearLayout.VERTICAL);

                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(10,20,10,0);

                                    innerAntennaLayout_Main.setPadding(1,1,1,1);
                                    innerAntennaLayout_Main.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));

                                    final LinearLayout innerAntennaLayout = new LinearLayout(context);
                                    innerAntennaLayout.setOrientation(LinearLayout.VERTICAL);
                                    innerAntennaLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

                                    innerAntennaLayout_Main.addView(innerAntennaLayout);


                                    sectorLinearLayout.addView(innerAntennaLayout_Main,layoutParams);



                                    // Collects the header and the rows of this antenna; added into
                                    // the white layout once filled.
                                    final LinearLayout transparentLayout = new LinearLayout(context);
                                    transparentLayout.setOrientation(LinearLayout.VERTICAL);



                                    ArrayList<Values_GIS> mValues_Group = new ArrayList<>();
                                    ArrayList<Values_GIS> mValuesInner = values.getField_Values().getValuesArrayList_GIS();


                                    // New per-antenna map registered under the antenna number,
                                    // e.g. "2". It is assigned to the field before
                                    // getInnerLayout_GIS runs because the placeholder JSON is
                                    // written through the field.
                                    fieldValuesInnerJObject_Group = new LinkedHashMap<>();

                                    fieldValuesInnerArray_Group.put(String.valueOf(i),fieldValuesInnerJObject_Group);


                                    // Header: a 3-pixel coloured rule, a bold "Antenna i" bar on
                                    // grey, then another rule.
                                    View view = new View(context);
                                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
                                    view.setBackgroundColor(Color.parseColor("#00285f"));

                                    transparentLayout.addView(view);

                                    TextView textView = new TextView(context);
                                    textView.setTextSize(14);
                                    textView.setPadding(20,10,10,10);
                                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                    textView.setBackgroundColor(context.getResources().getColor(R.color.colorLightGray));


                                    textView.setText(Html.fromHtml("<b>Antenna "+i+"</b>"));


                                    transparentLayout.addView(textView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));



                                    view = new View(context);
                                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
                                    view.setBackgroundColor(Color.parseColor("#00285f"));

                                    transparentLayout.addView(view);



                                    // Each template is copied with cloneObject so every antenna
                                    // gets its own Values_GIS objects.
                                    for (Values_GIS valuesInner : mValuesInner)
                                    {

                                        Values_GIS values_gis_Antenna_Values = (Values_GIS) valuesInner.cloneObject(valuesInner);
                                        // Id is parent id, hyphen, antenna number, then template
                                        // id: parent ANT-2, antenna 1 and template -AZIMUTH give
                                        // ANT-2-1-AZIMUTH.
                                        values_gis_Antenna_Values.setField_ID(values.getField_ID()+"-"+i+values_gis_Antenna_Values.getField_ID());


                                        // Technology rows keep the plain label, get empty
                                        // FieldValues and carry the technology and position in the
                                        // sub-title, e.g. "2G-900 (Sector 2 - Antenna 1)". Other
                                        // rows get the position appended to the label, e.g.
                                        // "Azimuth (In Deg) (Sector 2 - Antenna 1)", which makes
                                        // labels unique per antenna so they can serve as JSON
                                        // keys.
                                        if(values_gis_Antenna_Values.getFormField_Label().trim().toUpperCase().contains("TECHNOLOGY"))
                                        {
                                            values_gis_Antenna_Values.setField_Values(new FieldValues());
                                            values_gis_Antenna_Values.setSub_Title(values_gis_Antenna_Values.getField_ID().split(Pattern.quote("-TECHNOLOGY_"))[1]+" (Sector "+sector+" - Antenna "+(i)+")");
                                        }
                                        else {
                                            values_gis_Antenna_Values.setFormField_Label(values_gis_Antenna_Values.getFormField_Label()+" (Sector "+sector+" - Antenna "+(i)+")");
                                        }



                                        // Restores input from the snapshot taken by getGIS_JSON
                                        // before this rebuild, if there is one.
                                        if(values.getIs_Comment_Required() != null && values.getIs_Comment_Required().trim().length() > 0)
                                        {
                                            try {
                                                JSONArray mJsonArray = new JSONArray(values.getIs_Comment_Required());

                                                // Slot i holds antenna i because getGIS_JSON writes
                                                // antenna n at index n and leaves index 0 empty.
                                                // Antennas past the old count have no slot: two
                                                // antennas before give length 3, so switching to
                                                // four restores only antennas 1 and 2.
                                                if((i) < mJsonArray.length())
                                                {
                                                    JSONObject existingJson = mJsonArray.getJSONObject((i));

                                                    if(values_gis_Antenna_Values.getFormField_Label().trim().toUpperCase().contains("TECHNOLOGY")) {


                                                        // A technology's checked value is stored under label
                                                        // plus sub-title, e.g. "Technology 2G-900 (Sector 2
                                                        // - Antenna 1)".
                                                        if(existingJson.has(values_gis_Antenna_Values.getFormField_Label()+" "+values_gis_Antenna_Values.getSub_Title()))
                                                           values_gis_Antenna_Values.setEnteredValue(existingJson.getString(values_gis_Antenna_Values.getFormField_Label()+" "+values_gis_Antenna_Values.getSub_Title()));

                                                        // Gathers the sub-values saved for this technology,
                                                        // each keyed by its prefix plus the sub-title, and
                                                        // stores them as a JSON string in the clone's
                                                        // Is_Comment_Required; every key is copied only if
                                                        // present.
                                                        JSONObject jsonObject_Technology = new JSONObject();

                                                        if(existingJson.has("Electrical Tilt " + values_gis_Antenna_Values.getSub_Title()))
                                                           jsonObject_Technology.put("Electrical Tilt " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Electrical Tilt " + values_gis_Antenna_Values.getSub_Title()));

                                                        if(existingJson.has("CELL ID " + values_gis_Antenna_Values.getSub_Title()))
                                                           jsonObject_Technology.put("CELL ID " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("CELL ID " + values_gis_Antenna_Values.getSub_Title()));

                                                        if(existingJson.has("Antenna Make 1 " + values_gis_Antenna_Values.getSub_Title()))
                                                           jsonObject_Technology.put("Antenna Make 1 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Make 1 " + values_gis_Antenna_Values.getSub_Title()));

                                                        if(existingJson.has("Antenna Make 2 " + values_gis_Antenna_Values.getSub_Title()))
                                                           jsonObject_Technology.put("Antenna Make 2 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Make 2 " + values_gis_Antenna_Values.getSub_Title()));

                                                        if(existingJson.has("Antenna Make 3 " + values_gis_Antenna_Values.getSub_Title()))
                                                           jsonObject_Technology.put("Antenna Make 3 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Make 3 " + values_gis_Antenna_Values.getSub_Title()));

                                                        if(existingJson.has("Antenna Model 1 " + values_gis_Antenna_Values.getSub_Title()))
                                                           jsonObject_Technology.put("Antenna Model 1 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Model 1 " +values_gis_Antenna_Values.getSub_Title() ));

                                                        if(existingJson.has("Antenna Model 2 " + values_gis_Antenna_Values.getSub_Title()))
                                                           jsonObject_Technology.put("Antenna Model 2 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Model 2 " + values_gis_Antenna_Values.getSub_Title()));

                                                        if(existingJson.has("Antenna Model 3 " + values_gis_Antenna_Values.getSub_Title()))
                                                          jsonObject_Technology.put("Antenna Model 3 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Model 3 " +values_gis_Antenna_Values.getSub_Title() ));

                                                        // Set only when at least one saved key was found.
                                                        if(jsonObject_Technology.length() > 0)
                                                           values_gis_Antenna_Values.setIs_Comment_Required(jsonObject_Technology+"");
                                                    }
                                                    else
                                                    {
                                                        // Other rows look up their own label, which already
                                                        // carries sector and antenna.
                                                        if(existingJson.has(values_gis_Antenna_Values.getFormField_Label()))
                                                          values_gis_Antenna_Values.setEnteredValue(existingJson.getString(values_gis_Antenna_Values.getFormField_Label()));
                                                    }

                                                }
                                            } catch (JSONException e) {
                                            }
                                        }




                                        // Builds the row for this field; the result may be null,
                                        // for instance for a field type getInnerLayout_GIS does
                                        // not handle, so it is only added when present.
                                        LinearLayout mView = getInnerLayout_GIS(values_gis_Antenna_Values,i,fieldValuesInnerJObject_Group, viewMap_InnerControls,map_Antenna_Technology, lastColor);
                                        if(mView != null)
                                            transparentLayout.addView(mView);

                                        // Clones are collected in order to form this antenna's
                                        // list, which is stored on the field and read by
                                        // getGIS_JSON at the next rebuild.
                                        mValues_Group.add(values_gis_Antenna_Values);

                                    }




                                    // Alternates row backgrounds: odd antennas use colorAntenna1,
                                    // even ones colorAntenna2.
                                    if (lastColor == R.color.colorAntenna1)
                                        lastColor = R.color.colorAntenna2;
                                    else lastColor = R.color.colorAntenna1;


                                    // The outer list index is the antenna number minus one.
                                    arr_ValuesArrayList_GIS.add(mValues_Group);


                                    innerAntennaLayout.addView(transparentLayout);
                                }


                                // Stores the rebuilt lists; the next snapshot and any later
                                // creation work from these.
                                values.getField_Values().setArr_ValuesArrayList_GIS(arr_ValuesArrayList_GIS);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                }

                // Cleared on every callback, so only the single callback after the initial build
                // is skipped.
                map_Is_Select_Listener_Called.put(values.getField_ID(),false);





            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // For UI view -> Showing previous entered value

        if(!map_Is_Select_Listener_Called.get(values.getField_ID())) {



            // Initial build at creation: the flag is still false here because the listener was
            // only just attached and has not run.
            map_Antenna_Technology.put(values.getField_ID(),"");


            ArrayList<Values_GIS> mValues = new ArrayList<>();

            // Existing per-antenna lists mean the form was built before; they are reused as
            // stored, with ids and labels already suffixed.
            ArrayList<ArrayList<Values_GIS>> arr_ValuesArrayList_GIS = values.getField_Values().getArr_ValuesArrayList_GIS();


            if(arr_ValuesArrayList_GIS == null)
                arr_ValuesArrayList_GIS = new ArrayList<>();




            // Remove Previous

            fieldValuesMainArray_Group = new LinkedHashMap<>();
            // Resets the group maps for this build; the per-antenna map is set inside the loop for
            // each antenna.
            fieldValuesInnerArray_Group = new LinkedHashMap<>();


            fieldValuesMainArray_Group.put(values.getField_ID(), fieldValuesInnerArray_Group);




            // Reuse path: the number of blocks follows the stored lists rather than the entered
            // value, and rows are shown from the stored objects without cloning or snapshot
            // lookups.
            if(arr_ValuesArrayList_GIS.size() > 0)
            {

                int lastColor = R.color.colorAntenna1;


                for (int i= 1; i<=arr_ValuesArrayList_GIS.size(); i++){

                    final LinearLayout innerAntennaLayout_Main = new LinearLayout(context);
                    innerAntennaLayout_Main.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10,20,10,0);

                    innerAntennaLayout_Main.setPadding(1,1,1,1);
                    innerAntennaLayout_Main.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));

                    final LinearLayout innerAntennaLayout = new LinearLayout(context);
                    innerAntennaLayout.setOrientation(LinearLayout.VERTICAL);
                    innerAntennaLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

                    innerAntennaLayout_Main.addView(innerAntennaLayout);


                    sectorLinearLayout.addView(innerAntennaLayout_Main,layoutParams);



                    final LinearLayout transparentLayout = new LinearLayout(context);
                    transparentLayout.setOrientation(LinearLayout.VERTICAL);


                    // The list for antenna i sits at index i-1.
                    ArrayList<Values_GIS> mValuesInner_Outer = arr_ValuesArrayList_GIS.get(i-1);

                    fieldValuesInnerJObject_Group = new LinkedHashMap<>();

                    fieldValuesInnerArray_Group.put(String.valueOf(i),fieldValuesInnerJObject_Group);


                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
                    view.setBackgroundColor(Color.parseColor("#00285f"));

                    transparentLayout.addView(view);

                    TextView textView = new TextView(context);
                    textView.setTextSize(14);
                    textView.setPadding(20,10,10,10);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setBackgroundColor(context.getResources().getColor(R.color.colorLightGray));


                    textView.setText(Html.fromHtml("<b>Antenna "+i+"</b>"));


                    transparentLayout.addView(textView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));



                    view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
                    view.setBackgroundColor(Color.parseColor("#00285f"));

                    transparentLayout.addView(view);



                    for (Values_GIS valuesInner : mValuesInner_Outer)
                    {

                                // The stored objects are passed in directly, so text edits in the
                                // new controls update these same Values_GIS objects.
                                LinearLayout mView = getInnerLayout_GIS(valuesInner, i, fieldValuesInnerJObject_Group, viewMap_InnerControls,map_Antenna_Technology, lastColor);
                                if(mView != null)
                                    transparentLayout.addView(mView);


                    }

                    if (lastColor == R.color.colorAntenna1)
                        lastColor = R.color.colorAntenna2;
                    else lastColor = R.color.colorAntenna1;


                    innerAntennaLayout.addView(transparentLayout);
                }

            }
            else {
                // Add Antenna_Values objects to values

                mValues.add(getAntenna_Values_Azimuth());
                // Fresh path: same template order as in the listener.
                mValues.add(getAntenna_Values_Height());
                mValues.add(getAntenna_Values_Mech());
                mValues.add(getAntenna_Values_No_Ports());
                mValues.add(getAntenna_Values_No_Ports_Used());

                for (int i = 0; i < value_Technology.length; i++)
                {
                    Values_GIS technology_GIS = getAntenna_Values_Technology();
                    technology_GIS.setField_ID(technology_GIS.getField_ID()+"_"+value_Technology[i]);
                    mValues.add(technology_GIS);
                }


                values.getField_Values().setValuesArrayList_GIS(mValues);



                // The count comes from the entered value, which is the stored value or the first
                // dropdown item; it must parse as an integer.
                int total_Antenna = Integer.parseInt(values.getEnteredValue());

                int lastColor = R.color.colorAntenna1;



                for (int i= 1; i<=total_Antenna; i++) {


                    final LinearLayout innerAntennaLayout_Main = new LinearLayout(context);
                    innerAntennaLayout_Main.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10,20,10,0);

                    innerAntennaLayout_Main.setPadding(1,1,1,1);
                    innerAntennaLayout_Main.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));

                    final LinearLayout innerAntennaLayout = new LinearLayout(context);
                    innerAntennaLayout.setOrientation(LinearLayout.VERTICAL);
                    innerAntennaLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

                    innerAntennaLayout_Main.addView(innerAntennaLayout);


                    sectorLinearLayout.addView(innerAntennaLayout_Main,layoutParams);



                    final LinearLayout transparentLayout = new LinearLayout(context);
                    transparentLayout.setOrientation(LinearLayout.VERTICAL);



                    ArrayList<Values_GIS> mValues_Group = new ArrayList<>();
                    // Templates read back from the field for cloning below.
                    ArrayList<Values_GIS> mValuesInner = values.getField_Values().getValuesArrayList_GIS();


                    fieldValuesInnerJObject_Group = new LinkedHashMap<>();

                    fieldValuesInnerArray_Group.put(String.valueOf(i),fieldValuesInnerJObject_Group);


                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
                    view.setBackgroundColor(Color.parseColor("#00285f"));

                    transparentLayout.addView(view);

                    TextView textView = new TextView(context);
                    textView.setTextSize(14);
                    textView.setPadding(20,10,10,10);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setBackgroundColor(context.getResources().getColor(R.color.colorLightGray));


                    textView.setText(Html.fromHtml("<b>Antenna "+i+"</b>"));


                    transparentLayout.addView(textView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));



                    view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
                    view.setBackgroundColor(Color.parseColor("#00285f"));

                    transparentLayout.addView(view);



                    for (Values_GIS valuesInner : mValuesInner)
                    {

                        Values_GIS values_gis_Antenna_Values = (Values_GIS) valuesInner.cloneObject(valuesInner);
                        // Same id scheme as in the listener, e.g. ANT-2-1-HEIGHT.
                        values_gis_Antenna_Values.setField_ID(values.getField_ID()+"-"+i+values_gis_Antenna_Values.getField_ID());


                        // Labels and sub-titles get the same position suffix as in the listener,
                        // built from sector.
                        if(values_gis_Antenna_Values.getFormField_Label().trim().toUpperCase().contains("TECHNOLOGY"))
                        {
                            values_gis_Antenna_Values.setField_Values(new FieldValues());
                            values_gis_Antenna_Values.setSub_Title(values_gis_Antenna_Values.getField_ID().split(Pattern.quote("-TECHNOLOGY_"))[1]+" (Sector "+sector+" - Antenna "+(i)+")");
                        }
                        else {
                            values_gis_Antenna_Values.setFormField_Label(values_gis_Antenna_Values.getFormField_Label()+" (Sector "+sector+" - Antenna "+(i)+")");
                        }


                        // Restore previously saved values

                        if(values.getIs_Comment_Required() != null && values.getIs_Comment_Required().trim().length() > 0)
                        {

                                // Unlike the listener there is no length check here: an antenna
                                // with no saved slot makes getJSONObject throw, and the caught
                                // exception leaves that row unrestored.
                                try {
                                    JSONArray mJsonArray = new JSONArray(values.getIs_Comment_Required());

                                    JSONObject existingJson = mJsonArray.getJSONObject((i));

                                    // The lookup label is built from a fresh clone of the template
                                    // plus actual_sector, for example "Azimuth (In Deg) (Sector 2
                                    // - Antenna 1)" when actual_sector is 2.
                                    String label = (((Values_GIS) valuesInner.cloneObject(valuesInner)).getFormField_Label()+" (Sector "+actual_sector+" - Antenna "+(i)+")");

                                    if(label.trim().toUpperCase().contains("TECHNOLOGY"))
                                    {
                                        // Technology key: plain label, a space, the technology
                                        // from the id, then the position, e.g. "Technology 2G-900
                                        // (Sector 2 - Antenna 1)". getString throws when it is
                                        // missing, which skips the rest of this row's restoration.
                                        label = values_gis_Antenna_Values.getFormField_Label();
                                        label+=" "+values_gis_Antenna_Values.getField_ID().split(Pattern.quote("-TECHNOLOGY_"))[1]+" (Sector "+actual_sector+" - Antenna "+(i)+")";

                                        values_gis_Antenna_Values.setEnteredValue(existingJson.getString(label));


                                        JSONObject jsonObject_Technology = new JSONObject();

                                        // sub_Label is the lookup suffix; saved values are copied
                                        // into jsonObject_Technology under keys built from the
                                        // clone's own sub-title.
                                        String sub_Label = values_gis_Antenna_Values.getField_ID().split(Pattern.quote("-TECHNOLOGY_"))[1]+" (Sector "+actual_sector+" - Antenna "+(i)+")";

                                        // Electrical tilt and cell id are required: a missing key
                                        // throws and ends restoration of this row.
                                        jsonObject_Technology.put("Electrical Tilt " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Electrical Tilt " + sub_Label));


                                        jsonObject_Technology.put("CELL ID " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("CELL ID " + sub_Label));


                                        // Each make and model pair is copied only when its make
                                        // key exists; the model key is then required too.
                                        if (existingJson.has("Antenna Make 1 "+sub_Label)) {

                                            jsonObject_Technology.put("Antenna Make 1 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Make 1 " + sub_Label));

                                            jsonObject_Technology.put("Antenna Model 1 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Model 1 " + sub_Label));
                                        }



                                        if (existingJson.has("Antenna Make 2 "+sub_Label)) {

                                            jsonObject_Technology.put("Antenna Make 2 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Make 2 " + sub_Label));

                                            jsonObject_Technology.put("Antenna Model 2 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Model 2 " + sub_Label));
                                        }

                                        if (existingJson.has("Antenna Make 3 "+sub_Label)) {

                                            jsonObject_Technology.put("Antenna Make 3 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Make 3 " + sub_Label));

                                            jsonObject_Technology.put("Antenna Model 3 " + values_gis_Antenna_Values.getSub_Title(), existingJson.getString("Antenna Model 3 " + sub_Label));
                                        }

                                        // Always set on this path once the required keys were
                                        // found, even with no make or model pairs.
                                        values_gis_Antenna_Values.setIs_Comment_Required(jsonObject_Technology+"");
                                    }
                                    else
                                    {
                                        // Other rows are restored only when their label key
                                        // exists.
                                        if(existingJson.has(label))
                                           values_gis_Antenna_Values.setEnteredValue(existingJson.getString(label));
                                    }

                                } catch (JSONException e) {
                                }
                        }





                        LinearLayout mView = getInnerLayout_GIS(values_gis_Antenna_Values,i,fieldValuesInnerJObject_Group, viewMap_InnerControls,map_Antenna_Technology, lastColor);
                        if(mView != null)
                        transparentLayout.addView(mView);

                        mValues_Group.add(values_gis_Antenna_Values);

                    }




                    if (lastColor == R.color.colorAntenna1)
                        lastColor = R.color.colorAntenna2;
                    else lastColor = R.color.colorAntenna1;


                    arr_ValuesArrayList_GIS.add(mValues_Group);


                    innerAntennaLayout.addView(transparentLayout);
                }


                // Lists built here are stored, so a later creation of this field takes the reuse
                // path.
                values.getField_Values().setArr_ValuesArrayList_GIS(arr_ValuesArrayList_GIS);


            }


            // Republishes the field's JSON with the group maps filled during this build, replacing
            // the entry published earlier in the method.
            try {
                jsonObject = new JSONObject();
                jsonObject.put("FormField_ID", values.getField_ID());
                jsonObject.put("FormField_Label", values.getFormField_Label());
                jsonObject.put("Field_Type", values.getField_Type());
                jsonObject.put("Field_Values", fieldValuesMainArray_Group);
                jsonObject.put("Value", values.getEnteredValue());
                jsonObject.put("Is_Mandatory", values.getIs_Mandatory());
                fieldValuesInnerArray_Antenna.put(values.getField_ID(), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }



            // Set true so the next onItemSelected callback leaves the blocks just built in place.
            this.map_Is_Select_Listener_Called.put(values.getField_ID(),true);
        }




        return linearLayout;
    }

    /**
     * Serializes the entered values of every antenna into a JSON array stored as text in the
     * field's Is_Comment_Required. Antenna n, at list index n-1, goes to array index n, so index 0
     * stays null and the length is the antenna count plus one. Any exception, such as a null list
     * or a technology row with fewer than four inner values, is caught and leaves the previous
     * text in place.
     */
    void getGIS_JSON(Values_GIS field_values_gis)
    {
        try
        {
            JSONArray mJsonArray = new JSONArray();

            for (int i=0; i < field_values_gis.getField_Values().getArr_ValuesArrayList_GIS().size(); i++)
            {



                ArrayList<Values_GIS> mValuesInner = field_values_gis.getField_Values().getArr_ValuesArrayList_GIS().get(i);


                JSONObject jsonObject = new JSONObject();



                for (int j = 0; j < mValuesInner.size(); j++)
                {
                    Values_GIS values_gis_Antenna_Values_InnerArray = mValuesInner.get(j);

                    // Only fields with a control registered in viewMap_InnerControls are written.
                    if(viewMap_InnerControls.containsKey(values_gis_Antenna_Values_InnerArray.getField_ID())) {
                        // Technology labels are not suffixed, so they still start with TECHNOLOGY;
                        // other labels carry sector and antenna and are used as keys directly.
                        if ((values_gis_Antenna_Values_InnerArray.getFormField_Label()).toUpperCase().trim().startsWith("TECHNOLOGY")) {
                            // Without inner values nothing is written for this technology.
                            if (values_gis_Antenna_Values_InnerArray.getField_Values().getValuesArrayList() != null) {
                                // Checked value under label plus sub-title, the same key the
                                // rebuild looks up.
                                jsonObject.put(values_gis_Antenna_Values_InnerArray.getFormField_Label() + " " + values_gis_Antenna_Values_InnerArray.getSub_Title(), values_gis_Antenna_Values_InnerArray.getEnteredValue());

                                // The first, third and fourth inner values are keyed by their own
                                // label and sub-title, the second always by CELL ID plus its
                                // sub-title; at least four inner values are needed.
                                Values values_Inner = values_gis_Antenna_Values_InnerArray.getField_Values().getValuesArrayList().get(0);
                                jsonObject.put(values_Inner.getFormField_Label() + " " + values_Inner.getSub_Title(), values_Inner.getEnteredValue());


                                values_Inner = values_gis_Antenna_Values_InnerArray.getField_Values().getValuesArrayList().get(1);
                                jsonObject.put("CELL ID " + values_Inner.getSub_Title(), values_Inner.getEnteredValue());


                                values_Inner = values_gis_Antenna_Values_InnerArray.getField_Values().getValuesArrayList().get(2);
                                jsonObject.put(values_Inner.getFormField_Label() + " " + values_Inner.getSub_Title(), values_Inner.getEnteredValue());


                                values_Inner = values_gis_Antenna_Values_InnerArray.getField_Values().getValuesArrayList().get(3);
                                jsonObject.put(values_Inner.getFormField_Label() + " " + values_Inner.getSub_Title(), values_Inner.getEnteredValue());
                            }


                        } else {
                            // Key example: "Azimuth (In Deg) (Sector 2 - Antenna 1)".
                            jsonObject.put(values_gis_Antenna_Values_InnerArray.getFormField_Label(), values_gis_Antenna_Values_InnerArray.getEnteredValue());
                        }
                    }

                }


                // org.json pads skipped indexes with null, so putting antenna 1 at index 1 leaves
                // index 0 empty.
                mJsonArray.put(i+1, jsonObject);

            }

            field_values_gis.setIs_Comment_Required(mJsonArray+"");


        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Mechanical tilt dropdown template. Each call returns a new object; the id starts with a
     * hyphen so prefixing gives ids like ANT-2-1-MECHANICAL, and the word Mechanical in the label
     * selects value_Mechanical_Tilt.
     */
    public Values_GIS getAntenna_Values_Mech()
    {
        Values_GIS values_gis_Antenna_Values_Mech = new Values_GIS();
        values_gis_Antenna_Values_Mech.setField_ID("-MECHANICAL");
        values_gis_Antenna_Values_Mech.setFormField_Label("Mechanical Tilt");
        values_gis_Antenna_Values_Mech.setField_Type("DROPDOWN_MENU");
        values_gis_Antenna_Values_Mech.setIs_Mandatory("Y");

        values_gis_Antenna_Values_Mech.setSub_Title("");

        return values_gis_Antenna_Values_Mech;
    }





    /**
     * Numeric text template for azimuth; its label matches none of the option words in
     * getInnerLayout_GIS, so its option list stays empty and a text field is built.
     */
    public Values_GIS getAntenna_Values_Azimuth()
    {
        Values_GIS values_gis_Antenna_Values_Azimuth = new Values_GIS();
        values_gis_Antenna_Values_Azimuth.setField_ID("-AZIMUTH");
        values_gis_Antenna_Values_Azimuth.setFormField_Label("Azimuth (In Deg)");
        values_gis_Antenna_Values_Azimuth.setValidation_Type("NUMERIC");
        values_gis_Antenna_Values_Azimuth.setField_Type("TEXT_FIELD");
        values_gis_Antenna_Values_Azimuth.setIs_Mandatory("Y");

        values_gis_Antenna_Values_Azimuth.setSub_Title("");

        return values_gis_Antenna_Values_Azimuth;
    }

    /**
     * Numeric text template for height, built the same way as azimuth.
     */
    public Values_GIS getAntenna_Values_Height()
    {
        Values_GIS values_gis_Antenna_Values_Height = new Values_GIS();
        values_gis_Antenna_Values_Height.setField_ID("-HEIGHT");
        values_gis_Antenna_Values_Height.setFormField_Label("Height (In Mtr.)");
        values_gis_Antenna_Values_Height.setValidation_Type("NUMERIC");
        values_gis_Antenna_Values_Height.setField_Type("TEXT_FIELD");
        values_gis_Antenna_Values_Height.setIs_Mandatory("Y");

        values_gis_Antenna_Values_Height.setSub_Title("");

        return values_gis_Antenna_Values_Height;
    }

    /**
     * The label Total Ports selects value_Total_Ports; that word is tested before PORTS USED.
     */
    public Values_GIS getAntenna_Values_No_Ports()
    {
        Values_GIS values_gis_Antenna_Values_No_Ports = new Values_GIS();
        values_gis_Antenna_Values_No_Ports.setField_ID("-TOTAL_PORTS");
        values_gis_Antenna_Values_No_Ports.setFormField_Label("Total Ports");
        values_gis_Antenna_Values_No_Ports.setField_Type("DROPDOWN_MENU");
        values_gis_Antenna_Values_No_Ports.setIs_Mandatory("Y");

        values_gis_Antenna_Values_No_Ports.setSub_Title("");

        return values_gis_Antenna_Values_No_Ports;
    }

    /**
     * Upper-cased, the label reads NO OF PORTS USED, which contains PORTS USED and so gets
     * value_Ports_Used.
     */
    public Values_GIS getAntenna_Values_No_Ports_Used()
    {
        Values_GIS values_gis_Antenna_Values_No_Ports_Used = new Values_GIS();
        values_gis_Antenna_Values_No_Ports_Used.setField_ID("-PORTS_USED");
        values_gis_Antenna_Values_No_Ports_Used.setFormField_Label("No of Ports used");
        values_gis_Antenna_Values_No_Ports_Used.setField_Type("DROPDOWN_MENU");
        values_gis_Antenna_Values_No_Ports_Used.setIs_Mandatory("Y");

        values_gis_Antenna_Values_No_Ports_Used.setSub_Title("");

        return values_gis_Antenna_Values_No_Ports_Used;
    }
    
    /**
     * Optional checkbox template; callers append an underscore and a value_Technology entry to the
     * id, which is split on -TECHNOLOGY_ later to read the technology back.
     */
    public Values_GIS getAntenna_Values_Technology()
    {
        Values_GIS values_gis_Antenna_Values_Technology = new Values_GIS();
        values_gis_Antenna_Values_Technology.setField_ID("-TECHNOLOGY");
        values_gis_Antenna_Values_Technology.setFormField_Label("Technology");
        values_gis_Antenna_Values_Technology.setField_Type("CHECKBOX");
        values_gis_Antenna_Values_Technology.setIs_Mandatory("N");

        values_gis_Antenna_Values_Technology.setSub_Title("");

        return values_gis_Antenna_Values_Technology;
    }









    /**
     * Builds one labelled row for an inner field and returns it, or null when the field type is
     * not handled or a failure happens before the row exists. It records an empty JSON
     * placeholder, picks the option list from words in the label, creates the control by field
     * type and registers it in viewMap_InnerControls under the field id, which is what makes
     * getGIS_JSON include the field. layoutBG is a colour resource id for the row background.
     */
    LinearLayout getInnerLayout_GIS(Values_GIS values_gis_Antenna_Values_InnerArray, int count_antenna, Map<String,JSONObject> fieldValuesMainArray, Map<String,View> viewMap_InnerControls,  Map<String,String> map_Antenna_Technology, int layoutBG)
    {
        LinearLayout mView = null;


        // Placeholder written through the fieldValuesInnerJObject_Group field, which callers set
        // to the same per-antenna map passed here as fieldValuesMainArray.
        setEmpty_GROUP_InnerFormField_JSON_Data(values_gis_Antenna_Values_InnerArray);



        try {
            // Stays empty for labels matching no word, such as azimuth and height.
            String[] mvalues = new String[0];


            // Checks run in this order and the first match wins.
            if (values_gis_Antenna_Values_InnerArray.getFormField_Label().trim().toUpperCase().contains("ELECTRICAL"))
            {
                mvalues = value_Electrical_Tilt;
            }
            else if (values_gis_Antenna_Values_InnerArray.getFormField_Label().trim().toUpperCase().contains("MECHANICAL"))
            {
                mvalues = value_Mechanical_Tilt;
            }
            else if (values_gis_Antenna_Values_InnerArray.getFormField_Label().trim().toUpperCase().contains("TECHNOLOGY"))
            {
                // A technology row offers only its own technology: id ANT-2-1-TECHNOLOGY_2G-900
                // gives the single option 2G-900. An id without -TECHNOLOGY_ throws here and the
                // row comes back null.
                mvalues = new String[] {values_gis_Antenna_Values_InnerArray.getField_ID().split(Pattern.quote("-TECHNOLOGY_"))[1]};

            }
            else if (values_gis_Antenna_Values_InnerArray.getFormField_Label().trim().toUpperCase().contains("TOTAL PORTS"))
            {
                mvalues = value_Total_Ports;
            }
            else if (values_gis_Antenna_Values_InnerArray.getFormField_Label().trim().toUpperCase().contains("PORTS USED"))
            {
                mvalues = value_Ports_Used;
            }




            // Each branch builds the label layout first and appends the control to it.
            if (values_gis_Antenna_Values_InnerArray.getField_Type().equalsIgnoreCase("DROPDOWN_MENU")) {
                mView = (LinearLayout) new GISLinearLayout_Label().createLinearLayout(context, values_gis_Antenna_Values_InnerArray, count_antenna);
                View view_DropDown = new GISDropDown_Simple().createDropDownLayout(context, values_gis_Antenna_Values_InnerArray, fieldValuesMainArray, mvalues);
                mView.addView(view_DropDown);
                viewMap_InnerControls.put(values_gis_Antenna_Values_InnerArray.getField_ID(), view_DropDown);

            } else if (values_gis_Antenna_Values_InnerArray.getField_Type().equalsIgnoreCase("CHECKBOX")) {
                mView = (LinearLayout) new GISLinearLayout_Label().createLinearLayout(context, values_gis_Antenna_Values_InnerArray, count_antenna);
                // The checkbox builder also receives map_Antenna_Technology and the control map.
                View view_CheckBox = new GISCheckBox_ElecTilt().createCheckBox(context, values_gis_Antenna_Values_InnerArray, fieldValuesMainArray, mvalues,map_Antenna_Technology,viewMap_InnerControls);
                mView.addView(view_CheckBox);
                viewMap_InnerControls.put(values_gis_Antenna_Values_InnerArray.getField_ID(), view_CheckBox);

            } else if (values_gis_Antenna_Values_InnerArray.getField_Type().equalsIgnoreCase("TEXT_FIELD")) {
                mView = (LinearLayout) new GISLinearLayout_Label().createLinearLayout(context,values_gis_Antenna_Values_InnerArray,count_antenna);

                final EditText editText = (EditText) new GISTextField().createEditText(context,values_gis_Antenna_Values_InnerArray,fieldValuesMainArray);
                mView.addView(editText);

                final Values_GIS values = values_gis_Antenna_Values_InnerArray;

                // Only afterTextChanged acts: each edit republishes the field's JSON in the
                // per-antenna map and updates the entered value, which the next getGIS_JSON
                // snapshot reads.
                editText.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            JSONObject jsonObject_EditText = new JSONObject();
                            jsonObject_EditText.put("FormField_ID", values.getField_ID());
                            jsonObject_EditText.put("FormField_Label", values.getFormField_Label());
                            jsonObject_EditText.put("Field_Type", values.getField_Type());
                            // Putting null leaves Field_Values out of the object.
                            jsonObject_EditText.put("Field_Values", null);
                            jsonObject_EditText.put("Value", s.toString());
                            jsonObject_EditText.put("Is_Mandatory", values.getIs_Mandatory());
                            fieldValuesMainArray.put(values.getField_ID(), jsonObject_EditText);
                            values.setEnteredValue(s.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });




                viewMap_InnerControls.put(values_gis_Antenna_Values_InnerArray.getField_ID(), editText);

            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }


        // The background covers the whole row, so consecutive antenna blocks alternate colours.
        if(mView != null)
            mView.setBackgroundColor(context.getResources().getColor(layoutBG));


        return mView;
    }

    /**
     * Records a placeholder JSON with an empty value so each inner field has an entry in the
     * current per-antenna map before its control writes one. It writes into the
     * fieldValuesInnerJObject_Group field, so callers set that field to the intended antenna's map
     * first; Is_Comment_Required is filled from getGpsMapLatLngValue.
     */
    void setEmpty_GROUP_InnerFormField_JSON_Data(Values_GIS values)
    {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("FormField_ID", values.getField_ID());
            jsonObject.put("FormField_Label", values.getFormField_Label());
            jsonObject.put("Field_Type", values.getField_Type());
            // null drops the Field_Values key from the object.
            jsonObject.put("Field_Values", null);
            jsonObject.put("Value", "");
            jsonObject.put("Is_Comment_Required", values.getGpsMapLatLngValue());
            jsonObject.put("Is_Mandatory",values.getIs_Mandatory());

            fieldValuesInnerJObject_Group.put(values.getField_ID(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
