/*
 * Shows a list of base sites fetched from a web service for the device's current GPS position, and
 * stores them in a local database. onResume and the Sync button both make sure a location exists,
 * polling every three seconds through a Handler until GPSTracker.location is set. The location is
 * checked for a mock provider, and then GetPM_BASE_SITE_DATA runs if the network is up. That task
 * posts the user id and coordinates, parses the JSON reply with Gson, replaces the stored rows and
 * rebuilds the adapter. Shared state is the static GPSTracker.location, the saved lat/lng
 * preference (cleared in onDestroy) and mHandler.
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
import com.belnoren.algosoft.adapter.PM_Sites_Adapter;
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

import org.apache.http.message.BasicNameValuePair;

public class PM_Sites_Fragment extends Fragment {

    public static final String TAG = PM_Sites_Fragment.class.getSimpleName();
    /**
     * Static, set in onAttach; the background task falls back to it when getActivity() returns
     * null because the fragment has detached.
     */
    private static Context context;
    private RecyclerView recyclerview;

    private PM_Sites_Adapter adapter;

    /**
     * The first list holds the latest server result and is the source that the search filter
     * scans; the second receives the matches for the current search text.
     */
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList, GISPm_base_siteArrayList_Filtered;
    private TextView tvDataNotFound, tv_Sync, editText_Search;
    private ProgressBarDialog progressBarDialog;
    /**
     * Request code that identifies the location-settings resolution result, which is delivered to
     * the hosting activity because the activity is passed to startResolutionForResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;

    DatabaseHandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_sites, container, false);
        // Used only in onPostExecute to clear the stored base sites and insert the fresh ones.
        db = new DatabaseHandler(getActivity());

        progressBarDialog = new ProgressBarDialog();
        bindView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        GPSTracker gpsTracker = new GPSTracker(getActivity());
        // With the GPS provider off, this pass only asks the user to enable it and no fetch
        // starts; the fetch runs on a later onResume, for example after the system settings dialog
        // closes.
        if (!GPSTracker.checkGpsProverEnabled(getActivity()))
            displayLocationSettingsRequest(getActivity());
        else {
            // Both a live location and a saved lat/lng are required. In this class the preference
            // is written only by mStatusChecker and is emptied in onDestroy, so a newly created
            // fragment goes through the polling branch first even if a location already exists.
            if (GPSTracker.location != null && !PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                } else {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        progressBarDialog.showProgressBarDialog(getActivity());
                        tv_Sync.setEnabled(false);
                        new GetPM_BASE_SITE_DATA().execute();
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                progressBarDialog.showFetchingLocationDialog(getActivity());
                // stopRepeatingTask must run before mHandler is replaced, because it removes
                // callbacks from the old handler; otherwise the old loop would keep reposting and
                // two polling loops would run.
                stopRepeatingTask();
                mHandler = new Handler();
                startRepeatingTask();
            }

        }

    }


    /**
     * On API 18 and above, the flag carried by the Location itself decides. Older versions read
     * the global ALLOW_MOCK_LOCATION setting, where any value other than "0" counts as mock.
     */
    public boolean checkIsMockEnabled(Location location) {
        boolean isMock = false;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isMock = location.isFromMockProvider();
        } else {
            isMock = !Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        }
        return isMock;
    }

    @Override
    public void onDestroy() {
        // Polling is stopped so that the runnable no longer touches this fragment's views. The
        // saved lat/lng is emptied so the next instance waits for a location again.
        Cleanup();
        super.onDestroy();
        stopRepeatingTask();
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc(); // Call the garbage collector on demand.
    }

    private Handler mHandler;

    /**
     * The first check runs synchronously on the calling thread; later checks are posted with a
     * delay. mHandler must be non-null before this call, since run() posts to it when no location
     * is available yet.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if (mHandler != null)
            mHandler.removeCallbacks(mStatusChecker);
    }


    /**
     * Delay in milliseconds between location polls in mStatusChecker.
     */
    private int mInterval = 3000; // 3 seconds between location checks

    /**
     * When a location is available, it hides the wait dialog and saves it as "lat/long" (latitude
     * 12.5 and longitude 77.25 are stored as "12.5/77.25"). It then drops pending callbacks and
     * applies the same mock and network checks as onResume. Otherwise it reposts itself, with no
     * limit, until a location arrives or stopRepeatingTask is called.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {

            if (GPSTracker.location != null) {
                Log.e("Location Found", "Handler");

                Location location = GPSTracker.location;
                progressBarDialog.hideFetchingLocationDialog(getActivity());

                PreferenceUtil.setUserLatLng(getActivity(), location.getLatitude() + "/" + location.getLongitude());
                mHandler.removeCallbacks(mStatusChecker);


                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                } else {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        progressBarDialog.showProgressBarDialog(getActivity());
                        tv_Sync.setEnabled(false);
                        new GetPM_BASE_SITE_DATA().execute();
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Writes the static field, so it holds the context of the most recently attached instance.
        this.context = context;
    }

    /**
     * Asks the Play services settings client whether the current settings satisfy a high-accuracy
     * request with 2000 ms and 1000 ms intervals. setAlwaysShow makes the system show its enable
     * dialog. On success a new GPSTracker is created. A resolvable failure opens the system
     * dialog, and any other ApiException shows an error dialog that leaves this screen.
     */
    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(context)
                .checkLocationSettings(builder.build());
        googleApiClient.disconnect();
        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                GPSTracker gpsTracker = new GPSTracker(getActivity());
            }
        });
        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Shows the system prompt to turn location on. If the intent cannot be
                        // sent, the exception is swallowed and the user sees no prompt.
                        resolvable.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                } else if (e instanceof ApiException) {

                    displayAlertDialog("Error", "No network available");
                }
            }
        });
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside touch, so OK is the only exit.
     * OK opens HomeActivity with NEW_TASK and CLEAR_TOP and finishes the current activity, which
     * means every error shown here ends this screen.
     */
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void bindView(View view) {
        GISPm_base_siteArrayList = new ArrayList<>();
        GISPm_base_siteArrayList_Filtered = new ArrayList<>();
        tv_Sync = view.findViewById(R.id.tv_Sync);
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.recyclerView_requested);

        editText_Search = view.findViewById(R.id.editText_Search);
        Drawable img = getResources().getDrawable( R.mipmap.ic_search );
        editText_Search.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        // The search box starts hidden, so the text watcher below only filters once the box is
        // made visible.
        editText_Search.setVisibility(View.GONE);

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        adapter = new PM_Sites_Adapter(getActivity(), GISPm_base_siteArrayList);
        recyclerview.setAdapter(adapter);

        // The list was created empty just above, so at this point the no-data text is always
        // shown.
        if (GISPm_base_siteArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
        }

        tv_Sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Follows the same path as onResume but skips its GPS-provider and mock-location
                // checks; a fetch starts only when a location and the saved lat/lng already exist.
                if (GPSTracker.location != null && !PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                            progressBarDialog.showProgressBarDialog(getActivity());
                            tv_Sync.setEnabled(false);
                            new GetPM_BASE_SITE_DATA().execute();
                        } else {
                            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                        }

                } else {
                    progressBarDialog.showFetchingLocationDialog(getActivity());
                    stopRepeatingTask();
                    mHandler = new Handler();
                    startRepeatingTask();
                }

            }
        });

        editText_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Does a case-insensitive substring match on the base site id; "ab" matches
                // "XAB12". Empty text restores the full list. A new adapter is built for each
                // change instead of notifying the existing one.
                String searchText = s.toString().toLowerCase();
                GISPm_base_siteArrayList_Filtered.clear();

                if (searchText != null && searchText.length() > 0) {
                    GISPm_base_siteArrayList_Filtered = new ArrayList<>();

                    for (GIS_PM_Base_Site gisPmBaseSite : GISPm_base_siteArrayList) {
                        if (gisPmBaseSite.getBaseSite_Id().toLowerCase().contains(searchText))
                            GISPm_base_siteArrayList_Filtered.add(gisPmBaseSite);

                    }
                    adapter = new PM_Sites_Adapter(getActivity(), GISPm_base_siteArrayList_Filtered);
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter = new PM_Sites_Adapter(getActivity(), GISPm_base_siteArrayList);
                    recyclerview.setAdapter(adapter);
                }
            }
        });

    }

    /**
     * Posts the user id and current coordinates off the main thread, then parses the reply and
     * updates the database and the list on the main thread. doInBackground reads
     * GPSTracker.location directly; every caller in this class starts the task only after checking
     * that the location is non-null.
     */
    public class GetPM_BASE_SITE_DATA extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            WebServiceClass webService = new WebServiceClass();
            ArrayList webParams = new ArrayList<>();

            // Uses the static context when the fragment has already detached.
            if (getActivity() == null)
                webParams.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(context)));
            else
                webParams.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(getActivity())));

            webParams.add(new BasicNameValuePair("Latitude", GPSTracker.location.getLatitude() + ""));
            webParams.add(new BasicNameValuePair("Longitude", GPSTracker.location.getLongitude() + ""));

            // The web service returns the raw response body, which onPostExecute parses as JSON.
            return webService.getAllBaseSite("https://api.sites.example/WS_PM_BSite/api/BaseSite/GetAllBaseSite", webParams);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                // The Sync button and the progress dialog are restored before parsing, so the UI
                // is unlocked even when parsing throws.
                tv_Sync.setEnabled(true);
                progressBarDialog.hideProgressBarDialog(getActivity());
                // Uses the count of the previous adapter; the visibility is set again below from
                // the new list.
                tvDataNotFound.setVisibility(adapter.getItemCount() < 1 ? View.VISIBLE : View.INVISIBLE);

                Log.e("Get_PM_BASE_SITE_Data", response);
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(response.toString(), ResponseClass.class);

                GISPm_base_siteArrayList = new ArrayList<>();
                ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList_temp = new ArrayList<>();
                // Only a success value of 1 replaces the stored rows. Any other value shows the
                // server's error text, leaves the database untouched and displays an empty list,
                // because the temporary list stays empty.
                if (responseClass.getSuccessPM() == 1) {
                    // The local table is cleared only once success is confirmed.
                    db.delete_All_PM_Base_Site_Data();
                    GISPm_base_siteArrayList.addAll(responseClass.getGISPm_base_siteArrayList());

                    for (GIS_PM_Base_Site obj : GISPm_base_siteArrayList) {

                        double currLat = GPSTracker.location.getLatitude();
                        double currLong = GPSTracker.location.getLongitude();
                        // A non-numeric site coordinate is skipped here, so later rows are still
                        // stored.
                        try {
                            double remoteLat = Double.parseDouble(obj.getSiteLatitude());
                            double remoteLong = Double.parseDouble(obj.getSiteLongitude());
                        } catch (NumberFormatException ignored) {
                        }

                        db.addPM_Base_Site_Data(obj);
                        GISPm_base_siteArrayList_temp.add(obj);
                    }
                } else
                    Toast.makeText(getActivity(), responseClass.getStrError(), Toast.LENGTH_SHORT).show();

                // On success the temporary list holds the same rows as GISPm_base_siteArrayList.
                // The search filter scans GISPm_base_siteArrayList, which this method has just
                // replaced.
                adapter = new PM_Sites_Adapter(getActivity(), GISPm_base_siteArrayList_temp);
                recyclerview.setAdapter(adapter);
                refreshCount_DraftFragment();
                if (GISPm_base_siteArrayList.size() < 1) {
                    tvDataNotFound.setVisibility(View.VISIBLE);
                } else {
                    tvDataNotFound.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                // A null response, bad JSON or a failed cast in refreshCount_DraftFragment all
                // land here; the trace is printed and the user is told.
                e.printStackTrace();
                // The toast is shown only while attached, since a detached fragment has no
                // activity to show it in.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Unable to load base sites", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Treats the first fragment registered with the fragment manager as a PMFragment and asks it
     * to refresh its count. A null entry is skipped; an entry of another type throws, and
     * onPostExecute catches that.
     */
    void refreshCount_DraftFragment() {
        PMFragment first = (PMFragment) getFragmentManager().getFragments().get(0);
        if (first != null)
            first.showCountMethod();
    }

}
