/*
 * Builds the GIS part of a dynamic form: a sector-count spinner above one bordered card per
 * sector, with rows for an AMSI text field, a twin-beam checkbox and an antenna-count dropdown,
 * and it keeps a JSON image of every entry in the shared FormSubmitData maps. createLinearLayout
 * draws the cards once, either from saved per-sector values or from three template values. The
 * spinner listener redraws them after getGIS_JSON has written the current entries into the field's
 * Workflow_UUID, so the redraw can restore them sector by sector. viewMap_InnerControls maps field
 * IDs to the views of the current build, and getGIS_JSON, validateForm_Data and setFocus_View all
 * read it. The Validate button runs validateForm_Data, which reports the first broken rule in a
 * dialog and records the failing field ID.
 */
package com.belnoren.algosoft.view.gis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.FieldValues;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.response.Values_GIS;
import com.belnoren.algosoft.view.simple.SimpleLinearLayout2;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared between createLinearLayout and the spinner, delete, text and validate
 * listeners it creates. They keep changing after the method returns, whenever one of those
 * listeners runs.
 */
public class GISLinearLayout {

    /**
     * Context and root layout of the latest build. The listeners and displayValidateAlertDialog
     * use them after createLinearLayout has returned.
     */
    Context context;
    LinearLayout llView;
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * selectedDropDownItem is the sector count that the initial build writes as the field's Value:
     * the stored count, or the first offered count when none was stored. ddText copies the stored
     * count.
     */
    private String selectedDropDownItem = "";
    private String ddText = "";
    /**
     * Choices for the antenna-count dropdown. getInnerLayout_GIS works on a copy and may drop the
     * values below a row's MinValue.
     */
    String[] value_antenna ={"0","1","2","3","4"};
    /**
     * Choices for the sector-count spinner. The code replaces this array with a shorter tail when
     * a minimum count applies; for example, a minimum of "3" leaves {"3",…,"10"}. Spinner
     * positions therefore index into the current array, not into 1..10, and a later trim searches
     * the array as it is now.
     */
    String[] value_sector ={"1","2","3","4","5","6","7","8","9","10"};
    /**
     * Displayed sector number to leave out of the next spinner rebuild, or 0 for none. The delete
     * handlers set it, and the rebuild loop resets it to 0 when it reaches that number, so it
     * affects exactly one rebuild.
     */
    public int deleted_Sector = 0;
    /**
     * Static, so the most recent createLinearLayout call sets it for every instance.
     * validateForm_Data requires each AMSI value to start with it followed by "_", ignoring case.
     */
    public static String BaseSite_ID = "";

    /**
     * Maps field ID to input view for the rows of the current build. createLinearLayout replaces
     * it with the caller's map, and each build clears it first. getGIS_JSON and validateForm_Data
     * skip nested values whose IDs are missing here, and setFocus_View looks views up by ID.
     */
    public Map<String,View> viewMap_InnerControls = new LinkedHashMap<String, View>();
    /**
     * Passed unchanged to every antenna dropdown and twin-beam checkbox builder, so all sectors of
     * a build share one map.
     */
    public Map<String,String> map_Antenna_Technology = new LinkedHashMap<String, String>();
    /**
     * Three-level structure stored as the field's Field_Values JSON. This map holds form field ID
     * to fieldValuesInnerArray_Group. That map holds the sector number as a string to
     * fieldValuesInnerJObject_Group, which holds row field ID to the row's JSON object. Each build
     * creates fresh maps and relinks them before any row is added.
     */
    public Map<String, Map> fieldValuesMainArray_Group = new LinkedHashMap<String, Map>();
    public Map<String, Map> fieldValuesInnerArray_Group = new LinkedHashMap<String, Map>();
    public Map<String, JSONObject> fieldValuesInnerJObject_Group = new LinkedHashMap<String, JSONObject>();

    /**
     * Per form field ID. false lets the next spinner selection rebuild the sectors, and true makes
     * it skip one call. The initial build sets it to true, and the listener resets it to false
     * after every call, so only the first selection event after loading is ignored.
     */
    Map<String,Boolean> map_Is_Select_Listener_Called = new LinkedHashMap<String, Boolean>();

    /**
     * validateFormField_Id is the result of validateForm_Data: empty when every rule passed,
     * otherwise the ID of the field that failed. isTechSelected holds "Y", or the ID of a
     * technology field still waiting for a selection.
     */
    String validateForm_Id ="";
    String validateFormField_Id ="";
    String validateField_Id ="";
    String validateFormFieldToastMsg ="";
    String isTechSelected = "";

    public GISLinearLayout(){}

    /**
     * Returns the header layout with the spinner bar, the sector cards and the Validate button
     * appended. The caller's viewMap_InnerControls is cleared and adopted, so after the call it
     * holds this build's row views. Any exception is printed, and the layout built up to that
     * point is returned.
     */
    public View createLinearLayout(Context context, MasterForm currentForm, final MasterFormField currentFormField, final FormSubmitData formSubmitData, Map<String,View> viewMap_InnerControls,String SiteID) {
        this.context = context;
        deleted_Sector = 0;
        BaseSite_ID = SiteID;
        viewMap_InnerControls.clear();
        this.viewMap_InnerControls = viewMap_InnerControls;
        // for onitemselected not to execute while loading
        fieldValuesMainArray_Group = new LinkedHashMap<String, Map>();
        fieldValuesInnerArray_Group = new LinkedHashMap<String, Map>();
        fieldValuesInnerJObject_Group = new LinkedHashMap<String, JSONObject>();
        map_Is_Select_Listener_Called = new LinkedHashMap<String, Boolean>();
        Boolean isSelectCalled = false;
        // The flag starts false so that the initial build near the end of this method runs.
        map_Is_Select_Listener_Called.put(currentFormField.getFormField_ID(),isSelectCalled);
        /// Add Header Label
        final SimpleLinearLayout2 headerLayout = new SimpleLinearLayout2();
        // The layout from SimpleLinearLayout2 is the root that gets returned; every other view in
        // this method is added below it.
        llView = (LinearLayout) headerLayout.createLinearLayout(context, currentForm, currentFormField);
        try {
            LinearLayout sectorParent = new LinearLayout(context);
        sectorParent.setOrientation(LinearLayout.VERTICAL);
            /// Header Top Layout
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.blue_background));
        relativeLayout.setPadding(30,30,30,30);
        relativeLayout.setLayoutParams(relParam);

