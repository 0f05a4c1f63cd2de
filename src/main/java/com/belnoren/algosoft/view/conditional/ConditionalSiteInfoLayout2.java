package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Builds a read-only vertical block of label/value pairs for the site at submitPosition. Which
 * rows appear, and in what order, follows the "|"-separated segments of the field's string value.
 */
public class ConditionalSiteInfoLayout2 {

    public View createSiteInfoLayout(Context context, MasterForm masterFormObj, MasterFormField masterFormField, int submitPosition) {

        LinearLayout dummyLayout = new LinearLayout(context);
        dummyLayout.setOrientation(LinearLayout.VERTICAL);
        dummyLayout.setPadding(20,20,0,0);

        TextView labelTxt = null, infoTxt = null;
        String tempString = masterFormField.getField_Values().getStringValue();
        // split() takes a regex, so a bare "|" would match the empty string and split between
        // every character. Quoting it gives, e.g., "X|Name(Site_Name)|Zone(Zone_ID)" -> ["X",
        // "Name(Site_Name)", "Zone(Zone_ID)"].
        String[] values = tempString.split(Pattern.quote("|"));

        String masterSite = PreferenceUtil.getMasterSite(context);
        Type masterSiteType = new TypeToken<ArrayList<Site>>() {}.getType();

        // Parsed once per call. submitPosition indexes this list in every branch, so it must be
        // within its size.
        ArrayList<Site> siteArrayList = new Gson().fromJson(masterSite, masterSiteType);

        // The first segment is skipped; each remaining one names a site attribute to show
        for (int i = 1; i < values.length; i++) {

            // The first token found by contains() wins, so a segment naming two attributes shows
            // only the earlier branch's. A segment matching no token adds nothing. The label is
            // the trimmed segment with "(token)" removed, so a token written without parentheses
            // stays in the label.
            if (values[i].contains("Site_Name")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Name)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Name());
                dummyLayout.addView(infoTxt);

            } else if (values[i].contains("NIM_ID")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(NIM_ID)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getNIM_ID());
                dummyLayout.addView(infoTxt);

            } else if (values[i].contains("Circle_ID")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Circle_ID)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                Type circleType = new TypeToken<ArrayList<Circle>>() {
                }.getType();
                ArrayList<Circle> circleArrayList = new ArrayList<>();
                // The master circle list is parsed again for each Circle_ID segment. IDs match
                // case-insensitively, and when several match, the last one sets the text. With no
                // match, or a null site Circle_ID, the value row is still added but stays empty.
                circleArrayList.addAll(new Gson().fromJson(PreferenceUtil.getMasterCircle(context).toString(), circleType));
                for (Circle circlePosition : circleArrayList) {
                    if (circlePosition.getCircle_ID().equalsIgnoreCase(siteArrayList.get(submitPosition).getCircle_ID())) {
                        infoTxt.setText(circlePosition.getCircle_Name());
                    }
                }
                dummyLayout.addView(infoTxt);


            } else if (values[i].contains("Zone_ID")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Zone_ID)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                Type zoneType = new TypeToken<ArrayList<Zone>>() {
                }.getType();
                ArrayList<Zone> zoneArrayList = new ArrayList<>();
                // Same lookup as for circles: case-insensitive, the last match wins, and with no
                // match the value row stays empty but is still added.
                zoneArrayList.addAll(new Gson().fromJson(PreferenceUtil.getMasterZone(context).toString(), zoneType));
                for (Zone zonePosition : zoneArrayList) {
                    if (zonePosition.getZone_ID().equalsIgnoreCase(siteArrayList.get(submitPosition).getZone_ID())) {
                        infoTxt.setText(zonePosition.getZone_Name());
                    }
                }
                dummyLayout.addView(infoTxt);

            } else if (values[i].contains("Operator_ID")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Operator_ID)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                Type operatorType = new TypeToken<ArrayList<Operator>>() {
                }.getType();
                ArrayList<Operator> operatorArrayList = new ArrayList<>();
                // Same lookup, keyed on Operator_Id. The last match wins, and with no match the
                // value row stays empty.
                operatorArrayList.addAll(new Gson().fromJson(PreferenceUtil.getMasterOperator(context).toString(), operatorType));

                for (Operator operator : operatorArrayList) {
                    if (operator.getOperator_Id().equalsIgnoreCase(siteArrayList.get(submitPosition).getOperator_ID())) {
                        infoTxt.setText(operator.getOperator_Name());
                    }
                }
                dummyLayout.addView(infoTxt);

            } else if (values[i].contains("Site_Classification")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Classification)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Classification());
                dummyLayout.addView(infoTxt);

            } else if (values[i].contains("Site_Address")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Address)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Address());
                dummyLayout.addView(infoTxt);

            } else if (values[i].contains("Infra_Vendor_Name")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Infra_Vendor_Name)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getInfra_Vendor_Name());
                dummyLayout.addView(infoTxt);

            } else if (values[i].contains("Site_Latitude")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Latitude)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Latitude());
                dummyLayout.addView(infoTxt);

            } else if (values[i].contains("Site_Longitude")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Longitude)", ""));
                dummyLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Longitude());
                dummyLayout.addView(infoTxt);

            }
        }

        // If no segment after the first names a known token, this is an empty padded layout.
        return dummyLayout;
    }
}
