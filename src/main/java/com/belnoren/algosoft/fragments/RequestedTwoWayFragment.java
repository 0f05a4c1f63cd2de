/*
 * Lists pending two-way items for the logged-in user, with a not-found label when there are none.
 * The rows are kept as a raw JSONArray rather than typed objects. bindView starts with an empty
 * array and adapter. Each onResume with network access starts GetPendingTwoWayDetail. On success 1
 * it pulls PendingTwoWay_list out of the reply, installs a new adapter built on that array, and
 * shows or hides tvDataNotFound according to its length.
 */
package com.belnoren.algosoft.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.RequestedTwoWayAdapter;
import com.belnoren.algosoft.response.PendingTwoWay;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestedTwoWayFragment extends Fragment {

    public static final String TAG = RequestedTwoWayFragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private RequestedTwoWayAdapter adapter;
    private ArrayList<PendingTwoWay> pendingTwoWayArrayList;
    private ProgressBarDialog progressBarDialog;
    /**
     * Visible whenever there is no list to show, including after a failed or unsuccessful load.
     */
    private TextView tvDataNotFound;
    /**
     * Replaced rather than refilled on each successful load, which is why a new adapter has to be
     * set each time for the view to see the new rows.
     */
    private JSONArray pendingTwoWayJsonArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requested_two__way_, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        pendingTwoWayJsonArray = new JSONArray();
        pendingTwoWayArrayList = new ArrayList<PendingTwoWay>();
        progressBarDialog = new ProgressBarDialog();
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.recyclerView_requested);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(recyclerViewLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new RequestedTwoWayAdapter(getActivity(), pendingTwoWayJsonArray);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            // The fetch is repeated on every resume, so the list reflects the server each time the
            // fragment returns to the foreground.
            new GetPendingTwoWayDetail().execute();
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    public class GetPendingTwoWayDetail extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The user id from preferences is appended as the last path segment of the request.
            return new WebServiceClass().getPendingTwoWay("https://www.leaveportal.example/WS/api/User/GetPending_TwoWay/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String resultApp) {
            super.onPostExecute(resultApp);
            try {
                // The label is made visible before anything else, so it stays up when success is
                // not 1 or the reply cannot be parsed; only a non-empty list hides it below.
                tvDataNotFound.setVisibility(View.VISIBLE);
                progressBarDialog.hideProgressBarDialog(getActivity());
                Log.e("GetPendingTwoWay", resultApp);
                // Gson reads only the success flag here; the list itself is read separately with
                // org.json.
                ResponseClass responseClass = new Gson().fromJson(resultApp.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    JSONObject jsonObj = new JSONObject(resultApp);
                    // getJSONArray throws if the key is missing, which sends control to the catch
                    // with the label still visible.
                    pendingTwoWayJsonArray = jsonObj.getJSONArray("PendingTwoWay_list");
                    // The adapter keeps the array it was built with, so a new adapter is created
                    // for the newly fetched array.
                    adapter = new RequestedTwoWayAdapter(getActivity(), pendingTwoWayJsonArray);
                    recyclerview.setAdapter(adapter);
                    // An empty array keeps the label visible; INVISIBLE hides it but keeps its
                    // space in the layout.
                    if (pendingTwoWayJsonArray.length()<1){
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    }else {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception ex) {
                // A null reply or a parse failure ends here. The toast is shown only while the
                // fragment is still attached.
                ex.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load the pending list", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
