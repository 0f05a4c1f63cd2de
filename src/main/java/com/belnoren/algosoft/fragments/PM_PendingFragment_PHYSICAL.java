/*
 * Lists the pending physical PM items for a site ID the user types, and first makes sure a real,
 * non-mock device location is on hand. onResume checks the GPS provider. If it is off, Play
 * services shows the location-settings prompt. If no fix is stored yet, a fetching dialog is shown
 * and a Handler polls the static GPSTracker.location every 3 seconds until a fix appears, then
 * saves it through PreferenceUtil. A search clears the list and starts an AsyncTask whose
 * onPostExecute parses the JSON with Gson and rebuilds the adapter. After each list change the
 * list is handed to PM_ApproveFragment_PHYSICAL through its static field and that fragment's count
 * is refreshed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.adapter.PM_Pending_Adapter_PHYSICAL;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.PendingPM;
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

public class PM_PendingFragment_PHYSICAL extends Fragment{

    public static final String TAG = PM_PendingFragment_PHYSICAL.class.getSimpleName();

    private RecyclerView recyclerview;
    /**
     * Both lists are replaced with new instances rather than changed in place, so each adapter
     * built from them keeps the list it was given.
     */
    private ArrayList<PendingPM> pendingPMArrayList, pendingPMArrayList_Filtered;
    private PM_Pending_Adapter_PHYSICAL adapter;

    DatabaseHandler db;

    private ProgressBarDialog progressBarDialog;

    private TextView tv_Search;
    private TextView editText_Search;
    private TextView tvDataNotFound;
    /**
     * Request code passed to startResolutionForResult, so the settings dialog's result reaches the
     * hosting activity under this code.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;

    /**
     * Created anew on the main thread in each onResume that starts polling, so mStatusChecker's
     * reposts run on the UI thread.
     */
    private Handler mHandler;
    private int mInterval = 3000; // 3 seconds

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pm_sites, container, false);

        db = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();

        bindView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new instance is not kept, and only the static GPSTracker.location is read
        // afterwards.
        new GPSTracker(getActivity());
        if (!GPSTracker.checkGpsProverEnabled(getActivity())) {
            displayLocationSettingsRequest(getActivity());
        } else {
            // Polling is skipped only when there is both a fix and a stored lat/lng string. After
            // onDestroy has cleared the string, polling starts again even if a fix already exists,
            // and its first synchronous run then stores that fix at once.
            if (GPSTracker.location != null && !PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }
            } else {
                progressBarDialog.showFetchingLocationDialog(getActivity());
                // Removes callbacks queued on the previous Handler before replacing it, so two
                // poll loops never run after repeated resumes.
                stopRepeatingTask();
                mHandler = new Handler();
                startRepeatingTask();
            }
        }
    }

    /**
     * On API 18+ it asks the given Location, which must then be non-null. Older versions read the
     * global secure setting instead, so they report whether mock locations are allowed at all, not
     * whether this fix is mocked.
     */
    public boolean checkIsMockEnabled(Location loc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// For API 18+ use the location's method:
            return loc.isFromMockProvider();
        } else {// Below API 18 use settings: "ALLOW_MOCK_LOCATION"
            String mockLocation = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            return !mockLocation.equals("0");// If "ALLOW_MOCK_LOCATION" != "0", mock locations is active.
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup only requests a garbage collection and frees nothing itself.
        Cleanup();
        super.onDestroy();
        stopRepeatingTask();
        // Clearing the stored lat/lng makes the next onResume of a new instance poll for a fresh
        // fix.
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Poll loop. Each run either saves the fix, removes any queued copy of itself and checks for a
     * mock, or reposts itself after mInterval. It ends only when a fix appears or
     * stopRepeatingTask is called.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            Location location = GPSTracker.location;
            if(location != null) {
                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                // Stored as latitude and longitude joined by a slash, e.g. 12.5 and 77.25 give
                // "12.5/77.25".
                PreferenceUtil.setUserLatLng(getActivity(), location.getLatitude() + "/" + location.getLongitude());
                mHandler.removeCallbacks(mStatusChecker);
                if(checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }
            } else {
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }
        }
    };

    /**
     * Runs the first check synchronously instead of posting it. mHandler must already be set,
     * because the no-fix branch posts to it.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if(mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    /**
     * Builds a high-accuracy request (2000 ms interval, 1000 ms fastest) and asks the settings
     * client whether the device meets it. setAlwaysShow(true) makes the prompt appear whenever a
     * resolution is possible. A success creates a GPSTracker again. A resolvable failure opens the
     * system dialog. Any other ApiException ends in the blocking error dialog.
     */
    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());
        googleApiClient.disconnect();

        // Listeners registered with an activity are removed when that activity stops, so no
        // callback arrives after that.
        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse response) {
                Log.e("OnSuccess", "True");
                new GPSTracker(getActivity());
            }
        });

        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                        resolvableApiException.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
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
     * The dialog can't be dismissed by back or by an outside tap, so OK is the only exit. OK
     * starts HomeActivity with CLEAR_TOP and finishes the current activity.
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
     * Wires the search-only layout: Sync is hidden and Search is shown. Both lists start empty, so
     * the not-found text is visible until a search succeeds.
     */
    public void bindView(View v)
    {
        pendingPMArrayList = new ArrayList<>();
        pendingPMArrayList_Filtered = new ArrayList<>();
        tv_Search = v.findViewById(R.id.tv_Search);
        tvDataNotFound = v.findViewById(R.id.tv_data_not_found);
        recyclerview = v.findViewById(R.id.recyclerView_requested);
        editText_Search = v.findViewById(R.id.editText_Search);

        v.findViewById(R.id.tv_Sync).setVisibility(View.GONE);

        v.findViewById(R.id.tvblank1).setVisibility(View.GONE);
        v.findViewById(R.id.tvblank2).setVisibility(View.VISIBLE);
        tv_Search.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_search);
        editText_Search.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new PM_Pending_Adapter_PHYSICAL(getActivity(), pendingPMArrayList);
        recyclerview.setAdapter(adapter);

        // The list was just created, so this branch always shows the not-found text here.
        if (pendingPMArrayList.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
        }

        tv_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the results before validating input, and also pushes the empty list to
                // the approve fragment, so its count drops even when no request follows.
                pendingPMArrayList = new ArrayList<>();
                adapter = new PM_Pending_Adapter_PHYSICAL(getActivity(), pendingPMArrayList);
                recyclerview.setAdapter(adapter);
                refreshCount_DraftFragment();

                if(pendingPMArrayList.size() < 1) {
                    tvDataNotFound.setVisibility(View.VISIBLE);
                } else {
                    tvDataNotFound.setVisibility(View.INVISIBLE);
                }

                // Blank or whitespace-only input shows a toast and sends nothing, and the list
                // stays cleared.
                if(editText_Search.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please enter Site ID", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        progressBarDialog.showProgressBarDialog(getActivity());
                        // The button is disabled so a second request can't start, and
                        // onPostExecute enables it again.
                        tv_Search.setEnabled(false);
                        // The untrimmed text becomes strings[0] in doInBackground.
                        new GetPM_BASE_SITE_PENDING_DATA_PHYSICAL().execute(editText_Search.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Shares the list through a static field of PM_ApproveFragment_PHYSICAL, then calls
     * showCountMethod on the fragment manager's first fragment. It relies on that first fragment
     * being a PM_ApproveFragment_PHYSICAL.
     */
    void refreshCount_DraftFragment() {
        PM_ApproveFragment_PHYSICAL.pendingPMArrayList = pendingPMArrayList;
        PM_ApproveFragment_PHYSICAL fragment = (PM_ApproveFragment_PHYSICAL) getFragmentManager().getFragments().get(0);
        if (fragment != null) {
            fragment.showCountMethod();
        }
    }

    /**
     * doInBackground builds the request path from the stored user ID and the site ID and returns
     * the raw response string for onPostExecute on the UI thread.
     */
    public class GetPM_BASE_SITE_PENDING_DATA_PHYSICAL extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            return webServiceClass.getData("https://pm-service.example/WS_PM_BSite/api/BaseSite/GetPendingPMPhysical/" + PreferenceUtil.getUserId(getActivity()) + "/" + strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                tv_Search.setEnabled(true);
                progressBarDialog.hideProgressBarDialog(getActivity());
                // Shown first, and changed below only when successPM is 1.
                tvDataNotFound.setVisibility(View.VISIBLE);

                Log.e("GetPending_PHY_DATA", result);
                Gson gson = new Gson();
                // Parses into ResponseClass. A null result throws at toString, and the catch only
                // prints it, leaving the list cleared and the button enabled.
                ResponseClass rc = gson.fromJson(result.toString(), ResponseClass.class);
                // Any other successPM keeps the empty list set by the click and the not-found
                // text.
                if (rc.getSuccessPM() == 1) {
                    pendingPMArrayList = new ArrayList<>();

                    // When strError is set its text is toasted and the new list stays empty, and
                    // when strError is null the returned rows are copied in.
                    if (rc.getStrError() == null) {
                        pendingPMArrayList.addAll(rc.getPendingPMArrayList());
                    } else {
                        Toast.makeText(getActivity(), rc.getStrError(), Toast.LENGTH_SHORT).show();
                    }

                    adapter = new PM_Pending_Adapter_PHYSICAL(getActivity(), pendingPMArrayList);
                    recyclerview.setAdapter(adapter);
                    refreshCount_DraftFragment();

                    if (pendingPMArrayList.size() < 1) {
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
