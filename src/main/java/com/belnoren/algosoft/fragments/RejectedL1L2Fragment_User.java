/*
 * Shows the current user's rejected L1/L2 items, fetched from a web service each time the fragment
 * resumes. bindView sets up an empty list and shows the not-found text. onResume starts the task
 * only when the network check passes, and it shows the progress dialog that onPostExecute hides.
 * With a success value of 1 the response list replaces the field and a new adapter is attached. On
 * any exception the adapter is removed and a connection-error toast is shown.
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

import com.belnoren.algosoft.adapter.RejectedL1L2Adapter_User;
import com.belnoren.algosoft.response.RejectedL1L2;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RejectedL1L2Fragment_User extends Fragment {
    public static final String TAG = RejectedL1L2Fragment_User.class.getSimpleName();
    private RecyclerView recyclerview;
    private RejectedL1L2Adapter_User adapter;
    private ArrayList<RejectedL1L2> rejectedL1L2ArrayList;
    private ProgressBarDialog progressBarDialog;
    private TextView tvDataNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rejected_l1l2_user, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        progressBarDialog = new ProgressBarDialog();
        rejectedL1L2ArrayList = new ArrayList<>();
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.rv_rejected);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The list was created empty just above, so on creation the else branch runs: the
        // not-found text is shown and no adapter is set.
        if (rejectedL1L2ArrayList.size() > 0) {
            adapter = new RejectedL1L2Adapter_User(getActivity(), rejectedL1L2ArrayList);
            recyclerview.setAdapter(adapter);
            tvDataNotFound.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so each return to this screen fetches the list again.
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            // A new task instance is created each time, because an AsyncTask runs only once.
            new GetRejectedL1L2Detail().execute();
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }


    public class GetRejectedL1L2Detail extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            return webServiceClass.getRejectedL1L2("https://www.sample-portal.example/WS_L1L2/api/User/GetRejected_L1L2/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // The text is shown first and stays visible when the success value is not 1 or
                // when parsing fails.
                tvDataNotFound.setVisibility(View.VISIBLE);

                progressBarDialog.hideProgressBarDialog(getActivity());
                ResponseClass responseClass;
                Log.e("GetRejectedL1L2", response);
                Gson gson = new Gson();
                responseClass = gson.fromJson(response.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    // The field takes the response's list reference. If that list is null, the
                    // size check throws and the catch branch runs instead.
                    rejectedL1L2ArrayList = responseClass.getRejectedL1L2ArrayList();
                    adapter = new RejectedL1L2Adapter_User(getActivity(), rejectedL1L2ArrayList);
                    recyclerview.setAdapter(adapter);
                    if (rejectedL1L2ArrayList.size() > 0) {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Removing the adapter keeps stale rows from showing after a failure. The activity
                // check skips the toast when the fragment is no longer attached by the time the
                // result arrives.
                recyclerview.setAdapter(null);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
