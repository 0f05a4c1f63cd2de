/*
 * Builds a vertical panel describing one site, picked by index from the site list cached in
 * preferences, and records that site's ID as the answer for the given form field. The field's
 * pipe-separated value string decides which attributes appear and what their headings say: each
 * entry after the first is matched by the tag it contains, and its heading is that entry with the
 * parenthesised tag removed. Circle, zone and operator rows turn the site's IDs into names through
 * their own cached master lists. The submit entry is written before any row is built, so the site
 * ID is recorded even when no entry matches a tag.
 */
package com.belnoren.algosoft.view.simple;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.response.Circle;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.Operator;
import com.belnoren.algosoft.response.Site;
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
 * Holds no state; each call builds a fresh view tree and writes only into the FormSubmitData and
 * MasterFormField it is given.
 */
public class SimpleSiteInfoLayout2 {

    /**
     * Returns the panel. The position must be a valid index into the cached site list, because
     * every row reads arrayListSite.get(position) and an out-of-range index throws rather than
     * producing an empty panel.
     */
    public View createSiteInfoLayout(final Context context, MasterForm formResponse, MasterFormField masterFormField, int position, final FormSubmitData formSubmitData) {

        LinearLayout llSiteInformation = new LinearLayout(context);
        llSiteInformation.setOrientation(LinearLayout.VERTICAL);
        llSiteInformation.setPadding(20, 20, 0, 0);


        // String.split takes a regex, so the bar is quoted; unquoted it would be an empty
        // alternation and split between every character. For example "Info|Site Name
        // (Site_Name)|Zone (Zone_ID)" gives three entries, and the loop below skips "Info" at
        // index 0.
        final String[] stringValues = masterFormField.getField_Values().getStringValue().split(Pattern.quote("|"));

        String listSite = PreferenceUtil.getMasterSite(context);
        Gson gsonSite = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<Site> element type that erasure
        // would otherwise lose, so Gson builds Site objects rather than generic maps.
        Type typeSite = new TypeToken<ArrayList<Site>>() {
        }.getType();

        ArrayList<Site> arrayListSite = gsonSite.fromJson(listSite, typeSite);

        try {

            JSONObject jsonObject;
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArrayOptions = new JSONArray();

            // Field_Values is sent as an array holding one empty array, the same shape the other
            // field builders in this package send.
            jsonArray.put(jsonArrayOptions);
            jsonObject = new JSONObject();
            jsonObject.put("FormField_ID", masterFormField.getFormField_ID());
            jsonObject.put("FormField_Label", masterFormField.getFormField_Label());
            jsonObject.put("Field_Type", masterFormField.getField_Type());
            jsonObject.put("Field_Values", jsonArray);
            // The stored answer is the site's ID, not its display name.
            jsonObject.put("Value", arrayListSite.get(position).getSite_ID());
            jsonObject.put("Is_Mandatory", masterFormField.getIs_Mandatory());
            jsonObject.put("Status", masterFormField.getStatus());

            // The entry is keyed by FormField_ID, so building this field again replaces its
            // earlier entry instead of adding a second one.
            formSubmitData.formFieldJsonObjectMap.put(masterFormField.getFormField_ID(), jsonObject);
            // The same map object is stored under the form ID, so entries put into
            // formFieldJsonObjectMap later, by this or any other field, also appear under that
            // form.
            formSubmitData.formFieldJsonArrayMap.put(masterFormField.getForm_ID(), formSubmitData.formFieldJsonObjectMap);

            masterFormField.setEnteredValue(arrayListSite.get(position).getSite_ID());

        } catch (JSONException e) {
            // A JSONException leaves the entry unwritten and the entered value unchanged, but the
            // panel is still built and returned.
            e.printStackTrace();
        }


        // The first entry is skipped; the rest name the site attributes to show
        for (int iCount = 1; iCount < stringValues.length; iCount++) {
            // Tags are tested in this order with contains, so the first tag found in an entry
            // wins, and an entry naming none of these tags adds no rows; each match adds a black
            // heading followed by an indented value.
            if (stringValues[iCount].contains("Site_Name")) {

                TextView tvSite_Name_Head = new TextView(context);
                tvSite_Name_Head.setTextSize(13f);
                tvSite_Name_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                // Trimming happens before the tag is removed, so "Site Name (Site_Name)" becomes
                // "Site Name " with the space before the tag kept.
                tvSite_Name_Head.setText(stringValues[iCount].trim().replace("(Site_Name)", ""));

                llSiteInformation.addView(tvSite_Name_Head);

                TextView tvSite_Name = new TextView(context);
                tvSite_Name.setTextSize(12f);
                // Value rows use a smaller text size and a 20-pixel left indent so they sit under
                // their heading.
                tvSite_Name.setPadding(20, 0, 0, 0);
                tvSite_Name.setText(arrayListSite.get(position).getSite_Name());
                llSiteInformation.addView(tvSite_Name);

            } else if (stringValues[iCount].contains("NIM_ID")) {

                TextView tvNIm_Id_Head = new TextView(context);
                tvNIm_Id_Head.setTextSize(13f);
                tvNIm_Id_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvNIm_Id_Head.setText(stringValues[iCount].trim().replace("(NIM_ID)", ""));

                llSiteInformation.addView(tvNIm_Id_Head);

                TextView tvNIm_Id = new TextView(context);
                tvNIm_Id.setTextSize(12f);
                tvNIm_Id.setPadding(20, 0, 0, 0);
                // Shown exactly as stored on the site, with no lookup.
                tvNIm_Id.setText(arrayListSite.get(position).getNIM_ID());
                llSiteInformation.addView(tvNIm_Id);

            } else if (stringValues[iCount].contains("Circle_ID")) {
                TextView tvCircle_Id_Head = new TextView(context);
                tvCircle_Id_Head.setTextSize(13f);
                tvCircle_Id_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvCircle_Id_Head.setText(stringValues[iCount].trim().replace("(Circle_ID)", ""));

                llSiteInformation.addView(tvCircle_Id_Head);

                TextView tvCircle_Id_Value = new TextView(context);
                tvCircle_Id_Value.setTextSize(12f);
                tvCircle_Id_Value.setPadding(20, 0, 0, 0);


                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Circle>>() {
                }.getType();

                ArrayList<Circle> arrayListCircle = new ArrayList<>();
                // The circle master list is parsed again from preferences each time this branch
                // runs.
                arrayListCircle.addAll(gson.<ArrayList<Circle>>fromJson(PreferenceUtil.getMasterCircle(context).toString(), type));

                for (Circle circle : arrayListCircle) {
                    // Circles are compared case-insensitively with the site's Circle_ID; with no
                    // match the value row stays empty, and if several match, the last one's name
                    // is shown.
                    if (circle.getCircle_ID().equalsIgnoreCase(arrayListSite.get(position).getCircle_ID())) {
                        tvCircle_Id_Value.setText(circle.getCircle_Name());
                    }
                }

                llSiteInformation.addView(tvCircle_Id_Value);

            } else if (stringValues[iCount].contains("Zone_ID")) {
                TextView tvZone_Id_Head = new TextView(context);
                tvZone_Id_Head.setTextSize(13f);
                tvZone_Id_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvZone_Id_Head.setText(stringValues[iCount].trim().replace("(Zone_ID)", ""));

                llSiteInformation.addView(tvZone_Id_Head);

                TextView tvZone_Id_Value = new TextView(context);
                tvZone_Id_Value.setTextSize(12f);
                tvZone_Id_Value.setPadding(20, 0, 0, 0);

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Zone>>() {
                }.getType();

                ArrayList<Zone> arrayListZone = new ArrayList<>();
                // Zones follow the same rule as circles: a case-insensitive ID match, empty text
                // on no match, and the last match wins.
                arrayListZone.addAll(gson.<ArrayList<Zone>>fromJson(PreferenceUtil.getMasterZone(context).toString(), type));
                for (Zone zone : arrayListZone) {
                    if (zone.getZone_ID().equalsIgnoreCase(arrayListSite.get(position).getZone_ID())) {
                        tvZone_Id_Value.setText(zone.getZone_Name());

                    }
                }

                llSiteInformation.addView(tvZone_Id_Value);
            } else if (stringValues[iCount].contains("Operator_ID")) {

                TextView tvOperator_ID_Head = new TextView(context);
                tvOperator_ID_Head.setTextSize(13f);
                tvOperator_ID_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvOperator_ID_Head.setText(stringValues[iCount].trim().replace("(Operator_ID)", ""));

                llSiteInformation.addView(tvOperator_ID_Head);

                TextView tvOperator_ID = new TextView(context);
                tvOperator_ID.setTextSize(12f);
                tvOperator_ID.setPadding(20, 0, 0, 0);

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Operator>>() {
                }.getType();

                ArrayList<Operator> allOperators = new ArrayList<>();
                // Operators follow the same rule, matched through getOperator_Id against the
                // site's Operator_ID.
                allOperators.addAll(gson.<ArrayList<Operator>>fromJson(PreferenceUtil.getMasterOperator(context).toString(), type));
                for (Operator operator : allOperators) {
                    if (operator.getOperator_Id().equalsIgnoreCase(arrayListSite.get(position).getOperator_ID())) {
                        tvOperator_ID.setText(operator.getOperator_Name());
                    }
                }

                llSiteInformation.addView(tvOperator_ID);

            } else if (stringValues[iCount].contains("Site_Classification")) {
                TextView tvSite_Classification_Head = new TextView(context);
                tvSite_Classification_Head.setTextSize(13f);
                tvSite_Classification_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvSite_Classification_Head.setText(stringValues[iCount].trim().replace("(Site_Classification)", ""));

                llSiteInformation.addView(tvSite_Classification_Head);

                TextView tvSite_Classification = new TextView(context);
                tvSite_Classification.setTextSize(12f);
                tvSite_Classification.setPadding(20, 0, 0, 0);
                // Classification, address, vendor name and coordinates are copied straight from
                // the site without lookup or formatting.
                tvSite_Classification.setText(arrayListSite.get(position).getSite_Classification());
                llSiteInformation.addView(tvSite_Classification);

            } else if (stringValues[iCount].contains("Site_Address")) {
                TextView tvSite_Address_Head = new TextView(context);
                tvSite_Address_Head.setTextSize(13f);
                tvSite_Address_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvSite_Address_Head.setText(stringValues[iCount].trim().replace("(Site_Address)", ""));

                llSiteInformation.addView(tvSite_Address_Head);

                TextView tvSite_Address = new TextView(context);
                tvSite_Address.setTextSize(12f);
                tvSite_Address.setPadding(20, 0, 0, 0);
                tvSite_Address.setText(arrayListSite.get(position).getSite_Address());
                llSiteInformation.addView(tvSite_Address);

            } else if (stringValues[iCount].contains("Infra_Vendor_Name")) {

                TextView tvInfra_Vendor_Name_Head = new TextView(context);
                tvInfra_Vendor_Name_Head.setTextSize(13f);
                tvInfra_Vendor_Name_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvInfra_Vendor_Name_Head.setText(stringValues[iCount].trim().replace("(Infra_Vendor_Name)", ""));

                llSiteInformation.addView(tvInfra_Vendor_Name_Head);


                TextView tvInfra_Vendor_Name = new TextView(context);
                tvInfra_Vendor_Name.setTextSize(12f);
                tvInfra_Vendor_Name.setPadding(20, 0, 0, 0);
                tvInfra_Vendor_Name.setText(arrayListSite.get(position).getInfra_Vendor_Name());
                llSiteInformation.addView(tvInfra_Vendor_Name);

            } else if (stringValues[iCount].contains("Site_Latitude")) {

                TextView tvSite_Latitude_Head = new TextView(context);
                tvSite_Latitude_Head.setTextSize(13f);
                tvSite_Latitude_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvSite_Latitude_Head.setText(stringValues[iCount].trim().replace("(Site_Latitude)", ""));

                llSiteInformation.addView(tvSite_Latitude_Head);

                TextView tvSite_Latitude = new TextView(context);
                tvSite_Latitude.setTextSize(12f);
                tvSite_Latitude.setPadding(20, 0, 0, 0);
                tvSite_Latitude.setText(arrayListSite.get(position).getSite_Latitude());
                llSiteInformation.addView(tvSite_Latitude);

            } else if (stringValues[iCount].contains("Site_Longitude")) {
                TextView tvSite_Longitude_Head = new TextView(context);
                tvSite_Longitude_Head.setTextSize(13f);
                tvSite_Longitude_Head.setTextColor(context.getResources().getColor(R.color.colorBlack));
                tvSite_Longitude_Head.setText(stringValues[iCount].trim().replace("(Site_Longitude)", ""));

                llSiteInformation.addView(tvSite_Longitude_Head);

                TextView tvSite_Longitude = new TextView(context);
                tvSite_Longitude.setTextSize(12f);
                tvSite_Longitude.setPadding(20, 0, 0, 0);
                tvSite_Longitude.setText(arrayListSite.get(position).getSite_Longitude());
                llSiteInformation.addView(tvSite_Longitude);

            }
        }

        // The panel is not attached to any parent here.
        return llSiteInformation;

    }
}
