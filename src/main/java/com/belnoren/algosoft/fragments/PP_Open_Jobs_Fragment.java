/*
 * Shows the locally stored punch-point forms that are drafts of the open type, lets the user tick
 * rows, and then either deletes the ticked rows from the local database or uploads them to the
 * server one at a time. The adapter reports each tick through the checked and unchecked callbacks,
 * and those calls fill the shared map, keyed by row id. Submitting copies the valid ticked forms
 * into submittingWorkflows and starts one SubmitPPWorkflowData task. Each task's onPostExecute
 * records the result locally, drops the head of that queue and starts the task for the next form,
 * so uploads run strictly one after another. After a delete, and after each upload, the list is
 * reloaded from the database and the parent fragment's count is refreshed.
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

import com.belnoren.algosoft.adapter.PP_Open_Jobs_Adapter;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements the adapter's row-selection callback interface so the adapter can report ticked and
 * unticked rows back to this fragment.
 */
public class PP_Open_Jobs_Fragment extends Fragment implements PP_Open_Jobs_Adapter.CheckedUncheckedFormRowDataInterface {
    public final static String TAG = PP_Open_Jobs_Fragment.class.getSimpleName();
    DatabaseHandler db;
    private RecyclerView recyclerview;
    private TextView tvDataNotFound;
    /**
     * Rows shown by the adapter. They are rebuilt in place from the database after a delete and
     * after each upload, always filtered to DRAFT status with OPEN draft type.
     */
    private ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList;
    private LinearLayout bottomLayout;
    private ProgressBarDialog progressBarDialog;
    /**
     * Ticked rows keyed by row id. checkedFormRowData fills it and unCheckedFormRowData empties
     * it. It is replaced with a fresh map after a delete and when a submission run ends.
     */
    public Map<Integer, MasterWorkFlow> map;
    private PP_Open_Jobs_Adapter adapter;
    /**
     * Queue for one submit run. Element 0 is the form being uploaded, and onPostExecute removes it
     * before starting the next one. Both the Delete and Submit clicks recreate it.
     */
    ArrayList<MasterWorkFlow> submittingWorkflows;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_pp_open_jobs, container, false);
        bindView(view);

        return view;
    }

    /**
     * Sets up the list, loads the open drafts from the database and wires the three buttons. All
     * view lookups go through the given inflated view, so it must run after inflation.
     */
    public void bindView(View view) {
        pp_MstWorkflow_ArrayList = new ArrayList<>();
        progressBarDialog = new ProgressBarDialog();
        map = new HashMap<>();
        bottomLayout = view.findViewById(R.id.bottom_layout);
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);

        recyclerview = view.findViewById(R.id.recyclerView_requested);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());


        db = new DatabaseHandler(getContext());
        // Keeps only forms whose draft flag is DRAFT and whose draft type is OPEN, both compared
        // without regard to case. Sent forms and other draft types stay out of this list.
        List<MasterWorkFlow> allFormsDraft = db.getAllFormsDraft_PP();
        for (MasterWorkFlow dataModel : allFormsDraft) {
            if (dataModel.getDraft_or_sent().equalsIgnoreCase("DRAFT")&&dataModel.getDraft_Type().equalsIgnoreCase("OPEN")) {
                pp_MstWorkflow_ArrayList.add(dataModel);
            }

        }
        // The fragment passes itself as the callback, so the adapter's ticks land in map.
        adapter = new PP_Open_Jobs_Adapter(getActivity(), pp_MstWorkflow_ArrayList, PP_Open_Jobs_Fragment.this);
        recyclerview.setAdapter(adapter);
        // With no rows, the not-found text is shown and the button bar becomes INVISIBLE, which
        // hides it but keeps its layout space. Otherwise the opposite applies.
        if (pp_MstWorkflow_ArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        Button btnDelete= view.findViewById(R.id.btn_delete);
        Button btnCancel= view.findViewById(R.id.btn_cancel);
        Button btnSubmit= view.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the submit queue. The map check means the confirmation dialog opens only
                // when at least one row is ticked.
                submittingWorkflows = new ArrayList<>();
                if (map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as Delete. With nothing ticked, only a toast appears and no dialog
                // opens.
                submittingWorkflows = new ArrayList<>();
                if (map.size() > 0) {
                    showSubmitAlertDialog(getActivity(), "Submit Alert?", "Are you sure you wanted to submit the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Asks for confirmation before deleting. Confirm deletes every ticked row, clears the
     * selection and refreshes the parent count; Cancel leaves map untouched, so the ticks remain.
     */
    public void showDeleteAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With an empty map, only the parent count refresh runs.
                        if (map.size() > 0) {
                            deleteFormRowsData(map);
                            map = new HashMap<>();
                        }
                        refreshCount_DraftFragment();

                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        // Tapping outside does not dismiss the dialog, so only the two buttons close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }


    /**
     * Deletes each selected row by its id, then rebuilds the list from the database instead of
     * removing items from the current list. The shown rows therefore match what is stored.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map) {
        for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {

            // The Integer key is passed as a long through its string form, so key 42 becomes 42L
            // for the database delete.
            db.deleteTableFormDrafts_PP_Entry(Long.parseLong(entry.getKey().toString()));
        }

        //for refresh
        pp_MstWorkflow_ArrayList.clear();
        List<MasterWorkFlow> allFormsDraft = db.getAllFormsDraft_PP();
        for (MasterWorkFlow dataModel : allFormsDraft) {
            if (dataModel.getDraft_or_sent().equalsIgnoreCase("DRAFT")&&dataModel.getDraft_Type().equalsIgnoreCase("OPEN")) {
                pp_MstWorkflow_ArrayList.add(dataModel);
            }

        }
         // A new adapter is created rather than reusing the old one, which also resets any row
         // state the previous adapter held.
         adapter = new PP_Open_Jobs_Adapter(getActivity(), pp_MstWorkflow_ArrayList, PP_Open_Jobs_Fragment.this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (pp_MstWorkflow_ArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void checkedFormRowData(MasterWorkFlow dataModel) {
        try {

            map.put(dataModel.getId(), dataModel);


        } catch (Exception e) {

        }


    }

    @Override
    public void unCheckedFormRowData(MasterWorkFlow dataModel) {
        map.remove(dataModel.getId());
    }


    /**
     * Confirms and starts a submit run. Only ticked forms whose validation status is "Y", in any
     * case, are queued. If none qualify, the progress dialog is hidden and the incomplete-forms
     * message is shown. Only the first queued form is sent here; the task chain sends the rest.
     */
    public void showSubmitAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (map.size() > 0) {
                            progressBarDialog.showProgressBarDialog(getActivity());
                            // Walks the map in HashMap iteration order, which is unspecified, so
                            // the upload order need not follow the order of rows on screen.
                            for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {

                                if (entry.getValue().getValidationStatus().equalsIgnoreCase("Y")) {
                                    submittingWorkflows.add(entry.getValue());
                                }
                            }

                            if (submittingWorkflows.size() > 0) {
                                MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                                // Connectivity is checked before the request is built. With no
                                // network, the progress dialog is hidden and nothing is sent.
                                boolean isConnectedToServer = NetworkStatusClass.isNetworkStatusAvialable(getActivity());
                                if (isConnectedToServer) {
                                    try {
                                        // The timestamp uses a 12-hour clock with an AM/PM marker
                                        // in the device's default locale and time zone. It is sent
                                        // as Saved_On.
                                        String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                                        // keyId is the local row id as text. On success the task
                                        // parses it back to an int to update the same stored row.
                                        String keyId = "" + masterWorkFlow.getId();
                                        String wO_Number = masterWorkFlow.getWO_Number();
                                        String UserId = PreferenceUtil.getUserId(getActivity());
                                        String workflow_ID = masterWorkFlow.getWorkflow_ID();
                                        String uUID = masterWorkFlow.getUUID();
                                        String workflow_Json_Data = masterWorkFlow.getWorkflow_Json_Data();
                                        String app_Workflow_UID = masterWorkFlow.getApp_Workflow_UID();
                                        String workflow_Image_map_Data = masterWorkFlow.getWorkflow_Image_map_Data();
                                        String pP_Workflow_Status = masterWorkFlow.getPP_Workflow_Status();
                                        String pP_Punchpoint_Report_Data = masterWorkFlow.getPP_Punchpoint_Report_Data();
                                        String draft_Type = masterWorkFlow.getDraft_Type();
                                        String pP_Auto_Populate_Data = masterWorkFlow.getPP_Auto_Populate_Data();
                                        String pP_Auto_Populate_FormFields = masterWorkFlow.getPP_Auto_Populate_FormFields();
                                        String workflow_Name = masterWorkFlow.getWorkflow_Name();
                                        String workflow_Type = masterWorkFlow.getWorkflow_Type();

                                        // The argument order is a positional contract with
                                        // doInBackground: 0 user id, 1 workflow id, 2 timestamp, 3
                                        // UUID, 4 form JSON, 5 always empty and sent as Email_ID,
                                        // 6 app workflow UID, 7 image map JSON, 8 row id, 9
                                        // status, 10 work order number, 11 report data, 12 draft
                                        // type, 13 and 14 auto-populate data and field ids, 15
                                        // name, 16 type. Any change here must be mirrored in
                                        // doInBackground and in the repeat of this call in
                                        // onPostExecute.
                                        new SubmitPPWorkflowData().execute(
                                                UserId, workflow_ID, currentDateandTime, uUID, workflow_Json_Data, "", app_Workflow_UID, workflow_Image_map_Data, keyId, pP_Workflow_Status, wO_Number, pP_Punchpoint_Report_Data, draft_Type, pP_Auto_Populate_Data, pP_Auto_Populate_FormFields, workflow_Name, workflow_Type);

                                    } catch (Exception e) {
                                        // Catches failures while reading the form or starting the
                                        // task. The queue is left as it is and no upload runs.
                                        Log.e(TAG, "Submit failed", e);
                                        progressBarDialog.hideProgressBarDialog(getActivity());
                                        Toast.makeText(getActivity(), "Unable to submit. Please try again.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    progressBarDialog.hideProgressBarDialog(getActivity());
                                    Toast.makeText(getActivity(), "No network connection. Please try again.", Toast.LENGTH_LONG).show();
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
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Uploads one form as a multipart request on a background thread. Then, on the UI thread, it
     * records the outcome locally and starts the next queued upload. The fields copy the call's
     * arguments because onPostExecute receives only the response string and needs them to rebuild
     * the stored row.
     */
    public class SubmitPPWorkflowData extends AsyncTask<String, String, String> {

        String strWorkflowID;
        String strUuid;
        String strFormData;
        String strAppId;
        String strImagesMap;
        String strKeyId;
        /**
         * Stays null if building or sending the request throws, because the exception is swallowed
         * below.
         */
        String strResponse;
        String strWO_Number;
        String strPP_Workflow_Status;
        String strPP_Report_Data;
        String strDraft_Type;
        String strAuto_PopUp_Data;
        String strAuto_PopUp_FormFields;
        String strWorkflow_Name;
        String strWorkflow_Type;

        @Override
        protected String doInBackground(String... params) {

            WebServiceClass wsc = new WebServiceClass();
            try {
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // Only indices 0 to 6 and 9 to 11 become text parts. The other arguments are kept
                // in fields to attach files, pick the endpoint and update local storage
                // afterwards.
                multipartEntity.addPart("Signum_ID", new StringBody(params[0], Charset.forName("UTF-8")));
                multipartEntity.addPart("Workflow_ID", new StringBody(params[1], Charset.forName("UTF-8")));
                multipartEntity.addPart("Saved_On", new StringBody(params[2], Charset.forName("UTF-8")));
                multipartEntity.addPart("UUID", new StringBody(params[3], Charset.forName("UTF-8")));
                multipartEntity.addPart("Form_Data", new StringBody(params[4], Charset.forName("UTF-8")));
                multipartEntity.addPart("Email_ID", new StringBody(params[5], Charset.forName("UTF-8")));
                multipartEntity.addPart("App_ID", new StringBody(params[6], Charset.forName("UTF-8")));
                multipartEntity.addPart("Status", new StringBody(params[9], Charset.forName("UTF-8")));
                multipartEntity.addPart("Wo_No", new StringBody(params[10], Charset.forName("UTF-8")));
                multipartEntity.addPart("PP_Report_Data", new StringBody(params[11], Charset.forName("UTF-8")));

                strWorkflowID = params[1];
                strUuid = params[3];
                strFormData = params[4];
                strAppId = params[6];//workflow_UID
                strImagesMap = params[7];
                strKeyId = params[8];
                strPP_Workflow_Status = params[9];
                strWO_Number = params[10];
                strPP_Report_Data = params[11];
                strDraft_Type = params[12];
                strAuto_PopUp_Data = params[13];
                strAuto_PopUp_FormFields = params[14];
                strWorkflow_Name = params[15];
                strWorkflow_Type = params[16];
                // The image map is a JSON object whose keys become part names and whose values are
                // file paths. An empty map string means no images. Entries with an empty path are
                // skipped, and each other file is attached under its key.
                if (!params[7].isEmpty()) {

                    Gson gson = new Gson();
                    Map<?, ?> imagesMap = gson.fromJson(params[7], Map.class);
                    for (Map.Entry<?, ?> entry : imagesMap.entrySet()) {

                        if (!entry.getValue().toString().isEmpty()) {
                            File file = new File(entry.getValue().toString());

                            FileBody fileBody = new FileBody(file);


                            multipartEntity.addPart(entry.getKey().toString(), fileBody);
                        }
                    }

                }
                // The draft type picks the endpoint: "Open" in any case goes to the open-jobs
                // submission, and anything else goes to the pending submission.
                if (strDraft_Type.equalsIgnoreCase("Open")) {

                    strResponse = wsc.submitPunchPointWorkflowData_Open(multipartEntity);
                } else {

                    strResponse = wsc.submitPunchPointWorkflowData_Pending(multipartEntity);
                }


            } catch (Exception e) {

            }

            // Returns the web-service reply, or null when the request could not be built or sent.
            return strResponse;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                ResponseClass responseClass = null;
                try {
                // With a null result, toString throws. The inner catch logs it, responseClass
                // stays null, and the run goes on with the next form.
                Log.e("SubmitWfDataResBulk", result.toString());

                Gson gson = new Gson();
                responseClass = gson.fromJson(result, ResponseClass.class);
                // Only a success value of 1 updates local storage. Any other value leaves the
                // draft as it was, so it stays in the list.
                if (responseClass.getSuccess() == 1) {

                    String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                    // The rebuilt row keeps the original id, so updateFormDraft_PP overwrites the
                    // submitted draft and marks it SENT, which drops it from this list on reload.
                    // Site id and name come from queue element 0, which is still the form just
                    // sent because it is removed only afterwards.
                    MasterWorkFlow dataModel = new MasterWorkFlow();
                    dataModel.setSignum_Id(PreferenceUtil.getUserId(getActivity()));
                    dataModel.setId(Integer.parseInt(strKeyId));
                    dataModel.setWorkflow_ID(strWorkflowID);
                    dataModel.setWorkflow_Name(strWorkflow_Name);
                    dataModel.setWorkflow_Type(strWorkflow_Type);
                    dataModel.setUUID(strUuid);
                    dataModel.setLast_Modified_Date(currentDateandTime);
                    dataModel.setApp_Workflow_UID(strAppId);
                    dataModel.setDraft_or_sent("SENT");
                    dataModel.setWorkflow_Json_Data(strFormData);
                    dataModel.setWorkflow_Image_map_Data(strImagesMap);
                    dataModel.setWO_Number(strWO_Number);
                    dataModel.setDraft_Type(strDraft_Type);
                    dataModel.setPP_Workflow_Status(strPP_Workflow_Status);
                    dataModel.setPP_Site_ID(submittingWorkflows.get(0).getPP_Site_ID());
                    dataModel.setPP_Site_Name(submittingWorkflows.get(0).getPP_Site_Name());

                    db.updateFormDraft_PP(dataModel);


                    // A CLOSED status removes the stored work-order data for this user, workflow
                    // and work order number. Any other status saves the work order back with
                    // status OPEN and its auto-populate values. A non-numeric workflow id makes
                    // parseInt throw into the inner catch, after the draft row has already been
                    // updated.
                    if (strPP_Workflow_Status.equalsIgnoreCase("CLOSED")) {
                        db.deletePP_WO_Data(PreferenceUtil.getUserId(getActivity()), strWorkflowID, strWO_Number);
                    } else {
                        PP_WO_Data_Pending pP_wo_Data_pending = new PP_WO_Data_Pending();
                        pP_wo_Data_pending.setSignum_Id(PreferenceUtil.getUserId(getActivity()));
                        pP_wo_Data_pending.setWorkflow_ID(Integer.parseInt(strWorkflowID));
                        pP_wo_Data_pending.setWorkflow_Name(strWorkflow_Name);
                        pP_wo_Data_pending.setWo_No(strWO_Number);
                        pP_wo_Data_pending.setStatus("OPEN");
                        pP_wo_Data_pending.setSite_ID(submittingWorkflows.get(0).getPP_Site_ID());
                        pP_wo_Data_pending.setSite_Name(submittingWorkflows.get(0).getPP_Site_Name());
                        pP_wo_Data_pending.setAuto_Pop_Data(strAuto_PopUp_Data);
                        pP_wo_Data_pending.setAuto_Pop_FormField_IDs(strAuto_PopUp_FormFields);
                        db.updatePP_WO_Data(pP_wo_Data_pending);
                    }
                }
                } catch (Exception e) {
                    Log.e(TAG, "Response handling failed", e);
                }
                // The head is removed whether the upload succeeded or failed, so a failed form is
                // not retried within the same run.
                submittingWorkflows.remove(0);
                if (submittingWorkflows.size() > 0) {
                    MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                    // Connectivity is checked again before each next upload. If the network is
                    // lost, the run stops, the selection is cleared and the remaining queued forms
                    // stay as drafts.
                    boolean isConnectedToServer = NetworkStatusClass.isNetworkStatusAvialable(getActivity());
                    if (isConnectedToServer) {

                        String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                        String keyId = "" + masterWorkFlow.getId();
                        String wO_Number = masterWorkFlow.getWO_Number();
                        String UserId = PreferenceUtil.getUserId(getActivity());
                        String workflow_ID = masterWorkFlow.getWorkflow_ID();
                        String uUID = masterWorkFlow.getUUID();
                        String workflow_Json_Data = masterWorkFlow.getWorkflow_Json_Data();
                        String app_Workflow_UID = masterWorkFlow.getApp_Workflow_UID();
                        String workflow_Image_map_Data = masterWorkFlow.getWorkflow_Image_map_Data();
                        String pP_Workflow_Status = masterWorkFlow.getPP_Workflow_Status();
                        String pP_Punchpoint_Report_Data = masterWorkFlow.getPP_Punchpoint_Report_Data();
                        String draft_Type = masterWorkFlow.getDraft_Type();
                        String pP_Auto_Populate_Data = masterWorkFlow.getPP_Auto_Populate_Data();
                        String pP_Auto_Populate_FormFields = masterWorkFlow.getPP_Auto_Populate_FormFields();
                        String workflow_Name = masterWorkFlow.getWorkflow_Name();
                        String workflow_Type = masterWorkFlow.getWorkflow_Type();

                        // Uses the same positional argument order as the first call in
                        // showSubmitAlertDialog.
                        new SubmitPPWorkflowData().execute(
                                UserId, workflow_ID, currentDateandTime, uUID, workflow_Json_Data, "", app_Workflow_UID, workflow_Image_map_Data, keyId, pP_Workflow_Status, wO_Number, pP_Punchpoint_Report_Data, draft_Type, pP_Auto_Populate_Data, pP_Auto_Populate_FormFields, workflow_Name, workflow_Type);

                    } else {
                        map = new HashMap<>();
                        progressBarDialog.hideProgressBarDialog(getActivity());
                        Toast.makeText(getActivity(), "No network connection. Please try again.", Toast.LENGTH_LONG).show();
                        refreshCount_DraftFragment();
                    }

                } else {

                    // The queue is empty, so the run ends: the count is refreshed, the selection
                    // cleared and the progress dialog hidden. The toast shows only the last form's
                    // server message, or a fallback when that reply could not be parsed.
                    refreshCount_DraftFragment();
                    map = new HashMap<>();
                    progressBarDialog.hideProgressBarDialog(getActivity());
                    Toast.makeText(getActivity(), responseClass != null ? responseClass.getMessage() : "Unable to submit. Please try again.", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

            } finally {
                // Runs after every task, including intermediate ones, so sent forms leave the list
                // one by one as the chain progresses.
                pp_MstWorkflow_ArrayList.clear();
                List<MasterWorkFlow> allFormsDraft = db.getAllFormsDraft_PP();
                for (MasterWorkFlow dataModel : allFormsDraft) {
                    if (dataModel.getDraft_or_sent().equalsIgnoreCase("DRAFT")&&dataModel.getDraft_Type().equalsIgnoreCase("OPEN")) {
                        pp_MstWorkflow_ArrayList.add(dataModel);
                    }

                }
                // Recreating the adapter resets its row state while map still holds the ticks for
                // the rest of the run.
                adapter = new PP_Open_Jobs_Adapter(getActivity(), pp_MstWorkflow_ArrayList, PP_Open_Jobs_Fragment.this);
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (pp_MstWorkflow_ArrayList.size() < 1) {
                    tvDataNotFound.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else {
                    tvDataNotFound.setVisibility(View.INVISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }

            }

        }
    }


    /**
     * Refreshes the parent's count by casting the first fragment held by getFragmentManager() to
     * PunchPointFragment. A null first entry skips the refresh.
     */
    void refreshCount_DraftFragment() {
        PunchPointFragment punchPointFragment = (PunchPointFragment) getFragmentManager().getFragments().get(0);
        if (punchPointFragment != null) {
            punchPointFragment.showCountMethod();

        }
    }


}
