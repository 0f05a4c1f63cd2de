/*
 * Shows the locally stored two-way forms whose status is DRAFT as a tickable list, and either
 * deletes the ticked rows from the local database or uploads them to the server. The adapter
 * reports each tick and untick through the two callback methods, which fill the shared map keyed
 * by form id; the delete and submit buttons act on that map only after a confirm dialog.
 * Submission queues the ticked rows whose validation status is Y and starts one upload task for
 * the head of the queue. Each finished task removes the head and starts the next, so uploads run
 * strictly one after another. After each step the list is reloaded from the database so sent rows
 * drop out, and the draft counter in another fragment is refreshed.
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

import com.belnoren.algosoft.adapter.DraftTwoWayFormAdapter;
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
import java.util.Set;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's callback interface, so ticking a row in any adapter this fragment
 * builds lands in map.
 */
public class DraftTwoWayFormListFragment extends Fragment implements DraftTwoWayFormAdapter.CheckedUncheckedFormRowDataInterface{
    public static final String TAG = DraftTwoWayFormListFragment.class.getSimpleName();
    private TextView tvDataNotFound;
    private RecyclerView recyclerview;
    /**
     * Upload queue for one submit run: index 0 is the form whose upload is in flight, and each
     * completed upload removes it. Reset to empty on every delete or submit click.
     */
    private ArrayList<MasterWorkFlow> submittingWorkflows;
    /**
     * Shown when a submit run starts and hidden when the queue empties or the next upload cannot
     * start.
     */
    private ProgressBarDialog progressBarDialog;
    private DraftTwoWayFormAdapter adapter;
    /**
     * Created in onResume, so delete, submit and the reload after each upload all depend on
     * onResume having run first.
     */
    private DatabaseHandler db;
    /**
     * Ticked rows keyed by form id; ticking the same id again replaces the entry. Cleared after a
     * delete, once the submission run ends, or when the list is rebuilt on resume.
     */
    public Map<Integer, MasterWorkFlow> map;
    /**
     * Button bar holding delete, cancel and submit; hidden while there are no drafts to act on.
     */
    private LinearLayout bottomLayout;

