/*
 * Lists the locally stored PM workflow forms whose draft_or_sent value is "DRAFT" and lets the
 * user tick rows to delete them or upload them. The adapter reports ticks through the checked and
 * unchecked callbacks into map, keyed by row id, and the Delete and Submit buttons act on that map
 * after a confirm dialog. Submission works as a queue: ticked forms whose validation status is "Y"
 * go into submittingWorkflows, SubmitPMWorkflowData sends the head, and each onPostExecute marks
 * it SENT in the database, removes it and starts the next one, so forms go out one after another.
 * After each response the list is reloaded from the database and the parent PMFragment's count is
 * refreshed.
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

import com.belnoren.algosoft.adapter.PM_Sites_DRAFT_Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class PM_Sites_Fragment_Draft extends Fragment implements PM_Sites_DRAFT_Adapter.CheckedUncheckedFormRowDataInterface {
    /**
     * Log tag shared by the fragment and its inner task.
     */
    public static final String TAG = PM_Sites_Fragment_Draft.class.getSimpleName();

    /**
     * Root inflated in onCreateView, kept so onResume can bind it again.
     */
    View view;
    private RecyclerView recyclerview;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    private PM_Sites_DRAFT_Adapter adapter;
    /**
     * Rows shown in the list: only the DRAFT subset of what the database returns.
     */
    private ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList;
    private ProgressBarDialog progressBarDialog;
    DatabaseHandler db;
    /**
     * Ticked rows keyed by MasterWorkFlow id, so ticking the same row twice keeps one entry.
     * Delete and Submit act only on its contents.
     */
    public Map<Integer, MasterWorkFlow> map;
    /**
     * FIFO upload queue. Index 0 is the form whose request is in flight, and onPostExecute reads
     * its site id before removing it.
     */
    ArrayList<MasterWorkFlow> submittingWorkflows;

    public PM_Sites_Fragment_Draft() {

    }

    /*
    =========================
    Setting view to Fragment
    =========================
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_pp_new_jobs, container, false);
        return view;
    }

    /*
    ==============================
    Loading data on resuming the page
    ==============================
     */
    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume makes the list reflect database changes made while the page
        // was away.
        bindView(view);
    }

    /**
     * This runs on every resume. It rebuilds the list, the adapter and the selection map, so any
     * checked rows are lost whenever the page comes back. The submit queue and progress dialog are kept.
     */
    public void bindView(View v) {
        if (submittingWorkflows == null) {
            submittingWorkflows = new ArrayList<>();
        }
        pp_MstWorkflow_ArrayList = new ArrayList<>();
        if (progressBarDialog == null) {
            progressBarDialog = new ProgressBarDialog();
        }
        // A new empty map matches the new adapter, which is built from fresh database rows.
        map = new HashMap();

        bottomLayout = v.findViewById(R.id.bottom_layout);
        tvDataNotFound = v.findViewById(R.id.tv_data_not_found);
        recyclerview = v.findViewById(R.id.recyclerView_requested);
        // Tells the RecyclerView that item changes do not resize it, so it can skip some layout
        // passes.
        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager mng = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(mng);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        db = new DatabaseHandler(getContext());

        // The query returns sent forms as well. The status test is case-insensitive, so "draft"
        // and "DRAFT" both count.
        List<MasterWorkFlow> storedWorkflows = db.getAllFormsDraft_PM();
        for (MasterWorkFlow mstWorkflow : storedWorkflows) {

            if (mstWorkflow.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                pp_MstWorkflow_ArrayList.add(mstWorkflow);
            }
        }

        adapter = new PM_Sites_DRAFT_Adapter(getActivity(), pp_MstWorkflow_ArrayList, this);
        recyclerview.setAdapter(adapter);

        // With no drafts, the not-found text shows and the button bar is hidden with INVISIBLE,
        // which keeps its space in the layout.
        if (pp_MstWorkflow_ArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        Button btnDelete = v.findViewById(R.id.btn_delete);
        Button btnCancel = v.findViewById(R.id.btn_cancel);
        Button btnSubmit = v.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submittingWorkflows = new ArrayList<>();
                if (map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
                // Runs on every tap, before the user answers the dialog. The Confirm handler
                // refreshes again after deleting.
                refreshCount_DraftFragment();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map.size() > 0) {
                    showSubmitAlertDialog(getActivity(), "Submit Alert?", "Are you sure you wanted to submit the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Confirm deletes every ticked row and then empties the selection. Cancel only closes the
     * dialog and keeps the ticks. Touching outside does not close it.
     */
    public void showDeleteAlertDialog(Context cx, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cx);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Checked again because the dialog answers later, after the button's own check.
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                    // The deleted ids no longer exist, so the selection starts empty to match the
                    // list rebuilt in deleteFormRowsData.
                    map = new HashMap();
                }
                refreshCount_DraftFragment();
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Deletes each key through a String-to-long conversion (key 7 becomes "7", then 7L), then
     * reloads the DRAFT rows from the database rather than removing items from the in-memory list.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> deleteMap) {
        for (Map.Entry m : deleteMap.entrySet()) {
            db.deleteTableFormDrafts_PM_Entry(Long.parseLong(String.valueOf(m.getKey())));
        }
        pp_MstWorkflow_ArrayList.clear();

        List<MasterWorkFlow> documents = db.getAllFormsDraft_PM();
        for (MasterWorkFlow mstWorkflow : documents) {
            if (mstWorkflow.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                pp_MstWorkflow_ArrayList.add(mstWorkflow);
            }
        }

        // A new adapter is bound over the reloaded list, and the empty-state check below repeats
        // the one in bindView.
        adapter = new PM_Sites_DRAFT_Adapter(getActivity(), pp_MstWorkflow_ArrayList, this);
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
    public void checkedFormRowData(MasterWorkFlow mstWorkFlow) {
        try {
            map.put(mstWorkFlow.getId(), mstWorkFlow);
        } catch (Exception e) {

        }
    }

    @Override
    public void unCheckedFormRowData(MasterWorkFlow unMstWorkFlow) {
        // Removing an id that was never ticked leaves the map unchanged.
        map.remove(unMstWorkFlow.getId());
    }

    /**
     * Confirm turns the ticked rows into the upload queue and sends only the first. The rest are
     * sent one by one from onPostExecute.
     */
    public void showSubmitAlertDialog(Context cx, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cx);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (map.size() > 0) {
                    // The progress dialog appears before filtering. Every exit path below hides
                    // it: the no-valid-forms branch, stopSubmitQueue, or the end of the queue in
                    // onPostExecute.
                    progressBarDialog.showProgressBarDialog(getActivity());
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        MasterWorkFlow masterWorkFlow = (MasterWorkFlow) pair.getValue();
                        // Only forms with validation status "Y" are queued. For example, with
                        // three ticked rows of which one is "N", two are queued and the "N" row
                        // stays a draft with no message.
                        if (masterWorkFlow.getValidationStatus().equalsIgnoreCase("Y")) {
                            submittingWorkflows.add(masterWorkFlow);
                        }
                    }

                    if (submittingWorkflows.size() > 0) {
                        // The head is read but not removed. onPostExecute needs it to find the
                        // site id, and it removes it there.
                        MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                            try {
                                // Day-month-year with a 12-hour clock and an AM/PM marker. It is
                                // sent as Saved_On.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                                String currentDateandTime = sdf.format(new Date());
                                String id = masterWorkFlow.getId() + "";
                                String strWO_No = masterWorkFlow.getWO_Number();
                                String strSignumId = PreferenceUtil.getUserId(getActivity());
                                String strWorkflowID = masterWorkFlow.getWorkflow_ID();
                                String strUuid = masterWorkFlow.getUUID();
                                String strFormData = masterWorkFlow.getWorkflow_Json_Data();
                                String strAppId = masterWorkFlow.getApp_Workflow_UID();
                                String strImagesMap = masterWorkFlow.getWorkflow_Image_map_Data();
                                String strPP_Workflow_Status = masterWorkFlow.getPP_Workflow_Status();
                                String strPP_Report_Data = masterWorkFlow.getPP_Punchpoint_Report_Data();
                                String strDraft_Type = masterWorkFlow.getDraft_Type();
                                String workflow_Auto_Populate_Data = masterWorkFlow.getPP_Auto_Populate_Data();
                                String workflow_FormFieldsData_Map = masterWorkFlow.getPP_Auto_Populate_FormFields();
                                String strWorkflow_Name = masterWorkFlow.getWorkflow_Name();
                                String strWorkflow_Type = masterWorkFlow.getWorkflow_Type();

                                // The argument order is the contract with doInBackground. Index 0
                                // is the user id, 5 is an empty Email_ID, 7 is the image-map JSON,
                                // 8 is the local row id, and 15 and 16 are name and type. Indices
                                // 13 and 14 are passed but never read by the task.
                                new PM_Sites_Fragment_Draft.SubmitPMWorkflowData().execute(strSignumId,
                                        strWorkflowID, currentDateandTime, strUuid, strFormData, "", strAppId,
                                        strImagesMap, id, strPP_Workflow_Status, strWO_No, strPP_Report_Data, strDraft_Type,
                                        workflow_Auto_Populate_Data, workflow_FormFieldsData_Map,strWorkflow_Name,strWorkflow_Type);

                            } catch (Exception ex) {
                                Log.e(TAG, "Submit failed", ex);
                                // The queue is dropped, but the ticks stay in map, so the user can
                                // confirm again.
                                stopSubmitQueue("Unable to submit the selected forms. Please try again.");
                            }
                        } else {
                            stopSubmitQueue("No network connection. Please try again later.");
                        }
                    } else {
                        // None of the ticked forms is valid, so nothing is queued and the progress
                        // dialog is hidden at once.
                        progressBarDialog.hideProgressBarDialog(getActivity());
                        Toast.makeText(getActivity(), "The forms marked in red are incomplete and cannot be submitted. Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * An inner class, so it uses the fragment's database handler, queue, adapter and views. Its
     * fields copy the request arguments that onPostExecute needs to write the SENT row.
     */
    public class SubmitPMWorkflowData extends AsyncTask<String, String, String> {
        String strResponse;
        String strUuid, strWorkflowID, strAppId, strKeyId, strImagesMap, strPP_Workflow_Status, strFormData, strPP_Report_Data, strDraft_Type, strWorkflow_Name,strWorkflow_Type;

        /**
         * Builds a multipart body from the string arguments, encoded as UTF-8, and attaches image
         * files. Any exception is logged, and the method then returns the field's initial null,
         * which onPostExecute handles as a failed response.
         */
        protected String doInBackground(String... args) {
            WebServiceClass webServiceClass = new WebServiceClass();
            try {
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipartEntity.addPart("Signum_ID", new StringBody(args[0], Charset.forName("UTF-8")));
                multipartEntity.addPart("Workflow_ID", new StringBody(args[1], Charset.forName("UTF-8")));
                multipartEntity.addPart("Saved_On", new StringBody(args[2], Charset.forName("UTF-8")));
                multipartEntity.addPart("UUID", new StringBody(args[3], Charset.forName("UTF-8")));
                multipartEntity.addPart("Form_Data", new StringBody(args[4], Charset.forName("UTF-8")));
                multipartEntity.addPart("Email_ID", new StringBody(args[5], Charset.forName("UTF-8")));
                multipartEntity.addPart("App_ID", new StringBody(args[6], Charset.forName("UTF-8")));

                // Indices 7 and 8 are not sent as text: 7 becomes file parts below, and 8 is only
                // the local row id.
                multipartEntity.addPart("Status", new StringBody(args[9], Charset.forName("UTF-8")));
                // Only the work order number is turned from null into an empty string before it
                // becomes a part.
                multipartEntity.addPart("Wo_No", new StringBody(args[10] == null ? "" : args[10], Charset.forName("UTF-8")));
                multipartEntity.addPart("PP_Report_Data", new StringBody(args[11], Charset.forName("UTF-8")));

                // Kept in fields because onPostExecute receives only the response string, not the
                // arguments.
                strWorkflow_Name=args[15];
                strWorkflow_Type=args[16];
                strWorkflowID = args[1];
                strUuid = args[3];
                strFormData = args[4];
                strAppId = args[6];
                strImagesMap = args[7];
                strKeyId = args[8];
                strPP_Workflow_Status = args[9];
                strPP_Report_Data = args[11];
                strDraft_Type = args[12];
                // The JSON object maps part names to file paths. Entries with an empty path are
                // skipped, so {"a":"p","b":""} adds one file part named "a".
                if (!args[7].isEmpty()) {
                    Map<String, String> imagesMap = new Gson().fromJson(args[7], Map.class);
                    for (Map.Entry m : imagesMap.entrySet()) {
                         if (!m.getValue().toString().isEmpty()) {
                            File file = new File(m.getValue().toString());
                            multipartEntity.addPart(m.getKey().toString(), new FileBody(file));
                        }
                    }
                }
                // The raw response body, which onPostExecute parses as a ResponseClass.
                strResponse = webServiceClass.submitPMWorkflowData(multipartEntity);

            } catch (Exception ex) {
                Log.e(TAG, "Submit request failed", ex);
            }
            return strResponse;
        }

        /**
         * Runs on the main thread after each request, so it is where the queue advances and the
         * views are updated.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Log.e("PM SubmitWfDataResBulk", String.valueOf(result));
                Gson gson = new Gson();
                // Gson returns null for a null string, so a failed request gives a null
                // responseClass and skips the database update.
                ResponseClass responseClass = gson.fromJson(result, ResponseClass.class);
                // Only success == 1 counts as sent. Any other value leaves the form as a draft.
                if (responseClass != null && responseClass.getSuccess() == 1) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String currentDateandTime = sdf.format(new Date());
                    // A new record is built from the saved request fields plus the current time,
                    // instead of reusing the head object.
                    MasterWorkFlow sentMasterWorkFlow = new MasterWorkFlow();
                    sentMasterWorkFlow.setSignum_Id(PreferenceUtil.getUserId(getActivity()));
                    // strKeyId came from getId() + "", so parsing it gives the original row id
                    // back.
                    sentMasterWorkFlow.setId(Integer.parseInt(strKeyId));
                    sentMasterWorkFlow.setWorkflow_ID(strWorkflowID);
                    sentMasterWorkFlow.setWorkflow_Name(strWorkflow_Name);
                    sentMasterWorkFlow.setWorkflow_Type(strWorkflow_Type);
                    sentMasterWorkFlow.setUUID(strUuid);
                    sentMasterWorkFlow.setLast_Modified_Date(currentDateandTime);
                    sentMasterWorkFlow.setApp_Workflow_UID(strAppId);
                    sentMasterWorkFlow.setDraft_or_sent("SENT");
                    sentMasterWorkFlow.setWorkflow_Json_Data(strFormData);
                    sentMasterWorkFlow.setWorkflow_Image_map_Data(strImagesMap);
                    sentMasterWorkFlow.setDraft_Type(strDraft_Type);
                    sentMasterWorkFlow.setPP_Workflow_Status(strPP_Workflow_Status);
                    // The row is found by its site, which the head of the queue holds.
                    sentMasterWorkFlow.setPP_Site_ID(submittingWorkflows.get(0).getGis_pm_base_site().getBaseSite_Id());
                    // Once stored as SENT, the row no longer passes the DRAFT filter, so the
                    // reload in finally drops it from the list.
                    db.updateFormDraft_PM(sentMasterWorkFlow);
                }
                // The head is removed whether the upload worked or not, so a failed form stays a
                // draft and the queue still moves on.
                submittingWorkflows.remove(0);
                // submit the next queued workflow, one at a time
                if (submittingWorkflows.size() > 0) {
                    MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                            String currentDateandTime = sdf.format(new Date());
                            String id = masterWorkFlow.getId() + "";
                            String strWO_No = masterWorkFlow.getWO_Number();
                            String strSignumId = PreferenceUtil.getUserId(getActivity());
                            String strWorkflowID = masterWorkFlow.getWorkflow_ID();
                            String strUuid = masterWorkFlow.getUUID();
                            String strFormData = masterWorkFlow.getWorkflow_Json_Data();
                            String strAppId = masterWorkFlow.getApp_Workflow_UID();
                            String strImagesMap = masterWorkFlow.getWorkflow_Image_map_Data();
                            String strPP_Workflow_Status = masterWorkFlow.getPP_Workflow_Status();
                            String strPP_Report_Data = masterWorkFlow.getPP_Punchpoint_Report_Data();
                            String strDraft_Type = masterWorkFlow.getDraft_Type();
                            String workflow_Auto_Populate_Data = masterWorkFlow.getPP_Auto_Populate_Data();
                            String workflow_FormFieldsData_Map = masterWorkFlow.getPP_Auto_Populate_FormFields();
                            String strWorkflow_Name = masterWorkFlow.getWorkflow_Name();
                            String strWorkflow_Type = masterWorkFlow.getWorkflow_Type();

                            new PM_Sites_Fragment_Draft.SubmitPMWorkflowData().execute(strSignumId,
                                    strWorkflowID, currentDateandTime, strUuid, strFormData, "", strAppId,
                                    strImagesMap, id, strPP_Workflow_Status, strWO_No, strPP_Report_Data, strDraft_Type,
                                    workflow_Auto_Populate_Data, workflow_FormFieldsData_Map, strWorkflow_Name, strWorkflow_Type);
                        } catch (Exception ex) {
                            Log.e(TAG, "Submit failed", ex);
                            // The selection is cleared so it matches the adapter rebuilt in
                            // finally, and stopSubmitQueue hides the progress dialog.
                            map = new HashMap();
                            stopSubmitQueue("Unable to submit the remaining forms. Please try again.");
                            refreshCount_DraftFragment();
                        }
                    } else {
                        // Without a network the rest of the queue is dropped. Forms already sent
                        // stay SENT.
                        map = new HashMap();
                        stopSubmitQueue("No network connection. The remaining forms were not submitted.");
                        refreshCount_DraftFragment();
                    }
                } else {
                    // The queue is empty, so this was the last form: the count refreshes, ticks
                    // are cleared and the progress dialog closes.
                    refreshCount_DraftFragment();
                    map = new HashMap();
                    progressBarDialog.hideProgressBarDialog(getActivity());
                    // Shows only the last response's message. Results of earlier forms in the same
                    // batch are not reported.
                    Toast.makeText(getActivity(), responseClass != null ? responseClass.getMessage() : "Unable to submit the form. Please try again.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                // The exception is only logged. The finally block still reloads the list.
                Log.e(TAG, "Submit response failed", ex);
            } finally {
                // Runs after every response, even a failed one, so rows disappear from the list
                // one by one as each upload succeeds.
                pp_MstWorkflow_ArrayList.clear();
                List<MasterWorkFlow> documents = db.getAllFormsDraft_PM();
                for (MasterWorkFlow mstWorkflow : documents) {
                    if (mstWorkflow.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                        pp_MstWorkflow_ArrayList.add(mstWorkflow);
                    }
                }

                // PM_Sites_Fragment_Draft.this is needed because plain this would be the task, not
                // the row-tick listener.
                adapter = new PM_Sites_DRAFT_Adapter(getActivity(), pp_MstWorkflow_ArrayList, PM_Sites_Fragment_Draft.this);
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
     * Ends a batch early: it empties the queue, hides the progress dialog and shows the reason. It
     * leaves map alone, so callers clear it when they want the ticks gone.
     */
    private void stopSubmitQueue(String message) {
        submittingWorkflows.clear();
        progressBarDialog.hideProgressBarDialog(getActivity());
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Takes the first fragment in the fragment manager's list and casts it to PMFragment, so that
     * fragment must come first. The null check covers only a null entry at index 0.
     */
    void refreshCount_DraftFragment() {
        PMFragment pmFragment = (PMFragment) getFragmentManager().getFragments().get(0);
        if (pmFragment != null) {
            pmFragment.showCountMethod();
        }
    }

}
