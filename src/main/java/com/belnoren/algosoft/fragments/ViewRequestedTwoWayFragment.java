/*
 * Shows a two-way workflow request passed in the fragment arguments and lets the approver approve
 * or reject it with remarks and a drawn signature. bindView parses the arguments, turns each
 * Workflow_Data entry into a text row or a labelled image, and wires the buttons. Tapping the
 * signature image launches CaptureSignatureActivity, and its result in onActivityResult sets
 * strSignatureFilePath. Approve and Reject read that path and the remarks, stamp the argument JSON
 * with approval fields, fill the shared masterWorkFlow, and start SubmitApprovalTwoWay; Reject
 * does so only after a confirmation dialog. The task posts a multipart form, and on a success flag
 * of 1 saves masterWorkFlow through DatabaseHandler and returns to HomeActivity.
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

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewRequestedTwoWayFragment extends Fragment
{
    public static final String TAG = ViewRequestedTwoWayFragment.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult for signature capture; onActivityResult
     * accepts a result only when it carries this code.
     */
    public static final int SIGNATURE_ACTIVITY = 1888;
    private ImageView ivSignature;
    /**
     * Local path of the captured signature image. It stays empty until a signature result arrives,
     * and both action buttons refuse to submit while it is empty.
     */
    private String strSignatureFilePath = "";
    private ProgressBarDialog progressBarDialog;
    private JSONObject workflowJsonObject;
    /**
     * Record built by the latest Approve or Reject click and read by
     * SubmitApprovalTwoWay.onPostExecute to store the draft, so it must be set before the task
     * starts; a later click replaces it.
     */
    private MasterWorkFlow masterWorkFlow;
    private DatabaseHandler databaseHandler;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_view_requested_two_way, container, false);
        bindView(view);
        return view;
    }

    /**
     * Builds the whole screen from the arguments. Everything runs inside one try, so if the DATA
     * string or its Workflow_Data object cannot be parsed, the catch at the end is reached before
     * any button listener is set and the actions do nothing.
     */
    public void bindView(final View view)
    {
        try
        {
            databaseHandler = new DatabaseHandler(getActivity());
            progressBarDialog = new ProgressBarDialog();
            final LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            Bundle bundle = getArguments();

            // The arguments must carry a JSON string under Constants.Keys.DATA; both action
            // buttons later read from and add to this same parsed object.
            final JSONObject jsonObject = new JSONObject(bundle.getString(Constants.Keys.DATA));
            workflowJsonObject = jsonObject.getJSONObject("Workflow_Data");

            // The map keeps keys in the order the JSON returns them, so rows appear in that order.
            Map map = jsonToMap(workflowJsonObject.toString());

            Set set = map.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext())
            {
                final Map.Entry entry = (Map.Entry) iterator.next();

                // A value counts as an image when it contains one of four extensions anywhere,
                // matched in exactly these letter cases: "a/b.png" and "a/b.JPG" match, "a/b.Png"
                // does not, and "x.png.txt" also matches. Matching values are loaded by Picasso as
                // a URL.
                if (((String) entry.getValue()).toString().contains(".jpg") || ((String) entry.getValue()).toString().contains(".JPG") || ((String) entry.getValue()).toString().contains(".png") || ((String) entry.getValue()).toString().contains(".PNG"))
                {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(20, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                    textView.setText(Html.fromHtml("<b>" + ((String) entry.getKey()).toString() + "</b>"));

                    ImageView imageView = new ImageView(getActivity());
                    // Both the network and memory caches are bypassed, so the image is fetched
                    // again each time the list is built; the thumbnail is scaled to 300 by 300
                    // pixels.
                    Picasso.get().load(((String) entry.getValue()).toString())
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(300, 300)
                            .into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    linearLayout.addView(textView);
                    linearLayout.addView(imageView);

                    // Tapping the thumbnail opens a dialog that loads the same URL again without
                    // the resize, giving a full-size view.
                    imageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.zoom_image_dialog_layout);
                            ImageView imageView = dialog.findViewById(R.id.imageView);
                            Picasso.get().load(((String) entry.getValue()).toString())
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(imageView);
                            dialog.show();
                        }
                    });
                }
                else
                {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(20, 20, 20, 20);
                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                    // Key and value are HTML-escaped before they are wrapped in markup, so
                    // characters such as < or & in the data display literally instead of being
                    // read as tags.
                    textView.setText(Html.fromHtml("<b>" + Html.escapeHtml(((String) entry.getKey()).toString()) + "</b> : " + Html.escapeHtml(((String) entry.getValue()).toString()) + "\n"));
                    linearLayout.addView(textView);
                }

            }

            ivSignature = view.findViewById(R.id.iv_signature);
            final EditText etRemarks = view.findViewById(R.id.et_remarks);
            Button btnApprove = view.findViewById(R.id.btnApprove);
            Button btnReject = view.findViewById(R.id.btnReject);
            Button btnCancel = view.findViewById(R.id.btnCancel);

            // Starts signature capture; the result comes back through onActivityResult under
            // SIGNATURE_ACTIVITY.
            ivSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CaptureSignatureActivity.class);
                    intent.putExtra("Field_Id", "Two_Way_Sig");
                    intent.putExtra("Field_Data", "");
                    startActivityForResult(intent, SIGNATURE_ACTIVITY);
                }
            });

            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network check comes first; without a connection only a toast is shown,
                    // and nothing is validated or changed.
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {
                            String strApprovalStatus = "";
                            String strApprovalRemarks = etRemarks.getText().toString().trim();
                            String strApprovalSignature = "";

                            // These four keys must exist at the top level of the argument JSON. A
                            // missing key throws JSONException, which is caught below, so the
                            // click then only prints a stack trace.
                            String strSrNo = jsonObject.getString("Sr_No");
                            String strSignumId = jsonObject.getString("Signum_Id");
                            String strWorkflowId = jsonObject.getString("Workflow_ID");
                            String strWorkflowName = jsonObject.getString("Workflow_Name");
                            String strUserId = PreferenceUtil.getUserId(getActivity());
                            String strRemarks = etRemarks.getText().toString().trim();
                            // The timestamp uses a 12-hour clock with an AM/PM marker in the
                            // device's default locale and time zone. The same value is used for
                            // both Approval_Date and Creation_Date.
                            String strDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                            if (!strRemarks.isEmpty() && !strSignatureFilePath.isEmpty())
                            {
                                strApprovalStatus = "Approved";
                                strApprovalSignature = strSignatureFilePath;

                                // The approval fields are written into the argument JSON itself,
                                // so a second click replaces these four keys rather than adding
                                // new ones. The serialised copy stored in masterWorkFlow below
                                // includes them.
                                jsonObject.put("Approval_Status", strApprovalStatus);
                                jsonObject.put("Approval_Remarks", strApprovalRemarks);
                                jsonObject.put("Approval_Date", strDate);
                                jsonObject.put("Approval_Signature", strApprovalSignature);

                                // Approve shows the progress dialog at once and submits without
                                // confirmation; Reject shows it only after YES in the confirmation
                                // dialog.
                                progressBarDialog.showProgressBarDialog(getActivity());

                                masterWorkFlow = new MasterWorkFlow();
                                masterWorkFlow.setWorkflow_ID(strWorkflowId);
                                masterWorkFlow.setWorkflow_Name(strWorkflowName);
                                masterWorkFlow.setWorkflow_Type("TWOWAY");
                                masterWorkFlow.setSignum_Id(strUserId);
                                masterWorkFlow.setTwo_way_approver_remarks(strRemarks);
                                masterWorkFlow.setCreation_Date(strDate);
                                masterWorkFlow.setTwo_way_approved_or_rejected("Approved");
                                masterWorkFlow.setTwo_way_approved_or_rejected_json_data(jsonObject.toString());

                                SubmitApprovalTwoWay submitApprovalTwoWay = new SubmitApprovalTwoWay();
                                // The argument order must match the indexes used in
                                // doInBackground: approver, Sr_No, Signum_Id, Workflow_ID, status,
                                // remarks, signature path.
                                submitApprovalTwoWay.execute(strUserId, strSrNo, strSignumId, strWorkflowId, strApprovalStatus, strApprovalRemarks, strApprovalSignature);
                            }
                            else
                            {
                                // When both are empty, only the remark message appears; the
                                // signature message shows once remarks have been entered.
                                if (strRemarks.isEmpty())
                                {
                                    Toast.makeText(getActivity(), "Please enter your remark", Toast.LENGTH_SHORT).show();
                                }
                                else if (strSignatureFilePath.isEmpty())
                                {
                                    Toast.makeText(getActivity(), "Please provide signature", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Uses the same validation and record building as Approve, with status Rejected, but
            // submission waits for confirmation in displayAlertDialog.
            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {
                            String strApprovalStatus = "";
                            String strApprovalRemarks = etRemarks.getText().toString().trim();
                            String strApprovalSignature = "";

                            String strSrNo = jsonObject.getString("Sr_No");
                            String strSignumId = jsonObject.getString("Signum_Id");
                            String strWorkflowId = jsonObject.getString("Workflow_ID");
                            String strWorkflowName = jsonObject.getString("Workflow_Name");
                            String strUserId = PreferenceUtil.getUserId(getActivity());
                            String strRemarks = etRemarks.getText().toString().trim();
                            String strDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                            if (!strRemarks.isEmpty() && !strSignatureFilePath.isEmpty())
                            {
                                strApprovalStatus = "Rejected";
                                strApprovalSignature = strSignatureFilePath;

                                jsonObject.put("Approval_Status", strApprovalStatus);
                                jsonObject.put("Approval_Remarks", strApprovalRemarks);
                                jsonObject.put("Approval_Date", strDate);
                                jsonObject.put("Approval_Signature", strApprovalSignature);

                                masterWorkFlow = new MasterWorkFlow();
                                masterWorkFlow.setWorkflow_ID(strWorkflowId);
                                masterWorkFlow.setWorkflow_Name(strWorkflowName);
                                masterWorkFlow.setWorkflow_Type("TWOWAY");
                                masterWorkFlow.setSignum_Id(strUserId);
                                masterWorkFlow.setTwo_way_approver_remarks(strRemarks);
                                masterWorkFlow.setCreation_Date(strDate);
                                masterWorkFlow.setTwo_way_approved_or_rejected("Rejected");
                                masterWorkFlow.setTwo_way_approved_or_rejected_json_data(jsonObject.toString());

                                // Title and message fill the first two slots; the remaining seven
                                // values are passed unchanged to SubmitApprovalTwoWay when YES is
                                // pressed.
                                displayAlertDialog("Confirmation", "Are you sure you want to reject this workflow?", strUserId, strSrNo, strSignumId, strWorkflowId, strApprovalStatus, strApprovalRemarks, strApprovalSignature);
                            }
                            else
                            {
                                if (strRemarks.isEmpty())
                                {
                                    Toast.makeText(getActivity(), "Please enter your remark", Toast.LENGTH_SHORT).show();
                                }
                                else if (strSignatureFilePath.isEmpty())
                                {
                                    Toast.makeText(getActivity(), "Please provide signature", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (JSONException e)
                        {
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
                    // Closes the host activity, not just this fragment, and sends nothing.
                    getActivity().finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each top-level pair into an insertion-ordered map of strings. getString turns
     * non-string values into text, so a number 5 becomes "5" and a nested object becomes its JSON
     * text; this is what lets bindView cast every value to String.
     */
    public Map jsonToMap(String json) throws JSONException
    {
        Map<String, String> map = new LinkedHashMap<String, String>();

        JSONObject jObject = new JSONObject(json);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext())
        {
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

    /**
     * Expects nine strings: title, message, then the seven task arguments in submit order. Neither
     * the back key nor a tap outside closes the dialog, so the user must pick YES or NO; NO only
     * closes it and leaves the form as filled.
     */
    public void displayAlertDialog(final String... strings)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(strings[0]);
        builder.setMessage(strings[1]);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                progressBarDialog.showProgressBarDialog(getActivity());
                SubmitApprovalTwoWay submitApprovalTwoWay = new SubmitApprovalTwoWay();
                submitApprovalTwoWay.execute(strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8]);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is ignored unless the capture returned RESULT_OK for SIGNATURE_ACTIVITY and
        // reported status done, compared without regard to case; otherwise any earlier signature
        // path is kept.
        if (resultCode == Activity.RESULT_OK && requestCode == SIGNATURE_ACTIVITY) {
            Bundle bundle = data.getExtras();
            String status = bundle.getString("status");
            if (status.equalsIgnoreCase("done")) {
                bundle.getString("signature_image_url");
                // The local file path becomes the signature that both buttons check and that the
                // task uploads. The preview loads from that file with caching disabled, so a
                // signature redrawn to the same path is loaded again.
                strSignatureFilePath = bundle.getString("FilePath");
                Log.e("filePath", strSignatureFilePath);
                Picasso.get().load(new File(strSignatureFilePath))
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(ivSignature);
            }
        }
    }

    /**
     * Posts the decision off the main thread and handles the reply on it. At run time it reads
     * strSignatureFilePath, progressBarDialog, masterWorkFlow and databaseHandler from the
     * enclosing fragment.
     */
    public class SubmitApprovalTwoWay extends AsyncTask<String, String, String>
    {
        String strResponse;
        String strApproverId;
        String strSrNo;
        String strSignumId;
        String strWorkflowId;

        @Override
        protected String doInBackground(String... strings)
        {
            WebServiceClass webServiceClass = new WebServiceClass();
            try
            {
                // Each text part is sent as UTF-8. The seventh argument, the signature path, goes
                // in the FN part, and the file itself is attached as signature when the path is
                // set.
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                multipartEntity.addPart("Approver_ID", new StringBody(strings[0], Charset.forName("UTF-8")));
                multipartEntity.addPart("Sr_No", new StringBody(strings[1], Charset.forName("UTF-8")));
                multipartEntity.addPart("Signum_ID", new StringBody(strings[2], Charset.forName("UTF-8")));
                multipartEntity.addPart("Workflow_ID", new StringBody(strings[3], Charset.forName("UTF-8")));
                multipartEntity.addPart("Status", new StringBody(strings[4], Charset.forName("UTF-8")));
                multipartEntity.addPart("Approver_Remarks", new StringBody(strings[5], Charset.forName("UTF-8")));
                multipartEntity.addPart("FN", new StringBody(strings[6], Charset.forName("UTF-8")));

                // Reads the fragment field at run time rather than the passed path; when the
                // buttons start the task, both hold the same value.
                if (!strSignatureFilePath.isEmpty())
                {
                    File file = new File(strSignatureFilePath);
                    multipartEntity.addPart("signature", new FileBody(file));
                }

                // If building or sending throws, control falls through to return strResponse,
                // which this class never assigns, so onPostExecute receives null.
                return webServiceClass.submitApprovalTwoWay(multipartEntity);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return strResponse;
        }

        /**
         * Parses the reply as ResponseClass JSON and shows its message whatever the outcome.
         */
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            ResponseClass responseClass;

            try
            {
                // The progress dialog is hidden before s is used. A null response then fails
                // inside the catch without leaving the dialog on screen. An error toast appears,
                // and the user stays on this screen.
                progressBarDialog.hideProgressBarDialog(getActivity());

                Log.e("SubmitApprovalGIS", s);

                responseClass = new Gson().fromJson(s.toString(), ResponseClass.class);
                Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();

                // Only a success value of 1 stores masterWorkFlow as a local draft, opens
                // HomeActivity with CLEAR_TOP and NEW_TASK, and finishes this activity. Any other
                // value leaves the form open so the user can retry.
                if (responseClass.getSuccess() == 1)
                {
                    databaseHandler.addTwoWayApprovedRejectedDraft(masterWorkFlow);

                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // The null check covers the fragment being detached before the task finished, when
                // getActivity returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to submit, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
