/*
 * Builds a read-only view of one pending workflow from the form JSON in the fragment arguments,
 * then collects a remark and a signature so the user can approve or reject it. bindView flattens
 * every form element into workflowJsonObject, turns that into an ordered map, and adds a
 * bold-label row or a thumbnail for each entry to the layout. Tapping the signature box starts
 * CaptureSignatureActivity, and onActivityResult stores the returned file path in
 * strSignatureFilePath. Approve and Reject need that path and a remark before they run
 * SubmitApprovalGIS. Reject first asks for confirmation through displayAlertDialog.
 * SubmitApprovalGIS posts a multipart request, toasts the server message and closes the host
 * activity when the reply reports success.
 */
package com.belnoren.algosoft.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.activity.CaptureSignatureActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one pending workflow read from the fragment arguments and lets the user approve or reject
 * it with a remark and a captured signature. The identifiers are held in instance fields, so each
 * instance keeps its own, and SubmitApprovalGIS reads the values of the fragment that started it.
 */
public class ViewPendingGISFragment extends Fragment {

    public static final String TAG = ViewPendingGISFragment.class.getSimpleName();

    //FIELDS
    private String Sr_No_Db, Signum_ID, Workflow_ID, BaseSite_ID,BaseSite_ID_Actual,Form_Data;

    //DATABASE ACCESS
    private DatabaseHandler databaseHandler;

    //PROGRESSBARDIALOG
    private ProgressBarDialog progressBarDialog;

    //ModelClasses
    private MasterWorkFlow masterWorkFlow;
    /**
     * Keys are the element label plus "|||" plus a running number, because a JSONObject keeps one
     * value per key and two elements with the same label would otherwise overwrite each other.
     */
    private JSONObject workflowJsonObject;

    //Widgets
    private ImageView ivSignature;

    //SIGNATURE VARIABLES
    private String strSignatureFilePath = "";
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult to
     * recognise the signature result.
     */
    public static final int SIGNATURE_ACTIVITY = 1888;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //INFLATE THE LAYOUT
        View view = inflater.inflate(R.layout.fragment_view_requested_gis, container, false);

        // All widgets are created and all listeners are set here, once for each view that is
        // inflated.
        bindView(view);

