/*
 * Shows a single-tab screen for open base sites. Like PM_ApproveFragment_SOFT, it makes each
 * resume wait for a usable, non-mock device location by polling the static GPSTracker.location and
 * saving it to PreferenceUtil. bindView loads PM_OpenPP_Sites_Fragment into the container, and the
 * tab label then shows a site count taken either from the static in-memory list or from
 * DatabaseHandler. The inner AsyncTask sends the user id and the current coordinates to a
 * base-site web service, parses the reply with Gson and, on success, replaces the static list and
 * refreshes the label. onDestroy stops polling and clears the saved coordinates.
 */
package com.belnoren.algosoft.fragments;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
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
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PM_OpenPPFragment extends Fragment {

    public static final String TAG = PM_OpenPPFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private ProgressBarDialog progressBarDialog, progressBarDialogPM;
    DatabaseHandler db;
    /**
     * Request code for the location-settings resolution. Since the activity starts the resolution,
     * the result arrives at the host activity, not this fragment.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;

    /**
     * Being static, one list is shared by every instance. showCountMethod counts it, the AsyncTask
     * refills it, and each view creation resets it to empty, so the label reads "SITES (0)" until
     * a fetch succeeds.
     */
    public static ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm, container, false);
        // Each count helper reopens db, so this instance is replaced on their first call.
        db = new DatabaseHandler(getActivity());
        progressBarDialog = new ProgressBarDialog();
        progressBarDialogPM = new ProgressBarDialog();
        GISPm_base_siteArrayList = new ArrayList<>();
        // bindView must come first because onResume finishes with showCountMethod, which rewrites
        // the text of the tab created there.
        bindView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        GPSTracker gpsTracker = new GPSTracker(getActivity());
        // With location turned off, the user is only prompted to enable it. No fix is polled for
        // until a later onResume finds the provider on.
        if (!GPSTracker.checkGpsProverEnabled(getActivity())) {
            displayLocationSettingsRequest(getActivity());
        } else {
            // A fix that exists but has not been saved still goes through polling, whose first run
            // saves it immediately. A saved fix only gets the mock check, and a missing fix is
            // polled for every three seconds.
            if (GPSTracker.location != null) {
                if (PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                    progressBarDialog.showFetchingLocationDialog(getActivity());
                    // The old Handler's queued check is cancelled before the field is reassigned,
                    // so two polling loops never run at once.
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
        // Replaces the "SITE" text set in bindView with a count from the in-memory list; after a
        // fetch that returned four sites the tab reads "SITES (4)".
        showCountMethod();
    }

    /**
     * For API 18 and up the flag is read from the fix, which therefore must be non-null. Below
     * that the device-wide mock setting decides, and any value but "0" counts as mock enabled.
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
        Cleanup();
        super.onDestroy();
        stopRepeatingTask();
        // Emptying the stored coordinates forces the next instance to fetch and store a new fix in
        // onResume.
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    private void Cleanup() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Bound to the main looper because it is created in onResume. It is null until polling first
     * starts, hence the null test in stopRepeatingTask.
     */
    private Handler mHandler;
    /**
     * Milliseconds to wait before checking again for a fix.
     */
    private int mInterval = 3000;

    // Polls until GPSTracker has a location, then stores it and checks for mock providers
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            // Reads the shared fix each run; once present, the coordinates are stored as
            // "latitude/longitude", for example "12.5/77.25".
            Location gps_loc = GPSTracker.location;
            if (gps_loc != null) {
                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                PreferenceUtil.setUserLatLng(getActivity(), gps_loc.getLatitude() + "/" + gps_loc.getLongitude());
                // Removes any queued repeat so no further checks run after a fix is stored.
                mHandler.removeCallbacks(mStatusChecker);

                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }
            } else {
                // Queues the next check mInterval ms ahead. Since only this branch posts, no more
                // than one check is ever waiting.
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }
        }
    };

    /**
     * The first check runs synchronously rather than being posted. Callers must assign mHandler
     * beforehand, because a missing fix leads straight to postDelayed on it.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if (mHandler != null)
            mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Checks the device's settings against a high-accuracy request using 2000 ms and 1000 ms
     * intervals. setNeedBle also asks for Bluetooth scanning support. The temporary
     * GoogleApiClient is disconnected in the completion listener, whether the check succeeds or
     * fails.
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

        // Listeners registered with the activity are removed by Play services when the activity
        // stops, so late results after that are not delivered.
        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                // Settings already allow location; no polling is started here, only in onResume.
                GPSTracker gpsTracker = new GPSTracker(getActivity());
            }
        });

        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Resolvable failures start the system dialog that can switch location on,
                // reporting back under REQUEST_CHECK_SETTINGS.
                if (e instanceof ResolvableApiException) {
                    try {
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(getActivity(),
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {

                    }
                } else if (e instanceof ApiException) {
                    // Other ApiException failures raise the blocking alert. Exceptions of any
                    // other type produce no message.
                    displayAlertDialog("Error", "No network available");
                }
            }
        });
    }

    /**
     * The alert cannot be cancelled by the back button or outside taps, so OK is the only way out.
     * OK opens HomeActivity and finishes the host activity.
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
                // CLEAR_TOP clears any activities above an existing HomeActivity rather than
                // adding another copy on top.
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
     * The one "SITE" tab becomes selected on addTab before the listener is attached, so the sites
     * child has to be loaded directly here rather than through onTabSelected.
     */
    public void bindView(View view) {
        GISPm_base_siteArrayList = new ArrayList<>();
        tabLayout = view.findViewById(R.id.tab_layout1);
        tabLayout.addTab(tabLayout.newTab().setText("SITE"));

        PM_OpenPP_Sites_Fragment pm_OpenPP_Sites_Fragment = new PM_OpenPP_Sites_Fragment();
        Bundle bundle = new Bundle();
        pm_OpenPP_Sites_Fragment.setArguments(bundle);
        addFragment(pm_OpenPP_Sites_Fragment, PM_OpenPP_Sites_Fragment.TAG);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 0 is handled, and each selection builds a new sites child, so a
                // child's state is not kept across selections.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    PM_OpenPP_Sites_Fragment pm_OpenPP_Sites_Fragment = new PM_OpenPP_Sites_Fragment();
                    Bundle bundle = new Bundle();
                    pm_OpenPP_Sites_Fragment.setArguments(bundle);
                    addFragment(pm_OpenPP_Sites_Fragment, PM_OpenPP_Sites_Fragment.TAG);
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
     * Swaps the container's current child via the activity's fragment manager. commit is
     * asynchronous, so the change takes effect when pending transactions run.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tabFragmentContainer1, fragment);
        fragmentTransaction.commit();
    }

    public void showCountMethod() {
        // Counts the in-memory list, whereas refreshCountMethod counts database rows, so the two
        // can show different numbers for the same tab.
        tabLayout.getTabAt(0).setText("SITES (" + GISPm_base_siteArrayList.size() + ")");
    }

    public void refreshCountMethod(int tabNo) {
        // Only tab 0 is relabelled; any other tab number leaves the label unchanged.
        if (tabNo == 0) {
            tabLayout.getTabAt(0).setText("SITES (" + getAllPM_Base_Site_Data_Count() + ")");
        }
    }

    int getAllPM_Base_Site_Data_Count() {
        // Counting by iteration gives the size of the returned list; no stored sites gives 0.
        int count = 0;
        db = new DatabaseHandler(getContext());
        for (GIS_PM_Base_Site gis_pm_base_site : db.getAllPM_Base_Site_Data()) {
            count++;
        }
        return count;
    }

    int getDraftPM_Base_Site_Data_Count() {
        int count = 0;
        db = new DatabaseHandler(getContext());
        // Counts records whose status equals "DRAFT" ignoring case; statuses "DRAFT", "sent" and
        // "Draft" give 2. Any other status is counted here and in the sent count never.
        for (MasterWorkFlow masterWorkFlow : db.getAllFormsDraft_PM()) {

            if (masterWorkFlow.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                count++;
            }
        }
        return count;
    }

    int getSentPM_Base_Site_Data_Count() {
        int count = 0;
        db = new DatabaseHandler(getContext());
        for (MasterWorkFlow masterWorkFlow : db.getAllFormsDraft_PM()) {
            // Same scan as the draft count but for "SENT"; for "DRAFT", "sent" and "Draft" it
            // returns 1.
            if (masterWorkFlow.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                count++;
            }
        }
        return count;
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute back on the main thread, so only
     * the latter touches the dialog, list and tab.
     */
    public class GetPM_BASE_SITE_OPEN_PP_DATA extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();

            //Prepare Parameters
            ArrayList<NameValuePair> urlParameters_array = new ArrayList<NameValuePair>();
            // The user id comes from PreferenceUtil, and the coordinates are sent as plain decimal
            // strings.
            urlParameters_array.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(getActivity())));
            // Reads the static fix directly, so GPSTracker.location must be non-null when the task
            // runs, which means after polling has found a location.
            urlParameters_array.add(new BasicNameValuePair("Latitude", "" + GPSTracker.location.getLatitude()));
            urlParameters_array.add(new BasicNameValuePair("Longitude", "" + GPSTracker.location.getLongitude()));

            String url = "https://backend.example/WS_PM_BSite/api/BaseSite/GetBaseSite_OpenPP";
            // Whatever string getAllBaseSite returns becomes the json argument of onPostExecute.
            return webServiceClass.getAllBaseSite(url, urlParameters_array);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            try {
                // The progress dialog is hidden before any parsing, so it closes even when the
                // reply cannot be parsed.
                progressBarDialogPM.hideProgressBarDialog(getActivity());
                Log.e("GetPM_BS_OPEN_PP_DATA", json);
                Gson gson = new Gson();
                // A null or malformed reply throws inside the try and is caught below, leaving the
                // previous list and label unchanged.
                ResponseClass responseClass = gson.fromJson(json.toString(), ResponseClass.class);
                // Only a success flag of 1 replaces the list; any other value keeps the earlier
                // sites.
                if (responseClass.getSuccessPM() == 1) {
                    // A new list object is assigned rather than clearing the old one, so code
                    // still holding the old reference keeps its contents.
                    GISPm_base_siteArrayList = new ArrayList<>();
                    GISPm_base_siteArrayList.addAll(responseClass.getGISPm_base_site_OpenPPArrayList());
                    showCountMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
