/*
 * Shows one two-way workflow record passed in the fragment arguments and lets an auditor send a
 * verdict on it to the server. bindView parses the argument JSON, renders each Workflow_Data entry
 * as a text row or a tappable image, and wires the buttons. The submit and reject handlers
 * validate four radio groups and a remark, then write the choices into that same JSON object and
 * into the masterWorkFlow field. They then start SubmitApprovalTwoWay_DB, the reject path only
 * after displayAlertDialog is confirmed. On a success code of 1 the task stores masterWorkFlow
 * through DatabaseHandler and returns to HomeActivity; since it reads the field when the reply
 * arrives, the field holds whatever the latest click wrote.
 */
package com.belnoren.algosoft.fragments;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.activity.HomeActivity;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled by bindView and read later by the click handlers and the task, so bindView
 * must run before any button can act.
 */
public class ViewRequestedTwoWayFragment_DB extends Fragment {

    public static final String TAG = ViewRequestedTwoWayFragment_DB.class.getSimpleName();

    public static final int SIGNATURE_ACTIVITY = 1888;

    /**
     * The Workflow_Data object from the arguments; only bindView reads it, to build the on-screen
     * list.
     */
    private JSONObject workflowJsonObject;
    private ProgressBarDialog progressBarDialog;
    private ImageView ivSignature;
    /**
     * Built by the submit or reject handler just before the upload and saved as a local draft only
     * when the server reports success; each click replaces it.
     */
    private MasterWorkFlow masterWorkFlow;
    private DatabaseHandler databaseHandler;

