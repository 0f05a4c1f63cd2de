/*
 * Lists the user's draft timesheets from the local database, lets them tick rows, and then deletes
 * the ticked rows or submits them to the server in one request. The user type stored in
 * preferences picks the data set each time: "Field" (any case) uses the field tables and adapter,
 * and any other value uses the office ones. Ticking a row makes the adapter call back into this
 * class, which builds that row's JSON and keeps it in a shared map keyed by row id. The delete
 * dialog, the submit dialog and the background submit tasks all read and clear that map. After a
 * successful submit, the sent rows are removed from the drafts table, copied into the sent table,
 * and the parent fragment's count is refreshed.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.DraftFieldTimesheetsAdapter;
import com.belnoren.algosoft.adapter.DraftOfficeTimesheetsAdapter;
import com.belnoren.algosoft.draft.DailySiteVisitFieldDataModel;
import com.belnoren.algosoft.draft.DailySiteVisitOfficeDataModel;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the tick and untick listener for both draft adapters, so the selection map stays in step
 * with the checkboxes of whichever adapter is showing.
 */
public class DraftTimesheetsListFragment extends Fragment
        implements DraftFieldTimesheetsAdapter.CheckedUncheckedFieldRowDataInterface,
        DraftOfficeTimesheetsAdapter.CheckedUncheckedOfficeRowDataInterface {

    public static final String TAG = DraftTimesheetsListFragment.class.getSimpleName();
    private TextView tvDataNotFound;
    /**
     * Opened again in every onResume, so the delete and submit paths assume onResume has already
     * run before any button can be used.
     */
    private DatabaseHandler db;
    private DraftFieldTimesheetsAdapter fieldAdapter;
    private DraftOfficeTimesheetsAdapter officeAdapter;
    /**
     * Shown just before a submit task starts and hidden in that task's onPostExecute.
     */
    private ProgressBarDialog progressBarDialog;
    /**
     * Holds the Delete, Cancel and Submit buttons. It is made invisible whenever the draft list is
     * empty, so those actions cannot be started with nothing to act on.
     */
    private LinearLayout bottomLayout;
    /**
     * Holds the current selection: the key is the draft row id and the value is the JSON built
     * when the row was ticked. Submit payloads and sent-table rows are both built from these JSON
     * values, not read again from the database.
     */
    public Map<Integer, JSONObject> map;
    private RecyclerView recyclerview;

    /**
     * Only binds views and click handlers here. The adapter and the list data are attached in
     * onResume, and the map is created here so onResume can clear it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_draft_timesheets, container, false);
        tvDataNotFound = v.findViewById(R.id.tv_data_not_found);
        bottomLayout = v.findViewById(R.id.bottom_layout);
        recyclerview = v.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        progressBarDialog = new ProgressBarDialog();
        map = new HashMap<Integer, JSONObject>();
        Button btnDelete = v.findViewById(R.id.btn_delete);
        Button btnCancel = v.findViewById(R.id.btn_cancel);
        Button btnSubmit = v.findViewById(R.id.btn_submit);
        // Closes the host activity without touching the database. Any ticked selection is simply
        // dropped.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog only opens when at least one row is ticked. The dialog
                // checks the map again on Confirm.
                if (map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This count includes ticked rows that have an empty Checkout_Time. The confirm
                // handler leaves those out, so the array that is sent can be shorter than this
                // count.
                if (map.size() > 0) {
                    showSubmitAlertDialog(getActivity(), "Submit Alert?", "Are you sure you wanted to submit the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

    /**
     * Assumes the first fragment in the manager's list is a DraftFragment. Any other type at index
     * 0 throws ClassCastException, and an empty list throws IndexOutOfBoundsException. Once the
     * screen has been left there is no fragment manager and no count to refresh.
     */
    void refreshCount_DraftFragment() {
        if (getFragmentManager() == null) {
            return;
        }
        List<Fragment> listFragments = getFragmentManager().getFragments();
        DraftFragment frag = (DraftFragment) listFragments.get(0);
        if (frag != null) {
            // Hands control to the draft fragment so its count reflects the rows just deleted or
            // submitted.
            frag.showCountMethod();
        }
    }

    /**
     * Removes office draft rows, then reloads the whole office list from the table. With
     * isOnlyDelete true, every key in data is deleted. With false, only entries with a non-empty
     * Checkout_Time are deleted. For example, for ids 3 (checked out) and 7 (empty checkout), only
     * row 3 is removed. The data map is never modified here.
     */
    public void deleteOfficeTimesheetRowsData(Map<Integer, JSONObject> data, boolean isOnlyDelete) {

        if (isOnlyDelete) {
            for (Map.Entry<Integer, JSONObject> entry : data.entrySet()) {
                // The map key is an Integer row id and the database call takes a long, so for
                // example key 42 becomes "42" and then 42L.
                db.deleteTableDailySiteVisitOfficeDraftEntry(Long.parseLong(entry.getKey().toString()));
            }
        } else {
            // After a submit only the rows that were sent (those with a checkout time) are removed
            for (Map.Entry<Integer, JSONObject> entry : data.entrySet()) {
                JSONObject rowData = entry.getValue();
                try {
                    // If the key is missing, getString throws JSONException. That is printed and
                    // the row stays in the drafts.
                    String checkoutTime = rowData.getString("Checkout_Time");
                    if (!checkoutTime.isEmpty()) {
                        db.deleteTableDailySiteVisitOfficeDraftEntry(Long.parseLong(entry.getKey().toString()));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reading the table again after deleting makes the list match what is stored. The new
        // adapter starts with no row ticked, which is why callers clear the map afterwards.
        List<DailySiteVisitOfficeDataModel> drafts = db.getAllDailySiteVisitOfficeDraft();
        officeAdapter = new DraftOfficeTimesheetsAdapter(getContext(), drafts, this);
        recyclerview.setAdapter(officeAdapter);
        officeAdapter.notifyDataSetChanged();

        // An empty table shows the not-found text and hides the action buttons. Otherwise the
        // reverse is done.
        if (drafts.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the office version, but for the field draft table and the field adapter.
     */
    public void deleteFieldTimesheetRowsData(Map<Integer, JSONObject> data, boolean isOnlyDelete) {

        if (isOnlyDelete) {
            for (Map.Entry<Integer, JSONObject> entry : data.entrySet()) {
                db.deleteTableDailySiteVisitFieldDraftEntry(Long.parseLong(entry.getKey().toString()));
            }

        } else {
            // After a submit only the rows that were sent (those with a checkout time) are removed
            for (Map.Entry<Integer, JSONObject> entry : data.entrySet()) {
                JSONObject rowData = entry.getValue();
                try {
                    String checkoutTime = rowData.getString("Checkout_Time");
                    if (!checkoutTime.isEmpty()) {
                        db.deleteTableDailySiteVisitFieldDraftEntry(Long.parseLong(entry.getKey().toString()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        List<DailySiteVisitFieldDataModel> drafts = db.getAllDailySiteVisitFieldDraft();
        fieldAdapter = new DraftFieldTimesheetsAdapter(getContext(), drafts, this);
        recyclerview.setAdapter(fieldAdapter);
        fieldAdapter.notifyDataSetChanged();

        if (drafts.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);

        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler is made each time the fragment comes back to the foreground.
        db = new DatabaseHandler(getContext());
        // The list below is rebuilt with no row ticked, so the selection starts over with it.
        map.clear();
        // The comparison ignores case, so "field" and "FIELD" both pick the field tables. Every
        // other value falls through to the office branch.
        if (PreferenceUtil.getUserType(getActivity()).equalsIgnoreCase("Field")) {
            List<DailySiteVisitFieldDataModel> drafts = db.getAllDailySiteVisitFieldDraft();
            fieldAdapter = new DraftFieldTimesheetsAdapter(getContext(), drafts, this);
            recyclerview.setAdapter(fieldAdapter);
            fieldAdapter.notifyDataSetChanged();

            if (drafts.size() < 1) {
                tvDataNotFound.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);

            } else {
                tvDataNotFound.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            List<DailySiteVisitOfficeDataModel> drafts = db.getAllDailySiteVisitOfficeDraft();
            officeAdapter = new DraftOfficeTimesheetsAdapter(getContext(), drafts, this);
            recyclerview.setAdapter(officeAdapter);
            officeAdapter.notifyDataSetChanged();

            if (drafts.size() < 1) {
                tvDataNotFound.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                tvDataNotFound.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by the field adapter when a row is ticked. The row's values are copied into JSON at
     * that moment, so later changes to the model object do not reach the stored selection.
     */
    @Override
    public void checkedFieldRowData(DailySiteVisitFieldDataModel dailySiteVisitFieldDataModel) {
        try {
            // Build the row's JSON and keep it as selected
            JSONObject objRowData = new JSONObject();
            // Appending "" stores the id as a JSON string rather than a number.
            objRowData.put("Timesheet_Id", dailySiteVisitFieldDataModel.getId() + "");
            // Takes the same preference value that is later sent as the Signum_Id form field. Each
            // row carries it again inside the array.
            objRowData.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
            objRowData.put("Type", dailySiteVisitFieldDataModel.getWorkType());
            objRowData.put("Work_Order_No", dailySiteVisitFieldDataModel.getWoNumber());
            objRowData.put("Site_Id", dailySiteVisitFieldDataModel.getSiteId());
            objRowData.put("Operator_Id", dailySiteVisitFieldDataModel.getOperatorId());
            objRowData.put("Activity_Perform", dailySiteVisitFieldDataModel.getActivityPerform());
            objRowData.put("Checkin_Time", dailySiteVisitFieldDataModel.getSiteCheckInTime());
            objRowData.put("CheckIn_Lattitude", dailySiteVisitFieldDataModel.getCheckedInlatitude());
            objRowData.put("CheckIn_Longitude", dailySiteVisitFieldDataModel.getCheckedInlongitude());
            objRowData.put("Checkout_Time", dailySiteVisitFieldDataModel.getSiteCheckOutTime());
            objRowData.put("Checkout_Lattitude", dailySiteVisitFieldDataModel.getCheckedOutlatitude());
            objRowData.put("Checkout_Longitude", dailySiteVisitFieldDataModel.getCheckedOutlongitude());
            // Records when the row was ticked. The sent-table rows written after a successful
            // submit use the time of the server reply instead.
            objRowData.put("Creation_Time", UtilityClass.getCurrentDateTime());
            // Ticking the same row again replaces its earlier JSON, so each row id appears at most
            // once.
            map.put(dailySiteVisitFieldDataModel.getId(), objRowData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void uncheckedFieldRowData(DailySiteVisitFieldDataModel dailySiteVisitFieldDataModel) {
        // Removing an id that is not in the map has no effect.
        map.remove(dailySiteVisitFieldDataModel.getId());

    }

    /**
     * The office version of the tick callback. Office rows carry no work order, site, operator or
     * activity fields, so the JSON has only the type, times and coordinates.
     */
    @Override
    public void checkedOfficeRowData(DailySiteVisitOfficeDataModel dailySiteVisitOfficeDataModel) {
        try {
            // Build the row's JSON and keep it as selected
            JSONObject objRowData = new JSONObject();
            objRowData.put("Timesheet_Id", dailySiteVisitOfficeDataModel.getId() + "");
            objRowData.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
            objRowData.put("Type", dailySiteVisitOfficeDataModel.getWorkType());
            objRowData.put("Checkin_Time", dailySiteVisitOfficeDataModel.getSiteCheckInTime());
            objRowData.put("CheckIn_Lattitude", dailySiteVisitOfficeDataModel.getCheckedInlatitude());
            objRowData.put("CheckIn_Longitude", dailySiteVisitOfficeDataModel.getCheckedInlongitude());
            objRowData.put("Checkout_Time", dailySiteVisitOfficeDataModel.getSiteCheckOutTime());
            objRowData.put("Checkout_Lattitude", dailySiteVisitOfficeDataModel.getCheckedOutlatitude());
            objRowData.put("Checkout_Longitude", dailySiteVisitOfficeDataModel.getCheckedOutlongitude());
            objRowData.put("Creation_Time", UtilityClass.getCurrentDateTime());
            map.put(dailySiteVisitOfficeDataModel.getId(), objRowData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void uncheckedOfficeRowData(DailySiteVisitOfficeDataModel dailySiteVisitOfficeDataModel) {
        map.remove(dailySiteVisitOfficeDataModel.getId());
    }

    /**
     * Builds a Confirm/Cancel dialog. On Confirm, every ticked row is deleted from the drafts
     * table matching the user type, whether or not it has a checkout time.
     */
    public void showDeleteAlertDialog(Context context, String title, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The map is checked again when Confirm is pressed. If it is empty, nothing is
                // deleted, but the parent count is still refreshed.
                if (map.size() > 0) {
                    if (PreferenceUtil.getUserType(getActivity()).equalsIgnoreCase("Field")) {
                        deleteFieldTimesheetRowsData(map, true);
                    } else {
                        deleteOfficeTimesheetRowsData(map, true);
                    }
                    // Cleared after deleting because the rebuilt adapter shows every row unticked.
                    // A stale selection would otherwise be acted on by the next delete or submit.
                    map.clear();
                }
                refreshCount_DraftFragment();
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // Stops a tap outside the dialog from closing it, so it has to be closed with one of its
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Builds a Confirm/Cancel dialog. On Confirm, it sends the checked-out rows of the selection
     * to the server endpoint for the user type.
     */
    public void showSubmitAlertDialog(Context context, String title, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Collects only the rows with a non-empty Checkout_Time. For example, with rows 3
                // and 7 ticked and only 3 checked out, the array holds one object. The same filter
                // is applied again after the reply, so the delete and sent-table steps match what
                // was posted.
                JSONArray detailsArray = new JSONArray();
                for (Map.Entry<Integer, JSONObject> entry : map.entrySet()) {
                    JSONObject rowData = entry.getValue();
                    try {
                        String checkoutTime = rowData.getString("Checkout_Time");
                        if (!checkoutTime.isEmpty()) {
                            detailsArray.put(rowData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When offline, nothing is sent, the progress dialog is not shown and the
                // selection is kept, so the user can retry.
                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity())) {
                    progressBarDialog.showProgressBarDialog(getActivity());
                    if (PreferenceUtil.getUserType(getActivity()).equalsIgnoreCase("Field")) {
                        // Both tasks read their arguments by position: index 0 is the user id and
                        // index 1 is the JSON array text.
                        new SubmitBulkTimesheetFieldData().execute(PreferenceUtil.getUserId(getActivity()), detailsArray.toString());
                    } else {
                        new SubmitBulkTimesheetOfficeData().execute(PreferenceUtil.getUserId(getActivity()), detailsArray.toString());
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * An inner (non-static) class, so it works directly on the fragment's map, db and progress
     * dialog, and its callback runs after the fragment may have left the screen.
     */
    public class SubmitBulkTimesheetFieldData extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. It posts two form fields and returns the server's response
            // text unchanged for onPostExecute to parse.
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Signum_Id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("Timesheet_Data", params[1]));
            return wsc.submitDailySiteVisitData("https://www.timesheet-server.example/WS/api/User/PostTField", nameValuePairs);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressBarDialog.hideProgressBarDialog(getActivity());
                // A response that is not valid JSON, or has no "success" key, throws here. Control
                // then goes to the catch block, which shows the retry toast and leaves the drafts
                // and the selection as they are.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                    // The screen may have been left while the request ran; the rows are still
                    // moved from the drafts to the sent table below.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                    }
                    // The drafts are deleted before the sent rows are written. This is possible
                    // because deleteFieldTimesheetRowsData only reads the map, so the same entries
                    // are still available for the loop below.
                    if (map.size() > 0) {
                        deleteFieldTimesheetRowsData(map, false);
                        // Taken once, so every row from this batch is stored in the sent table
                        // with the same time.
                        String dateTime = UtilityClass.getCurrentDateTime();
                        for (Map.Entry<Integer, JSONObject> entry : map.entrySet()) {
                            JSONObject value = entry.getValue();
                            try {
                                String checkoutTime = value.getString("Checkout_Time");
                                // Repeats the submit filter, so only rows that were actually in
                                // the posted array are recorded as sent.
                                if (!checkoutTime.isEmpty()) {
                                    // The field values are passed by position into the model
                                    // constructor. Changing their order would store the values in
                                    // the wrong columns.
                                    db.addDailySiteVisitFieldSent(new DailySiteVisitFieldDataModel(value.getString("Signum_Id"), value.getString("Work_Order_No"),
                                            value.getString("Site_Id"), value.getString("Operator_Id"), value.getString("Activity_Perform"), value.getString("Type"),
                                            value.getString("Checkin_Time"), value.getString("Checkout_Time"), value.getString("CheckIn_Lattitude"), value.getString("CheckIn_Longitude"),
                                            value.getString("Checkout_Lattitude"), value.getString("Checkout_Longitude"), dateTime));
                                }
                            } catch (JSONException e) {
                                // A row whose JSON is missing a key is skipped, and the loop moves
                                // on to the remaining rows.
                                e.printStackTrace();
                            }
                        }
                        // Clearing here matches the rebuilt, unticked list from the delete step.
                        map.clear();
                    }
                } else {
                    // When the server reports failure, its message is shown and nothing is deleted
                    // or cleared, so the same rows can be submitted again.
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
                Log.e("SubmitAttendOfficeRes", result.toString());
            } catch (Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to submit data. Please try again", Toast.LENGTH_SHORT).show();
                }
            } finally {
                // Runs on success, on server failure and on exceptions alike, so the parent count
                // is refreshed after every reply.
                refreshCount_DraftFragment();

            }
        }
    }

    /**
     * The office counterpart of the field task. It posts to the office endpoint and writes office
     * sent rows.
     */
    public class SubmitBulkTimesheetOfficeData extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Signum_Id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("Timesheet_Data", params[1]));
            return wsc.submitDailySiteVisitData("https://www.timesheet-server.example/WS/api/User/PostTOffice", nameValuePairs);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressBarDialog.hideProgressBarDialog(getActivity());
                // A response that is not JSON, or has no success key, falls through to the catch
                // block below and leaves the drafts untouched.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                    }
                    if (map.size() > 0) {
                        deleteOfficeTimesheetRowsData(map, false);
                        String dateTime = UtilityClass.getCurrentDateTime();
                        // There is no try around each row here, unlike in the field task. A
                        // JSONException from any getString ends the loop and reaches the outer
                        // catch, which shows the retry toast, and the map is not cleared.
                        for (Map.Entry<Integer, JSONObject> entry : map.entrySet()) {
                            JSONObject value = entry.getValue();
                            // Rows without a checkout time were not submitted
                            if (value.getString("Checkout_Time").isEmpty()) {
                                continue;
                            }
                            // The constructor arguments are positional, so the order of the
                            // getString calls decides which column each value lands in.
                            db.addDailySiteVisitOfficeSent(new DailySiteVisitOfficeDataModel(value.getString("Signum_Id"),
                                    value.getString("Type"), value.getString("Checkin_Time"),
                                    value.getString("Checkout_Time"), value.getString("CheckIn_Lattitude"), value.getString("CheckIn_Longitude"),
                                    value.getString("Checkout_Lattitude"), value.getString("Checkout_Longitude"), dateTime));
                        }
                        map.clear();
                    } else {
                        // This is reached only when the server reports success but the selection
                        // is already empty, for example because it was cleared while the request
                        // was running.
                        Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The server's own failure message is shown, and the drafts and the selection
                    // are both kept.
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
                Log.e("SubmitAttendOfficeRes", result.toString());
            } catch (Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to submit data. Please try again", Toast.LENGTH_SHORT).show();
                }
            } finally {
                // The parent count is refreshed whatever the outcome of the request.
                refreshCount_DraftFragment();
            }
        }
    }

}
