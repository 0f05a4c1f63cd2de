/*
 * Builds a site-ID entry box for a group form and checks its text against the site list held in
 * preferences. An accepted value is kept as a JSON record in fieldValuesInnerArray_Group, keyed by
 * the field ID. A stored entered value is shown and recorded when the box is built. Leaving the
 * box with text that matches no Site_ID clears the text, the record and the entered value, then
 * shows an alert. Picking a suggestion records it in upper case and refills linearLayout_Main with
 * a layout from GroupLinearLayout, this same box, and a site info panel for the matching site.
 */
package com.belnoren.algosoft.view.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Site;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAutoCompleteSiteId {
    /**
     * The context must be an Activity, because it is cast for the width lookup. linearLayout_Main
     * is the container holding this box; it is emptied and refilled each time a suggestion is
     * picked.
     */
    public View createAutoCompleteTextView(final Context context, final Values value, final LinearLayout linearLayout_Main, FormSubmitData formSubmitData, final Map<String, JSONObject> fieldValuesInnerArray_Group){
        final AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(context);

        autoCompleteTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
        autoCompleteTextView.setBackground(context.getResources().getDrawable(R.drawable.dynamic_et_background));
        autoCompleteTextView.setWidth(UtilityClass.deviceWidth((Activity) context));
        // Suggestions start after a single typed character.
        autoCompleteTextView.setThreshold(1);

        String strMasterSite = PreferenceUtil.getMasterSite(context);
        Type sitetype = new TypeToken<ArrayList<Site>>(){}.getType();

        // The master site list must already be saved in preferences. Gson returns null for a null
        // or empty string, and an empty list is used instead.
        final ArrayList<Site> masterSiteList = new Gson().fromJson(strMasterSite, sitetype);
        final ArrayList<Site> siteArrayList = masterSiteList != null ? masterSiteList : new ArrayList<Site>();
        // Site IDs are kept in the same order as siteArrayList, so a position found here is the
        // same position in the site list.
        ArrayList<String> siteId_List = new ArrayList<>();
        for (Site s : siteArrayList) {
            siteId_List.add(s.getSite_ID());
        }

        // A restored value is shown and recorded when the box is built, so the record exists
        // before any user input. It is not checked against the site list at this point.
        if(value.getEnteredValue() != null){
            autoCompleteTextView.setText(value.getEnteredValue().toString());
            try {
                JSONObject siteIdinnerArray = new JSONObject();
                siteIdinnerArray.put("FormField_ID", value.getField_ID());
                siteIdinnerArray.put("FormField_Label", value.getFormField_Label());
                siteIdinnerArray.put("Field_Type", value.getField_Type());
                siteIdinnerArray.put("Field_Values", null);
                siteIdinnerArray.put("Value", value.getEnteredValue());
                siteIdinnerArray.put("Is_Mandatory", value.getIs_Mandatory());
                fieldValuesInnerArray_Group.put(value.getField_ID(),siteIdinnerArray);
            } catch (JSONException e) {
            }
        }

        // Gaining focus opens the suggestion list at once. Losing focus is where typed text is
        // checked, since typing alone never writes a record here.
        autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    autoCompleteTextView.showDropDown();
                }else{
                    // An empty box is left alone when it loses focus: there is no alert and no
                    // stored record changes.
                    if (autoCompleteTextView.getText().toString().length()>0){
                        boolean findFlag = false;
                        // Every Site_ID is compared ignoring case, and one match is enough. For
                        // example, typed "ab12" passes when a site holds "AB12".
                        for(int i=0; i<siteArrayList.size(); i++){
                            if(autoCompleteTextView.getText().toString().equalsIgnoreCase(siteArrayList.get(i).getSite_ID())){
                                findFlag = true;
                            }
                        }

                        if (!findFlag){
                            // The text is cleared and a record already stored for this field
                            // is removed from fieldValuesInnerArray_Group, with its entered value.
                            autoCompleteTextView.setText("");
                            fieldValuesInnerArray_Group.remove(value.getField_ID());
                            value.setEnteredValue("");

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Alert!");
                            builder.setMessage("Wrong Value. Select value from suggested list.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    autoCompleteTextView.setText("");
                                    dialogInterface.dismiss();
                                    autoCompleteTextView.requestFocus();
                                }
                            });


                            AlertDialog alertDialog = builder.create();
                            // Touches outside the alert do not close it. Its OK button clears the
                            // box again and gives focus back for a new entry.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();

                        }
                    }
                }
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                try {
                    // The text comes from the row's R.id.textView child, so suggestion rows must
                    // contain a TextView with that id. The text is upper-cased before storing, so
                    // picking "ab12" records "AB12".
                    String strSiteId = ((TextView)view.findViewById(R.id.textView)).getText().toString().toUpperCase();

                    JSONObject innerArray = new JSONObject();
                    innerArray.put("FormField_ID", value.getField_ID());
                    innerArray.put("FormField_Label", value.getFormField_Label());
                    innerArray.put("Field_Type", value.getField_Type());
                    innerArray.put("Field_Values", null);
                    innerArray.put("Value", strSiteId);
                    innerArray.put("Is_Mandatory", value.getIs_Mandatory());
                    fieldValuesInnerArray_Group.put(value.getField_ID(), innerArray);

                    value.setEnteredValue(strSiteId);
                } catch (JSONException e) {
                }

                // The picked text is matched against each Site_ID ignoring case, so a Site_ID
                // stored as "ab12" is found for "AB12".
                String strPicked = ((TextView)view.findViewById(R.id.textView)).getText().toString();
                // Stays -1 when no Site_ID matches, and that -1 is passed on to the site info
                // layout unchanged.
                int indexSiteId = -1;
                for (int i = 0; i < siteId_List.size(); i++) {
                    if (strPicked.equalsIgnoreCase(siteId_List.get(i))) {
                        indexSiteId = i;
                        break;
                    }
                }
                // Removing all views detaches this box from the container. That is what lets it be
                // added back below, since Android rejects adding a view that already has a parent.
                // The new order is the GroupLinearLayout layout, then the box, then the site info
                // panel.
                linearLayout_Main.removeAllViews();

                LinearLayout linearLayout = (LinearLayout) new GroupLinearLayout().createLinearLayout(context, value);
                linearLayout_Main.addView(linearLayout);

                linearLayout_Main.addView(autoCompleteTextView);

                // A new panel is built with indexSiteId and formSubmitData on each pick. Because
                // the container was emptied above, it replaces the previous panel rather than
                // stacking below it.
                LinearLayout LinearLayout_SiteInfo = (LinearLayout) new GroupSiteInfoLayout2().createSiteInfoLayout(context, value, indexSiteId, formSubmitData);
                linearLayout_Main.addView(LinearLayout_SiteInfo);

                // Focus goes back to the box after it is re-added to the container.
                autoCompleteTextView.requestFocus();
            }
        });

        // The listeners above keep references to the map and value passed in, so later picks and
        // clears write into those same caller-owned objects.
        return autoCompleteTextView;
    }
}
