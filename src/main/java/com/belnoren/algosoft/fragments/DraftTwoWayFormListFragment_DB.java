/*
 * Shows the two-way DB form drafts from the local DatabaseHandler in a RecyclerView, then deletes
 * the ticked rows or uploads them to the web service. onResume builds the list and resets the
 * selection, and the adapter callbacks add and remove entries in map. Two confirm dialogs start
 * either a delete or a submit. A submit copies the validated ticked rows into submittingWorkflows
 * and starts one AsyncTask for the head of that queue. Each task's onPostExecute marks a
 * successful row SENT, drops the head and starts the next task, so uploads run strictly one after
 * another. After each task the list is rebuilt from the database.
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

import com.belnoren.algosoft.adapter.DraftTwoWay_DB_FormAdapter;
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

/**
 * Lists the two-way DB form drafts still marked DRAFT and lets the user select rows to delete or
 * submit. Selected rows live in map, keyed by draft id, and stay there until a delete, a full
 * submit batch finishes or the list is rebuilt on resume.
 */
public class DraftTwoWayFormListFragment_DB extends Fragment implements DraftTwoWay_DB_FormAdapter.CheckedUncheckedFormRowDataInterface{
    public static final String TAG = DraftTwoWayFormListFragment_DB.class.getSimpleName();
    private RecyclerView recyclerview;
    private DraftTwoWay_DB_FormAdapter adapter;
    private ProgressBarDialog progressBarDialog;
    /**
     * Created in onResume and used by the delete and upload paths, so those paths rely on onResume
     * having run first.
     */
    private DatabaseHandler db;

    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    /**
     * Queue of validated rows for the current submit batch; index 0 is always the row whose upload
     * is in flight.
     */
    private ArrayList<MasterWorkFlow> submittingWorkflows;

