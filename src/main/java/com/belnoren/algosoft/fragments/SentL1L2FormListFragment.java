/*
 * Lists locally stored workflow forms whose draft_or_sent flag is "SENT", lets the user tick rows
 * and delete them, and refreshes each row's L1/L2 approval status from a web service. onResume
 * reloads the rows through DatabaseHandler and rebuilds a SentL1L2Adapter. If any rows exist, it
 * posts their Workflow_ID and App_ID pairs through GetL1L2StatusClass, whose onPostExecute writes
 * the returned statuses into the same sentForms objects the adapter shows. The adapter's checked
 * and unchecked callbacks keep map keyed by row id. Delete asks for confirmation, removes the
 * mapped rows, rebuilds the list and asks the first fragment in the manager to refresh its count.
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
import com.belnoren.algosoft.adapter.SentL1L2Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.L1L2Status;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentL1L2FormListFragment extends Fragment implements DraftFormsAdapter.CheckedUncheckedFormRowDataInterface, SentL1L2Adapter.CheckedUncheckedFormRowDataInterface {

    public static final String TAG = SentFormsListFragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private DatabaseHandler db;
    private LinearLayoutManager layoutManager;
    private SentL1L2Adapter customAdapter;
    /**
     * Replaced on every reload; the status task changes these same objects in place, so one
     * notifyDataSetChanged is enough to redraw the new statuses.
     */
    private ArrayList<MasterWorkFlow> sentForms;
    private TextView tvDataNotFound;
    /**
     * Selected rows keyed by MasterWorkFlow id; only the keys decide which rows are deleted.
     */
    public Map<Integer, JSONObject> map;
    private ProgressBarDialog progressBarDialog;
    private LinearLayout bottomLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_l1l2_form_list, container, false);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        bottomLayout = view.findViewById(R.id.bottom_layout);

        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        //Creating a map object
        this.map = new HashMap<Integer, JSONObject>();

        progressBarDialog = new ProgressBarDialog();

        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSubmit = view.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the whole host activity, not just this list.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete only opens the confirmation when at least one row is ticked.
                if(map.size() > 0){
                    showDeleteAlertDialog(getActivity(),"Delete Alert?","Are you sure you wanted to delete the selected item?");
                }
                else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Calls showCountMethod on the first fragment in the manager so its count follows a deletion.
     * The cast expects index 0 to hold a SentItemFragment; an empty fragment list throws
     * IndexOutOfBoundsException.
     */
    void refreshCount_DraftFragment()
    {
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        SentItemFragment sentItemFragment = (SentItemFragment) fragmentList.get(0);
        if(sentItemFragment != null){
            sentItemFragment.showCountMethod();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        db = new DatabaseHandler(getContext());
        // Earlier selections are dropped because the list and adapter are rebuilt below.
        map.clear();

        List<MasterWorkFlow> newL1L2FormDraftList = db.getAllL1L2FormsDraft();

        sentForms = new ArrayList<>();
        for(MasterWorkFlow l1l2Form: newL1L2FormDraftList){
            // Matches the flag case-insensitively, so "sent" counts too; a row with a null flag
            // throws NullPointerException here.
            if(l1l2Form.getDraft_or_sent().equalsIgnoreCase("SENT")){
                sentForms.add(l1l2Form);
            }

        }

        //Calling the adapter
        customAdapter = new SentL1L2Adapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        // With no rows the not-found text shows, the button bar hides but keeps its space
        // (INVISIBLE), and no status request is sent.
        if(sentForms.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // Builds one entry per sent row, taking App_ID from App_Workflow_UID; a JSONException
            // drops only that row from the request.
            final JSONArray objVal = new JSONArray();
            for (MasterWorkFlow l1l2FormDraft : sentForms) {
                JSONObject l1l2FormDraftObj = new JSONObject();
                try {
                    l1l2FormDraftObj.put("Workflow_ID", l1l2FormDraft.getWorkflow_ID());
                    l1l2FormDraftObj.put("App_ID", l1l2FormDraft.getApp_Workflow_UID());
                    objVal.put(l1l2FormDraftObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            final JSONObject postdata = new JSONObject();
            try {
                postdata.put("objVal", objVal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shown before the task starts and hidden at the start of onPostExecute.
            progressBarDialog.showProgressBarDialog(getActivity());
            // The task reads the user id as params[0] and the JSON text as params[1].
            new GetL1L2StatusClass().execute(PreferenceUtil.getUserId(getActivity()), postdata.toString());
        }
    }

    @Override
    public void checkedFormRowData(MasterWorkFlow l1l2FormDraft) {
        try {
            JSONObject obj= new JSONObject();
            obj.put("id",""+l1l2FormDraft.getId());
            obj.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
            obj.put("Workflow_ID",l1l2FormDraft.getWorkflow_ID());
            obj.put("Workflow_Name", l1l2FormDraft.getWorkflow_Name());
            obj.put("Last_Modified_Date", l1l2FormDraft.getLast_Modified_Date());
            obj.put("Creation_Time", l1l2FormDraft.getCreation_Date());
            map.put(l1l2FormDraft.getId(),obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow l1l2FormDraft) {
        // Removing an id that was never ticked leaves map unchanged.
        map.remove(l1l2FormDraft.getId());

    }

    public void showDeleteAlertDialog(Context context,String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        String positiveText = "Confirm";

        // Confirm deletes the selection; the dialog cannot be dismissed by touching outside it.
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Checked again because the dialog only runs on a non-empty map; the count
                        // refresh still runs when nothing was deleted.
                        if(map.size() > 0) {
                            deleteFormRowsData(map);
                        }
                        refreshCount_DraftFragment();
                    }
                });

        String negativeText = "Cancel";
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Deletes each selected row by id, then reloads the sent list and rebuilds the adapter. The
     * map passed in is emptied after the deletes.
     */
    public void deleteFormRowsData(Map<Integer, JSONObject> map){

        for (Map.Entry me : map.entrySet()) {
            // Keys are Integer ids turned into the long the delete call takes, for example key 7
            // becomes "7" and then 7L.
            db.deleteTableL1L2FormDraftEntry(Long.parseLong(me.getKey().toString()));
        }
        map.clear();
        // The list is re-read from the database rather than trimmed in memory.
        List<MasterWorkFlow> newL1L2FormDraftList = db.getAllL1L2FormsDraft();

        sentForms = new ArrayList<>();
        for(MasterWorkFlow l1l2Form: newL1L2FormDraftList){
            if(l1l2Form.getDraft_or_sent().equalsIgnoreCase("SENT")){
                sentForms.add(l1l2Form);
            }
        }

        //Calling the adapter
        customAdapter = new SentL1L2Adapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        // Only the visibility is updated here; no status request is sent after a delete.
        if(sentForms.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends Signum_ID from params[0] and the objVal JSON text from params[1]. Fewer than two arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    public class GetL1L2StatusClass extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            WebServiceClass webServiceClass = new WebServiceClass();
            ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            nameValuePairList.add(new BasicNameValuePair("Signum_ID", params[0]));
            nameValuePairList.add(new BasicNameValuePair("objVal", params[1]));
            // Returns the raw response text; onPostExecute parses it.
            return webServiceClass.getL1L2WorkflowStatus(nameValuePairList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Hidden before parsing so the progress dialog goes away even if the result cannot
                // be read.
                progressBarDialog.hideProgressBarDialog(getActivity());

                // A null result throws here and is caught below, leaving the list as loaded.
                Log.e("L1L2StatusRes",result.toString());
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(result.toString(),ResponseClass.class);
                // Statuses are applied only when success is 1; any other value shows the server's
                // message as a toast.
                if(responseClass.getSuccess() == 1){

                    // Each status is compared with every row and applied where both Workflow_ID
                    // and App_ID match case-insensitively. If several rows match, all are updated;
                    // rows with no match keep their old status.
                    for(L1L2Status l1l2Status: responseClass.getL1L2StatusList()){
                        for(MasterWorkFlow l1l2WorkFlow: sentForms) {
                            if(l1l2WorkFlow.getWorkflow_ID().equalsIgnoreCase(l1l2Status.getWorkflow_ID())) {
                                if(l1l2WorkFlow.getApp_Workflow_UID().equalsIgnoreCase(l1l2Status.getApp_ID())) {
                                    l1l2WorkFlow.setL1L2_Approval_Status(l1l2Status.getStatus());
                                }
                            }
                        }
                    }
                    // One redraw after all statuses are written.
                    customAdapter.notifyDataSetChanged();

                }
                else {
                    Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                // Any failure, such as malformed JSON or a missing status list, is printed and the
                // rows stay unchanged.
                e.printStackTrace();
            }
        }
    }
}
