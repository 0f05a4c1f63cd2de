/*
 * Drives one field site-visit timesheet form. It restores an open draft, lets the user pick a site
 * and operator, and stamps check-in and check-out with the current time and GPS fix. The form can
 * then be saved as a local draft or posted to a web service. onCreateView calls bindView, which
 * fills the string state fields and wires every listener. onResume then makes sure location is on
 * and a fix exists, polling GPSTracker.location every three seconds until one arrives. The save,
 * submit and sent-record paths all read those same fields, so listeners must write them before the
 * buttons use them.
 */
package com.belnoren.algosoft.fragments;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.draft.DailySiteVisitFieldDataModel;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.Operator;
import com.belnoren.algosoft.response.Site;
import com.belnoren.algosoft.services.WebServiceClass;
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailySiteVisitFragmentField extends Fragment {

    public static final String TAG = DailySiteVisitFragmentField.class.getSimpleName();
    /**
     * Opened in onCreateView before bindView runs, so the restore step, every button listener and
     * the async result handler can all use it.
     */
    private DatabaseHandler db;
    /**
     * The draft being edited. It is either decoded from the Data argument or a blank model. The
     * save-as-update path writes every field into it, together with rowId, before handing it to
     * the database.
     */
    private DailySiteVisitFieldDataModel dataitem;
    private ArrayList<Site> siteArrayList;
    private ArrayList<String> siteIdArrayList;
    private ProgressBarDialog progressBarDialog;
    private Dialog dialogOperatorSelection;
    /**
     * Request code passed when starting the location-settings resolution, and matched again in
     * onActivityResult to recognise its result.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;
    private LatLng currentLatLng;
    /**
     * Filled only when a check-in or check-out tap finds a fix; the string coordinate fields below
     * are what actually get saved and sent.
     */
    private LatLng checkInLatLng = null, checkOutLatLng = null;
    /**
     * Site ID chosen from the list or typed into the site field; kept equal to site_id by the site
     * listeners.
     */
    private String selecedSiteId = "";
    private String selectedOperatorId = "";
    /**
     * Non-empty once a check-in exists, either from a restored draft or from a tap. Save & Close
     * refuses to store anything while it is empty. Whether selectedCheckOutDT is empty decides
     * which set of fields Save requires.
     */
    private String selectedCheckInDT = "";
    private String selectedCheckOutDT = "";
    private String creationTime;
    /**
     * Stays -1 until a stored draft is restored. It is sent as Timesheet_Id, and the delete and
     * sent paths remove a draft row only when it is zero or more.
     */
    private int rowId = -1;
    /**
     * work_type starts as Field User and changes only when a restored draft carries its own value.
     */
    private String wo_number = "", site_id = "", operator_id = "", activity_perform = "",
            work_type = "Field User";
    /**
     * Times and coordinates are kept as strings, and an empty string means not captured yet. Every
     * validation below tests for exactly that.
     */
    private String check_inTime = "", check_outTime = "", check_inLat = "", check_inLong = "",
            check_outLat = "", check_outLong = "";
    private String signumid;
    private ArrayList<String> operatorNameArrayList;
    /**
     * Operators decoded from the stored master list. Their positions match the radio buttons'
     * child positions in the operator dialog, which is how a checked button is mapped back to an
     * operator.
     */
    private ArrayList<Operator> operatorArrayList;
    private double minLat = 8.0, maxLat = 38.0, minLong = 68.0, maxLong = 98.6;
    /**
     * Snapshot of the tracker's shared location taken when the fragment object is built. The
     * check-in and check-out handlers refresh it from GPSTracker.location before reading it.
     */
    Location location = GPSTracker.location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the form and opens the database before bindView, because bindView's restore step
     * queries drafts straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_site_visit_field, container, false);
        db = new DatabaseHandler(getActivity());
        bindView(view);
        return view;
    }

    /**
     * Runs after onCreateView, so progressBarDialog already exists here. There are three cases. If
     * the provider is off, the user is asked to enable it. If a fix exists and a saved lat/long
     * string is present, only the mock check runs. Otherwise the fetching dialog is shown and
     * polling starts.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The constructed tracker is not kept; only its static location is read afterwards.
        new GPSTracker(getActivity());
        if (!GPSTracker.checkGpsProverEnabled(getActivity())) {
            displayLocationSettingsRequest(getActivity());
        } else if (GPSTracker.location != null && !PreferenceUtil.getUserLatLng(getActivity()).isEmpty()) {
            if (checkIsMockEnabled(GPSTracker.location)) {
                displayAlertDialog_Error("Location Error",
                        "Location cannot be fetched. Un-install mock " +
                                "location app and restart the device to continue");
            }
        } else {
            // onDestroy clears the saved lat/long string, so a fresh instance of this screen
            // always takes this waiting path at least once.
            progressBarDialog.showFetchingLocationDialog(getActivity());
            // Pending checks on the previous handler are removed first, so resuming twice does not
            // leave two polling chains running. A new Handler then carries the new chain.
            stopRepeatingTask();
            mHandler = new Handler();
            startRepeatingTask();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button clears back to HomeActivity and
     * finishes this activity. The form therefore cannot be used after a mock-location or settings
     * error.
     */
    public void displayAlertDialog_Error(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * From API 18 the location itself reports whether it came from a mock provider. On older
     * versions the global allow-mock-location setting is read instead, and any value other than
     * "0" counts as mock, whatever the source of this particular fix.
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

    /**
     * Stops polling so the runnable no longer touches this fragment. It also clears the saved
     * lat/long so the next screen waits for a new fix before trusting one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
        PreferenceUtil.setUserLatLng(getActivity(), "");
    }

    /**
     * Created in onResume just before polling starts; the runnable posts its follow-up checks on
     * it.
     */
    private Handler mHandler;

    /**
     * Runs the first check immediately on the calling thread instead of posting it; later checks
     * are posted by the runnable itself.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    /**
     * Delay in milliseconds between two location polls.
     */
    private int mInterval = 3000; // 3 seconds

    // Polls until the GPS tracker has a location, then checks for mock locations
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            Location location = GPSTracker.location;
            if (location != null) {
                Log.e("Location Found", "Handler");
                // A fix has arrived: the fetching dialog is hidden before the mock check, so an
                // error dialog is not shown underneath it.
                progressBarDialog.hideFetchingLocationDialog(getActivity());
                // Saved as latitude and longitude joined by a slash, for example 12.97/77.59.
                // onResume treats any non-empty value as proof that a fix was already found.
                PreferenceUtil.setUserLatLng(getActivity(), location.getLatitude() + "/" +
                        location.getLongitude());
                // Drops any still-pending copy so the chain ends here.
                mHandler.removeCallbacks(mStatusChecker);
                if (checkIsMockEnabled(GPSTracker.location)) {
                    displayAlertDialog_Error("Location Error",
                            "Location cannot be fetched. Un-install mock " +
                                    "location app and restart the device to continue");
                }
            } else {
                // Still no fix, so check again after mInterval. Each run posts at most one
                // follow-up, which keeps this a single loop rather than a growing set of
                // callbacks.
                mHandler.postDelayed(mStatusChecker, mInterval);
                Log.e("Location Not Found", "Handler");
            }
        }
    };

    /**
     * Prompt that cannot be cancelled; its OK opens the system location-source settings screen and
     * then dismisses itself.
     */
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Called once from onCreateView with the inflated layout. It first restores state into the
     * fields, then loads the operator and site master lists, then fills and wires the widgets. The
     * order matters because the widget setup reads wo_number, site_id, operator_id and the check
     * times that the restore just set.
     */
    public void bindView(View view) {
        try {
            signumid = PreferenceUtil.getUserId(getActivity());
            dataitem = new DailySiteVisitFieldDataModel();
            // A non-empty Data argument is a JSON draft handed to this screen; otherwise the
            // stored drafts are scanned. If any exception is thrown during the restore, the rest
            // of it is skipped and the fields not yet set keep their defaults.
            if (!getArguments().getString("Data").isEmpty()) {
                final Gson gson = new Gson();
                String draftJson = getArguments().getString("Data");
                Log.e("DraftDataDSV", draftJson);
                Type type = new TypeToken<DailySiteVisitFieldDataModel>() {
                }.getType();
                // Gson builds the model straight from the JSON. Its values are then copied into
                // the string fields, and concatenating with "" turns each one into a String.
                dataitem = gson.fromJson(draftJson, type);

                rowId = dataitem.getId();
                wo_number = "" + dataitem.getWoNumber();
                site_id = "" + dataitem.getSiteId();
                operator_id = "" + dataitem.getOperatorId();
                activity_perform = "" + dataitem.getActivityPerform();
                work_type = "" + dataitem.getWorkType();
                check_inTime = "" + dataitem.getSiteCheckInTime();
                check_outTime = "" + dataitem.getSiteCheckOutTime();
                check_inLat = "" + dataitem.getCheckedInlatitude();
                check_inLong = "" + dataitem.getCheckedInlongitude();
                check_outLat = "" + dataitem.getCheckedOutlatitude();
                check_outLong = "" + dataitem.getCheckedOutlongitude();
            } else {
                // Only drafts with an empty check-out time count as still open. The loop does not
                // stop at a match, so if several drafts are open, the last one returned wins.
                for (DailySiteVisitFieldDataModel draft : db.getAllDailySiteVisitFieldDraft()) {
                    if (draft.getSiteCheckOutTime().isEmpty()) {
                        rowId = draft.getId();
                        wo_number = "" + draft.getWoNumber();
                        site_id = "" + draft.getSiteId();
                        operator_id = "" + draft.getOperatorId();
                        activity_perform = "" + draft.getActivityPerform();
                        work_type = "" + draft.getWorkType();
                        check_inTime = "" + draft.getSiteCheckInTime();
                        check_outTime = "" + draft.getSiteCheckOutTime();
                        check_inLat = "" + draft.getCheckedInlatitude();
                        check_inLong = "" + draft.getCheckedInlongitude();
                        check_outLat = "" + draft.getCheckedOutlatitude();
                        check_outLong = "" + draft.getCheckedOutlongitude();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lists and progressBarDialog are created after the restore block, so they exist even
        // when the restore threw.
        operatorArrayList = new ArrayList<>();
        operatorNameArrayList = new ArrayList<>();
        siteArrayList = new ArrayList<>();
        siteIdArrayList = new ArrayList<>();
        progressBarDialog = new ProgressBarDialog();

        final EditText etWoNumber = view.findViewById(R.id.et_wo_number);
        final AutoCompleteTextView actvSiteId = view.findViewById(R.id.actv_site_id);
        // Suggestions start appearing after one typed character.
        actvSiteId.setThreshold(1);
        final TextView tvSiteName = view.findViewById(R.id.tv_site_name);
        final TextView tvOperator = view.findViewById(R.id.tv_operator);
        final EditText etActivityPerformed = view.findViewById(R.id.et_activity_performed);

        final TextView tvCheckIn = view.findViewById(R.id.tv_check_in);
        final TextView tvCheckOut = view.findViewById(R.id.tv_check_out);
        final Button btnSubmit = view.findViewById(R.id.btn_submit);
        Button btnSaveClose = view.findViewById(R.id.btn_save_close);
        Button btnDelete = view.findViewById(R.id.btn_delete);

        final Gson gson = new Gson();
        // The master operator and site lists are read as JSON arrays from preferences. An empty
        // string leaves a list empty: the site field then offers no suggestions and no operator
        // can be preselected.
        if (!PreferenceUtil.getMasterOperator(getActivity()).isEmpty()) {
            Type type = new TypeToken<ArrayList<Operator>>() {
            }.getType();
            operatorArrayList.addAll(gson.<ArrayList<Operator>>fromJson(PreferenceUtil.getMasterOperator
                    (getActivity()), type));
        }
        if (!PreferenceUtil.getMasterSite(getActivity()).isEmpty()) {
            Type type = new TypeToken<ArrayList<Site>>() {
            }.getType();
            siteArrayList.addAll(gson.<ArrayList<Site>>fromJson(PreferenceUtil.getMasterSite(getActivity()), type));
        }
        // siteIdArrayList runs parallel to siteArrayList, so index i in both refers to the same
        // site; the item-click lookup depends on this.
        for (Site site : siteArrayList) {
            siteIdArrayList.add(site.getSite_ID());
        }
        for (Operator operator : operatorArrayList) {
            operatorNameArrayList.add(operator.getOperator_Name());
        }

        // The adapter shows only site IDs, using the custom row layout whose text view is later
        // read back on click.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item_layout, R.id.textView, siteIdArrayList);
        actvSiteId.setAdapter(adapter);
        actvSiteId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter may be showing a filtered subset, so position is not used. The
                // clicked row's text is looked up in the full ID list instead, giving the index
                // into siteArrayList.
                int siteIndex = siteIdArrayList.indexOf(((TextView) view.findViewById(R.id.textView)).getText().
                        toString());
                selecedSiteId = siteArrayList.get(siteIndex).getSite_ID();
                tvSiteName.setText(siteArrayList.get(siteIndex).getSite_Name());
                site_id = selecedSiteId;
            }
        });
        actvSiteId.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the field's normal handling.
                return false;
            }
        });

        actvSiteId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is case-insensitive and stops at the first site whose ID equals the
                // text, showing that site's name. Each non-matching site checked before that sets
                // the typed text as the site and clears the name, so text with no match stays as a
                // free-typed ID with a blank name. Save and Submit later re-read site_id from the
                // field's trimmed text.
                for (Site site : siteArrayList) {
                    if (s.toString().equalsIgnoreCase(site.getSite_ID())) {
                        selecedSiteId = site.getSite_ID();
                        tvSiteName.setText(site.getSite_Name());
                        site_id = selecedSiteId;
                        break;
                    } else {
                        selecedSiteId = "" + s.toString();
                        tvSiteName.setText("");
                        site_id = selecedSiteId;
                    }
                }
            }
        });

        // Restored values are put back into the widgets. Setting the site field's text also fires
        // the watcher above, which fills the site name.
        if (!wo_number.isEmpty()) {
            etWoNumber.setText(wo_number);
        }
        if (!activity_perform.isEmpty()) {
            etActivityPerformed.setText(activity_perform);
        }
        if (!site_id.isEmpty()) {
            actvSiteId.setText(site_id);
            for (int i = 0; i < siteArrayList.size(); i++) {
                if (site_id.equalsIgnoreCase(siteArrayList.get(i).getSite_ID())) {
                    selecedSiteId = site_id;
                    tvSiteName.setText(siteArrayList.get(i).getSite_Name());
                }
            }
        }
        // With a restored operator ID, the matching name is shown. Otherwise the first operator
        // becomes the default, so operator_id is empty after this only when the master list is
        // empty.
        if (!operator_id.isEmpty()) {
            for (int i = 0; i < operatorArrayList.size(); i++) {
                if (operator_id.equalsIgnoreCase(operatorArrayList.get(i).getOperator_Id())) {
                    tvOperator.setText(operatorArrayList.get(i).getOperator_Name());
                }
            }
        } else {
            if (operatorArrayList.size() > 0) {
                tvOperator.setText(operatorArrayList.get(0).getOperator_Name());
                operator_id = operatorArrayList.get(0).getOperator_Id();
            }
        }

        // An existing check-in locks the check-in field and enables check-out with the blue
        // background. Without one, check-out stays disabled and gray, so check-out cannot be
        // tapped before check-in.
        if (!check_inTime.isEmpty()) {
            tvCheckIn.setText(check_inTime);
            tvCheckIn.setEnabled(false);
            selectedCheckInDT = check_inTime;
            tvCheckOut.setEnabled(true);
            tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_background));
        } else {
            tvCheckOut.setEnabled(false);
            tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.gray_bg));
        }

        // A draft that already has a check-out time locks check-out as well and shows Submit.
        if (!check_outTime.isEmpty()) {
            tvCheckOut.setText(check_outTime);
            tvCheckOut.setEnabled(false);
            selectedCheckOutDT = check_outTime;
            btnSubmit.setVisibility(View.VISIBLE);
        }

        // Shared layout parameters: the radio group fills the dialog's width and wraps its height.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A new dialog and radio group are built on every tap, one button per operator in list
        // order. This keeps a button's child index equal to the operator's index in
        // operatorArrayList.
        tvOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOperatorSelection = new Dialog(getActivity());
                dialogOperatorSelection.setContentView(R.layout.dialog_dropdown_data_list);
                dialogOperatorSelection.setCancelable(true);

                final RelativeLayout llMain = dialogOperatorSelection.findViewById(R.id
                        .dialog_list_layout);
                ImageView ivCancel = dialogOperatorSelection.findViewById(R.id.iv_cancel);
                ivCancel.setVisibility(View.VISIBLE);
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogOperatorSelection.dismiss();
                    }
                });

                RadioGroup radioGroup = new RadioGroup(getActivity());
                for (int i = 0; i < operatorArrayList.size(); i++) {
                    RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setPadding(0, 30, 0, 30);
                    // Names containing Comment are shown here with the text "(Comment)" removed,
                    // while tvOperator keeps showing the full name.
                    if (operatorArrayList.get(i).getOperator_Name().contains("Comment")) {
                        radioButton.setText(operatorArrayList.get(i).getOperator_Name().replace("(Comment)", ""));
                    } else {
                        radioButton.setText(operatorArrayList.get(i).getOperator_Name());
                    }
                    // The current operator starts out checked. If none is chosen yet, the first
                    // one is checked and also made the selection.
                    if (!operator_id.isEmpty()) {
                        if (operatorArrayList.get(i).getOperator_Id().equalsIgnoreCase(operator_id)) {
                            radioButton.setChecked(true);
                        }
                    } else {
                        if (i == 0) {
                            radioButton.setChecked(true);
                            operator_id = operatorArrayList.get(0).getOperator_Id();
                            tvOperator.setText(operatorArrayList.get(0).getOperator_Name());
                        }
                    }
                    radioGroup.addView(radioButton);
                }

                llMain.addView(radioGroup, params);
                dialogOperatorSelection.show();

                // Captured after the initial checks, so the click listener can tell whether the
                // choice is still the one shown at opening.
                final int selectedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The checked button is found by its view ID, and its child index picks
                        // the operator. The dialog closes after any change of selection.
                        for (int j = 0; j < group.getChildCount(); j++) {
                            final RadioButton view = (RadioButton) group.getChildAt(j);
                            if (view.getId() == checkedId) {
                                int selectedIndex = group.indexOfChild(group.getChildAt(j));
                                operator_id = operatorArrayList.get(selectedIndex).getOperator_Id();
                                tvOperator.setText(operatorArrayList.get(selectedIndex).getOperator_Name());
                            }
                        }
                        dialogOperatorSelection.dismiss();
                    }
                });
                // A tap on the group itself closes the dialog when there is only one operator, or
                // when the checked button is unchanged since opening.
                radioGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (operatorArrayList.size() == 1) {
                            dialogOperatorSelection.dismiss();
                        } else {
                            RadioGroup rg = (RadioGroup) view;
                            if (rg.getCheckedRadioButtonId() == selectedRadioButtonId) {
                                dialogOperatorSelection.dismiss();
                            }
                        }
                    }
                });
                int selectedId = radioGroup.getCheckedRadioButtonId();
            }
        });

        // Needs a current fix from GPSTracker. The time from UtilityClass.getCurrentDateTime
        // becomes check_inTime, which Save also uses to find an existing draft. On success the
        // field is disabled and check-out is enabled with the blue background.
        tvCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                location = GPSTracker.location;
                if (location != null) {
                    checkInLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    double latitude = checkInLatLng.latitude;
                    double longitude = checkInLatLng.longitude;
                    check_inLat = "" + checkInLatLng.latitude;
                    check_inLong = "" + checkInLatLng.longitude;
                    selectedCheckInDT = UtilityClass.getCurrentDateTime();
                    tvCheckIn.setText(selectedCheckInDT);
                    check_inTime = selectedCheckInDT;
                    tvCheckIn.setEnabled(false);
                    tvCheckOut.setEnabled(true);
                    tvCheckOut.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blue_background));
                } else {
                    showLocationAlertDialog(getActivity(), "Alert!",
                            getActivity().getResources().getString(R.string.location_not_found));
                }
            }
        });

        // Records the check-out time and coordinates in both the fields and dataitem. Submit is
        // made visible after any tap, but its own validation still requires the check-out time and
        // coordinates.
        tvCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataitem.setSiteCheckOutTime(selectedCheckOutDT);
                location = GPSTracker.location;
                if (location != null) {
                    checkOutLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    double latitude = checkOutLatLng.latitude;
                    double longitude = checkOutLatLng.longitude;
                    check_outLat = "" + checkOutLatLng.latitude;
                    check_outLong = "" + checkOutLatLng.longitude;
                    dataitem.setCheckedOutlatitude(check_outLat);
                    dataitem.setCheckedOutlongitude(check_outLong);

                    selectedCheckOutDT = UtilityClass.getCurrentDateTime();
                    tvCheckOut.setText(selectedCheckOutDT);
                    check_outTime = selectedCheckOutDT;
                    dataitem.setSiteCheckOutTime(selectedCheckOutDT);
                    tvCheckOut.setEnabled(false);
                } else {
                    showLocationAlertDialog(getActivity(), "Alert!",
                            getActivity().getResources().getString(R.string.location_not_found));
                }
                btnSubmit.setVisibility(View.VISIBLE);
            }
        });

        // Stores the form as a draft and returns to HomeActivity, and a check-in is always
        // required. With a check-out time, all fields including the check-out coordinates must be
        // filled; without one, only the check-in fields are needed.
        btnSaveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedCheckInDT.isEmpty()) {
                    // The text fields are read fresh here, because only the site and operator
                    // listeners keep their fields up to date while the user types.
                    wo_number = etWoNumber.getText().toString().trim();
                    site_id = actvSiteId.getText().toString().trim();
                    activity_perform = etActivityPerformed.getText().toString().trim();
                    try {
                        creationTime = UtilityClass.getCurrentDateTime();
                        Log.d("Insert: ", "InsertingDaily ..");
                        if (!selectedCheckOutDT.isEmpty()) {
                            if (!wo_number.isEmpty() && !site_id.isEmpty() && !operator_id.isEmpty() &&
                                    !activity_perform.isEmpty() && !check_inLat.isEmpty() &&
                                    !check_inLong.isEmpty() && !check_outLat.isEmpty() &&
                                    !check_outLong.isEmpty()) {
                                // If a stored draft has the same check-in time, it is updated in
                                // place using rowId; otherwise a new row is added. For example, a
                                // reopened draft restores both its rowId and its check-in time, so
                                // its next save finds the match and updates that row.
                                if (!db.checkRecordTimesheetFieldDraft(check_inTime)) {
                                    db.addDailySiteVisitFieldDraft(new DailySiteVisitFieldDataModel(signumid,
                                            wo_number, site_id, operator_id,
                                            activity_perform, work_type,
                                            check_inTime, check_outTime,
                                            check_inLat, check_inLong,
                                            check_outLat, check_outLong,
                                            creationTime));
                                } else {
                                    dataitem.setId(rowId);
                                    dataitem.setWoNumber(wo_number);
                                    dataitem.setSiteId(site_id);
                                    dataitem.setOperatorId(operator_id);
                                    dataitem.setActivityPerform(activity_perform);
                                    dataitem.setWorkType(work_type);
                                    dataitem.setSiteCheckInTime(check_inTime);
                                    dataitem.setCheckedInlatitude(check_inLat);
                                    dataitem.setCheckedInlongitude(check_inLong);
                                    dataitem.setSiteCheckOutTime(check_outTime);
                                    dataitem.setCheckedOutlatitude(check_outLat);
                                    dataitem.setCheckedOutlongitude(check_outLong);
                                    dataitem.setCreationTime(creationTime);
                                    db.updateTableDailySiteVisitFieldDraft(dataitem);
                                }
                                // Clears back to HomeActivity and finishes this activity once the
                                // row is written.
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                // The toasts name only the first missing field, checked in the
                                // same order as the condition above.
                                if (wo_number.isEmpty()) {
                                    Toast.makeText(getActivity(), "Enter Work Order Number", Toast.LENGTH_LONG).show();
                                } else if (site_id.isEmpty()) {
                                    Toast.makeText(getActivity(), "Enter Site Id", Toast.LENGTH_LONG).show();
                                } else if (operator_id.isEmpty()) {
                                    Toast.makeText(getActivity(), "Enter Operator Id", Toast.LENGTH_LONG).show();
                                } else if (activity_perform.isEmpty()) {
                                    Toast.makeText(getActivity(), "Enter Activity Performed", Toast.LENGTH_LONG).show();
                                } else if (check_inLat.isEmpty() || check_inLong.isEmpty()) {
                                    Toast.makeText(getActivity(), "Unable to capture check-in Lat/Long", Toast.LENGTH_LONG).show();
                                } else if (check_outLat.isEmpty() || check_outLong.isEmpty()) {
                                    Toast.makeText(getActivity(), "Unable to capture check-out Lat/Long", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // No check-out yet, so the check-out coordinates are not required. An
                            // in-progress visit can be saved here and reopened later as the open
                            // draft.
                            if (!wo_number.isEmpty() && !site_id.isEmpty() && !operator_id.isEmpty() &&
                                    !activity_perform.isEmpty() && !check_inLat.isEmpty() &&
                                    !check_inLong.isEmpty()) {
                                if (!db.checkRecordTimesheetFieldDraft(check_inTime)) {
                                    db.addDailySiteVisitFieldDraft(new DailySiteVisitFieldDataModel(signumid,
                                            wo_number, site_id, operator_id,
                                            activity_perform, work_type,
                                            check_inTime, check_outTime,
                                            check_inLat, check_inLong,
                                            check_outLat, check_outLong,
                                            creationTime));
                                } else {
                                    dataitem.setId(rowId);
                                    dataitem.setWoNumber(wo_number);
                                    dataitem.setSiteId(site_id);
                                    dataitem.setOperatorId(operator_id);
                                    dataitem.setActivityPerform(activity_perform);
                                    dataitem.setWorkType(work_type);
                                    dataitem.setSiteCheckInTime(check_inTime);
                                    dataitem.setCheckedInlatitude(check_inLat);
                                    dataitem.setCheckedInlongitude(check_inLong);
                                    dataitem.setSiteCheckOutTime(check_outTime);
                                    dataitem.setCheckedOutlatitude(check_outLat);
                                    dataitem.setCheckedOutlongitude(check_outLong);
                                    dataitem.setCreationTime(creationTime);
                                    db.updateTableDailySiteVisitFieldDraft(dataitem);
                                }
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                if (wo_number.isEmpty()) {
                                    Toast.makeText(getActivity(), "Enter Work Order Number", Toast.LENGTH_LONG).show();
                                } else if (site_id.isEmpty()) {
                                    Toast.makeText(getActivity(), "Enter Site Id", Toast.LENGTH_LONG).show();
                                } else if (operator_id.isEmpty()) {
                                    Toast.makeText(getActivity(), "Enter Operator Id", Toast.LENGTH_LONG).show();
                                } else if (activity_perform.isEmpty()) {
                                    Toast.makeText(getActivity(), "Enter Activity Performed", Toast.LENGTH_LONG).show();
                                } else if (check_inLat.isEmpty() || check_inLong.isEmpty()) {
                                    Toast.makeText(getActivity(), "Unable to capture check-in Lat/Long", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached only when there is no check-in, so the user is told to check in
                    // first.
                    if (selectedCheckInDT.isEmpty()) {
                        Toast.makeText(getActivity(), "You haven't check in yet!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Sends the form as a one-element JSON array. Every field, including both times and all
        // four coordinates, must be set before anything is sent.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONArray timesheetDataArray = new JSONArray();
                    wo_number = etWoNumber.getText().toString().trim();
                    site_id = actvSiteId.getText().toString().trim();
                    activity_perform = etActivityPerformed.getText().toString().trim();
                    if (!wo_number.isEmpty() && !site_id.isEmpty() && !operator_id.isEmpty() &&
                            !activity_perform.isEmpty() && !check_inLat.isEmpty() &&
                            !check_inLong.isEmpty() && !check_outLat.isEmpty() &&
                            !check_outLong.isEmpty() && !check_inTime.isEmpty() &&
                            !check_outTime.isEmpty()) {
                        JSONObject siteObject = new JSONObject();
                        // rowId is sent as text, so a form that never came from a draft sends
                        // "-1". Creation_Time is the moment of submitting, not of saving.
                        siteObject.put("Timesheet_Id", "" + rowId);
                        siteObject.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
                        siteObject.put("Type", work_type);
                        siteObject.put("Work_Order_No", wo_number);
                        siteObject.put("Site_Id", site_id);
                        siteObject.put("Operator_Id", operator_id);
                        siteObject.put("Activity_Perform", activity_perform);
                        siteObject.put("Checkin_Time", check_inTime);
                        siteObject.put("Checkout_Time", check_outTime);
                        siteObject.put("CheckIn_Lattitude", check_inLat);
                        siteObject.put("CheckIn_Longitude", check_inLong);
                        siteObject.put("Checkout_Lattitude", check_outLat);
                        siteObject.put("Checkout_Longitude", check_outLong);
                        siteObject.put("Creation_Time", UtilityClass.getCurrentDateTime());
                        timesheetDataArray.put(siteObject);
                        // The upload starts only when a network is available. The progress dialog
                        // shown here is hidden again in onPostExecute.
                        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                            progressBarDialog.showProgressBarDialog(getActivity());
                            new SubmitDailySiteVisitData().execute(PreferenceUtil.getUserId(getActivity()), timesheetDataArray.toString());
                        } else {
                            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (wo_number.isEmpty()) {
                            Toast.makeText(getActivity(), "Enter Wo Number", Toast.LENGTH_SHORT).show();
                        } else if (site_id.isEmpty()) {
                            Toast.makeText(getActivity(), "Select Site Id", Toast.LENGTH_SHORT).show();
                        } else if (operator_id.isEmpty()) {
                            Toast.makeText(getActivity(), "Select Operator Id", Toast.LENGTH_SHORT).show();
                        } else if (activity_perform.isEmpty()) {
                            Toast.makeText(getActivity(), "Enter Activity Perform", Toast.LENGTH_SHORT).show();
                        } else if (check_inTime.isEmpty()) {
                            Toast.makeText(getActivity(), "Pick Check In Date Time", Toast.LENGTH_SHORT).show();
                        } else if (check_outTime.isEmpty()) {
                            Toast.makeText(getActivity(), "Pick Check Out Date Time", Toast.LENGTH_SHORT).show();
                        } else if (check_inLat.isEmpty() || check_inLong.isEmpty()) {
                            Toast.makeText(getActivity(), "Unable to capture check-in Lat/Long", Toast.LENGTH_LONG).show();
                        } else if (check_outLat.isEmpty() || check_outLong.isEmpty()) {
                            Toast.makeText(getActivity(), "Unable to capture check-out Lat/Long", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Deletion goes through a confirmation dialog rather than happening on the first tap.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog(getActivity(), "Delete Alert!",
                        "Are you sure to delete this timesheet?", view);
            }
        });
    }

    /**
     * The operator dialog is dismissed when the fragment pauses or its view is destroyed, so it is
     * not left showing over a window that is going away.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialogOperatorSelection != null && dialogOperatorSelection.isShowing()) {
            dialogOperatorSelection.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialogOperatorSelection != null && dialogOperatorSelection.isShowing()) {
            dialogOperatorSelection.dismiss();
        }
    }

    /**
     * Informational dialog whose two buttons only dismiss it; the negative one has an empty label.
     * Tapping outside does not close it.
     */
    public void showLocationAlertDialog(Context myContext, final String title, final String alert) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(myContext);
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // show alert
        alertDialog.show();
    }

    /**
     * Confirm deletes the stored draft only when rowId is zero or more, then finishes the activity
     * either way. A form that was never stored is simply discarded.
     */
    public void showAlertDialog(Context myContext, final String title, final String alert, final View view) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(myContext);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(alert)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (rowId >= 0) {
                            db.deleteTableDailySiteVisitFieldDraftEntry(rowId);
                        }
                        getActivity().finish();
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // show alert
        alertDialog.show();
    }

    /**
     * Asks the settings client whether a high-accuracy location request can be met. If it can,
     * tracking starts. If the settings need changing, the system's resolution dialog is shown.
     */
    public void displayLocationSettingsRequest(Context context) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // These intervals, 2000 ms and 1000 ms, only describe the request being checked; no
        // location updates are requested here.
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest
                (locationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        Task<LocationSettingsResponse> tasks = LocationServices.getSettingsClient(context).
                checkLocationSettings(builder.build());
        // The API client is disconnected on both outcomes once the check has answered.
        tasks.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("OnSuccess", "True");
                googleApiClient.disconnect();
                new GPSTracker(getActivity());
            }
        });
        tasks.addOnFailureListener(getActivity(),
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        googleApiClient.disconnect();
                        // A resolvable failure opens the system dialog for changing settings, and
                        // its outcome comes back with REQUEST_CHECK_SETTINGS; a
                        // SendIntentException is ignored. Any other ApiException shows the
                        // blocking error dialog that returns to HomeActivity.
                        if (e instanceof ResolvableApiException) {
                            try {
                                Log.e("OnSuccess", "False");
                                ResolvableApiException exception = (ResolvableApiException) e;
                                exception.startResolutionForResult(
                                        getActivity(),
                                        REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sendException) {
                            }
                        } else if (e instanceof ApiException) {
                            displayAlertDialog_Error("Error", "No network available");
                        }
                    }
                });
    }

    /**
     * After the settings dialog, tracking restarts only if both GPS and location are usable.
     * Otherwise the request is shown again, so the user keeps being asked until both are on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // The states are read from the returned intent, and the four flags are logged
                // before the decision.
                LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
                Log.e("isGpsPresent", "" + states.isGpsPresent());
                Log.e("isGpsUsable", "" + states.isGpsUsable());
                Log.e("isLocationPresent", "" + states.isLocationPresent());
                Log.e("isLocationUsable", "" + states.isLocationUsable());
                if (states.isGpsUsable() && states.isLocationUsable()) {
                    new GPSTracker(getActivity());
                } else {
                    displayLocationSettingsRequest(getActivity());
                }
                break;
            default:
        }
    }

    /**
     * Posts the timesheet off the main thread and handles the reply back on it. params[0] is the
     * user ID and params[1] is the JSON array text, and both are sent as form fields.
     */
    public class SubmitDailySiteVisitData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
            mNameValuePairs.add(new BasicNameValuePair("Signum_Id", params[0]));
            mNameValuePairs.add(new BasicNameValuePair("Timesheet_Data", params[1]));
            return wsc.submitDailySiteVisitData("https://www.portal.example/WS/api/User/PostTField",
                    mNameValuePairs);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.e("SubmitAttendFieldRes", "" + s);
                // The progress dialog is hidden before parsing, so it also closes when the reply
                // turns out to be bad.
                progressBarDialog.hideProgressBarDialog(getActivity());
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("success").equals("1")) {
                    Toast.makeText(getActivity(),
                            "Data submitted successfully",
                            Toast.LENGTH_SHORT).show();

                    // The draft row is removed only when the form came from a stored draft,
                    // meaning rowId is zero or more.
                    if (rowId >= 0) {
                        Log.e("DelRes", "" + db.deleteTableDailySiteVisitFieldDraftEntry(rowId));
                    }

                    // The sent copy gets a fresh creation time and the field values as they were
                    // when Submit read them.
                    creationTime = UtilityClass.getCurrentDateTime();
                    db.addDailySiteVisitFieldSent(new DailySiteVisitFieldDataModel(signumid,
                            wo_number, site_id,
                            operator_id, activity_perform, work_type,
                            check_inTime, check_outTime,
                            check_inLat, check_inLong,
                            check_outLat, check_outLong,
                            creationTime));
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to submit data. Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
