/*
 * Hosts the preventive-maintenance screen as three tabs (sites, drafts, sent) and swaps a new
 * child fragment into tabFragmentContainer1 whenever a tab is chosen. bindView builds the tabs and
 * picks the opening child from the KEY argument. onResume then relabels each tab with a count read
 * from DatabaseHandler. A Handler-driven runnable can poll the static GPSTracker.location every
 * mInterval milliseconds, store the fix as a "lat/lng" preference, and end the screen through
 * displayAlertDialog if the fix comes from a mock provider. onDestroy stops that polling and
 * blanks the stored position.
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
import com.belnoren.algosoft.utility.Constants;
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

public class PMFragment extends Fragment {

    public static final String TAG = PMFragment.class.getSimpleName();
    /**
     * progressBarDialog owns the fetching-location dialog that mStatusChecker hides once a fix
     * arrives.
     */
    private ProgressBarDialog progressBarDialog, progressBarDialogPM;
    private TabLayout tabLayout;
    /**
     * Schedules the retries of mStatusChecker; stopRepeatingTask tolerates it being null.
     */
    private Handler mHandler;
    /**
     * Delay in milliseconds between location polls: with 3000 and checks at 0, 3, 6 and 9 seconds,
     * a fix that appears at 7 seconds is picked up by the check at 9 seconds.
     */
    private int mInterval = 3000;
    /**
     * Request code passed to startResolutionForResult; the host activity receives the settings
     * dialog's outcome under this code.
     */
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
        // bindView runs before the view is returned, so tabLayout is set by the time onResume
        // calls showCountMethod.
        bindView(view);

        return view;
    }

    /**
     * Nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts are recomputed on every resume, so the tabs reflect records saved while another
        // screen was in front.
        showCountMethod();
    }

    /**
     * Reports a mock fix. From API 18 it asks the Location itself, which must then be non-null.
     * Below that it reads the global allow-mock setting, where any value other than "0" counts as
     * mock.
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
        // Blanking the stored position means the next reader of getUserLatLng sees no fix until a
        // new one is polled.
        PreferenceUtil.setUserLatLng(getActivity(),"");
    }

    /**
     * Only asks the runtime to collect garbage; the request may be ignored.
     */
    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc();
    }




    /**
     * Checks the shared GPSTracker.location once per run. With a fix, it hides the dialog, saves
     * it as "lat/lng" (for example 12.5/77.6) and stops rescheduling. Without one, it posts itself
     * again after mInterval. A mock fix also raises the blocking alert that leaves the screen.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            Location location = GPSTracker.location;
            if(location != null){
                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                PreferenceUtil.setUserLatLng(getActivity(), location.getLatitude()+"/"+location.getLongitude());
                // Drops any copy still queued on the handler, ending the loop.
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
        // The first check runs synchronously on the caller's thread; only retries go through
        // mHandler, which must be assigned first.
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if(this.mHandler != null) {
            this.mHandler.removeCallbacks(mStatusChecker);
        }
    }

    /**
     * Asks Play services whether the device settings satisfy a high-accuracy request (2000 ms
     * interval, 1000 ms fastest) that also needs BLE.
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
        // The check is asynchronous; both listeners are bound to the activity, so they are dropped
        // if it stops before the result arrives.
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                // On success a GPSTracker is built for the activity; the instance itself is not
                // kept.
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
                        resolvable.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                } else if (e instanceof ApiException) {
                    // Any other API failure ends in the alert whose OK button returns to
                    // HomeActivity.
                    displayAlertDialog("Error", "No network available");
                }
            }
        });
    }

    /**
     * Shows a non-cancelable alert whose only button restarts HomeActivity with CLEAR_TOP and
     * finishes the current activity, so every message shown through it ends this screen.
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
        tabLayout = view.findViewById(R.id.tab_layout1);
        tabLayout.addTab(tabLayout.newTab().setText("SITE"));
        tabLayout.addTab(tabLayout.newTab().setText("DRAFT"));
        tabLayout.addTab(tabLayout.newTab().setText("SENT"));

        String key = "";
        // Concatenating onto "" turns a missing value into the text "null", which is not empty and
        // so falls through to the sites tab; getArguments() itself must not be null.
        key += getArguments().getString(Constants.Keys.KEY);

        if (!key.isEmpty()) {
            if (key.equalsIgnoreCase("APP_SOFT")) {
                // The tab is selected before the listener is attached below, so this selection
                // fires no callback and the sent list is added by hand.
                TabLayout.Tab tab = tabLayout.getTabAt(2);
                tab.select();

                Fragment pmFragment = new SentFormsListFragment_PM();
                pmFragment.setArguments(new Bundle());
                addFragment(pmFragment, SentFormsListFragment_PM.TAG);
            } else {
                Fragment pmFragment = new PM_Sites_Fragment();
                pmFragment.setArguments(new Bundle());
                addFragment(pmFragment, PM_Sites_Fragment.TAG);
            }
        } else {
            // No key at all opens on the sites list, the same as any key other than APP_SOFT.
            Fragment pmFragment = new PM_Sites_Fragment();
            pmFragment.setArguments(new Bundle());
            addFragment(pmFragment, PM_Sites_Fragment.TAG);
        }

        // Each selection builds a new child and replaces whatever sits in the container;
        // reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tabLayout.getSelectedTabPosition()==0){
                    Fragment pmFragment = new PM_Sites_Fragment();
                    pmFragment.setArguments(new Bundle());
                    addFragment(pmFragment, PM_Sites_Fragment.TAG);
                }else if(tabLayout.getSelectedTabPosition()==1){
                    Fragment pmFragment = new PM_Sites_Fragment_Draft();
                    pmFragment.setArguments(new Bundle());
                    addFragment(pmFragment, PM_Sites_Fragment_Draft.TAG);
                } else if(tabLayout.getSelectedTabPosition()==2){
                    Fragment pmFragment = new SentFormsListFragment_PM();
                    pmFragment.setArguments(new Bundle());
                    addFragment(pmFragment, SentFormsListFragment_PM.TAG);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    public void addFragment(Fragment fragment, String tag) {
        // The activity's fragment manager performs the replace. commitAllowingStateLoss lets it
        // run even after state has been saved, at the cost of the change being lost if the
        // activity is recreated.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tabFragmentContainer1, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void showCountMethod() {
        // Overwrites the initial SITE/DRAFT/SENT labels with current counts, e.g. "DRAFT (3)".
        tabLayout.getTabAt(0).setText("SITES (" + getAllPM_Base_Site_Data_Count() + ")");
        tabLayout.getTabAt(1).setText("DRAFT (" + getDraftPM_Base_Site_Data_Count() + ")");
        tabLayout.getTabAt(2).setText("SENT (" + getSentPM_Base_Site_Data_Count() + ")");
    }

    /**
     * Updates one tab's label only; positions other than 0, 1 or 2 change nothing.
     */
    public void refreshCountMethod(int position) {
        if (position == 0) {
            tabLayout.getTabAt(position).setText("SITES (" + getAllPM_Base_Site_Data_Count() + ")");
        } else if (position == 1) {
            tabLayout.getTabAt(position).setText("DRAFT (" + getDraftPM_Base_Site_Data_Count() + ")");
        } else if (position == 2) {
            tabLayout.getTabAt(position).setText("SENT (" + getSentPM_Base_Site_Data_Count() + ")");
        }
    }

    /**
     * Counts by iterating the full list of site rows, so the result equals the list's size; an
     * empty table gives 0.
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
     * Drafts and sent forms come from the same query and are split by draft_or_sent, matched
     * case-insensitively. For example, rows marked "Draft", "SENT" and "sent" give a draft count
     * of 1 and a sent count of 2. Any other value is counted in neither.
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

    //get sent PM Data
    int getSentPM_Base_Site_Data_Count() {
        // Same query and loop as the draft count, keeping only rows whose status reads SENT in any
        // letter case.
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