    public DraftTwoWayFormListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_draft_two_way_form, container, false);
        // All view wiring happens here, before onResume attaches the first adapter.
        bindView(view);
        return view;
    }

    /**
     * Creates map and the queue here, so both exist before onResume calls map.clear().
     */
    public void bindView(View v){
        tvDataNotFound = v.findViewById(R.id.tv_data_not_found);
        bottomLayout = v.findViewById(R.id.bottom_layout);
        recyclerview = v.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(llm);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        progressBarDialog = new ProgressBarDialog();
        this.submittingWorkflows = new ArrayList<>();
        map = new HashMap<>();
        Button btn_delete = v.findViewById(R.id.btn_delete);
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_submit = v.findViewById(R.id.btn_submit);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submittingWorkflows = new ArrayList<>();
                // The confirm dialog opens only when at least one row is ticked; otherwise a toast
                // asks for a selection.
                if (map.size() > 0){
                    showDeleteAlertDialog(getActivity(),"Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submittingWorkflows = new ArrayList<>();
                // Same guard as delete: with no ticked rows no dialog appears and no upload
                // starts.
                if (map.size() > 0){
                    showSubmitAlertDialog(getActivity(),"Submit Alert?", "Are you sure you wanted to submit the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler on every resume; later database calls in this fragment go through it.
        db = new DatabaseHandler(getContext());
        // The list below is rebuilt with no row ticked, so the selection starts over with it.
        map.clear();
        List<MasterWorkFlow> allWorkflows = db.getAllTwoWayFormsDraft();
        List<MasterWorkFlow> two_way_workflows = new ArrayList<>();
        for (MasterWorkFlow wf : allWorkflows){
            // Uploaded rows stay in the table marked SENT, and this case-insensitive filter hides
            // them. Example: three stored rows, one of them SENT, gives a list of two.
            if (wf.getDraft_or_sent().equalsIgnoreCase("DRAFT")){
                two_way_workflows.add(wf);
            }
        }
        // A new adapter with this fragment as its callback target replaces the old one, so rows
        // come back unticked.
        adapter = new DraftTwoWayFormAdapter(getContext(), two_way_workflows,this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty message and the hidden button bar follow the filtered DRAFT list.
        if (two_way_workflows.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirm deletes the ticked rows, empties the selection and refreshes the count; Cancel only
     * closes the dialog and keeps the ticks. Touching outside does not close it.
     */
    public void showDeleteAlertDialog(Context context, String title, String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Confirm",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
                if(map.size() > 0){
                    deleteFormRowsData(map);
                    // Assigning a new empty map drops the ticks of the rows just deleted.
                    map = new HashMap<>();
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
     * Takes the fragment at index 0 of the fragment manager and treats it as the DraftFragment, so
     * the host must keep that fragment first. It then asks that fragment to redraw its counts.
     */
    void refreshCount_DraftFragment() {
        DraftFragment frag_draft = (DraftFragment) getFragmentManager().getFragments().get(0);
        if (frag_draft != null) {
            frag_draft.showCountMethod();
        }
    }

    /**
     * Ends a submit run early when the next upload cannot start. Queued rows that were not sent
     * keep their DRAFT status and show up again in the list.
     */
    private void finishSubmitting() {
        refreshCount_DraftFragment();
        map = new HashMap<>();
        progressBarDialog.hideProgressBarDialog(getActivity());
    }

    /**
     * Deletes each ticked row by id, turning the Integer key into a long through its text (42
     * becomes "42", then 42L), then reloads the DRAFT list the same way onResume does.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map){
        for (Map.Entry<Integer, MasterWorkFlow> item : map.entrySet()){
            db.deleteTableTwoWayFormDraftEntry(Long.parseLong(item.getKey().toString()));
        }
        List<MasterWorkFlow> allTwoWayFormsDraft = new ArrayList<>();
        for (MasterWorkFlow wf : db.getAllTwoWayFormsDraft()) {
            if (wf.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                allTwoWayFormsDraft.add(wf);
            }
        }
        adapter = new DraftTwoWayFormAdapter(getContext(), allTwoWayFormsDraft,this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An empty list after the delete shows the no-data message and hides the button bar.
        if (allTwoWayFormsDraft.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkedFormRowData(MasterWorkFlow formData) {
        try {
            map.put(formData.getId(), formData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow formData) {
        map.remove(formData.getId());
    }

    /**** Submit checklist records one by one ****/
    public void showSubmitAlertDialog(Context context, String title, String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        // Confirm builds the upload queue from the ticked rows and starts only the first upload.
        // Each later one is started from onPostExecute of the one before it.
        alertDialogBuilder.setPositiveButton("Confirm",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
                if (map.size() > 0){
                    for (Map.Entry<Integer, MasterWorkFlow> item : map.entrySet()){
                        // Only rows whose validation status is Y (any case) are queued. Example:
                        // three ticked rows, two with Y, give a queue of two, and the third is
                        // neither sent nor reported.
                        if (item.getValue().getValidationStatus().equalsIgnoreCase("Y")){
                            submittingWorkflows.add(item.getValue());
                        }
                    }
                    if (submittingWorkflows.size() > 0){
                        // The progress dialog stays up across the whole chain of uploads until the
                        // last task or a failure hides it.
                        progressBarDialog.showProgressBarDialog(getActivity());
                        MasterWorkFlow wf = submittingWorkflows.get(0);
                        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())){
                            try {
                                // The pattern is day-month-year with a 12-hour clock and an AM/PM
                                // marker; it becomes the Saved_On part of the upload.
                                String date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                                // The id travels as text because the task takes only Strings;
                                // onPostExecute parses it back with Integer.parseInt.
                                String key_id = wf.getId()+"";
                                String Signum_ID = PreferenceUtil.getUserId(getActivity());
                                String Workflow_ID = wf.getWorkflow_ID();
                                String UUID = wf.getUUID();
                                String Form_data = wf.getWorkflow_Json_Data();
                                String App_ID = wf.getApp_Workflow_UID();
                                String imagesMapData = wf.getWorkflow_Image_map_Data();
                                wf.getWorkflow_Type();
                                // App_Signum_ID is the Value of the first element of the first
                                // form in objForms. A missing key or an empty array throws, and
                                // the catch below ends the run.
                                JSONObject jsonObject = new JSONObject(wf.getWorkflow_Json_Data());
                                JSONArray form_arr = jsonObject.getJSONArray("objForms");
                                JSONObject form_obj = form_arr.getJSONObject(0);
                                JSONArray element_arr = form_obj.getJSONArray("objElements");
                                JSONObject element_obj = element_arr.getJSONObject(0);
                                String App_Signum_ID = element_obj.getString("Value");
                                // Arguments are positional and must match the indexes read in
                                // doInBackground: 0 user id, 1 workflow id, 2 app signum id, 3
                                // date, 4 UUID, 5 form JSON, 6 an empty Email_ID, 7 app id, 8
                                // image map JSON, 9 local key.
                                new SubmitTwoWayWorkflowData().execute(Signum_ID, Workflow_ID, App_Signum_ID, date, UUID, Form_data, "", App_ID, imagesMapData, key_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A head row that cannot be read stops the whole run before any
                                // upload; nothing is sent.
                                progressBarDialog.hideProgressBarDialog(getActivity());
                                Toast.makeText(context, "Unable to read the form data", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Without network nothing is sent. The queue is rebuilt on the next
                            // submit click.
                            progressBarDialog.hideProgressBarDialog(getActivity());
                            Toast.makeText(context, "Please check your network connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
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
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * One instance uploads one form. doInBackground runs off the main thread, and onPostExecute
     * runs on the main thread, where it updates the database and the list and starts the next
     * upload.
     */
    public class SubmitTwoWayWorkflowData extends AsyncTask<String, String,String> {
        /**
         * Values copied from the arguments so that onPostExecute can rewrite the local row after a
         * successful upload.
         */
        String strResponse, strKeyId, strWorkflowID, strFormData, strImagesMap, strAppId;
        String strWorkflowType;

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass serviceClass = new WebServiceClass();
            try {
                // Every text field is sent as a UTF-8 string part of one multipart request.
                MultipartEntity parameters = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                parameters.addPart("Signum_ID", new StringBody(strings[0], Charset.forName("UTF-8")));
                parameters.addPart("Workflow_ID", new StringBody(strings[1], Charset.forName("UTF-8")));
                parameters.addPart("App_Signum_ID", new StringBody(strings[2], Charset.forName("UTF-8")));
                parameters.addPart("Saved_On", new StringBody(strings[3], Charset.forName("UTF-8")));
                parameters.addPart("UUID", new StringBody(strings[4], Charset.forName("UTF-8")));
                parameters.addPart("Form_Data", new StringBody(strings[5], Charset.forName("UTF-8")));
                parameters.addPart("Email_ID", new StringBody(strings[6], Charset.forName("UTF-8")));
                parameters.addPart("App_ID", new StringBody(strings[7], Charset.forName("UTF-8")));
                strAppId = strings[7];
                String strImagesMapData = strings[8];
                // The image map JSON is parsed into a Map, and each non-empty value is treated as
                // a file path and attached under its key as the part name. Example: {"photo1":
                // "<path>", "photo2": ""} adds one file part named photo1.
                if (!strImagesMapData.isEmpty()){
                    Map imagesMap = new Gson().fromJson(strImagesMapData, Map.class);
                    Set set = imagesMap.entrySet();
                    Iterator iterator = set.iterator();
                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        String strValue = entry.getValue().toString();
                        if (!strValue.isEmpty()){
                            File file = new File(strValue);
                            FileBody fb = new FileBody(file);
                            parameters.addPart(entry.getKey().toString(), fb);
                        }
                    }
                }

                // These fields are set only after all parts are built, so if building a part
                // throws they stay unset.
                strWorkflowID = strings[1];
                strKeyId = strings[9];
                strFormData = strings[5];
                strImagesMap = strings[8];
                // Returns the raw response text, which is handed to onPostExecute.
                return serviceClass.submitTwoWayWorkflowData(parameters);

            } catch (Exception e) {
                e.printStackTrace();
                // strResponse is never assigned, so a failure here passes null on. Gson then
                // parses null to null, and the row keeps its DRAFT status.
                return strResponse;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.e("Submit2WAYWFDataRes",String.valueOf(s));
                // The server's message is toasted for every response that parses to an object,
                // whether it succeeded or not.
                ResponseClass responseClass = new Gson().fromJson(s, ResponseClass.class);
                if (responseClass != null) Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                // Only a success value of 1 marks the row SENT. The row is rewritten from the
                // fields saved in doInBackground with a fresh modified date.
                if(responseClass != null && responseClass.getSuccess() == 1){

                    String date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());

                    MasterWorkFlow workFlow = new MasterWorkFlow();
                    workFlow.setId(Integer.parseInt(strKeyId));
                    workFlow.setWorkflow_ID(strWorkflowID);
                    workFlow.setLast_Modified_Date(date);
                    workFlow.setApp_Workflow_UID(strAppId);
                    workFlow.setWorkflow_Json_Data(strFormData);
                    workFlow.setWorkflow_Image_map_Data(strImagesMap);
                    workFlow.setDraft_or_sent("SENT");
                    db.updateTwoWayFormDraft(workFlow);
                }
                // The head is removed whatever the outcome, so a failed upload is skipped, not
                // retried.
                submittingWorkflows.remove(0);
                if (submittingWorkflows.size() > 0){
                    MasterWorkFlow wf = submittingWorkflows.get(0);
                    // The next upload is prepared exactly as in the submit dialog. Any failure
                    // here calls finishSubmitting instead of showing a toast.
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        try {
                            String date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                            String key_id = wf.getId()+"";
                            String Signum_ID = PreferenceUtil.getUserId(getActivity());
                            String Workflow_ID = wf.getWorkflow_ID();
                            String UUID = wf.getUUID();
                            String Form_data = wf.getWorkflow_Json_Data();
                            String App_ID = wf.getApp_Workflow_UID();
                            String imagesMapData = wf.getWorkflow_Image_map_Data();
                            wf.getWorkflow_Type();
                            JSONObject jsonObject = new JSONObject(wf.getWorkflow_Json_Data());
                            JSONArray form_arr = jsonObject.getJSONArray("objForms");
                            JSONObject form_obj = form_arr.getJSONObject(0);
                            JSONArray element_arr = form_obj.getJSONArray("objElements");
                            JSONObject element_obj = element_arr.getJSONObject(0);
                            String App_Signum_ID = element_obj.getString("Value");
                            new SubmitTwoWayWorkflowData().execute(Signum_ID, Workflow_ID, App_Signum_ID, date, UUID, Form_data, "", App_ID, imagesMapData, key_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishSubmitting();
                        }
                    } else {
                        finishSubmitting();
                    }
                } else {
                    // Last item done: the count is refreshed, the ticks are dropped and progress
                    // is hidden, and the final response's message is toasted again.
                    refreshCount_DraftFragment();
                    map = new HashMap<>();
                    progressBarDialog.hideProgressBarDialog(getActivity());
                    if (responseClass != null) Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after every step, even after an exception, so rows marked SENT leave the
                // visible list as the run proceeds.
                List<MasterWorkFlow> allWorkflows = db.getAllTwoWayFormsDraft();
                List<MasterWorkFlow> two_way_workflows = new ArrayList<>();
                for (MasterWorkFlow wf : allWorkflows){
                    if (wf.getDraft_or_sent().equalsIgnoreCase("DRAFT")){
                        two_way_workflows.add(wf);
                    }
                }
                adapter = new DraftTwoWayFormAdapter(getContext(), two_way_workflows,DraftTwoWayFormListFragment.this);
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }
    }

}
