/*
 * Makes sure the device has a location that is not from a mock provider, then downloads the user's
 * base sites, stores them in the local database and lists them in a RecyclerView. onResume and the
 * Sync button share one decision path. If there is no location yet, a Handler polls
 * GPSTracker.location every 3000 ms until one appears. If the location is mocked, a blocking
 * dialog sends the user home. Otherwise, when the network is up, GetGIS_BASE_SITE_DATA runs, and
 * its onPostExecute chains GetAntennaMake, which chains GetAntennaModel, so the three requests run
 * one after another and antenna makes and models end up as JSON in preferences.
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
import com.belnoren.algosoft.adapter.GIS_Sites_Adapter;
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GIS_Sites_Fragment extends Fragment {

    public static final String TAG = GIS_Sites_Fragment.class.getSimpleName();

    /**
     * Owns two dialogs: the fetching-location dialog, which the poller hides once a location
     * appears, and the progress dialog, which is opened before the site download and hidden only
     * by GetAntennaModel at the end of the request chain.
     */
    private ProgressBarDialog progressBarDialog;

    private GIS_Sites_Adapter adapter;
    /**
     * Full site list that the search filter reads from; onPostExecute replaces it with a new
     * instance, so the adapter built in bindView keeps pointing at the old empty list.
     */
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;
    /**
     * Rebuilt on every search text change from the full list.
     */
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList_Filtered;
    /**
     * Static, so it is shared by every instance and outlives the fragment; onAttach stores the
     * application context here so background tasks can still read the user id after getActivity()
     * returns null.
     */
    private static Context context;

    private RecyclerView recyclerview;
    private TextView tvDataNotFound;
    /**
     * Hidden in bindView, so its filter listener only runs if the field is made visible again.
     */
    private TextView editText_Search;

    /**
     * Disabled whenever a site download starts and re-enabled at the top of onPostExecute, so only
     * one download is started from the button at a time.
     */
    private TextView tv_Sync;

    //GPS Testing
    private Handler mHandler;
    /**
     * Delay in milliseconds between location polls, e.g. checks at 0, 3000 and 6000 ms until a
     * location is found.
     */
    private int mInterval = 3000;
    /**
     * Request code given to the location-settings resolution so its result can be told apart when
     * it returns to the activity.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;

    /**
     * Holds the stored sites; a successful download deletes them all and inserts the new rows.
     */
    DatabaseHandler db;

    /**
     * The database and progress dialog are created before bindView because the Sync listener and
     * the tasks it starts use both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pm_sites, container, false);

        //Database Initialization
        db = new DatabaseHandler(getActivity());
        progressBarDialog=new ProgressBarDialog();

        bindView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constructed only for its side effects; the instance is discarded and the code below
        // reads the static GPSTracker.location.
        new GPSTracker(getActivity());

        // With the GPS provider off, only the settings request runs; the download waits for the
        // next onResume or a Sync tap.
        if (!GPSTracker.checkGpsProverEnabled(getActivity()))
            displayLocationSettingsRequest(getActivity());
        else {
            // Both the static location and the stored lat/lng string must be present; onDestroy
            // clears the string, so a newly created fragment always goes through one poll first,
            // which finishes at once if a location already exists.
            if (GPSTracker.location == null || PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                progressBarDialog.showFetchingLocationDialog(getActivity());
                // The old handler's pending poll is removed before a new handler replaces it, so
                // two poll loops never run side by side.
                stopRepeatingTask();
                mHandler = new Handler();
                startRepeatingTask();
            } else {
                if(checkIsMockEnabled(GPSTracker.location)){
                    displayAlertDialog("Location Error","Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }else {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        progressBarDialog.showProgressBarDialog(getActivity());
                        tv_Sync.setEnabled(false);
                        new GetGIS_BASE_SITE_DATA().execute();
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }
    public boolean checkIsMockEnabled(Location location)
    {
        // On API 18 and above the location itself reports whether a mock provider made it, so
        // location must be non-null there; older systems read the ALLOW_MOCK_LOCATION secure
        // setting instead, where any value other than "0" counts as mocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        } else {
            String mockLocation = android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ALLOW_MOCK_LOCATION);
            return !mockLocation.equals("0");
        }

    }
    //*****************************************************************************************************************
    @Override
    public void onDestroy() {
        Cleanup();
        super.onDestroy();
        //Stop polling for location
        stopRepeatingTask();
        // Clearing the stored coordinates forces the next onResume or Sync tap to poll for a
        // location again.
        PreferenceUtil.setUserLatLng(getActivity(),"");
    }

    //****************************************************************************************************************
    private void Cleanup() {
        // Only asks the runtime to collect garbage; nothing here frees memory directly.
        System.gc();
        Runtime.getRuntime().gc();
    }
    //****************************************************************************************************************
    //Polls for a GPS location with the handler until one is found
    Runnable mStatusChecker = new Runnable() {
        // On success it stores the coordinates as "latitude/longitude", e.g. 12.5 and 77.25 become
        // "12.5/77.25", then takes the same mock check and network path as onResume.
        @Override
        public void run() {
            Location location = GPSTracker.location;
            if (location != null) {
                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                PreferenceUtil.setUserLatLng(getActivity(),location.getLatitude()+"/"+location.getLongitude());
                // No new post happens in this branch, so removing callbacks here ends the loop.
                mHandler.removeCallbacks(mStatusChecker);


                if(checkIsMockEnabled(GPSTracker.location)){
                    displayAlertDialog("Location Error","Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }else {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        progressBarDialog.showProgressBarDialog(getActivity());
                        tv_Sync.setEnabled(false);
                        new GetGIS_BASE_SITE_DATA().execute();
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error,Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Re-posts itself on mHandler, so polling continues until a location appears or
                // stopRepeatingTask removes the pending run.
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }
        }
    };

    /**
     * Runs the first check at once on the calling thread rather than posting it, so mHandler must
     * already be assigned, as both callers do, because the not-found branch posts to it.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        // mHandler is null until the first poll starts, e.g. in onDestroy when a location was
        // available from the start.
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    //****************************************************************************************************************
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context is stored rather than the activity, so the static field does not
        // keep the activity alive after detach.
        this.context = context.getApplicationContext();
    }

    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        // A high-accuracy request with a 2000 ms interval and 1000 ms fastest interval is what the
        // device settings are checked against; nothing here subscribes to updates with it.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        //**************************
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        //**************************

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());
        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                // Settings already satisfy the request, so the tracker is constructed again to
                // pick up a location.
                new GPSTracker(getActivity());
            }
        });
        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Opens the system dialog that lets the user switch location on; it is
                        // started from the activity, so the result goes to the activity under
                        // REQUEST_CHECK_SETTINGS.
                        resolvable.startResolutionForResult(getActivity(),
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                } else if (e instanceof ApiException) {
                    // A failure that cannot be resolved ends in the blocking dialog, which sends
                    // the user back to HomeActivity.
                    displayAlertDialog("Error", "No network available");
                }

            }
        });
        googleApiClient.disconnect();

    }

    //Blocking dialog that returns to HomeActivity when dismissed
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent(getActivity(), HomeActivity.class);
                // CLEAR_TOP with NEW_TASK brings HomeActivity forward and clears activities above
                // it, and the current activity is then finished.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                getActivity().finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        // Back presses and outside taps are ignored, so OK is the only way out and every path that
        // shows this dialog ends at HomeActivity.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //****************************************************************************************************************
    //Binding view Id's
    public void bindView(View view) {

        // Both lists are created before the adapter because the adapter is handed the full list.
        GISPm_base_siteArrayList = new ArrayList<>();
        GISPm_base_siteArrayList_Filtered = new ArrayList<>();

        tv_Sync = view.findViewById(R.id.tv_Sync);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);

        recyclerview = view.findViewById(R.id.recyclerView_requested);
        editText_Search = view.findViewById(R.id.editText_Search);
        Drawable img = getResources().getDrawable(R.mipmap.ic_search);
        editText_Search.setCompoundDrawablesWithIntrinsicBounds( null, null, img, null);

        editText_Search.setVisibility(View.GONE);

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        adapter = new GIS_Sites_Adapter(getActivity(),GISPm_base_siteArrayList);
        recyclerview.setAdapter(adapter);

        // The list was just created, so it is empty here and the not-found text always starts
        // visible.
        if (GISPm_base_siteArrayList.size() < 1) {

            tvDataNotFound.setVisibility(View.VISIBLE);

        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);

        }
        tv_Sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same decision as in onResume except that the GPS provider is not checked; a
                // missing location starts the poller, which then continues to the download itself.
                if (GPSTracker.location == null || PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                    progressBarDialog.showFetchingLocationDialog(getActivity());
                    stopRepeatingTask();
                    mHandler = new Handler();
                    startRepeatingTask();
                } else if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog("Location Error","Location cannot be fetched. Un-install mock location app and restart the device to continue");
                } else {
                    if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                        progressBarDialog.showProgressBarDialog(getActivity());
                        tv_Sync.setEnabled(false);
                        new GetGIS_BASE_SITE_DATA().execute();
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_connection_error,Toast.LENGTH_SHORT).show();
                    }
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
            public void afterTextChanged(Editable s) {

                // Matching is a case-insensitive substring test on the base site id, e.g. "ab1"
                // matches "XAB12"; empty text puts back an adapter over the full list.
                String text = s.toString().toLowerCase();
                GISPm_base_siteArrayList_Filtered.clear();
                if (text != null && text.length() > 0) {

                    GISPm_base_siteArrayList_Filtered = new ArrayList<GIS_PM_Base_Site>();
                    for (GIS_PM_Base_Site item : GISPm_base_siteArrayList) {
                        if (item.getBaseSite_Id().toLowerCase().contains(text)) {
                            GISPm_base_siteArrayList_Filtered.add(item);
                        }
                    }

                    // A new adapter is set on every change rather than notifying the old one, so
                    // the view always shows the list just built.
                    adapter = new GIS_Sites_Adapter(getActivity(), GISPm_base_siteArrayList_Filtered);
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter = new GIS_Sites_Adapter(getActivity(), GISPm_base_siteArrayList);
                    recyclerview.setAdapter(adapter);
                }
            }
        });
    }
    //****************************************************************************************************************
    //Get Base Site Data From Server of GIS Module
    public class GetGIS_BASE_SITE_DATA extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            String URL = "https://www.gis-service.example/WS_GIS/api/User/GetAllBaseSite_WO_MAST";
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // getActivity() is null once the fragment has detached while the task runs, so the
            // static application context is used to read the user id instead.
            if(getActivity()==null){
                nameValuePairs.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(context)));
            }else {
                nameValuePairs.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(getActivity())));
            }
            // Reads the static location on the background thread; every caller starts this task
            // only after that location was non-null, and the empty-string concatenation turns 12.5
            // into "12.5".
            nameValuePairs.add(new BasicNameValuePair("Latitude", "" + GPSTracker.location.getLatitude()));
            nameValuePairs.add(new BasicNameValuePair("Longitude", "" + GPSTracker.location.getLongitude()));

            return wsc.getAllBaseSite(URL, nameValuePairs);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                // Done first so that the button is usable again even if parsing below throws.
                tv_Sync.setEnabled(true);
                // Shown by default and hidden at the end only when at least one site was loaded.
                tvDataNotFound.setVisibility(View.VISIBLE);

                Log.e("Get_GIS_BASE_SITE_Data", jsonString);
                // Any exception from parsing or the UI updates is caught below, leaving the button
                // enabled and the not-found text visible, while finally still starts the antenna
                // requests.
                ResponseClass rc = new Gson().fromJson(jsonString.toString(), ResponseClass.class);

                // Replacing the field means later searches filter the downloaded sites.
                GISPm_base_siteArrayList = new ArrayList<>();
                ArrayList<GIS_PM_Base_Site> GIS_base_siteArrayList_download = new ArrayList<>();

                // Only a success value of 1 fills the list; otherwise the server's error text is
                // shown, the list stays empty and the stored sites are kept.
                if (rc.getSuccessPM() == 1) {
                    //Replace the stored sites with the downloaded ones
                    db.delete_All_GIS_Base_Site_Data();
                    // The delete above runs before these inserts, so the table ends up holding
                    // exactly the downloaded rows, and the display list gets the same items.
                    GISPm_base_siteArrayList.addAll(rc.getGISPm_base_siteArrayList());
                    for (GIS_PM_Base_Site model : GISPm_base_siteArrayList) {

                        db.addGIS_Base_Site_Data(model);
                        GIS_base_siteArrayList_download.add(model);

                    }
                } else
                    Toast.makeText(getActivity(), rc.getStrError(), Toast.LENGTH_SHORT).show();

                //Always show the downloaded sites in the UI
                adapter = new GIS_Sites_Adapter(getActivity(), GIS_base_siteArrayList_download);
                // On success the display list holds the same sites as the field; on failure both
                // are empty, so an empty list is shown even though the stored sites remain.
                recyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Runs after the database writes so the count shown reflects the new rows.
                refreshCount_DraftFragment();

                if (GISPm_base_siteArrayList.size() < 1) {

                    tvDataNotFound.setVisibility(View.VISIBLE);

                } else {
                    tvDataNotFound.setVisibility(View.INVISIBLE);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {

                //get antenna make and model
                new GetAntennaMake().execute();
            }
        }
    }
    //****************************************************************************************************************
    //Refreshes the site count shown by the GISFragment
    void refreshCount_DraftFragment() {
        // The cast requires the first fragment in this fragment manager to be a GISFragment; any
        // other type throws, and the exception reaches the catch in onPostExecute.
        GISFragment gisFragment = (GISFragment) getFragmentManager().getFragments().get(0);
        if (gisFragment != null)
            gisFragment.showCountMethod();

    }
    //**********************************************************************************************
    //Get AntennaModel
    public class GetAntennaModel extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            // The user id is appended as the last path segment and read through the static
            // application context, so this works after detach.
            String URL="https://www.gis-service.example/WS_GIS/api/User/GetAntennaModel/"+PreferenceUtil.getUserId(context);
            return wsc.getMstCircle(URL);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                Log.e("Model",jsonString);
                // The progress dialog opened before the site download is hidden here, last in the
                // chain and before parsing, so a bad response still closes it.
                progressBarDialog.hideProgressBarDialog(getActivity());
                //Store antenna models in preferences
                ResponseClass rc = new Gson().fromJson(jsonString,ResponseClass.class);
                // Only a success value of 1 overwrites the stored models; on any other value or an
                // exception the previous preference value stays.
                if(rc.getSuccess()==1){
                    ArrayList antennaModelArrayList_ResponseClass=new ArrayList<>();
                   antennaModelArrayList_ResponseClass.addAll(rc.getAntennaModelArrayList());
                    // The list is serialized back to a JSON string because preferences store it as
                    // text.
                    PreferenceUtil.setAntennaModel(context,new Gson().toJson(antennaModelArrayList_ResponseClass));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //**********************************************************************************************
    //Get AntennaMake
    public class GetAntennaMake extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            // Same endpoint pattern as the model request, with the user id as the final path
            // segment.
            String URL="https://www.gis-service.example/WS_GIS/api/User/GetAntennaMake/"+PreferenceUtil.getUserId(context);
            return wsc.getMstCircle(URL);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            try {
                //Store antenna makes in preferences
                Log.e("Make",jsonString);
                ResponseClass rc = new Gson().fromJson(jsonString,ResponseClass.class);
                // As with models, only a success value of 1 replaces the stored makes.
                if(rc.getSuccess()==1){
                    ArrayList antennaMakeArrayList_ResonseClass=new ArrayList<>();
                    antennaMakeArrayList_ResonseClass.addAll(rc.getAntennaMakeArrayList());
                    PreferenceUtil.setAntennaMake(context,new Gson().toJson(antennaMakeArrayList_ResonseClass));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            finally{
                // Sits in finally, so the model request starts even when the make request or its
                // parsing fails, and the progress dialog is closed at the end of the chain.
                new GetAntennaModel().execute();
            }
        }
    }
    //**********************************************************************************************

}
