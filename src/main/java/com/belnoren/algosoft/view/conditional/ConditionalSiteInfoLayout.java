/*
 * Turns a pipe-separated Field_Values string into a read-only list of site details. Each segment
 * after the first is matched against a fixed series of tag names; a match adds a black 13sp line
 * showing the segment with its "(Tag)" marker removed, followed by an empty, indented 12sp
 * TextView. Segments with no known tag add nothing, and no view here is editable or has listeners.
 */
package com.belnoren.algosoft.view.conditional;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.destinationtech.R;

import java.util.regex.Pattern;

public class ConditionalSiteInfoLayout {

    /**
     * Only masterFormField is read. The returned LinearLayout is vertical with 20px left and top
     * padding and is not attached to a parent.
     */
    public View createSiteInfoLayout(Context context, MasterForm masterForm, MasterFormField masterFormField){

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20,20,0,0);



        // The literal "|" is quoted because split expects a regex. For "Site Info|Tower
        // 12(Site_Name)|N-77(NIM_ID)" the segments are "Site Info", "Tower 12(Site_Name)" and
        // "N-77(NIM_ID)".
        String[] split = masterFormField.getField_Values().getStringValue().split(Pattern.quote("|"));
        // Starting at 1 skips the first segment, so in the example above "Site Info" is never
        // shown; a string with no "|" yields no rows.
        for (int j = 1; j < split.length; j++) {

            // Tags are tested with contains in the order written and the first hit wins, so a
            // segment carrying two tag names is shown once, under the earlier branch.
            if(split[j].contains("Site_Name")){

                TextView textViewSiteName = new TextView(context);
                textViewSiteName.setTextSize(13);
                textViewSiteName.setTextColor(context.getResources().getColor(R.color.colorBlack));
                // Trimming happens before the marker is removed, so " Tower 12 (Site_Name)"
                // becomes "Tower 12 " with its inner space kept. The test uses the bare tag name
                // while replace removes the parenthesised form, so a segment naming the tag
                // without parentheses is shown unchanged.
                textViewSiteName.setText(split[j].trim().replace("(Site_Name)",""));
                linearLayout.addView(textViewSiteName);

                // An empty 12sp placeholder indented 20px sits under each value; every branch adds
                // one, so each recognized segment contributes exactly two children.
                TextView textViewSiteName2 = new TextView(context);
                textViewSiteName2.setTextSize(12);
                textViewSiteName2.setPadding(20,0,0,0);
                textViewSiteName2.setText("");
                linearLayout.addView(textViewSiteName2);
            }
            else if(split[j].contains("NIM_ID")){

                TextView textViewNimId = new TextView(context);
                textViewNimId.setTextSize(13);
                textViewNimId.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewNimId.setText(split[j].trim().replace("(NIM_ID)",""));
                linearLayout.addView(textViewNimId);

                TextView textViewNimId2 = new TextView(context);
                textViewNimId2.setTextSize(12);
                textViewNimId2.setPadding(20,0,0,0);
                textViewNimId2.setText("");
                linearLayout.addView(textViewNimId2);
            }
            else if(split[j].contains("Circle_ID")){

                TextView textViewCircleId = new TextView(context);
                textViewCircleId.setTextSize(13);
                textViewCircleId.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewCircleId.setText(split[j].trim().replace("(Circle_ID)",""));
                linearLayout.addView(textViewCircleId);

                TextView textViewCircleId2 = new TextView(context);
                textViewCircleId2.setTextSize(12);
                textViewCircleId2.setPadding(20,0,0,0);
                textViewCircleId2.setText("");
                linearLayout.addView(textViewCircleId2);
            }
            else if(split[j].contains("Zone_ID")){

                TextView textViewZoneId = new TextView(context);
                textViewZoneId.setTextSize(13);
                textViewZoneId.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewZoneId.setText(split[j].trim().replace("(Zone_ID)",""));
                linearLayout.addView(textViewZoneId);

                TextView textViewZoneId2 = new TextView(context);
                textViewZoneId2.setTextSize(12);
                textViewZoneId2.setPadding(20,0,0,0);
                textViewZoneId2.setText("");
                linearLayout.addView(textViewZoneId2);
            }
            else if(split[j].contains("Operator_ID")){

                TextView textViewOperatorId = new TextView(context);
                textViewOperatorId.setTextSize(13);
                textViewOperatorId.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewOperatorId.setText(split[j].trim().replace("(Operator_ID)",""));
                linearLayout.addView(textViewOperatorId);

                TextView textViewOperatorId2 = new TextView(context);
                textViewOperatorId2.setTextSize(12);
                textViewOperatorId2.setPadding(20,0,0,0);
                textViewOperatorId2.setText("");
                linearLayout.addView(textViewOperatorId2);
            }
            else if(split[j].contains("Site_Classification")){

                TextView textViewSiteClassification = new TextView(context);
                textViewSiteClassification.setTextSize(13);
                textViewSiteClassification.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewSiteClassification.setText(split[j].trim().replace("(Site_Classification)",""));
                linearLayout.addView(textViewSiteClassification);

                TextView textViewSiteClassification2 = new TextView(context);
                textViewSiteClassification2.setTextSize(12);
                textViewSiteClassification2.setPadding(20,0,0,0);
                textViewSiteClassification2.setText("");
                linearLayout.addView(textViewSiteClassification2);
            }
            else if(split[j].contains("Site_Address")){

                TextView textViewSiteAddress = new TextView(context);
                textViewSiteAddress.setTextSize(13);
                textViewSiteAddress.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewSiteAddress.setText(split[j].trim().replace("(Site_Address)",""));
                linearLayout.addView(textViewSiteAddress);

                TextView textViewSiteAddress2 = new TextView(context);
                textViewSiteAddress2.setTextSize(12);
                textViewSiteAddress2.setPadding(20,0,0,0);
                textViewSiteAddress2.setText("");
                linearLayout.addView(textViewSiteAddress2);
            }
            else if(split[j].contains("Infra_Vendor_Name")){

                TextView textViewInfraVendorName = new TextView(context);
                textViewInfraVendorName.setTextSize(13);
                textViewInfraVendorName.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewInfraVendorName.setText(split[j].trim().replace("(Infra_Vendor_Name)",""));
                linearLayout.addView(textViewInfraVendorName);

                TextView textViewInfraVendorName2 = new TextView(context);
                textViewInfraVendorName2.setTextSize(12);
                textViewInfraVendorName2.setPadding(20,0,0,0);
                textViewInfraVendorName2.setText("");
                linearLayout.addView(textViewInfraVendorName2);
            }
            else if(split[j].contains("Site_Latitude")){

                TextView textViewSiteLatitude = new TextView(context);
                textViewSiteLatitude.setTextSize(13);
                textViewSiteLatitude.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewSiteLatitude.setText(split[j].trim().replace("(Site_Latitude)",""));
                linearLayout.addView(textViewSiteLatitude);

                TextView textViewSiteLatitude2 = new TextView(context);
                textViewSiteLatitude2.setTextSize(12);
                textViewSiteLatitude2.setPadding(20,0,0,0);
                textViewSiteLatitude2.setText("");
                linearLayout.addView(textViewSiteLatitude2);
            }
            else if(split[j].contains("Site_Longitude")){

                TextView textViewSiteLongitude = new TextView(context);
                textViewSiteLongitude.setTextSize(13);
                textViewSiteLongitude.setTextColor(context.getResources().getColor(R.color.colorBlack));
                textViewSiteLongitude.setText(split[j].trim().replace("(Site_Longitude)",""));
                linearLayout.addView(textViewSiteLongitude);

                TextView textViewSiteLongitude2 = new TextView(context);
                textViewSiteLongitude2.setTextSize(12);
                textViewSiteLongitude2.setPadding(20,0,0,0);
                textViewSiteLongitude2.setText("");
                linearLayout.addView(textViewSiteLongitude2);
            }

        }

        // Returns the layout even when no segment matched, leaving an empty padded container.
        return linearLayout;
    }
}
