/*
 * Lists the locally stored forms whose status is DRAFT, lets the user tick rows, and then deletes
 * or submits the ticked ones. The adapter reports each tick and untick through the interface
 * callbacks, which keep the map of selected rows keyed by row id. The delete and submit buttons
 * work on that map after a confirmation dialog. Submitting copies the ticked forms that passed
 * validation into submittingWorkflows and uploads them one at a time: each AsyncTask posts one
 * multipart request, marks its row SENT on success, drops itself from the head of the queue and
 * starts the next task from onPostExecute. After a delete and after each upload, the list is
 * rebuilt from the database and the parent fragment is asked to refresh its count.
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

import com.belnoren.algosoft.adapter.DraftFormsAdapter;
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

/**
 * Serves as the adapter's tick callback, so every DraftFormsAdapter built here receives this
 * fragment as its listener.
 */
public class DraftFormsListFragment extends Fragment implements DraftFormsAdapter.CheckedUncheckedFormRowDataInterface {

    private DatabaseHandler db;
    private DraftFormsAdapter customAdapter;
    private RecyclerView recyclerview;
    private LinearLayoutManager layoutManager;

    private TextView tvDataNotFound;

    private ProgressBarDialog progressBarDialog;
    /**
     * Holds the ticked rows keyed by MasterWorkFlow id, so ticking the same row twice keeps one
     * entry. It is cleared on resume and replaced with an empty map after a delete or a finished
     * submit run, because the list is then rebuilt with nothing ticked.
     */
    public Map<Integer, MasterWorkFlow> map;
    public static final String TAG = DraftFormsListFragment.class.getSimpleName();

