/*
 * Lists maintenance base sites near the user's current position, fetched from a web service and
 * mirrored into a local database. Each visit first makes sure a location exists: it asks for
 * location settings when the provider is off, or polls the shared GPSTracker.location through a
 * Handler until a fix appears. With a non-mock fix and network, a background task posts the user
 * id and coordinates, replaces the stored sites and rebuilds the list. The stored "lat/lng"
 * preference acts as the flag that a fix was already taken on this screen, and it is cleared on
 * destroy.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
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
import com.belnoren.algosoft.adapter.PM_Search_Adapter;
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

public class PM_Search_Fragment extends Fragment {
    public static final String TAG = com.belnoren.algosoft.fragments.PM_Search_Fragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private PM_Search_Adapter adapter;
    private TextView editText_Search, tvDataNotFound;
    private ProgressBarDialog progressBarDialog;
    private TextView tv_Sync;
    /**
     * Kept from onAttach so the background task can still read the user id once getActivity() has
     * returned null.
     */
    private static Context context;
    private int mInterval = 3000; // 3 seconds between location checks
    private Handler mHandler;
    private static final int REQUEST_CHECK_SETTINGS = 1111;
    /**
     * The first list holds every site from the last successful response; the second holds only the
     * matches for the current search text.
     */
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList, GISPm_base_siteArrayList_Filtered;
    DatabaseHandler db;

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

        // Three cases follow: GPS provider off leads to the settings prompt; a fix plus a stored
        // coordinate string leads straight to the mock check and a sync; anything else starts
        // polling for a fix.
        GPSTracker gpsTracker = new GPSTracker(getActivity());

        if (!gpsTracker.checkGpsProverEnabled(getActivity())) {
            displayLocationSettingsRequest(getActivity());
        } else if (GPSTracker.location != null && !PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {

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
            // An old poller is removed before the new Handler is made, so two checkers never post
            // at once.
            progressBarDialog.showFetchingLocationDialog(getActivity());
            stopRepeatingTask();
            mHandler = new Handler();
            startRepeatingTask();
        }
    }


    /**
     * On API 18 and later the Location itself reports a mock provider; on older versions any
     * ALLOW_MOCK_LOCATION setting other than "0" counts as mock.
     */
    public boolean checkIsMockEnabled(Location location) {
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        } else {
            String mockLocation;
            mockLocation = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            return !mockLocation.equals("0");
        }
    }

    /**
     * Polls for a fix: when none exists it posts itself again after mInterval (3000 ms), so it
     * keeps checking every 3 seconds until one appears.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            Location mLocation = GPSTracker.location;
            if (mLocation != null) {
                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                // Saved as latitude, a slash, then longitude, e.g. 12.5 and 77.6 become
                // "12.5/77.6"; this non-empty value lets later resumes and Sync taps skip polling.
                PreferenceUtil.setUserLatLng(getActivity(), mLocation.getLatitude() + "/" + mLocation.getLongitude());

                // Removes any pending repost before the sync starts.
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

    public void onDestroy() {
        Cleanup();
        super.onDestroy();
        stopRepeatingTask();
        // Emptying the stored coordinates makes the next visit poll for a fresh fix instead of
        // reusing this one.
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    /**
     * Only asks the VM to collect garbage; whether it runs is up to the runtime.
     */
    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * The first check runs at once on the calling thread; only the later checks are posted through
     * mHandler.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Safe before any polling has started, because mHandler is null until then.
     */
    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Asks Play services whether the device's location settings meet a high-accuracy request
     * (updates every 2000 ms, at most every 1000 ms); the check is asynchronous and is answered in
     * the listeners below.
     */
    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());
        googleApiClient.disconnect();

        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                GPSTracker gpsTracker = new GPSTracker(getActivity());
            }
        });

        // A resolvable failure opens the system dialog for turning location on; its result goes to
        // the hosting activity under REQUEST_CHECK_SETTINGS (1111). Other API failures end in the
        // blocking error dialog.
        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(getActivity(),
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                } else if (e instanceof ApiException) {
                    displayAlertDialog("Error", "No network available");
                }
            }
        });
    }


    /**
     * The dialog can't be cancelled or dismissed by touching outside, so its OK button is the only
     * exit; it reopens HomeActivity on top of a cleared stack and finishes the current activity.
     */
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
        alertBox.setTitle(title);
        alertBox.setMessage(message);
        alertBox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
        AlertDialog alert = alertBox.create();
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public void bindView(View view) {

        // Both lists are created empty here and handed to the adapter, so the empty-data message
        // shows until the first sync completes.
        GISPm_base_siteArrayList = new ArrayList<GIS_PM_Base_Site>();
        GISPm_base_siteArrayList_Filtered = new ArrayList<GIS_PM_Base_Site>();

        tv_Sync = view.findViewById(R.id.tv_Sync);
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.recyclerView_requested);
        editText_Search = view.findViewById(R.id.editText_Search);


        editText_Search.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_search), null);
        // The search field is hidden here, so its filter only works once something makes it
        // visible.
        editText_Search.setVisibility(View.GONE);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        adapter = new PM_Search_Adapter(getActivity(), GISPm_base_siteArrayList);
        recyclerview.setAdapter(adapter);

        if (GISPm_base_siteArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
        }

        // Sync takes the same fetch path as onResume but does not check that GPS is enabled or
        // that the fix is a mock.
        tv_Sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (GPSTracker.location != null && !PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        progressBarDialog.showProgressBarDialog(getActivity());
                        // Disabled until onPostExecute turns it back on, so a second tap can't
                        // start an overlapping request.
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter is a case-insensitive substring match on the base site id: typing
                // "ab" keeps a site with id "XAB12". Empty text restores the full list.
                String searchText = editable.toString().toLowerCase();

                GISPm_base_siteArrayList_Filtered.clear();

                if (searchText != null && searchText.length() > 0) {
                    GISPm_base_siteArrayList_Filtered = new ArrayList<GIS_PM_Base_Site>();

                    for (GIS_PM_Base_Site s : GISPm_base_siteArrayList) {
                        if (s.getBaseSite_Id().toLowerCase().contains(searchText)) {
                            GISPm_base_siteArrayList_Filtered.add(s);
                        }
                    }

                    // A new adapter is built for each keystroke instead of updating the existing
                    // one.
                    adapter = new PM_Search_Adapter(getActivity(), GISPm_base_siteArrayList_Filtered);
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter = new PM_Search_Adapter(getActivity(), GISPm_base_siteArrayList);
                    recyclerview.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Runs the request off the main thread and applies the response on it; onPostExecute is the
     * only place that re-enables Sync and hides the progress dialog.
     */
    public class GetPM_BASE_SITE_DATA extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (getActivity() == null) {
                nameValuePairs.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(context)));
            } else {
                nameValuePairs.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(getActivity())));
            }
            // The coordinates are read from GPSTracker.location when the task runs, which may be a
            // newer fix than the one that triggered the sync.
            nameValuePairs.add(new BasicNameValuePair("Latitude", GPSTracker.location.getLatitude() + ""));
            nameValuePairs.add(new BasicNameValuePair("Longitude", GPSTracker.location.getLongitude() + ""));

            return wsc.getAllBaseSite("https://pm-service.example/WS_PM_BSite/api/BaseSite/GetViewPM", nameValuePairs);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                tv_Sync.setEnabled(true);
                progressBarDialog.hideProgressBarDialog(getActivity());
                // This uses the adapter still showing the previous list; the visibility is set
                // again below once the new list is known.
                tvDataNotFound.setVisibility(adapter.getItemCount() < 1 ? View.VISIBLE : View.INVISIBLE);

                Log.e("Get_PM_BASE_SITE_Data", result);

                Gson gson = new Gson();
                // Any failure from here on, in parsing or in updating views, falls to the catch
                // block below, which skips the rest of the update.
                ResponseClass rc = gson.fromJson(result.toString(), ResponseClass.class);

                // Reset before the success check, so a failed response leaves both this list and
                // the displayed list empty.
                GISPm_base_siteArrayList = new ArrayList<GIS_PM_Base_Site>();
                ArrayList<GIS_PM_Base_Site> tempGISPm_base_siteArrayList = new ArrayList<GIS_PM_Base_Site>();

                // Only a success value of exactly 1 replaces the stored sites; any other value
                // shows the server's error text and leaves the database unchanged.
                if (rc.getSuccessPM() == 1) {
                    // The local table is cleared only once success is confirmed.
                    db.delete_All_PM_Base_Site_Data();
                    if (rc.getGISPm_base_siteArrayList() != null) {
                        GISPm_base_siteArrayList.addAll(rc.getGISPm_base_siteArrayList());

                        for (GIS_PM_Base_Site gisPm_base_site : GISPm_base_siteArrayList) {
                            // Parsing validates the site coordinates; a site with a bad value is
                            // neither stored nor listed.
                            double user_lat = GPSTracker.location.getLatitude();
                            double user_lng = GPSTracker.location.getLongitude();
                            try {
                                double site_lat = Double.parseDouble(gisPm_base_site.getSiteLatitude());
                                double site_lng = Double.parseDouble(gisPm_base_site.getSiteLongitude());
                            } catch (NumberFormatException e) {
                                continue;
                            }

                            // Each site is stored and listed at the same time, so the database and
                            // the displayed list hold the same sites.
                            db.addPM_Base_Site_Data(gisPm_base_site);
                            tempGISPm_base_siteArrayList.add(gisPm_base_site);
                        }
                    }
                } else {
                    // In this case the list below is built from an empty temp list, so the screen
                    // and the home count show 0.
                    Toast.makeText(getActivity(), rc.getStrError(), Toast.LENGTH_SHORT).show();
                }

                adapter = new PM_Search_Adapter(getActivity(), tempGISPm_base_siteArrayList);
                recyclerview.setAdapter(adapter);

                // Passes the number of listed sites, not the number received, to the home screen's
                // counter.
                refreshCount_DraftFragment(tempGISPm_base_siteArrayList.size());

                // The empty message depends on the full received list rather than the displayed
                // one, which gives the same result unless a site was left out.
                if (GISPm_base_siteArrayList.size() < 1) {
                    tvDataNotFound.setVisibility(View.VISIBLE);
                } else {
                    tvDataNotFound.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The fragment may be detached by the time the task finishes, so the toast is
                // shown only while an activity is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load base sites", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Forwards the count to HomeActivity's static setter, which needs no reference to the activity
     * instance.
     */
    void refreshCount_DraftFragment(int count) {
        HomeActivity.setViewPM_Text(count);
    }

}