    /**
     * Four yes/no questions: in each group the first child counts as Approved and any other
     * checked child as Rejected, and the code casts children 0 and 1 to RadioButton, so the layout
     * must keep them in those positions.
     */
    private RadioGroup rdg_Rad1, rdg_Rad2, rdg_Rad3, rdg_Rad4;
    private TextView tv_approver_remarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_view_requested_two_way, container, false);
        bindView(view);
        return view;
    }

    public void bindView(final View view) {
        try {
            databaseHandler = new DatabaseHandler(getActivity());

            progressBarDialog = new ProgressBarDialog();

            final LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            Bundle bundle = getArguments();
            // The DATA argument must hold a JSON string; if it is not valid JSON, the outer catch
            // logs the error and everything after this point is skipped, leaving the screen
            // without rows or button listeners.
            final JSONObject json = new JSONObject(bundle.getString(Constants.Keys.DATA));

            // Only this nested object is displayed; the identifiers sent to the server are read
            // from the outer object json in the click handlers.
            workflowJsonObject = json.getJSONObject("Workflow_Data");

            // The map keeps the key order of the JSON object and holds every value as a string, so
            // numbers and nested objects are shown in their text form.
            Map map = jsonToMap(workflowJsonObject.toString());

            Set set = map.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                // A value is treated as an image URL when it contains one of these four suffixes
                // anywhere, so "a.jpg?v=2" qualifies while "a.jpeg" or "a.Jpg" does not and falls
                // through to a plain text row.
                if (entry.getValue().toString().contains(".jpg") || entry.getValue().toString().contains(".JPG")
                        || entry.getValue().toString().contains(".png") || entry.getValue().toString().contains(".PNG")) {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(20, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                    textView.setText((Html.fromHtml("<b>" + entry.getKey().toString() + "</b>")));
                    ImageView imageView = new ImageView(getActivity());
                    // Both Picasso policies skip cached copies so the server image is fetched
                    // again each time; the thumbnail is scaled to 300 by 300 pixels and FIT_START
                    // aligns it to the start edge of the view.
                    Picasso.get().load(entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).resize(300, 300).into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    linearLayout.addView(textView);
                    linearLayout.addView(imageView);
                    // The listener captures entry, so each thumbnail opens its own image; the zoom
                    // dialog loads it again without a resize call, so it is not scaled down to the
                    // thumbnail size.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog zoomDialog = new Dialog(getActivity());
                            zoomDialog.setContentView(R.layout.zoom_image_dialog_layout);
                            ImageView zoomImageView = zoomDialog.findViewById(R.id.imageView);
                            Picasso.get().load(entry.getValue().toString()).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(zoomImageView);
                            zoomDialog.show();
                        }
                    });
                } else {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(20, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                    // Key and value are HTML-escaped before being wrapped in bold markup, so text
                    // such as "<b>" in the data shows literally instead of changing the
                    // formatting.
                    textView.setText((Html.fromHtml("<b>" + Html.escapeHtml(entry.getKey().toString()) + "</b> : " + Html.escapeHtml(entry.getValue().toString()) + "\n")));
                    linearLayout.addView(textView);
                }
            }

            ivSignature = view.findViewById(R.id.iv_signature);

            rdg_Rad1 = view.findViewById(R.id.rdg_Rad1);
            rdg_Rad2 = view.findViewById(R.id.rdg_Rad2);
            rdg_Rad3 = view.findViewById(R.id.rdg_Rad3);
            rdg_Rad4 = view.findViewById(R.id.rdg_Rad4);

            tv_approver_remarks = view.findViewById(R.id.tv_approver_remarks);
            // The remark label is retitled for the audit; the leading asterisk marks the remark as
            // required, which the submit handler enforces.
            tv_approver_remarks.setText("*Auditor Remark");

            LinearLayout llTWApproval = view.findViewById(R.id.ll_TW_DB_Approval);
            llTWApproval.setVisibility(View.VISIBLE);

            TextView tvApproverSignature = view.findViewById(R.id.tv_approver_signature);
            // The signature row is hidden and FN is sent as an empty string, so no signature is
            // collected on this screen.
            ivSignature.setVisibility(View.GONE);
            tvApproverSignature.setVisibility(View.GONE);

            final EditText et_remarks = view.findViewById(R.id.et_remarks);
            Button btnSubmit = view.findViewById(R.id.btnSubmit);
            Button btnApprove = view.findViewById(R.id.btnApprove);
            Button btnReject = view.findViewById(R.id.btnReject);
            Button btnCancel = view.findViewById(R.id.btnCancel);

            // Only Submit is shown; it always sends the status Approved, with the per-question
            // verdicts carried by the four radio values.
            btnApprove.setVisibility(View.GONE);
            btnReject.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network is checked before validation, so with no connection the user
                    // gets only the connection message, even if fields are missing.
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {
                            // getString throws JSONException if any of these keys is missing; the
                            // catch below only logs it, so the tap has no visible effect.
                            String strSrNo = json.getString("Sr_No");
                            String strSignumId = json.getString("Signum_Id");
                            String strWorkflowId = json.getString("Workflow_ID");
                            String strWorkflowName = json.getString("Workflow_Name");
                            String strUserId = PreferenceUtil.getUserId(getActivity());
                            String strRemarks = et_remarks.getText().toString().trim();
                            // hh with a gives a 12-hour clock plus an AM/PM marker in the device
                            // locale, day first, so a time of 14:05:09 is written as 02:05:09 PM.
                            String strApprovalDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                            // Checks run in this order and stop at the first failure, so only one
                            // message shows per tap; the remark is checked last here but first in
                            // the reject handler.
                            if (checkRadio_Approval(rdg_Rad1) == false) {
                                Toast.makeText(getActivity(), "Please choose Quality Of PM", Toast.LENGTH_SHORT).show();
                            } else if (checkRadio_Approval(rdg_Rad2) == false) {
                                Toast.makeText(getActivity(), "Please choose Quality Of PM PIC's", Toast.LENGTH_SHORT).show();
                            } else if (checkRadio_Approval(rdg_Rad3) == false) {
                                Toast.makeText(getActivity(), "Please choose Quality of Clutter PIC's", Toast.LENGTH_SHORT).show();
                            } else if (checkRadio_Approval(rdg_Rad4) == false) {
                                Toast.makeText(getActivity(), "Please choose Quality Of Other NPI PIC's", Toast.LENGTH_SHORT).show();
                            } else if (strRemarks.isEmpty()) {
                                Toast.makeText(getActivity(), "Please enter remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                String strArp1, strArp2, strArp3, strArp4;

                                // Validation above guarantees one of the first two buttons is
                                // checked, so this test splits cleanly: child 0 gives Approved,
                                // child 1 gives Rejected.
                                if (((RadioButton) rdg_Rad1.getChildAt(0)).isChecked()) {
                                    strArp1 = "Approved";
                                } else {
                                    strArp1 = "Rejected";
                                }

                                if (((RadioButton) rdg_Rad2.getChildAt(0)).isChecked()) {
                                    strArp2 = "Approved";
                                } else {
                                    strArp2 = "Rejected";
                                }

                                if (((RadioButton) rdg_Rad3.getChildAt(0)).isChecked()) {
                                    strArp3 = "Approved";
                                } else {
                                    strArp3 = "Rejected";
                                }

                                if (((RadioButton) rdg_Rad4.getChildAt(0)).isChecked()) {
                                    strArp4 = "Approved";
                                } else {
                                    strArp4 = "Rejected";
                                }

                                // These writes change the parsed object held by the listeners; put
                                // replaces earlier values, so a repeated tap overwrites the
                                // previous answers rather than adding keys, and the updated text
                                // is copied into masterWorkFlow below.
                                json.put("Approver_Rad1", strArp1);
                                json.put("Approver_Rad2", strArp2);
                                json.put("Approver_Rad3", strArp3);
                                json.put("Approver_Rad4", strArp4);

                                json.put("Approval_Status", "Approved");
                                json.put("Approval_Remarks", strRemarks);
                                json.put("Approval_Date", strApprovalDate);

                                // The progress dialog is shown before the task starts and hidden
                                // at the top of onPostExecute.
                                progressBarDialog.showProgressBarDialog(getActivity());

                                /* set workflow values */
                                masterWorkFlow = new MasterWorkFlow();
                                // This record must be complete before execute, since onPostExecute
                                // saves the field as it is when the response arrives; its
                                // Signum_Id is the logged-in user id, not the record's Signum_Id.
                                masterWorkFlow.setWorkflow_ID(strWorkflowId);
                                masterWorkFlow.setWorkflow_Name(strWorkflowName);
                                masterWorkFlow.setWorkflow_Type("TWOWAY_DB");
                                masterWorkFlow.setSignum_Id(strUserId);
                                masterWorkFlow.setTwo_way_approver_remarks(strRemarks);
                                masterWorkFlow.setCreation_Date(strApprovalDate);
                                masterWorkFlow.setTwo_way_approved_or_rejected("Approved");
                                masterWorkFlow.setTwo_way_approved_or_rejected_json_data(json.toString());

                                SubmitApprovalTwoWay_DB submitApproval = new SubmitApprovalTwoWay_DB();
                                // Argument order must match the part order in doInBackground:
                                // approver id, Sr_No, Signum_Id, Workflow_ID, status, remarks, an
                                // empty FN, then the four radio verdicts, eleven values in all.
                                submitApproval.execute(strUserId,
                                        strSrNo,
                                        strSignumId,
                                        strWorkflowId,
                                        "Approved",
                                        strRemarks,
                                        "",
                                        strArp1,
                                        strArp2,
                                        strArp3,
                                        strArp4);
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
                public void onClick(View view) {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {
                            String strSrNo = json.getString("Sr_No");
                            String strSignumId = json.getString("Signum_Id");
                            String strWorkflowId = json.getString("Workflow_ID");
                            String strWorkflowName = json.getString("Workflow_Name");
                            String strUserId = PreferenceUtil.getUserId(getActivity());
                            String strRemarks = et_remarks.getText().toString().trim();
                            String strApprovalDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                            String strSignatureImagePath = "";

                            // Same inputs as submit, but the remark is validated before the radio
                            // groups, and nothing is sent until the confirmation dialog's YES.
                            if (strRemarks.isEmpty()) {
                                Toast.makeText(getActivity(), "Please enter your remark", Toast.LENGTH_SHORT).show();
                            } else if (checkRadio_Approval(rdg_Rad1) == false) {
                                Toast.makeText(getActivity(), "Please choose Quality Of PM", Toast.LENGTH_SHORT).show();
                            } else if (checkRadio_Approval(rdg_Rad2) == false) {
                                Toast.makeText(getActivity(), "Please choose Quality Of PM PIC's", Toast.LENGTH_SHORT).show();
                            } else if (checkRadio_Approval(rdg_Rad3) == false) {
                                Toast.makeText(getActivity(), "Please choose Quality of Clutter PIC's", Toast.LENGTH_SHORT).show();
                            } else if (checkRadio_Approval(rdg_Rad4) == false) {
                                Toast.makeText(getActivity(), "Please choose Quality Of Other NPI PIC's", Toast.LENGTH_SHORT).show();
                            } else {
                                String strArp1, strArp2, strArp3, strArp4;

                                if (((RadioButton) rdg_Rad1.getChildAt(0)).isChecked()) {
                                    strArp1 = "Approved";
                                } else {
                                    strArp1 = "Rejected";
                                }

                                if (((RadioButton) rdg_Rad2.getChildAt(0)).isChecked()) {
                                    strArp2 = "Approved";
                                } else {
                                    strArp2 = "Rejected";
                                }

                                if (((RadioButton) rdg_Rad3.getChildAt(0)).isChecked()) {
                                    strArp3 = "Approved";
                                } else {
                                    strArp3 = "Rejected";
                                }

                                if (((RadioButton) rdg_Rad4.getChildAt(0)).isChecked()) {
                                    strArp4 = "Approved";
                                } else {
                                    strArp4 = "Rejected";
                                }

                                json.put("Approver_Rad1", strArp1);
                                json.put("Approver_Rad2", strArp2);
                                json.put("Approver_Rad3", strArp3);
                                json.put("Approver_Rad4", strArp4);

                                json.put("Approval_Status", "Rejected");
                                json.put("Approval_Remarks", strRemarks);
                                json.put("Approval_Date", strApprovalDate);

                                /* set workflow values */
                                masterWorkFlow = new MasterWorkFlow();
                                masterWorkFlow.setWorkflow_ID(strWorkflowId);
                                masterWorkFlow.setWorkflow_Name(strWorkflowName);
                                masterWorkFlow.setWorkflow_Type("TWOWAY_DB");
                                masterWorkFlow.setSignum_Id(strUserId);
                                masterWorkFlow.setTwo_way_approver_remarks(strRemarks);
                                masterWorkFlow.setCreation_Date(strApprovalDate);
                                masterWorkFlow.setTwo_way_approved_or_rejected("Rejected");
                                masterWorkFlow.setTwo_way_approved_or_rejected_json_data(json.toString());

                                // masterWorkFlow is already set to Rejected here; choosing NO
                                // leaves it and json updated but sends nothing, and YES starts the
                                // upload.
                                displayAlertDialog("Confirmation",
                                        "Are you sure you want to reject this workflow?",
                                        strUserId,
                                        strSrNo,
                                        strSignumId,
                                        strWorkflowId,
                                        "Rejected",
                                        strRemarks,
                                        strSignatureImagePath);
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
                public void onClick(View view) {
                    // Cancel closes the whole hosting activity, not just this fragment, and saves
                    // nothing.
                    getActivity().finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when either of the first two children is checked; it depends on the group
     * having RadioButtons at positions 0 and 1, or the cast or the call on a missing child fails
     * at runtime.
     */
    private boolean checkRadio_Approval(final RadioGroup radioGroup) {
        return ((RadioButton) radioGroup.getChildAt(0)).isChecked() || ((RadioButton) radioGroup.getChildAt(1)).isChecked();
    }

    /**
     * Copies each top-level key into a LinkedHashMap in the order keys() yields them; getString
     * turns non-string values into text, and a parse failure throws JSONException to the caller.
     */
    public Map jsonToMap(String strJSONData) throws JSONException {
        Map<String, String> map = new LinkedHashMap<>();
        JSONObject jObject = new JSONObject(strJSONData);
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

    // params: title, message, then approver id, Sr_No, Signum_Id, Workflow_ID, status, remarks, file name
    public void displayAlertDialog(final String... params) {
        // YES reads the four radio verdicts again from the groups instead of receiving them
        // through params, and sends FN as an empty string as the submit path does.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(params[0]);
        builder.setMessage(params[1]);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The confirmation is dismissed before the progress dialog appears, so the two are
                // not on screen together.
                progressBarDialog.showProgressBarDialog(getActivity());

                String strArp1, strArp2, strArp3, strArp4;

                if (((RadioButton) rdg_Rad1.getChildAt(0)).isChecked()) {
                    strArp1 = "Approved";
                } else {
                    strArp1 = "Rejected";
                }

                if (((RadioButton) rdg_Rad2.getChildAt(0)).isChecked()) {
                    strArp2 = "Approved";
                } else {
                    strArp2 = "Rejected";
                }

                if (((RadioButton) rdg_Rad3.getChildAt(0)).isChecked()) {
                    strArp3 = "Approved";
                } else {
                    strArp3 = "Rejected";
                }

                if (((RadioButton) rdg_Rad4.getChildAt(0)).isChecked()) {
                    strArp4 = "Approved";
                } else {
                    strArp4 = "Rejected";
                }

                SubmitApprovalTwoWay_DB submitApprovalRejected = new SubmitApprovalTwoWay_DB();
                submitApprovalRejected.execute(params[2],
                        params[3],
                        params[4],
                        params[5],
                        params[6],
                        params[7],
                        "",
                        strArp1,
                        strArp2,
                        strArp3,
                        strArp4);
            }
        });
        // NO only closes the dialog; the values already written to json and masterWorkFlow by the
        // caller stay until the next click replaces them.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // With cancel and outside touches disabled, neither the back button nor a tap outside
        // closes it; the user must pick YES or NO.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Sends a verdict in the background and handles the reply on the main thread; it reads
     * progressBarDialog, masterWorkFlow and databaseHandler from the enclosing fragment, so those
     * must be set before execute.
     */
    public class SubmitApprovalTwoWay_DB extends AsyncTask<String, String, String> {
        /**
         * Not assigned anywhere in this class, so it stays null; doInBackground returns it on
         * failure, which onPostExecute reports with the error toast.
         */
        String strResponse;
        String strApproverId;
        String strSrNo;
        String strSignumId;
        String strWorkflowId;

        @Override
        protected String doInBackground(String... params) {
            WebServiceClass webServiceClass = new WebServiceClass();
            try {
                // Each part name is paired with a fixed params index and encoded as UTF-8 text;
                // with fewer than eleven values the array access throws, the catch returns null,
                // and the user sees the error toast.
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                reqEntity.addPart("Approver_ID", new StringBody(params[0], Charset.forName("UTF-8")));
                reqEntity.addPart("Sr_No", new StringBody(params[1], Charset.forName("UTF-8")));
                reqEntity.addPart("Signum_ID", new StringBody(params[2], Charset.forName("UTF-8")));
                reqEntity.addPart("Workflow_ID", new StringBody(params[3], Charset.forName("UTF-8")));
                reqEntity.addPart("Status", new StringBody(params[4], Charset.forName("UTF-8")));
                reqEntity.addPart("Approver_Remarks", new StringBody(params[5], Charset.forName("UTF-8")));
                reqEntity.addPart("FN", new StringBody(params[6], Charset.forName("UTF-8")));
                reqEntity.addPart("Approver_Rad1", new StringBody(params[7], Charset.forName("UTF-8")));
                reqEntity.addPart("Approver_Rad2", new StringBody(params[8], Charset.forName("UTF-8")));
                reqEntity.addPart("Approver_Rad3", new StringBody(params[9], Charset.forName("UTF-8")));
                reqEntity.addPart("Approver_Rad4", new StringBody(params[10], Charset.forName("UTF-8")));
                // Whatever the web service returns is handed to onPostExecute unchanged; any
                // exception while building or sending the request returns strResponse instead.
                return webServiceClass.submitApprovalTwoWay_DB(reqEntity);
            } catch (Exception e) {
                e.printStackTrace();
                return strResponse;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Hidden first so the dialog closes on every path, including a null result, which
                // shows an error message, or a result that is not valid JSON, where the parsing
                // below throws into the catch, which shows no message.
                progressBarDialog.hideProgressBarDialog(getActivity());
                if (result == null) {
                    Toast.makeText(getActivity(), "Unable to submit audit, please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.e("SubmitApprovalGIS DB", result);

                // The reply must be JSON that maps onto ResponseClass; success 1 means the audit
                // was accepted, and any other value shows the server's own message.
                ResponseClass responseClass = new Gson().fromJson(result.toString(), ResponseClass.class);
                int intSuccess = responseClass.getSuccess();

                if (intSuccess == 1) {
                    Toast.makeText(getActivity(), "Audit done successfully", Toast.LENGTH_LONG).show();
                    // The local draft is written only after the server confirms, using the
                    // masterWorkFlow set by the most recent submit or reject click.
                    databaseHandler.addTwoWayApprovedRejectedDraft_DB(masterWorkFlow);
                    Intent i = new Intent(getActivity(), HomeActivity.class);
                    // CLEAR_TOP with NEW_TASK brings HomeActivity forward and clears activities
                    // above it, and finishing this activity as well keeps back navigation from
                    // returning to the submitted record.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // The form stays filled in after an exception, so the user can tap Submit again.
                e.printStackTrace();
            }
        }
    }
}
