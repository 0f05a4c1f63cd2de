/*
 * Shows locally saved punch-point records whose state is DRAFT and whose type is PENDING, and lets
 * the user delete or upload the rows they tick. The adapter reports ticks through
 * checkedFormRowData and unCheckedFormRowData, which keep the selection in map, keyed by record
 * id. Submitting copies the validated selections into submittingWorkflows and runs
 * SubmitPPWorkflowData for the head of that list. Each onPostExecute removes the head and starts
 * the next task, so only one upload runs at a time. After a delete and after each upload result,
 * the list is reloaded from the database and the empty-state text and button bar are toggled.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.PP_New_Jobs_Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PP_WO_Data_Pending;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements the adapter's callback interface, so the adapter receives this fragment as its
 * listener and every row tick or untick lands in map.
 */
public class PP_New_Jobs_Fragment extends Fragment implements PP_New_Jobs_Adapter.CheckedUncheckedFormRowDataInterface {

    private RecyclerView recyclerview;
    private LinearLayout bottomLayout;
    private TextView tvDataNotFound;
    /**
     * Created in bindView and then used by the delete path and by every SubmitPPWorkflowData
     * result, so bindView must have run before either of these.
     */
    DatabaseHandler db;

    /**
     * Upload queue: index 0 is the record whose request is in flight. onPostExecute reads site id
     * and name from index 0 before removing it, so nothing else may remove that entry while a task
     * runs.
     */
    ArrayList<MasterWorkFlow> submittingWorkflows;
    /**
     * The same list instance is handed to each new adapter. Reloads clear it and refill it in
     * place rather than replacing it.
     */
    private ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList;
    private PP_New_Jobs_Adapter adapter;
    private ProgressBarDialog progressBarDialog;
    /**
     * Selection keyed by MasterWorkFlow id, so ticking the same row twice keeps one entry. Because
     * it is a HashMap, its iteration order, and therefore the upload order, need not match the
     * display order. After a delete or a finished upload run it is replaced with a new empty map
     * rather than cleared.
     */
    public Map<Integer, MasterWorkFlow> map;

    public static final String TAG = PP_New_Jobs_Fragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewPP_NewJobsFragment = inflater.inflate(R.layout.fragment_pp_new_jobs, container, false);

        bindView(viewPP_NewJobsFragment);

