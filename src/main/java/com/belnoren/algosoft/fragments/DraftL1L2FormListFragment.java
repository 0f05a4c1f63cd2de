/*
 * Shows the locally stored L1/L2 form records whose draft_or_sent flag is DRAFT and lets the user
 * tick rows, delete the ticked rows from the local database, or upload them to the server. Adapter
 * callbacks keep the ticked records in map, keyed by record id. On submit, the ticked records with
 * validation status "Y" go into submittingWorkflows, and an AsyncTask uploads the head of that
 * queue. Each task's onPostExecute marks its record SENT on success, drops the head and starts the
 * next task, so uploads run one after another. bindView must run before onResume, and db exists
 * only once onResume has run.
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

import com.belnoren.algosoft.adapter.DraftL1L2FormAdapter;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class DraftL1L2FormListFragment  extends Fragment implements DraftL1L2FormAdapter.CheckedUncheckedFormRowDataInterface{

    public static final String TAG = DraftL1L2FormListFragment.class.getSimpleName();

    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;

    private DatabaseHandler db;
    private RecyclerView recyclerview;
    private DraftL1L2FormAdapter adapter;
    private ProgressBarDialog progressBarDialog;

    /**
     * Upload queue for one submit run. Index 0 is the record whose upload is in flight. It is
     * rebuilt on every Delete or Submit press and shrinks by one in each onPostExecute.
     */
    private ArrayList<MasterWorkFlow> submittingWorkflows;

    /**
     * Ticked rows keyed by record id, filled and emptied by the adapter callbacks below. onResume
     * empties it, and it is replaced with a new map after a delete or when a submit run ends,
     * because the rebuilt list shows no row ticked.
     */
    public Map<Integer, MasterWorkFlow> map;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_draft_l1l2_form, container, false);
        // bindView creates map and the RecyclerView setup that onResume uses, so it has to run
        // here, before the first onResume.
        bindView(view);
        return view;
    }

    /**
     * Looks up the views, gives the RecyclerView a vertical linear layout, creates the progress
     * dialog, the queue and the selection map, and wires the Cancel, Delete and Submit buttons.
     */
    public void bindView(View view){

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        bottomLayout = view.findViewById(R.id.bottom_layout);

        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        progressBarDialog = new ProgressBarDialog();
        submittingWorkflows = new ArrayList<>();
        map = new HashMap<Integer,MasterWorkFlow>();


        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSubmit = view.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the submit queue so that items left over from an earlier run that stopped
                // midway are dropped. The delete path itself never reads the queue.
                submittingWorkflows = new ArrayList<>();
                // The confirmation dialog opens only when at least one row is ticked; otherwise
                // the user gets a toast.
                if(map.size() > 0){
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(),"Please select at least one item",Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The queue starts empty so that the confirm handler refills it only from the
                // current ticks.
                submittingWorkflows = new ArrayList<>();
                if(map.size() > 0){
                    showSubmitAlertDialog(getActivity(), "Submit Alert?", "Are you sure you wanted to submit the selected item?");
                } else {
                    Toast.makeText(getActivity(),"Please select at least one item",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // db is created on every resume, and delete and submit both rely on it having been set
        // here.
        db = new DatabaseHandler(getContext());
        // The list below is rebuilt with no row ticked, so the selection starts over with it.
        map.clear();
        // The local table can hold SENT records as well, so only rows flagged DRAFT (any letter
        // case) reach the list.
        List<MasterWorkFlow> draft_list = db.getAllL1L2FormsDraft();

        List<MasterWorkFlow> filtered_list = new ArrayList<MasterWorkFlow>();
        for (MasterWorkFlow data : draft_list) {
            if(data.getDraft_or_sent().equalsIgnoreCase("DRAFT")){
                filtered_list.add(data);
            }
        }

        // A fresh adapter is built with this fragment as its tick listener, so row ticks arrive in
        // checkedFormRowData and uncheckedFormRowData.
        adapter = new DraftL1L2FormAdapter(getContext(), filtered_list,this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The empty-state view follows the count of the filtered DRAFT list.
        if(filtered_list.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            // INVISIBLE hides the button bar but keeps its space in the layout.
            bottomLayout.setVisibility(View.INVISIBLE);
        }else{
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Asks for confirmation. On Confirm it deletes every ticked record, replaces map, and has the
     * parent fragment recount its drafts. Cancel only closes the dialog.
     */
    public void showDeleteAlertDialog(Context context, String message_title, String message) {
        AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(context);
        alertDialog_Builder.setTitle(message_title);
        alertDialog_Builder.setMessage(message);

        alertDialog_Builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // map is tested again because the ticks could have changed between opening the
                // dialog and pressing Confirm.
                if(map.size() > 0){
                    deleteFormRowsData(map);
                    map = new HashMap<Integer,MasterWorkFlow>();
                }
                // The count is refreshed even when nothing was deleted.
                refreshCount_DraftFragment();
            }
        });

        alertDialog_Builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alertDialog = alertDialog_Builder.create();
        // A tap outside the dialog does not close it, so the user must pick Confirm or Cancel.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Takes the first fragment registered with the fragment manager, casts it to DraftFragment and
     * asks it to show its count again.
     */
    void refreshCount_DraftFragment(){
        DraftFragment df = (DraftFragment) getFragmentManager().getFragments().get(0);
        if (df != null) {
            df.showCountMethod();
        }
    }

    /**
     * Deletes each ticked record by id, then reloads the DRAFT rows into a new adapter and sets
     * the empty-state views the same way onResume does. Each Integer key becomes a long through
     * its string form: key 42 becomes "42" and then 42L.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map){

        for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {
            // Deleting row
            db.deleteTableL1L2FormDraftEntry(Long.parseLong(entry.getKey()+""));
        }

        // refreshing recycler view
        List<MasterWorkFlow> draft_list = new ArrayList<>();
        for (MasterWorkFlow wf : db.getAllL1L2FormsDraft()) {
            if (wf.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                draft_list.add(wf);
            }
        }
        adapter = new DraftL1L2FormAdapter(getContext(), draft_list,this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if(draft_list.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }else{
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void checkedFormRowData(MasterWorkFlow data) {
        try {
            // A second tick of the same id overwrites the earlier entry, so each record is held at
            // most once. Any exception here is swallowed and the row simply stays unselected.
            map.put(data.getId(), data);
        } catch (Exception e){

        }
    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow data) {
        // Removing an id that is not in the map changes nothing.
        map.remove(data.getId());
    }

    /**
     * Ends a submit run early. It hides the progress dialog, drops the ticks, shows the message
     * and refreshes the draft count. Leftover queue items stay until the next button press resets
     * the queue.
     */
    private void endSubmitWithError(String message) {
        progressBarDialog.hideProgressBarDialog(getActivity());
        map = new HashMap<Integer,MasterWorkFlow>();
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        refreshCount_DraftFragment();
    }

    /**
     * On Confirm it queues the ticked records that passed validation and starts the upload of the
     * first one. Any further records are sent from onPostExecute.
     */
    public void showSubmitAlertDialog(final Context context, String message_title, String message) {
        AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(context);
        alertDialog_Builder.setTitle(message_title);
        alertDialog_Builder.setMessage(message);

        alertDialog_Builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if(map.size() > 0){

                    // Only records whose validation status equals "Y" (any case) are queued, and
                    // others are skipped without a message. The order follows HashMap iteration,
                    // not the order of ticking. Example: three rows ticked, two with "Y", gives a
                    // queue of two, and the third row is ignored.
                    for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {
                        if ( entry.getValue().getValidationStatus().equalsIgnoreCase("Y") ){
                            submittingWorkflows.add(entry.getValue());
                        }

                    }

                    // An empty queue here means every ticked record failed validation, which leads
                    // to the checklist toast below.
                    if(submittingWorkflows.size() > 0){
                        progressBarDialog.showProgressBarDialog(getActivity());
                        MasterWorkFlow submit = submittingWorkflows.get(0);

                        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) { // have network connection
                            try {
                                // Day-first date with a 12-hour clock and an AM/PM marker, sent as
                                // the save time.
                                String current_timestamp = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                                String id = submit.getId()+"";
                                String signum_ID = PreferenceUtil.getUserId(getActivity());
                                String workflow_ID = submit.getWorkflow_ID();
                                String workflow_UUID = submit.getUUID();
                                String form_data = submit.getWorkflow_Json_Data();
                                String app_id = submit.getApp_Workflow_UID();
                                String images_file_path = submit.getWorkflow_Image_map_Data();
                                String workflow_type = submit.getWorkflow_Type();
                                int workflow_Sr_No_DB = submit.getWorkflow_Sr_No_DB();
                                String form_data_status = submit.getL1l2_Workflow_FormField_Data_Status();

                                // The value sent as App_Signum_ID is read from the form JSON at
                                // objForms[0].objElements[0].Value. A missing key or an empty
                                // array throws a JSONException, which ends up in the "Unable to
                                // read the form data" branch.
                                JSONObject rowDataObj = new JSONObject(submit.getWorkflow_Json_Data());
                                JSONArray objFormsArr = rowDataObj.getJSONArray("objForms");

                                JSONObject firstFormObj = objFormsArr.getJSONObject(0);

                                JSONArray objElementsArr = firstFormObj.getJSONArray("objElements");

                                JSONObject applicationNumberObj = objElementsArr.getJSONObject(0);
                                String appIdValue = applicationNumberObj.getString("Value");

                                SubmitL1L2WorkflowData submitFormDataReq = new SubmitL1L2WorkflowData();
                                // The twelve arguments are read by position in doInBackground.
                                // They are: 0 user id, 1 workflow id, 2 application value, 3
                                // timestamp, 4 UUID, 5 form JSON, 6 an empty Email_ID, 7 app
                                // workflow UID, 8 image-map JSON, 9 local row id, 10 server serial
                                // number, 11 form data status.
                                submitFormDataReq.execute(signum_ID, workflow_ID,  appIdValue, current_timestamp, workflow_UUID, form_data, "", app_id, images_file_path, id, workflow_Sr_No_DB + "", form_data_status);
                            } catch (Exception e){
                                progressBarDialog.hideProgressBarDialog(getActivity());
                                Toast.makeText(context,"Unable to read the form data",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressBarDialog.hideProgressBarDialog(getActivity());
                            Toast.makeText(context,"No network connection",Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context,"Kindly complete your checklist first",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        alertDialog_Builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alertDialog = alertDialog_Builder.create();
        alertDialog.show();
    }

    /**
     * Uploads one queued record as a multipart request. The fields keep copies of the arguments so
     * that onPostExecute can rewrite the local record and then start the next upload.
     */
    public class SubmitL1L2WorkflowData extends AsyncTask<String, String, String> {
        String strResponse, strWorkflowID, strKeyId, strWorkflowSrNoDB, strWorkflowType, strWorkflow_FormField_Data_Status, strAppId, strFormData, strImagesMap ;

        @Override
        protected String doInBackground(String... args) {

            final WebServiceClass webServiceClass = new WebServiceClass();
            MultipartEntity multipartEntity = null;

            try {
                // BROWSER_COMPATIBLE mode writes the multipart parts in the simpler form that web
                // browsers use.
                multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipartEntity.addPart("Signum_ID", new StringBody(args[0], Charset.forName("UTF-8")));
                multipartEntity.addPart("Workflow_ID", new StringBody(args[1], Charset.forName("UTF-8")));
                multipartEntity.addPart("App_Signum_ID", new StringBody(args[2], Charset.forName("UTF-8")));
                multipartEntity.addPart("Saved_On", new StringBody(args[3], Charset.forName("UTF-8")));
                multipartEntity.addPart("UUID", new StringBody(args[4], Charset.forName("UTF-8")));
                multipartEntity.addPart("Form_Data", new StringBody(args[5], Charset.forName("UTF-8")));
                multipartEntity.addPart("Email_ID", new StringBody(args[6], Charset.forName("UTF-8")));
                multipartEntity.addPart("App_ID", new StringBody(args[7], Charset.forName("UTF-8")));

                String images_map = args[8];
                strAppId = args[7];

                // The image map is a JSON object that maps part names to file paths. Each entry
                // with a non-empty path is attached as a file part under its key. Example:
                // {"photo1": path, "photo2": ""} attaches only photo1. An empty map string skips
                // parsing.
                if(!images_map.isEmpty()){
                    Gson gson = new Gson();
                    Map<?, ?> imagesMap = gson.fromJson(images_map, Map.class);

                    for (Map.Entry<?, ?> entry : imagesMap.entrySet()){
                        if ( !entry.getValue().toString().isEmpty() ) {
                            File fileObj = new File(entry.getValue().toString());
                            multipartEntity.addPart(entry.getKey().toString(), new FileBody(fileObj));
                        }
                    }
                }

                strWorkflowID = args[1];

                strKeyId = args[9]; // local ID to locate the record in local db
                strWorkflowSrNoDB = args[10]; // sr No from db to post to server
                strWorkflow_FormField_Data_Status = args[11];
                //if we have sr no then only pass that parameter and its value
                if (Integer.parseInt(strWorkflowSrNoDB) > 0) {
                    multipartEntity.addPart("Workflow_Sr_No", new StringBody("" + Integer.parseInt(strWorkflowSrNoDB), Charset.forName("UTF-8")));
                }

                multipartEntity.addPart("FormDataStatus", new StringBody(strWorkflow_FormField_Data_Status, Charset.forName("UTF-8")));

                // Form JSON and image map are kept so that the SENT record written in
                // onPostExecute carries the same data that was uploaded.
                strFormData = args[5];
                strImagesMap = args[8];

                if (Integer.parseInt(strWorkflowSrNoDB) > 0) {
                    strResponse = webServiceClass.submitL1L2WorkflowData_Rejected(multipartEntity);
                } else {
                    strResponse = webServiceClass.submitL1L2WorkflowData(multipartEntity);
                }

            } catch (Exception e) {

            }
            // Stays null if anything above throws, which sends onPostExecute down the failure
            // branch.
            return strResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A non-null result is parsed as a ResponseClass, and its message is shown whatever
            // the outcome.
            if (result != null) {
                try {

                    Log.e("SubmitL1L2WFDataRes", result.toString());

                    Gson gson = new Gson();
                    ResponseClass responseClass = gson.fromJson(result, ResponseClass.class );
                    Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();

                    // success 1 means the server accepted the record. The local row, found by
                    // strKeyId, is rewritten with the SENT flag and a new modified time. That
                    // MasterWorkFlow is built from the captured task fields, not from the queued
                    // object.
                    if(responseClass.getSuccess() == 1){
                        String current_timestamp = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                        MasterWorkFlow masterWorkFlow = new MasterWorkFlow();
                        masterWorkFlow.setId(Integer.parseInt(strKeyId));
                        masterWorkFlow.setWorkflow_ID(strWorkflowID);
                        masterWorkFlow.setLast_Modified_Date(current_timestamp);
                        masterWorkFlow.setApp_Workflow_UID(strAppId);
                        masterWorkFlow.setWorkflow_Json_Data(strFormData);
                        masterWorkFlow.setWorkflow_Image_map_Data(strImagesMap);
                        masterWorkFlow.setDraft_or_sent("SENT");

                        db.updateL1L2FormDraft(masterWorkFlow);
                    }
                    // The head leaves the queue whether or not the server accepted it, so a
                    // rejected record stays DRAFT and the run goes on to the next one.
                    submittingWorkflows.remove(0);

                    // Starting the next task only from here keeps exactly one upload in flight, in
                    // queue order.
                    if(submittingWorkflows.size() > 0){
                        MasterWorkFlow submit = submittingWorkflows.get(0);

                        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) { // have network connection
                            try {
                                String current_timestamp = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                                String id = submit.getId()+"";
                                String signum_ID = PreferenceUtil.getUserId(getActivity());
                                String workflow_ID = submit.getWorkflow_ID();
                                String workflow_UUID = submit.getUUID();
                                String form_data = submit.getWorkflow_Json_Data();
                                String app_id = submit.getApp_Workflow_UID();
                                String images_file_path = submit.getWorkflow_Image_map_Data();
                                String workflow_type = submit.getWorkflow_Type();
                                int workflow_Sr_No_DB = submit.getWorkflow_Sr_No_DB();
                                String form_data_status = submit.getL1l2_Workflow_FormField_Data_Status();

                                JSONObject rowDataObj = new JSONObject(submit.getWorkflow_Json_Data());
                                JSONArray objFormsArr = rowDataObj.getJSONArray("objForms");

                                JSONObject firstFormObj = objFormsArr.getJSONObject(0);

                                JSONArray objElementsArr = firstFormObj.getJSONArray("objElements");

                                JSONObject applicationNumberObj = objElementsArr.getJSONObject(0);
                                String appIdValue = applicationNumberObj.getString("Value");

                                SubmitL1L2WorkflowData submitFormDataReq = new SubmitL1L2WorkflowData();
                                submitFormDataReq.execute(signum_ID, workflow_ID,  appIdValue, current_timestamp, workflow_UUID, form_data, "", app_id, images_file_path, id, workflow_Sr_No_DB + "", form_data_status);
                            } catch (Exception e){
                                // A read or network failure on a later record ends the run, and
                                // the records still queued are not sent.
                                endSubmitWithError("Unable to read the form data");
                            }
                        } else {
                            endSubmitWithError("No network connection");
                        }

                    } else {
                        // The queue is empty, so the run is over: recount the drafts, drop the
                        // ticks, hide the progress dialog and show the last server message once
                        // more.
                        refreshCount_DraftFragment();
                        map = new HashMap<Integer,MasterWorkFlow>();

                        progressBarDialog.hideProgressBarDialog(getActivity());

                        Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Ignore exception
                } finally {
                    // Runs on every outcome of a non-null response, so rows just marked SENT leave
                    // the list. The new adapter starts with no row ticked.
                    List<MasterWorkFlow> draft_list = db.getAllL1L2FormsDraft();

                    List<MasterWorkFlow> filtered_list = new ArrayList<MasterWorkFlow>();
                    for (MasterWorkFlow data : draft_list) {
                        if(data.getDraft_or_sent().equalsIgnoreCase("DRAFT")){
                            filtered_list.add(data);
                        }
                    }

                    adapter = new DraftL1L2FormAdapter(getContext(), filtered_list, DraftL1L2FormListFragment.this);
                    recyclerview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            } else {
                // A null result (request failed or an argument could not be parsed) ends the whole
                // run, and the remaining queued records are not sent. The list is reloaded the
                // same way as on a response.
                endSubmitWithError("Unable to submit the form, please try again");
                List<MasterWorkFlow> draft_list = db.getAllL1L2FormsDraft();

                List<MasterWorkFlow> filtered_list = new ArrayList<MasterWorkFlow>();
                for (MasterWorkFlow data : draft_list) {
                    if(data.getDraft_or_sent().equalsIgnoreCase("DRAFT")){
                        filtered_list.add(data);
                    }
                }

                adapter = new DraftL1L2FormAdapter(getContext(), filtered_list, DraftL1L2FormListFragment.this);
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }

    }

}
