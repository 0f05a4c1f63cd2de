/*
 * Searches base sites by ID for the current user, but first makes sure a real device location is
 * available. onResume asks Play Services to enable location settings if GPS is off. Otherwise,
 * while no location is known, it polls GPSTracker.location every 3 seconds through mStatusChecker
 * on mHandler, stores the fix as "lat/lon" in preferences and checks for a mock provider. A mock
 * fix, or a settings check that cannot be resolved, opens a dialog that sends the user back to
 * HomeActivity. The search button clears old results, validates the input and network, then runs
 * Get_BASE_SITE_SEARCH_DATA. onDestroy stops polling and clears the stored location, so the next
 * instance polls again.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import com.belnoren.algosoft.adapter.GIS_Search_Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GIS_Search_Fragment extends Fragment {


    public static final String TAG = GIS_Search_Fragment.class.getSimpleName();
    DatabaseHandler db;
    private TextView editText_Search;
    private GIS_Search_Adapter adapter;
    private RecyclerView recyclerview;
    private TextView tv_Search;
    private TextView tvDataNotFound;
    /**
     * Results of the latest search. Each search replaces this list with a new one rather than
     * changing it in place.
     */
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList_Filtered;
    private ProgressBarDialog progressBarDialog;

    /**
     * Main-thread handler that drives the location poll. It is created fresh whenever onResume
     * starts polling.
     */
    private Handler mHandler;
    /**
     * Delay in milliseconds between location polls.
     */
    private int mInterval = 3000;
    /**
     * Request code passed to startResolutionForResult; the result of the settings dialog comes
     * back to the activity with this code.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;

    public GIS_Search_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pm_sites, container, false);
        db = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();
        bindView(view);
        return view;
    }

    /**
     * There are three cases: GPS provider off leads to the settings request; no fix yet leads to
     * polling; a fix already present leads to a mock check.
     */
    @Override
    public void onResume() {
        super.onResume();
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        if (!gpsTracker.checkGpsProverEnabled(getActivity())) {

            displayLocationSettingsRequest(getActivity());
        } else {
            // Polling also runs when a location exists but the stored lat/lng is empty, as after
            // onDestroy cleared it, so preferences get refilled.
            if (GPSTracker.location == null || PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                progressBarDialog.showFetchingLocationDialog(getActivity());
                // Removing callbacks from the previous handler before replacing it keeps two poll
                // chains from running at once.
                stopRepeatingTask();
                mHandler = new Handler();
                startRepeatingTask();
            } else {
                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }
            }
        }
    }

    /**
     * From API 18 on, this reads the mock flag of the given location, which must then be non-null.
     * On older versions, any value of the global ALLOW_MOCK_LOCATION setting other than "0" counts
     * as mock.
     */
    public boolean checkIsMockEnabled(Location location) {
        boolean isMock = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isMock = location.isFromMockProvider();
        } else {
            isMock = !Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        }
        return isMock;
    }

    /**
     * Clearing the stored lat/lng here makes the next onResume of a new instance poll for a fresh
     * fix.
     */
    @Override
    public void onDestroy() {
        Cleanup();
        super.onDestroy();
        stopRepeatingTask();
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    /**
     * Both calls only ask the runtime to collect garbage; neither guarantees a collection.
     */
    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    // Polls until GPSTracker has a location, then stores it and checks for a mock provider.
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            double lat = 0;
            double lon = 0;
            Location location = GPSTracker.location;
            if (location != null) {
                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                lat = location.getLatitude();
                lon = location.getLongitude();
                // The fix is stored as latitude, slash, longitude. For example, 12.5 and 77.25
                // become "12.5/77.25".
                PreferenceUtil.setUserLatLng(getActivity(), lat + "/" + lon);
                // This branch does not repost, so polling ends once a fix is found. The fetching
                // dialog is already hidden at this point.
                mHandler.removeCallbacks(mStatusChecker);
                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }
            } else {
                // With no fix yet, the runnable reposts itself after mInterval (3000 ms). It keeps
                // repeating until a fix appears or stopRepeatingTask removes it.
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }
        }
    };

    /**
     * Runs the first check immediately on the calling thread instead of after a delay. mHandler
     * must be assigned beforehand, because the no-fix branch posts to it.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    /**
     * Builds a high-accuracy request with a 2 s interval and a 1 s fastest interval, and asks the
     * settings client whether the device settings satisfy it. setAlwaysShow forces the resolution
     * dialog to appear, and setNeedBle also requires Bluetooth scanning. If the settings are
     * satisfied, a GPSTracker is constructed. A resolvable failure opens the system dialog. Any
     * other ApiException shows a dialog that returns home.
     */
    public void displayLocationSettingsRequest(Context context) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2 * 1000);
        locationRequest.setFastestInterval(1 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());
        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse responses) {
                Log.e("OnSuccess", "True");
                GPSTracker gps_ = new GPSTracker(getActivity());
            }
        });
        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvable = (ResolvableApiException) e;

                        // Shows the system prompt to enable location. The user's answer is
                        // delivered to the activity, not to this fragment.
                        resolvable.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                } else if (e instanceof ApiException) {
                    displayAlertDialog("Error", "No network available");
                }
            }
        });
        googleApiClient.disconnect();
    }

    /**
     * The dialog cannot be cancelled; OK clears the stack back to HomeActivity and finishes this
     * activity. It is used for mock locations and for settings failures that cannot be resolved.
     */
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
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

    /**
     * Reuses the layout of the pending list. The sync control and one spacer are hidden, the other
     * spacer and the search button are shown, and the search field stays visible.
     */
    public void bindView(View view) {
        GISPm_base_siteArrayList = new ArrayList<GIS_PM_Base_Site>();
        GISPm_base_siteArrayList_Filtered = new ArrayList<GIS_PM_Base_Site>();
        tv_Search = view.findViewById(R.id.tv_Search);
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.recyclerView_requested);
        editText_Search = view.findViewById(R.id.editText_Search);

        view.findViewById(R.id.tv_Sync).setVisibility(View.GONE);
        view.findViewById(R.id.tvblank1).setVisibility(View.GONE);
        view.findViewById(R.id.tvblank2).setVisibility(View.VISIBLE);

        tv_Search.setVisibility(View.VISIBLE);
        Drawable img = getResources().getDrawable(R.mipmap.ic_search);
        editText_Search.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new GIS_Search_Adapter(getActivity(), GISPm_base_siteArrayList);
        recyclerview.setAdapter(adapter);
        if (GISPm_base_siteArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
        }

        // Old results are cleared before the input is validated, so the list empties even when the
        // input is blank or there is no network.
        tv_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GISPm_base_siteArrayList = new ArrayList<GIS_PM_Base_Site>();
                adapter = new GIS_Search_Adapter(getActivity(), GISPm_base_siteArrayList);
                recyclerview.setAdapter(adapter);
                if (GISPm_base_siteArrayList.size() < 1) {
                    tvDataNotFound.setVisibility(View.VISIBLE);
                } else {
                    tvDataNotFound.setVisibility(View.INVISIBLE);
                }

                // A blank or whitespace-only ID such as "   " is rejected. A valid entry is sent
                // untrimmed, leading and trailing spaces included.
                if (editText_Search.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please enter Site ID", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        progressBarDialog.showProgressBarDialog(getActivity());
                        // The button stays disabled until onPostExecute re-enables it, so it
                        // cannot start a second search meanwhile.
                        tv_Search.setEnabled(false);
                        new Get_BASE_SITE_SEARCH_DATA().execute(editText_Search.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * strings[0] is the raw text of the search field. It is sent with the user ID as the Signum_ID
     * and BaseSite_Id name-value pairs. onPostExecute parses the JSON reply on the main thread.
     */
    public class Get_BASE_SITE_SEARCH_DATA extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> baseSiteparam = new ArrayList<NameValuePair>();
            baseSiteparam.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(getActivity())));
            baseSiteparam.add(new BasicNameValuePair("BaseSite_Id", strings[0]));
            return wsc.getAllBaseSite("https://www.sitesurvey.example/WS_GIS/api/User/GetSearchBaseSite", baseSiteparam);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                tv_Search.setEnabled(true);
                progressBarDialog.hideProgressBarDialog(getActivity());
                // The label is shown first and hidden again only when a successful response yields
                // at least one site.
                tvDataNotFound.setVisibility(View.VISIBLE);
                Log.e("GetSearch_SiteData", s.toString());
                ResponseClass responseClass = new Gson().fromJson(s.toString(), ResponseClass.class);
                // A success flag of 1 replaces the results, and an error string is shown as a
                // toast. Any other flag keeps the cleared list and only shows the error text.
                if (responseClass.getSuccessPM() == 1) {
                    GISPm_base_siteArrayList = new ArrayList<GIS_PM_Base_Site>();
                    if (responseClass.getStrError() == null) {
                        GISPm_base_siteArrayList.addAll(responseClass.getGISPm_base_siteArrayList());
                    } else {
                        Toast.makeText(getActivity(), responseClass.getStrError(), Toast.LENGTH_SHORT).show();
                    }
                    adapter = new GIS_Search_Adapter(getActivity(), GISPm_base_siteArrayList);
                    recyclerview.setAdapter(adapter);
                    if (GISPm_base_siteArrayList.size() < 1) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), responseClass.getStrError(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A null response or malformed JSON is only logged. If the failure happens after
                // the first two statements, the button and the progress dialog have already been
                // restored.
                e.printStackTrace();
            }
        }
    }

}