        return view;

    }

    /**
     * One try block covers the whole method, so a JSONException while parsing Form_Data stops it
     * before any row is added or any button listener is set.
     */
    public void bindView(View view) {

        try {
            //INITIALIZE DATABASE CLASS
            databaseHandler = new DatabaseHandler(getActivity());

            //INITIALIZE PROGRESS BAR DIALOG
            progressBarDialog = new ProgressBarDialog();

            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);

            Bundle bundle = getArguments();

            // getInt returns 0 when the key is absent; appending "" turns the number into text, so
            // 42 becomes "42" for the multipart part.
            Sr_No_Db = bundle.getInt(Constants.Keys.WORKFLOW_SR_NO_DB) + "";
            Signum_ID = bundle.getString(Constants.Keys.WORKFLOW_SIGNUM_ID);
            Workflow_ID = bundle.getString(Constants.Keys.WORKFLOW_ID);
            BaseSite_ID = bundle.getString(Constants.Keys.PM_SITE_ID);
            BaseSite_ID_Actual = bundle.getString(Constants.Keys.PM_SITE_ID_ACTUAL);
            Form_Data = bundle.getString(Constants.Keys.WORKFLOW_FORM_DATA);


            // A new object each time, so rebuilding the view does not keep rows from an earlier
            // bind.
            workflowJsonObject = new JSONObject();


            //CONVERT FORMDATA JSONSTRING TO JSONOBJECT
            JSONObject jsonWorkflowData = new JSONObject(Form_Data);

            //JSONARRAY OBJECTFORMS
            JSONArray objForms = jsonWorkflowData.getJSONArray("objForms");

            // Counts across every form, not per form, so keys stay unique; two forms with three
            // elements each produce suffixes 1 to 6.
            int field_no = 1;

            // getJSONArray throws when "objForms" or "objElements" is missing, which ends the
            // method through the outer catch.
            for (int iForm = 0; iForm < objForms.length(); iForm++) {

                //JSONOBJECT OBJFORMS
                JSONObject objFormsJsonObject = objForms.getJSONObject(iForm);

                //JSONARRAY OBJELEMENTS
                JSONArray objElements = objFormsJsonObject.getJSONArray("objElements");

                for (int iElement = 0; iElement < objElements.length(); iElement++) {

                    //JSONOBJECT OBJELEMENTS
                    JSONObject objElementsJsonObject = objElements.getJSONObject(iElement);

                    //CHECK VALUE IS HAVING MULTIPLE VALUES OR SINGLE
                    if (objElementsJsonObject.getString("Value").contains("|||")){
                        // A value "A|||B" becomes "A<br/><b>Bucket Option : </b>B", which
                        // Html.fromHtml later shows as a line break followed by a bold caption.
                        String strBucketValue = objElementsJsonObject.getString("Value").replace("|||","<br/><b>Bucket Option : </b>");

                        workflowJsonObject.put(objElementsJsonObject.getString("FormField_Label") + "|||" + field_no, strBucketValue);
                        field_no++;
                    }else {
                        workflowJsonObject.put(objElementsJsonObject.getString("FormField_Label") + "|||" + field_no, objElementsJsonObject.getString("Value"));
                        field_no++;
                    }

                }

            }

            //BASESITE ID
            TextView textViewBaseSiteID = new TextView(getActivity());
            textViewBaseSiteID.setPadding(0, 20, 20, 20);
            textViewBaseSiteID.setTextColor(getResources().getColor(R.color.colorBlack));
            // Shows BaseSite_ID_Actual, not BaseSite_ID, with the value in bold in a maroon span.
            textViewBaseSiteID.setText(Html.fromHtml("<b>BaseSite ID</b> : <span style='color: #8f2227'><b>" + BaseSite_ID_Actual + "</b></span>"));
            linearLayout.addView(textViewBaseSiteID);

            View viewHorizontalLine = new View(getActivity());
            // A divider that fills the width and is 5 pixels high, between the site row and the
            // form rows.
            viewHorizontalLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
            viewHorizontalLine.setBackgroundColor(getResources().getColor(R.color.colorMaroon));
            linearLayout.addView(viewHorizontalLine);

            // Serialises workflowJsonObject and reads it back into a LinkedHashMap, so rows appear
            // in the order that JSONObject.keys() yields.
            for (Map.Entry<String, String> entryMap : (Set<Map.Entry<String, String>>) jsonToMap(workflowJsonObject.toString()).entrySet()) {

                // An entry is treated as an image when the value contains one of these extensions
                // anywhere, in all-lower or all-upper case only; "photo.Jpg" falls through to the
                // text branch.
                if (entryMap.getValue().toString().contains(".jpg") ||
                        entryMap.getValue().toString().contains(".JPG") ||
                        entryMap.getValue().toString().contains(".png") ||
                        entryMap.getValue().toString().contains(".PNG")) {


                    TextView textView = new TextView(getActivity());
                    textView.setPadding(0, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                    // split takes a regex, so Pattern.quote stops "|" from acting as alternation;
                    // "Site Photo|||3" becomes "Site Photo".
                    textView.setText(Html.fromHtml("<b>" + entryMap.getKey().toString().split(Pattern.quote("|||"))[0] + "</b>"));

                    ImageView ivImage = new ImageView(getActivity());
                    if (entryMap.getValue().toString().trim().toUpperCase().startsWith("HTTP")) {
                        // Both cache policies are off, so each bind fetches the image again; the
                        // thumbnail is resized to 300 by 300.
                        Picasso.get().load(entryMap.getValue().toString())
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .resize(300, 300)
                                .into(ivImage);
                    } else {
                        Picasso.get().load("file://" + entryMap.getValue().toString())
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .resize(300, 300)
                                .into(ivImage);
                    }

                    linearLayout.addView(textView);
                    linearLayout.addView(ivImage);

                    // The listener reads the entry of its own loop pass, so each thumbnail opens
                    // its own image.
                    ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.zoom_image_dialog_layout);
                            ImageView ivImage = dialog.findViewById(R.id.imageView);
                            if (entryMap.getValue().toString().trim().toUpperCase().startsWith("HTTP")) {
                                Picasso.get().load(entryMap.getValue().toString())
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                                        .resize(300, 300)
                                        .into(ivImage);
                            } else {
                                // Unlike the URL branch above, a local file is loaded at full
                                // size, without the 300 by 300 resize.
                                Picasso.get().load("file://" + entryMap.getValue().toString())
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                                        .into(ivImage);
                            }

                            dialog.show();
                        }
                    });
                } else {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(0, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));

                    String strKey = entryMap.getKey().toString();
                    String strValue = entryMap.getValue().toString();

                    // The value is passed to Html.fromHtml without escaping, so markup in it, such
                    // as the bucket caption added above, is rendered.
                    textView.setText(Html.fromHtml("<b>" + strKey.split(Pattern.quote("|||"))[0] + "</b> : " + strValue + "\n"));
                    linearLayout.addView(textView);
                }

            }

            ivSignature = view.findViewById(R.id.iv_signature);
            final EditText etRemarks = view.findViewById(R.id.et_remarks);
            Button btnApprove = view.findViewById(R.id.btnApprove);
            Button btnReject = view.findViewById(R.id.btnReject);
            Button btnCancel = view.findViewById(R.id.btnCancel);

            ivSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult under SIGNATURE_ACTIVITY.
                    Intent intent = new Intent(getActivity(), CaptureSignatureActivity.class);
                    intent.putExtra("Field_Id", "GIS_Sig");
                    intent.putExtra("Field_Data", "");
                    startActivityForResult(intent, SIGNATURE_ACTIVITY);
                }
            });

            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no network is reported, nothing is validated or sent and only the
                    // connection toast appears.
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {

                            String strApproverId = PreferenceUtil.getUserId(getActivity());
                            String strApprovalRemark = etRemarks.getText().toString().trim();
                            // 12-hour clock with an AM/PM marker, day first.
                            String strApprovalDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                            // Both a non-blank remark and a captured signature are needed; when
                            // both are missing, only the remark toast shows because it is checked
                            // first.
                            if (!strApprovalRemark.isEmpty() && !strSignatureFilePath.isEmpty()) {
                                jsonWorkflowData.put("Approval_Status", "Approved");
                                jsonWorkflowData.put("Approval_Remarks", strApprovalRemark);
                                jsonWorkflowData.put("Approval_Date", strApprovalDate);
                                jsonWorkflowData.put("Approval_Signature", strSignatureFilePath);

                                // Shown before the task starts and hidden in onPostExecute.
                                progressBarDialog.showProgressBarDialog(getActivity());

                                // Arguments map to strings[0..3] in doInBackground as approver id,
                                // status, remark and signature path; the upload reads the path
                                // from the field, not from strings[3].
                                new SubmitApprovalGIS().execute(strApproverId, "Approved", strApprovalRemark, strSignatureFilePath);
                            } else {
                                if (strApprovalRemark.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please enter your remark", Toast.LENGTH_SHORT).show();
                                } else if (strSignatureFilePath.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please provide signature", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                    }
                }
            });

            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {

                            String strApproverId = PreferenceUtil.getUserId(getActivity());
                            String strApprovalRemark = etRemarks.getText().toString().trim();
                            String strApprovalDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                            // Same validation as Approve; only the status value and the
                            // confirmation step differ.
                            if (!strApprovalRemark.isEmpty() && !strSignatureFilePath.isEmpty()) {
                                jsonWorkflowData.put("Approval_Status", "Rejected");
                                jsonWorkflowData.put("Approval_Remarks", strApprovalRemark);
                                jsonWorkflowData.put("Approval_Date", strApprovalDate);
                                jsonWorkflowData.put("Approval_Signature", strSignatureFilePath);

                                // Reject does not submit directly; the four trailing values are
                                // carried to the YES button of the confirmation dialog.
                                displayAlertDialog(
                                        "Confirmation",
                                        "Are you sure you want to reject this workflow?",
                                        strApproverId, "Rejected", strApprovalRemark, strSignatureFilePath);
                            } else {
                                if (strApprovalRemark.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please enter your remark", Toast.LENGTH_SHORT).show();
                                } else if (strSignatureFilePath.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please provide signature", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * getString turns non-string values such as numbers or booleans into their text, so every map
     * value is a String.
     */
    public Map jsonToMap(String strObject) throws JSONException {

        Map<String, String> map = new LinkedHashMap<String, String>();

        JSONObject jsonObject = new JSONObject(strObject);

        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            String value = jsonObject.getString(key);
            map.put(key, value);
        }

        Log.e("json", "" + jsonObject);
        Log.e("map", "" + map);

        System.out.println("json : " + jsonObject);
        System.out.println("map : " + map);

        return map;

    }

    /**
     * Expects six entries: [0] title, [1] message, and [2] to [5] passed unchanged to
     * SubmitApprovalGIS; fewer entries fail when YES is pressed.
     */
    public void displayAlertDialog(String... message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(message[0]);
        builder.setMessage(message[1]);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Same order as the approve path: show the progress dialog, then start the upload.
                progressBarDialog.showProgressBarDialog(getActivity());
                new SubmitApprovalGIS().execute(message[2], message[3], message[4], message[5]);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        // Back presses and outside taps cannot close it, so only YES or NO closes it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Canceled results and other request codes are ignored and keep any earlier signature.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SIGNATURE_ACTIVITY) {
                Bundle extras = intent.getExtras();
                // Only a "done" status, in any letter case, replaces the stored path and the
                // preview.
                if (extras.getString("status").equalsIgnoreCase("done")) {
                    String strSignString = extras.getString("signature_image_url");
                    // Overwrites any earlier signature, so the latest capture is the one validated
                    // and uploaded.
                    strSignatureFilePath = extras.getString("FilePath");

                    Log.e("filePath", strSignatureFilePath);

                    // Caches are off so a new signature saved under the same path is not shown
                    // from a stale cache.
                    Picasso.get().load(new File(strSignatureFilePath))
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(ivSignature);
                }
            }
        }
    }

    /**
     * An inner, non-static class, so it reads Workflow_ID, Sr_No_Db, Signum_ID and
     * strSignatureFilePath from the enclosing fragment when doInBackground runs.
     */
    public class SubmitApprovalGIS extends AsyncTask<String, String, String> {

        /**
         * strResponse stays null when the request throws, and that null reaches onPostExecute.
         */
        String strResponse, strWorkflowId, strSignumId;

        @Override
        protected String doInBackground(String... strings) {

            //INITIALIZE WEB SERVICE CLASS
            WebServiceClass webServiceClass = new WebServiceClass();
            try {

                //INITIALIZE MULTIPART ENTITY
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                // Each text part is UTF-8 encoded; the first one is the approver id that the
                // caller read from preferences.
                multipartEntity.addPart("Approver_ID", new StringBody(strings[0], Charset.forName("UTF-8")));
                multipartEntity.addPart("Workflow_ID", new StringBody(Workflow_ID, Charset.forName("UTF-8")));
                multipartEntity.addPart("Sr_No", new StringBody(Sr_No_Db, Charset.forName("UTF-8")));
                multipartEntity.addPart("Signum_ID", new StringBody(Signum_ID, Charset.forName("UTF-8")));
                multipartEntity.addPart("Status", new StringBody(strings[1], Charset.forName("UTF-8")));
                multipartEntity.addPart("Approver_Remarks", new StringBody(strings[2], Charset.forName("UTF-8")));
                // Both buttons check the path before starting the task, so when it is started from
                // them the file part is always added.
                if (!strSignatureFilePath.isEmpty()) {
                    File file = new File(strSignatureFilePath);
                    FileBody fileBodyImage = new FileBody(file);
                    multipartEntity.addPart("signature", fileBodyImage);
                }

                // A blocking network call, made here because doInBackground runs off the main
                // thread.
                strResponse = webServiceClass.submitApprovalGIS(multipartEntity);


            } catch (Exception e) {
                // Any failure, including a missing signature file, is only logged here; the user
                // sees the error toast in onPostExecute.
                e.printStackTrace();
            }

            return strResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                // Hidden before parsing, so the progress dialog closes whether the response is
                // good or not.
                progressBarDialog.hideProgressBarDialog(getActivity());

                Log.e("SubmitApprovalGIS", s);

                //CONVERT JSONSTRING TO JAVAOBJECT
                Gson gson = new Gson();
                // When s is null or not valid JSON, the exception is caught below. An error
                // message is shown and the screen stays open.
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);

                Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();

                // Only a success value of 1 closes the screen; otherwise the server message is
                // shown and the user can try again.
                if (responseClass.getSuccess() == 1) {
                    getActivity().finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // getActivity returns null once the fragment is detached, which can happen while
                // the request is running.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to submit, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
