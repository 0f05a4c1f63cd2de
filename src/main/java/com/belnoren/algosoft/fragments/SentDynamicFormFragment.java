/*
 * Builds a read-only view of a submitted form from the fragment's arguments. bindView flattens the
 * "objForms" JSON into label/value pairs and, when an image map is supplied, swaps matching values
 * for image paths. It then adds one text row per answer, or a label plus thumbnail per image
 * answer, to the linearLayout. jsonToMap turns the flattened JSONObject into an ordered map, and
 * getKeyByValue finds the label whose value an image entry replaces. A non-blank WORKFLOW_APP_RAD1
 * argument appends five fixed rating and remark rows; any exception stops adding rows but keeps
 * those already added.
 */
package com.belnoren.algosoft.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentDynamicFormFragment extends Fragment {

    public static final String TAG = SentDynamicFormFragment.class
            .getSimpleName();
    /**
     * Rebuilt on every bindView call; keys have the form "label|||n" and hold the flattened
     * answers before they become formfields.
     */
    private JSONObject workflowJsonObject;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_dynamic_form, container, false);
        // Runs on every view creation, so rows are always rebuilt from the arguments rather than
        // from saved view state.
        bindView(view);
        return view;
    }
    public void bindView(View view){

        try {
            final Bundle bundle = getArguments();
            String key, value;
            // Reset here so answers from an earlier view creation do not carry over into this one.
            workflowJsonObject = new JSONObject();
            LinearLayout linearLayout=view.findViewById(R.id.linearLayout);
            // Must be non-null, as isEmpty is called on it below; an empty string skips image
            // substitution.
            String imagesMapJson = bundle.getString(Constants.Keys.IMAGES_KEY_MAP);

            JSONObject jsonObj = new JSONObject(bundle.getString(Constants.Keys.DATA));
            JSONArray objFormsArray=jsonObj.getJSONArray("objForms");
            Map<String,String> fieldElementsList=new LinkedHashMap<>();
            // Labels get a running number after "|||" so repeated labels stay distinct keys
            int fkey=1;
            for(int i=0;i<objFormsArray.length();i++){
                JSONObject objForm=objFormsArray.getJSONObject(i);
                JSONArray objElements=objForm.getJSONArray("objElements");
                for (int j=0;j<objElements.length();j++){
                    JSONObject objElement=objElements.getJSONObject(j);
                    // A GROUP_O element whose Value is "0" is shown as "NA", e.g. label "Done"
                    // with value "0" becomes "Done|||3" -> "NA"; any other value is kept as given.
                    if(objElement.getString("Field_Type").equalsIgnoreCase("GROUP_O")){
                        if(objElement.getString("Value").equalsIgnoreCase("0")){
                            workflowJsonObject.put(objElement.getString("FormField_Label")+"|||"+(fkey++), "NA");
                        }else{
                            workflowJsonObject.put(objElement.getString("FormField_Label")+"|||"+(fkey++), objElement.getString("Value"));
                        }
                    }else{
                        workflowJsonObject.put(objElement.getString("FormField_Label")+"|||"+(fkey++), objElement.getString("Value"));
                    }
                    // Each element must carry Field_Values, an array of arrays of child elements;
                    // a missing key throws and ends the whole build. Children share the counter,
                    // so they land right after their parent.
                    JSONArray field_Values=objElement.getJSONArray("Field_Values");
                    for(int k=0;k<field_Values.length();k++){
                        JSONArray field_Values_List=field_Values.getJSONArray(k);
                        for(int l=0;l<field_Values_List.length();l++){
                            JSONObject grpField=field_Values_List.getJSONObject(l);
                            workflowJsonObject.put(grpField.getString("FormField_Label")+"|||"+(fkey++), grpField.getString("Value"));
                        }
                    }
                }
            }
            // Round-trips through JSON so each value becomes its string form in an
            // insertion-ordered map that drives row order.
            Map<String, String> formfields = jsonToMap(workflowJsonObject.toString());
            if (!imagesMapJson.isEmpty()) {
                // Gson parses the map loosely, so keys and values are compared and used through
                // toString.
                Map imagesMap = new Gson().fromJson(
                        imagesMapJson, Map.class);
                Iterator<Map.Entry> itr = imagesMap
                        .entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry entry = itr.next();

                    if (!entry.getValue().toString().isEmpty()) {
                        // The image map's key is a value currently in formfields and its value is
                        // the image path. Example: formfields {"Photo|||4": "img_1"} with image
                        // entry "img_1" -> "/sdcard/a.jpg" turns "Photo|||4" into "/sdcard/a.jpg".
                        // Only the first label with that value is replaced.
                        String labelKey = getKeyByValue(formfields, entry.getKey().toString());

                        if (labelKey != null) {
                            // Putting an existing key keeps its position in the LinkedHashMap, so
                            // the image row stays where the question was.
                            formfields.put(labelKey, entry.getValue().toString());
                        }
                    }
                }
            }

            for (Map.Entry m : formfields.entrySet()) {

                ImageView cameracaptureImage;
                TextView questionTextView;
                // A value counts as an image if it contains ".jpg", ".JPG", ".png" or ".PNG"
                // anywhere; other spellings such as ".Jpg" fall into this text branch.
                if (!((String) m.getValue()).toString().contains(".jpg")
                        && !((String) m.getValue()).toString().contains(".JPG")
                        && !((String) m.getValue()).toString().contains(".png")
                        && !((String) m.getValue()).toString().contains(".PNG")) {

                    questionTextView = new TextView(getActivity());
                    questionTextView.setPadding(0, 20, 20, 20);
                    questionTextView.setTextColor(getResources().getColor(R.color.colorBlack));
                    key = ((String) m.getKey()).toString();
                    value = ((String) m.getValue()).toString();

                    // Pattern.quote is needed because "|" is regex alternation; element 0 drops
                    // the counter, e.g. "Site Name|||2" shows as "Site Name". The value goes into
                    // the HTML as it stands.
                    questionTextView.setText(Html.fromHtml("<b>" + key.split(Pattern.quote("|||"))[0] + "</b>" + " : " + value + "\n"));
                    linearLayout.addView(questionTextView);
                } else {

                    questionTextView = new TextView(getActivity());
                    questionTextView.setPadding(0, 20, 20, 20);
                    questionTextView.setTextColor(getResources().getColor(R.color.colorBlack));
                    questionTextView.setText(Html.fromHtml("<b>" + ((String) m.getKey()).toString().split(Pattern.quote("|||"))[0] + "</b>"));

                    cameracaptureImage = new ImageView(getActivity());


                    if (((String) m.getValue()).toString().trim().toUpperCase().startsWith("HTTP"))
                        Picasso.get().load(((String) m.getValue()).toString())
                                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).resize(300, 300).into(cameracaptureImage);
                    else
                        Picasso.get().load("file://" + ((String) m.getValue()).toString())
                                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).resize(300, 300).into(cameracaptureImage);

                    cameracaptureImage.setScaleType(ImageView.ScaleType.FIT_START);

                    linearLayout.addView(questionTextView);
                    linearLayout.addView(cameracaptureImage);

                    // The listener captures this loop's entry m, so each thumbnail opens its own
                    // image.
                    cameracaptureImage
                            .setOnClickListener(new ImageView.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens a dialog showing the same image; URLs are again
                                    // resized to 300 by 300, while local files load at their full
                                    // size.
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.setContentView(R.layout.zoom_image_dialog_layout);
                                    ImageView dialog_img;
                                    dialog_img = dialog.findViewById(R.id.imageView);

                                    if (((String) m.getValue()).toString().trim().toUpperCase().startsWith("HTTP"))
                                        Picasso.get().load(((String) m.getValue()).toString())
                                                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).resize(300, 300).into(dialog_img);
                                    else
                                        Picasso.get().load("file://" + ((String) m.getValue()).toString())
                                                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(dialog_img);

                                    dialog.show();
                                }
                            });
                    }
            }


            // Must be non-null, as trim is called on it; only a non-blank value adds the five
            // summary rows below.
            String qualityOfPm = bundle.getString(Constants.Keys.WORKFLOW_APP_RAD1);


            if (qualityOfPm.trim().length() > 0) {

                String qualityOfPmPic = bundle.getString(Constants.Keys.WORKFLOW_APP_RAD2);
                String qualityOfClutterPic = bundle.getString(Constants.Keys.WORKFLOW_APP_RAD3);
                String qualityOfOtherNpiPic = bundle.getString(Constants.Keys.WORKFLOW_APP_RAD4);

                String auditorRemarks = bundle.getString(Constants.Keys.WORKFLOW_AUDITOR_REMARKS);

                TextView questionTextViewRM = new TextView(getActivity());


                questionTextViewRM.setPadding(0, 20, 20, 20);
                questionTextViewRM.setTextColor(getResources().getColor(R.color.colorBlack));
                // Summary rows use 18sp text, unlike the form rows above, which keep the default
                // size.
                questionTextViewRM.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


                questionTextViewRM.setText(Html.fromHtml("<b>Quality Of PM</b>" + " : " + qualityOfPm + "\n"));

                linearLayout.addView(questionTextViewRM);


                TextView questionTextViewRM2 = new TextView(getActivity());


                questionTextViewRM2.setPadding(0, 20, 20, 20);
                questionTextViewRM2.setTextColor(getResources().getColor(R.color.colorBlack));
                questionTextViewRM2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


                questionTextViewRM2.setText(Html.fromHtml("<b>Quality Of PM PIC's</b>" + " : " + qualityOfPmPic + "\n"));

                linearLayout.addView(questionTextViewRM2);


                TextView questionTextViewRM3 = new TextView(getActivity());


                questionTextViewRM3.setPadding(0, 20, 20, 20);
                questionTextViewRM3.setTextColor(getResources().getColor(R.color.colorBlack));
                questionTextViewRM3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


                questionTextViewRM3.setText(Html.fromHtml("<b>Quality of Clutter PIC's</b>" + " : " + qualityOfClutterPic + "\n"));

                linearLayout.addView(questionTextViewRM3);


                TextView questionTextViewRM4 = new TextView(getActivity());


                questionTextViewRM4.setPadding(0, 20, 20, 20);
                questionTextViewRM4.setTextColor(getResources().getColor(R.color.colorBlack));
                questionTextViewRM4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


                questionTextViewRM4.setText(Html.fromHtml("<b>Quality Of Other NPI PIC's</b>" + " : " + qualityOfOtherNpiPic + "\n"));

                linearLayout.addView(questionTextViewRM4);

                TextView remarks = new TextView(getActivity());

                remarks.setPadding(0, 20, 20, 20);
                remarks.setTextColor(getResources().getColor(R.color.colorBlack));
                remarks.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                remarks.setText(Html.fromHtml("<b>Auditor Remarks</b>" + " : " + auditorRemarks + "\n"));

                linearLayout.addView(remarks);

            }

        }catch (Exception ex){
            // Printing here leaves any rows added before the failure on screen and the rest
            // missing.
            ex.printStackTrace();
        }

    }

    /**
     * Scans entries in iteration order and returns the key of the first whose value equals the
     * given one, or null when none matches or the map is empty. Every map value must be non-null,
     * since equals is called on it; with duplicate values only the earliest key is ever found.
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
     * Copies every key of the JSON object into a LinkedHashMap in the order keys() returns them;
     * getString gives the text form of non-string values, so numbers and booleans become strings.
     */
    public Map jsonToMap(String json) throws JSONException {

        Map<String, String> map = new LinkedHashMap<String, String>();
        JSONObject jObject = new JSONObject(json);
        Iterator<?> keys = jObject.keys();

        while( keys.hasNext() ){
            String key = (String)keys.next();
            String value = jObject.getString(key);
            map.put(key, value);
        }

        // Writes both the JSON and the resulting map to the log at error level and to standard
        // output each time it is called.
        Log.e("json", jObject+"");
        Log.e("map", map+"");
        System.out.println("json : "+jObject);
        System.out.println("map : "+map);

        return map;
    }


}
