/*
 * Renders a checklist of punch points for one workflow, shows only the punch points that have an
 * entry in the open punch-point data passed in the fragment arguments, and posts their state to a
 * web service. bindView resets the static state and reads the arguments into static fields. It
 * loads forms and fields from draft JSON or from cached preferences, then runs set_OpenPP_Data, a
 * filter into masterFormFieldArrayList_Temp and setMaster_Data, in that order, and renders the
 * first form. Submitting runs validateForm_Data, which fills PM_Workflow_Status and
 * PM_Punchpoint_Data, and then finalSubmit sends them from an AsyncTask; saving a draft stores a
 * MasterWorkFlow row through DatabaseHandler. Meanwhile onResume and a Handler loop wait for a GPS
 * fix and close the screen when the fix comes from a mock provider.
 */
package com.belnoren.algosoft.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnoren.algosoft.data.FormSubmitData;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.Bucket;
import com.belnoren.algosoft.response.MasterForm;
import com.belnoren.algosoft.response.MasterFormField;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.OpenPunchPoint;
import com.belnoren.algosoft.response.PP_WO_Data_Open;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.AppPermissionsClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.GetLatLng;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.algosoft.view.simple.SimplePunchPoint;
import com.belnoren.destinationtech.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most form state sits in static fields, so every instance of this fragment reads and writes the
 * same values; calledSaveDraftMethodFromBackPress depends on that when it hands the static
 * formSubmitData_Main to another instance.
 */
public class DynamicFormFragment2_PMOpenPP extends Fragment {
    public static final String TAG = DynamicFormFragment2_PMOpenPP.class.getSimpleName();
    private View view;
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Draft_Form decides whether bindView parses forms and fields from the argument JSON or builds
     * them from cached preferences, and whether storeDraft may update an existing row; Sent_Form
     * suppresses the submit button.
     */
    public static boolean Draft_Form = false, Sent_Form;


