/*
 * Shows leave details in a horizontal list, filled from a JSON list in the arguments or from a web
 * request. bindView creates the list and adapter. A non-empty DATA argument is parsed and shown
 * directly. Otherwise a non-empty KEY argument starts GetMstLeaves when the network is available.
 * The task swaps the list's contents for the detail entries of the response's leave quota and
 * notifies the adapter. With no arguments, nothing is loaded.
 */
package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.OverviewOfLeaveAdapter;
import com.belnoren.algosoft.response.LeaveDetail;
import com.belnoren.algosoft.response.LeaveQuota;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OverviewOfLeavesFragment extends Fragment {

    public static final String TAG = OverviewOfLeavesFragment.class.getSimpleName();
    /**
     * Shared with the adapter. Both loading paths add to this same instance rather than replacing
     * it, which is what lets the adapter see the change.
     */
    private ArrayList<LeaveDetail> leaveDetailArrayList;
    private OverviewOfLeaveAdapter adapter;
    private ProgressBarDialog progressBarDialog;

    public OverviewOfLeavesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_overview_of_leaves, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        progressBarDialog = new ProgressBarDialog();
        leaveDetailArrayList = new ArrayList<>();

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        adapter = new OverviewOfLeaveAdapter(getActivity(), leaveDetailArrayList);
        recyclerView.setAdapter(adapter);

        // Use passed-in leave details if present, otherwise fetch them when a key is given
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            String data = bundle.getString(Constants.Keys.DATA);
            // The key's value is only tested for emptiness; it is not sent with the request.
            String key = bundle.getString(Constants.Keys.KEY);

            // DATA takes precedence: when both are non-empty, the key is ignored and no request is
            // made.
            if (!data.isEmpty()) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<LeaveDetail>>() {
                }.getType();
                leaveDetailArrayList.addAll(gson.fromJson(data, type));
                adapter.notifyDataSetChanged();

            } else if (!key.isEmpty()) {
                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    progressBarDialog.showProgressBarDialog(getActivity());
                    new GetMstLeaves().execute();
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Fetches the user's leave balance off the main thread and loads its detail entries into the
     * shared list.
     */
    public class GetMstLeaves extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            // The user id from preferences is appended to the LeaveBalance path.
            return webServiceClass.getUserLeaveData("https://portal.example/WS/api/User/LeaveBalance/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Hidden before parsing, so the dialog closes even when parsing fails.
                progressBarDialog.hideProgressBarDialog(getActivity());
                Log.e("GetMstLeave", s.toString());

                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    // Cleared only on success, so a failed or unsuccessful response leaves earlier
                    // entries visible.
                    leaveDetailArrayList.clear();

                    LeaveQuota leaveQuota = responseClass.getLeaveQuota();

                    leaveDetailArrayList.addAll(leaveQuota.getLeaveDetailArrayList());

                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Skips the toast when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load leave balance. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
