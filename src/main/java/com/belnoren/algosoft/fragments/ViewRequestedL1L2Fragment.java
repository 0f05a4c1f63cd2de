/*
 * Shows one pending L1/L2 workflow request for review and sends the reviewer's decision to the
 * server. bindView turns the PendingL1L2 JSON from the fragment arguments into one row per form
 * field, showing an image or a label, plus a status badge and/or an Approve/Reject spinner. Each
 * spinner writes APP or REJ straight back into the shared formDataStatus entries, and the Approve
 * and Reject buttons read those entries again. Each button checks for a matching status and
 * non-empty remarks, then builds a MasterWorkFlow snapshot and runs SubmitApprovalL1L2; Reject
 * first asks for confirmation through displayAlertDialog. A success reply saves the snapshot as a
 * local draft and returns to HomeActivity. The signature path captured through onActivityResult
 * goes into both the snapshot and the request.
 */
package com.belnoren.algosoft.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.activity.CaptureSignatureActivity;
import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.FormDataStatus;
import com.belnoren.algosoft.response.FormField_Status;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PendingL1L2;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewRequestedL1L2Fragment extends Fragment {
    public static final String TAG = ViewRequestedL1L2Fragment.class.getSimpleName();

    private ImageView ivSignature;


    /**
     * Request code passed to startActivityForResult for signature capture and matched again in
     * onActivityResult.
     */
    public static final int SIGNATURE_ACTIVITY = 1888;

    private ProgressBarDialog progressBarDialog;

    /**
     * Holds the path of the captured signature file. It keeps its initial value until
     * onActivityResult receives a "done" result. Whatever it holds at click time is sent as the FN
     * part and stored as Approval_Signature.
     */
    private String strSignatureFilePath = "";

    /**
     * Parsed once in bindView from the fragment arguments. Both submit paths read the serial
     * number, signum id and workflow id/name from it.
     */
    private PendingL1L2 pendingL1L2;

    /**
     * Rebuilt on every valid Approve/Reject click and read later by
     * SubmitApprovalL1L2.onPostExecute. The draft saved on success is therefore the snapshot from
     * the most recent click.
     */
    private MasterWorkFlow masterWorkFlow;

    private DatabaseHandler databaseHandler;

    /**
     * The same object whose FormField_Status entries the spinners change. The button handlers scan
     * it for APP/REJ, and it is serialized whole as the Form_Data_Status part.
     */
    private FormDataStatus formDataStatus;

    public ViewRequestedL1L2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_view_requested_l1l2, container, false);

        bindView(root);

        return root;
    }

    /**
     * Must run before any button can be clicked, because it sets every field the handlers use. It
     * requires arguments holding Constants.Keys.DATA; without a bundle, getString throws
     * NullPointerException.
     */
    public void bindView(View view) {
        databaseHandler = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();
        final LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        Bundle bundle = getArguments();
        // An anonymous TypeToken subclass captures the PendingL1L2 type so Gson can build the
        // object from the JSON string.
        Type type = new TypeToken<PendingL1L2>() {
        }.getType();
        pendingL1L2 = new Gson().fromJson(bundle.getString(Constants.Keys.DATA), type);
        formDataStatus = pendingL1L2.getWorkflow_Data();

        for (final FormField_Status formField_status : formDataStatus.getFormField_Data()) {
            // Fields whose id is "0" get no row and no separator. They are still visited by the
            // Approve/Reject status scans, which loop over every field.
            if (!formField_status.getFormField_ID().equalsIgnoreCase("0")) {
                final LinearLayout mainLinearLayout = new LinearLayout(getActivity());
                final LinearLayout labelLinearLayout = new LinearLayout(getActivity());
                final LinearLayout buttonLinearLayout = new LinearLayout(getActivity());

                // The label column (weight 0.5) and the status/spinner column (weight 1.5) add up
                // to this weight sum of 2.
                mainLinearLayout.setWeightSum(2);
                mainLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                mainLinearLayout.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                labelLinearLayout.setOrientation(LinearLayout.VERTICAL);
                labelLinearLayout.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, .5f));

                buttonLinearLayout.setOrientation(LinearLayout.VERTICAL);
                buttonLinearLayout.setGravity(Gravity.RIGHT);
                buttonLinearLayout.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f));

                mainLinearLayout.addView(labelLinearLayout);
                mainLinearLayout.addView(buttonLinearLayout);
                linearLayout.addView(mainLinearLayout);

                // A field counts as an image when ".JPG" or ".PNG" appears anywhere in its
                // upper-cased value. For example, "scan.png?v=2" matches, and the whole value is
                // then loaded as an image URL.
                if (formField_status.getValue().toUpperCase().contains(".JPG") || formField_status.getValue().toUpperCase().contains(".PNG")) {
                    TextView textViewLabel = new TextView(getActivity());
                    textViewLabel.setPadding(0, 20, 20, 20);
                    textViewLabel.setTextColor(getResources().getColor(R.color.colorBlack));
                    textViewLabel.setText(Html.fromHtml("<b>" + formField_status.getFormField_Label() + "</b>"));

                    final ImageView imageView = new ImageView(getActivity());
                    // Both cache policies are disabled, so each bind fetches the image again from
                    // the network. The thumbnail is resized to 300x300.
                    Picasso.get()
                            .load(formField_status.getValue().toString())
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(300, 300)
                            .into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    imageView.setPadding(0, 0, 0, 10);
                    labelLinearLayout.addView(textViewLabel);
                    labelLinearLayout.addView(imageView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                    // Tapping the thumbnail opens a dialog that loads the same URL again without
                    // the resize, so the zoomed view is full resolution.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.zoom_image_dialog_layout);
                            ImageView imageView_layout =
                                    dialog.findViewById(R.id.imageView);

                            Picasso.get()
                                    .load(formField_status.getValue().toString())
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(imageView_layout);

                            dialog.show();
                        }
                    });
                } else {
                    TextView textViewLabel = new TextView(getActivity());
                    textViewLabel.setPadding(0, 20, 20, 20);
                    textViewLabel.setTextColor(getResources().getColor(R.color.colorBlack));
                    // The value is inserted into the HTML string, so any markup in it is rendered.
                    // The trailing newline is treated as HTML whitespace.
                    textViewLabel.setText(Html.fromHtml("<b>" + formField_status.getFormField_Label() + "</b>" + " : " +
                            formField_status.getValue().toString() + "\n"));

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    layoutParams.setMargins(0, 0, 0, 10);
                    textViewLabel.setLayoutParams(layoutParams);

                    labelLinearLayout.addView(textViewLabel);
                }
                // NA shows nothing in the right column. APP shows only an "Approved" badge and no
                // spinner, so it cannot be changed here. Any other status gets a spinner, and REJ
                // also gets a "Rejected" badge above that spinner.
                if (!formField_status.getStatus().equalsIgnoreCase("NA")) {
                    if (formField_status.getStatus().equalsIgnoreCase("APP")) {
                        TextView textViewStatus = new TextView(getActivity());
                        textViewStatus.setTextSize(9);
                        textViewStatus.setText("Approved");
                        textViewStatus.setGravity(Gravity.RIGHT);
                        textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                        textViewStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.textview_rounded_corner_approved));

                        RelativeLayout.LayoutParams layoutParams_TextViewStatus = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams_TextViewStatus.addRule(RelativeLayout.ALIGN_LEFT);
                        layoutParams_TextViewStatus.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams_TextViewStatus.setMargins(0, 20, 0, 0);
                        textViewStatus.setLayoutParams(layoutParams_TextViewStatus);

                        buttonLinearLayout.addView(textViewStatus);
                    } else {
                        if (formField_status.getStatus().equalsIgnoreCase("REJ")) {
                            TextView textViewStatus = new TextView(getActivity());
                            textViewStatus.setTextSize(9);
                            textViewStatus.setText("Rejected");
                            textViewStatus.setGravity(Gravity.RIGHT);
                            textViewStatus.setPadding(0, 20, 0, 20);
                            textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                            textViewStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.textview_rounded_corner));

                            RelativeLayout.LayoutParams layoutParams_TextViewStatus = new RelativeLayout.LayoutParams
                                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams_TextViewStatus.addRule(RelativeLayout.ALIGN_LEFT);
                            layoutParams_TextViewStatus.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams_TextViewStatus.setMargins(0, 20, 0, 0);
                            textViewStatus.setLayoutParams(layoutParams_TextViewStatus);

                            buttonLinearLayout.addView(textViewStatus);
                        }

                        // Spinner labels map to status codes in onItemSelected: "Approve" to APP,
                        // and every other choice to REJ.
                        final ArrayList<String> spinnerArray = new ArrayList<String>();
                        spinnerArray.add("Approve");
                        spinnerArray.add("Reject");

                        Spinner spinner = new Spinner(getActivity());
                        spinner.setGravity(Gravity.RIGHT);
                        spinner.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                        spinner.setAdapter(new ArrayAdapter<String>
                                (getActivity(), R.layout.spinner_item_layout_approver, R.id.textView, spinnerArray));

                        // A Spinner reports its initial selection (position 0, "Approve") once it
                        // is laid out. Every field that gets a spinner is therefore set to APP as
                        // soon as the screen appears, including one that arrived as REJ, until the
                        // reviewer picks "Reject".
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                String strStatus = "";
                                if (spinnerArray.get(position).equalsIgnoreCase("Approve")) {
                                    strStatus = "APP";
                                } else {
                                    strStatus = "REJ";
                                }
                                // Changes the shared FormField_Status in place. This is the only
                                // way the reviewer's per-field choice reaches the button checks
                                // and the serialized Form_Data_Status.
                                formField_status.setStatus(strStatus);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 20, 0, 10);
                        spinner.setLayoutParams(params);
                        buttonLinearLayout.addView(spinner);
                    }
                }

                // After every shown field, adds a 10-pixel blank spacer and then a 3-pixel
                // coloured divider line.
                View viewLine_blank = new View(getActivity());
                viewLine_blank.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, 10));
                linearLayout.addView(viewLine_blank);

                View viewLine = new View(getActivity());
                viewLine.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, 3));
                viewLine.setBackgroundColor(Color.parseColor("#00285f"));
                linearLayout.addView(viewLine);
            }
        }

        ivSignature = view.findViewById(R.id.iv_signature);
        final EditText etRemarks = view.findViewById(R.id.et_remarks);
        Button btnApprove = view.findViewById(R.id.btnApprove);
        Button btnReject = view.findViewById(R.id.btnReject);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        // Opens signature capture with a fixed field id. The result comes back through
        // onActivityResult under SIGNATURE_ACTIVITY.
        ivSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CaptureSignatureActivity.class);
                intent.putExtra("Field_Id", "L1L2_Sig");
                intent.putExtra("Field_Data", "");
                startActivityForResult(intent, SIGNATURE_ACTIVITY);
            }
        });

        // Checks run in this order: at least one field must be APP, then the network must be
        // available, then remarks must be non-empty. The first failing check shows its toast and
        // nothing is sent.
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isExists = false;
                for (FormField_Status formField_status : formDataStatus.getFormField_Data()) {
                    if (formField_status.getStatus().toUpperCase().equalsIgnoreCase("APP")) {
                        isExists = true;
                        break;
                    }
                }

                if (!isExists) {
                    Toast.makeText(getActivity(), "Please select Approve for at least one item",
                            Toast.LENGTH_SHORT).show();
                } else if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    String strSrNo = "" + pendingL1L2.getSr_No();
                    String strSignumId = pendingL1L2.getSignum_Id();
                    String strWorkflowId = "" + pendingL1L2.getWorkflow_ID();
                    String strWorkflowName = pendingL1L2.getWorkflow_Name();
                    String strApproverId = PreferenceUtil.getUserId(getActivity());
                    String strRemarks = etRemarks.getText().toString().trim();
                    // Day-first timestamp on a 12-hour clock with an AM/PM marker. The same string
                    // is used for Approval_Date and Creation_Date.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String currentDateAndTime = sdf.format(new Date());

                    if (!strRemarks.isEmpty()) {
                        JSONObject jsonObjectApproveRejectData = new JSONObject();
                        // The approve path shows the progress dialog here. The reject path shows
                        // it only after the confirmation YES. onPostExecute hides it in both
                        // cases.
                        progressBarDialog.showProgressBarDialog(getActivity());
                        try {
                            // Starts from the Gson form of pendingL1L2 and adds the four
                            // Approval_* keys. If this throws JSONException, the empty object from
                            // above, or whatever was put before the failure, is stored instead.
                            jsonObjectApproveRejectData = new JSONObject(new Gson().toJson(pendingL1L2));
                            jsonObjectApproveRejectData.put("Approval_Status", "Approved");
                            jsonObjectApproveRejectData.put("Approval_Remarks", strRemarks);
                            jsonObjectApproveRejectData.put("Approval_Date", currentDateAndTime);
                            jsonObjectApproveRejectData.put("Approval_Signature", strSignatureFilePath);
                        } catch (JSONException e) {

                        }

                        // Built now but written to the local draft database only when the server
                        // reports success.
                        masterWorkFlow = new MasterWorkFlow();
                        masterWorkFlow.setWorkflow_Type("L1L2");
                        masterWorkFlow.setSignum_Id(strSignumId);
                        masterWorkFlow.setCreation_Date(currentDateAndTime);
                        masterWorkFlow.setWorkflow_ID(strWorkflowId);
                        masterWorkFlow.setWorkflow_Name(strWorkflowName);
                        masterWorkFlow.setL1l2_approved_or_rejected("Approved");
                        masterWorkFlow.setL1l2_approver_remarks(strRemarks);
                        masterWorkFlow.setL1l2_approved_or_rejected_json_data(jsonObjectApproveRejectData.toString());

                        // The argument order must match the indices in doInBackground: approver
                        // id, serial number, signum id, workflow id, status, remarks, signature
                        // path, then the form-data JSON.
                        new SubmitApprovalL1L2().execute(strApproverId, strSrNo, strSignumId, strWorkflowId, "Approved", strRemarks, strSignatureFilePath, new Gson().toJson(formDataStatus));
                    } else if (strRemarks.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter your remark", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Mirrors the approve handler with REJ and "Rejected". Instead of submitting directly, it
        // routes the same eight task arguments through a confirmation dialog.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isExists = false;
                for (FormField_Status formField_status : formDataStatus.getFormField_Data()) {
                    if (formField_status.getStatus().toUpperCase().equalsIgnoreCase("REJ")) {
                        isExists = true;
                        break;
                    }
                }

                if (!isExists) {
                    Toast.makeText(getActivity(), "Please select Reject for at least one item",
                            Toast.LENGTH_SHORT).show();
                } else if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    String strSrNo = "" + pendingL1L2.getSr_No();
                    String strSignumId = pendingL1L2.getSignum_Id();
                    String strWorkflowId = "" + pendingL1L2.getWorkflow_ID();
                    String strWorkflowName = pendingL1L2.getWorkflow_Name();
                    String strApproverId = PreferenceUtil.getUserId(getActivity());
                    String strRemarks = etRemarks.getText().toString().trim();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String currentDateAndTime = sdf.format(new Date());

                    if (!strRemarks.isEmpty()) {
                        JSONObject jsonObjectApproveRejectData = new JSONObject();
                        try {
                            jsonObjectApproveRejectData = new JSONObject(new Gson().toJson(pendingL1L2));
                            jsonObjectApproveRejectData.put("Approval_Status", "Rejected");
                            jsonObjectApproveRejectData.put("Approval_Remarks", strRemarks);
                            jsonObjectApproveRejectData.put("Approval_Date", currentDateAndTime);
                            jsonObjectApproveRejectData.put("Approval_Signature", strSignatureFilePath);
                        } catch (JSONException e) {

                        }

                        masterWorkFlow = new MasterWorkFlow();
                        masterWorkFlow.setWorkflow_ID(strWorkflowId);
                        masterWorkFlow.setWorkflow_Name(strWorkflowName);
                        masterWorkFlow.setWorkflow_Type("L1L2");
                        masterWorkFlow.setSignum_Id(strSignumId);
                        masterWorkFlow.setL1l2_approver_remarks(strRemarks);
                        masterWorkFlow.setCreation_Date(currentDateAndTime);
                        masterWorkFlow.setL1l2_approved_or_rejected("Rejected");
                        masterWorkFlow.setL1l2_approved_or_rejected_json_data(jsonObjectApproveRejectData.toString());

                        // Title and message come first. The remaining eight strings are forwarded
                        // unchanged to SubmitApprovalL1L2 in doInBackground's order.
                        displayAlertDialog("Confirmation", "Are you sure you want to reject this workflow?",
                                strApproverId, strSrNo, strSignumId,
                                strWorkflowId, "Rejected", strRemarks,
                                strSignatureFilePath, new Gson().toJson(formDataStatus));

                    } else if (strRemarks.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter your remark", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Finishes the whole host activity, not just this fragment.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }

    /**
     * Expects at least ten strings. Indices 0 and 1 become the title and message, and 2 through 9
     * are passed to the task on YES. Fewer strings throw ArrayIndexOutOfBoundsException when the
     * dialog is built or YES is tapped.
     */
    public void displayAlertDialog(final String... strings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(strings[0]);
        builder.setMessage(strings[1]);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                progressBarDialog.showProgressBarDialog(getActivity());
                new SubmitApprovalL1L2().execute(strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8],strings[9]);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        // Back presses and outside touches cannot close the dialog, so the user must answer YES or
        // NO.
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the signature request code is handled. It reads the extras and
        // expects a "status" string; a missing intent, extras or status throws
        // NullPointerException.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SIGNATURE_ACTIVITY) {
                Bundle extras = data.getExtras();
                String status = extras.getString("status");
                if (status.equalsIgnoreCase("done")) {
                    extras.getString("signature_image_url");
                    // The path is kept for submission and previewed from the local file. Caching
                    // is disabled so that a new capture saved to the same path is shown instead of
                    // the old image.
                    strSignatureFilePath = extras.getString("FilePath");

                    Log.e("filePath", strSignatureFilePath);

                    Picasso.get()
                            .load(new File(strSignatureFilePath))
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(ivSignature);
                }
            }
        }
    }

    /**
     * A non-static inner task, so it reads the enclosing fragment's progressBarDialog,
     * databaseHandler and masterWorkFlow when it finishes.
     */
    public class SubmitApprovalL1L2 extends AsyncTask<String, String, String> {

        String strSrNo, strSignumId, strApproverId, strWorkflowId;

        /**
         * Stays null when doInBackground catches an exception, and that null is passed to
         * onPostExecute.
         */
        String strResponse;

        /**
         * Builds a multipart form of eight UTF-8 text parts from params 0 to 7 and posts it
         * through WebServiceClass. Any exception, whether from encoding or the network call, is
         * printed and leaves the result null.
         */
        protected String doInBackground(String... params) {
            WebServiceClass webServiceClass = new WebServiceClass();
            try {
                MultipartEntity httpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                StringBody Approver_ID = new StringBody(params[0], Charset.forName("UTF-8"));
                httpEntity.addPart("Approver_ID", Approver_ID);

                StringBody Sr_No = new StringBody(params[1], Charset.forName("UTF-8"));
                httpEntity.addPart("Sr_No", Sr_No);

                StringBody Signum_ID = new StringBody(params[2], Charset.forName("UTF-8"));
                httpEntity.addPart("Signum_ID", Signum_ID);

                StringBody Workflow_ID = new StringBody(params[3], Charset.forName("UTF-8"));
                httpEntity.addPart("Workflow_ID", Workflow_ID);

                StringBody Status = new StringBody(params[4], Charset.forName("UTF-8"));
                httpEntity.addPart("Status", Status);

                StringBody Approver_Remarks = new StringBody(params[5], Charset.forName("UTF-8"));
                httpEntity.addPart("Approver_Remarks", Approver_Remarks);

                // Sends the signature file path as plain text, not the file's contents.
                StringBody FN = new StringBody(params[6], Charset.forName("UTF-8"));
                httpEntity.addPart("FN", FN);

                StringBody Form_Data_Status = new StringBody(params[7], Charset.forName("UTF-8"));
                httpEntity.addPart("Form_Data_Status",Form_Data_Status);

                strResponse = webServiceClass.submitApprovalL1L2(httpEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResponse;
        }

        /**
         * Runs on the UI thread with the reply from doInBackground.
         */
        protected void onPostExecute(String strResponse) {
            super.onPostExecute(strResponse);
            try {
                // Hidden before anything that can throw. A null or unparsable response still
                // clears the dialog, then falls into the catch, which shows an error toast.
                progressBarDialog.hideProgressBarDialog(getActivity());
                Log.e("SubmitApprovalL1L2", strResponse);
                Gson gson = new Gson();
                // The server message is shown whether or not the submission succeeded.
                ResponseClass responseClass = gson.fromJson(strResponse.toString(), ResponseClass.class);
                Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();

                // Only a success value of 1 saves the draft and leaves the screen. Any other value
                // keeps the reviewer here, so they can change choices and submit again.
                if (responseClass.getSuccess() == 1) {
                    databaseHandler.addL1L2ApprovedRejectedDraft(masterWorkFlow);
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    // CLEAR_TOP removes the activities above an existing HomeActivity in the task,
                    // and NEW_TASK starts it from this context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The fragment may be detached by the time the reply arrives. In that case
                // getActivity() is null and no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to submit, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
