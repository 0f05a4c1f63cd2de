/*
 * Shows the locally stored two-way forms marked "SENT" from the _DB tables, lets the user tick and
 * delete them, and fetches their audit results from a web service. onCreateView must run first,
 * since it creates the selection map and progress dialog that onResume and the callbacks use.
 * onResume and deleteFormRowsData both reload the rows through getAllTwoWayFormsDraft_DB and swap
 * in a new SentTwoWay_DB_Adapter. When rows remain and the network is up, they start
 * GetTwoWay_DB_StatusClass with the user id and a JSON list of Workflow_ID and App_ID pairs. The
 * adapter fills the shared map through checkedFormRowData and uncheckedFormRowData, and the task's
 * reply writes four approval columns, remarks and a summary status into the shown MasterWorkFlow
 * objects before redrawing the list.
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

import com.belnoren.algosoft.adapter.SentTwoWayAdapter;
import com.belnoren.algosoft.adapter.SentTwoWay_DB_Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.response.TwoWayStatus_DB;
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
public class SentTwoWayFormListFragment_DB extends Fragment implements
        SentTwoWay_DB_Adapter.CheckedUncheckedFormRowDataInterface,
        SentTwoWayAdapter.CheckedUncheckedFormRowDataInterface {

    private RecyclerView recyclerview;
    /**
     * Replaced with a new instance on each reload; the status task redraws whichever adapter is
     * current when its reply arrives.
     */
    private SentTwoWay_DB_Adapter customAdapter;
    /**
     * The rows on screen; the status task edits these objects in place rather than reloading them.
     */
    private ArrayList<MasterWorkFlow> sentForms;
    private DatabaseHandler db;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    private LinearLayoutManager layoutManager;
    public static final String TAG = SentFormsListFragment.class.getSimpleName();
    /**
     * Ticked rows keyed by id; deleteFormRowsData reads only the keys, and a second tick of the
     * same id replaces the first entry.
     */
    public Map<Integer, JSONObject> map;
    private ProgressBarDialog progressBarDialog;

    public SentTwoWayFormListFragment_DB() {
        // Required empty public constructor
    }




    /**
     * The map and dialog are made here, not in onResume, because onResume clears the map and both
     * the callbacks and the delete button use it.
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
                // Cancel ends the host activity as a whole.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the confirm dialog only when at least one row is ticked; with none it
                // shows a toast and deletes nothing.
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
     * Treats the first fragment in the fragment manager as the SentItemFragment and asks it to
     * redraw its counts once a delete is confirmed.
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
        // Opening the handler here means deletes depend on onResume having run.
        db = new DatabaseHandler(getContext());
        // The new adapter below shows no ticks, so the stored ticks are dropped to match it.
        map.clear();

        // Reads from the _DB tables; only rows whose draft_or_sent equals "SENT", in any letter
        // case, pass the filter.
        List<MasterWorkFlow> masterWorkFlowList = db.getAllTwoWayFormsDraft_DB();
        sentForms = new ArrayList<>();
        for (MasterWorkFlow item : masterWorkFlowList) {
            if (item.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentForms.add(item);
            }
        }

        // A fresh adapter is built on each resume, with this fragment receiving its tick
        // callbacks.
        customAdapter = new SentTwoWay_DB_Adapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);


        customAdapter.notifyDataSetChanged();
        // An empty list hides the buttons bar and sends no request.
        if (sentForms.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // request the two way status of the sent forms
            JSONArray jsonArray = new JSONArray();
            // One object with Workflow_ID and App_ID per shown row goes into the "objVal" array; a
            // row whose put throws is skipped and the rest are sent.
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

            // Offline, only a toast appears and the rows keep the values read from the database.
            if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                // Shown here and hidden as the first step of onPostExecute.
                progressBarDialog.showProgressBarDialog(getActivity());
                // Each request needs a new task, since an AsyncTask instance can run only once.
                GetTwoWay_DB_StatusClass getTwoWayStatusClass = new GetTwoWay_DB_StatusClass();
                getTwoWayStatusClass.execute(PreferenceUtil.getUserId(getActivity()), postData.toString());
            } else {
                Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * With outside touches disabled, only the two buttons can close the dialog.
     */
    public void showDeleteAlertDialog(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Ticks are cleared after the rows are deleted, so no removed id stays selected.
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                    map.clear();
                }
                // The counts are refreshed on every Confirm, even if nothing was deleted.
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
     * Deletes each ticked id, reloads the "SENT" rows and swaps the adapter; if rows remain and
     * the network is up, it requests their audit results again so the rebuilt rows get their audit
     * columns filled.
     */
    public void deleteFormRowsData(Map<Integer, JSONObject> jsonObjectMap) {

        Set entryset = jsonObjectMap.entrySet();
        Iterator iterator = entryset.iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            // The Integer key is turned into a long through its text, e.g. 7 gives "7" and then
            // 7L.
            db.deleteTableTwoWayFormDraftEntry_DB(Long.parseLong(pair.getKey().toString()));
        }

        List<MasterWorkFlow> masterWorkFlowList = db.getAllTwoWayFormsDraft_DB();
        sentForms = new ArrayList<>();
        for (MasterWorkFlow item : masterWorkFlowList) {
            if (item.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentForms.add(item);
            }
        }
        // Sets the empty-state views before the adapter swap; the same test after the swap repeats
        // them and also decides whether a request follows.
        if (sentForms.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        customAdapter = new SentTwoWay_DB_Adapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);


        customAdapter.notifyDataSetChanged();
        if (sentForms.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // request the two way status of the remaining sent forms
            JSONArray jsonArray = new JSONArray();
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

            // Offline, the remaining rows show only what the database holds.
            if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                progressBarDialog.showProgressBarDialog(getActivity());
                GetTwoWay_DB_StatusClass getTwoWayStatusClass = new GetTwoWay_DB_StatusClass();
                getTwoWayStatusClass.execute(PreferenceUtil.getUserId(getActivity()), postData.toString());
            } else {
                Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
            }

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
        // Unticking an id that is not stored leaves the map unchanged.
        map.remove(rowForm.getId());
    }

    /**
     * A non-static inner class, so its reply handler reads the fragment's current sentForms,
     * customAdapter and progressBarDialog.
     */
    public class GetTwoWay_DB_StatusClass extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            ArrayList<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("Signum_ID", strings[0]));
            param.add(new BasicNameValuePair("objVal", strings[1]));
            // Runs off the main thread, sending Signum_ID and objVal as form fields; the returned
            // text goes to onPostExecute on the main thread.
            return webServiceClass.getTwoWay_DB_WorkflowStatus(param);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Hidden before any parsing, so a failing reply still closes it.
                progressBarDialog.hideProgressBarDialog(getActivity());


                // A null reply throws here. The catch below prints it, redraws the list and
                // tells the user.
                Log.e("TwoWayStatusRes", s.toString());
                ResponseClass responseClass = new Gson().fromJson(s.toString(), ResponseClass.class);
                // Only a success value of 1 applies the statuses; any other value shows the
                // server's message.
                if (responseClass.getSuccess() == 1) {
                    List<TwoWayStatus_DB> twoWayStatuses = responseClass.getTwoWayStatusList_DB();

                    for (TwoWayStatus_DB item : twoWayStatuses) {
                        // Each shown row whose Workflow_ID and App_ID both match an entry,
                        // ignoring case, takes that entry's values; entries for rows not on screen
                        // are dropped.
                        for (MasterWorkFlow flow : sentForms) {
                            if (flow.getWorkflow_ID().equalsIgnoreCase(item.getWorkflow_ID()) && flow.getApp_Workflow_UID().equalsIgnoreCase(item.getApp_ID())) {
                                // Each approval column maps Approved to "Ok" and Rejected to "Not
                                // Ok", ignoring case. Anything else, e.g. "Pending", becomes "--".
                                // A null column throws, ending the whole update loop; the catch
                                // then redraws the list.
                                flow.setTwoWay_DB_AppRad1(item.getApp_Rad1().equalsIgnoreCase("Approved") ? "Ok" : item.getApp_Rad1().equalsIgnoreCase("Rejected") ? "Not Ok" : "--");
                                flow.setTwoWay_DB_AppRad2(item.getApp_Rad2().equalsIgnoreCase("Approved") ? "Ok" : item.getApp_Rad2().equalsIgnoreCase("Rejected") ? "Not Ok" : "--");
                                flow.setTwoWay_DB_AppRad3(item.getApp_Rad3().equalsIgnoreCase("Approved") ? "Ok" : item.getApp_Rad3().equalsIgnoreCase("Rejected") ? "Not Ok" : "--");
                                flow.setTwoWay_DB_AppRad4(item.getApp_Rad4().equalsIgnoreCase("Approved") ? "Ok" : item.getApp_Rad4().equalsIgnoreCase("Rejected") ? "Not Ok" : "--");
                                // Remarks are copied as given, without any mapping.
                                flow.setTwoWay_DB_Auditor_Remarks(item.getRemarks());
                                // Any status other than "Pending", ignoring case, becomes "Audit
                                // Done"; e.g. "pending" gives "Pending" and "Closed" gives "Audit
                                // Done".
                                flow.setTwo_Way_Approval_Status(!item.getStatus().equalsIgnoreCase("Pending") ? "Audit Done" : "Pending");
                            }
                        }

                    }

                    // A single redraw runs after all rows are updated.
                    customAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(getActivity(), responseClass.getMessage(), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                customAdapter.notifyDataSetChanged();
                // The fragment may be detached when the reply arrives, so the toast is skipped
                // when there is no activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to fetch the status of sent forms", Toast.LENGTH_LONG).show();
                }

            }

        }
    }
}
