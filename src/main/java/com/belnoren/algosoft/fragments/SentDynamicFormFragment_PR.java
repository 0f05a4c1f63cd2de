/*
 * Renders a read-only view of a submitted dynamic form from the fragment arguments. onCreateView
 * inflates the layout and hands it to bindView. bindView flattens the form JSON into numbered
 * label keys and turns them into an ordered string map with jsonToMap. It then puts image file
 * paths from the image key map in place of matching values, using getKeyByValue. Finally it adds a
 * header, a divider and one row per entry to the layout. Values that look like .jpg or .png paths
 * become a caption plus a tappable thumbnail that opens a zoom dialog, other values become
 * bold-label text rows, and any exception while binding ends with a red error line.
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

import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentDynamicFormFragment_PR extends Fragment {
  public static final String TAG = SentDynamicFormFragment_PR.class.getSimpleName();
  /**
   * Holds every flattened field as "label|||n" mapped to its value, and is rebuilt from scratch on
   * each bindView call.
   */
  private JSONObject workflowJsonObject;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment host attaches the returned view itself.
    View view = inflater.inflate(R.layout.fragment_sent_dynamic_form, container, false);


    bindView(view);

    return view;

  }

  public void bindView(View v) {

    try {

      Bundle bundle = this.getArguments();
      workflowJsonObject = new JSONObject();
      LinearLayout linearLayout = v.findViewById(R.id.linearLayout);

      String imageKeyMap = bundle.getString(Constants.Keys.IMAGES_KEY_MAP);
      JSONObject dataObject = new JSONObject(bundle.getString(Constants.Keys.DATA));
      // Header text used when the partner id is not blank: the workflow name, a line break, then
      // the id with the saved time in parentheses.
      String ticketDetails = bundle.getString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_NAME)+"<br/>"+bundle.getString(Constants.Keys.WORKFLOW_PARTNER_SIGNUM_ID)+ " ("+bundle.getString(Constants.Keys.WORKFLOW_PARTNER_SAVED_ON)+")";
      JSONArray objForms = dataObject.getJSONArray("objForms");

      Map<String, String> fieldMap = new LinkedHashMap<>();
      // Each label gets a running number after "|||" so repeated labels stay distinct keys
      int number = 1;
      for (int i = 0; i < objForms.length(); i++) {
        JSONArray objElements = objForms.getJSONObject(i).getJSONArray("objElements");
        for (int j = 0; j < objElements.length(); j++) {
          JSONObject object = objElements.getJSONObject(j);
          // The type match ignores case; a GROUP_O field whose value is "0" is shown as NA, and
          // every other value is stored as it is.
          if (object.getString("Field_Type").equalsIgnoreCase("GROUP_O")) {
            if (object.getString("Value").equalsIgnoreCase("0")) {
              workflowJsonObject.put(object.getString("FormField_Label") + "|||" + (number++), "NA");
            } else {
              workflowJsonObject.put(object.getString("FormField_Label") + "|||" + (number++), object.getString("Value"));
            }
          } else {
            workflowJsonObject.put(object.getString("FormField_Label") + "|||" + (number++), object.getString("Value"));
          }
          // Field_Values is an array of arrays, and each nested sub field also takes the next
          // number, so numbering runs on across forms, elements and sub fields; for example, a
          // label followed by two sub fields gets 1, 2 and 3.
          JSONArray fieldValues = object.getJSONArray("Field_Values");
          for (int k = 0; k < fieldValues.length(); k++) {
            JSONArray subFields = fieldValues.getJSONArray(k);
            for (int index = 0; index < subFields.length(); index++) {
              JSONObject subField = subFields.getJSONObject(index);
              workflowJsonObject.put(subField.getString("FormField_Label") + "|||" + (number++), subField.getString("Value"));
            }
          }
        }
      }

      // The round trip through a string makes getString turn every value into text, and the key
      // order follows the JSONObject's keys().
      Map map = jsonToMap(workflowJsonObject.toString());


      // An empty string skips image substitution, while a null value throws and falls into the
      // catch block.
      if (!imageKeyMap.isEmpty()) {
        Map<?, ?> imageMap = new Gson().fromJson(imageKeyMap, Map.class);
        for (Map.Entry<?, ?> entry : imageMap.entrySet()) {
          if (!entry.getValue().toString().isEmpty()) {
            // Image map keys are compared with form values, and the first form entry with an equal
            // value takes the image value instead; if two fields hold the same value, only the
            // first is replaced.
            Object formKey = getKeyByValue(map, entry.getKey().toString());
            if (formKey != null) {
              map.put((String) formKey, entry.getValue().toString());
            }
          }
        }
      }


      TextView textView = new TextView(getActivity());
      textView.setPadding(20, 20, 20, 20);
      textView.setTextColor(getResources().getColor(R.color.colorBlack));
      // A blank or whitespace-only partner id shows NA, since "" + "NA" is just "NA".
      String headerHtml = "<b>Ticket Id</b> : " + ((bundle.getString(Constants.Keys.WORKFLOW_PARTNER_SIGNUM_ID).trim().length() > 0) ? ticketDetails : "" + "NA");

      textView.setText(Html.fromHtml(headerHtml));
      linearLayout.addView(textView);

      View divider = new View(getActivity());
      divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
      divider.setBackgroundColor(Color.parseColor("#B3B3B3"));
      linearLayout.addView(divider);

      final Set<Map.Entry<String, String>> entrySet = map.entrySet();


      for (final Map.Entry entry : entrySet) {
        // The substring test is case-sensitive: ".jpg" and ".JPG" match, but ".Jpg" or ".jpeg" go
        // to a text row.
        if (entry.getValue().toString().contains(".jpg") || entry.getValue().toString().contains(".JPG") || entry.getValue().toString().contains(".png") || entry.getValue().toString().contains(".PNG") ) {

          TextView tv = new TextView(getActivity());
          tv.setPadding(20, 20, 20, 20);
          tv.setTextColor(getResources().getColor(R.color.colorBlack));
          // Pattern.quote is needed because | is regex alternation; "Photo|||7" yields "Photo".
          String key = entry.getKey().toString().split(Pattern.quote("|||"))[0];
          tv.setText(Html.fromHtml("<b>" + key + "</b>"));
          ImageView iv = new ImageView(getActivity());


          // Caching is turned off so that a file rewritten at the same path is read again, and the
          // thumbnail is resized to 300 by 300.
          Picasso.get()
              .load("file://" + entry.getValue().toString())
              .networkPolicy(NetworkPolicy.NO_CACHE)
              .memoryPolicy(MemoryPolicy.NO_CACHE)
              .resize(300, 300)
              .into(iv);
          iv.setScaleType(ImageView.ScaleType.FIT_START);

          linearLayout.addView(tv);
          linearLayout.addView(iv);


          iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Dialog zoomDialog = new Dialog(getActivity());
              zoomDialog.setContentView(R.layout.zoom_image_dialog_layout);
              ImageView imageView = zoomDialog.findViewById(R.id.imageView);
              // Loads the same captured path at full size, with no resize, for the zoomed view.
              Picasso.get()
                  .load("file://" + entry.getValue().toString())
                  .networkPolicy(NetworkPolicy.NO_CACHE)
                  .memoryPolicy(MemoryPolicy.NO_CACHE)
                  .into(imageView);
              zoomDialog.show();
            }
          });

        } else {

          TextView tv = new TextView(getActivity());

          tv.setPadding(20, 20, 20, 20);
          tv.setTextColor(getResources().getColor(R.color.colorBlack));
          String key = entry.getKey().toString();
          String value = entry.getValue().toString();
          // The number suffix is stripped the same way as for images, and the trailing newline has
          // no effect once the HTML is parsed.
          String rowHtml = "<b>" + key.split(Pattern.quote("|||"))[0] + "</b>" + " :" + " " + value + "\n";
          tv.setText(Html.fromHtml(rowHtml));
          linearLayout.addView(tv);

        }


      }

    } catch (Exception e) {
      // Rows added before the failure stay on screen, and the error line is appended below them.
      e.printStackTrace();
      LinearLayout errorLayout = v.findViewById(R.id.linearLayout);
      if (errorLayout != null) {
        TextView errorView = new TextView(getActivity());
        errorView.setPadding(20, 20, 20, 20);
        errorView.setTextColor(Color.RED);
        errorView.setText("Unable to display the complete form.");
        errorLayout.addView(errorView);
      }
    }
  }

  /**
   * Scans the entries in order with equals on each value, returns null when none match, and throws
   * if a stored value is null.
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
   * Copies each top-level key into a LinkedHashMap in the order keys() yields them, reading each
   * value as a string, then logs both the JSON and the map.
   */
  public Map jsonToMap(String json) throws JSONException {

    Map<String, String> map = new LinkedHashMap<>();
    JSONObject jObject = new JSONObject(json);
    Iterator<?> keys = jObject.keys();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      String value = jObject.getString(key);
      map.put(key, value);
    }
    Log.e("json", "" + jObject);
    Log.e("map", "" + map);
    System.out.println("json : " + jObject);
    System.out.println("map : " + map);

    return map;
  }
}
