/*
 * Records one timesheet entry: the user picks a work type, then taps check-in and check-out, each
 * of which stamps the current date-time and the GPS position read from GPSTracker's static
 * location. The entry can be saved as a local draft or submitted to a web service. On creation the
 * form's state comes either from a JSON draft passed in the "Data" argument or from a stored draft
 * that has no check-out time, and bindView then shows that state and wires every handler. onResume
 * makes sure location is turned on and, when no fix exists yet, polls through a Handler until one
 * appears; a fix from a mock provider sends the user back to HomeActivity.
 * SubmitDailySiteVisitData posts the entry in the background and, on success, moves it from the
 * draft table to the sent table.
 */
package com.belnoren.algosoft.fragments;

import android.Manifest;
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
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.draft.DailySiteVisitOfficeDataModel;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.AppPermissionsClass;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.algosoft.utility.UtilityClass;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailySiteVisitFragmentOffice extends Fragment {
    public static final String TAG = DailySiteVisitFragmentOffice.class.getSimpleName();
    /**
     * Request code passed with the whole PERMISSIONS array when onCreateView finds any of them
     * missing.
     */
    public static final int PERMISSION_ALL = 111;
    private TextView tvCheckIn, tvCheckOut, tvWorkType, tvCheckinNetworkLatLong, tvCheckoutNetworkLatLong;
    private Spinner spWorkType;
    private ProgressBarDialog progressBarDialog;
    private String signumid;
    /**
     * Work-type choices. Index 0 is the default, and radio-button positions in the picker dialog
     * map straight back to these indices.
     */
    private String[] workTypeArray = {"Office", "Training", "Site Visit"};
    /**
     * Rebuilt on each check-in or check-out tap; only their coordinates, turned into strings, are
     * kept in the check_* fields.
     */
    private LatLng checkInLatLng = null, checkOutLatLng = null;
    private DatabaseHandler db;
    /**
     * State shared by all the click handlers, where an empty string means "not captured yet".
     * Draft restore fills the check_* fields, and bindView copies the restored times into
     * selectedCheckInDT and selectedCheckOutDT, which the save and submit checks read.
     */
    private String selectedType = "", selectedCheckInDT = "", selectedCheckOutDT = "",
            work_type = "", check_inTime = "", check_outTime = "", check_inLat = "", check_inLong = "",
            check_outLat = "", check_outLong = "";
    private String creationTime;
    /**
     * Id of the stored draft being edited, or -1 when there is none. Delete and a successful
     * submit touch the draft table only when it is 0 or more, and submit sends it as
     * "Timesheet_Id".
     */
    private int rowId = -1;
    /**
     * Chosen work type. It is sent as "Type" and stored in drafts, and it can differ from the
     * label on tvWorkType when a restored value matches no entry in workTypeArray.
     */
    private String selectedDropDownItem = "";
    /**
     * Starts empty and is replaced by the parsed draft. The check-out handler writes its time and
     * coordinates onto it.
     */
    private DailySiteVisitOfficeDataModel dataitem;

    String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private double minLat = 8.4, maxLat = 37.6, minLong = 68.7, maxLong = 98.25;
    /**
     * Request code for the location-settings resolution dialog, matched again in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;
    /**
     * Snapshot of GPSTracker.location taken when the fragment is built; the check-in and check-out
     * handlers reassign it on each tap.
     */
    Location location = GPSTracker.location;


    /**
     * Created in onResume right before polling starts, so it is null until then; stopRepeatingTask
     * checks for that.
     */
    private Handler mHandler;
    /**
     * Delay in milliseconds between location polls.
     */
    private int mInterval = 3000;
    /**
     * Polls GPSTracker.location. While it is null the runnable reposts itself every 3000 ms; once
     * a fix appears it hides the fetching dialog, saves "lat/lng" in preferences (12.97 and 77.59
     * become "12.97/77.59") and stops.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            Location currentLocation = GPSTracker.location;
            if (currentLocation != null) {

                Log.e("Location Found", "Handler");
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                double lat = currentLocation.getLatitude();
                double lng = currentLocation.getLongitude();
                PreferenceUtil.setUserLatLng(getActivity(), lat + "/" + lng);
                mHandler.removeCallbacks(mStatusChecker); // stop polling once a location is available

                // Runs only after polling has stopped, so the mock-location error dialog appears
                // once for a given fix.
                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog_Error("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");

                }
            } else {
                // The Handler was created in onResume with no looper argument, so each repost runs
                // on the main thread.
                mHandler.postDelayed(mStatusChecker, mInterval);

                Log.e("Location Not Found", "Handler");
            }
        }
    };

    /**
     * bindView runs last because it reads the restored fields to decide which views to enable. Any
     * exception while restoring is printed, and the fields keep their empty defaults, so the form
     * opens blank.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_site_visit_office, container, false);
        db = new DatabaseHandler(getContext());
        try {
            signumid = PreferenceUtil.getUserId(getActivity());
            dataitem = new DailySiteVisitOfficeDataModel();

            // A non-empty "Data" argument holds a Gson-serialized DailySiteVisitOfficeDataModel;
            // an empty one means the form was opened fresh.
            if (!getArguments().getString("Data").isEmpty()) {
                String draftData = getArguments().getString("Data");
                Log.e("DraftDataDSV", draftData);
                Gson gson = new Gson();
                dataitem = gson.fromJson(draftData, DailySiteVisitOfficeDataModel.class);
                // Keeping the draft's id lets delete and submit remove this same row later.
                rowId = dataitem.getId();
                selectedDropDownItem = dataitem.getWorkType() + "";
                check_inTime = dataitem.getSiteCheckInTime() + "";
                check_outTime = dataitem.getSiteCheckOutTime() + "";
                check_inLat = dataitem.getCheckedInlatitude() + "";
                check_inLong = dataitem.getCheckedInlongitude() + "";
                check_outLat = dataitem.getCheckedOutlatitude() + "";
                check_outLong = dataitem.getCheckedOutlongitude() + "";
            } else {
                // resume a draft that has not been checked out yet
                List<DailySiteVisitOfficeDataModel> list = db.getAllDailySiteVisitOfficeDraft();
                // The loop does not stop at the first match, so when several drafts lack a
                // check-out time, the last one in the list fills the form.
                for (DailySiteVisitOfficeDataModel data : list) {
                    if (data.getSiteCheckOutTime().isEmpty()) {
                        rowId = data.getId();
                        selectedDropDownItem = data.getWorkType() + "";
                        check_inTime = data.getSiteCheckInTime() + "";
                        check_outTime = data.getSiteCheckOutTime() + "";
                        check_inLat = data.getCheckedInlatitude() + "";
                        check_inLong = data.getCheckedInlongitude() + "";
                        check_outLat = data.getCheckedOutlatitude() + "";
                        check_outLong = data.getCheckedOutlongitude() + "";
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        // The request goes through the activity, so the permission result is delivered to the
        // activity's callback rather than to this fragment.
        if (!AppPermissionsClass.hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        }

        bindView(view);

        return view;
    }

    /**
     * A GPSTracker is constructed on every resume; what the rest of the code reads is its static
     * location field, not the instance.
     */
    @Override
    public void onResume() {
        super.onResume();

        new GPSTracker(getActivity());

        // Three cases: location provider off, so ask the user to turn it on; a fix and a saved
        // lat/lng both exist, so only the mock check runs; otherwise show the fetching dialog and
        // start polling.
        if (!GPSTracker.checkGpsProverEnabled(getActivity())) {
            displayLocationSettingsRequest(getActivity()); // ask the user to turn on location
        } else if (GPSTracker.location != null && !PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
            if (checkIsMockEnabled(GPSTracker.location)) {
                displayAlertDialog_Error("Location Error", "Location cannot be fetched. Un-install mock location app and restart the device to continue");
            }
        } else {

            progressBarDialog.showFetchingLocationDialog(getActivity());
            // Removes callbacks from the previous Handler before it is replaced, so two polling
            // chains never run at once.
            stopRepeatingTask();
            mHandler = new Handler();
            startRepeatingTask();
        }


    }

    /**
     * The dialog cannot be dismissed by back or by touching outside. OK opens HomeActivity with
     * CLEAR_TOP and finishes the host activity, so the form cannot be used after this error.
     */
    public void displayAlertDialog_Error(String title, String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * From API 18 the Location itself reports a mock provider, so it must be non-null on that
     * path; callers check it before calling. On older versions the ALLOW_MOCK_LOCATION secure
     * setting is read, and any value other than "0" counts as mock.
     */
    public boolean checkIsMockEnabled(Location location) {
        boolean isMockLocation = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isMockLocation = location.isFromMockProvider(); // check if is from mock provider
        } else {
            String mockLocation = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION); // check is mock location is enable
            isMockLocation = !mockLocation.equals("0"); // if it is "0" then isMockLocation = false, else true
        }
        return isMockLocation;
    }

    /**
     * Clearing the saved lat/lng means the next onResume cannot take the "fix already known"
     * branch with a value left over from this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    /**
     * Runs the checker at once on the calling thread; later runs come through
     * mHandler.postDelayed, so mHandler must be assigned first.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if (null != mHandler) {
            mHandler.removeCallbacks(mStatusChecker);
        }

    }

    /*Location Disabled*/
    public void displayAlertDialog(String title, String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent callGPSSettingIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * progressBarDialog is created here, and onResume depends on it, which works because
     * onCreateView always runs before onResume. The work-type label, not the spinner, shows the
     * current choice.
     */
    public void bindView(View view) {
        progressBarDialog = new ProgressBarDialog();

        spWorkType = view.findViewById(R.id.sp_work_type);

        tvCheckIn = view.findViewById(R.id.tv_check_in);
        tvCheckOut = view.findViewById(R.id.tv_check_out);
        tvWorkType = view.findViewById(R.id.tv_work_type);
        tvCheckinNetworkLatLong = view.findViewById(R.id.tv_checkin_network_latlong);
        tvCheckoutNetworkLatLong = view.findViewById(R.id.tv_checkout_network_latlong);
        Button btnSaveClose = view.findViewById(R.id.btn_save_close);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        Button btnDelete = view.findViewById(R.id.btn_delete);


        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_layout, R.id.textView, workTypeArray);
        spWorkType.setAdapter(adapter);

        tvWorkType.setText(workTypeArray[0]);

        // A restored work type that matches an entry, ignoring case, is shown and locked. One that
        // matches none leaves the label at "Office" while selectedDropDownItem keeps the restored
        // value.
        if (!selectedDropDownItem.isEmpty()) {
            for (int i = 0; i < workTypeArray.length; i++) {
                if (selectedDropDownItem.equalsIgnoreCase(workTypeArray[i])) {
                    tvWorkType.setText(selectedDropDownItem);
                    tvWorkType.setEnabled(false);
                }
            }

        } else {
            tvWorkType.setText(workTypeArray[0]); //this is default dropdown selected item for my draft
            selectedDropDownItem = workTypeArray[0];
        }

        // A restored check-in disables further check-in and enables check-out; without one,
        // check-out only gets the gray background.
        if (!check_inTime.isEmpty()) {
            tvCheckIn.setText(check_inTime);
            tvCheckIn.setEnabled(false);
            tvCheckOut.setEnabled(true);
            selectedCheckInDT = check_inTime;
            tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_background));
        } else {
            tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.gray_bg));
        }

        // A restored check-out locks that view and shows Submit at once.
        if (!check_outTime.isEmpty()) {
            tvCheckOut.setText(check_outTime);
            tvCheckOut.setEnabled(false);
            selectedCheckOutDT = check_outTime;
            tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_background));
            btnSubmit.setVisibility(View.VISIBLE);
        }


        // Full-width layout used when the radio group is added to the picker dialog.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT //this is layout height
        );


        // Builds a new dialog and RadioGroup on every tap, pre-checking the current choice, or the
        // first entry if none is set.
        tvWorkType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_dropdown_data_list);
                dialog.setCancelable(true);
                RelativeLayout dialogLayout = dialog.findViewById(R.id.dialog_list_layout);

                ImageView close = dialog.findViewById(R.id.iv_cancel);
                close.setVisibility(View.VISIBLE);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });



                RadioGroup radioGroup = new RadioGroup(getActivity());

                for (int i = 0; i < workTypeArray.length; i++) {

                    final RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setPadding(0, 30, 0, 30);

                    // An entry containing "Comment" has "(Comment)" removed from its label; none
                    // of the current three entries contain it, so each label equals its entry.
                    if (workTypeArray[i].contains("Comment")) {
                        String preString = workTypeArray[i].replace("(Comment)", "");
                        radioButton.setText(preString);
                    } else {
                        radioButton.setText(workTypeArray[i]);
                    }

                    if (!selectedDropDownItem.isEmpty()) {

                        if (workTypeArray[i].equalsIgnoreCase(selectedDropDownItem)) {
                            radioButton.setChecked(true);
                        }
                    } else {
                        if (i == 0) {
                            radioButton.setChecked(true);
                            selectedDropDownItem = workTypeArray[0];
                            tvWorkType.setText(selectedDropDownItem);
                        }
                    }
                    radioGroup.addView(radioButton);

                }


                radioGroup.getCheckedRadioButtonId();
                dialogLayout.addView(radioGroup, params);
                dialog.show();
                // The id of the pre-checked button, read after show, lets the click listener close
                // the dialog when the same option is tapped again.
                final int selectedRadioButtonId = radioGroup.getCheckedRadioButtonId();

                // Any change in the checked button maps that child's position back to
                // workTypeArray, updates the label and closes the dialog.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        for (int i = 0; i < group.getChildCount(); i++) {
                            RadioButton radioButton = (RadioButton) group.getChildAt(i);
                            if (radioButton.getId() == checkedId) {
                                // The group's children are exactly the buttons added in order, so
                                // this index equals i.
                                int index = radioGroup.indexOfChild(radioGroup.getChildAt(i));
                                selectedDropDownItem = workTypeArray[index];

                                tvWorkType.setText(selectedDropDownItem);

                            }
                        }

                        dialog.dismiss();
                    }


                });

                // Closes the dialog when there is only one choice, or when the checked id still
                // matches the one checked when the dialog opened.
                radioGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (workTypeArray.length == 1) {
                            dialog.dismiss();
                        } else {
                            RadioGroup group = (RadioGroup) v;
                            int selectedId = group.getCheckedRadioButtonId();

                            if (selectedId == selectedRadioButtonId) {
                                dialog.dismiss();
                            }
                        }

                    }
                });

            }
        });


        // Uses whatever GPSTracker.location holds at the moment of the tap. Coordinates become
        // strings by concatenation, so 12.9716 is stored as "12.9716"; with no fix, only an alert
        // is shown and nothing changes.
        tvCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location = GPSTracker.location;

                if (location != null) {

                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    checkInLatLng = new LatLng(latitude, longitude);

                    check_inLat = checkInLatLng.latitude + "";
                    check_inLong = checkInLatLng.longitude + "";

                    latitude = checkInLatLng.latitude;
                    longitude = checkInLatLng.longitude;

                    selectedCheckInDT = UtilityClass.getCurrentDateTime();
                    tvCheckIn.setText(selectedCheckInDT);
                    // Shows the name of the provider that produced the fix, next to the check-in
                    // view.
                    tvCheckinNetworkLatLong.setText("Provider:" + location.getProvider());
                    check_inTime = selectedCheckInDT;
                    tvCheckIn.setEnabled(false);
                    // After a successful check-in, check-in is locked and check-out becomes
                    // active.
                    tvCheckOut.setEnabled(true);
                    tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_background));
                } else {
                    showLocationAlertDialog(getActivity(), "Alert!", getActivity().getResources().getString(R.string.location_not_found));
                }

            }
        });
        // "Check In." is the label this fragment sets after a successful submit; while it shows,
        // check-out is refused and disabled again.
        tvCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvCheckIn.getText().toString().equalsIgnoreCase("Check In.")) {

                    Toast.makeText(getContext(), "Please CheckIn", Toast.LENGTH_SHORT).show();
                    tvCheckOut.setEnabled(false);
                    tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.gray_bg));
                } else {

                    location = GPSTracker.location;
                    if (location != null) {

                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        checkOutLatLng = new LatLng(latitude, longitude);

                        check_outLat = checkOutLatLng.latitude + "";
                        check_outLong = checkOutLatLng.longitude + "";

                        // Only the check-out values are copied onto dataitem; check-in values live
                        // in the fields alone.
                        dataitem.setCheckedOutlatitude(check_outLat);
                        dataitem.setCheckedOutlongitude(check_outLong);

                        latitude = checkOutLatLng.latitude;
                        longitude = checkOutLatLng.longitude;

                        selectedCheckOutDT = UtilityClass.getCurrentDateTime();
                        tvCheckOut.setText(selectedCheckOutDT);
                        tvCheckoutNetworkLatLong.setText("Provider:" + location.getProvider());
                        check_outTime = selectedCheckOutDT;
                        dataitem.setSiteCheckOutTime(selectedCheckOutDT);
                        tvCheckOut.setEnabled(false);

                    } else {
                        showLocationAlertDialog(getActivity(), "Alert!", getActivity().getResources().getString(R.string.location_not_found));
                    }

                    // Submit becomes visible after this branch whether or not a fix was found; the
                    // submit handler still refuses when check-out values are empty.
                    btnSubmit.setVisibility(View.VISIBLE);
                }

            }
        });
        // Errors are reported in a fixed order: check-in first, then check-out, then work type,
        // and after those the captured coordinates.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selectedCheckInDT.isEmpty() || selectedDropDownItem.isEmpty() || selectedCheckOutDT.isEmpty()) {
                    if (selectedCheckInDT.isEmpty()) {
                        Toast.makeText(getActivity(), "You haven't check in yet!", Toast.LENGTH_SHORT).show();
                    } else if (selectedCheckOutDT.isEmpty()) {
                        Toast.makeText(getActivity(), "You haven't check out yet!", Toast.LENGTH_SHORT).show();
                    } else if (selectedDropDownItem.isEmpty()) {
                        Toast.makeText(getActivity(), "Please select work type!", Toast.LENGTH_SHORT).show();
                    } else if (check_inLat.isEmpty() || check_inLong.isEmpty()) {
                        Toast.makeText(getActivity(), "Unable to capture check-in Lat/Long", Toast.LENGTH_LONG).show();
                    } else if (check_outLat.isEmpty() || check_outLong.isEmpty()) {
                        Toast.makeText(getActivity(), "Unable to capture check-out Lat/Long", Toast.LENGTH_LONG).show();
                    }

                } else if (!check_inLat.isEmpty() && !check_inLong.isEmpty()) {

                    if (!check_outLat.isEmpty() && !check_outLong.isEmpty()) {

                        try {
                            // The payload is a JSON array holding one object. "Timesheet_Id" is
                            // rowId as text, so "-1" when no draft is open, and "Creation_Time" is
                            // taken at submit time.
                            JSONArray dataArray = new JSONArray();
                            JSONObject obj = new JSONObject();
                            obj.put("Timesheet_Id", "" + rowId);
                            obj.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
                            obj.put("Type", selectedDropDownItem);
                            obj.put("Checkin_Time", selectedCheckInDT);
                            obj.put("CheckIn_Lattitude", check_inLat);
                            obj.put("CheckIn_Longitude", check_inLong);
                            obj.put("Checkout_Time", selectedCheckOutDT);
                            obj.put("Checkout_Lattitude", check_outLat);
                            obj.put("Checkout_Longitude", check_outLong);
                            obj.put("Creation_Time", UtilityClass.getCurrentDateTime());

                            dataArray.put(obj);

                            //Call service request if internet available
                            if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                                progressBarDialog.showProgressBarDialog(getActivity());
                                // Argument order matters: doInBackground reads the user id at
                                // index 0 and the JSON text at index 1.
                                new SubmitDailySiteVisitData().execute(PreferenceUtil.getUserId(getActivity()), dataArray.toString());
                            } else {
                                Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Unable to capture check-out Lat/Long", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Unable to capture check-in Lat/Long", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Saving needs a check-in and a work type. Check-out is optional, but when its time is set
        // its coordinates must be set too. Each path stores a fresh creationTime and then returns
        // to HomeActivity.
        btnSaveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selectedCheckInDT.isEmpty() || selectedDropDownItem.isEmpty()) {
                    if (selectedCheckInDT.isEmpty()) {
                        Toast.makeText(getActivity(), "You haven't check in yet!", Toast.LENGTH_SHORT).show();
                    } else if (selectedDropDownItem.isEmpty()) {
                        Toast.makeText(getActivity(), "Please select work type!", Toast.LENGTH_SHORT).show();
                    } else if (check_inLat.isEmpty() || check_inLong.isEmpty()) {
                        Toast.makeText(getActivity(), "Unable to capture check-in Lat/Long", Toast.LENGTH_SHORT).show();
                    }

                } else if (!check_inLat.isEmpty() && !check_inLong.isEmpty()) {

                    if (!selectedCheckOutDT.isEmpty()) {

                        if (!check_outLat.isEmpty() && !check_outLong.isEmpty()) {

                            try {

                                creationTime = UtilityClass.getCurrentDateTime();
                                Log.d("Insert: ", "InsertingDaily ..");

                                // Drafts are matched by check-in time: a stored draft with the
                                // same check_inTime is updated, otherwise a new row is added.
                                if (!db.checkRecordTimesheetOfficeDraft(check_inTime)) {

                                    db.addDailySiteVisitOfficeDraft(new DailySiteVisitOfficeDataModel(signumid, selectedDropDownItem, selectedCheckInDT,
                                            selectedCheckOutDT, check_inLat, check_inLong, check_outLat, check_outLong, creationTime));
                                } else {

                                    db.updateTableDailySiteVisitOfficeDraft(new DailySiteVisitOfficeDataModel(signumid, selectedDropDownItem, selectedCheckInDT,
                                            selectedCheckOutDT, check_inLat, check_inLong, check_outLat, check_outLong, creationTime));

                                }

                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(getActivity(), "Unable to capture check-out Lat/Long", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        try {

                            creationTime = UtilityClass.getCurrentDateTime();
                            Log.d("Insert: ", "InsertingDaily ..");

                            // Same insert-or-update as above, stored with an empty check-out time.
                            if (!db.checkRecordTimesheetOfficeDraft(check_inTime)) {

                                db.addDailySiteVisitOfficeDraft(new DailySiteVisitOfficeDataModel(signumid, selectedDropDownItem, selectedCheckInDT,
                                        selectedCheckOutDT, check_inLat, check_inLong, check_outLat, check_outLong, creationTime));
                            } else {
                                db.updateTableDailySiteVisitOfficeDraft(new DailySiteVisitOfficeDataModel(signumid, selectedDropDownItem, selectedCheckInDT,
                                        selectedCheckOutDT, check_inLat, check_inLong, check_outLat, check_outLong, creationTime));
                            }
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "Unable to capture check-in Lat/Long", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is passed to showAlertDialog; the confirm button decides whether
                // anything is deleted.
                showAlertDialog(getActivity(), "Delete Alert!", "Are you sure to delete this timesheet?", v);

            }
        });

    }

    /**
     * Confirm deletes the draft row only when rowId is 0 or more, then finishes the activity
     * either way; Cancel only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, final View view) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (rowId >= 0)
                    db.deleteTableDailySiteVisitOfficeDraftEntry(rowId);
                getActivity().finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Information-only dialog: both buttons just dismiss it, and the negative button has an empty
     * label.
     */
    public void showLocationAlertDialog(Context context, String title, String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /* Checks the location settings and asks the user to turn location on if needed */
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


        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());
        googleApiClient.disconnect();
        // Listeners are registered with the activity, so the Task API drops them when that
        // activity stops.
        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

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

                        // Show the dialog by calling startResolutionForResult(), and check the
                        // result in onActivityResult().
                        ResolvableApiException rae = (ResolvableApiException) e;
                        rae.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sie) {
                        // Ignore the error.
                    }
                } else if (e instanceof ApiException) {
                    displayAlertDialog_Error("Error", "No network available");
                }
            }
        });
    }

    /**
     * Only the settings request code is handled. When GPS and location are both usable, tracking
     * restarts; otherwise the settings request is shown again, so declining keeps prompting the
     * user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (REQUEST_CHECK_SETTINGS == requestCode) {
            LocationSettingsStates locationSettingsStates = LocationSettingsStates.fromIntent(intent);
            Log.e("isGpsPresent", "" + locationSettingsStates.isGpsPresent());
            Log.e("isGpsUsable", "" + locationSettingsStates.isGpsUsable());
            Log.e("isLocationPresent", "" + locationSettingsStates.isLocationPresent());
            Log.e("isLocationUsable", "" + locationSettingsStates.isLocationUsable());

            if (locationSettingsStates.isGpsUsable() && locationSettingsStates.isLocationUsable()) {

                new GPSTracker(getActivity());
            } else {

                displayLocationSettingsRequest(getActivity());
            }
        }
    }

    /**
     * Posts the entry as the form fields "Signum_Id" and "Timesheet_Data". onPostExecute runs on
     * the main thread, hides the progress dialog and parses the reply as JSON; a "success" value
     * equal to "1", ignoring case, counts as accepted.
     */
    public class SubmitDailySiteVisitData extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... userDetails) {
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Signum_Id", userDetails[0]));
            params.add(new BasicNameValuePair("Timesheet_Data", userDetails[1]));
            return wsc.submitDailySiteVisitData("https://www.timesheet-portal.example/WS/api/User/PostTOffice", params);
        }

        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                progressBarDialog.hideProgressBarDialog(getActivity());

                JSONObject finalObject = new JSONObject(result);
                if (finalObject.getString("success").equalsIgnoreCase("1")) {
                    Toast.makeText(getActivity(), "Data submitted successfully", Toast.LENGTH_SHORT).show();

                    // Resets the labels; "Check In." is also the value the check-out guard looks
                    // for.
                    spWorkType.setSelection(0);
                    tvCheckIn.setText("Check In.");
                    tvCheckOut.setText("Check Out.");

                    tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.gray_bg));

                    // The draft row is removed only when one was open. A copy with a new creation
                    // time is then written to the sent table before returning home.
                    if (rowId >= 0) {
                        Log.e("DelRes", "" + db.deleteTableDailySiteVisitOfficeDraftEntry(rowId));
                    }
                    creationTime = UtilityClass.getCurrentDateTime();
                    db.addDailySiteVisitOfficeSent(new DailySiteVisitOfficeDataModel(signumid, selectedDropDownItem, selectedCheckInDT,
                            selectedCheckOutDT, check_inLat, check_inLong, check_outLat, check_outLong, creationTime));
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();

                } else {
                    // On rejection the server's "message" is shown and the form keeps its values,
                    // so the user can try again.
                    Toast.makeText(getActivity(), finalObject.getString("message"), Toast.LENGTH_SHORT).show();
                }

                Log.e("SubmitAttendOfficeRes", result.toString());

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to submit data. Please try again", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
