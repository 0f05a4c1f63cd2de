/*
 * Hosts the physical PM approval screen as a single tab that shows PM_PendingFragment_PHYSICAL in
 * tabFragmentContainer1. Each resume makes sure a location fix is available. If the GPS provider
 * is off, it requests the location settings. Otherwise it starts a Handler poll of
 * GPSTracker.location until a fix is stored as a "lat/lng" preference, and it blocks the screen if
 * the fix comes from a mock provider. The tab label counts entries in the shared static
 * pendingPMArrayList, which onCreateView and bindView both reset to empty.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PendingPM;
import com.belnoren.algosoft.utility.GPSTracker;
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
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PM_ApproveFragment_PHYSICAL extends Fragment {

    public static final String TAG = PM_ApproveFragment_PHYSICAL.class.getSimpleName();
    private ProgressBarDialog progressBarDialog, progressBarDialogPM;
    /**
     * Shared static list that other code can fill; it is replaced with a new empty list each time
     * the view is created, so the count starts at 0.
     */
    public static ArrayList<PendingPM> pendingPMArrayList;
    private TabLayout tabLayout ;
    /**
     * Recreated on each resume that has to wait for a fix.
     */
    private Handler mHandler;
    private int mInterval = 3000;
    private static final int REQUEST_CHECK_SETTINGS = 1111;
    /**
     * Each count method replaces this with a fresh DatabaseHandler before querying.
     */
    DatabaseHandler db;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pm, container, false);

        this.db = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();
        progressBarDialogPM = new ProgressBarDialog();

        pendingPMArrayList = new ArrayList<>();
        bindView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A GPSTracker is constructed for the activity before the provider check; the instance is
        // not kept.
        new GPSTracker(getActivity());
        if(!GPSTracker.checkGpsProverEnabled(getActivity())){
            displayLocationSettingsRequest(getActivity());
        }else {
            // Polling starts when there is no shared fix or no stored position. onDestroy blanks
            // the stored position, so a fresh instance waits for a new fix even if
            // GPSTracker.location is still set.
            if(GPSTracker.location == null || PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                progressBarDialog.showFetchingLocationDialog(getActivity());
                // Callbacks are removed from the old handler before it is replaced; removing them
                // later through the new handler would leave an earlier loop running.
                stopRepeatingTask();
                mHandler = new Handler();
                startRepeatingTask();
            }else {
                // With both a fix and a stored position present, only the mock check runs.
                if(checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }
            }

        }
        // The label shows the size of pendingPMArrayList, not a database count.
        showCountMethod();
    }

    /**
     * From API 18 the fix itself says whether it is mocked; on older devices any allow-mock
     * setting other than "0" counts as mock.
     */
    public boolean checkIsMockEnabled(Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        } else {
            String mockLocation = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION);
            return !mockLocation.equals("0");
        }
    }

    @Override
    public void onDestroy() {
        Cleanup();
        super.onDestroy();
        stopRepeatingTask();
        // Clearing the stored position forces the next instance's onResume into the polling
        // branch.
        PreferenceUtil.setUserLatLng(getActivity(),"");
    }

    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Runs once synchronously, then every mInterval milliseconds through mHandler until
     * GPSTracker.location is non-null. At that point it saves "lat/lng", hides the fetching dialog
     * and removes queued repeats.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            Location location = GPSTracker.location;
            if(location != null){
                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                PreferenceUtil.setUserLatLng(getActivity(), location.getLatitude()+"/"+location.getLongitude());
                mHandler.removeCallbacks(mStatusChecker);
                if(checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }

            } else{
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }
        }
    };

    void startRepeatingTask() {
        // The first check happens immediately; onResume assigns mHandler just before, which
        // retries need.
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(mStatusChecker);
        }
    }

    /**
     * Checks the device settings against a high-accuracy request with BLE required; the outcome
     * arrives only through the listeners below.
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

        SettingsClient client = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        // Disconnecting here does not affect the check, which runs through the SettingsClient
        // obtained from the context rather than through googleApiClient.
        googleApiClient.disconnect();

        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                GPSTracker gps = new GPSTracker(getActivity());
            }
        });

        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The result comes back to the activity under REQUEST_CHECK_SETTINGS.
                        resolvable.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                } else if (e instanceof ApiException) {
                    // Any other API failure ends in the alert that returns to HomeActivity.
                    displayAlertDialog("Error", "No network available");
                }
            }
        });
    }

    /**
     * Non-cancelable alert; its OK button restarts HomeActivity with CLEAR_TOP and finishes the
     * current activity.
     */
    public void displayAlertDialog(String title, String message){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent i = new Intent(getActivity(), HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();

            }
        });
        final AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public void bindView(View view) {
        // Resets the shared list a second time; the only tab is labeled from its size.
        pendingPMArrayList = new ArrayList<>();
        tabLayout = view.findViewById(R.id.tab_layout1);
        // Only one tab exists, so position 0 is the only selection the listener handles.
        tabLayout.addTab(tabLayout.newTab().setText("SITE"));

        Fragment pmFragment = new PM_PendingFragment_PHYSICAL();
        pmFragment.setArguments(new Bundle());
        addFragment(pmFragment, PM_PendingFragment_PHYSICAL.TAG);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tabLayout.getSelectedTabPosition()==0){
                    Fragment pmFragment = new PM_PendingFragment_PHYSICAL();
                    pmFragment.setArguments(new Bundle());
                    addFragment(pmFragment, PM_PendingFragment_PHYSICAL.TAG);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }

        });

    }

    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tabFragmentContainer1, fragment);
        // Plain commit throws IllegalStateException if called after the activity has saved its
        // state, unlike commitAllowingStateLoss.
        transaction.commit();
    }


    public void showCountMethod() {
        // Before anything fills the list, this reads "SITES (0)".
        tabLayout.getTabAt(0).setText("SITES (" + pendingPMArrayList.size() + ")");
    }

    /**
     * Unlike showCountMethod, this takes the count from the database's site rows, so the label
     * switches from the list size to the table size; positions other than 0 are ignored.
     */
    public void refreshCountMethod(int position) {
        if (position == 0) {
            tabLayout.getTabAt(position).setText("SITES (" + getAllPM_Base_Site_Data_Count() + ")");
        }
    }

    /**
     * Counts the site rows one by one, so the result equals the list's size and is 0 for an empty
     * table.
     */
    int getAllPM_Base_Site_Data_Count() {
        int count = 0;
        this.db = new DatabaseHandler(getContext());
        for (GIS_PM_Base_Site gisBaseSite : db.getAllPM_Base_Site_Data()) {
            count = count + 1;
        }
        return count;
    }

    /**
     * Counts rows whose draft_or_sent reads DRAFT in any letter case.
     */
    int getDraftPM_Base_Site_Data_Count() {
        int count = 0;
        this.db = new DatabaseHandler(getContext());
        for (MasterWorkFlow masterWorkFlow : this.db.getAllFormsDraft_PM()) {
            if (masterWorkFlow.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Reads the same list as the draft count and keeps only rows whose status reads SENT in any
     * letter case.
     */
    int getSentPM_Base_Site_Data_Count() {
        int count = 0;
        this.db = new DatabaseHandler(getContext());
        for (MasterWorkFlow masterWorkFlow : this.db.getAllFormsDraft_PM()) {
            if (masterWorkFlow.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                count = count + 1;
            }
        }
        return count;
    }


}
