/*
 * Lists the locally stored partial workflow forms with DRAFT status, lets the user tick rows, and
 * then deletes the ticked rows or uploads them. Ticks arrive from the adapter through
 * checkedFormRowData and uncheckedFormRowData into the map field, which both confirm dialogs read.
 * Submitting queues the ticked rows that passed validation in submittingWorkflows and sends them
 * one per SubmitPartialWorkflowData task. Each task's onPostExecute marks a successful row SENT,
 * drops the queue head and starts the next task. The list is rebuilt from the database on resume,
 * after a delete and after each upload.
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

import com.belnoren.algosoft.adapter.DraftFormsAdapter_PR;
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
import java.util.List;
import java.util.Map;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Receives the adapter's tick and untick callbacks for each row, which is why every adapter built
 * in this class is given this fragment.
 */
public class DraftFormsListFragment_PR extends Fragment implements DraftFormsAdapter_PR.CheckedUncheckedFormRowDataInterface {

    public static final String TAG = DraftFormsListFragment_PR.class.getSimpleName();
    private RecyclerView recyclerview;
    private DatabaseHandler db;
    private DraftFormsAdapter_PR customAdapter;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    private int counter = 0;
    /**
     * Ticked rows keyed by MasterWorkFlow id; ticking the same id twice just overwrites the entry.
     * It is replaced with a new empty map after a delete and after the last submission finishes,
     * and emptied when the list is rebuilt on resume.
     */
    public Map<Integer, MasterWorkFlow> map;
    /**
     * Upload queue. The entry at index 0 is the workflow whose task is running, and entries leave
     * from the front as each task finishes. Each press of Delete or Submit replaces it with a new
     * empty list before the dialog opens, so a confirmed submit queues only rows from the current
     * ticks.
     */
    ArrayList<MasterWorkFlow> submittingWorkflows;
    private ProgressBarDialog progressBarDialog;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draft_forms_list_pr, container, false);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        bottomLayout = view.findViewById(R.id.bottom_layout);

        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        progressBarDialog = new ProgressBarDialog();
        // Created here because onResume only clears the map and does not create it, and the button
        // listeners below read it, so it must exist before either runs.
        map = new HashMap<>();
        submittingWorkflows = new ArrayList<>();

        final Button deleteBtn = view.findViewById(R.id.btn_delete);
        final Button cancelBtn = view.findViewById(R.id.btn_cancel);
        final Button submitBtn = view.findViewById(R.id.btn_submit);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not touch the selection or the database; it closes the hosting
                // activity.
                getActivity().finish();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submittingWorkflows = new ArrayList<>();
                // An empty selection ends here with a toast, so either dialog opens only when at
                // least one row is ticked.
                if (map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submittingWorkflows = new ArrayList<>();
                if (map.size() > 0) {
                    showSubmitAlertDialog(getActivity(), "Submit Alert?", "Are you sure you wanted to submit the selected item?");
                } else
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    public void onResume() {
        super.onResume();
        // The delete path and the upload tasks use this same handler, so they rely on onResume
        // having run before any button can be pressed.
        db = new DatabaseHandler(getContext());
        // The list below is rebuilt with no row ticked, so the selection starts over with it.
        map.clear();
        List<MasterWorkFlow> tempDraft_Partial_list = db.getAllFormsDraft_Partial();
        List<MasterWorkFlow> draftforms_Partial_list = new ArrayList<>();

        // Only rows whose draft_or_sent is DRAFT, in any letter case, are shown. Rows marked SENT
        // after an upload stay in the table but drop out of this list. The same filter is repeated
        // after a delete and after each upload.
        for (MasterWorkFlow f : tempDraft_Partial_list) {
            if (f.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                draftforms_Partial_list.add(f);
            }
        }
        // Swaps in a new adapter over the filtered list rather than changing the old one.
        customAdapter = new DraftFormsAdapter_PR(getContext(), draftforms_Partial_list, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // With no drafts, the empty message shows and the bottom layout is hidden. INVISIBLE
        // rather than GONE keeps the bottom layout's space.
        if (draftforms_Partial_list.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

        }
    }

    public void showDeleteAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                    // The old map has already been handed to deleteFormRowsData; the field then
                    // gets a new empty map, so no deleted id stays ticked.
                    map = new HashMap<>();
                }
                // Lets the drafts screen update its counts to reflect the rows just removed.
                refreshCount_DraftFragment();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Only the delete dialog ignores outside taps. The submit dialog below can be dismissed
        // that way, which has the same effect as its Cancel button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The parameter shadows the field. Each key is converted to a long and its row deleted; for
     * example, key 42 deletes row 42. The drafts list is then rebuilt exactly as in onResume.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map) {
        //Iterating the map using loop
        for (Map.Entry entry : map.entrySet()) {
            db.deleteTableFormDraftEntry_Partial(Long.parseLong(entry.getKey().toString()));
        }

        List<MasterWorkFlow> tempDraft_Partial_list = db.getAllFormsDraft_Partial();
        List<MasterWorkFlow> draftforms_Partial_list = new ArrayList<>();

        for (MasterWorkFlow f : tempDraft_Partial_list) {
            if (f.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                draftforms_Partial_list.add(f);
            }
        }

        customAdapter = new DraftFormsAdapter_PR(getContext(), draftforms_Partial_list, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        if (draftforms_Partial_list.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkedFormRowData(MasterWorkFlow masterWorkFlow) {
        try {
            map.put(masterWorkFlow.getId(), masterWorkFlow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow masterWorkFlow) {
        // Removing an id that was never ticked leaves the map unchanged.
        map.remove(masterWorkFlow.getId());
    }

    public void showSubmitAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if (map.size() > 0) {
                    // The progress dialog is shown before filtering, and each path below that ends
                    // without starting a task hides it again.
                    progressBarDialog.showProgressBarDialog(getActivity());
                    for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {
                        // Only rows with validation status Y, in any case, are queued. For
                        // example, three ticked rows with one at N give a queue of two, and the N
                        // row is passed over without a message. Three rows all at N give the
                        // incomplete-forms toast, and nothing is sent. Queue order follows HashMap
                        // iteration, not the order in which rows were ticked.
                        if (entry.getValue().getValidationStatus().equalsIgnoreCase("Y")) {
                            submittingWorkflows.add(entry.getValue());
                        }
                    }
                    if (submittingWorkflows.size() > 0) {
                        // Only the head is started here. Later rows are started one at a time from
                        // onPostExecute, so no two uploads run at once.
                        MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                            try {
                                // Saved_On is stamped from the device clock in this pattern, which
                                // uses a 12-hour hour followed by an AM/PM marker.
                                String strSavedOn = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                                String strKeyId = masterWorkFlow.getId() + "";
                                String strSignumId = PreferenceUtil.getUserId(getActivity());
                                String strWorkflowID = masterWorkFlow.getWorkflow_ID();
                                String strUUID = masterWorkFlow.getUUID();
                                String strFormJsonData = masterWorkFlow.getWorkflow_Json_Data();
                                String appid = masterWorkFlow.getApp_Workflow_UID();
                                String imagelist = masterWorkFlow.getWorkflow_Image_map_Data();
                                String strWorkflowType = masterWorkFlow.getWorkflow_Type();
                                String strPartner_ID = masterWorkFlow.getPartner_ID();
                                String strPartner_Saved_On = masterWorkFlow.getPartner_Saved_On();
                                String strPartner_Signum_ID = masterWorkFlow.getPartner_Signum_ID();
                                String strPartner_Workflow_ID = masterWorkFlow.getPartner_Workflow_ID();
                                String strPartner_Workflow_Name = masterWorkFlow.getPartner_Workflow_Name();

                                SubmitPartialWorkflowData submitPartialWorkflowData = new SubmitPartialWorkflowData();
                                // The argument order is fixed, because doInBackground reads the
                                // values by index: 0 user id, 1 workflow id, 2 saved-on, 3 UUID, 4
                                // form JSON, 5 an empty string here, 6 app workflow UID, 7 image
                                // map JSON, 8 row id, 9 workflow type, 10 to 14 the partner
                                // fields.
                                submitPartialWorkflowData.execute(strSignumId, strWorkflowID, strSavedOn, strUUID, strFormJsonData, "", appid, imagelist, strKeyId, strWorkflowType, strPartner_ID, strPartner_Saved_On, strPartner_Signum_ID, strPartner_Workflow_ID, strPartner_Workflow_Name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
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
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public class SubmitPartialWorkflowData extends AsyncTask<String, String, String> {

        /**
         * Copies of the parameters, set in doInBackground and read in onPostExecute, which runs
         * after it on the main thread, to write the sent row back. strResponse is never assigned
         * in this class, so it stays null.
         */
        String strResponse, strWorkflowID, strAppId, strKeyId, strWorkflowType, strPartner_ID, strPartnerSavedOn, strPartnerSignum_Id, strPartnerWorkflow_Id, strPartnerWorkflow_Name, strFormData, strImagesMap;

        @Override
        protected String doInBackground(String... params) {

            WebServiceClass webServiceClass = new WebServiceClass();
            try {
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                reqEntity.addPart("Signum_ID", new StringBody(params[0], Charset.forName("UTF-8")));
                reqEntity.addPart("Workflow_ID", new StringBody(params[1], Charset.forName("UTF-8")));
                reqEntity.addPart("Saved_On", new StringBody(params[2], Charset.forName("UTF-8")));
                reqEntity.addPart("UUID", new StringBody(params[3], Charset.forName("UTF-8")));
                reqEntity.addPart("Form_Data", new StringBody(params[4], Charset.forName("UTF-8")));
                reqEntity.addPart("Email_ID", new StringBody(params[5], Charset.forName("UTF-8")));
                reqEntity.addPart("App_ID", new StringBody(params[6], Charset.forName("UTF-8")));
                // Only these eight text parts (indices 0 to 6 and 10) and the image files go to
                // the server. The row id, the type and the other partner values are only kept for
                // the local update.
                reqEntity.addPart("Partner_ID", new StringBody(params[10], Charset.forName("UTF-8")));

                strAppId = params[6];

                // params[7] is a JSON object mapping part names to file paths, and it is skipped
                // when empty or the text null. For example, {"photo1":"/sdcard/a.jpg","photo2":""}
                // adds one file part named photo1 and skips photo2.
                if (!params[7].isEmpty() && !params[7].equalsIgnoreCase("null")) {

                    Gson gson = new Gson();
                    Map<?, ?> imageMap = gson.fromJson(params[7], Map.class);
                    for (Map.Entry<?, ?> entry : imageMap.entrySet()) {
                        if (!entry.getValue().toString().isEmpty()) {
                            File imageFile = new File(entry.getValue().toString());
                            reqEntity.addPart(entry.getKey().toString(), new FileBody(imageFile));
                        }
                    }
                }

                strWorkflowID = params[1];
                strKeyId = params[8];
                strWorkflowType = params[9];
                strPartner_ID = params[10];
                strPartnerSavedOn = params[11];
                strPartnerSignum_Id = params[12];
                strPartnerWorkflow_Id = params[13];
                strPartnerWorkflow_Name = params[14];
                strFormData = params[4];
                strImagesMap = params[7];

                return webServiceClass.submitPartialWorkflowData(reqEntity);

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building or sending returns the null strResponse.
                // onPostExecute then finds no parsable reply and leaves the row unchanged.
                return strResponse;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                try {
                    // String.valueOf logs a null result as the text null instead of throwing.
                    Log.e("SubmitWfDataResBulk PR", String.valueOf(result));
                    Gson gson = new Gson();
                    ResponseClass responseClass = parseResponse(gson, result);
                    // Only success code 1 changes the database. Any other code, an unparsable
                    // reply or a null result leaves the row as DRAFT.
                    if (responseClass != null && responseClass.getSuccess() == 1) {
                        String strDateTimeStamp = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                        // The row is rewritten from the values kept in doInBackground. The id is
                        // parsed back from strKeyId (for example "42" becomes 42), and the status
                        // is set to SENT, which removes the row from the drafts list rebuilt in
                        // finally.
                        MasterWorkFlow masterWorkFlow = new MasterWorkFlow();
                        masterWorkFlow.setId(Integer.parseInt(strKeyId));
                        masterWorkFlow.setWorkflow_ID(strWorkflowID);
                        masterWorkFlow.setLast_Modified_Date(strDateTimeStamp);
                        masterWorkFlow.setApp_Workflow_UID(strAppId);
                        masterWorkFlow.setWorkflow_Json_Data(strFormData);
                        masterWorkFlow.setWorkflow_Image_map_Data(strImagesMap);
                        masterWorkFlow.setPartner_ID(strPartner_ID);
                        masterWorkFlow.setPartner_Saved_On(strPartnerSavedOn);
                        masterWorkFlow.setPartner_Signum_ID(strPartnerSignum_Id);
                        masterWorkFlow.setPartner_Workflow_ID(strPartnerWorkflow_Id);
                        masterWorkFlow.setPartner_Workflow_Name(strPartnerWorkflow_Name);
                        masterWorkFlow.setDraft_or_sent("SENT");
                        db.updateFormDraft_Partial(masterWorkFlow);
                    }
                    // The head is removed whatever the outcome, so a failed row is not retried in
                    // this batch and the next row is still sent.
                    submittingWorkflows.remove(0);
                    if (submittingWorkflows.size() > 0) {
                        MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                            try {
                                String strSavedOn = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                                String strKeyId = masterWorkFlow.getId() + "";
                                String strSignumId = PreferenceUtil.getUserId(getActivity());
                                String strWorkflowID = masterWorkFlow.getWorkflow_ID();
                                String strUUID = masterWorkFlow.getUUID();
                                String strFormJsonData = masterWorkFlow.getWorkflow_Json_Data();
                                String appid = masterWorkFlow.getApp_Workflow_UID();
                                String imagelist = masterWorkFlow.getWorkflow_Image_map_Data();
                                String strWorkflowType = masterWorkFlow.getWorkflow_Type();
                                String strPartner_ID = masterWorkFlow.getPartner_ID();
                                String strPartner_Saved_On = masterWorkFlow.getPartner_Saved_On();
                                String strPartner_Signum_ID = masterWorkFlow.getPartner_Signum_ID();
                                String strPartner_Workflow_ID = masterWorkFlow.getPartner_Workflow_ID();
                                String strPartner_Workflow_Name = masterWorkFlow.getPartner_Workflow_Name();

                                SubmitPartialWorkflowData submitPartialWorkflowData = new SubmitPartialWorkflowData();
                                submitPartialWorkflowData.execute(strSignumId, strWorkflowID, strSavedOn, strUUID, strFormJsonData, "", appid, imagelist, strKeyId, strWorkflowType, strPartner_ID, strPartner_Saved_On, strPartner_Signum_ID, strPartner_Workflow_ID, strPartner_Workflow_Name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            refreshCount_DraftFragment();
                            map = new HashMap<>();
                            progressBarDialog.hideProgressBarDialog(getActivity());
                            Toast.makeText(getActivity(), "No network connection. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        refreshCount_DraftFragment();
                        map = new HashMap<>();
                        progressBarDialog.hideProgressBarDialog(getActivity());

                        // Only the last reply's message is shown, so with several rows the toast
                        // reports the final upload, or a generic failure when that upload had no
                        // parsable reply.
                        Toast.makeText(getActivity(), responseClass != null ? responseClass.getMessage() : "Submission failed. Please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                List<MasterWorkFlow> tempDraft_Partial_list = db.getAllFormsDraft_Partial();
                List<MasterWorkFlow> draftforms_Partial_list = new ArrayList<>();

                for (MasterWorkFlow f : tempDraft_Partial_list) {
                    if (f.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                        draftforms_Partial_list.add(f);
                    }
                }
                // The outer-class reference is needed here, because inside the task this refers to
                // the AsyncTask.
                customAdapter = new DraftFormsAdapter_PR(getContext(), draftforms_Partial_list, DraftFormsListFragment_PR.this);
                recyclerview.setAdapter(customAdapter);
                customAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Returns null instead of throwing when the text is not valid JSON for ResponseClass. For a
     * null input Gson also returns null, so callers must check for null.
     */
    private static ResponseClass parseResponse(Gson gson, String result) {
        try {
            return gson.fromJson(result, ResponseClass.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Relies on the first fragment of getFragmentManager() being a DraftFragment. A different type
     * there would fail the cast, and an empty list would fail get(0); only a null entry is
     * checked. Called after a delete and whenever an upload batch stops.
     */
    void refreshCount_DraftFragment() {
        DraftFragment draftFragment = (DraftFragment) getFragmentManager().getFragments().get(0);
        if (draftFragment != null) {
            draftFragment.showCountMethod();
        }


    }


}
