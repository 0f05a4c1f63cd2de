/*
 * Lists the locally stored GIS forms whose draft-or-sent flag is "SENT", lets the user tick rows
 * and delete them from the local database, and fetches each sent form's current status from the
 * server. onCreateView wires the views and buttons once, and onResume then reloads the list from
 * DatabaseHandler, rebuilds the adapter and starts GetGIS_WorkflowStatusClass. That task's
 * onPostExecute writes the statuses into the objects of the current sentForms list. The adapter
 * reports ticks through checkedFormRowData and uncheckedFormRowData, which fill map, and the
 * confirm dialog deletes the ticked rows and asks the first fragment in the fragment manager to
 * refresh its count.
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

import com.belnoren.algosoft.adapter.SentGISWorkflowAdapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PM_GIS_WorkflowStatus;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentFormsListFragment_GIS extends Fragment implements SentGISWorkflowAdapter.CheckedUncheckedFormRowDataInterface {
    public static final String TAG = SentFormsListFragment_GIS.class.getSimpleName();
    private TextView tvDataNotFound;
    private SentGISWorkflowAdapter customAdapter;
    private RecyclerView recyclerview;
    private LinearLayoutManager layoutManager;
    private DatabaseHandler db;
    /**
     * Rows on screen; replaced by a new list on every reload, and the status task mutates the
     * objects of whichever list is current when it finishes.
     */
    private ArrayList<MasterWorkFlow> sentForms;
    // Selected sent forms, keyed by row id
    public Map<Integer, JSONObject> map;
    private LinearLayout bottomLayout;
    private ProgressBarDialog progressBarDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sent_forms_pp, container, false);
        tvDataNotFound = rootView.findViewById(R.id.tv_data_not_found);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        recyclerview = rootView.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        map = new HashMap<Integer, JSONObject>();
        progressBarDialog = new ProgressBarDialog();
        Button btnDelete = rootView.findViewById(R.id.btn_delete);
        Button btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when at least one row is ticked; with none, a toast is
                // shown and nothing is deleted.
                if (map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return rootView;
    }


    /**
     * Takes the fragment at index 0 of the fragment manager, casts it to GISFragment and asks it
     * to recount; this relies on that fragment being first in the list.
     */
    void refreshCount_DraftFragment() {
        GISFragment updateFragment = (GISFragment) getFragmentManager().getFragments().get(0);
        if (updateFragment != null) {
            updateFragment.showCountMethod();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new DatabaseHandler is made on every resume, and deleteFormRowsData uses this
        // instance, so deletion depends on onResume having run.
        db = new DatabaseHandler(getContext());
        // Drops ticks from an earlier visit so map only holds ids chosen against the list rebuilt
        // below.
        map.clear();
        List<MasterWorkFlow> storedForms = db.getAllFormsDraft_GIS();
        sentForms = new ArrayList<MasterWorkFlow>();
        for (MasterWorkFlow form : storedForms) {
            // The comparison ignores case, so "sent" and "Sent" pass too; any other value is left
            // out of this list.
            if (form.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentForms.add(form);
            }
        }
        customAdapter = new SentGISWorkflowAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // Statuses are requested only when there is at least one sent form; with none, the
        // not-found text shows and the bottom bar is removed with GONE.
        if (sentForms.size() > 0) {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // Get GIS workflow status
            JSONArray jsonArray = new JSONArray();
            // Two forms give
            // {"objVal":[{"Workflow_ID":w1,"App_ID":a1},{"Workflow_ID":w2,"App_ID":a2}]}; if a put
            // throws, that form is skipped and the rest are still sent.
            for (MasterWorkFlow sentForm : sentForms) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Workflow_ID", sentForm.getWorkflow_ID());
                    jsonObject.put("App_ID", sentForm.getApp_Workflow_UID());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("objVal", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // When offline, rows still show but no status is fetched and no progress dialog
            // appears.
            if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                // Shown before the task starts; onPostExecute hides it as its first step.
                progressBarDialog.showProgressBarDialog(getActivity());
                GetGIS_WorkflowStatusClass statusTask = new GetGIS_WorkflowStatusClass();
                // Argument order matters: doInBackground reads the user id from params[0] and the
                // JSON string from params[1].
                statusTask.execute(PreferenceUtil.getUserId(getActivity()), obj.toString());

            } else {
                Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
            }
        } else {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }

    }

    //Dialog to show delete the record or not
    public void showDeleteAlertDialog(Context mContext, String dialogTitle, String message) {
        // Confirm checks map again before deleting and then refreshes the count either way; Cancel
        // only dismisses, and a tap outside does not close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(dialogTitle);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                }

                refreshCount_DraftFragment();

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Deletes each key from the local table, then rebuilds the list and adapter as onResume does,
     * but does not request statuses again. A key of 42 becomes "42" and then 42L.
     */
    public void deleteFormRowsData(Map<Integer, JSONObject> deleteRows) {

        Iterator i = deleteRows.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            db.deleteTableFormDraftEntry_GIS(Long.parseLong(entry.getKey().toString()));
        }
        // When called from the dialog, deleteRows is map itself, so it is cleared only after the
        // loop has finished iterating it.
        map.clear();

        List<MasterWorkFlow> storedForms = db.getAllFormsDraft_GIS();
        sentForms = new ArrayList<MasterWorkFlow>();
        for (MasterWorkFlow form : storedForms) {
            if (form.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentForms.add(form);
            }
        }
        customAdapter = new SentGISWorkflowAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        // An emptied list hides the bottom bar with INVISIBLE, keeping its space, unlike the GONE
        // used in onResume.
        if (sentForms.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void checkedFormRowData(MasterWorkFlow formRowData) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The id is stored as a string inside the object, while the map key stays an Integer.
            jsonObject.put("id", formRowData.getId() + "");
            jsonObject.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
            jsonObject.put("Workflow_ID", formRowData.getWorkflow_ID());
            jsonObject.put("Workflow_Name", formRowData.getWorkflow_Name());
            jsonObject.put("Last_Modified_Date", formRowData.getLast_Modified_Date());
            jsonObject.put("Creation_Time", formRowData.getCreation_Date());
            map.put(formRowData.getId(), jsonObject);
        } catch (JSONException e) {

        }


    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow formRowData) {
        // Removing an id that was never ticked leaves map unchanged.
        map.remove(formRowData.getId());
    }


    /**
     * Runs the status request off the main thread; onPostExecute runs on the main thread and
     * merges the reply into sentForms.
     */
    public class GetGIS_WorkflowStatusClass extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            WebServiceClass webServiceClass = new WebServiceClass();

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            // The server receives two form fields; objVal carries the whole JSON object, so its
            // text itself starts with an "objVal" key.
            nameValuePairs.add(new BasicNameValuePair("Signum_ID", params[0]));
            nameValuePairs.add(new BasicNameValuePair("objVal", params[1]));

            // Returns the raw response string; all parsing happens in onPostExecute.
            return webServiceClass.getGISWorkflowStatus(nameValuePairs);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Hidden before parsing, so the dialog closes even when the parsing below throws.
                progressBarDialog.hideProgressBarDialog(getActivity());

                Log.e("PM_GIS_StatusRes", s.toString());
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                // Statuses are merged only when success is 1; otherwise the server's message is
                // shown as a toast.
                if (responseClass.getSuccess() == 1) {

                    // Each status is compared with each sent form, and both Workflow_ID and App_ID
                    // must match ignoring case. Every matching form gets the status and the last
                    // flag, forms with no match keep their old values, and unmatched statuses are
                    // ignored.
                    for (PM_GIS_WorkflowStatus status : responseClass.getPM_GIS_WorkflowStatusList()) {
                        for (MasterWorkFlow sentForm : sentForms) {
                            if (sentForm.getWorkflow_ID().equalsIgnoreCase(status.getWorkflow_ID()) &&
                                    sentForm.getApp_Workflow_UID().equalsIgnoreCase(status.getApp_ID())) {
                                sentForm.setPM_Approval_Status(status.getStatus());
                                sentForm.setGIS_Is_Last_Status(status.isLast());
                            }
                        }
                    }
                    // A single notify after all merges redraws the rows with the new statuses.
                    customAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a null response or JSON that does not parse, is logged; the
                // toast is shown only if the fragment still has an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to fetch the status of sent forms", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

}
