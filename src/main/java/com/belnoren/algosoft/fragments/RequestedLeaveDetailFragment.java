/*
 * Shows one pending leave request, passed in as a JSON argument, and lets the approver approve or
 * reject it with a required note. bindView decodes the request with Gson, fills the text views and
 * the quota list, and wires three buttons. Approve and reject both check the note and the network,
 * set isReject, show the progress dialog and start SubmitLeaveApprover. That task posts the
 * decision as form pairs. On a reply with success 1 it stamps the request with the current time
 * and the logged-in user id, stores it in the approved or rejected draft table chosen by isReject,
 * and closes the host activity.
 */
package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.LeaveDetailAdapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.PendingLeaves;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RequestedLeaveDetailFragment extends Fragment {

    /**
     * Log tag for the failure branch of onPostExecute.
     */
    public static final String TAG = RequestedLeaveDetailFragment.class.getSimpleName();
    /**
     * Written by the approve or reject handler just before the task starts, and read in
     * onPostExecute to choose the toast and the draft table; it holds whichever button was pressed
     * last.
     */
    private boolean isReject;
    /**
     * The request on screen, decoded once in bindView; onPostExecute adds the decision time and
     * approver id to this same object before storing it.
     */
    private PendingLeaves pendingLeaves;
    private LeaveDetailAdapter adapter;
    private TextView tvLeaveDuration, tvUserSignum, tvFullName, tvContactNo, tvLeaveType, tvLeaveDays, tvEmployeeNote;
    private EditText etApproverNote;
    private Button btnApprove;
    private Button btnReject;
    private Button btnCancel;
    /**
     * Used only after a successful reply, to keep a local record of the decision.
     */
    private DatabaseHandler db;
    /**
     * Shown by the button handlers and hidden as the first step of onPostExecute.
     */
    private ProgressBarDialog progressBarDialog;

    public RequestedLeaveDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requsted_leave_detail, container, false);
        // Created before bindView wires the buttons, so it exists before any task that writes to
        // it can start.
        db = new DatabaseHandler(getActivity());
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        // Callers must pass the JSON text of a PendingLeaves under Constants.Keys.DATA; every line
        // below reads pendingLeaves without a null check.
        if (getArguments() != null) {
            pendingLeaves = new Gson().fromJson(getArguments().getString(Constants.Keys.DATA), PendingLeaves.class);
        }
        progressBarDialog = new ProgressBarDialog();
        tvLeaveDuration = view.findViewById(R.id.tv_leave_duration);
        tvUserSignum = view.findViewById(R.id.tv_user_signum);
        tvFullName = view.findViewById(R.id.tv_full_name);
        tvContactNo = view.findViewById(R.id.tv_contact_no);
        tvLeaveType = view.findViewById(R.id.tv_leave_type);
        tvLeaveDays = view.findViewById(R.id.tv_leave_days);
        tvEmployeeNote = view.findViewById(R.id.tv_employee_note);

        etApproverNote = view.findViewById(R.id.et_approver_note);
        btnApprove = view.findViewById(R.id.btn_approve);
        btnReject = view.findViewById(R.id.btn_reject);
        btnCancel = view.findViewById(R.id.btn_cancel);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        // The adapter is given the request's own quota list to show beside the leave details.
        adapter = new LeaveDetailAdapter(getActivity(), pendingLeaves.getQuotaArrayList());
        recyclerview.setAdapter(adapter);

        tvLeaveDuration.setText(pendingLeaves.getStart_Date() + " to " + pendingLeaves.getEnd_Date());
        tvUserSignum.setText(pendingLeaves.getSignum_ID());
        tvFullName.setText(pendingLeaves.getName());
        tvContactNo.setText(pendingLeaves.getContact_No());
        // The raw type code is shown first and only four codes, compared case-insensitively, are
        // swapped for full labels; "cl" shows Casual Leave, while any other code stays exactly as
        // sent.
        tvLeaveType.setText(pendingLeaves.getLeave_Type());
        if (pendingLeaves.getLeave_Type().equalsIgnoreCase("CL")) {
            tvLeaveType.setText("Casual Leave");
        } else if (pendingLeaves.getLeave_Type().equalsIgnoreCase("PL")) {
            tvLeaveType.setText("Privileged Leave");
        } else if (pendingLeaves.getLeave_Type().equalsIgnoreCase("PAT Leave")) {
            tvLeaveType.setText("Paternity Leave");
        } else if (pendingLeaves.getLeave_Type().equalsIgnoreCase("MAT Leave")) {
            tvLeaveType.setText("Maternity Leave");
        }
        // Concatenating with an empty string turns the day count into text, so setText receives a
        // CharSequence.
        tvLeaveDays.setText("" + pendingLeaves.getNo_Of_Days());
        tvEmployeeNote.setText(pendingLeaves.getUser_Remarks());

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is trimmed, so a note of only spaces counts as empty and no request is
                // sent.
                String approverNote = etApproverNote.getText().toString().trim();
                if (!approverNote.isEmpty()) {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        // Set before execute so that onPostExecute, which runs later on the main
                        // thread, sees the decision made by this click.
                        isReject = false;
                        progressBarDialog.showProgressBarDialog(getActivity());
                        // Arguments follow the order doInBackground reads them: serial number as
                        // text, UUID, status word, approver note.
                        new SubmitLeaveApprover().execute("" + pendingLeaves.getSr_No(),
                                pendingLeaves.getUUID(), "Approved", approverNote);
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Approver note is empty!", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String approverNote = etApproverNote.getText().toString().trim();
                if (!approverNote.isEmpty()) {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        isReject = true;
                        progressBarDialog.showProgressBarDialog(getActivity());
                        // Same argument order as approve; only the status word differs.
                        new SubmitLeaveApprover().execute("" + pendingLeaves.getSr_No(),
                                pendingLeaves.getUUID(), "Rejected", approverNote);
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Remark", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Performs the network post off the main thread; onPostExecute then handles the reply back on
     * the main thread, where the views and the fragment's fields can be touched.
     */
    public class SubmitLeaveApprover extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The form keys are the field names the endpoint reads; strings[0] to strings[3] map
            // by position to the execute calls in the button handlers.
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Sr_No", strings[0]));
            params.add(new BasicNameValuePair("UUID", strings[1]));
            params.add(new BasicNameValuePair("Status", strings[2]));
            params.add(new BasicNameValuePair("Approver_Remarks", strings[3]));
            // Returns the raw reply text, which is parsed only in onPostExecute.
            return new WebServiceClass().submitLeaveApprovalData("https://www.leaveportal.example/WS/api/User/Leave_Approval", params);
        }

        @Override
        protected void onPostExecute(String resultApp) {
            super.onPostExecute(resultApp);
            try {
                // Hiding the dialog before any parsing means it closes even when the reply is bad
                // and the catch runs.
                progressBarDialog.hideProgressBarDialog(getActivity());
                // Parsed with org.json as well as Gson, because the JSONObject supplies DataObj
                // for the failure toast. A null reply or one that is not a JSON object throws here
                // and goes to the catch.
                JSONObject jsonData = new JSONObject(resultApp);
                Log.e("LeaveApproveRes", resultApp.toString());
                ResponseClass responseClass = new Gson().fromJson(resultApp.toString(), ResponseClass.class);
                // Only success equal to 1 counts as done; any other value shows the server's
                // DataObj text and leaves the screen open so the approver can try again.
                if (responseClass.getSuccess() == 1) {
                    if (isReject) {
                        Toast.makeText(getActivity(), "You have rejected leave successfully", Toast.LENGTH_SHORT).show();
                        Date date = new Date();
                        // Pattern dd-MM-yyyy HH:mm:ss uses a 24-hour clock in the device's default
                        // time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String strDate = simpleDateFormat.format(date);
                        pendingLeaves.setDate_of_Accept_or_Reject(strDate);
                        // The approver id from preferences is saved with the record, so the draft
                        // shows who decided.
                        pendingLeaves.setLogin_Signum_ID(PreferenceUtil.getUserId(getActivity()));
                        // Rejections go to the rejected draft table; the approve branch below uses
                        // the approved one.
                        db.addLeaveRejectedDraft(pendingLeaves);
                    } else {
                        Toast.makeText(getActivity(), "You have approved leave successfully", Toast.LENGTH_SHORT).show();
                        Date date = new Date();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String strDate = simpleDateFormat.format(date);
                        pendingLeaves.setDate_of_Accept_or_Reject(strDate);
                        pendingLeaves.setLogin_Signum_ID(PreferenceUtil.getUserId(getActivity()));
                        db.addLeaveApprovedDraft(pendingLeaves);
                    }
                    // The screen closes only after a confirmed success and after the local record
                    // has been written.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), jsonData.getString("DataObj"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                // Any parse or storage failure ends here. The getActivity check skips the toast
                // when the fragment is no longer attached by the time the reply arrives.
                Log.e(TAG, "Leave approval reply could not be read", ex);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Could not confirm the leave decision. Please check and try again.", Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
