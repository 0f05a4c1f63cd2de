/*
 * Hosts a two-tab screen whose tabs swap child fragments into a shared container, and on every
 * resume makes sure a device location is available before work continues. onCreateView builds the
 * tabs through bindView. onResume then either asks Play services to turn location on, or polls the
 * static GPSTracker.location on a Handler every three seconds until it is non-null and saves it as
 * "lat/lng" in PreferenceUtil. A fix from a mock provider raises a blocking alert whose only
 * button returns to HomeActivity. The tab labels carry counts, the second read from
 * DatabaseHandler, and onDestroy stops polling and clears the saved coordinates.
 */
package com.belnoren.algosoft.fragments;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PM_ApproveFragment_SOFT extends Fragment {

    public static final String TAG = PM_ApproveFragment_SOFT.class.getSimpleName();
    private TabLayout tabLayout;
    private ProgressBarDialog progressBarDialog, progressBarDialogPM;
    DatabaseHandler db;
    /**
     * Request code handed to startResolutionForResult; because the activity is passed, the
     * settings dialog's result is delivered to the host activity's onActivityResult rather than to
     * this fragment.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;

    /**
     * Being static, one list is shared by every instance; onCreateView and bindView each replace
     * it with a new empty list.
     */
    public static ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain tab_layout1, since bindView calls addTab on the view it
        // finds there.
        View view = inflater.inflate(R.layout.fragment_pm, container, false);
        db = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();
        progressBarDialogPM = new ProgressBarDialog();
        GISPm_base_siteArrayList = new ArrayList<>();
        // bindView has to run here, before onResume, because onResume ends with showCountMethod,
        // which relabels the tabs that bindView creates.
        bindView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        GPSTracker gpsTracker = new GPSTracker(getActivity());
        // With the provider off, only the settings request is made and no polling starts here;
        // polling begins from a later onResume once the provider reports enabled.
        if (!GPSTracker.checkGpsProverEnabled(getActivity())) {
            displayLocationSettingsRequest(getActivity());
        } else {
            // There are three outcomes. If a fix exists but nothing is saved yet, polling starts
            // and its first run saves the fix at once. If a fix exists and coordinates are saved,
            // only the mock check runs. If there is no fix yet, polling repeats until one arrives.
            if (GPSTracker.location != null) {
                if (PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                    progressBarDialog.showFetchingLocationDialog(getActivity());
                    // Pending callbacks are removed from the old Handler before it is replaced;
                    // otherwise a run queued on it would keep firing alongside the new loop.
                    stopRepeatingTask();
                    mHandler = new Handler();
                    startRepeatingTask();
                } else {
                    if (checkIsMockEnabled(GPSTracker.location)) {
                        displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                    }
                }
            } else {
                progressBarDialog.showFetchingLocationDialog(getActivity());
                stopRepeatingTask();
                mHandler = new Handler();
                startRepeatingTask();
            }
        }
        // The pending count is passed as 0 here, so after each resume the first tab reads "PENDING
        // (0)".
        showCountMethod(0);
    }

    /**
     * On API 18 and above the answer comes from the given fix itself, so location must not be
     * null. On older releases it comes from the global mock-location setting, where any value
     * other than "0" counts as enabled and the argument is ignored.
     */
    public boolean checkIsMockEnabled(Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        } else {
            return !Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        }
    }

    @Override
    public void onDestroy() {
        // Both calls only ask the runtime to collect garbage; neither guarantees that a collection
        // happens.
        Cleanup();
        super.onDestroy();
        stopRepeatingTask();
        // Clearing the saved coordinates means the next instance's onResume finds the string empty
        // and polls for a fresh fix instead of reusing this one.
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Created in onResume on the main thread, so queued checks run on the main looper. It stays
     * null until polling first starts, which is why stopRepeatingTask tests for null.
     */
    private Handler mHandler;
    /**
     * Delay in milliseconds between polls while no fix is available.
     */
    private int mInterval = 3000;

    // Polls until GPSTracker has a location, then stores it and checks for mock providers
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            // Re-reads the shared static fix on every run. When a fix is present, the dialog is
            // hidden and the coordinates are saved as latitude, slash, longitude; a fix at 12.5,
            // 77.25 is stored as "12.5/77.25".
            Location gps_loc = GPSTracker.location;
            if (gps_loc != null) {
                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                PreferenceUtil.setUserLatLng(getActivity(), gps_loc.getLatitude() + "/" + gps_loc.getLongitude());
                // Drops any queued repeat so the loop ends once a fix is saved.
                mHandler.removeCallbacks(mStatusChecker);

                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }
            } else {
                // Only this branch reschedules, so at most one check is queued at a time. Polling
                // continues until a fix appears or stopRepeatingTask runs.
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }
        }
    };

    /**
     * Runs the first check immediately on the calling thread instead of posting it, so an
     * available fix is saved before onResume returns. mHandler must already be set, because a
     * missing fix makes the check call postDelayed on it.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if (mHandler != null)
            mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Describes a high-accuracy request with a 2000 ms interval and a 1000 ms fastest interval,
     * and asks the SettingsClient whether current device settings satisfy it. setAlwaysShow makes
     * the resolution dialog appear without a "never" choice. The GoogleApiClient is connected up
     * front and disconnected when the check finishes, whatever its outcome.
     */
    public void displayLocationSettingsRequest(Context context) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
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

        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());

        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                googleApiClient.disconnect();
            }
        });

        // The success and failure listeners are bound to the activity, so Play services drops them
        // when that activity stops.
        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                // Settings already satisfy the request. Polling is started only from onResume, not
                // here.
                GPSTracker gpsTracker = new GPSTracker(getActivity());
            }
        });

        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A resolvable failure opens the system dialog that lets the user switch location
                // on; its outcome returns under REQUEST_CHECK_SETTINGS.
                if (e instanceof ResolvableApiException) {
                    try {
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(getActivity(),
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {

                    }
                } else if (e instanceof ApiException) {
                    // Any other ApiException shows the blocking alert, which leads back to
                    // HomeActivity. Failures of other types show nothing.
                    displayAlertDialog("Error", "No network available");
                }
            }
        });
    }

    /**
     * Builds a modal alert that the back button and outside taps cannot dismiss. Its only button
     * starts HomeActivity and finishes the host activity, so the user cannot stay on this screen
     * once it appears.
     */
    public void displayAlertDialog(String title, String message) {
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                // CLEAR_TOP removes any activities above an existing HomeActivity in the back
                // stack instead of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The first addTab makes "PENDING" the selected tab before the listener is attached, so no
     * selection callback fires for it; that is why the pending child is loaded directly here.
     * onTabSelected and showCountMethod rely on tab positions 0 and 1.
     */
    public void bindView(View view) {
        GISPm_base_siteArrayList = new ArrayList<>();
        tabLayout = view.findViewById(R.id.tab_layout1);
        tabLayout.addTab(tabLayout.newTab().setText("PENDING"));
        tabLayout.addTab(tabLayout.newTab().setText("SOFT AUDIT DONE"));

        PM_PendingFragment_SOFT pmPendingFragment_soft = new PM_PendingFragment_SOFT();
        Bundle bundle = new Bundle();
        pmPendingFragment_soft.setArguments(bundle);
        addFragment(pmPendingFragment_soft, PM_PendingFragment_SOFT.TAG);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection builds a new child and replaces the current one, so a child's
                // state is not carried across tab switches. Reselecting a tab does nothing.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    PM_PendingFragment_SOFT pmPendingFragment_soft = new PM_PendingFragment_SOFT();
                    Bundle bundle = new Bundle();
                    pmPendingFragment_soft.setArguments(bundle);
                    addFragment(pmPendingFragment_soft, PM_PendingFragment_SOFT.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    SentFormsListFragment_SOFT sentFormsListFragment_soft = new SentFormsListFragment_SOFT();
                    Bundle bundle = new Bundle();
                    sentFormsListFragment_soft.setArguments(bundle);
                    addFragment(sentFormsListFragment_soft, SentFormsListFragment_SOFT.TAG);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Replaces whatever occupies tabFragmentContainer1 through the activity's fragment manager.
     * commit only schedules the change, so the new child appears once the manager runs its pending
     * transactions.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tabFragmentContainer1, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Both tabs must already exist. A pending count of 3 with five stored audits gives
     * "PENDING (3)" and "SOFT AUDIT DONE (5)".
     */
    public void showCountMethod(int pendingCount) {
        tabLayout.getTabAt(0).setText("PENDING (" + pendingCount + ")");
        // The done count is queried synchronously, which during onResume means on the main thread.
        tabLayout.getTabAt(1).setText("SOFT AUDIT DONE (" + getAllSoftAuditData_Count() + ")");
    }

    /**
     * Opens a new DatabaseHandler on every call, overwriting db, and loads the full list only to
     * take its size; an empty store gives 0.
     */
    int getAllSoftAuditData_Count() {
        db = new DatabaseHandler(getContext());
        return db.getAllSoftAuditData().size();
    }
}
