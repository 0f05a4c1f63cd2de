/*
 * Builds a read-only view of a sent form from the fragment's arguments: a site header, the
 * workflow's answered fields, a "Soft Audit Section" divider, and then the audit answers if there
 * are any. bindView first flattens both JSON form payloads into workflowJsonObject. Each row is
 * keyed as the label plus "|||" plus a running counter, so repeated labels stay distinct.
 * jsonToMap then turns that object into an ordered map. Image paths from a separate JSON map
 * replace matching values through getKeyByValue. Each map entry then becomes either a labelled
 * text row or a tappable thumbnail, and circle and zone names come from master lists read through
 * PreferenceUtil.
 */
package com.belnoren.algosoft.fragments;

import android.app.Dialog;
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

public class SentDynamicFormFragment_SOFT extends Fragment {
    public static final String TAG = SentDynamicFormFragment_SOFT.class.getSimpleName();
    /**
     * Flattened rows for the current bindView call; it is recreated at the start of every call, so
     * a second bind carries over no old rows.
     */
    private JSONObject workflowJsonObject;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, then filled by bindView before it is returned.
        final View view = inflater.inflate(R.layout.fragment_sent_dynamic_form, container, false);
        bindView(view);
        return view;
    }

    /**
     * Any exception in the body is caught at the end, for example a missing JSON key, a null
     * argument bundle or an unparsable payload; the stack trace is printed and the layout keeps
     * only the views added before the failure.
     */
    public void bindView(View view) {
        try {
            Bundle bundle = getArguments();
            String workflow;
            workflowJsonObject = new JSONObject();
            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            // Counter appended to every row key so keys stay unique when labels repeat; two
            // "Remarks" fields become "Remarks|||4" and "Remarks|||5", and the suffix is stripped
            // again before display.
            int count = 1;

            // In the ViewPM case the saved-by and saved-on rows take counters 1 and 2, so the
            // first form element starts at 3.
            if (bundle.getBoolean("ViewPM")) {
                String savedBy = bundle.getString(Constants.Keys.SAVED_BY);
                String rowKey = "Saved By" + "|||" + count;
                workflowJsonObject.put(rowKey, savedBy);
                count++;

                String savedOn = bundle.getString(Constants.Keys.SAVED_ON);
                rowKey = "Saved On" + "|||" + count;
                workflowJsonObject.put(rowKey, savedOn);
                count++;
            }

            workflow = bundle.getString(Constants.Keys.WORKFLOW_FORMFIELD_DATA);
            // Expected shape: objForms is an array of forms, each with an objElements array; every
            // element has Field_Type, FormField_Label, Value and a Field_Values array of arrays of
            // sub-fields.
            JSONObject workflowObject = new JSONObject(workflow);
            JSONArray objFormsArray = workflowObject.getJSONArray("objForms");
            for (int i = 0; i < objFormsArray.length(); i++) {
                JSONObject objForms = objFormsArray.getJSONObject(i);
                JSONArray objElementsArray = objForms.getJSONArray("objElements");
                for (int j = 0; j < objElementsArray.length(); j++) {
                    JSONObject objElements = objElementsArray.getJSONObject(j);
                    // A GROUP_O element whose Value is "0" is shown as "NA"; every other element
                    // keeps its Value as it is.
                    if (objElements.getString("Field_Type").equalsIgnoreCase("GROUP_O")) {
                        if (objElements.getString("Value").equalsIgnoreCase("0")) {
                            workflowJsonObject.put(objElements.getString("FormField_Label") + "|||" + count, "NA");
                            count++;
                        } else {
                            workflowJsonObject.put(objElements.getString("FormField_Label") + "|||" + count, objElements.getString("Value"));
                            count++;
                        }
                    } else {
                        workflowJsonObject.put(objElements.getString("FormField_Label") + "|||" + count, objElements.getString("Value"));
                        count++;
                    }

                    // Each nested sub-field becomes its own row directly after its parent element
                    // and takes the next counter value.
                    JSONArray objElementsFieldValuesArray = objElements.getJSONArray("Field_Values");
                    for (int k = 0; k < objElementsFieldValuesArray.length(); k++) {
                        JSONArray objElementFieldValuesInnerArray = objElementsFieldValuesArray.getJSONArray(k);
                        for (int l = 0; l < objElementFieldValuesInnerArray.length(); l++) {
                            JSONObject innerFieldValue = objElementFieldValuesInnerArray.getJSONObject(l);
                            workflowJsonObject.put(innerFieldValue.getString("FormField_Label") + "|||" + count, innerFieldValue.getString("Value"));
                            count++;
                        }
                    }
                }
            }

            // Marker row with no counter; the render loop turns this key into the divider and
            // audit header, so rows added before it belong to the workflow and rows added after it
            // to the audit.
            workflowJsonObject.put("AUDITSTART", "");
            String imagesJson = bundle.getString(Constants.Keys.IMAGES_KEY_MAP);
            JSONObject imagesObject = new JSONObject();

            // The audit payload in DATA has the same layout as the workflow payload and is
            // flattened the same way, continuing the counter.
            if (bundle.getString(Constants.Keys.DATA) != null && !(bundle.getString(Constants.Keys.DATA).isEmpty())) {
                workflow = bundle.getString(Constants.Keys.DATA);
                JSONObject dataObject = new JSONObject(workflow);
                JSONArray dataFormsArray = dataObject.getJSONArray("objForms");
                for (int i = 0; i < dataFormsArray.length(); i++) {
                    JSONObject objForms = dataFormsArray.getJSONObject(i);
                    JSONArray objElementsArray = objForms.getJSONArray("objElements");
                    for (int j = 0; j < objElementsArray.length(); j++) {
                        JSONObject objElements = objElementsArray.getJSONObject(j);
                        if (objElements.getString("Field_Type").equalsIgnoreCase("GROUP_O")) {
                            if (objElements.getString("Value").equalsIgnoreCase("0")) {
                                workflowJsonObject.put(objElements.getString("FormField_Label") + "|||" + count, "NA");
                                count++;
                            } else {
                                workflowJsonObject.put(objElements.getString("FormField_Label") + "|||" + count, objElements.getString("Value"));
                                count++;
                            }
                        } else {
                            workflowJsonObject.put(objElements.getString("FormField_Label") + "|||" + count, objElements.getString("Value"));
                            count++;
                        }

                        JSONArray objElementsFieldValuesArray = objElements.getJSONArray("Field_Values");
                        for (int k = 0; k < objElementsFieldValuesArray.length(); k++) {
                            JSONArray objElementFieldValuesInnerArray = objElementsFieldValuesArray.getJSONArray(k);
                            for (int l = 0; l < objElementFieldValuesInnerArray.length(); l++) {
                                JSONObject innerFieldValue = objElementFieldValuesInnerArray.getJSONObject(l);
                                workflowJsonObject.put(innerFieldValue.getString("FormField_Label") + "|||" + count, innerFieldValue.getString("Value"));
                                count++;
                            }
                        }
                    }

                }

                // Drops the row for the first workflow element when its label is Approver Signum;
                // that element gets counter 3 when the two saved rows come first, and 1 otherwise.
                // Removing a key that is not present leaves the object unchanged.
                if (bundle.getBoolean("ViewPM")) {
                    workflowJsonObject.remove("Approver Signum|||3");
                } else {
                    workflowJsonObject.remove("Approver Signum|||1");
                }
            }

            // From here the rows are read from this map, whose values are all strings.
            Map formSavedMap = jsonToMap(workflowJsonObject.toString());

            // A null or empty image JSON skips substitution entirely, and every row keeps its
            // stored value.
            if (imagesJson != null && !(imagesJson.isEmpty())) {
                Map<String, Object> imageMap = new Gson().fromJson(imagesJson, Map.class);
                // Replace each stored image value with its path/URL under the same form key
                for (Map.Entry entry : imageMap.entrySet()) {
                    // Empty image values are skipped so a field without an image keeps its text
                    // value. The target is the first form key whose value equals the image key.
                    // When none matches, getKeyByValue returns null and the image is skipped.
                    if (!entry.getValue().toString().isEmpty()) {
                        Object formKey = getKeyByValue(formSavedMap, entry.getKey().toString());
                        if (formKey != null) {
                            formSavedMap.put(formKey, entry.getValue().toString());
                        }
                    }
                }
            }

            TextView siteIdText = new TextView(getActivity());
            siteIdText.setPadding(0, 20, 20, 20);
            siteIdText.setTextColor(getResources().getColor(R.color.colorBlack));

            String pmSiteIdValue = bundle.getString(Constants.Keys.PM_SITE_ID);
            String pmSiteIdActualValue = bundle.getString(Constants.Keys.PM_SITE_ID_ACTUAL);
            String site2G = bundle.getString(Constants.Keys.SITE_2G);
            String site3G = bundle.getString(Constants.Keys.SITE_3G);
            String fdd4G = bundle.getString(Constants.Keys.FDD_4G);
            String tdd4G = bundle.getString(Constants.Keys.TDD_4G);
            String site5G = bundle.getString(Constants.Keys.SITE_5G);
            String circleId = bundle.getString(Constants.Keys.CIRCLE_ID);
            String zoneId = bundle.getString(Constants.Keys.ZONE_ID);
            String latitude = bundle.getString(Constants.Keys.SITELATITUDE);
            String longitude = bundle.getString(Constants.Keys.SITELONGITUDE);
            String siteType = bundle.getString(Constants.Keys.SITE_TYPE_ACTUAL);

            Gson circleGson = new Gson();
            ArrayList<Circle> arrayListCircle = new ArrayList<Circle>();
            Type typeCircle = new TypeToken<ArrayList<Circle>>() {
            }.getType();

            // The master circle list from preferences is parsed as a JSON array of Circle. The
            // first entry whose id matches circleId, ignoring case, supplies the name, and no
            // match leaves it empty. A null circleId with a non-empty list throws, which ends
            // bindView through the catch.
            arrayListCircle.addAll((ArrayList<Circle>) circleGson.fromJson(PreferenceUtil.getMasterCircle(getActivity()).toString(), typeCircle));
            String tempCircleName = "";
            for (Circle circle : arrayListCircle) {
                if (circleId.equalsIgnoreCase(circle.getCircle_ID())) {
                    tempCircleName = circle.getCircle_Name();
                    break;
                }
            }

            Gson zoneGson = new Gson();
            ArrayList<Zone> arrayListZone = new ArrayList<Zone>();
            Type typeZone = new TypeToken<ArrayList<Zone>>() {
            }.getType();

            // Same lookup for the zone name, against the master zone list.
            arrayListZone.addAll((ArrayList<Zone>) zoneGson.fromJson(PreferenceUtil.getMasterZone(getActivity()).toString(), typeZone));
            String tempZoneName = "";
            for (Zone zone : arrayListZone) {
                if (zoneId.equalsIgnoreCase(zone.getZone_ID())) {
                    tempZoneName = zone.getZone_Name();
                    break;
                }
            }

            // Header lines are built as HTML; a null site value is concatenated as the text
            // "null".
            String siteValue = " <span style='padding: 0 20 20 20;'><b>Site ID</b> : <span style='color: #8f2227'><b>" + pmSiteIdActualValue + "</b></span></span><br/><br/>";
            siteValue = siteValue + " <span style='padding: 0 20 20 20;'><b>2G Site ID</b> : <span style='color: #8f2227'><b>" + site2G + "</b></span></span><br/><br/>";
            siteValue = siteValue + " <span style='padding: 0 20 20 20;'><b>3G Site ID</b> : <span style='color: #8f2227'><b>" + site3G + "</b></span></span><br/><br/>";
            siteValue = siteValue + " <span style='padding: 0 20 20 20;'><b>4G FDD Site ID</b> : <span style='color: #8f2227'><b>" + fdd4G + "</b></span></span><br/><br/>";
            siteValue = siteValue + " <span style='padding: 0 20 20 20;'><b>4G TDD Site ID</b> : <span style='color: #8f2227'><b>" + tdd4G + "</b></span></span><br/><br/>";
            siteValue = siteValue + " <span style='padding: 0 20 20 20;'><b>Circle</b> : <span style='color: #8f2227'><b>" + tempCircleName + "</b></span></span><br/><br/>";
            siteValue = siteValue + " <span style='padding: 0 20 20 20;'><b>Zone</b> : <span style='color: #8f2227'><b>" + tempZoneName + "</b></span></span>";
            siteIdText.setText(Html.fromHtml(siteValue));
            linearLayout.addView(siteIdText);

            View headerLine = new View(getActivity());
            headerLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
            headerLine.setBackgroundColor(getResources().getColor(R.color.colorMaroon));
            linearLayout.addView(headerLine);

            // The cast holds because jsonToMap stores only strings and image substitution puts
            // strings back.
            for (final Map.Entry<String, String> item : ((Map<String, String>) formSavedMap).entrySet()) {
                final String key = item.getKey().toString();
                String value = item.getValue().toString();

                // A value counts as an image when it contains one of these four extensions
                // anywhere, in all-lower or all-upper case only; a value with ".Jpg" stays a text
                // row.
                if (item.getValue().contains(".jpg") || item.getValue().contains(".JPG") || item.getValue().contains(".png") || item.getValue().contains(".PNG")) {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(0, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                    // The label is the key text before the first "|||", so "Site Photo|||7" shows
                    // as "Site Photo".
                    textView.setText(Html.fromHtml("<b>" + item.getKey().toString().split(Pattern.quote("|||"))[0] + "</b>"));

                    final ImageView img = new ImageView(getActivity());

                    // Values that start with http, ignoring case and surrounding spaces, load as
                    // URLs. Anything else is loaded as a local file path, bypassing Picasso's
                    // memory cache and network cache.
                    if (item.getValue().toString().trim().toUpperCase().startsWith("HTTP")) {
                        // The thumbnail is resized to 400 by 400 pixels; only the URL case
                        // centre-crops, while the file case resizes alone.
                        Picasso.get().load(item.getValue()).resize(400, 400).centerCrop().into(img);
                    } else {
                        Picasso.get().load("file://" + item.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).resize(400, 400).into(img);
                    }

                    img.setScaleType(ImageView.ScaleType.FIT_START);

                    linearLayout.addView(textView);
                    linearLayout.addView(img);

                    // Tapping opens a dialog with the image at full size, chosen by the same http
                    // test as the thumbnail.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.zoom_image_dialog_layout);
                            ImageView imageView = dialog.findViewById(R.id.imageView);

                            if (item.getValue().toString().trim().toUpperCase().startsWith("HTTP")) {
                                Picasso.get().load(item.getValue()).into(imageView);
                            } else {
                                Picasso.get().load("file://" + item.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
                            }
                            dialog.show();
                        }
                    });

                } else {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(0, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));

                    // AUDITSTART marks the boundary between workflow rows and audit rows; it is
                    // drawn as a maroon line and a gray header, never as a key-value row.
                    if (key.equalsIgnoreCase("AUDITSTART")) {

                        View line = new View(getActivity());
                        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
                        line.setBackgroundColor(getResources().getColor(R.color.colorMaroon));
                        linearLayout.addView(line);

                        textView = new TextView(getActivity());
                        textView.setPadding(20, 20, 20, 20);
                        textView.setTextColor(getResources().getColor(R.color.colorBlack));
                        textView.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                        textView.setText(Html.fromHtml("<b><center>Soft Audit Section</center></b>"));
                        linearLayout.addView(textView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        // With no DATA argument nothing follows the header, and with empty DATA
                        // the audit shows as Pending. Otherwise ViewPM mode shows the approval
                        // date and approver, and the other mode shows the saved-on date labelled
                        // Approved On.
                        if (bundle.getString(Constants.Keys.DATA) != null) {
                            if (!(bundle.getString(Constants.Keys.DATA).isEmpty())) {
                                if (bundle.getBoolean("ViewPM")) {
                                    String approvedOn = bundle.getString(Constants.Keys.APPROVED_ON);
                                    textView = new TextView(getActivity());
                                    textView.setPadding(0, 20, 20, 20);
                                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                                    textView.setText(Html.fromHtml("<b>Approved On</b> : " + approvedOn + "\n"));
                                    linearLayout.addView(textView);

                                    String approvedBy = bundle.getString(Constants.Keys.APPROVED_BY);
                                    textView = new TextView(getActivity());
                                    textView.setPadding(0, 20, 20, 20);
                                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                                    textView.setText(Html.fromHtml("<b>Approved By</b> : " + approvedBy + "\n"));
                                    linearLayout.addView(textView);
                                } else {
                                    String approvedOn = bundle.getString(Constants.Keys.SAVED_ON);
                                    textView = new TextView(getActivity());
                                    textView.setPadding(0, 20, 20, 20);
                                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                                    textView.setText(Html.fromHtml("<b>Approved On</b> : " + approvedOn + "\n"));
                                    linearLayout.addView(textView);

                                }
                            } else {
                                textView = new TextView(getActivity());
                                textView.setPadding(0, 20, 20, 20);
                                textView.setTextColor(getResources().getColor(R.color.colorBlack));
                                textView.setText(Html.fromHtml(" <span style='padding: 0 20 20 20;'><b>Soft Audit </b> : <span style='color: #8f2227'><b>Pending</b></span></span>"));
                                linearLayout.addView(textView);
                            }
                        }

                    } else {
                        // A non-image row renders as a bold label, a colon, then the raw value
                        // parsed as HTML.
                        textView.setText(Html.fromHtml("<b>" + item.getKey().toString().split(Pattern.quote("|||"))[0] + "</b> : " + value + "\n"));
                        linearLayout.addView(textView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the key of the first entry, in the map's iteration order, whose value equals the
     * given one, or null if none does. It is a linear scan, so each call costs one pass over the
     * map.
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
     * Copies every top-level key of the JSON into a LinkedHashMap, keeping the order in which the
     * JSONObject yields its keys; getString turns numbers or booleans into their text. Both the
     * JSON and the map are logged at error level and printed to standard output.
     */
    public Map jsonToMap(String json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        JSONObject jObject = new JSONObject(json);
        Iterator<?> keys = jObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = jObject.getString(key);
            map.put(key, value);
        }
        Log.e("json", jObject + "");
        Log.e("map", map + "");
        System.out.println("json : " + jObject);
        System.out.println("map : " + map);
        return map;
    }
}
