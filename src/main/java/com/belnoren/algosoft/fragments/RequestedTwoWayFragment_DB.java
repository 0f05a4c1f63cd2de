/*
 * Lists pending two-way items for the logged-in user from a separate server path and adapter,
 * reusing the same layout and flow as RequestedTwoWayFragment. bindView starts with an empty
 * JSONArray and a RequestedTwoWay_DB_Adapter. Each onResume with network access starts
 * GetPendingTwoWay_DB_Detail. On success 1 it reads PendingTwoWay_list from the reply, sets a new
 * adapter on that array, and toggles tvDataNotFound according to whether the array is empty.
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

import com.belnoren.algosoft.adapter.RequestedTwoWay_DB_Adapter;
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

public class RequestedTwoWayFragment_DB extends Fragment {

    public static final String TAG = RequestedTwoWayFragment_DB.class.getSimpleName();
    private RecyclerView recyclerview;
    private RequestedTwoWay_DB_Adapter adapter;
    private ArrayList<PendingTwoWay> pendingTwoWayArrayList;
    private ProgressBarDialog progressBarDialog;
    /**
     * Visible whenever there is nothing to list, including after a failed or unsuccessful load.
     */
    private TextView tvDataNotFound;
    /**
     * Replaced rather than refilled on each successful load, so a new adapter has to be set each
     * time for the rows to change.
     */
    private JSONArray pendingTwoWayJsonArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as RequestedTwoWayFragment, so the view ids looked up in bindView
        // are the same ones.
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
        adapter = new RequestedTwoWay_DB_Adapter(getActivity(), pendingTwoWayJsonArray);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            // Runs on every resume, so returning to this fragment always reloads the list from the
            // server.
            new GetPendingTwoWay_DB_Detail().execute();
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    public class GetPendingTwoWay_DB_Detail extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Calls the separate DB service path, with the user id from preferences appended as
            // the last segment.
            return new WebServiceClass().getPendingTwoWay_DB("https://www.leaveportal.example/WS_TW_DB/api/User/GetPending_TwoWay_DB/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String resultApp) {
            super.onPostExecute(resultApp);
            try {
                // The label is made visible first, so it stays up unless a successful reply
                // carries at least one row.
                tvDataNotFound.setVisibility(View.VISIBLE);
                progressBarDialog.hideProgressBarDialog(getActivity());
                // Logs under the same tag as RequestedTwoWayFragment, so entries from the two
                // lists look alike in the log.
                Log.e("GetPendingTwoWay", resultApp);
                // Gson supplies only the success flag; the rows are read with org.json below.
                ResponseClass responseClass = new Gson().fromJson(resultApp.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    JSONObject jsonObj = new JSONObject(resultApp);
                    // Throws if PendingTwoWay_list is absent, which sends control to the catch
                    // with the label still visible.
                    pendingTwoWayJsonArray = jsonObj.getJSONArray("PendingTwoWay_list");
                    // A new adapter is needed because the adapter keeps the array it was
                    // constructed with.
                    adapter = new RequestedTwoWay_DB_Adapter(getActivity(), pendingTwoWayJsonArray);
                    recyclerview.setAdapter(adapter);
                    // Zero rows keep the label visible; INVISIBLE hides it while keeping its space
                    // in the layout.
                    if (pendingTwoWayJsonArray.length()<1){
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    }else {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception ex) {
                // A null reply or a parse failure ends here, and the toast appears only while the
                // fragment is still attached.
                ex.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load the pending list", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