    //B-Selected rows, keyed by draft id
    public Map<Integer, MasterWorkFlow> map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_draft_two_way_form, container, false);
        bindView(rootView);
        return rootView;
    }

    public void bindView(View view) {
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        progressBarDialog=new ProgressBarDialog();
        // Both collections are created here, before any click or adapter callback can reach them,
        // so the listeners never see them null.
        submittingWorkflows=new ArrayList<>();
        map=new HashMap<>();

        Button btn_delete = view.findViewById(R.id.btn_delete);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_submit = view.findViewById(R.id.btn_submit);

        //B-Cancel Button Click
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        //B-Delete Button Click
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the queue over; the delete path itself never reads it.
                submittingWorkflows = new ArrayList<>();
                if (map.size() > 0) {
                    String title = "Delete Alert?";
                    String str_msg = "Are you sure you wanted to delete the selected item?";
                    showDeleteAlertDialog(getActivity(), title, str_msg);
                }else{
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //B-Submit Button Click
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh queue means rows left over from a batch that stopped early are not sent
                // again with this one.
                submittingWorkflows = new ArrayList<>();
                if (map.size() > 0) {
                    String title = "Submit Alert?";
                    String str_msg = "Are you sure you wanted to submit the selected item?";

                    showSubmitAlertDialog(getActivity(), title, str_msg);
                }else{
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler is made on every resume; the delete and upload code below use whichever
        // instance was made last.
        db = new DatabaseHandler(getContext());
        // The list below is rebuilt with no row ticked, so the selection starts over with it.
        map.clear();
        // The table holds both drafts and rows already sent, because uploaded rows are only marked
        // SENT, not removed, so only rows whose status is DRAFT in any case are listed.
        List<MasterWorkFlow> allWorkflows = db.getAllTwoWayFormsDraft_DB();
        List<MasterWorkFlow> drafts = new ArrayList<>();
        for (MasterWorkFlow item : allWorkflows) {
            if(item.getDraft_or_sent().equalsIgnoreCase("DRAFT")){
                drafts.add(item);
            }
        }
        // A new adapter gets this fragment as its callback, so ticking a row reaches
        // checkedFormRowData and unticking reaches uncheckedFormRowData.
        adapter = new DraftTwoWay_DB_FormAdapter(getContext(), drafts, this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With no drafts the buttons are hidden; INVISIBLE keeps their layout space, unlike GONE.
        if (drafts.size() < 1) {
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
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (map.size() > 0) {
                    // deleteFormRowsData does not touch the selection, so the map is replaced here
                    // to match the rebuilt list, which shows no ticks.
                    deleteFormRowsData(map);
                    map = new HashMap<>();
                }
                // The parent count is refreshed even when nothing was deleted.
                refreshCount_DraftFragment();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog deleteAlertDialogBuilder = builder.create();

        deleteAlertDialogBuilder.setCanceledOnTouchOutside(false);
        deleteAlertDialogBuilder.show();
    }

    void refreshCount_DraftFragment() {
        // Relies on the first fragment in this fragment manager being the DraftFragment that shows
        // the draft counts; the null check covers only a null entry in that list.
        DraftFragment draftFragment = (DraftFragment) getFragmentManager().getFragments().get(0);
        if (draftFragment != null) {
            draftFragment.showCountMethod();
        }
    }

    /**
     * Deletes each selected key, then reloads and filters the table the same way onResume does, so
     * the screen matches the database afterwards.
     */
    public void deleteFormRowsData(Map<Integer,MasterWorkFlow> delete_keys) {
        for (Map.Entry entry : delete_keys.entrySet()) {
            // The Integer key goes through its text form to a long for the handler, e.g. key 7
            // becomes "7" and then 7L.
            db.deleteTableTwoWayFormDraftEntry_DB(Long.parseLong(entry.getKey().toString()));
        }
        List<MasterWorkFlow> drafts = new ArrayList<>();
        for (MasterWorkFlow wf : db.getAllTwoWayFormsDraft_DB()) {
            if (wf.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                drafts.add(wf);
            }
        }
        adapter = new DraftTwoWay_DB_FormAdapter(getContext(), drafts, this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (drafts.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void checkedFormRowData(MasterWorkFlow formRowData) {//ID means Draft Id

        try {
            // Keyed by draft id, so ticking the same row twice replaces the entry and each draft
            // appears at most once in the selection.
            map.put(formRowData.getId(),formRowData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow formRowData) {
        // Removing an id that was never ticked leaves the map unchanged.
        map.remove(formRowData.getId());
    }

    public void showSubmitAlertDialog(Context context, String title, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (map.size() > 0) {
                    for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {
                        MasterWorkFlow selectedWorkflow = entry.getValue();
                        // Only rows whose validation status is "Y" in any case are queued, e.g.
                        // with three ticked rows of which two are marked Y, two uploads run and
                        // the third stays a draft.
                        if (selectedWorkflow.getValidationStatus().equalsIgnoreCase("Y")) {
                            submittingWorkflows.add(selectedWorkflow);
                        }
                    }

                    if (submittingWorkflows.size() > 0) {
                        // One progress dialog covers the whole batch; it is hidden only where the
                        // batch stops.
                        progressBarDialog.showProgressBarDialog(getActivity());
                        // Only the head is uploaded here; each later row is started from
                        // onPostExecute once the previous upload returns.
                        MasterWorkFlow workflowData=submittingWorkflows.get(0);
                        if(NetworkStatusClass.isNetworkStatusAvialable(getActivity())){
                            try{
                                // Day-month-year with a 12-hour clock and an AM/PM marker; it is
                                // sent as Saved_On.
                                String datetimeStr = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                                final String keyId=workflowData.getId()+"";
                                final String signum_id= PreferenceUtil.getUserId(getActivity());
                                final String workflow_id=workflowData.getWorkflow_ID();
                                final String UUID=workflowData.getUUID();
                                final String workflowJson=workflowData.getWorkflow_Json_Data();
                                // Sent as an empty Email_ID part.
                                String email_id="";
                                final String app_id=workflowData.getApp_Workflow_UID();
                                final String workflowImages=workflowData.getWorkflow_Image_map_Data();
                                final String type=workflowData.getWorkflow_Type();
                                final String site_id=workflowData.getTwoWay_DB_Site_ID();
                                final String workflow_circle=workflowData.getTwoWay_DB_Circle();
                                final String date_of_pm=workflowData.getTwoWay_DB_Date_Of_PM();

                                // App_Signum_ID is read from objForms[0].objElements[0].Value of
                                // the stored JSON, e.g.
                                // {"objForms":[{"objElements":[{"Value":"abc"}]}]} gives "abc"; if
                                // any step is missing the JSON call throws, the catch below hides
                                // the progress and no upload starts.
                                JSONObject jsonObject=new JSONObject(workflowData.getWorkflow_Json_Data());
                                JSONArray objFormsArray=jsonObject.getJSONArray("objForms");
                                JSONObject objFormsObject=objFormsArray.getJSONObject(0);
                                JSONArray elementsArray=objFormsObject.getJSONArray("objElements");
                                JSONObject signumIdObject=elementsArray.getJSONObject(0);
                                String signum_element_id=signumIdObject.getString("Value");

                                SubmitTwoWay_DB_WorkflowData jsonFileUpload = new SubmitTwoWay_DB_WorkflowData();
                                // The argument order is the contract with the params indexes in
                                // doInBackground: 0 user id, 1 workflow id, 2 element value, 3
                                // time, 4 UUID, 5 form JSON, 6 email, 7 app id, 8 image map, 9
                                // draft id, 10 site, 11 circle, 12 date of PM.
                                jsonFileUpload.execute(signum_id,workflow_id,signum_element_id,datetimeStr,UUID,
                                        workflowJson,email_id,app_id,workflowImages,keyId,site_id,workflow_circle,date_of_pm);
                            }catch (Exception ex){
                                ex.printStackTrace();
                                progressBarDialog.hideProgressBarDialog(getActivity());
                                Toast.makeText(getActivity(), "Unable to submit the selected item", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Without a network no task is started; the queued rows stay queued
                            // until the next submit click resets them.
                            progressBarDialog.hideProgressBarDialog(getActivity());
                            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        //B-If none of the selected checklists is complete
                        Toast.makeText(context, "Kindly complete your checklist first", Toast.LENGTH_SHORT).show();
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

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Each instance uploads one queued row; the fields carry that row's values from doInBackground
     * to onPostExecute, where they rebuild the database row. As an inner class it reaches the
     * fragment's queue, map and views.
     */
    public class SubmitTwoWay_DB_WorkflowData extends AsyncTask<String, String, String> {

        String strResponse, strWorkflowSite_ID, strCircle, strDateOfPM, strKeyId, strFormData, strWorkflowID, strAppId, strWorkflowType, strImagesMap;

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            WebServiceClass webService = new WebServiceClass();
            try {
                // Every text part is UTF-8; params 8 and 9 are not sent as text, since 8 becomes
                // file parts and 9 is kept only for the local update.
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipartEntity.addPart("Signum_ID", new StringBody(params[0], Charset.forName("UTF-8")));
                multipartEntity.addPart("Workflow_ID", new StringBody(params[1], Charset.forName("UTF-8")));
                multipartEntity.addPart("App_Signum_ID", new StringBody(params[2], Charset.forName("UTF-8")));
                multipartEntity.addPart("Saved_On", new StringBody(params[3], Charset.forName("UTF-8")));
                multipartEntity.addPart("UUID", new StringBody(params[4], Charset.forName("UTF-8")));
                multipartEntity.addPart("Form_Data", new StringBody(params[5], Charset.forName("UTF-8")));
                multipartEntity.addPart("Email_ID", new StringBody(params[6], Charset.forName("UTF-8")));
                multipartEntity.addPart("App_ID", new StringBody(params[7], Charset.forName("UTF-8")));
                multipartEntity.addPart("Site_ID", new StringBody(params[10], Charset.forName("UTF-8")));
                multipartEntity.addPart("Circle", new StringBody(params[11], Charset.forName("UTF-8")));
                multipartEntity.addPart("Date_Of_PM", new StringBody(params[12], Charset.forName("UTF-8")));

                strAppId = params[7];

                // The image map is a JSON object of part name to local file path; an empty path
                // adds no part, e.g. {"photo1":"a.jpg","photo2":""} adds one file part named
                // photo1.
                if (!params[8].isEmpty()) {
                    Gson gson = new Gson();
                    Map<?, ?> imagesMap = gson.fromJson(params[8], Map.class);
                    for (Map.Entry entry : imagesMap.entrySet()) {
                        if (!entry.getValue().toString().isEmpty()) {
                            File newFile = new File(entry.getValue().toString());
                            multipartEntity.addPart(entry.getKey().toString(), new FileBody(newFile));
                        }
                    }
                }
                // These are set only after every part is built, so if building fails they stay
                // unset.
                strWorkflowID = params[1];
                strKeyId = params[9];
                strWorkflowSite_ID = params[10];
                strCircle = params[11];
                strDateOfPM = params[12];
                strFormData = params[5];
                strImagesMap = params[8];

                // A blocking network call, which is why it runs on the background thread.
                response = webService.submitTwoWay_DB_WorkflowData(multipartEntity);
            } catch (Exception e) {
                e.printStackTrace();
                // strResponse is assigned nowhere, so this returns null; onPostExecute then throws
                // on result.toString() and goes down its catch path.
                return strResponse;
            }
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result throws here, before any parsing.
                Log.e("Submit2WAYWFDataRes" , result.toString());
                Gson gson=new Gson();
                ResponseClass responseClass = gson.fromJson(result, ResponseClass.class);
                // The server message is shown for every response, successful or not.
                Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                // On success the row is written back as SENT, rebuilt from the saved fields with
                // the current time as Last_Modified_Date, e.g. strKeyId "12" becomes id 12.
                if (responseClass.getSuccess() == 1) {
                    String datetimeStr = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                    MasterWorkFlow masterWorkFlow = new MasterWorkFlow();
                    masterWorkFlow.setId(Integer.parseInt(strKeyId));
                    masterWorkFlow.setWorkflow_ID(strWorkflowID);
                    masterWorkFlow.setLast_Modified_Date(datetimeStr);
                    masterWorkFlow.setApp_Workflow_UID(strAppId);
                    masterWorkFlow.setTwoWay_DB_Site_ID(strWorkflowSite_ID);
                    masterWorkFlow.setTwoWay_DB_Circle(strCircle);
                    masterWorkFlow.setTwoWay_DB_Date_Of_PM(strDateOfPM);
                    masterWorkFlow.setWorkflow_Json_Data(strFormData);
                    masterWorkFlow.setWorkflow_Image_map_Data(strImagesMap);
                    masterWorkFlow.setDraft_or_sent("SENT");
                    db.updateTwoWayFormDraft_DB(masterWorkFlow);
                }

                // The head is dropped whether or not the upload succeeded, so a failed row is not
                // retried in this batch and stays DRAFT; with two queued rows, the first return
                // starts the second and the second return reaches the else branch below.
                submittingWorkflows.remove(0);
                if (submittingWorkflows.size() > 0) {
                    MasterWorkFlow workflowData=submittingWorkflows.get(0);

                    // Same parameter building as the submit dialog, applied to the new head of the
                    // queue.
                    if(NetworkStatusClass.isNetworkStatusAvialable(getActivity())){
                        try{
                            String datetimeStr = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                            final String keyId=workflowData.getId()+"";
                            final String signum_id= PreferenceUtil.getUserId(getActivity());
                            final String workflow_id=workflowData.getWorkflow_ID();
                            final String UUID=workflowData.getUUID();
                            final String workflowJson=workflowData.getWorkflow_Json_Data();
                            String email_id="";
                            final String app_id=workflowData.getApp_Workflow_UID();
                            final String workflowImages=workflowData.getWorkflow_Image_map_Data();
                            final String type=workflowData.getWorkflow_Type();
                            final String site_id=workflowData.getTwoWay_DB_Site_ID();
                            final String workflow_circle=workflowData.getTwoWay_DB_Circle();
                            final String date_of_pm=workflowData.getTwoWay_DB_Date_Of_PM();

                            JSONObject jsonObject=new JSONObject(workflowData.getWorkflow_Json_Data());
                            JSONArray objFormsArray=jsonObject.getJSONArray("objForms");
                            JSONObject objFormsObject=objFormsArray.getJSONObject(0);
                            JSONArray elementsArray=objFormsObject.getJSONArray("objElements");
                            JSONObject signumIdObject=elementsArray.getJSONObject(0);
                            String signum_element_id=signumIdObject.getString("Value");

                            SubmitTwoWay_DB_WorkflowData jsonFileUpload = new SubmitTwoWay_DB_WorkflowData();
                            jsonFileUpload.execute(signum_id,workflow_id,signum_element_id,datetimeStr,UUID,
                                    workflowJson,email_id,app_id,workflowImages,keyId,site_id,workflow_circle,date_of_pm);
                        }catch (Exception ex){
                            ex.printStackTrace();
                            // If the next upload cannot start, the selection is dropped and the
                            // batch stops; the rows still queued are cleared on the next submit
                            // click.
                            map = new HashMap<>();
                            refreshCount_DraftFragment();
                            progressBarDialog.hideProgressBarDialog(getActivity());
                            Toast.makeText(getActivity(), "Unable to submit the selected item", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        map = new HashMap<>();
                        refreshCount_DraftFragment();
                        progressBarDialog.hideProgressBarDialog(getActivity());
                        Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Queue empty: the batch is over, so the parent count is refreshed, the
                    // selection reset and the last server message shown again.
                    refreshCount_DraftFragment();

                    //Make empty map
                    map = new HashMap<>();
                    progressBarDialog.hideProgressBarDialog(getActivity());
                    Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while handling a result ends the batch; this path does not refresh
                // the parent count.
                map = new HashMap<>();
                progressBarDialog.hideProgressBarDialog(getActivity());
                Toast.makeText(getActivity(), "Unable to submit the selected item", Toast.LENGTH_SHORT).show();
            } finally {
                // Runs after every upload, even mid-batch, so each row marked SENT drops off the
                // screen as soon as its response arrives.
                List<MasterWorkFlow> allWorkflows = db.getAllTwoWayFormsDraft_DB();
                List<MasterWorkFlow> drafts = new ArrayList<>();
                for (MasterWorkFlow item : allWorkflows) {
                    if(item.getDraft_or_sent().equalsIgnoreCase("DRAFT")){
                        drafts.add(item);
                    }
                }
                // The outer instance is passed because inside the task this names the AsyncTask,
                // not the callback.
                adapter = new DraftTwoWay_DB_FormAdapter(getContext(), drafts, DraftTwoWayFormListFragment_DB.this);
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
