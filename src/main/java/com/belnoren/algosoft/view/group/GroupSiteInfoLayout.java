/*
 * Builds a vertical Android layout that shows a site's details as label and value text rows, one
 * pair per recognised field. The labels come from the pipe-separated field definition in the given
 * Values object, where each item carries a parenthesised key such as (Site_Name) that picks which
 * site attribute fills the value row. The values come from a site list stored in preferences as
 * JSON, and the site is chosen by matching the entered value against each stored site ID. Circle,
 * zone and operator entries are turned into names by looking up their own JSON lists from
 * preferences. When the entered value is empty or matches no stored site, the same labels appear
 * with blank value rows. Nothing is kept between calls, and each call returns a newly built
 * layout.
 */
package com.belnoren.algosoft.view.group;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * The class has no fields, so one instance can serve any number of calls, and every call reads the
 * stored lists from preferences again rather than reusing earlier results.
 */
public class GroupSiteInfoLayout {

    /**
     * Builds and returns a layout for one Values object; the caller must attach the returned view
     * to a parent itself. The result is reached in three ways: a non-empty entered value that
     * matches a stored site gives filled value rows, a non-empty value with no match gives blank
     * value rows, and an empty entered value also gives blank value rows.
     */
    public View createSiteInfoLayout(Context context, Values values)
    {

        // A new container is made on every call, so views from an earlier call are never reused
        // here.
        LinearLayout linearLayoutSiteInfo  = new LinearLayout(context);
        linearLayoutSiteInfo.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in pixels: 20 on the left and 20 on the top, none on the right or
        // bottom.
        linearLayoutSiteInfo.setPadding(20,20,0,0);

        // Only a non-empty entered value leads to a site lookup; an empty one goes straight to the
        // final else branch, which lists the labels with blank values.
        if(!String.valueOf(values.getEnteredValue()).equals(""))
        {
            linearLayoutSiteInfo.removeAllViews();
            // String.split takes a regular expression, and a bare "|" there means an empty
            // alternation that splits between every character, so Pattern.quote makes it match a
            // literal pipe. Example: "Site Info|Site Name (Site_Name)|NIM (NIM_ID)" splits into
            // three items, and only the last two are used as fields by the loop below.
            String[] value = values.getField_Values().split(Pattern.quote("|"));
            String masterSite = PreferenceUtil.getMasterSite(context);
            // The TypeToken keeps the generic element type at runtime, so Gson builds Site
            // objects; with a plain ArrayList type Gson would fill the list with generic map
            // objects instead.
            Type type = new TypeToken<ArrayList<Site>>(){}.getType();
            ArrayList<Site> masterSiteList = new Gson().fromJson(masterSite, type);

            // Index of the master site matching the entered site id, -1 if none
            int siteIndex = -1;
            // The loop does not stop at the first hit, so when several stored sites share an ID
            // the last one in the list wins. The comparison ignores case, so an entered "ab12"
            // matches a stored "AB12".
            for (int i = 0; i < masterSiteList.size(); i++){
                if (masterSiteList.get(i).getSite_ID().equalsIgnoreCase(values.getEnteredValue()))
                    siteIndex = i;
            }

            // A found site fills each value row from its own fields or from the related lists;
            // when no site matched, the else branch further down shows labels only.
            if(siteIndex >= 0)
            {
                // The loop starts at 1, so the first pipe-separated item is never shown as a
                // field; with "Info|Name (Site_Name)" only "Name (Site_Name)" produces rows.
                for(int i=1;i<value.length;i++)
                {
                    // The keys are tested in a fixed order with a case-sensitive contains, so an
                    // item holding more than one key only takes the first branch that matches, and
                    // an item holding none of the nine keys adds no views at all. Each matched
                    // item adds exactly two views, so three matched items give six children.
                    if(value[i].contains("Site_Name")){
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        // Trimming happens before the key is removed, so "Site Name (Site_Name)"
                        // becomes "Site Name " with the space that stood before the key still at
                        // the end of the label.
                        textView.setText(value[i].trim().replace("(Site_Name)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);
                        // The value row is indented 20 pixels and uses the default text colour,
                        // which sets it apart from the black label above it.
                        textViewValue.setText(masterSiteList.get(siteIndex).getSite_Name());
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("NIM_ID")){
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(NIM_ID)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);
                        textViewValue.setText(masterSiteList.get(siteIndex).getNIM_ID());
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("Circle_ID")){

                        // Circle values are not shown as stored IDs; the label is built as usual
                        // and the value row is filled by looking up the circle's name below.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(Circle_ID)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);

                        // The circle list is read and parsed again each time a Circle_ID item
                        // appears, so it always reflects what preferences hold at that moment.
                        String masterCircle = PreferenceUtil.getMasterCircle(context).toString();
                        Type typeDec = new TypeToken<ArrayList<Circle>>(){}.getType();
                        ArrayList<Circle> circleList = new ArrayList<Circle>();
                        // The parsed result is copied into a new list, so this code works on its
                        // own list object rather than the one Gson returned.
                        circleList.addAll(new Gson().fromJson(masterCircle, typeDec));

                        // Matching ignores case and does not stop early, so with duplicate circle
                        // IDs the last name wins; if no circle matches, the value row keeps its
                        // default empty text.
                        for (Circle circle : circleList) {
                            if (circle.getCircle_ID().equalsIgnoreCase(masterSiteList.get(siteIndex).getCircle_ID())) {
                                textViewValue.setText(circle.getCircle_Name());
                            }
                        }
                        // The value row is added whether or not a circle matched, so labels and
                        // values stay in pairs in the layout.
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("Zone_ID")){
                        // Zone items follow the same pattern as circles: the label comes from the
                        // item and the value row holds a name found in a separate list.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(Zone_ID)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);

                        // The zone list is read from preferences and parsed each time a Zone_ID
                        // item is handled.
                        String masterZone = PreferenceUtil.getMasterZone(context).toString();
                        Type typeDec = new TypeToken<ArrayList<Zone>>(){}.getType();
                        ArrayList<Zone> zoneList = new ArrayList<Zone>();
                        zoneList.addAll(new Gson().fromJson(masterZone, typeDec));

                        // The site's zone ID is compared, ignoring case, with each zone; the last
                        // match sets the name and no match leaves the row blank.
                        for (Zone zone : zoneList) {
                            if (zone.getZone_ID().equalsIgnoreCase(masterSiteList.get(siteIndex).getZone_ID())) {
                                textViewValue.setText(zone.getZone_Name());
                            }
                        }
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("Operator_ID")){

                        // Operator items resolve the site's operator ID to a name through a third
                        // stored list, in the same way as circles and zones.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(Operator_ID)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);

                        String masterOperator = PreferenceUtil.getMasterOperator(context).toString();
                        Type typeDec = new TypeToken<ArrayList<Operator>>(){}.getType();
                        ArrayList<Operator> operatorList = new ArrayList<Operator>();
                        // The operator list is parsed from the stored JSON and copied into a fresh
                        // list before the search.
                        operatorList.addAll(new Gson().fromJson(masterOperator, typeDec));

                        // With duplicate operator IDs the last matching operator's name is shown;
                        // with no match the value row stays empty.
                        for (Operator operator : operatorList) {
                            if (operator.getOperator_Id().equalsIgnoreCase(masterSiteList.get(siteIndex).getOperator_ID())) {
                                textViewValue.setText(operator.getOperator_Name());
                            }
                        }
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("Site_Classification")){

                        // Site_Classification is taken directly from the matched site, like the
                        // name and NIM_ID fields.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(Site_Classification)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);
                        textViewValue.setText(masterSiteList.get(siteIndex).getSite_Classification());
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("Site_Address")){

                        // The address is shown as stored on the matched site, with no formatting
                        // applied.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(Site_Address)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);
                        textViewValue.setText(masterSiteList.get(siteIndex).getSite_Address());
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("Infra_Vendor_Name")){

                        // The Infra_Vendor_Name value comes straight from the matched site object.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(Infra_Vendor_Name)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);
                        textViewValue.setText(masterSiteList.get(siteIndex).getInfra_Vendor_Name());
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("Site_Latitude")){

                        // The latitude value is passed to setText exactly as the site getter
                        // returns it.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(Site_Latitude)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);
                        textViewValue.setText(masterSiteList.get(siteIndex).getSite_Latitude());
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                    else if(value[i].contains("Site_Longitude")){

                        // Site_Longitude is the last key in the chain; an item that reaches past
                        // this test without a match is skipped and adds nothing.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(value[i].trim().replace("(Site_Longitude)", ""));
                        linearLayoutSiteInfo.addView(textView);

                        TextView textViewValue = new TextView(context);
                        textViewValue.setTextSize(12);
                        textViewValue.setPadding(20,0,0,0);
                        textViewValue.setText(masterSiteList.get(siteIndex).getSite_Longitude());
                        linearLayoutSiteInfo.addView(textViewValue);
                    }
                }
           }
           else{
               // This branch runs when the entered value is not empty but matched no stored site,
               // so the labels are listed with no data behind them.
               linearLayoutSiteInfo.removeAllViews();
               // The field values are split again in the same way as above, giving the same items
               // and therefore the same labels as a successful lookup.
               String[] valueItems = values.getField_Values().split(Pattern.quote("|"));
               // Index 0 is skipped here too, so the labels line up with what a found site would
               // show.
               for(int i=1;i<valueItems.length;i++)
               {
                   // The key order in this chain matches the lookup branch, so an item maps to the
                   // same label in both cases.
                   if(valueItems[i].contains("Site_Name")){
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       // The label text is built exactly as in the lookup branch: trim first, then
                       // remove the key.
                       textView.setText(valueItems[i].trim().replace("(Site_Name)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       // An empty value row is still added so every label keeps its paired row and
                       // the layout keeps the same shape as a filled one.
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("NIM_ID")){
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(NIM_ID)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("Circle_ID")){

                       // No circle lookup happens in this branch; the value row is left blank
                       // because there is no site to read an ID from.
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(Circle_ID)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("Zone_ID")){
                       // Zone items get a label and a blank value row, with no zone list read.
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(Zone_ID)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("Operator_ID")){

                       // The operator list is not read here; the row pair is kept for layout only.
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(Operator_ID)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");

                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("Site_Classification")){

                       // As with the other keys, the classification value is empty because no site
                       // was found.
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(Site_Classification)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("Site_Address")){

                       // The address row stays blank, keeping the pair count equal to the number
                       // of matched items.
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(Site_Address)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("Infra_Vendor_Name")){

                       // The vendor label is shown with an empty value beneath it.
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(Infra_Vendor_Name)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("Site_Latitude")){

                       // Latitude and longitude rows are added blank in this branch as well.
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(Site_Latitude)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                   else if(valueItems[i].contains("Site_Longitude")){

                       // Longitude is the final key; items naming no known key again add no views.
                       TextView textView = new TextView(context);
                       textView.setTextSize(13);
                       textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                       textView.setText(valueItems[i].trim().replace("(Site_Longitude)", ""));
                       linearLayoutSiteInfo.addView(textView);

                       TextView textViewValue = new TextView(context);
                       textViewValue.setTextSize(12);
                       textViewValue.setPadding(20,0,0,0);
                       textViewValue.setText("");
                       linearLayoutSiteInfo.addView(textViewValue);
                   }
                  }
           }
        }
        else{
            // This branch handles an empty entered value and builds the same label rows as the
            // not-found branch, with no preference lookups at all.
            linearLayoutSiteInfo.removeAllViews();
            // The field values are split on a literal pipe; the first item is again left out by
            // the loop below.
            String[] value = values.getField_Values().split(Pattern.quote("|"));
            // Each remaining item is checked against the same nine keys in the same order as in
            // the other branches.
            for(int i=1;i<value.length;i++)
            {
                if(value[i].contains("Site_Name")){
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    // Labels use 13 sp black text, and the key in parentheses is removed after
                    // trimming, as in the other branches.
                    textView.setText(value[i].trim().replace("(Site_Name)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    // The value row uses 12 sp text with a 20 pixel left indent and is set to
                    // empty text.
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("NIM_ID")){
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(NIM_ID)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("Circle_ID")){

                    // Circle items show only their label here; nothing is looked up.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(Circle_ID)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("Zone_ID")){
                    // Zone items get the same label and blank value treatment.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(Zone_ID)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("Operator_ID")){

                    // Operator items add a label and an empty value row.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(Operator_ID)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("Site_Classification")){

                    // The classification label is followed by a blank value.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(Site_Classification)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("Site_Address")){

                    // The address label is followed by a blank value.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(Site_Address)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("Infra_Vendor_Name")){

                    // The vendor label is shown with an empty row beneath it.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(Infra_Vendor_Name)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("Site_Latitude")){

                    // The latitude label and an empty value row are added.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(Site_Latitude)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }
                else if(value[i].contains("Site_Longitude")){

                    // Longitude closes the chain; any item that matches no key adds nothing to the
                    // layout.
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(value[i].trim().replace("(Site_Longitude)", ""));
                    linearLayoutSiteInfo.addView(textView);

                    TextView textViewValue = new TextView(context);
                    textViewValue.setTextSize(12);
                    textViewValue.setPadding(20,0,0,0);
                    textViewValue.setText("");
                    linearLayoutSiteInfo.addView(textViewValue);
                }

            }
        }

        // The returned layout is the one made at the top of the method; it holds two children per
        // matched item and none when no item carries a known key.
        return linearLayoutSiteInfo;
}

}
