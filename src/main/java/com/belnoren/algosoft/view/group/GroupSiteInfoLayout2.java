/*
 * Builds a read-only vertical block of label/value rows describing one site taken from the cached
 * master site list, and records that site's ID as the value of a form field. The field's
 * pipe-separated Field_Values names which site attributes to show: each segment carries a token
 * such as "(Site_Name)" that picks the attribute, and the rest of the segment becomes the label.
 * Circle, zone and operator rows show names resolved from their own cached master lists rather
 * than raw IDs. The site's Site_ID is written into the shared FormSubmitData maps and into the
 * Values object before any row is built.
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Circle;
import com.belnoren.algosoft.response.Operator;
import com.belnoren.algosoft.response.Site;
import com.belnoren.algosoft.response.Values;
import com.belnoren.algosoft.response.Zone;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless view factory, so one instance can build layouts for any number of fields.
 */
public class GroupSiteInfoLayout2 {
    /**
     * Expects position to be a valid index into the master site list, because every row reads that
     * site and an out-of-range index throws from get() rather than being caught below.
     */
    public View createSiteInfoLayout(Context context, Values value, final int position, final FormSubmitData control_group_data) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 0, 0);

        String Field_Values = value.getField_Values();
        // Pattern.quote is needed because split takes a regex and a bare "|" would match the empty
        // string, splitting between every character; e.g. "Info|Name(Site_Name)" gives ["Info",
        // "Name(Site_Name)"].
        final String[] segments = Field_Values.split(Pattern.quote("|"));  // Splits at string value
        // The master site list is read from preferences and parsed from JSON again on every call,
        // so it reflects whatever was last stored there.
        String master_site = PreferenceUtil.getMasterSite(context);
        Type listType = new TypeToken<ArrayList<Site>>() {
        }.getType();
        final ArrayList<Site> site_arraylist = new Gson().fromJson(master_site, listType);

        try {
            JSONArray FormFieldJsonArray;
            // Field_Values is sent as an array holding a single empty array, not as the segment
            // text.
            FormFieldJsonArray = new JSONArray();
            FormFieldJsonArray.put(new JSONArray());

            JSONObject FormFieldJsonObject = new JSONObject();
            FormFieldJsonObject.put("FormField_ID", value.getField_ID());
            FormFieldJsonObject.put("FormField_Label", value.getFormField_Label());
            FormFieldJsonObject.put("Field_Type", value.getField_Type());
            FormFieldJsonObject.put("Field_Values", FormFieldJsonArray);
            // The submitted value is the selected site's Site_ID, not any of the displayed
            // attributes.
            FormFieldJsonObject.put("Value", site_arraylist.get(position).getSite_ID());
            FormFieldJsonObject.put("Is_Mandatory", value.getIs_Mandatory());
            control_group_data.formFieldJsonObjectMap.put(value.getField_ID(), FormFieldJsonObject);
            // The whole formFieldJsonObjectMap, not just this field's object, is stored under this
            // field ID in formFieldJsonArrayMap.
            control_group_data.formFieldJsonArrayMap.put(value.getField_ID(), control_group_data.formFieldJsonObjectMap);
            // Keeping the site ID on the Values object as well lets later reads of the field see
            // the selection without going through the JSON maps.
            value.setEnteredValue(site_arraylist.get(position).getSite_ID());
        } catch (JSONException e) {
        }
        // Index 0 is skipped, so the first segment never becomes a row; with
        // "Info|Name(Site_Name)|Zone(Zone_ID)" only the Name and Zone rows are built, in segment
        // order.
        for (int i = 1; i < segments.length; i++) { // Loop through each string
            // Tokens are tested with contains() in this fixed order, so a segment holding more
            // than one token shows only the first matching attribute, and a segment with no known
            // token adds nothing.
            if (segments[i].contains("Site_Name")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                // trim runs before the token is removed, so "Site Name (Site_Name)" gives the
                // label "Site Name " with its trailing space kept.
                textView.setText(segments[i].trim().replace("(Site_Name)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                // Each value row is indented 20 px past its label and set one size smaller, so
                // pairs read as label then value.
                textViewValue.setText(site_arraylist.get(position).getSite_Name());
                linearLayout.addView(textViewValue);
            } else if (segments[i].contains("NIM_ID")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(NIM_ID)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                textViewValue.setText(site_arraylist.get(position).getNIM_ID());
                linearLayout.addView(textViewValue);
            } else if (segments[i].contains("Circle_ID")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(Circle_ID)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                Type circleListType = new TypeToken<ArrayList<Circle>>() {
                }.getType();
                final ArrayList<Circle> circle_arrayList = new ArrayList<>();
                // The circle master list is parsed from preferences each time this branch runs,
                // once per matching segment.
                circle_arrayList.addAll(new Gson().fromJson(PreferenceUtil.getMasterCircle(context).toString(), circleListType));
                // Every circle is checked without breaking, so if several IDs match
                // case-insensitively the last one's name is shown; with no match the value row
                // stays blank.
                for (Circle c : circle_arrayList) {
                    if (c.getCircle_ID().equalsIgnoreCase(site_arraylist.get(position).getCircle_ID())) {
                        textViewValue.setText(c.getCircle_Name());
                    }
                }
                linearLayout.addView(textViewValue);
            } else if (segments[i].contains("Zone_ID")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(Zone_ID)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                Type zoneListType = new TypeToken<ArrayList<Zone>>() {
                }.getType();
                final ArrayList<Zone> zone_arraylist = new ArrayList<>();
                // Zone names are resolved the same way: case-insensitive ID match, last match
                // wins, blank if none.
                zone_arraylist.addAll(new Gson().fromJson(PreferenceUtil.getMasterZone(context).toString(), zoneListType));
                for (Zone z : zone_arraylist) {
                    if (z.getZone_ID().equalsIgnoreCase(site_arraylist.get(position).getZone_ID())) {
                        textViewValue.setText(z.getZone_Name());
                    }
                }
                linearLayout.addView(textViewValue);
            } else if (segments[i].contains("Operator_ID")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(Operator_ID)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                Type operatorListType = new TypeToken<ArrayList<Operator>>() {
                }.getType();
                final ArrayList<Operator> operator_arraylist = new ArrayList<>();
                // Operator names are resolved the same way; note the operator list's getter is
                // getOperator_Id while the site's is getOperator_ID.
                operator_arraylist.addAll(new Gson().fromJson(PreferenceUtil.getMasterOperator(context).toString(), operatorListType));
                for (Operator o : operator_arraylist) {
                    if (o.getOperator_Id().equalsIgnoreCase(site_arraylist.get(position).getOperator_ID())) {
                        textViewValue.setText(o.getOperator_Name());
                    }
                }
                linearLayout.addView(textViewValue);

            } else if (segments[i].contains("Site_Classification")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(Site_Classification)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                textViewValue.setText(site_arraylist.get(position).getSite_Classification());
                linearLayout.addView(textViewValue);
            } else if (segments[i].contains("Site_Address")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(Site_Address)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                textViewValue.setText(site_arraylist.get(position).getSite_Address());
                linearLayout.addView(textViewValue);
            } else if (segments[i].contains("Infra_Vendor_Name")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(Infra_Vendor_Name)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                textViewValue.setText(site_arraylist.get(position).getInfra_Vendor_Name());
                linearLayout.addView(textViewValue);
            } else if (segments[i].contains("Site_Latitude")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(Site_Latitude)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                // Latitude and longitude are shown as the site's stored text, without any
                // formatting.
                textViewValue.setText(site_arraylist.get(position).getSite_Latitude());
                linearLayout.addView(textViewValue);
            } else if (segments[i].contains("Site_Longitude")) {
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textView.setText(segments[i].trim().replace("(Site_Longitude)", ""));
                linearLayout.addView(textView);
                TextView textViewValue = new TextView(context);
                textViewValue.setTextSize(12);
                textViewValue.setPadding(20, 0, 0, 0);
                textViewValue.setText(site_arraylist.get(position).getSite_Longitude());
                linearLayout.addView(textViewValue);
            }

        }

        // The caller adds this layout to its form; it holds two TextViews per recognised segment
        // and nothing else.
        return linearLayout;
    }
}