    private LinearLayout bottomLayout;
    private int counter = 0;
    /**
     * Holds the upload queue. Index 0 is always the form currently being sent, and onPostExecute
     * removes it before it starts the next one.
     */
    ArrayList<MasterWorkFlow> submittingWorkflows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_draft_forms_list, container, false);

        tvDataNotFound = root.findViewById(R.id.tv_data_not_found);
        bottomLayout=root.findViewById(R.id.bottom_layout);
        recyclerview = root.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        progressBarDialog = new ProgressBarDialog();
        map = new HashMap<Integer, MasterWorkFlow>();
        submittingWorkflows = new ArrayList<MasterWorkFlow>();

        Button btnDeleteDraftRow = root.findViewById(R.id.btn_delete);
        Button btnCancelDraftRow = root.findViewById(R.id.btn_cancel);
        Button btnSubmitDraftRow = root.findViewById(R.id.btn_submit);

        btnCancelDraftRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        btnDeleteDraftRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the queue so a delete never runs against forms left over from a submit
                // run that stopped early.
                submittingWorkflows = new ArrayList<MasterWorkFlow>();
               if(map.size() > 0){
                   showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
               }else{
                   Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
               }
            }
        });
        btnSubmitDraftRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each submit confirmation starts from an empty queue, so forms left behind by a
                // run stopped for lack of network are not queued twice.
                submittingWorkflows = new ArrayList<MasterWorkFlow>();
              if(map.size() > 0){
                  showSubmitAlertDialog(getActivity(), "Submit Alert?", "Are you sure you wanted to submit the selected item?");
              }else{
                  Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
              }
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Opens a new database handler on every resume, and the other methods use it afterwards.
        db = new DatabaseHandler(getContext());
        // The list below is rebuilt with no row ticked, so the selection starts over with it.
        map.clear();
        List<MasterWorkFlow> allForms = db.getAllFormsDraft();
        List<MasterWorkFlow> drafts = new ArrayList<MasterWorkFlow>();

        for (MasterWorkFlow wf : allForms) {

            // Status is compared ignoring case, so "draft" is kept and "SENT" is filtered out.
            if (wf.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                drafts.add(wf);
            }
        }

        customAdapter = new DraftFormsAdapter(getContext(), drafts, DraftFormsListFragment.this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // With no drafts, the not-found text replaces the button bar. INVISIBLE keeps the bar's
        // space in the layout.
        if (drafts.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

   /**
    * Builds a confirmation dialog that a touch outside cannot dismiss; only a button or back
    * closes it.
    */
   public void showDeleteAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message);
        alertDialogBuilder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if(map.size() > 0){
                            // Runs only if something is still ticked when Confirm is pressed.
                            deleteFormRowsData(map);
                            map = new HashMap<Integer, MasterWorkFlow>();
                        }
                        // Refresh the count shown by the parent DraftFragment.
                        refreshCount_DraftFragment();
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Deletes each ticked row by its key, then reloads the list from the database rather than
     * editing the current adapter. For example, the Integer key 7 becomes "7" and then 7L for the
     * delete call.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> rowsMap){

            Iterator<Map.Entry<Integer, MasterWorkFlow>> entries = rowsMap.entrySet().iterator();
            while(entries.hasNext()){
                Object rowId = entries.next().getKey();
                db.deleteTableFormDraftEntry(Long.parseLong(rowId.toString()));
            }

            // Reloads from storage, so the shown list matches what the deletes actually left.
            List<MasterWorkFlow> storedSavedForms = db.getAllFormsDraft();
            List<MasterWorkFlow> filteredRows = new ArrayList<>();

            for (MasterWorkFlow wf : storedSavedForms) {
                if (wf.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                    filteredRows.add(wf);
                }
            }

            customAdapter = new DraftFormsAdapter(getContext(), filteredRows, DraftFormsListFragment.this);
            recyclerview.setAdapter(customAdapter);
            customAdapter.notifyDataSetChanged();

            // Applies the same visibility rule as onResume: an empty result hides the buttons.
            if (filteredRows.size() < 1) {
                tvDataNotFound.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                tvDataNotFound.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }

    @Override
    public void checkedFormRowData(MasterWorkFlow masterWorkFlow) {
        try{
            map.put(masterWorkFlow.getId(), masterWorkFlow);
        }catch (Exception e){
        }
    }
    @Override
    public void uncheckedFormRowData(MasterWorkFlow masterWorkFlow) {
        // Called when a row is unticked. Removing an id that was never ticked leaves the map
        // unchanged.
        map.remove(masterWorkFlow.getId());
    }

    /**
     * Builds the submit confirmation. Unlike the delete dialog, a touch outside can dismiss it.
     */
    public void showSubmitAlertDialog(Context context, String title, String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message);
        alertDialogBuilder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if(map.size() > 0){
                            progressBarDialog.showProgressBarDialog(getActivity());
                            // 1st : Only forms that passed validation can be submitted
                            for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {
                                // Only status "Y", in any case, is queued. For example, ticked
                                // rows with statuses Y, N and y queue two forms. The queue follows
                                // HashMap iteration order, not the on-screen order.
                                if(entry.getValue().getValidationStatus().equalsIgnoreCase("Y")){
                                    submittingWorkflows.add(entry.getValue());
                                }
                            }
                            // 2nd : Submit the first valid form; the rest are chained from onPostExecute
                            if(submittingWorkflows.size() > 0){
                                MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())){
                                    try {
                                        // Formats the time as day-month-year on a 12-hour clock
                                        // with an AM/PM marker. onPostExecute uses the same
                                        // pattern.
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                                        String savedOn = sdf.format(new Date());
                                        // The ten arguments are positional and must match the
                                        // indexes read in doInBackground: 0 user id, 1 workflow
                                        // id, 2 save time, 3 UUID, 4 form JSON, 5 empty email, 6
                                        // app UID, 7 image map JSON, 8 row id, 9 workflow type.
                                        new SubmitNormalWorkflowData().execute(PreferenceUtil.getUserId(getActivity()),
                                                masterWorkFlow.getWorkflow_ID(),
                                                savedOn,
                                                masterWorkFlow.getUUID(),
                                                masterWorkFlow.getWorkflow_Json_Data(),
                                                "",
                                                masterWorkFlow.getApp_Workflow_UID(),
                                                masterWorkFlow.getWorkflow_Image_map_Data(),
                                                String.valueOf(masterWorkFlow.getId()),
                                                masterWorkFlow.getWorkflow_Type());
                                    }catch (Exception e){

                                    }
                                }else{
                                    // Without a network, the dialog is hidden and the queue is
                                    // left filled until the next button press resets it.
                                    progressBarDialog.hideProgressBarDialog(getActivity());
                                    Toast.makeText(getActivity(), "No network connection. Please try again.", Toast.LENGTH_LONG).show();
                                }
                            }else{
                                // none of the selected forms passed validation
                                progressBarDialog.hideProgressBarDialog(getActivity());
                                Toast.makeText(getActivity(), "The forms marked in red are incomplete and cannot be submitted. Please fill all mandatory fields.",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Uploads one form per execution and carries the values onPostExecute needs to rewrite the row
     * and to chain the next upload. It handles both NORMAL and AUTOWO workflow types.
     */
    public class SubmitNormalWorkflowData extends AsyncTask<String, String, String> {

        String strResponse, strWorkflowID, strKeyId, strWorkflowType,strFormData,strImagesMap, strAppId;
        @Override
        protected String doInBackground(String... strings) {

            WebServiceClass webServiceClass = new WebServiceClass();

            try {
                // BROWSER_COMPATIBLE mode is used, and every text part is encoded as UTF-8.
                MultipartEntity submitWorkflowDataURLParamMultipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                submitWorkflowDataURLParamMultipart.addPart("Signum_ID", new StringBody(strings[0], Charset.forName("UTF-8")));
                submitWorkflowDataURLParamMultipart.addPart("Workflow_ID", new StringBody(strings[1], Charset.forName("UTF-8")));
                submitWorkflowDataURLParamMultipart.addPart("Saved_On", new StringBody(strings[2], Charset.forName("UTF-8")));
                submitWorkflowDataURLParamMultipart.addPart("UUID", new StringBody(strings[3], Charset.forName("UTF-8")));
                submitWorkflowDataURLParamMultipart.addPart("Form_Data", new StringBody(strings[4], Charset.forName("UTF-8")));
                submitWorkflowDataURLParamMultipart.addPart("Email_ID", new StringBody(strings[5], Charset.forName("UTF-8")));
                submitWorkflowDataURLParamMultipart.addPart("App_ID", new StringBody(strings[6], Charset.forName("UTF-8")));

                strAppId = strings[6];
                // Image parts are added only when argument 7 holds JSON, not an empty string or
                // the literal text "null".
                if(!strings[7].isEmpty() && !strings[7].equalsIgnoreCase("null")) {

                    Gson gson = new Gson();
                    // Each map key becomes the part name and each value a file path. For example,
                    // {"photo1":"/a.jpg","photo2":""} yields a single file part named photo1,
                    // because empty paths are skipped below.
                    Map<?, ?> imagesMap = gson.fromJson(strings[7], Map.class);


                    for (Map.Entry<?, ?> entry : imagesMap.entrySet()) {

                        if(entry.getValue().toString().isEmpty())
                            continue;

                        File imageSrc = new File(entry.getValue().toString());
                        submitWorkflowDataURLParamMultipart.addPart(entry.getKey().toString(), new FileBody(imageSrc));
                    }

                }

                // These fields are copied so onPostExecute can rebuild the row after the request
                // returns.
                strWorkflowID = strings[1];
                strKeyId = strings[8];
                strWorkflowType = strings[9];
                strFormData = strings[4];
                strImagesMap = strings[7];

                // The workflow type picks the endpoint, ignoring case. Any other type sends
                // nothing and returns null, which onPostExecute handles as a failed response.
                if(strWorkflowType.equalsIgnoreCase("NORMAL"))
                strResponse = webServiceClass.submitNormalWorkflowData(submitWorkflowDataURLParamMultipart);
                else if(strWorkflowType.equalsIgnoreCase("AUTOWO"))
                strResponse = webServiceClass.submitAutoWorkOrderWorkflowData(submitWorkflowDataURLParamMultipart);

            } catch (Exception e) {

            }

            return strResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {

                Log.e("SubmitWfDataResBulk", String.valueOf(response));

                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(response, ResponseClass.class);

                // Only a parsed response with success equal to 1 marks the form as sent. A null
                // response parses to null and falls through to the queue handling below.
                if (responseClass != null && responseClass.getSuccess() == 1) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String modifiedOn = sdf.format(new Date());

                    // Builds a new model addressed by the row id passed as argument 8 and parsed
                    // back to an int here. Only the fields set here are given to updateFormDraft.
                    MasterWorkFlow draftToSentDataModel=new MasterWorkFlow();
                    draftToSentDataModel.setId(Integer.parseInt(strKeyId));
                    draftToSentDataModel.setWorkflow_ID(strWorkflowID);
                    draftToSentDataModel.setLast_Modified_Date(modifiedOn);

                    draftToSentDataModel.setApp_Workflow_UID(strAppId);
                    draftToSentDataModel.setWorkflow_Json_Data(strFormData);
                    draftToSentDataModel.setWorkflow_Image_map_Data(strImagesMap);

                    // The SENT status is what drops this row out of the DRAFT filter in the
                    // finally block.
                    draftToSentDataModel.setDraft_or_sent("SENT");
                    db.updateFormDraft(draftToSentDataModel);
                }

                // 2nd Operation: Remove form from list
                submittingWorkflows.remove(0);

                // 3rd if any other form entry is left to process : call again
                if(submittingWorkflows.size() > 0){

                    MasterWorkFlow masterWorkFlow = submittingWorkflows.get(0);
                    // The network is checked again before each further form, so a run can stop
                    // partway through the queue.
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())){
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                            String savedOn = sdf.format(new Date());
                            new SubmitNormalWorkflowData().execute(PreferenceUtil.getUserId(getActivity()),
                                    masterWorkFlow.getWorkflow_ID(),
                                    savedOn,
                                    masterWorkFlow.getUUID(),
                                    masterWorkFlow.getWorkflow_Json_Data(),
                                    "",
                                    masterWorkFlow.getApp_Workflow_UID(),
                                    masterWorkFlow.getWorkflow_Image_map_Data(),
                                    String.valueOf(masterWorkFlow.getId()),
                                    masterWorkFlow.getWorkflow_Type());
                        }catch (Exception e){

                        }
                    }else{
                        // Ends the run early: the count is refreshed, the selection is reset and
                        // the rest of the queue stays unsent.
                        refreshCount_DraftFragment();
                        map = new HashMap<Integer, MasterWorkFlow>();
                        progressBarDialog.hideProgressBarDialog(getActivity());
                        Toast.makeText(getActivity(), "No network connection. Please try again.", Toast.LENGTH_LONG).show();
                    }

                }else{

                    // Reached when the queue is empty after the last upload, so the dialog closes
                    // only once, after the final form.
                    refreshCount_DraftFragment();

                    map = new HashMap<Integer, MasterWorkFlow>();
                    progressBarDialog.hideProgressBarDialog(getActivity());
                    // Shows only the last response's message. A null parse falls back to the
                    // generic text.
                    Toast.makeText(getActivity(), responseClass != null ? responseClass.getMessage() : "Unable to submit the form. Please try again.", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

            } finally {
                // Runs after every upload, successful or not, so sent rows vanish from the list
                // while the chain is still running.
                List<MasterWorkFlow> allForms = db.getAllFormsDraft();
                List<MasterWorkFlow> drafts = new ArrayList<MasterWorkFlow>();
                for (MasterWorkFlow wf : allForms) {
                    if (wf.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                        drafts.add(wf);
                    }
                }
                customAdapter = new DraftFormsAdapter(getContext(), drafts, DraftFormsListFragment.this);
                recyclerview.setAdapter(customAdapter);
                customAdapter.notifyDataSetChanged();
            }
        }
    }

    void refreshCount_DraftFragment(){
       // The cast expects the first fragment held by the fragment manager to be a DraftFragment.
       // showCountMethod is then called on it to update the shown count.
       DraftFragment df =  (DraftFragment)getFragmentManager().getFragments().get(0);
       if(df!=null)
       df.showCountMethod();
    }

}
