/*
 * Lists the locally stored GIS workflow forms whose status is DRAFT, lets the user tick rows, and
 * then deletes or uploads the ticked ones. The adapter reports each tick and untick through
 * checkedFormRowData and unCheckedFormRowData, which keep the shared map keyed by record id. The
 * delete and submit buttons read that map behind a confirmation dialog. Submission copies the
 * validated forms into submittingWorkflows and uploads them one at a time: each
 * SubmitPMWorkflowData task sends the head of that list and, when it finishes, removes it and
 * starts the next. After a delete or upload, the list is reloaded from DatabaseHandler under a new
 * adapter, and the first fragment in the fragment manager is asked to recount.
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

import com.belnoren.algosoft.adapter.GIS_Sites_DRAFT_Adapter;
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
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Acts as the adapter's tick callback, so the adapter is always built with this fragment as its
 * third argument.
 */
public class GIS_Sites_Fragment_Draft extends Fragment implements GIS_Sites_DRAFT_Adapter.CheckedUncheckedFormRowDataInterface {

    public static final String TAG = GIS_Sites_Fragment_Draft.class.getSimpleName();
    View view;
    private RecyclerView recyclerview;
    private GIS_Sites_DRAFT_Adapter adapter;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    /**
     * Rows on screen, refilled from the database each time with only the records whose
     * Draft_or_sent equals DRAFT, ignoring case.
     */
    private ArrayList<MasterWorkFlow> draftArrayList;
    /**
     * Upload queue: index 0 is the form the running task is sending. Either button press replaces
     * it with an empty list.
     */
    ArrayList<MasterWorkFlow> submittingWorkflows;
    DatabaseHandler db;
    /**
     * Current selection keyed by record id. Ticking the same id twice keeps a single entry,
     * because the later put replaces the earlier one.
     */
    public Map<Integer,MasterWorkFlow> map;
    /**
     * Created on the first bind and kept across resumes, so the same dialog object is shown and
     * hidden throughout a batch.
     */
    private ProgressBarDialog progressBarDialog;

    public GIS_Sites_Fragment_Draft() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field because onResume, not this method, binds the
        // widgets to it.
        view = inflater.inflate(R.layout.fragment_pp_new_jobs, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is rebuilt on every resume. The draft list, the selection map and the adapter
        // all start over, so no checked rows survive a pause.
        bindView(view);
    }

    public void bindView(View view) {

        // Created only when missing, so a pause and resume does not empty it. Only the button
        // handlers start it over.
        if (submittingWorkflows == null)
            submittingWorkflows = new ArrayList<MasterWorkFlow>();

        draftArrayList = new ArrayList<MasterWorkFlow>();

        if (progressBarDialog == null)
            progressBarDialog = new ProgressBarDialog();

        // Starts empty on each bind, matching the new adapter created below, which shows no ticks.
        map = new HashMap<Integer, MasterWorkFlow>();

        bottomLayout = view.findViewById(R.id.bottom_layout);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);

        recyclerview = view.findViewById(R.id.recyclerView_requested);
        // The list's size on screen does not depend on its contents, which lets the RecyclerView
        // skip re-measuring when items change.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        /*
         * Set the Data Adapter
         **/

        db = new DatabaseHandler(getContext());

        // SENT records stay in the same table but are filtered out here. Only rows still marked
        // DRAFT can be ticked.
        for (MasterWorkFlow draft : db.getAllFormsDraft_GIS()) {
            if (draft.getDraft_or_sent().equalsIgnoreCase("DRAFT"))
                draftArrayList.add(draft);
        }


        // Passing this fragment as the listener routes every tick in the list into the map above.
        adapter = new GIS_Sites_DRAFT_Adapter(getActivity(), draftArrayList,GIS_Sites_Fragment_Draft.this);
        recyclerview.setAdapter(adapter);