    /**
     * bindView checks these permissions and requests any that are missing with request code
     * PERMISSION_ALL, then goes on building the form without waiting for the user's answer.
     */
    String [] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,};

    public static final int PERMISSION_ALL = 111;
    LinearLayout parentLayoutContainer, topTabLayoutContainer, mainLayoutContainer;
    private ArrayList<View> viewArrayList = new ArrayList<View>();
    private Gson gson;
    /**
     * FormSubmitData of the form currently shown; bindView and finalSubmitJsonData replace it, and
     * a successful submission clears both of its maps.
     */
    FormSubmitData formSubmitData = new FormSubmitData();

    /**
     * Row id of the draft; storeDraft overwrites it with the id returned by each insert, so a
     * later draftRow carries the new id.
     */
    public static int Workflow_Key_ID;
    public static String Workflow_ID = "";
    public static String Workflow_Type = "", Workflow_Name = "", Workflow_Uuid = "", Workflow_Form_Data = "", PM_Site_ID = "";
    /**
     * masterFormFieldArrayList holds every loaded field, _Temp holds the filtered fields that are
     * rendered, and ...New gathers rendered fields without duplicate FormField_IDs; draftRow saves
     * ...New.
     */
    public static ArrayList<MasterFormField> masterFormFieldArrayList, masterFormFieldArrayListNew, masterFormFieldArrayList_Temp;
    public static ArrayList<MasterForm> masterFormArrayList, masterFormArrayListNew;
    public static String Workflow_FormField_Data = "", Draft_Type = "", Workflow_FormData_PM = "";
    public static Bucket bucket;
    public static String User_Lat_Long = "";
    /**
     * Maps form ID to its FormSubmitData. A LinkedHashMap keeps insertion order, so the position
     * counter in validateForm_Data matches the order in which forms were added.
     */
    static Map<String, FormSubmitData> formSubmitData_Main = new LinkedHashMap<>();
    public static DatabaseHandler db;
    MasterFormField masterFormFieldActivity;
    /**
     * Keyed by FormField_ID as a string; each value is the encoded string that set_OpenPP_Data
     * builds and setMaster_Data splits apart.
     */
    JSONObject openPunchPoints = null;
    public static String PM_Workflow_ID = "", PM_Workflow_Name = "";
    PP_WO_Data_Open pp_wo_data_open = null;
    public static String strAppId = "";
    /**
     * Created in onResume just before polling starts; stays null until then, which
     * stopRepeatingTask allows for.
     */
    private Handler mHandler;

    /**
     * The four validate* fields record the first failing field found by validateForm_Data;
     * displayTabSelectedFormData reads them to move focus, and finalSubmitJsonData resets them
     * afterwards. validateField_Id is "1" when only the bucket option is missing.
     */
    String validateForm_Id = "";
    String validateFormField_Id = "";
    String validateField_Id = "";
    String validateFormFieldToastMsg = "";

    /**
     * "Closed" unless validation fails or a punch point is still open, in which case
     * validateForm_Data sets "Open"; the value is sent as the Status part and saved in the draft.
     */
    public static String PM_Workflow_Status;
    /**
     * JSON text that validateForm_Data builds; it travels as the PP_Data part of the submission
     * and is saved as the punch-point report of a draft.
     */
    public static String PM_Punchpoint_Data;
    ProgressBarDialog progressBarDialog;
    /**
     * Request code for the location-settings resolution; onActivityResult acts only on results
     * carrying it.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;
    /**
     * Snapshot of GPSTracker.location taken in bindView; getLatLong_User falls back to it when
     * newer sources fail.
     */
    private Location myCurrentLocation;
    /**
     * Comma-separated labels of punch points that validateForm_Data finds marked CLOSE without the
     * closed marker "&&&", for example "Valve,Pump,".
     */
    public static String PM_Closed;

    //================================================================================= Location On Handler ================================================================================
    private int mInterval = 3000; // retry interval in milliseconds
    /**
     * Polls GPSTracker.location. Once a fix exists it hides the waiting dialog, stores the fix as
     * "lat/lng" (latitude 12.5 and longitude 77.25 become "12.5/77.25"), stops polling and runs
     * the mock check; until then it runs again every mInterval milliseconds.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            Location location = GPSTracker.location;
            if (location != null) {
                Log.e("Location Found", "Handler");

                progressBarDialog.hideFetchingLocationDialog(getActivity());
                PreferenceUtil.setUserLatLng(getActivity(), location.getLatitude() + "/" + location.getLongitude());
                // Drops any copy of this runnable still queued on mHandler, so polling ends once a
                // fix has been stored.
                mHandler.removeCallbacks(mStatusChecker);

                // The fix goes into the preference before this check runs, so a mock fix is still
                // stored; the dialog's OK then finishes the activity.
                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog_FinalSubmission("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }

            } else {
                // No fix yet: schedules the next attempt after mInterval (3000 ms), and keeps
                // doing so until a fix appears or stopRepeatingTask removes the callback.
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dynamic_form_2_pp, container, false);
        progressBarDialog = new ProgressBarDialog();
        // A VmPolicy built from a fresh Builder enables no detections, so installing it leaves no
        // VM-level StrictMode checks active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        bindView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new GPSTracker(getActivity());
        if (!GPSTracker.checkGpsProverEnabled(getActivity())) {
            displayLocationSettingsRequest(getActivity());
        } else {
            if ((GPSTracker.location == null || PreferenceUtil.getUserLatLng(getActivity()).isEmpty())) {
                progressBarDialog.showFetchingLocationDialog(getActivity());
                // Removes the checker from the old handler before mHandler is replaced, so a
                // second resume cannot leave two polling chains running.
                stopRepeatingTask();
                mHandler = new Handler();
                startRepeatingTask();
            } else {
                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog_FinalSubmission("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
                }
            }
        }
    }

    //We cannot rely on Location.isFromMockProvider as it will return false in API level 17 and below
    public boolean checkIsMockEnabled(Location location) {
        // On API 18 and above the flag belongs to this location, so the location must be non-null.
        // Below that the answer is device-wide: any ALLOW_MOCK_LOCATION value other than "0"
        // counts as mock, whatever the source of this fix.
        boolean isMock = false;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isMock = location.isFromMockProvider();
        } else {
            String secure = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            isMock = !secure.equals("0");
        }

        return isMock;
    }

    @Override
    public void onDestroy() {
        Cleanup();
        super.onDestroy();
        stopRepeatingTask();
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    private void Cleanup() {
        // Both calls only ask the runtime to collect garbage; neither one forces a collection.
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Runs the checker at once on the calling thread; the checker schedules its own repeats
     * through mHandler, so mHandler must already be set, as onResume does before calling this.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Does nothing before onResume has created the first handler.
     */
    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    /**
     * Non-cancelable dialog whose OK opens the system location-source settings screen and then
     * dismisses itself.
     */
    public void displayAlertDialog(String title, String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent mIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
        android.app.AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * Asks Play services whether the device settings meet a high-accuracy request with 2000 ms and
     * 1000 ms intervals. On success GPSTracker restarts; a resolvable failure opens the system
     * prompt; any other ApiException shows an error whose OK finishes the activity.
     */
    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow asks for the settings prompt each time, and setNeedBle adds Bluetooth
        // scanning to the settings being checked.
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());
        googleApiClient.disconnect();

        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                new GPSTracker(getActivity());
            }
        });

        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        Log.e("OnSuccess", "False");
                        ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                        // The user's answer returns with REQUEST_CHECK_SETTINGS, which
                        // onActivityResult checks before looking at the resulting settings states.
                        resolvableApiException.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {

                    }
                } else if (e instanceof ApiException) {
                    displayAlertDialog_FinalSubmission("Error", "No network available");
                }
            }
        });
    }
    //------------------------------------------------------------------------------------------------to binding the view

    public void bindView(View view) {
        // Static fields outlive earlier instances, so the chained assignment first sets six of
        // them to "", and the next lines reset the rest before anything reads them.
        strAppId = PM_Site_ID = User_Lat_Long = Draft_Type = Workflow_Form_Data = Workflow_FormField_Data = "";
        pp_wo_data_open = null;
        Workflow_FormData_PM = "";
        PM_Punchpoint_Data = "";
        PM_Workflow_Status = "Closed";
        PM_Closed = "";
        bucket = new Bucket();
        formSubmitData_Main = new LinkedHashMap<>();
        openPunchPoints = new JSONObject();

        db = new DatabaseHandler(getActivity());

        try {
            // Assigns and tests in one step; when a fix already exists, it is stored in the same
            // "lat/lng" form that the polling loop uses.
            if ((myCurrentLocation = GPSTracker.location) != null) {
                Log.e("My Location", myCurrentLocation.getLatitude() + "/" + myCurrentLocation.getLongitude());
                PreferenceUtil.setUserLatLng(getActivity(), myCurrentLocation.getLatitude() + "/" + myCurrentLocation.getLongitude());
            }

            //to get the intent data from activity
            String strBaseSiteId = "";
            // Bundle.getString returns null for a missing key, so only User_Lat_Long is turned
            // into "" here; strAppId is handled just below.
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                Workflow_Key_ID = bundle.getInt(Constants.Keys.WORKFLOW_KEY_ID);
                Workflow_ID = bundle.getString(Constants.Keys.WORKFLOW_ID);
                Workflow_Type = bundle.getString(Constants.Keys.WORKFLOW_TYPE);
                Workflow_Name = bundle.getString(Constants.Keys.WORKFLOW_NAME);
                Workflow_Uuid = bundle.getString(Constants.Keys.WORKFLOW_UUID);
                strAppId = bundle.getString(Constants.Keys.APP_ID);
                PM_Workflow_ID = bundle.getString(Constants.Keys.PM_WORKFLOW_ID);
                PM_Workflow_Name = bundle.getString(Constants.Keys.PM_WORKFLOW_NAME);
                Draft_Form = bundle.getBoolean("Draft_Form");
                Sent_Form = bundle.getBoolean("Sent_Form");
                Workflow_Form_Data = bundle.getString(Constants.Keys.WORKFLOW_FORM_DATA);
                Workflow_FormField_Data = bundle.getString(Constants.Keys.WORKFLOW_FORMFIELD_DATA);
                Draft_Type = bundle.getString("Draft_Type");
                PM_Site_ID = bundle.getString(Constants.Keys.PM_SITE_ID);
                strBaseSiteId = bundle.getString(Constants.Keys.PM_SITE_ID_ACTUAL);
                User_Lat_Long = bundle.getString(Constants.Keys.USER_LAT_LONG);
                if (User_Lat_Long == null) {
                    User_Lat_Long = "";
                }
                Workflow_FormData_PM = bundle.getString(Constants.Keys.WORKFLOW_FORMDATA_PM);
            }

            // A missing or empty app id becomes userId_workflowId_millis; a user "u1", workflow
            // "42" and clock 123456 give "u1_42_123456".
            if (strAppId == null) {
                strAppId = PreferenceUtil.getUserId(getActivity()) + "_" + Workflow_ID + "_" + System.currentTimeMillis();
            } else if (strAppId.isEmpty()) {
                strAppId = PreferenceUtil.getUserId(getActivity()) + "_" + Workflow_ID + "_" + System.currentTimeMillis();
            }

            // A blank site ID shows an error dialog whose OK closes the activity, and no form is
            // built.
            if (PM_Site_ID.trim().isEmpty()) {
                displayAlertDialog_Error("Error", "Site Id not found");
            } else {
                // Picks the stored bucket whose Workflow_ID, as text, matches this workflow
                // case-insensitively; the last match wins, and with no match bucket stays the
                // fresh Bucket created above.
                Type listType = new TypeToken<ArrayList<Bucket>>() {
                }.getType();
                ArrayList<Bucket> lst_Bucket = new ArrayList<>();
                lst_Bucket.addAll(new Gson().fromJson(PreferenceUtil.getPP_Bucket_Data(getActivity()), listType));
                for (Bucket storedBucket : lst_Bucket) {
                    if (("" + storedBucket.getWorkflow_ID()).equalsIgnoreCase(Workflow_ID)) {
                        bucket = storedBucket;
                    }
                }

                AppPermissionsClass appPermissionsClass = new AppPermissionsClass();
                if (!appPermissionsClass.hasPermissions(getActivity(), PERMISSIONS)) {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
                }

                // mainLayoutContainer lives inside the layout's main container;
                // displayTabSelectedFormData removes and re-adds it each time it renders.
                parentLayoutContainer = view.findViewById(R.id.main_layout);
                mainLayoutContainer = new LinearLayout(getActivity());
                mainLayoutContainer.setOrientation(LinearLayout.VERTICAL);
                topTabLayoutContainer = view.findViewById(R.id.tab_layout);
                parentLayoutContainer.addView(mainLayoutContainer);

                gson = new Gson();
                masterFormArrayList = new ArrayList<>();
                masterFormArrayListNew = new ArrayList<>();
                masterFormFieldArrayList = new ArrayList<>();
                masterFormFieldArrayListNew = new ArrayList<>();
                masterFormFieldArrayList_Temp = new ArrayList<>();

                // Draft: forms and fields are parsed directly from the argument JSON, in the same
                // list shapes that draftRow writes, so no filtering by workflow or base-site field
                // is applied.
                if (Draft_Form) {
                    masterFormArrayListNew.clear();
                    masterFormFieldArrayList.clear();
                    masterFormFieldArrayList_Temp.clear();

                    Type masterFormNew = new TypeToken<ArrayList<MasterForm>>() {
                    }.getType();
                    Type masterFormField = new TypeToken<ArrayList<MasterFormField>>() {
                    }.getType();

                    masterFormArrayListNew.addAll(gson.fromJson(Workflow_Form_Data, masterFormNew));
                    masterFormFieldArrayList.addAll(gson.fromJson(Workflow_FormField_Data, masterFormField));

                } else {
                    // New form: cached forms are kept only when their Workflow_ID matches. Each
                    // kept form gets this workflow's UUID and the next tab id. With forms A (7), B
                    // (9) and C (7) and Workflow_ID "7", A gets tab 0, C gets tab 1, and
                    // strBaseForm becomes A's Form_ID.
                    String workflow_form_Data = masterFormData();
                    String workflow_Field_Data = masterFormFieldData();

                    Type masterForm = new TypeToken<ArrayList<MasterForm>>() {
                    }.getType();

                    String strBaseForm = "0";
                    int k = 0;
                    masterFormArrayList.addAll(gson.fromJson(workflow_form_Data, masterForm));
                    for (MasterForm mf : masterFormArrayList) {
                        if (mf.getWorkflow_ID().equalsIgnoreCase(Workflow_ID)) {
                            mf.setWorkflow_UUID(Workflow_Uuid);
                            if(strBaseForm.equalsIgnoreCase("0")){
                                strBaseForm = mf.getForm_ID();
                            }
                            mf.setTab_id(k++);
                            masterFormArrayListNew.add(mf);
                        }
                    }
                    Log.e("FormNewSize:", "" + masterFormArrayListNew.size());
                    //----------------base site from there-------------------------------------
                    Type baseSite = new TypeToken<MasterFormField>() {
                    }.getType();
                    // Builds a LABEL field labelled "Base Site ID" on the first matching form,
                    // with strBaseSiteId in Validation_Type, and inserts it at index 0. Because
                    // the filter below keeps only punch points and SUBMIT buttons, this field is
                    // not rendered.
                    String strBaseSite = "{\"Creation_Date\":\"\",\"Field_Type\":\"LABEL\",\"Field_Values\":{\"stringValue\":\"\"},\"FormField_ID\":\"9991\",\"FormField_Label\":\"Base Site ID\",\"Form_ID\":\""
                            + strBaseForm + "\",\"Is_Comment_Required\":\"\",\"Is_Mandatory\":\"N\",\"Last_Modified_Date\":\"\",\"Sequence_No\":\"0\",\"Status\":\"A\",\"Sub_Title\":\"\",\"UUID\":\"f8148e13-6db6-e811-a2b2-001e679619ca\",\"Validation_Type\":\"" + strBaseSiteId + "\"}";
                    masterFormFieldArrayList.add(0, gson.fromJson(strBaseSite, baseSite));

                    Type masterField = new TypeToken<ArrayList<MasterFormField>>() {
                    }.getType();
                    masterFormFieldArrayList.addAll(gson.fromJson(workflow_Field_Data, masterField));
                }

                //-----------Get Open punch points-------------
                set_OpenPP_Data();
                // set_OpenPP_Data has to run first because showsPunchPoint reads openPunchPoints.
                // The filter walks forms in order and fields in order inside each form, so _Temp
                // follows that order; it keeps punch points that have an open entry and buttons
                // whose Validation_Type is SUBMIT.
                masterFormFieldArrayList_Temp.clear();
                for (int i = 0; i < masterFormArrayListNew.size(); i++) {
                    for (MasterFormField masterFormField : masterFormFieldArrayList) {
                        if (masterFormArrayListNew.get(i).getForm_ID().equalsIgnoreCase(masterFormField.getForm_ID())) {
                            if (masterFormField.getField_Type().equalsIgnoreCase("PUNCH_POINT")) {
                                if (showsPunchPoint(masterFormField)) {
                                    masterFormFieldArrayList_Temp.add(masterFormField);
                                }
                            } else if (masterFormField.getField_Type().equalsIgnoreCase("BUTTON")) {
                                if (masterFormField.getValidation_Type().equalsIgnoreCase("SUBMIT")) {
                                    masterFormFieldArrayList_Temp.add(masterFormField);
                                }
                            }
                        }
                    }
                }
                // Runs after the filter, so only the fields that are rendered take their values
                // from openPunchPoints.
                setMaster_Data();

                // Only the first form gets a FormSubmitData and is displayed. Its array map stores
                // the object map itself, not a copy, under the form ID, so anything put into
                // formFieldJsonObjectMap can also be read through formFieldJsonArrayMap. With no
                // matching forms, get(0) throws, the catch below takes over, and nothing is
                // rendered.
                topTabLayoutContainer.removeAllViews();
                formSubmitData = new FormSubmitData();
                formSubmitData.formFieldJsonArrayMap.put(masterFormArrayListNew.get(0).getForm_ID(), formSubmitData.formFieldJsonObjectMap);
                formSubmitData_Main.put(masterFormArrayListNew.get(0).getForm_ID(), formSubmitData);
                displayTabSelectedFormData(masterFormArrayListNew.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The cached master forms and fields that a new (non-draft) form is built from. */
    protected String masterFormData() {
        return PreferenceUtil.getMasterFormDetail_PM(getActivity());
    }

    protected String masterFormFieldData() {
        return PreferenceUtil.getMasterFormFieldDetail_PM(getActivity());
    }

    /** Whether a punch point is shown: only those with an open entry. */
    protected boolean showsPunchPoint(MasterFormField masterFormField) {
        return openPunchPoints.has(masterFormField.getFormField_ID());
    }

    /**
     * Encodes each open punch point as value, "(remarks)" if any, "|||bucket option" if any, "&&&"
     * if its status is Close, then "+++serial". Value "Rusted", remarks "bolt", option "B2",
     * status Close and serial 5 give "Rusted(bolt)|||B2&&&+++5". A repeated PP_FormField_Id
     * overwrites the earlier entry; if parsing throws, openPunchPoints keeps only the entries
     * added so far.
     */
    public void set_OpenPP_Data() {
        try {
            openPunchPoints = new JSONObject();
            ArrayList<OpenPunchPoint> lst_Puch_Data = new ArrayList<>();
            Type listType = new TypeToken<ArrayList<OpenPunchPoint>>() {
            }.getType();

            lst_Puch_Data.addAll(gson.fromJson(Workflow_FormData_PM, listType));

            for (OpenPunchPoint op : lst_Puch_Data) {
                String strValue = op.getPP_Value();

                if (op.getRemarks().trim().length() > 0) {
                    strValue = strValue + "(" + op.getRemarks() + ")";
                }
                if (op.getBucket_Option().trim().length() > 0) {
                    strValue = strValue + "|||" + op.getBucket_Option();
                }
                if (op.getStatus().equalsIgnoreCase("Close")) {
                    strValue = strValue + "&&&";
                }
                // The serial number goes last so that setMaster_Data can split it off at "+++".
                strValue = strValue + "+++" + op.getPP_Sr_No();

                openPunchPoints.put("" + op.getPP_FormField_Id(), strValue);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For each rendered field that has an entry, the field is moved onto the first form, which is
     * the single form bindView displays. The text after "+++" goes into Workflow_UUID and the text
     * before it becomes the entered value, so "Rusted(bolt)|||B2&&&+++5" yields "5" and
     * "Rusted(bolt)|||B2&&&". Pattern.quote is needed because "+" is a regex quantifier.
     */
    public void setMaster_Data() {
        try {
            for (MasterFormField masterFormField : masterFormFieldArrayList_Temp) {
                if (openPunchPoints.has(masterFormField.getFormField_ID())) {
                    String strValue = openPunchPoints.getString(masterFormField.getFormField_ID());
                    masterFormField.setForm_ID(masterFormArrayListNew.get(0).getForm_ID());
                    masterFormField.setWorkflow_UUID(strValue.split(Pattern.quote("+++"))[1]);
                    masterFormField.setEnteredValue(strValue.split(Pattern.quote("+++"))[0]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------------------------------------- to display checklist data

    public void displayTabSelectedFormData(MasterForm masterForm) {
        parentLayoutContainer.removeAllViews();
        mainLayoutContainer.removeAllViews();
        parentLayoutContainer.addView(mainLayoutContainer);


        for (MasterFormField masterFormField : masterFormFieldArrayList_Temp) {
            try {

                // Records the field in masterFormFieldArrayListNew before it is rendered, which
                // makes the draft field list match what the screen shows.
                check_Is_Master_Form_Field_Exists(masterFormField);

                if (masterFormField.getField_Type().equalsIgnoreCase("PUNCH_POINT")) {
                    // With no bucket data a punch point cannot be built; the error dialog, whose
                    // OK closes the activity, appears once for each such punch point.
                    if(bucket.getBucket_Data() == null){
                        displayAlertDialog_Error("Error","Checklist cannot be rendered! bucket is missing");
                    } else {
                        SimplePunchPoint simplePunchPoint = new SimplePunchPoint();
                        // Forced to "Y" before the layout is built, so every rendered punch point
                        // is mandatory for whatever SimplePunchPoint reads or records.
                        masterFormField.setIs_Mandatory("Y");
                        LinearLayout simplePunchPointLinearLayout = (LinearLayout) simplePunchPoint.createLinearLayout(getActivity(), masterForm, masterFormField, formSubmitData, bucket);

                            // A punch point is read-only only when the field's status is CLOSE and
                            // its entered value ends with "&&&", meaning it came in closed from
                            // the open punch-point data; "Rusted|||B2&&&" qualifies.
                            if (masterFormField.getStatus().trim().toUpperCase().equalsIgnoreCase("CLOSE") && (masterFormField.getEnteredValue().endsWith("&&&"))) {
                                disableAllViews(simplePunchPointLinearLayout);
                            }

                        // Focus goes to the failing field from the last validation: child 0 when
                        // the value itself is missing, child 1 when validateField_Id is set
                        // because the bucket option is missing.
                        if (validateFormField_Id.equalsIgnoreCase(masterFormField.getFormField_ID()) && validateField_Id.isEmpty()) {
                            mainLayoutContainer.requestChildFocus(simplePunchPointLinearLayout, simplePunchPointLinearLayout.getChildAt(0));
                        } else if (validateFormField_Id.equalsIgnoreCase(masterFormField.getFormField_ID()) && (!validateField_Id.isEmpty())) {
                            mainLayoutContainer.requestChildFocus(simplePunchPointLinearLayout, (LinearLayout) simplePunchPointLinearLayout.getChildAt(1));
                        }
                        mainLayoutContainer.addView(simplePunchPointLinearLayout);
                    }
                } else if (masterFormField.getField_Type().equalsIgnoreCase("BUTTON")) {
                    if (!Sent_Form) {//--------------If form is in sent, then button will not displayed--
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setPadding(0, 30, 0, 10);

                        final Button button = new Button(getActivity());
                        // The filter in bindView keeps only buttons whose Validation_Type is
                        // SUBMIT, so the label set here always passes the case-insensitive check
                        // in the click handler.
                        button.setText(masterFormField.getValidation_Type());
                        button.setTextColor(getResources().getColor(R.color.colorWhite));
                        button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        linearLayout.addView(button);
                        mainLayoutContainer.addView(linearLayout);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (button.getText().toString().equalsIgnoreCase("SUBMIT")) {
                                    try {
                                        Log.e("FFJsonObjMapSize", "" + formSubmitData.formFieldJsonObjectMap.size());
                                        Log.e("FFJsonArryMapSize", "" + formSubmitData.formFieldJsonArrayMap.size());

                                        // The click validates and submits every form in the static
                                        // formSubmitData_Main, not only the one on screen.
                                        finalSubmitJsonData(formSubmitData_Main);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewArrayList.add(mainLayoutContainer);
    }

    /**
     * Linear search on FormField_ID, ignoring case; a field is added only when no entry with its
     * ID exists, so re-rendering after a failed validation does not duplicate fields in the saved
     * draft.
     */
    private void check_Is_Master_Form_Field_Exists(MasterFormField masterFormField) {
        boolean is_Exists = false;
        for (int i = 0; i < masterFormFieldArrayListNew.size(); i++) {
            if (masterFormFieldArrayListNew.get(i).getFormField_ID().equalsIgnoreCase(masterFormField.getFormField_ID())) {
                is_Exists = true;
                break;
            }
        }
        if(!is_Exists){
            masterFormFieldArrayListNew.add(masterFormField);
        }
    }

    //-----------------------------------------------------------------------------------------------------to submit form data
    private String Field_Id = "";

    /**
     * Runs two passes over formSubmitData_Main. The first finds the first mandatory field with an
     * empty Value, or an open punch point with no "|||", then sets "Open" and returns the
     * zero-based position of that form entry. The second builds PM_Punchpoint_Data. After a
     * successful first pass the counter has run past the last index; callers use the result only
     * when validation fails.
     */
    int validateForm_Data(Map<String, FormSubmitData> formSubmitData_Main) { //validate form data
        int Tab_Id = -1;
        try {
            validateForm_Id = "";
            validateField_Id = "";
            validateFormField_Id = "";
            validateFormFieldToastMsg = "";
            // Resets every output at the start, so results from an earlier call never carry into
            // this one.
            PM_Workflow_Status = "Closed";
            PM_Punchpoint_Data = "";
            PM_Closed = "";

            for (Map.Entry<String, FormSubmitData> entry : formSubmitData_Main.entrySet()) {//for form iteration
                Map<String, Map> mapJsonArray = entry.getValue().formFieldJsonArrayMap;
                Tab_Id++;

                for (Map.Entry<String, Map> formEntry : mapJsonArray.entrySet()) {//for formfield passing
                    Map<String, JSONObject> mapJsonObject = formEntry.getValue();

                    for (Map.Entry<String, JSONObject> fieldEntry : mapJsonObject.entrySet()) { //to get data per formfield
                        JSONObject jsonObject = fieldEntry.getValue();

                        // getString throws when a key is missing; the outer catch then returns at
                        // once, with PM_Punchpoint_Data still "".
                        boolean is_Mandatory = jsonObject.getString("Is_Mandatory").equalsIgnoreCase("Y") && jsonObject.getString("Value").isEmpty();

                        if (is_Mandatory) {
                            validateForm_Id = entry.getKey();
                            validateFormField_Id = jsonObject.getString("FormField_ID");
                            validateFormFieldToastMsg = jsonObject.getString("FormField_Label");
                            break;
                        }

                        boolean is_Punchpoint = jsonObject.getString("Field_Type").equalsIgnoreCase("PUNCH_POINT");
                        // An open punch point, with status empty or OPEN, needs a bucket option.
                        // Status "" with Value "Rusted" fails with the message "<label> Bucket
                        // Option", Value "Rusted|||B2" passes, and status CLOSE skips this check.
                        boolean is_Validate_Punch_Points = is_Punchpoint && (jsonObject.getString("Status").isEmpty() || jsonObject.getString("Status").equalsIgnoreCase("OPEN")) && !jsonObject.getString("Value").contains("|||");

                        if (is_Validate_Punch_Points) {
                            validateFormField_Id = jsonObject.getString("FormField_ID");
                            validateForm_Id = entry.getKey();
                            validateField_Id = "1";
                            validateFormFieldToastMsg = jsonObject.getString("FormField_Label") + " Bucket Option";
                            break;
                        }
                    }
                    Log.e("FormId", "" + formEntry.getKey());

                    // The break above leaves only the innermost loop; this check and the one after
                    // the loop carry the stop outward, so Tab_Id stays at the failing form.
                    if (validateForm_Id.isEmpty()) {
                        continue;
                    }

                    break;

                }

                if (validateForm_Id.isEmpty()) {
                    continue;
                }
                break;
            }

            if (!validateForm_Id.isEmpty()) {
                PM_Workflow_Status = "Open";
                return Tab_Id;
            }

            //------------to get data to submit open punch points-------------
            JSONArray jsonArray = new JSONArray();

            boolean has_Open_Points = false;

            for (Map.Entry<String, FormSubmitData> entry : formSubmitData_Main.entrySet()) {//for form iteration
                Map<String, Map> mapJsonArray = entry.getValue().formFieldJsonArrayMap;
                Tab_Id++;
                for (Map.Entry<String, Map> formEntry : mapJsonArray.entrySet()) {//for formfield passing
                    Map<String, JSONObject> mapJsonObject = formEntry.getValue();
                    for (Map.Entry<String, JSONObject> fieldEntry : mapJsonObject.entrySet()) { //to get data per formfield
                        JSONObject jsonObject = fieldEntry.getValue();
                        if (jsonObject.getString("Field_Type").equalsIgnoreCase("PUNCH_POINT")) {
                            String str_Bucket_Option = "", str_Value = "", str_Remarks = "";

                            // When a bucket option is present, the text before the first "|||" is
                            // the value and the text after it, without "&&&" markers, is the
                            // bucket option. Otherwise "&&&" markers are stripped from the whole value.
                            if (jsonObject.getString("Value").split("\\|\\|\\|").length > 1) {
                                str_Value = jsonObject.getString("Value").split("\\|\\|\\|")[0];
                                str_Bucket_Option = jsonObject.getString("Value").split("\\|\\|\\|")[1].replace("&&&", "");
                            } else {
                                str_Value = jsonObject.getString("Value").replace("&&&", "");
                                // The closed marker "&&&" here means the entry was already closed
                                // in the incoming data; a punch point marked CLOSE without it has
                                // its label added to PM_Closed. Only values without a bucket
                                // option reach this check.
                                if (!jsonObject.getString("Value").contains("&&&") && jsonObject.getString("Status").equalsIgnoreCase("CLOSE")) {
                                    PM_Closed += jsonObject.getString("FormField_Label") + ",";
                                }
                            }

                            // remarks are appended in brackets after the value
                            int remarksStart = str_Value.lastIndexOf('(');
                            // lastIndexOf takes only the last bracket group: "Pipe (old) (loose)"
                            // gives value "Pipe (old)" and remarks "(loose)", which the next step
                            // turns into "loose".
                            if (remarksStart > -1)  {
                                str_Remarks = str_Value.substring(remarksStart);
                                str_Value = str_Value.substring(0, remarksStart).trim();
                            }

                            if(!str_Remarks.isEmpty()){
                                str_Remarks = str_Remarks.replace("(","").replace(")","");
                            }

                            JSONObject punchPointJson = new JSONObject();
                            // Integer.valueOf needs numeric PP_Sr_No and FormField_ID; a
                            // non-number throws, and the outer catch returns without building the
                            // payload.
                            punchPointJson.put("PP_Sr_No", Integer.valueOf(jsonObject.getString("PP_Sr_No")));
                            punchPointJson.put("PP_FormField_Id", Integer.valueOf(jsonObject.getString("FormField_ID")));
                            punchPointJson.put("PP_FormField_Label", jsonObject.getString("FormField_Label"));
                            punchPointJson.put("PP_Value", str_Value);
                            punchPointJson.put("Status", jsonObject.getString("Status"));
                            punchPointJson.put("Bucket_Option", str_Bucket_Option);
                            punchPointJson.put("Remarks", str_Remarks);
                            jsonArray.put(punchPointJson);
                            // Any punch point that is still open makes the whole workflow "Open";
                            // when all are closed the status stays "Closed".
                            if (jsonObject.getString("Status").isEmpty() || jsonObject.getString("Status").equalsIgnoreCase("OPEN")) {
                                has_Open_Points = true;
                            }
                        }
                    }
                }
            }

            if (has_Open_Points) {
                PM_Workflow_Status = "Open";
            }


            // Payload shape: Signum_ID, BaseSite_ID (taken from PM_Site_ID), Workflow_ID,
            // PM_Workflow_ID and the PP_Data array; concatenating with "" stores its JSON text.
            JSONObject json_Open_PP = new JSONObject();

            String strUser_Id = PreferenceUtil.getUserId(getActivity());
            json_Open_PP.put("Signum_ID", strUser_Id);
            json_Open_PP.put("BaseSite_ID", PM_Site_ID);
            json_Open_PP.put("Workflow_ID", Workflow_ID);
            json_Open_PP.put("PM_Workflow_ID", PM_Workflow_ID);
            json_Open_PP.put("PP_Data", jsonArray);

            PM_Punchpoint_Data = json_Open_PP + "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Tab_Id;
    }

    /**
     * validateForm_Data must run first because draftRow reads validateForm_Id, PM_Workflow_Status
     * and PM_Punchpoint_Data. A failed validation does not stop the save; it only marks the row
     * "N". The activity then finishes.
     */
    public void saveDraftAndFinish(Map<String, FormSubmitData> formSubmitData_Main) { //call for save form
        try {
            validateForm_Data(formSubmitData_Main);
            storeDraft(draftRow());
            Toast.makeText(getActivity(), "Data saved successfully", Toast.LENGTH_LONG).show();

            getActivity().finish();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** The draft row of this form as it stands after validateForm_Data. */
    MasterWorkFlow draftRow() {
            // "Y" only when validation found no failing field. The time uses day-month-year and a
            // 12-hour clock with an AM/PM marker, and the same value serves as creation and
            // last-modified date.
            String strValidationStatus = validateForm_Id.isEmpty() ? "Y" : "N";
            Date date = new Date();
            String saved_on = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(date);

            MasterWorkFlow masterWorkFlow = new MasterWorkFlow();
            masterWorkFlow.setSignum_Id(PreferenceUtil.getUserId(getActivity()));
            masterWorkFlow.setId(Workflow_Key_ID);
            masterWorkFlow.setWorkflow_ID(Workflow_ID);
            masterWorkFlow.setWorkflow_Name(Workflow_Name);
            masterWorkFlow.setWorkflow_Type(Workflow_Type);
            masterWorkFlow.setUUID(Workflow_Uuid);
            masterWorkFlow.setCreation_Date(saved_on);
            masterWorkFlow.setLast_Modified_Date(saved_on);
            masterWorkFlow.setApp_Workflow_UID(strAppId);
            masterWorkFlow.setValidationStatus(strValidationStatus);
            masterWorkFlow.setDraft_or_sent("DRAFT");
            // Saves the forms and the de-duplicated rendered fields as JSON, in the list shapes
            // that the draft branch of bindView parses.
            masterWorkFlow.setWorkflow_Master_Form_Data(new Gson().toJson(masterFormArrayListNew));
            masterWorkFlow.setWorkflow_Master_FormField_Data(new Gson().toJson(masterFormFieldArrayListNew));

            masterWorkFlow.setPP_Site_ID(PM_Site_ID);
            masterWorkFlow.setUser_Lat_Long(User_Lat_Long);
            masterWorkFlow.setDraft_Type(Draft_Type);

            masterWorkFlow.setPP_Workflow_Status(PM_Workflow_Status);
            masterWorkFlow.setPP_Punchpoint_Report_Data(PM_Punchpoint_Data);
            masterWorkFlow.setPartner_Workflow_ID(PM_Workflow_ID);
            masterWorkFlow.setPartner_Workflow_Name(PM_Workflow_Name);
            return masterWorkFlow;
    }

    /**
     * A new form always inserts a row. A draft updates its row when one exists for this user,
     * workflow and site, and inserts otherwise. Each insert returns a row id, which is cast to int
     * and stored in Workflow_Key_ID.
     */
    protected void storeDraft(MasterWorkFlow masterWorkFlow) {
            if (Draft_Form) {
                if (db.workflowExists_PM(PreferenceUtil.getUserId(getActivity()), Workflow_ID,PM_Site_ID)) {
                    db.updateFormDraft_PM(masterWorkFlow);
                } else {
                    Workflow_Key_ID = (int) db.addFormsDraft_PM(masterWorkFlow);
                }
            } else {
                Workflow_Key_ID = (int) db.addFormsDraft_PM(masterWorkFlow);
            }
    }

    /** The filled fields as {"objForms":[{"objElements":[field, ...]}, ...]}. */
    String formJsonData() {
        JSONArray forms = new JSONArray();
        try {
            for (FormSubmitData formData : formSubmitData_Main.values()) {
                // One entry per form, in formSubmitData_Main order; JSONArray wraps the field
                // objects of each form's object map.
                forms.put(new JSONObject().put("objElements", new JSONArray(formData.formFieldJsonObjectMap.values())));
            }
            return new JSONObject().put("objForms", forms).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The back-press prompt calls this on a new instance; the form shown is the one saved. */
    public void calledSaveDraftMethodFromBackPress(Context context) {
        // The save runs on the fragment found in fragment_container and uses the static
        // formSubmitData_Main, so no field of this receiver instance is touched.
        DynamicFormFragment2_PMOpenPP form = (DynamicFormFragment2_PMOpenPP) ((FragmentActivity) context)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        form.saveDraftAndFinish(formSubmitData_Main);
    }

    /**
     * A failing validation loads the form's FormSubmitData, links its array map to its object map
     * again, shows an alert, highlights that form's tab and re-renders with focus on the field.
     * Otherwise a confirmation dialog opens, and its yes button calls finalSubmit.
     */
    public void finalSubmitJsonData(Map<String, FormSubmitData> formSubmitData_Main) {
        try {
            int Tab_Id = validateForm_Data(formSubmitData_Main);

            if (!validateForm_Id.isEmpty()) {
                //---------remove view and redirect to that view------------------
                MasterForm invalidForm = new MasterForm();

                formSubmitData = formSubmitData_Main.get(validateForm_Id);
                formSubmitData.formFieldJsonArrayMap.put(validateForm_Id, formSubmitData.formFieldJsonObjectMap);
                // The last MasterForm with a matching ID wins; with no match, the fresh MasterForm
                // created above is passed on.
                for (MasterForm masterForm : masterFormArrayListNew) {
                    if (masterForm.getForm_ID().equalsIgnoreCase(validateForm_Id)) {
                        invalidForm = masterForm;
                    }
                }

                displayValidateAlertDialog("Alert!", validateFormFieldToastMsg + " required");

                if (topTabLayoutContainer.getChildCount() > 0) {
                    // Tab_Id is the position of the failing form; that tab gets the light colour
                    // and every other tab the primary colour.
                    topTabLayoutContainer.getChildAt(Tab_Id).setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryLight));
                    for (int i = 0; i < topTabLayoutContainer.getChildCount(); i++) {
                        if (topTabLayoutContainer.getChildAt(i) != topTabLayoutContainer.getChildAt(Tab_Id)) {
                            topTabLayoutContainer.getChildAt(i).setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                        }
                    }
                    topTabLayoutContainer.requestChildFocus(topTabLayoutContainer.getChildAt(Tab_Id), topTabLayoutContainer.getChildAt(Tab_Id));
                }
                displayTabSelectedFormData(invalidForm);

                Log.e("Invalid_Field_Id", validateFormField_Id);

                // Cleared only after displayTabSelectedFormData has used these fields to place
                // focus, so the next validation starts from empty values.
                validateForm_Id = "";
                validateField_Id = "";
                validateFormField_Id = "";
                validateFormFieldToastMsg = "";
            } else {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.submit_form_email_layout);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                EditText et_email_address = dialog.findViewById(R.id.et_email_address);
                TextView tv_yes = dialog.findViewById(R.id.tv_yes);
                TextView tv_no = dialog.findViewById(R.id.tv_no);
                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finalSubmit();

                    }
                });
                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    //submits the open punch point data
    public void finalSubmit() {
        // Offline, the user sees a toast and the activity finishes without storing anything. The
        // year-first 12-hour timestamp and the six values follow the part order that
        // doInBackground reads from params[0] to params[6].
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {

            Date date = new Date();
            String strSavedOn = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a").format(date);

            progressBarDialog.showProgressBarDialog(getActivity());
            new SubmitOpenPPWorkflowData().execute(PreferenceUtil.getUserId(getActivity()), strSavedOn, PM_Workflow_Status, PM_Punchpoint_Data, Workflow_ID, PM_Site_ID, PM_Workflow_ID);
        }  else {
            Toast.makeText(getActivity(), R.string.internet_connection_error_checklist, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }


    /**
     * Non-cancelable; OK only dismisses, so the user stays on the form.
     */
    public void displayValidateAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * Non-cancelable; OK dismisses the dialog and finishes the activity.
     */
    public void displayAlertDialog_FinalSubmission(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * Behaves the same as displayAlertDialog_FinalSubmission: OK dismisses and finishes the
     * activity.
     */
    public void displayAlertDialog_Error(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_CHECK_SETTINGS is handled. Usable GPS and location restart
        // GPSTracker; otherwise the settings request is shown again. Other results fall through
        // with nothing done.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK_SETTINGS) {
            try {
                LocationSettingsStates locationSettingsStates = LocationSettingsStates.fromIntent(data);
                Log.e("isGpsPresent", "" + locationSettingsStates.isGpsPresent());
                Log.e("isGpsUsable", "" + locationSettingsStates.isGpsUsable());
                Log.e("isLocationPresent", "" + locationSettingsStates.isLocationPresent());
                Log.e("isLocationUsable", "" + locationSettingsStates.isLocationUsable());
                if (locationSettingsStates.isGpsUsable() && locationSettingsStates.isLocationUsable()) {
                    new GPSTracker(getActivity());
                } else {
                    displayLocationSettingsRequest(getActivity());
                }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * Depth-first: disables the view and then every descendant, so no control inside a closed
     * punch point can be used.
     */
    public void disableAllViews(View view) {  // to disable view
        view.setEnabled(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                disableAllViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Shallow copy: it needs a no-argument constructor and copies only fields declared by the
     * runtime class, not inherited ones. Reference fields are shared with the source object. Any
     * reflection failure returns null.
     */
    public static Object cloneObject(Object obj) {
        try {
            Object clone = obj.getClass().newInstance();
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                field.set(clone, field.get(obj));
            }
            return clone;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Tries sources in order: the current GPSTracker fix, then GetLatLng, then the bindView
     * snapshot, then the stored "lat/lng" preference with "/" changed to "|", so "12.5/77.25"
     * becomes "12.5|77.25". When nothing is found it shows a toast and returns "". A non-null
     * GetLatLng result with a zero coordinate also returns "", without trying the later sources.
     */
    String getLatLong_User() {
        String strUserLatLng = "";
        Location location = GPSTracker.location;
        if (location != null) {
            strUserLatLng = location.getLatitude() + "|" + location.getLongitude();
        } else {
            GetLatLng getLatLng = new GetLatLng();
            if (getLatLng.getLatLng(getActivity()) != null) {
                LatLng userLatLng = getLatLng.getLatLng(getActivity());
                if (userLatLng != null) {
                    // A GetLatLng result is used only when both coordinates are non-zero.
                    // Otherwise the string stays empty.
                    if (userLatLng.latitude != 0.00 && userLatLng.longitude != 0.00) {
                        strUserLatLng = userLatLng.latitude + "|" + userLatLng.longitude;
                    }
                }
            } else {
                if (myCurrentLocation != null) {
                    strUserLatLng = myCurrentLocation.getLatitude() + "|" + myCurrentLocation.getLongitude();
                } else {
                    if (!PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
                        strUserLatLng = PreferenceUtil.getUserLatLng(getActivity()).replace("/", "|");
                    } else {
                        Toast.makeText(getActivity(), "Unable to find your location", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        return strUserLatLng;
    }

    //-----------------------------------------------Async task
    public class SubmitOpenPPWorkflowData extends AsyncTask<String, String, String> {
        String strResponse, strImageMap, strAppId;

        @Override
        protected String doInBackground(String... params) {
            WebServiceClass webServiceClass = new WebServiceClass();
            try {
                // Each part is plain UTF-8 text named as the service expects, and each is filled
                // from a fixed index of params.
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                reqEntity.addPart("Signum_ID", new StringBody(params[0], Charset.forName("UTF-8")));
                reqEntity.addPart("Saved_On", new StringBody(params[1], Charset.forName("UTF-8")));
                reqEntity.addPart("Status", new StringBody(params[2], Charset.forName("UTF-8")));
                reqEntity.addPart("PP_Data", new StringBody(params[3], Charset.forName("UTF-8")));
                reqEntity.addPart("Workflow_ID", new StringBody(params[4], Charset.forName("UTF-8")));
                reqEntity.addPart("PM_Site_ID", new StringBody(params[5], Charset.forName("UTF-8")));
                reqEntity.addPart("PM_Workflow_ID", new StringBody(params[6], Charset.forName("UTF-8")));

                strResponse = webServiceClass.submitPmWorkflowDataOpenPP(reqEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return strResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The progress dialog is hidden first so it closes whatever the response.
                progressBarDialog.hideProgressBarDialog(getActivity());
                if (s == null) {
                    displayValidateAlertDialog("Alert", "Unable to submit data. Please try again.");
                    return;
                }
                Log.e("Open PP Data Submit Res", s.toString());
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s, ResponseClass.class);
                if (responseClass.getSuccess() == 1) {
                    // Clears both maps, the object map and the array map that refers to it, so the
                    // submitted values are not sent again.
                    formSubmitData.formFieldJsonObjectMap.clear();
                    formSubmitData.formFieldJsonArrayMap.clear();
                    Log.e("RefJsonObjMapSize", "" + formSubmitData.formFieldJsonObjectMap.size());
                    Log.e("RefJsonArryMapSize", "" + formSubmitData.formFieldJsonArrayMap.size());

                    displayAlertDialog_FinalSubmission("Alert", responseClass.getMessage());
                } else {
                    displayValidateAlertDialog("Alert", responseClass.getMessage() + ".");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two-step submission: first posts Signum_ID, PM_Site_ID and the user's location, then on
     * success == 1 chains SubmitOpenPPWorkflowData. Only params[0] to params[3] are read; the
     * workflow and site IDs come from the static fields at the time the task runs.
     */
    public class SubmitOpenPP_LatLng extends AsyncTask<String, String, String> {
        String strResponse, strSignumID, strSavedOn, strPM_Workflow_Status, strPM_Punchpoint_Data, strWkf_ID, strPM_Site_ID, strPM_Wkf_ID, strUserLatLng;

        @Override
        protected String doInBackground(String... params) {
            WebServiceClass webServiceClass = new WebServiceClass();
            try {
                // A local variable with the same name as the field; without a location it falls
                // back to "00.000000|00.000000", and the next lines copy it into the field for the
                // chained call.
                String strUserLatLng = getLatLong_User();
                if (strUserLatLng.isEmpty()) {
                    strUserLatLng = "00.000000|00.000000";
                }
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                strSignumID = params[0];
                strSavedOn = params[1];
                strPM_Workflow_Status = params[2];
                strPM_Punchpoint_Data = params[3];
                strWkf_ID = Workflow_ID;
                strPM_Site_ID = PM_Site_ID;
                strPM_Wkf_ID = PM_Workflow_ID;
                this.strUserLatLng = strUserLatLng;

                reqEntity.addPart("Signum_ID", new StringBody(strSignumID, Charset.forName("UTF-8")));
                reqEntity.addPart("PM_Site_ID", new StringBody(strPM_Site_ID, Charset.forName("UTF-8")));
                reqEntity.addPart("User_Lat_Long", new StringBody(strUserLatLng, Charset.forName("UTF-8")));

                strResponse = webServiceClass.submitPMLatLng(reqEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return strResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                progressBarDialog.hideProgressBarDialog(getActivity());
                if (s != null) {
                    Log.e("PM_LatLng_Submit_Status", s.toString());
                }
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s, ResponseClass.class);

                // The first response must report success == 1 before the punch-point data is
                // posted; the same saved values are passed on in the part order that
                // SubmitOpenPPWorkflowData expects.
                if (responseClass.getSuccess() == 1) {
                    progressBarDialog.showProgressBarDialog(getActivity());
                    new SubmitOpenPPWorkflowData().execute(strSignumID, strSavedOn, strPM_Workflow_Status, strPM_Punchpoint_Data, strWkf_ID, strPM_Site_ID, strPM_Wkf_ID);


                } else {
                    displayValidateAlertDialog("Alert", responseClass.getMessage() + ".");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
