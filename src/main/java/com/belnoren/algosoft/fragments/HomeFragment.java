/*
 * Shows the user's workflows in a four-column grid, taken from a JSON copy kept in preferences or,
 * when that copy is empty, from a web request. bindView builds the list and adapter and chooses
 * between cache and network. GetMstWorkFlow runs the request off the main thread and refills the
 * same list in onPostExecute. The list object handed to HomeAdapter is only ever cleared and
 * refilled in place, and each refill ends with notifyDataSetChanged. Entries of type PUNCHPOINT
 * are never shown, although the network path stores them in the cache.
 */
package com.belnoren.algosoft.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.HomeAdapter;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeFragment extends Fragment {

    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * This is the same instance that bindView passes to the adapter, so replacing it with a new
     * list instead of clearing it would leave the adapter showing the old one.
     */
    private ArrayList<MasterWorkFlow> masterWorkFlowArrayList;
    /**
     * Set in onAttach, which runs before onCreateView, so the background task can read preferences
     * and show a toast through it.
     */
    private Context context;
    private HomeAdapter adapter;
    private ProgressBar progressBar;

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void bindView(View view) {

        masterWorkFlowArrayList = new ArrayList<>();

        progressBar = view.findViewById(R.id.progressBar);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new HomeAdapter(getActivity(), masterWorkFlowArrayList);
        recyclerView.setAdapter(adapter);

        // Use the cached workflow list if present, otherwise fetch it
        String mstWorkFlow = PreferenceUtil.getMasterWorkFlow(getActivity());
        // An empty cached string means no successful fetch has saved anything yet. With no network
        // as well, the grid stays empty and only a toast is shown.
        if (mstWorkFlow.isEmpty()) {
            if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar is hidden again at the start of onPostExecute.
                new GetMstWorkFlow().execute();
            } else {
                Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            masterWorkFlowArrayList.clear();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<MasterWorkFlow>>() {
            }.getType();
            // The cached list holds every fetched workflow plus the prepended timesheet entry, so
            // the same PUNCHPOINT filter as the network path is applied here.
            ArrayList<MasterWorkFlow> cachedWorkflows = gson.fromJson(mstWorkFlow, type);

            for (MasterWorkFlow masterWorkFlow : cachedWorkflows) {
                if (!masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("PUNCHPOINT")) {
                    masterWorkFlowArrayList.add(masterWorkFlow);
                }
            }

            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Fetches the user's workflows on a background thread. On success it rebuilds both the
     * displayed list and the cached copy on the main thread.
     */
    public class GetMstWorkFlow extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            // The user id from preferences is appended to the URL path.
            return webServiceClass.getMstWorkflowList("https://portal.example/WS/api/User/Workflow/" + PreferenceUtil.getUserId(context));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The bar is hidden before parsing, so it disappears even when parsing below
                // throws.
                progressBar.setVisibility(View.INVISIBLE);
                Log.e("MstWorkflowRes", s.toString());
                Gson gson = new Gson();
                ArrayList<MasterWorkFlow> workflowsToCache = new ArrayList<>();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);

                // Any success value other than 1 leaves both the list and the cache untouched.
                if (responseClass.getSuccess() == 1) {
                    masterWorkFlowArrayList.clear();

                    // Prepend a daily site visit timesheet entry depending on the user type
                    if (PreferenceUtil.getUserType(context).equalsIgnoreCase("Field")) {
                        // The Field and non-Field branches differ only in the workflow name.
                        // Either way the synthetic entry has ID "0", type TIMESHEET and status
                        // "A", and it sits first in both the display list and the cache.
                        MasterWorkFlow timesheetWorkflow = new MasterWorkFlow();
                        timesheetWorkflow.setCreation_Date("");
                        timesheetWorkflow.setDescription("");
                        timesheetWorkflow.setLast_Modified_Date("");
                        timesheetWorkflow.setStatus("A");
                        timesheetWorkflow.setUUID("");
                        timesheetWorkflow.setWorkflow_ID("0");
                        timesheetWorkflow.setWorkflow_Name("Daily Site Visit Field");
                        timesheetWorkflow.setWorkflow_Type("TIMESHEET");
                        masterWorkFlowArrayList.add(timesheetWorkflow);
                        workflowsToCache.add(timesheetWorkflow);
                    } else {
                        MasterWorkFlow timesheetWorkflow = new MasterWorkFlow();
                        timesheetWorkflow.setCreation_Date("");
                        timesheetWorkflow.setDescription("");
                        timesheetWorkflow.setLast_Modified_Date("");
                        timesheetWorkflow.setStatus("A");
                        timesheetWorkflow.setUUID("");
                        timesheetWorkflow.setWorkflow_ID("0");
                        timesheetWorkflow.setWorkflow_Name("Daily Site Visit Office");
                        timesheetWorkflow.setWorkflow_Type("TIMESHEET");
                        masterWorkFlowArrayList.add(timesheetWorkflow);
                        workflowsToCache.add(timesheetWorkflow);
                    }


                    for (MasterWorkFlow masterWorkFlow : responseClass.getMasterWorkFlowArrayList()) {
                        if (!masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("PUNCHPOINT")) {
                            masterWorkFlowArrayList.add(masterWorkFlow);
                        }
                    }

                    // Unlike the display list, the cache gets every fetched entry, PUNCHPOINT
                    // included. The filter is applied again when bindView reads the cache back.
                    workflowsToCache.addAll(responseClass.getMasterWorkFlowArrayList());

                    adapter.notifyDataSetChanged();
                    // Once this is saved, a later bindView takes the cached branch and skips the
                    // request entirely.
                    PreferenceUtil.setMasterWorkFlow(context, gson.toJson(workflowsToCache));
                }
            } catch (Exception e) {
                // Any throw ends here, including from a null response string or a body Gson cannot
                // parse. The adapter is then not notified and a toast is shown.
                e.printStackTrace();
                Toast.makeText(context, "Could not load workflows. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
