/*
 * Shows a two-way workflow entry together with four approver ratings, taken from the JSON string
 * in the fragment arguments under Constants.Keys.DATA. bindView flattens the Workflow_Data object
 * with jsonToMap and adds a row per key. Values containing .jpg or .png become tappable
 * thumbnails, and other values become escaped text. bindView then reads the approval status, date,
 * remarks and Approver_Rad1 to Approver_Rad4 from the top level and lists them under fixed
 * headings, with no signature image. The Cancel button closes the host activity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewApprovedRejectedTwoWayFragment_DB extends Fragment {
    private MasterWorkFlow masterWorkFlow;
    private JSONObject workflowJsonObject;
    private DatabaseHandler databaseHandler;
    public static final String TAG = ViewApprovedRejectedTwoWayFragment_DB.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the same layout as ViewApprovedRejectedTwoWayFragment, so it must provide the
        // linearLayout and btnCancel ids used in bindView.
        View rootView = inflater.inflate(R.layout.fragment_view_approved_rejected_two_way, container, false);

        bindView(rootView);

        return rootView;
    }

    public void bindView(View rootView) {

        try {

            databaseHandler = new DatabaseHandler(getActivity());

            LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);

            Bundle bundle = getArguments();
            // The string must parse as an object with a Workflow_Data object plus seven top-level
            // keys: Approval_Status, Approval_Remarks, Approval_Date and Approver_Rad1 to
            // Approver_Rad4. Any missing key throws JSONException, which the catch only prints.
            String data = bundle.getString(Constants.Keys.DATA);

            JSONObject json = new JSONObject(data);
            workflowJsonObject = json.getJSONObject("Workflow_Data");
            // Workflow_Data is serialised and parsed again by jsonToMap, keeping its key order,
            // and each value comes back as text.
            Map<String, String> map = jsonToMap(workflowJsonObject.toString());

            for (final Map.Entry<String, String> entry : map.entrySet()) {

                // Image detection is a case-sensitive substring check on the value. "b.jpg" gets a
                // thumbnail, while "b.Jpg" or "b.jpeg" are shown as text.
                if(!entry.getValue().toString().contains(".jpg") && !entry.getValue().toString().contains(".JPG") && !entry.getValue().toString().contains(".png") && !entry.getValue().toString().contains(".PNG")) {
                    TextView tv = new TextView(getActivity());
                    tv.setPadding(20, 20, 20, 20);
                    tv.setTextColor(getResources().getColor(R.color.colorBlack));
                    // Escaping makes characters such as < and & in the key or value show literally
                    // rather than being read as markup.
                    tv.setText(Html.fromHtml("<b>" + Html.escapeHtml(entry.getKey().toString()) + "</b>" + " : " + Html.escapeHtml(entry.getValue().toString()) + "\n"));
                    linearLayout.addView(tv);


                } else {


                    TextView tv = new TextView(getActivity());
                    tv.setPadding(20, 20, 20, 20);
                    tv.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv.setText(Html.fromHtml("<b>" + entry.getKey().toString() + "</b>"));
                    final ImageView imageView = new ImageView(getActivity());
                    // The NO_CACHE policies make Picasso skip its caches, so the thumbnail is
                    // fetched on every bind; resize(300, 300) bounds its size and FIT_START aligns
                    // it to the view's start.
                    Picasso.get().load(entry.getValue().toString())
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(300, 300)
                            .into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    linearLayout.addView(tv);
                    linearLayout.addView(imageView);

                    // The listener captures this iteration's final entry, so each thumbnail zooms
                    // its own image; the dialog load has no resize and shows it full size.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.zoom_image_dialog_layout);
                            ImageView imageView = dialog.findViewById(R.id.imageView);

                            Picasso.get().load(entry.getValue().toString())
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(imageView);

                            dialog.show();
                        }
                    });
                }


            }

            // All seven keys are read before any approval row is added. If one is missing, none of
            // the approval rows appear, while the field rows above remain.
            String Approval_Status = json.getString("Approval_Status");
            String Approval_Remarks = json.getString("Approval_Remarks");
            String Approval_Date = json.getString("Approval_Date");
            // The four Approver_Rad values are shown in order under the Quality Of PM, PM
            // pictures, clutter pictures and other NPI pictures headings, and are inserted into
            // the HTML as received.
            String Approver_Rad1 = json.getString("Approver_Rad1");
            String Approver_Rad2 = json.getString("Approver_Rad2");
            String Approver_Rad3 = json.getString("Approver_Rad3");
            String Approver_Rad4 = json.getString("Approver_Rad4");

            TextView tv = new TextView(getActivity());
            tv.setPadding(20, 20, 20, 20);
            tv.setTextColor(getResources().getColor(R.color.colorBlack));
            // Each approval row uses 18sp text, larger than the default-size field rows.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(Html.fromHtml("<b>Approval Status</b>" + " : " + Approval_Status + "\n"));

            linearLayout.addView(tv);

            TextView tv2 = new TextView(getActivity());
            tv2.setPadding(20, 20, 20, 20);
            tv2.setTextColor(getResources().getColor(R.color.colorBlack));
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv2.setText(Html.fromHtml("<b>Approval Date</b>" + " : " + Approval_Date + "\n"));

            linearLayout.addView(tv2);

            TextView tv3 = new TextView(getActivity());
            tv3.setPadding(20, 20, 20, 20);
            tv3.setTextColor(getResources().getColor(R.color.colorBlack));
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv3.setText(Html.fromHtml("<b>Quality Of PM</b>" + " : " + Approver_Rad1 + "\n"));

            linearLayout.addView(tv3);

            TextView tv4 = new TextView(getActivity());
            tv4.setPadding(20, 20, 20, 20);
            tv4.setTextColor(getResources().getColor(R.color.colorBlack));
            tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv4.setText(Html.fromHtml("<b>Quality Of PM PIC's</b>" + " : " + Approver_Rad2 + "\n"));

            linearLayout.addView(tv4);

            TextView tv5 = new TextView(getActivity());
            tv5.setPadding(20, 20, 20, 20);
            tv5.setTextColor(getResources().getColor(R.color.colorBlack));
            tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv5.setText(Html.fromHtml("<b>Quality of Clutter PIC's</b>" + " : " + Approver_Rad3 + "\n"));

            linearLayout.addView(tv5);

            TextView tv6 = new TextView(getActivity());
            tv6.setPadding(20, 20, 20, 20);
            tv6.setTextColor(getResources().getColor(R.color.colorBlack));
            tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv6.setText(Html.fromHtml("<b>Quality Of Other NPI PIC's</b>" + " : " + Approver_Rad4 + "\n"));

            linearLayout.addView(tv6);

            TextView tv7 = new TextView(getActivity());
            tv7.setPadding(20, 20, 20, 20);
            tv7.setTextColor(getResources().getColor(R.color.colorBlack));
            tv7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Approval_Remarks is shown last, under the Auditor Remarks heading.
            tv7.setText(Html.fromHtml("<b>Auditor Remarks</b>" + " : " + Approval_Remarks + "\n"));

            linearLayout.addView(tv7);

            // Cancel finishes the whole host activity, not just this fragment.
            Button btnCancel = rootView.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each key of the object into an ordered map, with its value as text, in the order
     * keys() yields. Keys are unique because they come from one JSONObject. Throws if json is not a
     * JSON object.
     */
    public Map jsonToMap(String json) throws JSONException {

        Map<String, String> map = new LinkedHashMap<String, String>();
        JSONObject jObject = new JSONObject(json);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = jObject.getString(key);
            map.put(key, value);
        }

        // The parsed object and the resulting map are written to both the error log and standard
        // output on each call.
        Log.e("json", "" + jObject);
        Log.e("map", "" + map);

        System.out.println("json : " + jObject);
        System.out.println("map : " + map);

        return map;
    }
}