        return viewPP_NewJobsFragment;
    }

    /**
     * Creates every collection, the dialog helper and the database handler, loads the list, and
     * wires the three buttons. The click handlers and the task depend on these fields being set
     * here first.
     */
    public void bindView(View viewPP_NewJobsFragment) {

        submittingWorkflows = new ArrayList<>();
        pp_MstWorkflow_ArrayList = new ArrayList<>();
        this.progressBarDialog = new ProgressBarDialog();
        map = new HashMap<Integer, MasterWorkFlow>();

        bottomLayout = viewPP_NewJobsFragment.findViewById(R.id.bottom_layout);

        tvDataNotFound = viewPP_NewJobsFragment.findViewById(R.id.tv_data_not_found);

        recyclerview = viewPP_NewJobsFragment.findViewById(R.id.recyclerView_requested);
        // Tells the RecyclerView that changes to the adapter's contents do not change the view's
        // own size.
        recyclerview.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        db = new DatabaseHandler(getContext());

        // Filter shared with the reloads after delete and after upload: a record is shown only if
        // Draft_or_sent equals DRAFT and Draft_Type equals PENDING, both ignoring case. For
        // example, a SENT/PENDING record is skipped by the continue, and a DRAFT/OPEN record also
        // fails the second test.
        List<MasterWorkFlow> mstWorkflows = db.getAllFormsDraft_PP();
        for (int i = 0; i < mstWorkflows.size(); i++) {
            if (!(mstWorkflows.get(i).getDraft_or_sent().equalsIgnoreCase("DRAFT")))
                continue;
            else if (mstWorkflows.get(i).getDraft_Type().equalsIgnoreCase("PENDING"))
                pp_MstWorkflow_ArrayList.add(mstWorkflows.get(i));
        }

        // The fragment is passed as the adapter's callback, which wires row ticks to
        // checkedFormRowData and unCheckedFormRowData.
        adapter = new PP_New_Jobs_Adapter(getActivity(), pp_MstWorkflow_ArrayList,this);
        recyclerview.setAdapter(adapter);

        // With zero rows, the "not found" text appears and the delete/submit bar becomes
        // INVISIBLE, which hides it but keeps its space in the layout.
        if (pp_MstWorkflow_ArrayList.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }
        else{
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        Button btn_delete = viewPP_NewJobsFragment.findViewById(R.id.btn_delete);
        Button btn_cancel = viewPP_NewJobsFragment.findViewById(R.id.btn_cancel);
        Button btn_submit = viewPP_NewJobsFragment.findViewById(R.id.btn_submit);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes the hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gives the delete path an empty upload queue, the same reset the submit button
                // performs.
                submittingWorkflows = new ArrayList<>();

                // With nothing ticked, only a toast appears and no dialog opens.
                if (map.size() > 0)
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                else
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();

                // Runs as soon as the button is tapped, before the user answers the dialog. The
                // confirm handler refreshes the count again after the rows are gone.
                refreshCount_DraftFragment();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the queue so the confirm handler adds only the current selection. This
                // matters when the first network check fails, because that branch leaves the
                // queued items in place.
                submittingWorkflows = new ArrayList<>();

                if (map.size() > 0)
                    showSubmitAlertDialog(getActivity(), "Submit Alert?", "Are you sure you wanted to submit the selected item?");
                else
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation before deleting. Confirm deletes the ticked records, drops the
     * selection and refreshes the parent's counts. Cancel only dismisses. Taps outside the dialog
     * are ignored because of setCanceledOnTouchOutside(false).
     */
    public void showDeleteAlertDialog(Context mContext, String strTitle, String strMessage) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        builder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();

                        // Checked again here because the map is read at confirm time, not at the
                        // moment the dialog was built.
                        if (map.size() > 0) {
                            deleteFormRowsData(map);

                            // The deleted ids no longer exist in storage, so the old selection is
                            // discarded.
                            map = new HashMap<Integer, MasterWorkFlow>();
                        }

                        refreshCount_DraftFragment();
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }

    /**
     * Deletes every selected record by id, then rebuilds the shown list with the same
     * DRAFT/PENDING filter used in bindView. The parameter shadows the field, but callers pass the
     * field itself. Each Integer key is converted through its string form to a long, for example
     * 42 becomes "42" and then 42L.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map) {

        for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet())
            db.deleteTableFormDrafts_PP_Entry((Long.parseLong(entry.getKey().toString())));

        pp_MstWorkflow_ArrayList.clear();
        List<MasterWorkFlow> mstWorkflowsDB = db.getAllFormsDraft_PP();

        for (int i = 0; i < mstWorkflowsDB.size(); i++) {
            if (!(mstWorkflowsDB.get(i).getDraft_or_sent().equalsIgnoreCase("DRAFT")))
                continue;
            else if (mstWorkflowsDB.get(i).getDraft_Type().equalsIgnoreCase("PENDING"))
                pp_MstWorkflow_ArrayList.add(mstWorkflowsDB.get(i));
        }

        // A new adapter is built over the refilled list and attached before notifyDataSetChanged
        // is called.
        adapter = new PP_New_Jobs_Adapter(getActivity(), pp_MstWorkflow_ArrayList,this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Same empty-state toggle as bindView, applied after the rows are removed.
        if (pp_MstWorkflow_ArrayList.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else{
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter callback for a ticked row. The key is the record id, so a second call for the same
     * row replaces the entry instead of adding one. Any exception from put is caught and ignored.
     */
    @Override
    public void checkedFormRowData(MasterWorkFlow masterWorkFlow) {

        try {
            map.put(masterWorkFlow.getId(), masterWorkFlow);
        } catch (Exception e) {

        }
    }

    /**
     * Adapter callback for an unticked row. Removing an id that is not in the map leaves the map
     * unchanged.
     */
    @Override
    public void unCheckedFormRowData(MasterWorkFlow masterWorkFlow) {

        map.remove(masterWorkFlow.getId());
    }

    /**
     * Uploads one record as a multipart request and, on the UI thread, writes the outcome to the
     * database and starts the next queued upload. The 17 string arguments are positional: 0 user
     * id, 1 workflow id, 2 saved-on time, 3 UUID, 4 form JSON, 5 email, 6 app id, 7 image map
     * JSON, 8 local key id, 9 status, 10 WO number, 11 report data, 12 draft type, 13
     * auto-populate data, 14 auto-populate field ids, 15 workflow name, 16 workflow type.
     */
    public class SubmitPPWorkflowData extends AsyncTask<String, String, String> {
        /**
         * Never assigned in this class, so the catch in doInBackground returns null. onPostExecute
         * then fails on result.toString() and falls into its own catch branch.
         */
        String strResponse;
        String strWorkflowID, strFormData, strUuid, strAppId, strImagesMap, strKeyId, strDraft_Type, strAuto_PopUp_Data, strAuto_PopUp_FormFields, strWorkflow_Name, strWorkflow_Type;
        String strPP_Workflow_Status, strWO_Number, strPP_Report_Data;

        @Override
        protected String doInBackground(String... strings) {

            // Called to initiate the background activity
            WebServiceClass wsc = new WebServiceClass();

            try {
                // Every text field is added as a UTF-8 StringBody. Arguments 7 and 8 are not sent
                // as text: 7 drives the file parts and 8 is used only locally.
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                reqEntity.addPart("Signum_ID", new StringBody(strings[0], Charset.forName("UTF-8")));
                reqEntity.addPart("Workflow_ID", new StringBody(strings[1], Charset.forName("UTF-8")));
                reqEntity.addPart("Saved_On", new StringBody(strings[2], Charset.forName("UTF-8")));
                reqEntity.addPart("UUID", new StringBody(strings[3], Charset.forName("UTF-8")));
                reqEntity.addPart("Form_Data", new StringBody(strings[4], Charset.forName("UTF-8")));
                reqEntity.addPart("Email_ID", new StringBody(strings[5], Charset.forName("UTF-8")));
                reqEntity.addPart("App_ID", new StringBody(strings[6], Charset.forName("UTF-8")));
                reqEntity.addPart("Status", new StringBody(strings[9], Charset.forName("UTF-8")));
                reqEntity.addPart("Wo_No", new StringBody(strings[10], Charset.forName("UTF-8")));
                reqEntity.addPart("PP_Report_Data", new StringBody(strings[11], Charset.forName("UTF-8")));

                // These fields copy the arguments so that onPostExecute, which receives only the
                // response string, can rebuild the local record.
                strWorkflowID = strings[1];
                strUuid = strings[3];
                strFormData = strings[4];

                strAppId = strings[6];
                strImagesMap = strings[7];
                strKeyId = strings[8];

                strPP_Workflow_Status = strings[9];
                strWO_Number = strings[10];

                strPP_Report_Data = strings[11];
                strDraft_Type = strings[12];
                strAuto_PopUp_Data = strings[13];
                strAuto_PopUp_FormFields = strings[14];
                strWorkflow_Name = strings[15];
                strWorkflow_Type = strings[16];

                // The image map is a JSON object from part name to local file path. Each non-empty
                // path is attached as a file under its key, so
                // {"photo_1":"/sdcard/a.jpg","photo_2":""} adds one file part, photo_1. An empty
                // argument adds no file parts.
                if (!(strings[7].isEmpty())) {
                    Gson gson = new Gson();
                    Map<String, Object> map = gson.fromJson(strings[7], Map.class);

                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        if (!entry.getValue().toString().isEmpty()) {
                            File file = new File(entry.getValue().toString());
                            final FileBody fileBody = new FileBody(file);

                            reqEntity.addPart(String.valueOf(entry.getKey().toString()), fileBody);
                        }
                    }
                }

                // A draft type of "Open", ignoring case, goes to the open-workflow endpoint. Every
                // other value, including PENDING from this list, goes to the pending endpoint.
                if(strDraft_Type.equalsIgnoreCase("Open"))
                    return wsc.submitPunchPointWorkflowData_Open(reqEntity);
                else
                    return wsc.submitPunchPointWorkflowData_Pending(reqEntity);
            } catch (Exception e) {
                return strResponse;
            }
        }

        /**
         * On success == 1, marks the local record SENT and updates the work-order store. Whatever
         * the outcome, it removes the finished item and then starts the next upload or ends the
         * run. The finally block reloads the visible list after every result.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A null result throws here, which sends control to the catch below: the queue is
                // cleared and a failure toast appears.
                Log.e("SubmitWfDataResBulk", result.toString());
                Gson gson = new Gson();
                ResponseClass rc = gson.fromJson(result, ResponseClass.class);

                if (rc.getSuccess() == 1) {

                    // "hh" is the 12-hour clock, so the "a" AM/PM marker is what separates morning
                    // from evening times.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String currentDateAndTime = sdf.format(new Date());

                    MasterWorkFlow masterWorkFlow = new MasterWorkFlow();
                    masterWorkFlow.setSignum_Id(PreferenceUtil.getUserId(getActivity()));
                    // strKeyId was built as "" + getId() by the caller, so parsing it back gives
                    // the id of the row that updateFormDraft_PP overwrites.
                    masterWorkFlow.setId(Integer.parseInt(strKeyId));
                    masterWorkFlow.setWorkflow_ID(strWorkflowID);
                    masterWorkFlow.setWorkflow_Name(strWorkflow_Name);
                    masterWorkFlow.setWorkflow_Type(strWorkflow_Type);
                    masterWorkFlow.setUUID(strUuid);
                    masterWorkFlow.setLast_Modified_Date(currentDateAndTime);
                    masterWorkFlow.setApp_Workflow_UID(strAppId);
                    // Setting SENT makes the finally block's DRAFT filter drop this record from
                    // the list.
                    masterWorkFlow.setDraft_or_sent("SENT");
                    masterWorkFlow.setWorkflow_Json_Data(strFormData);
                    masterWorkFlow.setWorkflow_Image_map_Data(strImagesMap);

                    masterWorkFlow.setWO_Number(strWO_Number);
                    masterWorkFlow.setDraft_Type(strDraft_Type);
                    masterWorkFlow.setPP_Workflow_Status(strPP_Workflow_Status);
                    // The task's own record is still at index 0 here because the queue is only
                    // shortened after this block.
                    masterWorkFlow.setPP_Site_ID(submittingWorkflows.get(0).getPP_Site_ID());
                    masterWorkFlow.setPP_Site_Name(submittingWorkflows.get(0).getPP_Site_Name());

                    db.updateFormDraft_PP(masterWorkFlow);

                    // A CLOSED status, ignoring case, deletes the work-order data keyed by user,
                    // workflow id and WO number. Any other status saves it with status OPEN along
                    // with the auto-populate data. A workflow id that is not numeric makes
                    // parseInt throw, which ends the run through the catch.
                    if(strPP_Workflow_Status.equalsIgnoreCase("CLOSED"))
                        db.deletePP_WO_Data(PreferenceUtil.getUserId(getActivity()), strWorkflowID, strWO_Number);
                    else{
                        // Save the work order data as still open
                        PP_WO_Data_Pending pp_wo_data_pending = new PP_WO_Data_Pending();
                        pp_wo_data_pending.setSignum_Id(PreferenceUtil.getUserId(getActivity()));
                        pp_wo_data_pending.setWorkflow_ID(Integer.parseInt(strWorkflowID));
                        pp_wo_data_pending.setWorkflow_Name(strWorkflow_Name);

                        pp_wo_data_pending.setWo_No(strWO_Number);
                        pp_wo_data_pending.setStatus("OPEN");
                        pp_wo_data_pending.setSite_ID(submittingWorkflows.get(0).getPP_Site_ID());
                        pp_wo_data_pending.setSite_Name(submittingWorkflows.get(0).getPP_Site_Name());

                        pp_wo_data_pending.setAuto_Pop_Data(strAuto_PopUp_Data);
                        pp_wo_data_pending.setAuto_Pop_FormField_IDs(strAuto_PopUp_FormFields);

                        db.updatePP_WO_Data(pp_wo_data_pending);
                    }
                }

                // Runs whether or not the server reported success, so an item rejected by the
                // server is dropped and the run moves on to the next one.
                submittingWorkflows.remove(0);

                // Starting the next task from here chains the uploads, so at most one request from
                // this queue is in flight at a time.
                if (submittingWorkflows.size() > 0) {
                    // Submit the next selected workflow
                    MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);

                    // Connectivity is checked again before each later item, not only before the
                    // first.
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {

                        try {
                            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                            final String currentDateAndTime = sdf.format(new Date());

                            // Built as a string to fit argument 8, which the next task parses back
                            // with Integer.parseInt.
                            String strKeyId = "" + masterWorkFlow.getId();

                            String strWO_Number = masterWorkFlow.getWO_Number();
                            final String strUserID = PreferenceUtil.getUserId(getActivity());
                            final String strWorkflowID = masterWorkFlow.getWorkflow_ID();
                            final String strUuid = masterWorkFlow.getUUID();
                            final String strFormData = masterWorkFlow.getWorkflow_Json_Data();

                            final String strAppId = masterWorkFlow.getApp_Workflow_UID();
                            final String strImagesMap = masterWorkFlow.getWorkflow_Image_map_Data();
                            final String strStatus = masterWorkFlow.getPP_Workflow_Status();
                            final String strPP_Report_Data = masterWorkFlow.getPP_Punchpoint_Report_Data();
                            final String strDraftType = masterWorkFlow.getDraft_Type();
                            final String strAuto_PopUp_Data = masterWorkFlow.getPP_Auto_Populate_Data();
                            final String strAuto_PopUp_FormFields = masterWorkFlow.getPP_Auto_Populate_FormFields();
                            final String strWorkflow_Name = masterWorkFlow.getWorkflow_Name();
                            final String strWorkflow_Type = masterWorkFlow.getWorkflow_Type();

                            SubmitPPWorkflowData submitWFData = new SubmitPPWorkflowData();
                            // The argument order must match the indices read in doInBackground.
                            // The empty string at position 5 is what gets sent as Email_ID.
                            submitWFData.execute(strUserID, strWorkflowID, currentDateAndTime, strUuid, strFormData, "", strAppId, strImagesMap, strKeyId, strStatus, strWO_Number, strPP_Report_Data, strDraftType, strAuto_PopUp_Data, strAuto_PopUp_FormFields, strWorkflow_Name, strWorkflow_Type);

                        } catch (Exception e) {

                        }
                    } else {
                        // If the network is lost partway through, the unsent items are dropped and
                        // the selection is reset. Records that were already sent stay SENT.
                        submittingWorkflows.clear();
                        refreshCount_DraftFragment();
                        map = new HashMap<Integer, MasterWorkFlow>();
                        progressBarDialog.hideProgressBarDialog(getActivity());
                        Toast.makeText(getActivity(), "No network connection. Remaining items were not submitted.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The queue is empty, so the run ends. The toast shows the server message from
                    // the last response only.
                    refreshCount_DraftFragment();
                    map = new HashMap<Integer, MasterWorkFlow>();
                    progressBarDialog.hideProgressBarDialog(getActivity());
                    Toast.makeText(getActivity(), rc.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception, including a null result, stops the chain by emptying the queue.
                // The null check guards only the toast.
                submittingWorkflows.clear();
                map = new HashMap<Integer, MasterWorkFlow>();
                progressBarDialog.hideProgressBarDialog(getActivity());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Submission failed. Please try again.", Toast.LENGTH_LONG).show();
                }
            } finally {

                // Runs after every task result, so the list shrinks as each record becomes SENT,
                // and the empty-state toggle is applied again.
                pp_MstWorkflow_ArrayList.clear();
                List<MasterWorkFlow> mstWorkflowsDB = db.getAllFormsDraft_PP();

                for (int i = 0; i < mstWorkflowsDB.size(); i++) {
                    if (!(mstWorkflowsDB.get(i).getDraft_or_sent().equalsIgnoreCase("DRAFT")))
                        continue;
                    else if (mstWorkflowsDB.get(i).getDraft_Type().equalsIgnoreCase("PENDING"))
                        pp_MstWorkflow_ArrayList.add(mstWorkflowsDB.get(i));
                }

                adapter = new PP_New_Jobs_Adapter(getActivity(), pp_MstWorkflow_ArrayList,PP_New_Jobs_Fragment.this);
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                if (pp_MstWorkflow_ArrayList.size() < 1){
                    tvDataNotFound.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else{
                    tvDataNotFound.setVisibility(View.INVISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Asks for confirmation before uploading. Confirm shows the progress dialog, queues only the
     * ticked records whose ValidationStatus is "Y", and starts the first task. Ticked records that
     * fail validation are skipped without notice when at least one valid record exists. Unlike the
     * delete dialog, this one keeps the default behaviour for taps outside it.
     */
    public void showSubmitAlertDialog(Context mContext, String strTitle, String strMessage) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        builder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();

                        if (map.size() > 0) {

                            // Shown before filtering. Each branch below hides it unless a task
                            // starts, in which case onPostExecute hides it when the run ends.
                            progressBarDialog.showProgressBarDialog(getActivity());

                            for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {
                                // Records not validated as "Y", ignoring case, never enter the
                                // queue. If none pass, the toast below asks the user to complete
                                // the forms.
                                if(entry.getValue().getValidationStatus().equalsIgnoreCase("Y"))
                                    submittingWorkflows.add(entry.getValue());
                            }

                            if (submittingWorkflows.size() > 0) {
                                MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);

                                // This checks connectivity only for the first item. onPostExecute
                                // checks it again before each later item.
                                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {

                                    try {
                                        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                                        final String currentDateAndTime = sdf.format(new Date());

                                        String strKeyId = "" + masterWorkFlow.getId();

                                        final String strWO_Number = masterWorkFlow.getWO_Number();
                                        final String strUserID = PreferenceUtil.getUserId(getActivity());
                                        final String strWorkflowID = masterWorkFlow.getWorkflow_ID();
                                        final String strUuid = masterWorkFlow.getUUID();
                                        final String strFormData = masterWorkFlow.getWorkflow_Json_Data();

                                        final String strAppId = masterWorkFlow.getApp_Workflow_UID();
                                        final String strImagesMap = masterWorkFlow.getWorkflow_Image_map_Data();
                                        final String strStatus = masterWorkFlow.getPP_Workflow_Status();
                                        final String strPP_Report_Data = masterWorkFlow.getPP_Punchpoint_Report_Data();
                                        final String strDraftType = masterWorkFlow.getDraft_Type();
                                        final String strAuto_PopUp_Data = masterWorkFlow.getPP_Auto_Populate_Data();
                                        final String strAuto_PopUp_FormFields = masterWorkFlow.getPP_Auto_Populate_FormFields();
                                        final String strWorkflow_Name = masterWorkFlow.getWorkflow_Name();
                                        final String strWorkflow_Type = masterWorkFlow.getWorkflow_Type();

                                        SubmitPPWorkflowData submitWFData = new SubmitPPWorkflowData();
                                        submitWFData.execute(strUserID, strWorkflowID, currentDateAndTime, strUuid, strFormData, "", strAppId, strImagesMap, strKeyId, strStatus, strWO_Number, strPP_Report_Data, strDraftType, strAuto_PopUp_Data, strAuto_PopUp_FormFields, strWorkflow_Name, strWorkflow_Type);

                                    } catch (Exception e) {

                                    }
                                } else {
                                    // The queue is not cleared here. The submit button's reset
                                    // before the next dialog prevents these items from being sent
                                    // twice.
                                    progressBarDialog.hideProgressBarDialog(getActivity());
                                    Toast.makeText(getActivity(), "No network connection. Please try again later.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                progressBarDialog.hideProgressBarDialog(getActivity());
                                Toast.makeText(getActivity(), "The forms marked in red are incomplete and cannot be submitted. Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
                            }


                        }
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * To reflect count to the views
     */
    void refreshCount_DraftFragment() {
        // Takes the fragment at index 0 of the fragment manager's list and casts it, so the cast
        // depends on a PunchPointFragment being at that position. The null check covers only a
        // null entry there. showCountMethod then updates the counts shown by that fragment.
        PunchPointFragment punchPointFragment = (PunchPointFragment) getFragmentManager().getFragments().get(0);

        if (punchPointFragment != null) {
            punchPointFragment.showCountMethod();
        }
    }
}