        // The spinner fills the bar. The arrow image is a separate view, pinned to the right edge
        // and centred vertically over the spinner.
        final Spinner spinner = new Spinner(context);
        spinner.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        final RelativeLayout.LayoutParams spinnerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        spinner.setLayoutParams(spinnerLp);
        relativeLayout.addView(spinner,spinnerLp);
        RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView iv = new ImageView(context);
        iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_arrow_down));
        iv.setLayoutParams(arrowLp);
        relativeLayout.addView(iv,arrowLp);

        sectorParent.addView(relativeLayout,relParam);

        
            // When a value was already entered and Last_Modified_Date holds one of "1".."10", that
            // value becomes the lowest offered count. With "3", indexOf gives 2 and value_sector
            // becomes {"3",…,"10"}. Because of short-circuiting, Last_Modified_Date is not read
            // when no value was entered.
            if ((currentFormField.getEnteredValue()!= null && (!currentFormField.getEnteredValue().isEmpty()) && currentFormField.getLast_Modified_Date().trim().length()>0) && Arrays.asList(value_sector).contains(currentFormField.getLast_Modified_Date())) {
                int from = Arrays.asList(value_sector).indexOf(currentFormField.getLast_Modified_Date());
                int to = value_sector.length;
                value_sector = Arrays.copyOfRange(value_sector,from,to);
            }

            ArrayAdapter ddAdaptor = new ArrayAdapter(context, R.layout.spinner_custom_row_layout, value_sector);
            ddAdaptor.setDropDownViewResource(R.layout.select_dialog_single_choice);
            // The spinner is disabled, so the user never picks the count by hand. It changes only
            // through setSelection calls in this method and in the delete handlers.
            spinner.setEnabled(false);
            spinner.setAdapter(ddAdaptor);

            /// to create json for 1st sector by default
            selectedDropDownItem = value_sector[0];
            // Links the three map levels before the JSON is written, so the first offered sector's
            // key is there from the start.
            fieldValuesMainArray_Group.put(currentFormField.getFormField_ID(),fieldValuesInnerArray_Group);
            fieldValuesInnerArray_Group.put(selectedDropDownItem,fieldValuesInnerJObject_Group);

            try
            {
                /// Add Values to JObject for making form JSON
                JSONObject fieldValuesInnerJObject = new JSONObject();
                fieldValuesInnerJObject.put("FormField_ID", currentFormField.getFormField_ID());
                fieldValuesInnerJObject.put("FormField_Label", currentFormField.getFormField_Label());
                fieldValuesInnerJObject.put("Field_Type", currentFormField.getField_Type());
                // The branches below read this Field_Values entry back and cast it to Map, so it
                // has to stay a map for that cast to work.
                fieldValuesInnerJObject.put("Field_Values", fieldValuesMainArray_Group);
                // A null entered value falls back to the first offered count. An empty one is
                // written as it is, and the initial build's JSON replaces it later.
                String ddVal = currentFormField.getEnteredValue() == null ? selectedDropDownItem : currentFormField.getEnteredValue();
                fieldValuesInnerJObject.put("Value", ddVal);
                fieldValuesInnerJObject.put("Is_Mandatory", currentFormField.getIs_Mandatory());
                // The entry is keyed by field ID, and the whole field map is then filed under the
                // form ID in formFieldJsonArrayMap.
                formSubmitData.formFieldJsonObjectMap.put(currentFormField.getFormField_ID(), fieldValuesInnerJObject);
                formSubmitData.formFieldJsonArrayMap.put(currentFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
            }
            catch (JSONException me)
            {
                me.printStackTrace();
            }

            // There are three cases. A stored count selects its spinner position. An empty or null
            // count is replaced by the first offered count, which the initial build then uses as
            // the number of new sectors. In all three cases the group maps are re-read from the
            // stored JSON.
            if (currentFormField.getEnteredValue() != null) {
                if (!currentFormField.getEnteredValue().isEmpty()) {
                    ddText = currentFormField.getEnteredValue();
                    selectedDropDownItem = currentFormField.getEnteredValue();

                    // get Array of values in JSON
                    fieldValuesMainArray_Group = (Map)formSubmitData.formFieldJsonObjectMap.get(currentFormField.getFormField_ID()).get("Field_Values");
                    fieldValuesInnerArray_Group = (Map)fieldValuesMainArray_Group.get(currentFormField.getFormField_ID());

                    int ddSelectedPos = 0;
                    // Case-insensitive search for the stored count in the current, possibly
                    // trimmed, list. A count that is not offered leaves position 0; for example,
                    // "2" against {"3",…,"10"} selects "3".
                    for (int i = 0; i < value_sector.length; i++) {
                        if (value_sector[i].equalsIgnoreCase(selectedDropDownItem)) {
                            ddSelectedPos = i;
                            break;
                        }
                    }
                    spinner.setSelection(ddSelectedPos);
                }
                else
                {
                    currentFormField.setEnteredValue(value_sector[0]);

                    // get Array of values in JSON
                    fieldValuesMainArray_Group = (Map)formSubmitData.formFieldJsonObjectMap.get(currentFormField.getFormField_ID()).get("Field_Values");
                    fieldValuesInnerArray_Group = (Map)fieldValuesMainArray_Group.get(currentFormField.getFormField_ID());
                }
            } else {
                currentFormField.setEnteredValue(value_sector[0]);

                // get Array of values in JSON
                fieldValuesMainArray_Group = (Map)formSubmitData.formFieldJsonObjectMap.get(currentFormField.getFormField_ID()).get("Field_Values");
                fieldValuesInnerArray_Group = (Map)fieldValuesMainArray_Group.get(currentFormField.getFormField_ID());
            }

        // Container for the sector cards. The listener removes all of its children before drawing
        // again.
        final LinearLayout linearLayoutInner = new LinearLayout(context);
        linearLayoutInner.setOrientation(LinearLayout.VERTICAL);
        sectorParent.addView(linearLayoutInner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    // Rebuilds every sector card for the selected count unless the skip flag is
                    // set. position indexes value_sector as it is at this moment, which may be a
                    // list the delete handlers installed.
                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                        if(map_Is_Select_Listener_Called.get(currentFormField.getFormField_ID()))
                        {

                        }
                        else
                        {
                            try
                            {
                                // arr_Values_GIS_Inner is first the new template list and is then
                                // re-read from the field for each sector.
                                ArrayList<Values_GIS> arr_Values_GIS_Inner = new ArrayList<Values_GIS>();
                                ArrayList<ArrayList<Values_GIS>> arr_ValuesArrayList_GIS = currentFormField.getField_Values().getArr_ValuesArrayList_GIS();
                                // Has to run before the lists are cleared. It writes the current
                                // entries of every sector into Workflow_UUID, and the loop below
                                // reads that text back to refill the new rows.
                                getGIS_JSON(currentFormField);// GIS array json creation

                                if(arr_ValuesArrayList_GIS != null)
                                {
                                    // The old per-sector lists are emptied before the new sectors
                                    // are appended; from here on their entries exist only in
                                    // Workflow_UUID.
                                    arr_ValuesArrayList_GIS.clear();
                                }
                                else
                                {
                                    arr_ValuesArrayList_GIS = new ArrayList<ArrayList<Values_GIS>>();
                                }
                                //////// To store sector wise Airtel Master Site ID Start /////////
                                arr_Values_GIS_Inner.add(getAMSI_ID());
                                // Template order matters: validateForm_Data reads index 0 as the
                                // AMSI, index 1 as the twin-beam checkbox, and indexes from 2 on
                                // as antenna counts.
                                arr_Values_GIS_Inner.add(getCB_TwinBeam_GIS());
                                arr_Values_GIS_Inner.add(getAntenna_Values_GIS());
                                ////////// Sector wise End //////////////
                                currentFormField.getField_Values().setValuesArrayList_GIS(arr_Values_GIS_Inner);

                                // Old row views are dropped from the shared map before the new
                                // ones are registered, so a lookup by field ID finds only rows of
                                // this rebuild.
                                viewMap_InnerControls.clear();
                                fieldValuesMainArray_Group = new LinkedHashMap<String, Map>();
                                fieldValuesInnerArray_Group = new LinkedHashMap<String, Map>();
                                fieldValuesInnerJObject_Group = new LinkedHashMap<String, JSONObject>();
                                fieldValuesMainArray_Group.put(currentFormField.getFormField_ID(),fieldValuesInnerArray_Group);

                                JSONObject fieldValuesInnerJObject = new JSONObject();
                                fieldValuesInnerJObject.put("FormField_ID", currentFormField.getFormField_ID());
                                fieldValuesInnerJObject.put("FormField_Label", currentFormField.getFormField_Label());
                                fieldValuesInnerJObject.put("Field_Type", currentFormField.getField_Type());
                                fieldValuesInnerJObject.put("Field_Values", fieldValuesMainArray_Group);
                                // Value is the newly selected count, read from the current
                                // value_sector.
                                fieldValuesInnerJObject.put("Value", value_sector[position]);
                                fieldValuesInnerJObject.put("Is_Mandatory", currentFormField.getIs_Mandatory());
                                formSubmitData.formFieldJsonObjectMap.put(currentFormField.getFormField_ID(), fieldValuesInnerJObject);
                                formSubmitData.formFieldJsonArrayMap.put(currentFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

                                currentFormField.setEnteredValue(value_sector[position]);
                                // All old cards are removed; the loop below draws the complete new
                                // set.
                                linearLayoutInner.removeAllViews();

                                // Adds one extra pass when a sector is being deleted, because that
                                // pass is skipped. Example: with 4 sectors and sector 2 deleted,
                                // the spinner now shows 3. The loop runs i = 1..4, skips i = 2,
                                // and numbers the remaining cards 1, 2 and 3.
                                int formFieldSectorCount = Integer.parseInt(value_sector[position]);
                                if(deleted_Sector>0)
                                {
                                    formFieldSectorCount = formFieldSectorCount +1;
                                }
                                // displayed sector number, skipping a deleted sector
                                int sectorNumber = 1;
                                // _color alternates between two colours for successive drawn rows
                                // and keeps alternating across sector boundaries.
                                int  _color = R.color.colorSector1;
                                for (int i = 1; i <= formFieldSectorCount; i++) {
                                   // Reaching the deleted number clears deleted_Sector, so the
                                   // next rebuild draws every sector.
                                   if( i == deleted_Sector)
                                   {
                                       deleted_Sector = 0;
                                   }
                                    else {
                                       // Each card is a border layout around a white inner layout.
                                       // The inner layout holds the iteration layout with the
                                       // sector header and the rows.
                                       LinearLayout _ParentLayAntennaBorder = new LinearLayout(context);
                                       _ParentLayAntennaBorder.setOrientation(LinearLayout.VERTICAL);
                                       LinearLayout.LayoutParams borderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                       borderParams.setMargins(10, 20, 10, 0);
                                       // Draw border
        _ParentLayAntennaBorder.setPadding(1,1,1,1);
        _ParentLayAntennaBorder.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
        LinearLayout _InnerLayAntenna = new LinearLayout(context);
        _InnerLayAntenna.setOrientation(LinearLayout.VERTICAL);
        _InnerLayAntenna.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        _ParentLayAntennaBorder.addView(_InnerLayAntenna);
                                       
        linearLayoutInner.addView(_ParentLayAntennaBorder, borderParams);

        final LinearLayout _InnerLayAntennaIteration = new LinearLayout(context);

        _InnerLayAntennaIteration.setOrientation(LinearLayout.VERTICAL);
        ArrayList<Values_GIS> arr_Values_GIS_Sector = new ArrayList<Values_GIS>();

        // Every sector starts from the three templates just stored on the field.
        arr_Values_GIS_Inner = currentFormField.getField_Values().getValuesArrayList_GIS();

        // Each sector gets its own row-JSON map, filed under its displayed number.
        // getInnerLayout_GIS then fills it.
        fieldValuesInnerJObject_Group = new LinkedHashMap<String, JSONObject>();
        fieldValuesInnerArray_Group.put(String.valueOf(sectorNumber),fieldValuesInnerJObject_Group);

                                                            View sectorLine = new View(context);
                                       sectorLine.setLayoutParams(new LinearLayout
                                                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
                                       sectorLine.setBackgroundColor(Color.parseColor("#00285f"));
                                       _InnerLayAntennaIteration.addView(sectorLine);

                                       /// Add Sector Header Label
                                       LinearLayout lLayout_Sector_Header = new LinearLayout(context);
                                        lLayout_Sector_Header.setBackgroundColor(context.getResources().getColor(R.color.colorLightGray));
                                        lLayout_Sector_Header.setOrientation(LinearLayout.HORIZONTAL);
                                        float sectorTextViewWeight = 2;
                                        lLayout_Sector_Header.setWeightSum(sectorTextViewWeight);


                                        TextView textView = new TextView(context);
                                       textView.setTextSize(14);
                                       textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f));
                                       textView.setPadding(20, 10, 10, 10);
                                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                                       // The header shows sectorNumber rather than i, so the
                                       // numbers stay consecutive after a deletion.
                                       Spanned htmlAsSpanned = Html.fromHtml("<b>Sector " + sectorNumber + "</b>");
                                       textView.setText(htmlAsSpanned);
                                       lLayout_Sector_Header.addView(textView);

                                       TextView deletetextView = new TextView(context);
                                       deletetextView.setTextSize(14);
                                       deletetextView.setGravity(Gravity.CENTER);
                                       deletetextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.4f));
									   deletetextView.setPadding(5, 5, 5, 5);
                                       deletetextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                       deletetextView.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner_approved));
                                       deletetextView.setText("Delete Sector");
                                       // The delete control is created hidden (GONE); the click
                                       // handler below acts only while it is shown.
                                       deletetextView.setVisibility(View.GONE);
                                       lLayout_Sector_Header.addView(deletetextView);

                                       //////// Delete Sector: shrink the sector list and rebuild through the spinner ////////
                                       final int sectorCount = sectorNumber;
                                       // Lowers the minimum count held in Last_Modified_Date by
                                       // one and rebuilds the spinner list from it. With "4", the
                                       // index 3 minus 1 gives 2, so Last_Modified_Date becomes
                                       // "3" and the list becomes {"3",…,"10"}. The handler then
                                       // records this sector in deleted_Sector and selects the
                                       // entered count minus one, for example "4" to "3", and
                                       // performs an item click on it. When the selection listener
                                       // runs with the flag false, it draws one sector fewer and
                                       // skips this one. A blank or unlisted Last_Modified_Date
                                       // does nothing.
                                       deletetextView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               try {
                                                   if(currentFormField.getLast_Modified_Date().trim().length()>0)
                                                   {
                                                       value_sector = new String[] {"1","2","3","4","5","6","7","8","9","10"};
                                                       if (Arrays.asList(value_sector).contains(currentFormField.getLast_Modified_Date())) {
                                                           // The index is clamped at 0, so at a minimum of "1"
                                                           // the list stays {"1",…,"10"}.
                                                           int from = Arrays.asList(value_sector).indexOf(currentFormField.getLast_Modified_Date())-1;
                                                           from = from<0?0:from;
                                                           int to = value_sector.length;
                                                           currentFormField.setLast_Modified_Date(value_sector[from]);
                                                           value_sector = Arrays.copyOfRange(value_sector,from,to);
                                                           deleted_Sector = sectorCount;
                                                           ArrayAdapter ddAdaptor = new ArrayAdapter(context, R.layout.spinner_custom_row_layout, value_sector);
                                                           ddAdaptor.setDropDownViewResource(R.layout.select_dialog_single_choice);
                                                           spinner.setAdapter(ddAdaptor);
                                                           // The target is one less than the entered count. A
                                                           // count missing from the new list gives -1, which is
                                                           // clamped to position 0.
                                                           int pos = Arrays.asList(value_sector).indexOf(Integer.parseInt(currentFormField.getEnteredValue())-1+"");
                                                           pos = pos <0?0:pos;
                                                           spinner.setSelection(pos,true);
                                                           View selectedView = spinner.getChildAt(pos);
                                                           long resId = spinner.getAdapter().getItemId(pos);
                                                           spinner.performItemClick(selectedView, pos, resId);
                                                       }
                                                   }
                                               } catch (Exception ex) {
                                                   ex.printStackTrace();
                                               }
                                           }
                                       });
                                       _InnerLayAntennaIteration.addView(lLayout_Sector_Header);

                                                              View Header_line = new View(context);
                                       Header_line.setLayoutParams(new LinearLayout
                                                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
                                       Header_line.setBackgroundColor(Color.parseColor("#00285f"));
                                       _InnerLayAntennaIteration.addView(Header_line);
                                       // Rows come from the field's templates, in template order.
                                       for (Values_GIS values_gis_rs: arr_Values_GIS_Inner)
                                       {
                                           // Each row is built from a cloneObject result, and the
                                           // per-sector changes below are made on that result. The
                                           // label gains the sector number, and a fresh
                                           // FieldValues starts it with no nested values.
                                           Values_GIS values_gis = (Values_GIS) values_gis_rs.cloneObject(values_gis_rs);

                                           values_gis.setFormField_Label(values_gis.getFormField_Label()+" (Sector "+sectorNumber+")");
                                           values_gis.setField_Values(new FieldValues());

                                           values_gis.setDisabled(false);
                                           // IDs encode the type and the sector. With field ID F
                                           // and sector 2, the checkbox becomes F-TB-2, the text
                                           // field F-AMSI-2 and the dropdown F-2.
                                           // validateForm_Data and the initial build look for
                                           // "AMSI" in these IDs.
                                           if(values_gis.getField_Type().trim().equalsIgnoreCase("CHECKBOX")) {
                                               values_gis.setField_ID(currentFormField.getFormField_ID() + "-TB-" + sectorNumber);
                                           }
                                           else if(values_gis.getField_Type().trim().equalsIgnoreCase("TEXT_FIELD"))
                                           {
                                               values_gis.setDisabled(true);
                                               values_gis.setField_ID(currentFormField.getFormField_ID() + "-AMSI-"+sectorNumber);

                                           }
                                           else {
                                               values_gis.setField_ID(currentFormField.getFormField_ID() + "-" + sectorNumber);
                                           }

                                           // Restores saved entries from the JSON written by
                                           // getGIS_JSON. The key uses the template label and the
                                           // loop index i, not sectorNumber, because the saved
                                           // group at array index i holds the labels of the sector
                                           // previously drawn i-th. After sector 2 of 4 is
                                           // deleted, the new sector 2 reads group 3 under "No. of
                                           // Antenna (Sector 3)", so the entries move up with
                                           // their sector.
                                           if(currentFormField.getWorkflow_UUID().trim().length()>0)
                                           {
                                                int workflow_index = 0;
                                                String workflow_name = values_gis_rs.getFormField_Label()+ " (Sector "+i+")";
                                                JSONArray jsonArray = new JSONArray(currentFormField.getWorkflow_UUID());
                                               workflow_index = i;
                                               // getGIS_JSON writes groups from index 1 onward, so
                                               // index i is the i-th saved sector. Sectors beyond
                                               // the saved number find nothing and keep their
                                               // defaults.
                                               if(workflow_index < jsonArray.length())
                                               {
                                                   JSONObject jsonObject_resultArray = jsonArray.getJSONObject(workflow_index);

                                                   if (jsonObject_resultArray.has(workflow_name))
                                                   {
                                                      boolean isDisabled = false;
                                                       if (jsonObject_resultArray.has(workflow_name+"-DISABLED"))
                                                       {
                                                           isDisabled =  jsonObject_resultArray.getBoolean(workflow_name+"-DISABLED");
                                                           values_gis.setDisabled(isDisabled);
                                                       }
                                                       values_gis.setEnteredValue(jsonObject_resultArray.getString(workflow_name));
                                                       // For antenna counts, the saved per-antenna elements
                                                       // are handed to the value as JSON text through
                                                       // Is_Comment_Required. MinValue "0" keeps the full
                                                       // 0..4 choice in the dropdown.
                                                       if(workflow_name.trim().toUpperCase().contains("ANTENNA"))
                                                       {
                                                           values_gis.setIs_Comment_Required(""+(JSONArray)jsonObject_resultArray.get("objElements"));
                                                           values_gis.setMinValue("0");
                                                       }
                                                   }
                                               }
                                           }
                                           // A null result means an unhandled field type; such
                                           // rows are not added and do not change the colour.
                                           LinearLayout fieldLayout = getInnerLayout_GIS(values_gis, sectorNumber,fieldValuesInnerJObject_Group,_color,i);
                                           if (fieldLayout != null) {
                                               if (_color == R.color.colorSector1) {
                                                   _color = R.color.colorSector2;
                                               } else {
                                                   _color = R.color.colorSector1;
                                               }
                                               _InnerLayAntennaIteration.addView(fieldLayout);
                                           }

                                           arr_Values_GIS_Sector.add(values_gis);

                                       }
                                       // Only drawn sectors are appended, so list position matches
                                       // the displayed number, not i.
                                       arr_ValuesArrayList_GIS.add(arr_Values_GIS_Sector);

                                       // Add inner Layout
                                       _InnerLayAntenna.addView(_InnerLayAntennaIteration);
                                       sectorNumber++;
                                   }
                                }
                                // Stores the rebuilt per-sector lists, which getGIS_JSON and
                                // validateForm_Data read later.
                                currentFormField.getField_Values().setArr_ValuesArrayList_GIS(arr_ValuesArrayList_GIS);
                            } catch (JSONException ex) {
                                ex.printStackTrace();

                            }
                        }
                        // Reset after every call, skipped or not, so that one selection event is
                        // ignored at most once after the initial build sets the flag.
                        map_Is_Select_Listener_Called.put(currentFormField.getFormField_ID(),false);
                    }

                    public void onNothingSelected(AdapterView<?> _view) {
                    }

                });
            // The spinner bar and the card container go below the header before any rows are
            // drawn.
            llView.addView(sectorParent);
            // Initial build of the sector layouts, before the spinner listener has run
            if(!map_Is_Select_Listener_Called.get(currentFormField.getFormField_ID()))
            {

                // Takes the field's saved per-sector lists. When saved data exists, the cards
                // reuse those objects directly; otherwise the entered count decides how many new
                // sectors to draw.
                ArrayList<Values_GIS> arr_Values_GIS_Inner = new ArrayList<Values_GIS>();
                ArrayList<ArrayList<Values_GIS>> arr_ValuesArrayList_GIS = currentFormField.getField_Values().getArr_ValuesArrayList_GIS();
                if(arr_ValuesArrayList_GIS == null)
                {
                    arr_ValuesArrayList_GIS = new ArrayList<ArrayList<Values_GIS>>();
                }
                viewMap_InnerControls.clear();
                fieldValuesMainArray_Group = new LinkedHashMap<String, Map>();
                fieldValuesInnerArray_Group = new LinkedHashMap<String, Map>();
                fieldValuesMainArray_Group.put(currentFormField.getFormField_ID(),fieldValuesInnerArray_Group);

                // Restoring branch. Sector i is list entry i - 1 and keeps its stored IDs, labels
                // and entered values.
                if(arr_ValuesArrayList_GIS.size()>0)
                {
                    int  _color = R.color.colorSector1;
                    for (int i = 1; i <= arr_ValuesArrayList_GIS.size(); i++) {
                        // Same card layout as in the listener, but here sectors are numbered by
                        // list position.
                        LinearLayout _ParentLayAntennaBorder = new LinearLayout(context);
                        _ParentLayAntennaBorder.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams borderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        borderParams.setMargins(10, 20, 10, 0);
                        // Draw border
        _ParentLayAntennaBorder.setPadding(1,1,1,1);
        _ParentLayAntennaBorder.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
        LinearLayout _InnerLayAntenna = new LinearLayout(context);
        _InnerLayAntenna.setOrientation(LinearLayout.VERTICAL);
        _ParentLayAntennaBorder.addView(_InnerLayAntenna);
                                       linearLayoutInner.addView(_ParentLayAntennaBorder, borderParams);
                        final LinearLayout _InnerLayAntennaIteration = new LinearLayout(context);

                        _InnerLayAntennaIteration.setOrientation(LinearLayout.VERTICAL);

                        arr_Values_GIS_Inner = arr_ValuesArrayList_GIS.get(i - 1);
                        fieldValuesInnerJObject_Group = new LinkedHashMap<String, JSONObject>();
                        // Sector maps are keyed by list position, so stored sector n lands under
                        // "n".
                        fieldValuesInnerArray_Group.put(String.valueOf(i),fieldValuesInnerJObject_Group);

                        View sectorLine = new View(context);
                                       sectorLine.setLayoutParams(new LinearLayout
                                                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
                                       sectorLine.setBackgroundColor(Color.parseColor("#00285f"));
                                       _InnerLayAntennaIteration.addView(sectorLine);

                        /// Add Sector Header Label
                        LinearLayout lLayout_Sector_Header = new LinearLayout(context);
                        lLayout_Sector_Header.setBackgroundColor(context.getResources().getColor(R.color.colorLightGray));
                        lLayout_Sector_Header.setOrientation(LinearLayout.HORIZONTAL);
                        lLayout_Sector_Header.setPadding(5,5,15,5);
                        float sectorTextViewWeight = 2;
                        lLayout_Sector_Header.setWeightSum(sectorTextViewWeight);

                        TextView textView = new TextView(context);
                        textView.setTextSize(14);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f));
                        textView.setPadding(20, 10, 10, 10);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        Spanned htmlAsSpanned = Html.fromHtml("<b>Sector " + i + "</b>");
                        textView.setText(htmlAsSpanned);
                        lLayout_Sector_Header.addView(textView);

                        TextView deletetextView = new TextView(context);
                        deletetextView.setTextSize(14);
                        deletetextView.setGravity(Gravity.CENTER);
                        deletetextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.4f));
                        deletetextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        deletetextView.setPadding(10, 10, 10, 10);
                        deletetextView.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner_approved));
                        deletetextView.setText("Delete Sector");
                        deletetextView.setVisibility(View.GONE);
                        lLayout_Sector_Header.addView(deletetextView);
                        //////// Delete Sector: shrink the sector list and rebuild through the spinner ////////
                        final int sectorCount = i;
                        // Same delete handling as in the listener's cards, here for a card
                        // restored by the initial build and identified by its list position.
                        deletetextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if(currentFormField.getLast_Modified_Date().trim().length()>0)
                                    {
                                        value_sector = new String[] {"1","2","3","4","5","6","7","8","9","10"};
                                        if (Arrays.asList(value_sector).contains(currentFormField.getLast_Modified_Date())) {
                                            int from = Arrays.asList(value_sector).indexOf(currentFormField.getLast_Modified_Date())-1;
                                            from = from<0?0:from;
                                            int to = value_sector.length;
                                            currentFormField.setLast_Modified_Date(value_sector[from]);
                                            value_sector = Arrays.copyOfRange(value_sector,from,to);
                                            deleted_Sector = sectorCount;
                                            ArrayAdapter ddAdaptor = new ArrayAdapter(context, R.layout.spinner_custom_row_layout, value_sector);
                                            ddAdaptor.setDropDownViewResource(R.layout.select_dialog_single_choice);
                                            spinner.setAdapter(ddAdaptor);
                                            int pos = Arrays.asList(value_sector).indexOf(Integer.parseInt(currentFormField.getEnteredValue())-1+"");
                                            pos = pos <0?0:pos;
                                            spinner.setSelection(pos,true);
                                            View selectedView = spinner.getChildAt(pos);
                                            long resId = spinner.getAdapter().getItemId(pos);
                                            spinner.performItemClick(selectedView, pos, resId);
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                         _InnerLayAntennaIteration.addView(lLayout_Sector_Header);

                                                              View Header_line = new View(context);
                                       Header_line.setLayoutParams(new LinearLayout
                                                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
                                       Header_line.setBackgroundColor(Color.parseColor("#00285f"));
                                       _InnerLayAntennaIteration.addView(Header_line);
                        // Stored objects are reused rather than cloned, so the entered values and
                        // flags they carry appear in the restored rows.
                        for (Values_GIS values_gis_rs: arr_Values_GIS_Inner)
                        {


                              // Rows whose IDs mark them as AMSI text fields are set disabled
                              // here, whatever state was stored.
                              if(values_gis_rs.getField_Type().trim().equalsIgnoreCase("TEXT_FIELD"))
                                   {
                                       if(values_gis_rs.getField_ID().trim().toUpperCase().contains("-AMSI-"))
                                       {

                                           values_gis_rs.setDisabled(true);
                                       }
                                   }
                                 

                            // sectorCount and antenna_index are both i here, because the list
                            // position is the sector number.
                            LinearLayout fieldLayout = getInnerLayout_GIS(values_gis_rs, i,fieldValuesInnerJObject_Group,_color,i);
                            if (fieldLayout != null) {
                                if (_color == R.color.colorSector1) {
                                    _color = R.color.colorSector2;
                                } else {
                                    _color = R.color.colorSector1;
                                }
                                _InnerLayAntennaIteration.addView(fieldLayout);
                            }

                        }
                        // Add inner Layout
                        _InnerLayAntenna.addView(_InnerLayAntennaIteration);
                    }
                }
                else
                {
                    int  _color = R.color.colorSector1;
                    // New-sector branch. The count comes from the entered value, which was set
                    // earlier to the first offered count when none was stored. A non-numeric value
                    // throws and ends the build in the outer catch.
                    int formFieldSectorCount = Integer.parseInt(currentFormField.getEnteredValue());
                    //////// To store sector wise Airtel Master Site ID Start /////////
                    arr_Values_GIS_Inner.add(getAMSI_ID());
                    arr_Values_GIS_Inner.add(getCB_TwinBeam_GIS());
                    arr_Values_GIS_Inner.add(getAntenna_Values_GIS());
                    currentFormField.getField_Values().setValuesArrayList_GIS(arr_Values_GIS_Inner);
                    ////////// Sector wise End //////////////
                    for (int i = 1; i <= formFieldSectorCount; i++) {

                        LinearLayout _ParentLayAntennaBorder = new LinearLayout(context);
                        _ParentLayAntennaBorder.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams borderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        borderParams.setMargins(10, 20, 10, 0);
                        // Draw border
        _ParentLayAntennaBorder.setPadding(1,1,1,1);
        _ParentLayAntennaBorder.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
        LinearLayout _InnerLayAntenna = new LinearLayout(context);
        _InnerLayAntenna.setOrientation(LinearLayout.VERTICAL);
        _InnerLayAntenna.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        _ParentLayAntennaBorder.addView(_InnerLayAntenna);
                                        linearLayoutInner.addView(_ParentLayAntennaBorder, borderParams);

        final LinearLayout _InnerLayAntennaIteration = new LinearLayout(context);

        _InnerLayAntennaIteration.setOrientation(LinearLayout.VERTICAL);
        // Collects this sector's clones; the list is appended to the field's per-sector lists
        // after the row loop.
        ArrayList<Values_GIS> arr_Values_GIS_Sector = new ArrayList<Values_GIS>();

        arr_Values_GIS_Inner = currentFormField.getField_Values().getValuesArrayList_GIS();

        fieldValuesInnerJObject_Group = new LinkedHashMap<String, JSONObject>();
        fieldValuesInnerArray_Group.put(String.valueOf(i),fieldValuesInnerJObject_Group);

                                                              View sectorLine = new View(context);
                                       sectorLine.setLayoutParams(new LinearLayout
                                                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
                                       sectorLine.setBackgroundColor(Color.parseColor("#00285f"));
                                       _InnerLayAntennaIteration.addView(sectorLine);

                        /// Add Sector Header Label
                        LinearLayout lLayout_Sector_Header = new LinearLayout(context);

                        lLayout_Sector_Header.setBackgroundColor(context.getResources().getColor(R.color.colorLightGray));
                        lLayout_Sector_Header.setOrientation(LinearLayout.HORIZONTAL);
                        float sectorTextViewWeight = 2;
                        lLayout_Sector_Header.setWeightSum(sectorTextViewWeight);

                        TextView textView = new TextView(context);
                        textView.setTextSize(14);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f));
                        textView.setPadding(20, 10, 10, 10);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        Spanned htmlAsSpanned = Html.fromHtml("<b>Sector " + i + "</b>");
                        textView.setText(htmlAsSpanned);
                        lLayout_Sector_Header.addView(textView);

                        TextView deletetextView = new TextView(context);
                        deletetextView.setTextSize(14);
                        deletetextView.setGravity(Gravity.CENTER);
                        deletetextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.4f));
                        deletetextView.setPadding(5, 5, 5, 5);
                        deletetextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        deletetextView.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner_approved));
                        deletetextView.setText("Delete Sector");
                        deletetextView.setVisibility(View.GONE);
                        lLayout_Sector_Header.addView(deletetextView);
                        //////// Delete Sector: shrink the sector list and rebuild through the spinner ////////
                        final int sectorCount = i;
                        // Same delete handling as in the listener's cards, here for a newly
                        // created sector card.
                        deletetextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if(currentFormField.getLast_Modified_Date().trim().length()>0)
                                    {
                                        value_sector = new String[] {"1","2","3","4","5","6","7","8","9","10"};
                                        if (Arrays.asList(value_sector).contains(currentFormField.getLast_Modified_Date())) {
                                            int from = Arrays.asList(value_sector).indexOf(currentFormField.getLast_Modified_Date())-1;
                                            from = from<0?0:from;
                                            int to = value_sector.length;
                                            currentFormField.setLast_Modified_Date(value_sector[from]);
                                            value_sector = Arrays.copyOfRange(value_sector,from,to);
                                            deleted_Sector = sectorCount;
                                            ArrayAdapter ddAdaptor = new ArrayAdapter(context, R.layout.spinner_custom_row_layout, value_sector);
                                            ddAdaptor.setDropDownViewResource(R.layout.select_dialog_single_choice);
                                            spinner.setAdapter(ddAdaptor);
                                            int pos = Arrays.asList(value_sector).indexOf(Integer.parseInt(currentFormField.getEnteredValue())-1+"");
                                            pos = pos <0?0:pos;
                                            spinner.setSelection(pos,true);
                                            View selectedView = spinner.getChildAt(pos);
                                            long resId = spinner.getAdapter().getItemId(pos);
                                            spinner.performItemClick(selectedView, pos, resId);
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });
                         _InnerLayAntennaIteration.addView(lLayout_Sector_Header);

                                                              View Header_line = new View(context);
                                       Header_line.setLayoutParams(new LinearLayout
                                                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
                                       Header_line.setBackgroundColor(Color.parseColor("#00285f"));
                                       _InnerLayAntennaIteration.addView(Header_line);
                        for (Values_GIS values_gis_rs: arr_Values_GIS_Inner)
                        {

                            Values_GIS values_gis = (Values_GIS) values_gis_rs.cloneObject(values_gis_rs);
                            values_gis.setFormField_Label(values_gis.getFormField_Label()+" (Sector "+i+")");
                            values_gis.setField_Values(new FieldValues());
                            // Same ID scheme as in the selection listener: -TB- for the checkbox,
                            // -AMSI- for the text field and a plain suffix for the dropdown.
                            if(values_gis.getField_Type().trim().equalsIgnoreCase("CHECKBOX")) {
                                values_gis.setField_ID(currentFormField.getFormField_ID() + "-TB-" + i);
                            }
                            else if(values_gis.getField_Type().trim().equalsIgnoreCase("TEXT_FIELD"))
                            {
                                values_gis.setDisabled(true);
                                values_gis.setField_ID(currentFormField.getFormField_ID() + "-AMSI-"+i);

                            }
                            else {
                                values_gis.setField_ID(currentFormField.getFormField_ID() + "-" + i);
                            }
                            values_gis.setDisabled(false);
                            // Here the lookup key is the already suffixed label, which matches the
                            // listener's template label plus " (Sector i)".
                            if(currentFormField.getWorkflow_UUID().trim().length()>0)
                            {
                                int workflow_index = 0;
                                JSONArray jsonArray = new JSONArray(currentFormField.getWorkflow_UUID());
                                workflow_index = i;
                                if(workflow_index < jsonArray.length())
                                {
                                    JSONObject jsonObject_resultArray = jsonArray.getJSONObject(workflow_index);

                                    if (jsonObject_resultArray.has(values_gis.getFormField_Label()))
                                    {
                                        boolean isDisabled = false;
                                        if (jsonObject_resultArray.has(values_gis.getFormField_Label()+"-DISABLED"))
                                        {
                                            isDisabled =  jsonObject_resultArray.getBoolean(values_gis.getFormField_Label()+"-DISABLED");
                                            values_gis.setDisabled(isDisabled);
                                        }
                                        values_gis.setEnteredValue(jsonObject_resultArray.getString(values_gis.getFormField_Label()));
                                        if(values_gis.getFormField_Label().trim().toUpperCase().contains("ANTENNA"))
                                        {
                                            values_gis.setIs_Comment_Required(""+(JSONArray)jsonObject_resultArray.get("objElements"));
                                            values_gis.setMinValue("0");
                                        }
                                    }
                                }
                            }
                             LinearLayout fieldLayout = getInnerLayout_GIS(values_gis, i,fieldValuesInnerJObject_Group,_color,i);
                            if (fieldLayout != null) {
                                if (_color == R.color.colorSector1) {
                                    _color = R.color.colorSector2;
                                } else {
                                    _color = R.color.colorSector1;
                                }
                                _InnerLayAntennaIteration.addView(fieldLayout);
                            }

                            arr_Values_GIS_Sector.add(values_gis);

                        }
                        arr_ValuesArrayList_GIS.add(arr_Values_GIS_Sector);

                        // Add inner Layout
                        _InnerLayAntenna.addView(_InnerLayAntennaIteration);

                    }
                    // Stores the new per-sector lists so that later getGIS_JSON and
                    // validateForm_Data calls see them.
                    currentFormField.getField_Values().setArr_ValuesArrayList_GIS(arr_ValuesArrayList_GIS);
                }

                // The field's JSON is rewritten so that its Field_Values names the maps filled by
                // this build.
                try
                {
                    /// Add Values to JObject for making form JSON
                    JSONObject fieldValuesInnerJObject = new JSONObject();
                    fieldValuesInnerJObject.put("FormField_ID", currentFormField.getFormField_ID());
                    fieldValuesInnerJObject.put("FormField_Label", currentFormField.getFormField_Label());
                    fieldValuesInnerJObject.put("Field_Type", currentFormField.getField_Type());
                    fieldValuesInnerJObject.put("Field_Values", fieldValuesMainArray_Group);
                    // Value is selectedDropDownItem: the stored count, or the first offered count
                    // when none was stored.
                    fieldValuesInnerJObject.put("Value", selectedDropDownItem);
                    fieldValuesInnerJObject.put("Is_Mandatory", currentFormField.getIs_Mandatory());
                    formSubmitData.formFieldJsonObjectMap.put(currentFormField.getFormField_ID(), fieldValuesInnerJObject);
                    formSubmitData.formFieldJsonArrayMap.put(currentFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                }
                // Marks the initial build as done, so the next selection event is skipped instead
                // of redrawing the cards just built.
                map_Is_Select_Listener_Called.put(currentFormField.getFormField_ID(),true);
            }
            //////// Add Validate Button Start //////////
        LinearLayout lLayout_button = new LinearLayout(context);
        lLayout_button.setOrientation(LinearLayout.VERTICAL);
        lLayout_button.setPadding(0, 30, 0, 10);
        Button btnSubmit = new Button(context);
        btnSubmit.setText("Validate GIS Data");
        btnSubmit.setTextColor(context.getResources().getColor(R.color.colorWhite));
        btnSubmit.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        lLayout_button.addView(btnSubmit);
        llView.addView(lLayout_button);
             // The success toast appears only when validateForm_Data left validateFormField_Id
             // empty; a failure has already shown its own dialog.
             btnSubmit.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      try
                      {
                          validateForm_Data(currentFormField);
                          if((""+validateFormField_Id).isEmpty())
                          {
                              Toast.makeText(context,"GIS data is validated! Please proceed for submission",Toast.LENGTH_SHORT).show();
                          }
            
                      } catch (Exception ex) {
                          ex.printStackTrace();
                      }
                  }
            
              });
        //////// End //////////
        }catch (Exception ex)
        {
            // Any failure during the build is printed, and the root layout is returned with
            // whatever had been added to it.
            ex.printStackTrace();
        }
        return llView;
    }

    /// Airtel Master Site ID Section Start ///////

    public Values_GIS getCB_TwinBeam_GIS()
    {
        // Template for the twin-beam checkbox. validateForm_Data treats any non-blank entry as
        // twin beam and then requires an antenna count of 0.
        Values_GIS values_gis= new Values_GIS();
        values_gis.setFormField_Label("Select Yes for Twin Beam");
        values_gis.setSub_Title("No. of Antenna should be 1 for Twin Beam");
        values_gis.setField_Type("CHECKBOX");
        values_gis.setIs_Mandatory("N");
        return values_gis;
    }

    /**
     * Template for the antenna-count dropdown, whose choices come from value_antenna. It is
     * mandatory, and validateForm_Data requires a count above 0 unless twin beam is chosen.
     */
    public Values_GIS getAntenna_Values_GIS()
    {
        Values_GIS values_gis= new Values_GIS();
        values_gis.setFormField_Label("No. of Antenna");
        values_gis.setSub_Title("Fill below data as per selected antenna");
        values_gis.setField_Type("DROPDOWN_MENU");
        values_gis.setIs_Mandatory("Y");
        return values_gis;
    }

    /**
     * Template for the AMSI text field, created disabled. Its label contains "AMSI", which
     * getGIS_JSON uses to decide when to save a -DISABLED flag.
     */
    public Values_GIS getAMSI_ID()
    {
        Values_GIS values_gis= new Values_GIS();
        values_gis.setFormField_Label("Airtel Master Site Id (AMSI)");
        values_gis.setField_Type("TEXT_FIELD");
        values_gis.setIs_Mandatory("Y");
        values_gis.setSub_Title("");
        values_gis.setDisabled(true);
        values_gis.setValidation_Type("TEXT");
        return values_gis;
    }
    /// Airtel Master Site ID Section End ///////

    LinearLayout getInnerLayout_GIS(Values_GIS values_gis, int sectorCount, Map<String, JSONObject> fieldValuesInnerJObject_Group, int _color, int antenna_index)
    {
        // Builds one labelled row for values_gis according to its Field_Type and registers the
        // input view in viewMap_InnerControls under the field ID. For any other type it returns
        // null; after a caught exception it returns whatever part had been built.
        LinearLayout fieldLayout = null;
        // Writes an empty JSON entry first, so every row appears in the sector's JSON map even if
        // it is never edited. That helper writes into the field fieldValuesInnerJObject_Group, and
        // every caller passes that same field as the parameter, so both names refer to one map.
        setEmpty_GROUP_InnerFormField_JSON_Data(values_gis);

        try {
            if (values_gis.getField_Type().equalsIgnoreCase("DROPDOWN_MENU")) {
                    // Works on a copy, so trimming never shortens value_antenna itself.
                    String[] ddList = Arrays.copyOfRange(value_antenna,0,value_antenna.length);
                final GISLinearLayout_Label linearLayout_label = new GISLinearLayout_Label();
                fieldLayout =  (LinearLayout) linearLayout_label.createLinearLayout(context, values_gis,sectorCount);
                
                // MinValue removes the lower choices: "2" leaves {"2","3","4"}, while a blank or
                // unlisted MinValue keeps 0..4.
                if(values_gis.getMinValue()!=null && values_gis.getMinValue().trim().length() > 0 && Arrays.asList(ddList).contains(values_gis.getMinValue())) {
                        int from = Arrays.asList(ddList).indexOf(values_gis.getMinValue());
                        int to = ddList.length;
                        ddList = Arrays.copyOfRange(ddList,from,to);
                }
                final GISDropDown_Antenna gisDropDown_Antenna = new GISDropDown_Antenna();
                LinearLayout gisDropDown_Antenna_LinearLayout =  (LinearLayout) gisDropDown_Antenna.createDropDownLayout(context, values_gis,fieldValuesInnerJObject_Group, ddList,viewMap_InnerControls,map_Antenna_Technology,antenna_index);
                fieldLayout.addView(gisDropDown_Antenna_LinearLayout);
                viewMap_InnerControls.put(values_gis.getField_ID(),gisDropDown_Antenna_LinearLayout);
            }
            else if (values_gis.getField_Type().equalsIgnoreCase("CHECKBOX")) {
                // The checkbox builder gets a single "Yes" option.
                String[] ddListcbt = {"Yes"};
                final GISLinearLayout_Label linearLayout_label = new GISLinearLayout_Label();
                fieldLayout =  (LinearLayout) linearLayout_label.createLinearLayout(context, values_gis,sectorCount);
                final GISCheckBox_TB gisCheckBox_TB = new GISCheckBox_TB();
                LinearLayout gisCheckBox_TB_Layout =  (LinearLayout) gisCheckBox_TB.createCheckBox(context, values_gis,fieldValuesInnerJObject_Group, ddListcbt,map_Antenna_Technology,viewMap_InnerControls);
                fieldLayout.addView(gisCheckBox_TB_Layout);
                viewMap_InnerControls.put(values_gis.getField_ID(),gisCheckBox_TB_Layout);
            }
            else if (values_gis.getField_Type().equalsIgnoreCase("TEXT_FIELD")) {
                final GISLinearLayout_Label linearLayout_label = new GISLinearLayout_Label();
                fieldLayout =  (LinearLayout) linearLayout_label.createLinearLayout(context, values_gis,sectorCount);

                final GISTextField gisTextField =  new GISTextField();
                EditText gisTextFieldEditText = (EditText) gisTextField.createEditText(context, values_gis,fieldValuesInnerJObject_Group);
                // Disabled fields still get the watcher but cannot be edited.
                if(values_gis.getDisabled())
                {
                    gisTextFieldEditText.setEnabled(false);
                }
                fieldLayout.addView(gisTextFieldEditText);
                // Every edit replaces this row's JSON entry and its entered value, keeping the
                // submit JSON and the object read by validateForm_Data in step. The watcher
                // captures this call's map, so edits land in this sector's map even after the
                // field has moved on to later sectors.
                gisTextFieldEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try
                        {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("FormField_ID", values_gis.getField_ID());
                            jsonObject.put("FormField_Label", values_gis.getFormField_Label());
                            jsonObject.put("Field_Type", values_gis.getField_Type());
                            jsonObject.put("Field_Values", null);
                            jsonObject.put("Value", s.toString());
                            jsonObject.put("Is_Mandatory", values_gis.getIs_Mandatory());
                            fieldValuesInnerJObject_Group.put(values_gis.getField_ID(),jsonObject);
                            values_gis.setEnteredValue(s.toString());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                viewMap_InnerControls.put(values_gis.getField_ID(),gisTextFieldEditText);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The colour is applied to the whole row after the type-specific part, so the caller's
        // alternation decides it.
        if(fieldLayout != null)
        {
            fieldLayout.setBackgroundColor(context.getResources().getColor(_color));
        }
        return fieldLayout;
    }

    void setEmpty_GROUP_InnerFormField_JSON_Data(Values_GIS values_gis)
    {
        // Stores a JSON entry with a blank value for the row under its field ID in the current
        // sector map, replacing any earlier entry with that ID. Is_Comment_Required carries the
        // value's GpsMapLatLngValue.
        try {
            JSONObject fieldValuesInnerJObject = new JSONObject();
            fieldValuesInnerJObject.put("FormField_ID", values_gis.getField_ID());
            fieldValuesInnerJObject.put("FormField_Label", values_gis.getFormField_Label());
            fieldValuesInnerJObject.put("Field_Type", values_gis.getField_Type());
            fieldValuesInnerJObject.put("Field_Values", null);
            fieldValuesInnerJObject.put("Value", "");
            fieldValuesInnerJObject.put("Is_Comment_Required",values_gis.getGpsMapLatLngValue());
            fieldValuesInnerJObject.put("Is_Mandatory", values_gis.getIs_Mandatory());
            fieldValuesInnerJObject_Group.put(values_gis.getField_ID(),fieldValuesInnerJObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    void getGIS_JSON(MasterFormField formField)
    {
        // Serialises every sector's entries into JSON array text stored in Workflow_UUID. The
        // group at index i + 1 maps each label to its entered value for sector i. Labels
        // containing AMSI also get a "-DISABLED" flag, and labels containing ANTENNA also get " -
        // MIN" and objElements. When the field has no sector lists, the resulting exception is
        // caught and Workflow_UUID keeps its old text.
        try
        {
            int gridLen = formField.getField_Values().getArr_ValuesArrayList_GIS().size();
            JSONArray groupArray = new JSONArray();
            for (int i = 0; i < gridLen; i++)
            {
                JSONObject groupObject = new JSONObject();
                ArrayList<Values_GIS> GrpValues = formField.getField_Values().getArr_ValuesArrayList_GIS().get(i);
                for (int GrpCol_Index = 0; GrpCol_Index < GrpValues.size(); GrpCol_Index++)
                {
                    Values_GIS values_gis = GrpValues.get(GrpCol_Index);
                    groupObject.put(values_gis.getFormField_Label(), values_gis.getEnteredValue());
                    if(values_gis.getFormField_Label().trim().toUpperCase().contains("AMSI")) {
                        groupObject.put(values_gis.getFormField_Label() + "-DISABLED", values_gis.getDisabled());
                    }
                    if(values_gis.getFormField_Label().trim().toUpperCase().contains("ANTENNA"))
                    {
                        groupObject.put(values_gis.getFormField_Label() + " - MIN", values_gis.getMinValue());
                        JSONArray objElements = new JSONArray();
                        // One element object per antenna, placed from index 1 onward like the
                        // groups.
                        for(int _index=0; _index<values_gis.getField_Values().getArr_ValuesArrayList_GIS().size(); _index++)
                        {
                            ArrayList<Values_GIS> arr_ValuesArrayList_GIS = values_gis.getField_Values().getArr_ValuesArrayList_GIS().get(_index);
                            JSONObject  objElement = new JSONObject();
                            for (int _iindex = 0; _iindex < arr_ValuesArrayList_GIS.size(); _iindex++)
                            {
                                Values_GIS _values_gis_GIS = arr_ValuesArrayList_GIS.get(_iindex);
                                // Only values whose views belong to the current build are saved;
                                // all others are dropped.
                                if(viewMap_InnerControls.containsKey(_values_gis_GIS.getField_ID())) {
                                // Technology values are flattened into three keys: their own entry
                                // under label plus sub-title, the first nested value under its
                                // label plus sub-title, and the second nested value under "CELL ID
                                // " plus sub-title. Fewer than two nested values makes get(1)
                                // throw, which stops the whole method in its catch.
                                if(_values_gis_GIS.getFormField_Label().toUpperCase().trim().startsWith("TECHNOLOGY"))
                                {
                                    if( _values_gis_GIS.getField_Values().getValuesArrayList()!=null) {
                                        objElement.put(_values_gis_GIS.getFormField_Label() + " " + _values_gis_GIS.getSub_Title(), _values_gis_GIS.getEnteredValue());
                                        Values nestedValue = _values_gis_GIS.getField_Values().getValuesArrayList().get(0);
                                        objElement.put(nestedValue.getFormField_Label() + " " + nestedValue.getSub_Title(), nestedValue.getEnteredValue());
                                        nestedValue = _values_gis_GIS.getField_Values().getValuesArrayList().get(1);
                                        objElement.put("CELL ID " + nestedValue.getSub_Title(), nestedValue.getEnteredValue());
                                    }
                                }
                                else
                                    objElement.put(_values_gis_GIS.getFormField_Label(), _values_gis_GIS.getEnteredValue());
                            }
                            }
                            objElements.put(_index+1,objElement);
                        }
                        
                        groupObject.put("objElements", objElements);
                    }
                }
                // Using index i + 1 leaves index 0 empty, since org.json fills skipped indexes
                // with null. The rebuild therefore reads sector n at index n.
                groupArray.put(i + 1, groupObject);
                
            }
            // The text form, for example [null,{…},{…}] for two sectors, is what the rebuild
            // parses back with new JSONArray.
            formField.setWorkflow_UUID(groupArray + "");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    int validateForm_Data(MasterFormField currentFormField )
    {
        // Checks every sector and antenna in order and stops at the first broken rule, which it
        // focuses, reports in a dialog and records in validateFormField_Id. Callers read that
        // field, since both return statements give -1: an empty ID means all rules passed. An
        // exception, such as one from a non-numeric antenna count, is printed and leaves
        // validateFormField_Id as it was at that moment.
        try
        {
            // State is reset for each run: no technology pending and no error recorded yet.
            isTechSelected = "Y";
            validateFormField_Id = "";
            validateFormFieldToastMsg = "";
            ArrayList<String> arrayList_tech = new ArrayList<String>();
            List<String>  arrayList_AirtelMasterSiteIDs = new ArrayList<String>();
            // Upper limit on 2G entries per sector, used by the repeat rule below.
            int MAX_VALIDATION_RULE_COUNT = 3;
            // One pass per stored sector list, in display order.
            int gridLen = currentFormField.getField_Values().getArr_ValuesArrayList_GIS().size();
            for (int i = 0; i < gridLen; i++) {
                ArrayList<Values_GIS> GrpValues = currentFormField.getField_Values().getArr_ValuesArrayList_GIS().get(i);

                // Index 0 is the AMSI and index 1 the twin-beam checkbox, so only entries from
                // index 2 on are antenna counts.
                for (int valueIndex = 2; valueIndex < GrpValues.size(); valueIndex++)
                {
                    // The technology list restarts for each antenna-count entry, so the repeat and
                    // 2G rules apply within one sector.
                    arrayList_tech.clear();
                    // Any non-blank checkbox entry counts as twin beam.
                    boolean isTwinBeam = GrpValues.get(1).getEnteredValue().trim().length()>0?true:false;

                    Values_GIS antennaInfo = GrpValues.get(valueIndex);
                    // Twin beam requires a count of 0, and no twin beam requires at least 1. For
                    // example, twin beam with count 2 fails, and so does no twin beam with count
                    // 0. Focus goes to the checkbox in both cases.
                    if(isTwinBeam)
                    {
                       if(Integer.parseInt(antennaInfo.getEnteredValue().trim()) > 0)
                       {
                           setFocus_View(GrpValues.get(1).getField_ID());
                           validateFormField_Id = GrpValues.get(1).getField_ID();
                           displayValidateAlertDialog("Error",antennaInfo.getFormField_Label()+" should be 0 for twin beam antenna");
                           break;
                       }
                    }
                    else
                    {
                        if(Integer.parseInt(antennaInfo.getEnteredValue().trim()) == 0)
                        {
                            setFocus_View(GrpValues.get(1).getField_ID());
                            validateFormField_Id = GrpValues.get(1).getField_ID();
                            displayValidateAlertDialog("Error",antennaInfo.getFormField_Label()+" should be greater than 0 for non twin beam antenna");
                            break;
                        }
                    }
                    // AMSI rules: the value is required, must start with BaseSite_ID and "_"
                    // ignoring case, and must differ from the AMSI of every earlier sector. With
                    // BaseSite_ID "S1", "s1_a" passes, "S2_a" fails the prefix rule, and "S1_A" in
                    // a later sector then fails as a repeat.
                    Values_GIS _values_GIS_AMSI_ID = GrpValues.get(0);// AMSI_ID
                    if(_values_GIS_AMSI_ID.getField_ID().trim().contains("AMSI"))
                    {
                        if (_values_GIS_AMSI_ID.getEnteredValue().isEmpty()) {
                            setFocus_View(_values_GIS_AMSI_ID.getField_ID());
                            validateFormField_Id = _values_GIS_AMSI_ID.getField_ID();
                            displayValidateAlertDialog("Error",_values_GIS_AMSI_ID.getFormField_Label() + " required");
                            break;
                        }
                        else if( !_values_GIS_AMSI_ID.getEnteredValue().toUpperCase().startsWith(BaseSite_ID.toUpperCase()+"_")) {
                                setFocus_View(_values_GIS_AMSI_ID.getField_ID());
                                validateFormField_Id = _values_GIS_AMSI_ID.getField_ID();
                                displayValidateAlertDialog("Error",_values_GIS_AMSI_ID.getFormField_Label()+" Should starts with "+BaseSite_ID.toUpperCase()+"_XXXX");
                                break;
                            }
                        else {
                                    if (arrayList_AirtelMasterSiteIDs.contains(_values_GIS_AMSI_ID.getEnteredValue().toUpperCase())) {
                                        setFocus_View(_values_GIS_AMSI_ID.getField_ID());
                                        validateFormField_Id = _values_GIS_AMSI_ID.getField_ID();
                                        displayValidateAlertDialog("Error", _values_GIS_AMSI_ID.getFormField_Label() + " should be unique and not repeated, " + _values_GIS_AMSI_ID.getEnteredValue());
                                        break;
                                    }
                                    arrayList_AirtelMasterSiteIDs.add(_values_GIS_AMSI_ID.getEnteredValue().toUpperCase());
                        }
                    }
                    // Walks each antenna's nested values and skips those whose views are not in
                    // the current build.
                    for (int antennaIndex = 0; antennaIndex < antennaInfo.getField_Values().getArr_ValuesArrayList_GIS().size(); antennaIndex++)
                   {
                            ArrayList<Values_GIS> arr_ValuesArrayList_GIS = antennaInfo.getField_Values().getArr_ValuesArrayList_GIS().get(antennaIndex);
                            for (int elementIndex = 0; elementIndex < arr_ValuesArrayList_GIS.size(); elementIndex++) {
                            Values_GIS _values_gis_GIS = arr_ValuesArrayList_GIS.get(elementIndex);
                            if(viewMap_InnerControls.containsKey(_values_gis_GIS.getField_ID())) {
                                    // Technology is checked one antenna late. An azimuth value
                                    // fails if a technology check is still pending from before;
                                    // otherwise it sets a new pending check on the matching
                                    // technology field, named by replacing AZIMUTH with
                                    // TECHNOLOGY_2G-900 in the ID. A non-blank technology value
                                    // further on clears the pending check.
                                    if (_values_gis_GIS.getField_ID().trim().contains("AZIMUTH")) {
                                        if (isTechSelected.trim() == "Y")
                                        {

                                        }
                                        else {
                                            setFocus_View(isTechSelected);
                                            validateFormField_Id = isTechSelected;
                                            // The message takes the second and third '-'-separated
                                            // parts of the pending ID as the sector and antenna
                                            // numbers.
                                            displayValidateAlertDialog("Error", "Please select technology (Sector " + isTechSelected.split("-")[1] + " - Antenna " + isTechSelected.split("-")[2] + ")");
                                            break;
                                        }
                                        isTechSelected = _values_gis_GIS.getField_ID().replace("AZIMUTH", "TECHNOLOGY_2G-900");
                                    }
                                    // Mandatory values must be non-empty, and a filled PORTS_USED
                                    // value is also compared with the antenna's total ports.
                                    if (_values_gis_GIS.getIs_Mandatory().equalsIgnoreCase("Y")) {
                                        if (_values_gis_GIS.getEnteredValue().isEmpty()) {
                                            setFocus_View(_values_gis_GIS.getField_ID());
                                            validateFormField_Id = _values_gis_GIS.getField_ID();
                                            displayValidateAlertDialog("Error",_values_gis_GIS.getFormField_Label() + " required");
                                            break;
                                        } else if(_values_gis_GIS.getField_ID().trim().contains("PORTS_USED")) {

                                            // Used ports may not exceed the value of the row's
                                            // TOTAL_PORTS entry; for example, 8 total with 10 used
                                            // fails. When no TOTAL_PORTS entry exists, the entry
                                            // at index 0 is compared instead.
                                            if(Integer.parseInt(arr_ValuesArrayList_GIS.get(getTotalPort_Index(arr_ValuesArrayList_GIS)).getEnteredValue())<Integer.parseInt(_values_gis_GIS.getEnteredValue()))
                                            {
                                                setFocus_View(_values_gis_GIS.getField_ID());
                                                validateFormField_Id = _values_gis_GIS.getField_ID();
                                                displayValidateAlertDialog("Error",_values_gis_GIS.getFormField_Label() + " cannot be greater than the Total Ports");
                                                break;
                                            }
                                            
                                        }
                                    }

                                 if(_values_gis_GIS.getFormField_Label().toUpperCase().trim().startsWith("TECHNOLOGY"))
                                    {

                                        // A non-blank technology entry clears the pending check.
                                        // The entry may hold several technologies separated by
                                        // commas.
                                        if (_values_gis_GIS.getEnteredValue().trim().length() > 0) {
                                                    /// Validation 1 Start
                                                    isTechSelected = "Y";
                                                    String[] row_tech = _values_gis_GIS.getEnteredValue().split(Pattern.quote(","));
                                                    for(int ii=0; ii<row_tech.length; ii++)
                                                    {
                                                        // A technology repeated within a sector fails,
                                                        // except a 2G one, which may repeat while the sector
                                                        // holds at most three 2G entries. So 2G-900 on three
                                                        // antennas passes, and a fourth fails.
                                                        if( arrayList_tech.contains(row_tech[ii]) )
                                                        {
                                                            if(row_tech[ii] .trim().toUpperCase().startsWith("2G")) {
                                                                arrayList_tech.add(row_tech[ii]);
                                                                int _twoGCount = 0;
                                                                Iterator<String> iterator = arrayList_tech.iterator();
                                                                while (iterator.hasNext()) {
                                                                    if (iterator.next().trim().toUpperCase().startsWith("2G")) {
                                                                        _twoGCount = _twoGCount+1;
                                                                    }
                                                                }
                                                                if(_twoGCount > MAX_VALIDATION_RULE_COUNT)
                                                                {
                                                                    setFocus_View(_values_gis_GIS.getField_ID());
                                                                    validateFormField_Id = _values_gis_GIS.getField_ID();
                                                                    displayValidateAlertDialog("Error", _values_gis_GIS.getFormField_Label() + " " + _values_gis_GIS.getSub_Title() + " - 2G Technologies can be selected for maximum of three antenna's in one sector");
                                                                    break;
                                                                }
                                                                continue;
                                                            }
                                                            setFocus_View(_values_gis_GIS.getField_ID());
                                                            validateFormField_Id = _values_gis_GIS.getField_ID();
                                                            displayValidateAlertDialog("Error", _values_gis_GIS.getFormField_Label()+" "+_values_gis_GIS.getSub_Title() + " - Same technology cannot be repeated in one sector");
                                                            break;
                                                        }
                                                        else if(row_tech[ii].trim().toUpperCase().startsWith("2G"))
                                                        {
                                                            int _twoGCount = 0;
                                                            Iterator<String> iterator = arrayList_tech.iterator();
                                                            while (iterator.hasNext()) {
                                                                if (iterator.next().trim().toUpperCase().startsWith("2G")) {
                                                                    _twoGCount = _twoGCount+1;
                                                                    setFocus_View(_values_gis_GIS.getField_ID());
                                                                    validateFormField_Id = _values_gis_GIS.getField_ID();
                                                                    displayValidateAlertDialog("Error", _values_gis_GIS.getFormField_Label()+" "+_values_gis_GIS.getSub_Title() + " - For 2G 900, 1800 & MBC Only 1 2G technology can be selected on all antenna of a single sector");
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // The entry is recorded even after an error; the
                                                        // check right after the loop then stops any further
                                                        // processing.
                                                        arrayList_tech.add(row_tech[ii]);
                                                    }
                                                    if(!(""+validateFormField_Id).isEmpty())
                                                    {
                                                        break;
                                                    }
                                        }

                                    // Nested cell values marked mandatory must be filled in.
                                    if (_values_gis_GIS.getField_Values().getValuesArrayList() != null) {
                                        for (int cellIndex = 0; cellIndex < _values_gis_GIS.getField_Values().getValuesArrayList().size(); cellIndex++) {
                                            Values cellValue = _values_gis_GIS.getField_Values().getValuesArrayList().get(cellIndex);
                                            if(cellValue.getIs_Mandatory().equalsIgnoreCase("Y")) {
                                                if (cellValue.getEnteredValue().isEmpty()) {
                                                    setFocus_View(cellValue.getField_ID());
                                                    validateFormField_Id = cellValue.getField_ID();
                                                    displayValidateAlertDialog("Error","CELL ID  "+cellValue.getSub_Title() + " required");
                                                    break;
                                                }
                                            }
                                        }
                                        if((""+validateFormField_Id).isEmpty())
                                        {
                                            ///Sub Group values
                                        }
                                        else
                                        {
                                            break;
                                        }

                                    }
                                    }
                            }
                        }
                        // Each loop level breaks out once an error ID is set, so only the first
                        // failure is focused and reported.
                        if((""+validateFormField_Id).isEmpty())
                        {
                            ///Inner Group values
                        }
                        else
                        {
                            break;
                        }
                    }
                    if((""+validateFormField_Id).isEmpty())
                    {
                        ///Outer Group values
                    }
                    else
                    {
                        break;
                    }
                }
                if((""+validateFormField_Id).isEmpty())
                {

                }
                else
                {
                    break;
                }
            }
            // The last antenna has no following azimuth, so a still pending technology check is
            // reported here.
            if((""+validateFormField_Id).isEmpty() && !isTechSelected.trim().equals("Y"))
            {
                validateFormField_Id = isTechSelected;
                setFocus_View(isTechSelected);
                displayValidateAlertDialog("Error", "Please select technology (Sector " + isTechSelected.split("-")[1] + " - Antenna " + isTechSelected.split("-")[2] + ")");
            }
            // Returns -1 whether or not a rule failed; the outcome is held only in
            // validateFormField_Id.
            return -1;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Moves focus to the view registered under viewName and shows the cursor for text fields. The
     * ID must be in viewMap_InnerControls: for an unknown ID, get returns null and the method
     * throws, which validateForm_Data's catch absorbs.
     */
    public void setFocus_View(String viewName)
    {
        View currentFocusView = viewMap_InnerControls.get(viewName);
        currentFocusView.clearFocus();
        if(currentFocusView instanceof EditText)
        {
            ((EditText)currentFocusView).setCursorVisible(true);
            currentFocusView.requestFocus();
        }
        else
        {
            currentFocusView.requestFocus();
        }
    }

    /**
     * Returns the position of the first value whose field ID contains TOTAL_PORTS, ignoring case,
     * or 0 when nothing matches or the list is empty.
     */
    int getTotalPort_Index(ArrayList<Values_GIS> values_gis)
    {
        int _index = 0;
        for(int i=0; i<values_gis.size(); i++)
        {
            if(values_gis.get(i).getField_ID().trim().toUpperCase().contains("TOTAL_PORTS"))
            {
                _index = i;
                break;
            }
        }
        return _index;
    }

    // Shows a non-cancelable error dialog with an OK button
    public void displayValidateAlertDialog(String _Title, String _message)
    {
        // Build Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // The builder uses the context saved by createLinearLayout, so a dialog can only be shown
        // after a build has run.
        builder.setTitle(_Title);
        builder.setMessage(_message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hide
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();

        // Disable outside click
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Show Dialog
        dialog.show();
    }
}
