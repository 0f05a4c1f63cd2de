/*
 * Builds a read-only vertical block of label and value rows that describes one site, driven by a
 * pipe-separated field definition. The definition string is split on the literal pipe. Each
 * segment after the first is matched by substring against a fixed set of attribute keys. The text
 * around the parenthesised key becomes the label, and the matching attribute of the site at
 * submitPosition becomes the value. The site list, and for circle, zone and operator rows the
 * lookup lists that turn an ID into a name, are read as JSON from PreferenceUtil and parsed with
 * Gson on every call.
 */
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
 * Holds no fields, so each call builds a fresh view tree and one instance can serve any number of
 * fields.
 */
public class ConditionalSiteInfoLayout2 {

    /**
     * submitPosition must be a valid index into the stored site list, because every value row
     * reads siteArrayList.get(submitPosition). A segment naming none of the keys adds no rows, so
     * a definition with a single segment yields an empty layout.
     */
    public View createSiteInfoLayout(Context context, MasterForm masterFormObj, MasterFormField masterFormField, int submitPosition) {

        LinearLayout siteInfoLayout = new LinearLayout(context);
        siteInfoLayout.setOrientation(LinearLayout.VERTICAL);
        // The 20 px left and top padding indents the whole block, and value rows add another 20 px
        // on the left so they sit under their labels.
        siteInfoLayout.setPadding(20,20,0,0);

        TextView labelTxt = null, infoTxt = null;
        // split takes a regular expression, and a bare | is an empty alternation that would split
        // between every character, so Pattern.quote makes it match the literal pipe. For example
        // "Info|Name(Site_Name)|Circle(Circle_ID)" gives three segments, of which the last two
        // produce rows.
        String[] values = masterFormField.getField_Values().getStringValue().split(Pattern.quote("|"));

        String masterSite = PreferenceUtil.getMasterSite(context);
        // The anonymous TypeToken subclass keeps the ArrayList<Site> type argument that erasure
        // would drop, so Gson builds Site objects for each element.
        Type masterSiteType = new TypeToken<ArrayList<Site>>() {}.getType();

        // Parsed once per call and shared by every branch below; Gson returns null for a null
        // input string.
        ArrayList<Site> siteArrayList = new Gson().fromJson(masterSite, masterSiteType);

        // The first segment is skipped; each remaining one names a site attribute to show
        for (int i = 1; i < values.length; i++) {

            // The checks run in this order and the first key found in the segment wins, so each
            // segment is rendered at most once. Because contains is a substring test, the key may
            // sit anywhere in the segment.
            if (values[i].contains("Site_Name")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                // The segment is trimmed before the key marker is removed, so only outer
                // whitespace goes: " Site Name (Site_Name)" becomes "Site Name " with the space
                // before the marker kept.
                labelTxt.setText(values[i].trim().replace("(Site_Name)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                // Plain attributes are copied straight from the selected site. The label and value
                // TextViews are new for each row; the shared variables only point at the latest
                // ones.
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Name());
                siteInfoLayout.addView(infoTxt);

            } else if (values[i].contains("NIM_ID")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(NIM_ID)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getNIM_ID());
                siteInfoLayout.addView(infoTxt);

            } else if (values[i].contains("Circle_ID")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Circle_ID)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                // The circle name is not on the site itself, so the site's Circle_ID is looked up
                // in the stored master circle list.
                Type circleType = new TypeToken<ArrayList<Circle>>() {
                }.getType();
                ArrayList<Circle> circleArrayList = new ArrayList<>();
                // The stored circle JSON is re-read and re-parsed each time a circle row is built,
                // then copied into a fresh list for scanning.
                circleArrayList.addAll(new Gson().fromJson(PreferenceUtil.getMasterCircle(context).toString(), circleType));
                // The scan does not stop at a match. If several circles share an ID, ignoring
                // case, the last one's name is shown; with no match the value row stays blank.
                for (Circle circle : circleArrayList) {
                    if (circle.getCircle_ID().equalsIgnoreCase(siteArrayList.get(submitPosition).getCircle_ID())) {
                        infoTxt.setText(circle.getCircle_Name());
                    }
                }
                // Added whether or not a name was found, so every label keeps a value row beneath
                // it, possibly empty.
                siteInfoLayout.addView(infoTxt);


            } else if (values[i].contains("Zone_ID")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Zone_ID)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                Type zoneType = new TypeToken<ArrayList<Zone>>() {
                }.getType();
                ArrayList<Zone> zoneArrayList = new ArrayList<>();
                // Same lookup as for circles, against the stored master zone list and the site's
                // Zone_ID.
                zoneArrayList.addAll(new Gson().fromJson(PreferenceUtil.getMasterZone(context).toString(), zoneType));
                for (Zone zone : zoneArrayList) {
                    if (zone.getZone_ID().equalsIgnoreCase(siteArrayList.get(submitPosition).getZone_ID())) {
                        infoTxt.setText(zone.getZone_Name());
                    }
                }
                siteInfoLayout.addView(infoTxt);

            } else if (values[i].contains("Operator_ID")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Operator_ID)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                Type operatorType = new TypeToken<ArrayList<Operator>>() {
                }.getType();
                ArrayList<Operator> operatorArrayList = new ArrayList<>();
                operatorArrayList.addAll(new Gson().fromJson(PreferenceUtil.getMasterOperator(context).toString(), operatorType));

                for (Operator operator : operatorArrayList) {
                    // Operator IDs are compared ignoring case, and as with circles and zones the
                    // last matching operator's name wins.
                    if (operator.getOperator_Id().equalsIgnoreCase(siteArrayList.get(submitPosition).getOperator_ID())) {
                        infoTxt.setText(operator.getOperator_Name());
                    }
                }
                siteInfoLayout.addView(infoTxt);

            } else if (values[i].contains("Site_Classification")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Classification)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Classification());
                siteInfoLayout.addView(infoTxt);

            } else if (values[i].contains("Site_Address")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Address)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Address());
                siteInfoLayout.addView(infoTxt);

            } else if (values[i].contains("Infra_Vendor_Name")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Infra_Vendor_Name)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getInfra_Vendor_Name());
                siteInfoLayout.addView(infoTxt);

            } else if (values[i].contains("Site_Latitude")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Latitude)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Latitude());
                siteInfoLayout.addView(infoTxt);

            } else if (values[i].contains("Site_Longitude")) {

                labelTxt = new TextView(context);
                labelTxt.setTextSize(13);
                labelTxt.setTextColor(context.getResources().getColor(R.color.colorBlack));
                labelTxt.setText(values[i].trim().replace("(Site_Longitude)", ""));
                siteInfoLayout.addView(labelTxt);

                infoTxt = new TextView(context);
                infoTxt.setTextSize(12);
                infoTxt.setPadding(20, 0, 0, 0);
                infoTxt.setText(siteArrayList.get(submitPosition).getSite_Longitude());
                siteInfoLayout.addView(infoTxt);

            }
        }

        // Nothing is attached here; the caller adds the returned layout to its parent.
        return siteInfoLayout;
    }
}
