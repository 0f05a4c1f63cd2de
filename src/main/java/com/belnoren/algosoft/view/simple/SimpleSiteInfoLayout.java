/*
 * Builds a vertical Android layout that shows a site's details as label/value pairs for one form
 * field. The field's pipe-separated string value lists which attributes to show, each marked by a
 * parenthesised key. For every segment after the first that contains a known key, a black label
 * and an indented value view are appended in segment order. When the field has an entered value,
 * the site list cached as JSON in preferences is searched case-insensitively for that id, and the
 * matching site supplies the values; circle, zone and operator ids are turned into names through
 * their own cached JSON lists. Without an entered value, or when no site matches, the same labels
 * are shown with empty values.
 */
package com.belnoren.algosoft.view.simple;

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
 * Has no fields, so an instance carries nothing between calls and each call builds a fresh view
 * from whatever is in preferences at that moment.
 */
public class SimpleSiteInfoLayout {

    /**
     * Nothing to set up, because the class keeps no state.
     */
    public SimpleSiteInfoLayout() {

    }

    /**
     * The output depends on three inputs: the field's entered value, its pipe-separated string
     * value, and the master site, circle, zone and operator JSON read through PreferenceUtil. The
     * caller attaches the returned view to its own hierarchy.
     */
    public View createSiteInfoLayout(Context context, MasterForm master, MasterFormField field) {

        // Outer container for the whole field. Children are appended top to bottom in the order
        // the segments appear, each pair with its label first and its value second.
        LinearLayout masterView = new LinearLayout(context);
        masterView.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels: 20 on the left and top, none on the right or bottom. Labels
        // therefore start 20 px in, and values, which add their own 20 px of left padding, start
        // 40 px in.
        masterView.setPadding(20, 20, 0, 0);

        // a site id has been entered: show the details of the matching site
        if (field.getEnteredValue() != null) {
            masterView.removeAllViews();
            // Pattern.quote is required because split takes a regular expression, and a bare "|"
            // is an alternation of two empty patterns that would cut the string between every
            // character. For example, "Header|Site Name(Site_Name)|Zone(Zone_ID)" gives three
            // entries, and the loop below ignores the first.
            String fields[] = field.getField_Values().getStringValue().split(Pattern.quote("|"));

            // Index into allSites of the chosen site. It stays -1 when no id matches, and that
            // sends control to the blank-value branch further down.
            int match = -1;

            // The master site list is stored in preferences as a JSON string. The anonymous
            // TypeToken subclass keeps the generic type ArrayList<Site>, so Gson builds Site
            // objects rather than generic maps.
            String siteString = PreferenceUtil.getMasterSite(context);
            Type type_site = new TypeToken<ArrayList<Site>>() {
            }.getType();
            ArrayList<Site> allSites = new Gson().fromJson(siteString, type_site);

            // Each site id is compared to the entered value ignoring case, and the loop never
            // stops early. With duplicate ids the last one in the list wins: for ids "s1" and "S1"
            // and an entered "s1", match ends as 1.
            for (int k = 0; k < allSites.size(); k++) {
                if (allSites.get(k).getSite_ID().equalsIgnoreCase(field.getEnteredValue()))
                    match = k;
            }

            // Values are filled in only when a site was found. Otherwise the else branch prints
            // the same labels with empty values.
            if (match >= 0) {
                // the first entry is skipped
                for (int k = 1; k < fields.length; k++) {
                    // Each segment is tested against the keys in a fixed order, and only the first
                    // key it contains is used. A segment that contains none of the keys adds no
                    // views at all.
                    String segment = fields[k];

                    // contains is a plain substring test, so a segment matches even if the key is
                    // not in parentheses. Only the exact parenthesised form, here "(Site_Name)",
                    // is stripped from the label text.
                    if (segment.contains("Site_Name")) {
                        TextView textView = new TextView(context);
                        // setTextSize with a bare float is in scaled pixels, so the 13 sp labels
                        // and 12 sp values both follow the user's font scale.
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        // The segment is trimmed before the key is removed, so a space before the
                        // key survives. For example, " Site Name (Site_Name) " becomes "Site Name
                        // " with a trailing space.
                        textView.setText(segment.trim().replace("(Site_Name)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        // The left padding indents the value under its label. The value has no
                        // colour set, so it uses the default text colour rather than the label's
                        // black.
                        textValue.setPadding(20, 0, 0, 0);
                        // Plain site properties such as the name are passed to setText exactly as
                        // the matched Site returns them.
                        textValue.setText(allSites.get(match).getSite_Name());
                        masterView.addView(textValue);

                    } else if (segment.contains("NIM_ID")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(NIM_ID)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        // NIM_ID is likewise taken directly from the matched site, with no lookup
                        // in another list.
                        textValue.setText(allSites.get(match).getNIM_ID());
                        masterView.addView(textValue);

                    } else if (segment.contains("Circle_ID")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Circle_ID)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        // The site holds only a circle id, not a name. The circle list is parsed
                        // from preferences each time a Circle_ID segment appears, then searched
                        // for that id.
                        Type type_circle = new TypeToken<ArrayList<Circle>>() {
                        }.getType();
                        ArrayList<Circle> allCircles = new ArrayList<>();
                        // The stored value is converted with toString before Gson parses it.
                        // addAll then copies the parsed elements into the freshly created list.
                        allCircles.addAll(new Gson().fromJson(PreferenceUtil.getMasterCircle(context).toString(), type_circle));
                        // The comparison ignores case and does not break. If several circles share
                        // the id, the last one's name is shown; if none matches, the value view
                        // keeps its initial empty text.
                        for (Circle circle : allCircles) {
                            if (circle.getCircle_ID().equalsIgnoreCase(allSites.get(match).getCircle_ID()))
                                textValue.setText(circle.getCircle_Name());
                        }
                        // The value view is added whether or not a name was found. Every label
                        // therefore still gets a line beneath it, and the container keeps exactly
                        // two children per recognised segment.
                        masterView.addView(textValue);

                    } else if (segment.contains("Zone_ID")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Zone_ID)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        // Zone names are resolved the same way as circles, from the cached zone
                        // list against the site's Zone_ID.
                        Type type_zone = new TypeToken<ArrayList<Zone>>() {
                        }.getType();
                        ArrayList<Zone> allZones = new ArrayList<>();
                        allZones.addAll(new Gson().fromJson(PreferenceUtil.getMasterZone(context).toString(), type_zone));
                        // Same rule as the circle loop: case is ignored, the last matching zone
                        // wins, and the text stays empty when no zone matches.
                        for (Zone zone : allZones) {
                            if (zone.getZone_ID().equalsIgnoreCase(allSites.get(match).getZone_ID()))
                                textValue.setText(zone.getZone_Name());
                        }
                        masterView.addView(textValue);

                    } else if (segment.contains("Operator_ID")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Operator_ID)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        // Operator names come from a third cached list, parsed each time an
                        // Operator_ID segment is reached.
                        Type type_operator = new TypeToken<ArrayList<Operator>>() {
                        }.getType();
                        ArrayList<Operator> allOperators = new ArrayList<>();
                        allOperators.addAll(new Gson().fromJson(PreferenceUtil.getMasterOperator(context).toString(), type_operator));
                        // Each operator is compared with the site's Operator_ID ignoring case. The
                        // last match sets the text, and no match leaves it empty.
                        for (Operator operator : allOperators) {
                            if (operator.getOperator_Id().equalsIgnoreCase(allSites.get(match).getOperator_ID()))
                                textValue.setText(operator.getOperator_Name());
                        }
                        masterView.addView(textValue);

                    } else if (segment.contains("Site_Classification")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Classification)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        // Site_Classification, Site_Address and Infra_Vendor_Name are copied
                        // straight from the matched site, like Site_Name.
                        textValue.setText(allSites.get(match).getSite_Classification());
                        masterView.addView(textValue);

                    } else if (segment.contains("Site_Address")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Address)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText(allSites.get(match).getSite_Address());
                        masterView.addView(textValue);

                    } else if (segment.contains("Infra_Vendor_Name")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Infra_Vendor_Name)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText(allSites.get(match).getInfra_Vendor_Name());
                        masterView.addView(textValue);

                    } else if (segment.contains("Site_Latitude")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Latitude)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText(allSites.get(match).getSite_Latitude());
                        masterView.addView(textValue);

                    } else if (segment.contains("Site_Longitude")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Longitude)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText(allSites.get(match).getSite_Longitude());
                        masterView.addView(textValue);

                    }
                }
            } else {
                // Reached when an id was entered but no cached site carries it. The field's value
                // is split again and every recognised segment is shown with an empty value, which
                // gives the same output as when nothing was entered.
                masterView.removeAllViews();
                String fields_1[] = field.getField_Values().getStringValue().split(Pattern.quote("|"));

                // Uses the same skip of entry 0 and the same key order as the matched branch, so
                // the labels come out identically and only the values differ.
                for (int k = 1; k < fields_1.length; k++) {
                    String segment = fields_1[k];

                    if (segment.contains("Site_Name")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Name)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        // The value is left blank but still added, keeping two children per
                        // recognised segment.
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("NIM_ID")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(NIM_ID)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("Circle_ID")) {
                        // The circle, zone and operator lists are not read in this branch, because
                        // there is no site whose ids could be translated.
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Circle_ID)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("Zone_ID")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Zone_ID)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("Operator_ID")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Operator_ID)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("Site_Classification")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Classification)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("Site_Address")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Address)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("Infra_Vendor_Name")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Infra_Vendor_Name)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("Site_Latitude")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Latitude)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    } else if (segment.contains("Site_Longitude")) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(13);
                        textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        textView.setText(segment.trim().replace("(Site_Longitude)", ""));
                        masterView.addView(textView);

                        TextView textValue = new TextView(context);
                        textValue.setTextSize(12);
                        textValue.setPadding(20, 0, 0, 0);
                        textValue.setText("");
                        masterView.addView(textValue);

                    }
                }
            }

        } else {
            // No entered value, so no site is looked up. Only the labels are meaningful, and each
            // is followed by an empty value view.
            masterView.removeAllViews();
            String fields[] = field.getField_Values().getStringValue().split(Pattern.quote("|"));

            // Entry 0 is again not displayed. For "Header|Site Name(Site_Name)" this loop runs
            // once and adds exactly two views.
            for (int k = 1; k < fields.length; k++) {
                String segment = fields[k];

                // Because every test uses contains, a segment holding two keys, such as "Zone
                // (Zone_ID)(Site_Name)", is treated as Site_Name. Its label then keeps the text
                // "(Zone_ID)", since only "(Site_Name)" is removed.
                if (segment.contains("Site_Name")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Site_Name)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("NIM_ID")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(NIM_ID)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("Circle_ID")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Circle_ID)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("Zone_ID")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Zone_ID)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("Operator_ID")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Operator_ID)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("Site_Classification")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Site_Classification)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("Site_Address")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Site_Address)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("Infra_Vendor_Name")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Infra_Vendor_Name)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("Site_Latitude")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Site_Latitude)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    masterView.addView(textValue);

                } else if (segment.contains("Site_Longitude")) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    textView.setText(segment.trim().replace("(Site_Longitude)", ""));
                    masterView.addView(textView);

                    TextView textValue = new TextView(context);
                    textValue.setTextSize(12);
                    textValue.setPadding(20, 0, 0, 0);
                    textValue.setText("");
                    // As in every branch, the empty value view is added so each label keeps its
                    // value slot directly below it.
                    masterView.addView(textValue);

                }
            }
        }

        // The container holds two children for every segment after the first that contains a known
        // key. A string with no "|" splits into one entry, the loop never runs, and an empty
        // layout with only its padding is returned.
        return masterView;
    }
}
