/*
 * Shows a read-only summary of a submitted dynamic form. onCreateView inflates the layout and
 * passes it to bindView. bindView flattens the form JSON from the fragment arguments into the
 * workflowJsonObject field and turns it into an ordered map with jsonToMap. It then swaps some
 * values using an image key map located through getKeyByValue, and appends a header followed by
 * one row per value to a LinearLayout. Values that look like .jpg or .png paths become
 * Picasso-loaded images that open a zoom dialog on tap; every other value becomes a bold-label
 * text row.
 */
package com.belnoren.algosoft.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.response.Circle;
import com.belnoren.algosoft.response.Zone;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads every input from getArguments(). The DATA string is the form JSON, and IMAGES_KEY_MAP,
 * WO_NUMBER, the site keys and the "GIS" flag choose the header and the image substitutions.
 */
public class SentDynamicFormFragment_PP extends Fragment {
    public static final String TAG = SentDynamicFormFragment_PP.class.getSimpleName();

    /**
     * Keys are the field label, "|||" and a running index, for example "Battery|||3", so repeated
     * labels do not overwrite each other. bindView replaces this object each time it runs.
     */
    private JSONObject workflowJsonObject;

    public SentDynamicFormFragment_PP() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sent_dynamic_form, container, false);
        // bindView has to run on the freshly inflated view because it finds R.id.linearLayout
        // there and appends every row to it.
        bindView(view);
        return view;
    }

    /**
     * Works in three stages: flatten fields, substitute image values, then build views. Any
     * exception outside the per-field catch ends the method with a printed stack trace, so the
     * layout keeps only the rows added before the failure.
     */
    public void bindView(View view) {
        // Incremented after each put, so the first stored value gets "|||1" and every later key
        // gets a higher, unique suffix.
        int keyIndex = 1;
        try {
            Bundle bundle = getArguments();
            workflowJsonObject = new JSONObject();

            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);

            // A JSON object whose keys are form values and whose values replace them. The
            // substitution loop further down applies it.
            String numImageKeymap = bundle.getString(Constants.Keys.IMAGES_KEY_MAP);
            JSONObject dataObject = new JSONObject(bundle.getString(Constants.Keys.DATA));
            // When true, the PM header shows a CTL Signum line instead of the full list of site
            // IDs, circle and zone.
            Boolean isPmAssignment = bundle.getBoolean("GIS");
            String circleShortCode = bundle.getString(Constants.Keys.CIRCLE_SHORT_CODE);

            // Expected shape: objForms is an array of forms, each with an objElements array of
            // fields holding Field_Type, FormField_Label, Value and Field_Values.
            JSONArray formArray = dataObject.getJSONArray("objForms");
            Map<String,String> accountNumKeyMap = new LinkedHashMap<>();
            for (int i = 0; i < formArray.length(); i++) {

                JSONObject formObject = formArray.getJSONObject(i);
                JSONArray objElements = formObject.getJSONArray("objElements");

                for (int j = 0; j < objElements.length(); j++) {

                    JSONObject fieldObject = objElements.getJSONObject(j);

                    try {
                        // For GROUP_O fields, a Value of "0" is stored as "NA" and any other value
                        // is stored as it is.
                        boolean isGroupO = fieldObject.getString("Field_Type").equalsIgnoreCase("GROUP_O");

                        if (isGroupO) {
                            if (fieldObject.getString("Value").equalsIgnoreCase("0")) {
                                workflowJsonObject.put(fieldObject.getString("FormField_Label") + "|||" + keyIndex++, "NA");
                            } else {
                                workflowJsonObject.put(fieldObject.getString("FormField_Label") + "|||" + keyIndex++, fieldObject.getString("Value"));
                            }
                        } else {
                            // Each "|||" becomes a line break plus a bold "Bucket Option :" label.
                            // For example, "Yes|||B2" becomes "Yes<br/><b>Bucket Option : </b>B2",
                            // which renders as HTML in the text row.
                            if(fieldObject.getString("Value").contains("|||")){
                                String value = fieldObject.getString("Value").replace("|||", "<br/><b>Bucket Option : </b>");
                            workflowJsonObject.put(fieldObject.getString("FormField_Label") + "|||" + keyIndex++, value);

                            }else {
                                workflowJsonObject.put(fieldObject.getString("FormField_Label") + "|||" + keyIndex++, fieldObject.getString("Value"));

                            }
                        }
                        // Sub-fields come right after their parent and take the next indexes. If
                        // Field_Values is missing, getJSONArray throws and the catch below skips
                        // only the sub-fields, because the parent entry has already been put.
                        JSONArray fieldValues = fieldObject.getJSONArray("Field_Values");
                        for (int temp = 0; temp < fieldValues.length(); temp++) {

                            JSONArray subFields = fieldValues.getJSONArray(temp);

                            for (int tmp = 0; tmp < subFields.length(); tmp++) {

                                JSONObject subField = subFields.getJSONObject(tmp);

                                workflowJsonObject.put(subField.getString("FormField_Label") + "|||" + keyIndex++, subField.getString("Value"));
                            }

                        }
                    } catch (Exception e) {
                        // a field that cannot be read is skipped and the rest of the form is still shown
                    }

                    // Fields whose trimmed label starts with "CIRCLE" in any case get a second
                    // entry with the same label holding the circle short code. This line is
                    // outside the inner try, so a field with no FormField_Label ends the whole
                    // method.
                    if (fieldObject.getString("FormField_Label").trim().toUpperCase().startsWith("CIRCLE") && circleShortCode != null) {
                        workflowJsonObject.put(fieldObject.getString("FormField_Label") + "|||" + keyIndex, circleShortCode);
                        keyIndex++;
                    }

                }

            }
            // Round-trips through a string to get a LinkedHashMap in the order that the object's
            // keys() returns.
            Map<String ,String> jsonMap=jsonToMap(workflowJsonObject.toString());
            // For each image-map entry, this finds the first row whose value equals the entry's
            // key and replaces that value. Entries with an empty replacement are ignored. Only the
            // first matching row changes, because getKeyByValue stops at the first match.
            if(!numImageKeymap.isEmpty()) {
                Map<?, ?> imageKeyNumMap = new Gson().fromJson(numImageKeymap, Map.class);

                for (Map.Entry<?, ?> entry : imageKeyNumMap.entrySet()) {
                    String formKey = getKeyByValue(jsonMap, entry.getKey().toString());
                    if (formKey != null && !entry.getValue().toString().isEmpty())
                        jsonMap.put(formKey, entry.getValue().toString());
                }
            }
            TextView headerTextView = null;
            boolean isCTLAssignment = false;

            // A non-empty work order number marks the assignment as CTL. It adds its own header
            // line above the site header.
            String headerHtml = bundle.getString(Constants.Keys.WO_NUMBER);
            if (headerHtml != null && !headerHtml.isEmpty()) {
                isCTLAssignment = true;
                headerTextView = new TextView(getActivity());
                headerTextView.setPadding(0, 20, 20, 20);
                headerTextView.setTextColor(getResources().getColor(R.color.colorBlack));
                headerHtml = "<b>WO Number</b> : <span style='color: #8f2227'><b>" + headerHtml + "</b></span>";
                headerTextView.setText(Html.fromHtml(headerHtml));
                linearLayout.addView(headerTextView);
            }
            // This second header is always added: "siteId/siteName" for CTL, otherwise the PM site
            // details built below.
            headerTextView = new TextView(getActivity());
            headerTextView.setPadding(0, 20, 20, 20);
            headerTextView.setTextColor(getResources().getColor(R.color.colorBlack));

            String html;
            if (isCTLAssignment) {

                String ppSiteId = bundle.getString(Constants.Keys.PP_SITE_ID);
                String ppSiteName = bundle.getString(Constants.Keys.PP_SITE_NAME);
                html = ppSiteId + "/" + ppSiteName;
                headerHtml = "<b>Site ID/Name</b> : <span style='color: #8f2227'><b>" + html + "</b></span>";
                headerTextView.setText(Html.fromHtml(headerHtml));
            } else {
                String siteId = bundle.getString(Constants.Keys.PM_SITE_ID);
                String pmSiteIdActual = bundle.getString(Constants.Keys.PM_SITE_ID_ACTUAL);
                String site2G = bundle.getString(Constants.Keys.SITE_2G);
                String site3G = bundle.getString(Constants.Keys.SITE_3G);
                String fdd4G = bundle.getString(Constants.Keys.FDD_4G);
                String tdd4G = bundle.getString(Constants.Keys.TDD_4G);
                String site5G = bundle.getString(Constants.Keys.SITE_5G);
                String circleId = bundle.getString(Constants.Keys.CIRCLE_ID);
                String zoneId = bundle.getString(Constants.Keys.ZONE_ID);
                String siteLatitude = bundle.getString(Constants.Keys.SITELATITUDE);
                String siteLongitude = bundle.getString(Constants.Keys.SITELONGITUDE);
                String siteTypeActual = bundle.getString(Constants.Keys.SITE_TYPE_ACTUAL);
                html = " <span style='padding: 0 20 20 20;'><b>Site ID</b> : <span style='color: #8f2227'><b>" + pmSiteIdActual + "</b></span></span><br/><br/>";
                // TDD_4G must contain "|||" here, and the text after the first separator is shown;
                // for example "x|||abc" shows "abc". Without a separator, index 1 throws and the
                // outer catch stops the binding before the header is added.
                if (isPmAssignment) {
                    html = html + " <span style='padding: 0 20 20 20;'><b>CTL Signum</b> : <span style='color: #8f2227'><b>" + tdd4G.split(Pattern.quote("|||"))[1] + "</b></span></span>";
                } else {
                    String zoneName = "";
                    Gson gson = new Gson();
                    ArrayList circleArrayList = new ArrayList();
                    Type circleListType = new TypeToken<ArrayList<Circle>>() {
                    }.getType();
                    // The circle list cached in preferences is parsed with Gson and searched
                    // case-insensitively by ID. The name stays "" when no circle matches, and the
                    // zone lookup below works the same way.
                    circleArrayList.addAll((ArrayList<Circle>) gson.fromJson(PreferenceUtil.getMasterCircle(getActivity()).toString(), circleListType));
                    Iterator<Circle> circleIterator = circleArrayList.iterator();
                    String circleName = "";
                    while (circleIterator.hasNext()) {
                        Circle circle = circleIterator.next();
                        if (circleId.equalsIgnoreCase(circle.getCircle_ID())) {
                            circleName = circle.getCircle_Name();
                            break;
                        }
                    }
                    ArrayList zoneArrayList = new ArrayList();
                    Type zoneListType = new TypeToken<ArrayList<Zone>>() {
                    }.getType();
                    zoneArrayList.addAll((ArrayList<Zone>) gson.fromJson(PreferenceUtil.getMasterZone(getActivity()).toString(), zoneListType));
                    Iterator<Zone> zoneIterator = zoneArrayList.iterator();
                    while (zoneIterator.hasNext()) {
                        Zone zone = zoneIterator.next();
                        if (zoneId.equalsIgnoreCase(zone.getZone_ID())) {
                            zoneName = zone.getZone_Name();
                            break;
                        }
                    }
                    html = html + " <span style='padding: 0 20 20 20;'><b>2G Site ID</b> : <span style='color: #8f2227'><b>" + site2G + "</b></span></span><br/><br/>";
                    html = html + " <span style='padding: 0 20 20 20;'><b>3G Site ID</b> : <span style='color: #8f2227'><b>" + site3G + "</b></span></span><br/><br/>";
                    html = html + " <span style='padding: 0 20 20 20;'><b>4G FDD Site ID</b> : <span style='color: #8f2227'><b>" + fdd4G + "</b></span></span><br/><br/>";
                    html = html + " <span style='padding: 0 20 20 20;'><b>4G TDD Site ID</b> : <span style='color: #8f2227'><b>" + tdd4G + "</b></span></span><br/><br/>";
                    html = html + " <span style='padding: 0 20 20 20;'><b>Site Type</b> : <span style='color: #8f2227'><b>" + siteTypeActual + "</b></span></span><br/><br/>";
                    html = html + " <span style='padding: 0 20 20 20;'><b>Circle</b> : <span style='color: #8f2227'><b>" + circleName + "</b></span></span><br/><br/>";
                    html = html + " <span style='padding: 0 20 20 20;'><b>Zone</b> : <span style='color: #8f2227'><b>" + zoneName + "</b></span></span>";
                }
                headerTextView.setText(Html.fromHtml(html));
            }
                // Runs for both the CTL and the PM branch, so exactly one site header follows the
                // optional WO header.
                linearLayout.addView(headerTextView);

            View line = new View(getActivity());
            // A full-width, 5 px high divider between the header and the form
            // values.
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
            line.setBackgroundColor(Color.parseColor("#B3B3B3"));
            linearLayout.addView(line);

           // Rows follow the map order. A value counts as an image if it contains ".jpg", ".JPG",
           // ".png" or ".PNG" anywhere, so a value such as "a.Jpg" is shown as text.
           for (final Map.Entry<String, String> entry : jsonMap.entrySet()) {
                    if (entry.getValue().toString().contains(".jpg") || entry.getValue().toString().contains(".JPG")
                            || entry.getValue().toString().contains(".png") || entry.getValue().toString().contains(".PNG")) {
                        TextView imageLabelTextView = new TextView(getActivity());
                        imageLabelTextView.setPadding(0, 20, 20, 20);
                        imageLabelTextView.setTextColor(getResources().getColor(R.color.colorBlack));
                        // The label is the part of the key before the first "|||", which drops the
                        // uniqueness index.
                        html = "<b>" + entry.getKey().toString().split(Pattern.quote("|||"))[0]+"</b>";
                        imageLabelTextView.setText(Html.fromHtml(html));

                        ImageView imageView = new ImageView(getActivity());
                        if (entry.getValue().toString().trim().toUpperCase().startsWith("HTTP")) {
                            Picasso.get().load(entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .resize(300, 300).into(imageView);
                        } else {
                            Picasso.get().load("file://" + entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .resize(300, 300).into(imageView);
                        }
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        linearLayout.addView(imageLabelTextView);
                        linearLayout.addView(imageView);

                        // The listener captures this entry, so the dialog loads the same source.
                        // Remote images are resized to 300x300 in the dialog too, while local
                        // files load at full size.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Dialog zoomDialog = new Dialog(getActivity());

                                zoomDialog.setContentView(R.layout.zoom_image_dialog_layout);

                                ImageView ivPreview = zoomDialog.findViewById(R.id.imageView);
                                if (entry.getValue().toString().trim().toUpperCase().startsWith("HTTP")) {
                                    Picasso.get().load(entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                                            .resize(300, 300).into(ivPreview);
                                } else {
                                    Picasso.get().load("file://" + entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                                            .into(ivPreview);
                                }
                                zoomDialog.show();
                            }
                        });
                    } else {
                        TextView valueTextView = new TextView(getActivity());

                        valueTextView.setPadding(0, 20, 20, 20);
                        valueTextView.setTextColor(getResources().getColor(R.color.colorBlack));
                        String key = entry.getKey().toString();
                        String value = entry.getValue().toString();
                        // The value is inserted into HTML unescaped, which is what lets the
                        // bucket-option markup render.
                        String rowHtml = "<b>" + key.split(Pattern.quote("|||"))[0] +"</b> : " + value + "\n";
                        valueTextView.setText(Html.fromHtml(rowHtml));
                        linearLayout.addView(valueTextView);

                    }

           }

        }
        catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Scans in the map's iteration order and returns the key of the first value equal to the
     * argument, or null if there is none. With duplicate values, only the earliest key is found.
     */
    public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * getString converts each value to text, so a number such as 5 is stored as "5". The
     * LinkedHashMap keeps the order returned by keys(). The JSON and the map are written both to
     * the Android log and to standard output.
     */
    public Map jsonToMap(String json) throws JSONException {

        Map<String, String> map = new LinkedHashMap<String, String>();
        JSONObject jObject = new JSONObject(json);
        Iterator<String> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = jObject.getString(key);
            map.put(key, value);

        }
        Log.e("json",jObject+"");
        Log.e("map",map+"");
        System.out.println("json : "+jObject);
        System.out.println("map : "+map);

        return map;
    }

}
