/*
 * Fetches a list of base sites from a web service and shows it in a RecyclerView, with a sync
 * action and a filter by base site id. Each onResume and each tap on the sync text starts the
 * nested AsyncTask. The task posts the user id and the GPSTracker's current coordinates, then
 * parses the JSON reply with Gson into ResponseClass on the main thread. On success it replaces
 * the list field, attaches a fresh adapter, hands the list to PM_OpenPPFragment through that
 * class's static field and asks it to refresh its count. The search filter reads the same list
 * field, so it works on the last successful fetch.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.adapter.PM_OpenPP_Sites_Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PM_OpenPP_Sites_Fragment extends Fragment {
    public static final String TAG = PM_OpenPP_Sites_Fragment.class.getSimpleName();

    private TextView editText_Search;
    private TextView tv_Sync, tvDataNotFound;
    private RecyclerView recyclerview;
    private PM_OpenPP_Sites_Adapter adapter;
    private ProgressBarDialog progressBarDialog;
    private static final int REQUEST_CHECK_SETTINGS = 1111;
    /**
     * The first list holds the last successful fetch. The second holds the subset matching the
     * current search text and is rebuilt on each text change.
     */
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList, GISPm_base_siteArrayList_Filtered;

    DatabaseHandler db;
    private Handler mHandler;
    private int mInterval = 3000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pm_sites, container, false);

        db = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();
        bindView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sync text stays disabled until onPostExecute re-enables it, so taps cannot start a
        // second fetch while one is pending. The progress dialog is hidden at that same point.
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
            progressBarDialog.showProgressBarDialog(getActivity());
            tv_Sync.setEnabled(false);
            new PM_OpenPP_Sites_Fragment.GetPM_BASE_SITE_OPEN_PP_DATA().execute();
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside touches, so OK is its only exit. OK opens
     * HomeActivity with NEW_TASK and CLEAR_TOP and finishes the host activity.
     */
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void bindView(View view) {
        GISPm_base_siteArrayList = new ArrayList<GIS_PM_Base_Site>();
        GISPm_base_siteArrayList_Filtered = new ArrayList<GIS_PM_Base_Site>();
        tv_Sync = view.findViewById(R.id.tv_Sync);
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.recyclerView_requested);
        editText_Search = view.findViewById(R.id.editText_Search);
        // The search icon is placed as the right-hand compound drawable, and the search field
        // starts hidden.
        Drawable img = getResources().getDrawable(R.mipmap.ic_search);
        editText_Search.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        editText_Search.setVisibility(View.GONE);

        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // The adapter is bound to this list instance. Later fetches replace the list reference
        // instead of mutating it, so each update builds a new adapter rather than notifying this
        // one.
        adapter = new PM_OpenPP_Sites_Adapter(getActivity(), GISPm_base_siteArrayList);
        recyclerview.setAdapter(adapter);


        // The list was just created empty, so the "not found" label always starts visible until a
        // fetch returns items.
        if (GISPm_base_siteArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
        }

        tv_Sync.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    progressBarDialog.showProgressBarDialog(getActivity());
                    tv_Sync.setEnabled(false);
                    new PM_OpenPP_Sites_Fragment.GetPM_BASE_SITE_OPEN_PP_DATA().execute();
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                }

            }
        });

        editText_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Both the input and each id are lowercased, so the match is a case-insensitive
                // substring test. For example, "ab1" matches id "XAB12".
                String userInput = s.toString().toLowerCase();
                GISPm_base_siteArrayList_Filtered.clear();
                // Empty input skips filtering and rebinds the full list from the last fetch.
                if (userInput != null && userInput.length() > 0) {
                    GISPm_base_siteArrayList_Filtered = new ArrayList<>();
                    for (GIS_PM_Base_Site item : GISPm_base_siteArrayList) {
                        if (item.getBaseSite_Id().toLowerCase().contains(userInput)) {
                            GISPm_base_siteArrayList_Filtered.add(item);
                        }
                    }
                    adapter = new PM_OpenPP_Sites_Adapter(getActivity(), GISPm_base_siteArrayList_Filtered);
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter = new PM_OpenPP_Sites_Adapter(getActivity(), GISPm_base_siteArrayList);
                    recyclerview.setAdapter(adapter);
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * The list is shared by assigning PM_OpenPPFragment's static field, not by copying it. The
     * first fragment held by getFragmentManager() is then cast and told to recount. That requires
     * index 0 to exist and to be a PM_OpenPPFragment; otherwise an exception is thrown inside
     * onPostExecute's try and only printed.
     */
    void refreshCount_DraftFragment() {
        PM_OpenPPFragment.GISPm_base_siteArrayList = GISPm_base_siteArrayList;
        PM_OpenPPFragment fragment = (PM_OpenPPFragment) getFragmentManager().getFragments().get(0);
        if (fragment != null) {
            fragment.showCountMethod();
        }
    }

    /**
     * doInBackground runs the HTTP call off the main thread, while onPostExecute touches the views
     * on the main thread.
     */
    public class GetPM_BASE_SITE_OPEN_PP_DATA extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(getActivity())));
            // GPSTracker.location must already be set when the task runs. The doubles are
            // concatenated with "" to send plain decimal strings, such as 12.5 becoming "12.5".
            parameters.add(new BasicNameValuePair("Latitude", GPSTracker.location.getLatitude() + ""));
            parameters.add(new BasicNameValuePair("Longitude", GPSTracker.location.getLongitude() + ""));

            return wsc.getAllBaseSite("https://www.service.example/WS_PM_BSite/api/BaseSite/GetBaseSite_OpenPP", parameters);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // The sync text is re-enabled and the dialog hidden before any parsing, so a bad
                // reply still leaves the screen usable.
                tv_Sync.setEnabled(true);
                progressBarDialog.hideProgressBarDialog(getActivity());
                // The label is forced visible and only hidden again on a success that carries at
                // least one site. A failure therefore shows "not found" even if older rows remain
                // in the list.
                tvDataNotFound.setVisibility(View.VISIBLE);
                Log.e("GetPM_BS_OPEN_PP_DATA", response);
                Gson gson = new Gson();
                // A null response or malformed JSON throws here. The catch below only prints it,
                // leaving the list and adapter unchanged.
                ResponseClass rc = gson.fromJson(response.toString(), ResponseClass.class);
                // Only a success flag of exactly 1 replaces the data; any other value keeps the
                // previous list.
                if (rc.getSuccessPM() == 1) {
                    GISPm_base_siteArrayList = new ArrayList<GIS_PM_Base_Site>();
                    ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList_inner = new ArrayList<GIS_PM_Base_Site>();
                    // A missing site array from the server yields an empty list. That shows the
                    // label and pushes a count of zero to PM_OpenPPFragment.
                    if (rc.getGISPm_base_site_OpenPPArrayList() != null) {
                        GISPm_base_siteArrayList.addAll(rc.getGISPm_base_site_OpenPPArrayList());
                    }
                    adapter = new PM_OpenPP_Sites_Adapter(getActivity(), GISPm_base_siteArrayList);
                    recyclerview.setAdapter(adapter);

                    // This runs after the new list is assigned, so PM_OpenPPFragment receives the
                    // fresh reference and not the previous one.
                    refreshCount_DraftFragment();
                    if (GISPm_base_siteArrayList.size() < 1) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
