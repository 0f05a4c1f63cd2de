/*
 * Shows the current user's pending L1/L2 items fetched from a web service in a RecyclerView.
 * bindView sets up the list with an empty adapter, and every onResume starts a fresh fetch when
 * the network is available, or shows a toast otherwise. GetPendingL1L2Detail performs the request
 * off the main thread, then on the main thread parses the JSON reply with Gson and swaps in a new
 * adapter when the reply reports success.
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

import com.belnoren.algosoft.adapter.RequestedL1L2Adapter;
import com.belnoren.algosoft.response.PendingL1L2;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RequestedL1L2Fragment extends Fragment
{
    public static final String TAG = RequestedL1L2Fragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private RequestedL1L2Adapter adapter;
    /**
     * Starts empty and is replaced by the server's list on each successful fetch.
     */
    private ArrayList<PendingL1L2> pendingL1L2ArrayList;
    private ProgressBarDialog progressBarDialog;
    private TextView tvDataNotFound;


    public RequestedL1L2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_requested_l1l2_, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {

        pendingL1L2ArrayList = new ArrayList<>();
        progressBarDialog = new ProgressBarDialog();

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.recyclerView_requested);
        recyclerview.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // An empty adapter is attached up front so the RecyclerView has one before any data
        // arrives.
        adapter = new RequestedL1L2Adapter(getActivity(), pendingL1L2ArrayList);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads the list; offline, the
        // previous content stays and a toast is shown.
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            new GetPendingL1L2Detail().execute();
        }
        else
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
    }

    public class GetPendingL1L2Detail extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            WebServiceClass webServiceClass = new WebServiceClass();
            // The request URL ends with the user id read from preferences.
            String url = "https://www.api-host.example/WS_L1L2/api/User/GetPending_L1L2/" + PreferenceUtil.getUserId(getActivity());
            // Returns the raw response text, which onPostExecute parses.
            return webServiceClass.getPendingL1L2(url);
        }

        @Override
        protected void onPostExecute(String restMessage) {
            super.onPostExecute(restMessage);
            try {
                // Shown first, so the not-found text stays visible unless a successful reply with
                // at least one item hides it.
                tvDataNotFound.setVisibility(View.VISIBLE);
                progressBarDialog.hideProgressBarDialog(getActivity());

                Log.e("GetPendingL1L2", restMessage);
                Gson gson = new Gson();
                // A null or malformed reply raises an exception here and is handled by the catch
                // below.
                ResponseClass rc = gson.fromJson(restMessage.toString(), ResponseClass.class);

                // Any success value other than 1 leaves the list unchanged, with the not-found
                // text showing.
                if (rc.getSuccess() == 1)
                {
                    pendingL1L2ArrayList = rc.getPendingL1L2ArrayList();
                    // A new adapter is set over the returned list rather than updating the old
                    // one.
                    adapter = new RequestedL1L2Adapter(getActivity(), pendingL1L2ArrayList);
                    recyclerview.setAdapter(adapter);

                    if(pendingL1L2ArrayList.size() < 1)
                    {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    }
                }

            } catch(Exception e) {
                e.printStackTrace();
                // Checked because the task can finish after the fragment is detached, when
                // getActivity() returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load the pending list", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
