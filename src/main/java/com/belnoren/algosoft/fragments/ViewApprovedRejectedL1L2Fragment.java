/*
 * Renders an approved or rejected form entry from a JSON string passed in the fragment arguments
 * under Constants.Keys.DATA. onCreateView inflates the layout and hands its root to bindView.
 * bindView reads Workflow_Data.FormField_Data and flattens it through jsonToMap into an ordered
 * map from label to "value|||status". It then adds one row per label to the layout's LinearLayout:
 * values naming a .jpg or .png get a 300x300 thumbnail that opens full size in a dialog when
 * tapped, and other values are shown as text. A divider follows, then the approval status, date,
 * signature image and remarks from the top level of the same JSON.
 */
package com.belnoren.algosoft.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewApprovedRejectedL1L2Fragment extends Fragment {
    private MasterWorkFlow masterWorkFlow;
    private JSONArray formField_JsonArray;
    private DatabaseHandler databaseHandler;
    public static final String TAG = ViewApprovedRejectedL1L2Fragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflated view detached, because the fragment manager attaches
        // the returned view to container itself.
        View rootView = inflater.inflate(R.layout.fragment_view_approved_rejected_l1l2, container, false);

        // Binding runs before the view is returned, so every row exists when the fragment first
        // draws.
        bindView(rootView);

        return rootView;
    }

    public void bindView(View rootView) {

        try {

            databaseHandler = new DatabaseHandler(getActivity());

            LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);

            Bundle bundle = getArguments();
            // The string must be a JSON object holding Workflow_Data plus top-level
            // Approval_Status, Approval_Remarks, Approval_Date and Approval_Signature. A missing
            // key or bad JSON throws JSONException, which the catch at the end only prints, and
            // any rows added before the failure stay on screen.
            String data = bundle.getString(Constants.Keys.DATA);

            JSONObject json = new JSONObject(data);
            JSONObject workflowJsonObject = json.getJSONObject("Workflow_Data");
            formField_JsonArray = workflowJsonObject.getJSONArray("FormField_Data");
            // The array is serialised and parsed again by jsonToMap; the map keeps array order and
            // drops entries whose FormField_ID is "0".
            Map<String, String> map = jsonToMap(formField_JsonArray.toString());

            for (final Map.Entry<String, String> entry : map.entrySet()) {

                // Each value is stored as "<value>|||<status>"; the limit keeps an empty status
                String status = entry.getValue().toString().split("\\|\\|\\|", -1)[1];
                String statusSuffix = "";

                // For "site.png|||REJ" the split gives ["site.png", "REJ"], so a red Rejected tag
                // is used. For "42|||" it gives ["42", ""], so no tag is added.
                if (status.equalsIgnoreCase("APP")) {
                    statusSuffix = " (<span style='color: navy'>Approved</span>)";
                } else if (status.equalsIgnoreCase("REJ")) {
                    statusSuffix = " (<span style='color: red'>Rejected</span>)";
                } else {
                    statusSuffix = "";
                }


                // The test is a case-sensitive substring search over the whole stored string,
                // status included. So "x.Jpg" or "x.jpeg" fall to the text branch, while ".png"
                // anywhere in the value sends it to the image branch.
                if(!entry.getValue().toString().contains(".jpg") && !entry.getValue().toString().contains(".JPG") && !entry.getValue().toString().contains(".png") && !entry.getValue().toString().contains(".PNG")) {


                    TextView tv = new TextView(getActivity());
                    tv.setPadding(0, 20, 20, 20);
                    tv.setTextColor(getResources().getColor(R.color.colorBlack));
                    // Index 0 of the split is the field value; the label and status tag are bold
                    // and the value follows a colon.
                    tv.setText(Html.fromHtml("<b>" + entry.getKey().toString() + statusSuffix + "</b>" + " : " + entry.getValue().toString().split("\\|\\|\\|")[0] + "\n"));

                    linearLayout.addView(tv);

                } else {

                    TextView tv = new TextView(getActivity());
                    tv.setPadding(0, 20, 20, 20);
                    tv.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv.setText(Html.fromHtml("<b>" + entry.getKey().toString() + statusSuffix + "</b>" ));
                    final ImageView imageView = new ImageView(getActivity());
                    // The two NO_CACHE policies make Picasso skip its caches, so the image is
                    // fetched on every bind; resize(300, 300) bounds the thumbnail and FIT_START
                    // aligns it to the view's start.
                    Picasso.get().load(entry.getValue().toString().split("\\|\\|\\|")[0])
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(300, 300)
                            .into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    // The label is added before its image, so the title precedes the picture in
                    // the layout.
                    linearLayout.addView(tv);
                    linearLayout.addView(imageView);

                    // The listener captures this loop's final entry, so each thumbnail reopens its
                    // own image. The dialog load has no resize, so the zoom layout gets the
                    // full-size picture.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.zoom_image_dialog_layout);
                            ImageView imageView = dialog.findViewById(R.id.imageView);

                            Picasso.get().load(entry.getValue().toString().split("\\|\\|\\|")[0])
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(imageView);

                            dialog.show();
                        }
                    });
                }
            }

            // A full-width bar 3 pixels high separates the form fields from the approval block.
            View ruler = new View(getActivity());
            ruler.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 3));
            ruler.setBackgroundColor((Color.parseColor("#00285f")));
            linearLayout.addView(ruler);

            // All four approval keys are read before any approval row is added. If one is missing,
            // none of these rows appear, while the field rows above remain.
            String Approval_Status = json.getString("Approval_Status");
            String Approval_Remarks = json.getString("Approval_Remarks");
            String Approval_Date = json.getString("Approval_Date");
            // This value is final because both the thumbnail load and the tap listener read it. It
            // is loaded as a local file through new File, whereas field images are loaded from
            // their string.
            final String Approval_Signature = json.getString("Approval_Signature");

            TextView tv = new TextView(getActivity());
            tv.setPadding(0, 20, 20, 20);
            tv.setTextColor(getResources().getColor(R.color.colorBlack));
            // Approval rows use 18sp text, larger than the field rows, which keep the default
            // size.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(Html.fromHtml("<b>Approval Status</b>" + " : " + Approval_Status + "\n"));

            linearLayout.addView(tv);

            TextView tv2 = new TextView(getActivity());
            tv2.setPadding(0, 20, 20, 20);
            tv2.setTextColor(getResources().getColor(R.color.colorBlack));
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv2.setText(Html.fromHtml("<b>Approval Date</b>" + " : " + Approval_Date + "\n"));

            linearLayout.addView(tv2);

            TextView tv3 = new TextView(getActivity());
            tv3.setPadding(0, 20, 20, 20);
            tv3.setTextColor(getResources().getColor(R.color.colorBlack));
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv3.setText(Html.fromHtml("<b>Approver Signature</b>"));
            final ImageView signatureImageView = new ImageView(getActivity());
            Picasso.get().load(new File(Approval_Signature))
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .resize(300, 300)
                    .into(signatureImageView);
            signatureImageView.setScaleType(ImageView.ScaleType.FIT_START);
            linearLayout.addView(tv3);
            linearLayout.addView(signatureImageView);

            signatureImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.zoom_image_dialog_layout);
                    ImageView imageView = dialog.findViewById(R.id.imageView);

                    Picasso.get().load(new File(Approval_Signature))
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(imageView);

                    dialog.show();
                }
            });

            TextView tv4 = new TextView(getActivity());
            tv4.setPadding(0, 20, 20, 20);
            tv4.setTextColor(getResources().getColor(R.color.colorBlack));
            tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv4.setText(Html.fromHtml("<b>Approver Remarks</b>" + " : " + Approval_Remarks + "\n"));

            linearLayout.addView(tv4);


            // Cancel finishes the whole host activity rather than removing only this fragment.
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
     * Builds the ordered label map from a JSON array of objects, each with FormField_ID,
     * FormField_Label, Value and Status; an object missing one of these throws and aborts the
     * conversion. A repeated label overwrites the earlier value but keeps its first position, as
     * LinkedHashMap keeps insertion order on re-put. Example: [{FormField_ID "3", FormField_Label
     * "Site", Value "A1", Status "APP"}] yields {Site=A1|||APP}.
     */
    public Map jsonToMap(String json) throws JSONException {

        JSONArray jsonArray = new JSONArray(json);
        Map<String, String> map = new LinkedHashMap<String, String>();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Skipped entries never reach the map, so they produce no row in bindView.
            if(!jsonObject.getString("FormField_ID").equalsIgnoreCase("0")) {
                map.put(jsonObject.getString("FormField_Label"), jsonObject.getString("Value") + "|||" + jsonObject.getString("Status"));
            }
        }

        return map;

    }
}
