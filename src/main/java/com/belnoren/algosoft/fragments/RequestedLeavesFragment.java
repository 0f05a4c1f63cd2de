/*
 * Lists the leave requests waiting for the logged-in approver. bindView sets up a RecyclerView
 * whose adapter holds a reference to pendingLeavesArrayList. On each onResume, when the network is
 * up, GetPendingLeavesDetail fetches the list for the user id stored in preferences. On success 1
 * it replaces the list's contents in place and notifies the adapter, so the rows are reloaded
 * every time the fragment comes back to the foreground.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.RequestedLeavesAdapter;
import com.belnoren.algosoft.response.PendingLeaves;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RequestedLeavesFragment extends Fragment {

    public static final String TAG = RequestedLeavesFragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private RequestedLeavesAdapter adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current rows.
     */
    private ArrayList<PendingLeaves> pendingLeavesArrayList;
    private ProgressBarDialog progressBarDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requested_leaves, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        pendingLeavesArrayList = new ArrayList<PendingLeaves>();
        progressBarDialog = new ProgressBarDialog();
        recyclerview = view.findViewById(R.id.rv_requested_leaves);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(recyclerViewLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new RequestedLeavesAdapter(getActivity(), pendingLeavesArrayList);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh request starts on every resume, including the first one, so bindView must
        // already have created the dialog and the list.
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            new GetPendingLeavesDetail().execute();
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    public class GetPendingLeavesDetail extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The approver's user id is appended as the last path segment, so the server returns
            // only that user's pending requests.
            return new WebServiceClass().getPendingLeavesDetail("https://www.leaveportal.example/WS/api/User/Pending_Leave_Details/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String resultApp) {
            super.onPostExecute(resultApp);
            try {
                // Hidden before parsing so the dialog closes even when the reply cannot be read.
                progressBarDialog.hideProgressBarDialog(getActivity());
                Log.e("GetPendingLeaves", resultApp.toString());
                ResponseClass responseClass = new Gson().fromJson(resultApp.toString(), ResponseClass.class);
                // A reply whose success is not 1 leaves the previous rows on screen and shows no
                // message.
                if (responseClass.getSuccess() == 1) {
                    // Clearing before addAll replaces the old rows instead of appending, so
                    // repeated resumes do not duplicate entries.
                    pendingLeavesArrayList.clear();
                    pendingLeavesArrayList.addAll(responseClass.getPendingLeavesArrayList());
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                // A null reply or a parse failure lands here. The toast is shown only while the
                // fragment is still attached to an activity.
                ex.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load pending leaves", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
