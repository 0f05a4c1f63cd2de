/*
 * Shows the locally stored two-way forms whose draft_or_sent value is "SENT", lets the user tick
 * rows and delete them from the database, and asks a web service for each listed form's approval
 * status. onCreateView builds the views, the selection map and the progress dialog, so it has to
 * run before onResume. onResume reloads the rows, swaps in a new adapter and, for a non-empty list
 * with network, starts GetTwoWayStatusClass. The adapter reports ticks through checkedFormRowData
 * and uncheckedFormRowData into the shared map, which the delete button and confirm dialog drain
 * through deleteFormRowsData. The status task writes its results into the same MasterWorkFlow
 * objects the adapter shows, then redraws it.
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
import com.belnoren.algosoft.adapter.SentTwoWayAdapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.response.TwoWayStatus;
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
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SentTwoWayFormListFragment extends Fragment implements
        DraftFormsAdapter.CheckedUncheckedFormRowDataInterface,
        SentTwoWayAdapter.CheckedUncheckedFormRowDataInterface {

    private RecyclerView recyclerview;
    private SentTwoWayAdapter customAdapter;
    /**
     * Rows the adapter shows; replaced on every reload, and the status task updates whichever list
     * is current when its reply arrives.
     */
    private ArrayList<MasterWorkFlow> sentForms;
    private DatabaseHandler db;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    private LinearLayoutManager layoutManager;
    public static final String TAG = SentFormsListFragment.class.getSimpleName();
    /**
     * Ticked rows keyed by MasterWorkFlow id; deleting reads only the keys, and ticking the same
     * id twice keeps one entry.
     */
    public Map<Integer, JSONObject> map;
    private ProgressBarDialog progressBarDialog;

    public SentTwoWayFormListFragment() {
        // Required empty public constructor
    }




    /**
     * Creates map and progressBarDialog here rather than in onResume, because onResume clears the
     * map and so needs it to exist already.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sent_two_way_form_list, container, false);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getContext());

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        map = new HashMap<>();
        progressBarDialog = new ProgressBarDialog();

        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSubmit = view.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when at least one row is ticked; otherwise a toast asks
                // for a selection.
                if(map.size()>0) {
                    String title = "Delete Alert?";
                    String msg = "Are you sure you wanted to delete the selected item?";

                    showDeleteAlertDialog(getActivity(), title, msg);
                }else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Takes the first fragment held by the fragment manager as the SentItemFragment and has it
     * redraw its counts after a delete.
     */
    void refreshCount_DraftFragment() {
        SentItemFragment sentItemFragment = (SentItemFragment) getFragmentManager().getFragments().get(0);
        if (sentItemFragment != null) {
            sentItemFragment.showCountMethod();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The handler is opened here, so deleteFormRowsData relies on a resume having happened
        // first.
        db = new DatabaseHandler(getContext());
        // Old ticks are dropped because the fresh adapter built below starts with no rows ticked.
        map.clear();

        List<MasterWorkFlow> masterWorkFlowList = db.getAllTwoWayFormsDraft();
        sentForms = new ArrayList<>();
        for (MasterWorkFlow item : masterWorkFlowList) {
            // The match ignores case, so "sent" or "Sent" rows are kept as well; every other
            // value, such as a draft, is left out.
            if (item.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentForms.add(item);
            }
        }

        // A new adapter is built on every resume, with this fragment as its tick callback, instead
        // of updating the old one.
        customAdapter = new SentTwoWayAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);


        customAdapter.notifyDataSetChanged();
        // With no rows the buttons bar is hidden and no status request is sent.
        if (sentForms.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // request the two way status of the sent forms
            JSONArray jsonArray = new JSONArray();
            // Builds {"objVal":[{"Workflow_ID":..,"App_ID":..},...]} with one object per shown
            // row; a row whose put throws is left out of the array while the rest are still sent.
            for (MasterWorkFlow flow : sentForms) {
                JSONObject rowJson = new JSONObject();
                try {
                    rowJson.put("Workflow_ID", flow.getWorkflow_ID());
                    rowJson.put("App_ID", flow.getApp_Workflow_UID());
                    jsonArray.put(rowJson);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject postData = new JSONObject();
            try {
                postData.put("objVal", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Without network a toast is shown and the rows keep their stored statuses.
            if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                progressBarDialog.showProgressBarDialog(getActivity());
                // A new task is made for each request because an AsyncTask instance can execute
                // only once.
                GetTwoWayStatusClass getTwoWayStatusClass = new GetTwoWayStatusClass();
                // The task reads the user id as strings[0] and the JSON text as strings[1].
                getTwoWayStatusClass.execute(PreferenceUtil.getUserId(getActivity()), postData.toString());
            } else {
                Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Touching outside the dialog is disabled, so only Confirm or Cancel can close it.
     */
    public void showDeleteAlertDialog(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deletes the rows and then clears the ticks, so the map never names rows that
                // were already removed.
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                    map.clear();
                }
                // The sibling count is refreshed even when nothing was deleted.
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
     * Removes each ticked row, reloads the "SENT" rows and swaps in a new adapter; unlike onResume
     * it sends no status request, so the remaining rows show their stored statuses until the next
     * resume.
     */
    public void deleteFormRowsData(Map<Integer, JSONObject> jsonObjectMap) {

        Set entryset = jsonObjectMap.entrySet();
        Iterator iterator = entryset.iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            // The Integer key goes through its text to a long, e.g. 12 becomes "12" and then 12L.
            db.deleteTableTwoWayFormDraftEntry(Long.parseLong(pair.getKey().toString()));
        }

        List<MasterWorkFlow> masterWorkFlowList = db.getAllTwoWayFormsDraft();
        sentForms = new ArrayList<>();
        for (MasterWorkFlow item : masterWorkFlowList) {
            if (item.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentForms.add(item);
            }
        }
        customAdapter = new SentTwoWayAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);


        customAdapter.notifyDataSetChanged();
        if (sentForms.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void checkedFormRowData(MasterWorkFlow rowForm) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", rowForm.getId() + "");
            jsonObject.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
            jsonObject.put("Workflow_ID", rowForm.getWorkflow_ID());
            jsonObject.put("Workflow_Name", rowForm.getWorkflow_Name());
            jsonObject.put("Last_Modified_Date", rowForm.getLast_Modified_Date());
            jsonObject.put("Creation_Time", rowForm.getCreation_Date());
            map.put(rowForm.getId(), jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow rowForm) {
        // Removing an id that was never ticked does nothing.
        map.remove(rowForm.getId());
    }

    /**
     * A non-static inner class, so it can read the fragment's sentForms, customAdapter and
     * progressBarDialog when the reply arrives.
     */
    public class GetTwoWayStatusClass extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            ArrayList<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("Signum_ID", strings[0]));
            param.add(new BasicNameValuePair("objVal", strings[1]));
            // Runs off the main thread; its return value is handed to onPostExecute on the main
            // thread.
            return webServiceClass.getTwoWayWorkflowStatus(param);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The dialog is hidden before parsing, so a bad reply does not leave it showing.
                progressBarDialog.hideProgressBarDialog(getActivity());


                // A null or unparsable reply throws here and is only printed; the list keeps its
                // stored statuses.
                Log.e("TwoWayStatusRes", s.toString());
                ResponseClass responseClass = new Gson().fromJson(s.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    List<TwoWayStatus> twoWayStatuses = responseClass.getTwoWayStatusList();

                    // Every shown row whose Workflow_ID and App_ID both match an entry, ignoring
                    // case, takes that entry's status; entries for rows not shown are ignored.
                    for (TwoWayStatus item : twoWayStatuses) {
                        for (MasterWorkFlow flow : sentForms) {
                            if (flow.getWorkflow_ID().equalsIgnoreCase(item.getWorkflow_ID()) && flow.getApp_Workflow_UID().equalsIgnoreCase(item.getApp_ID())) {
                                flow.setTwo_Way_Approval_Status(item.getStatus());
                            }
                        }

                    }


                    customAdapter.notifyDataSetChanged();

                } else {
                    // Any success value other than 1 shows the server's message instead.
                    Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }
}