        // With no drafts, the button bar is made INVISIBLE rather than GONE: it keeps its space
        // but cannot be pressed, so delete and submit are unreachable.
        if (draftArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

        }

        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSubmit = view.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so that a queue left over from an earlier submission cannot mix with the
                // next one.
                submittingWorkflows = new ArrayList<MasterWorkFlow>();

                // The map is checked now to choose between dialog and toast, and checked again
                // when Confirm is pressed.
                if(map.size()>0)
                    showDeleteAlertDialog(getActivity(),"Delete Alert?","Are you sure you wanted to delete the selected item?");
                else
                    Toast.makeText(getActivity(),"Please select at least one item",Toast.LENGTH_SHORT).show();

                // Runs as soon as the button is pressed, before the user confirms. The Confirm
                // handler calls it again once rows are actually gone.
                refreshCount_DraftFragment();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submittingWorkflows = new ArrayList<MasterWorkFlow>();

                if(map.size()>0)
                    showSubmitAlertDialog(getActivity(),"Submit Alert?","Are you sure you wanted to submit the selected item?");
                else
                    Toast.makeText(getActivity(),"Please select at least one item",Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Confirm deletes every ticked record and empties the selection. Cancel only closes the
     * dialog, so the ticks stay. Because touching outside does not cancel this dialog, only its
     * buttons or Back close it.
     */
    public void showDeleteAlertDialog(Context context,String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.dismiss();

                        // The map is read at the moment Confirm is pressed, so a selection emptied
                        // in the meantime deletes nothing.
                        if(map.size()>0) {
                            deleteFormRowsData(map);
                            // A fresh map matches the rebuilt adapter, which shows every remaining
                            // row unticked.
                            map = new HashMap<Integer,MasterWorkFlow>();
                        }

                        refreshCount_DraftFragment();

                    }


                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.dismiss();

                    }
                });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Each Integer key is turned into a long through its string form, for example 42 becomes "42"
     * and then 42L, and that record is deleted. The list is then reloaded from the database rather
     * than edited in place, so the screen matches what is stored.
     */
    public void deleteFormRowsData(Map<Integer,MasterWorkFlow> map){
        for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {
            db.deleteTableFormDraftEntry_GIS(Long.parseLong(entry.getKey().toString()));
        }

        draftArrayList.clear();

        for (MasterWorkFlow draft : db.getAllFormsDraft_GIS()) {
            if (draft.getDraft_or_sent().equalsIgnoreCase("DRAFT"))
                draftArrayList.add(draft);
        }


        // A new adapter replaces the old one. This drops any tick state the old adapter held, in
        // step with the emptied selection.
        adapter = new GIS_Sites_DRAFT_Adapter(getActivity(), draftArrayList,GIS_Sites_Fragment_Draft.this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Same visibility rule as in bindView: if the last draft was deleted, the message shows
        // and the button bar becomes unpressable.
        if (draftArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores the row under its record id, so a record appears at most once in a batch no matter
     * how often it is ticked.
     */
    @Override
    public void checkedFormRowData(MasterWorkFlow draft) {

        try {
            map.put(draft.getId(),draft);
        }catch (Exception e){

        }
    }

    @Override
    public void unCheckedFormRowData(MasterWorkFlow draft) {
        // Removing an id that was never ticked leaves the map unchanged.
        map.remove(draft.getId());
    }


    /**
     * Unlike the delete dialog, this one keeps the default outside-touch behaviour. Cancel leaves
     * both the ticks and the empty queue as they are.
     */
    public void showSubmitAlertDialog(Context context,String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.dismiss();

                        if(map.size()>0) {
                            // The progress dialog is hidden when nothing passes validation, when
                            // there is no network, or when the last queued upload finishes.
                            progressBarDialog.showProgressBarDialog(getActivity());
                            // Only forms whose validation status is Y, ignoring case, are queued.
                            // For example, with three rows ticked and two of them Y, the queue
                            // holds two and the third stays a draft.
                            for(Map.Entry<Integer,MasterWorkFlow> entry:map.entrySet()){
                                    if(entry.getValue().getValidationStatus().equalsIgnoreCase("Y"))
                                        submittingWorkflows.add(entry.getValue());
                            }

                            if(submittingWorkflows.size()>0)
                            {
                                // Only the head is sent here. Each later form is started from
                                // onPostExecute of the task before it.
                                MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);

                                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                                    try {
                                        // The record id travels as a string in argument 8,
                                        // alongside the form's JSON and image-map data.
                                        String strKeyId = "" + masterWorkFlow.getId();
                                        String strFormData = masterWorkFlow.getWorkflow_Json_Data();
                                        // Day-month-year with a 12-hour clock and an AM/PM marker.
                                        // This value is sent as Saved_On.
                                        DateFormat dateFormat = new SimpleDateFormat(
                                                "dd-MM-yyyy hh:mm:ss a");
                                        Date date = new Date();
                                        String currentDate =  dateFormat.format(date);

                                        //assigning values
                                        String strSignum_Id = PreferenceUtil.getUserId(getActivity());
                                        String strWorkflowID = masterWorkFlow.getWorkflow_ID();
                                        String strAppId = masterWorkFlow.getApp_Workflow_UID();
                                        String strUuid = masterWorkFlow.getUUID();
                                        String strCreationDate = currentDate;
                                        String strImagesMap = masterWorkFlow.getWorkflow_Image_map_Data();
                                        String strPP_Workflow_Status = masterWorkFlow.getPP_Workflow_Status();
                                        String strPP_Report_Data = masterWorkFlow.getPP_Punchpoint_Report_Data();
                                        String strWoNo = masterWorkFlow.getWO_Number();
                                        String strDraft_Type = masterWorkFlow.getDraft_Type();
                                        String strPP_Auto_Populate_Data = masterWorkFlow.getPP_Auto_Populate_Data();
                                        String strPP_Auto_Populate_FormFields = masterWorkFlow.getPP_Auto_Populate_FormFields();
                                        String strWorkflowName = masterWorkFlow.getWorkflow_Name();
                                        String strWorkflowType = masterWorkFlow.getWorkflow_Type();


                                        // doInBackground reads these arguments by position: 0 user
                                        // id, 1 workflow id, 2 timestamp, 3 UUID, 4 form JSON, 5
                                        // an always-empty email, 6 app id, 7 image-map JSON, 8
                                        // record id. Reordering them here, or at the matching call
                                        // in onPostExecute, changes what is uploaded.
                                        new SubmitPMWorkflowData().execute(strSignum_Id, strWorkflowID, strCreationDate, strUuid, strFormData, "", strAppId, strImagesMap,strKeyId,strPP_Workflow_Status,strWoNo,strPP_Report_Data,strDraft_Type,strPP_Auto_Populate_Data,strPP_Auto_Populate_FormFields,strWorkflowName,strWorkflowType);

                                    }catch (Exception e){

                                    }
                                } else {
                                    // Nothing is sent and every ticked form stays a draft. The
                                    // queue keeps its entries until the next button press resets
                                    // it.
                                    progressBarDialog.hideProgressBarDialog(getActivity());
                                    Toast.makeText(getActivity(), "No network connection. Please try again later.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Reached when every ticked form failed validation, so the queue
                                // is empty and no task is started.
                                progressBarDialog.hideProgressBarDialog(getActivity());
                                Toast.makeText(getActivity(), "The forms marked in red are incomplete and cannot be submitted. Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
                            }
                        }

                    }


                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.dismiss();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Each instance uploads one form as a multipart request in the background, then on the UI
     * thread marks that form SENT if it succeeded and starts the next queued form.
     */
    public class SubmitPMWorkflowData extends AsyncTask<String, String, String> {

        String strWorkflowID;
        String strFormData;
        String strResponse;
        String strUuid;
        String strAppId;
        String strImagesMap;
        String strKeyId;
        String strPP_Workflow_Status;
        String strPP_Report_Data;
        String strDraft_Type;
        String strWorkflow_Name;
        String strWorkflow_Type;
        @Override
        protected String doInBackground(String... strings) {

            WebServiceClass wsc = new WebServiceClass();
            try {

                // BROWSER_COMPATIBLE mode with UTF-8 text parts, so non-ASCII form data is sent as
                // UTF-8 bytes.
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                entity.addPart("Signum_ID", new StringBody(strings[0], Charset.forName("UTF-8")));
                entity.addPart("Workflow_ID", new StringBody(strings[1], Charset.forName("UTF-8")));
                entity.addPart("Saved_On", new StringBody(strings[2], Charset.forName("UTF-8")));
                entity.addPart("UUID", new StringBody(strings[3], Charset.forName("UTF-8")));
                entity.addPart("Form_Data", new StringBody(strings[4], Charset.forName("UTF-8")));
                // Both callers pass an empty string in this position, so this part is always sent
                // empty.
                entity.addPart("Email_ID", new StringBody(strings[5], Charset.forName("UTF-8")));
                entity.addPart("App_ID", new StringBody(strings[6], Charset.forName("UTF-8")));



                strWorkflowID = strings[1];
                strUuid = strings[3];
                strFormData = strings[4];
                strAppId = strings[6];
                strImagesMap = strings[7];
                strKeyId = strings[8];
                strPP_Workflow_Status = strings[9];
                strPP_Report_Data = strings[11];
                strDraft_Type = strings[12];
                strWorkflow_Name = strings[15];
                strWorkflow_Type = strings[16];

                Gson gson = new Gson();
                // A non-empty image map is parsed as JSON into a Map. Each entry whose value is a
                // non-empty path becomes a file part named by its key. For example,
                // {"photo1":"/x/a.jpg","photo2":""} adds only one file part, named photo1.
                if (!strings[7].isEmpty()) {
                    Map<?, ?> imagesMap = gson.fromJson(strings[7], Map.class);

                    // add each image file path to the entity
                    for (Map.Entry<?, ?> entry : imagesMap.entrySet()) {
                        if(!entry.getValue().toString().isEmpty()) {
                            File dataFile = new File(entry.getValue().toString());
                            entity.addPart(entry.getKey().toString(), new FileBody(dataFile));
                        }

                    }

                }

                // The raw server reply is both kept in the field and returned, becoming
                // onPostExecute's argument.
                strResponse = wsc.submitGIS_WorkflowData(entity);
                return strResponse;
            } catch (Exception e) {
                // On any exception this returns whatever strResponse holds, which is null if the
                // upload call never completed.
                return strResponse;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{


                Log.e("PM SubmitWfDataResBulk", String.valueOf(result));
                Gson gson = new Gson();
                // Gson returns null for a null string, so a failed request skips the success
                // branch and the queue still advances.
                ResponseClass responseClass = gson.fromJson(result, ResponseClass.class);

                // Only a success value of exactly 1 marks the form SENT. Any other reply leaves it
                // a draft that stays in the list.
                if (responseClass != null && responseClass.getSuccess() == 1) {

                    DateFormat dateFormat = new SimpleDateFormat(
                            "dd-MM-yyyy hh:mm:ss a");
                    Date date = new Date();
                    String currentDate =  dateFormat.format(date);

                    // The head of the queue is the form just sent. It is marked SENT whole, so its
                    // form data stays for reopening it should it be rejected.
                    MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                    // The same date pattern as Saved_On, taken at the time the reply arrives.
                    masterWorkFlow.setLast_Modified_Date(currentDate);
                    masterWorkFlow.setDraft_or_sent("SENT");

                    db.updateFormDraft_GIS(masterWorkFlow);

                }

                // The head is removed whether the upload succeeded or failed, so a failed form is
                // not retried in this batch.
                submittingWorkflows.remove(0);

                // The next task starts only after this one has finished, which keeps at most one
                // upload running at a time.
                if (submittingWorkflows.size() > 0) {

                    MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);

                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {
                            String strKeyId = "" + masterWorkFlow.getId();
                            String strFormData = masterWorkFlow.getWorkflow_Json_Data();
                            DateFormat dateFormat = new SimpleDateFormat(
                                    "dd-MM-yyyy hh:mm:ss a");
                            Date date = new Date();
                            String currentDate =  dateFormat.format(date);

                            //assigning values
                            String strSignum_Id = PreferenceUtil.getUserId(getActivity());
                            String strWorkflowID = masterWorkFlow.getWorkflow_ID();
                            String strAppId = masterWorkFlow.getApp_Workflow_UID();
                            String strUuid = masterWorkFlow.getUUID();
                            String strCreationDate = currentDate;
                            String strImagesMap = masterWorkFlow.getWorkflow_Image_map_Data();
                            String strPP_Workflow_Status = masterWorkFlow.getPP_Workflow_Status();
                            String strPP_Report_Data = masterWorkFlow.getPP_Punchpoint_Report_Data();
                            String strWoNo = masterWorkFlow.getWO_Number();
                            String strDraft_Type = masterWorkFlow.getDraft_Type();
                            String strPP_Auto_Populate_Data = masterWorkFlow.getPP_Auto_Populate_Data();
                            String strPP_Auto_Populate_FormFields = masterWorkFlow.getPP_Auto_Populate_FormFields();
                            String strWorkflowName = masterWorkFlow.getWorkflow_Name();
                            String strWorkflowType = masterWorkFlow.getWorkflow_Type();

                            new GIS_Sites_Fragment_Draft.SubmitPMWorkflowData().execute(strSignum_Id, strWorkflowID, strCreationDate, strUuid, strFormData, "", strAppId, strImagesMap,strKeyId,strPP_Workflow_Status,strWoNo,strPP_Report_Data,strDraft_Type,strPP_Auto_Populate_Data,strPP_Auto_Populate_FormFields,strWorkflowName,strWorkflowType);

                        }catch (Exception e){

                        }
                    } else {
                        // Forms still queued stay drafts. The selection is cleared even though
                        // those forms were not sent.
                        refreshCount_DraftFragment();
                        map = new HashMap<Integer,MasterWorkFlow>();
                        progressBarDialog.hideProgressBarDialog(getActivity());
                        Toast.makeText(getActivity(), "No network connection. Remaining forms were not submitted.", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    // End of the batch. The toast shows the message of the last reply only: if two
                    // forms fail and the third succeeds, the user sees the third form's message.
                    refreshCount_DraftFragment();

                    // Emptied together with the adapter rebuilt in the finally block, so no stale
                    // ticks remain after a batch.
                    map = new HashMap<Integer,MasterWorkFlow>();

                    progressBarDialog.hideProgressBarDialog(getActivity());
                    Toast.makeText(getActivity(), responseClass != null ? responseClass.getMessage() : "Submission failed. Please try again.", Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex){

            }finally {
                // Runs after every task, including those in the middle of a chain, so sent forms
                // drop out of the list one by one as the batch proceeds.
                draftArrayList.clear();

                for (MasterWorkFlow draft : db.getAllFormsDraft_GIS()) {
                    if (draft.getDraft_or_sent().equalsIgnoreCase("DRAFT"))
                        draftArrayList.add(draft);
                }

                // As in deleteFormRowsData, a new adapter replaces the old one, clearing all ticks
                // on screen.
                adapter = new GIS_Sites_DRAFT_Adapter(getActivity(), draftArrayList,GIS_Sites_Fragment_Draft.this);
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                if (draftArrayList.size() < 1) {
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
     * Takes the fragment at index 0 of the fragment manager as a GISFragment and asks it to
     * recount. Nothing is called when that slot holds null.
     */
    void refreshCount_DraftFragment(){


        GISFragment gisFragment = (GISFragment)((getFragmentManager().getFragments().get(0)));

        if(gisFragment!=null){
            gisFragment.showCountMethod();
        }
    }
}
