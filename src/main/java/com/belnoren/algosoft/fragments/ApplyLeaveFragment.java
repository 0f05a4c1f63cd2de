/*
 * Lets a user request leave. On creation it fetches the user's leave quotas and earlier requests
 * from a web service into shared lists. The form then collects a leave type, a from/to date pair
 * and approver details, and picking the to date fills in an inclusive day count. On submit it
 * checks every field, checks the chosen type's quota against that count and refuses ranges that
 * meet a non-rejected earlier request, then posts the request in a background task. Two buttons
 * pass the loaded lists as JSON to another activity.
 */
package com.belnoren.algosoft.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.response.LeaveDetail;
import com.belnoren.algosoft.response.LeaveQuota;
import com.belnoren.algosoft.response.Quota;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApplyLeaveFragment extends Fragment
{
    public static final String TAG = ApplyLeaveFragment.class.getSimpleName();
    private Spinner spTypeOfLeave;
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * The spinner and the submit path read the parallel lists built in bindView, not this array.
     */
    private String[] typeOfLeave = new String[]{"CL","PL","MAT Leave","PAT Leave"};
    private TextView tvFromDate,tvToDate,tvNoOfDay;
    private EditText etApproverSignum,etNoteForApprover;
    /**
     * Raw picker values, with months zero-based as DatePicker reports them; only the to-date
     * handler reads them, passing them to calculateNoOfDays.
     */
    private int FromDay,FromMonth,FromYear,ToDay,ToMonth,ToYear;
    /**
     * selectedFromDate and selectedToDate hold yyyy-MM-dd strings that are sent to the server and
     * parsed for the overlap check; they start empty so the submit check can tell an unset date.
     */
    private String strSelectedLeaveType,selectedFromDate = "",selectedToDate = "",strNoOfDays;
    private ProgressBarDialog progressBarDialog;
    /**
     * Parallel lists: the name at index i is what the spinner shows and the id at the same index
     * is what is sent and matched against quotas.
     */
    private ArrayList<String> leaveTypeIdArrayList;
    private ArrayList<String> leaveTypeNameArrayList;
    /**
     * Filled by GetMstLeaves by clearing and refilling these same instances, so the buttons and
     * submit checks see whatever was last loaded, or nothing before the load ends.
     */
    private ArrayList<Quota> quotaArrayList;
    private ArrayList<LeaveDetail> leaveDetailArrayList;
    private LeaveQuota leaveQuota;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_apply_leave, container, false);
        bindView(view);
        return view;
    }

    /**
     * Builds the lists, wires every handler, and only then starts the balance load, so the lists
     * exist before the response arrives.
     */
    public void bindView(View view)
    {
        quotaArrayList = new ArrayList<>();
        leaveDetailArrayList = new ArrayList<>();

        leaveTypeIdArrayList = new ArrayList<>();
        leaveTypeNameArrayList = new ArrayList<>();

        // The order here must match the ids added below, since a spinner position indexes both
        // lists.
        leaveTypeNameArrayList.add("Casual Leave");
        leaveTypeNameArrayList.add("Privileged Leave");
        leaveTypeNameArrayList.add("Maternity Leave");
        leaveTypeNameArrayList.add("Paternity Leave");

        leaveTypeIdArrayList.add("CL");
        leaveTypeIdArrayList.add("PL");
        leaveTypeIdArrayList.add("MAT Leave");
        leaveTypeIdArrayList.add("PAT Leave");

        progressBarDialog = new ProgressBarDialog();
        spTypeOfLeave = view.findViewById(R.id.sp_type_of_leave);

        Button leaveBalanceButton = view.findViewById(R.id.leave_balace_button);
        Button leaveOverviewButton = view.findViewById(R.id.laeave_overview_button);
        Button showCalendarButton = view.findViewById(R.id.show_calender_button);
        Button submitButton = view.findViewById(R.id.btn_submit_application);

        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_layout, R.id.textView,leaveTypeNameArrayList);
        spTypeOfLeave.setAdapter(spinnerAdapter);
        spTypeOfLeave.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Maps the shown name to its id, e.g. position 1, "Privileged Leave", gives "PL".
                strSelectedLeaveType = leaveTypeIdArrayList.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        leaveBalanceButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(),IntermediateActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME,Constants.Keys.LEAVE_BALANCE_FRAGMENT);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE,"Leave Balance");
                // The list is serialized at click time, so a click before the load finishes passes
                // an empty JSON array.
                bundle.putString(Constants.Keys.DATA, new Gson().toJson(quotaArrayList));
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        leaveOverviewButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(),IntermediateActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME,Constants.Keys.OVERVIEW_OF_LEAVES_FRAGMENT);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE,"Overview Of Leaves");
                bundle.putString(Constants.Keys.DATA, new Gson().toJson(leaveDetailArrayList));
                // The overview screen gets an empty KEY alongside the serialized leave details.
                bundle.putString(Constants.Keys.KEY, "");
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        showCalendarButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/")));
            }
        });


        tvFromDate = view.findViewById(R.id.tv_from_date);
        tvToDate = view.findViewById(R.id.tv_to_date);
        tvNoOfDay = view.findViewById(R.id.tv_number_of_day);
        etApproverSignum = view.findViewById(R.id.et_approver_signum);
        etNoteForApprover = view.findViewById(R.id.et_note_for_approver);

        tvFromDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog opens on today's date.
                Calendar calendar = Calendar.getInstance();

                final int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        try {

                            FromYear = year;
                            FromMonth = monthOfYear;
                            FromDay = dayOfMonth;


                            // Month and day are zero-padded to two digits, e.g. month index 2 and
                            // day 5 give "03" and "05".
                            String strYear = year + "";
                            int m = monthOfYear + 1;
                            String strMonth = "";
                            if (m > 9)
                                strMonth = m + "";
                            else {
                                strMonth = "0" + m;
                            }
                            String strDay = "";
                            if (dayOfMonth > 9)
                                strDay = dayOfMonth + "";
                            else {
                                strDay = "0" + dayOfMonth;
                            }
                            selectedFromDate =
                                    strYear + "-" + strMonth + "-" + strDay;


                            // The label shows day-month-year while the stored value above is
                            // year-month-day.
                            tvFromDate.setText(strDay+"-"+strMonth + "-" + strYear);
                            // Clearing the shown to date and count forces a new to date; until
                            // then submit stops on the empty count with "Select Valid Dates".
                            tvNoOfDay.setText("");
                            tvToDate.setText("");

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, year, month, day);
                // The minimum is a second before now so today stays selectable while earlier days
                // are blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Calendar calendar = Calendar.getInstance();

                final int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        try {

                            ToYear = year;
                            ToMonth = monthOfYear;
                            ToDay = dayOfMonth;

                            String strYear = year + "";
                            int m = monthOfYear + 1;
                            String strMonth = "";
                            if (m > 9)
                                strMonth = m + "";
                            else {
                                strMonth = "0" + m;
                            }
                            String strDay = "";
                            if (dayOfMonth > 9)
                                strDay = dayOfMonth + "";
                            else {
                                strDay = "0" + dayOfMonth;
                            }
                            selectedToDate =
                                    strYear + "-" + strMonth + "-" + strDay;


                            // Shown in day-month-year, as for the from date.
                            tvToDate.setText(strDay + "-" + strMonth + "-" + strYear);

                            // Uses the from values stored by the other picker to compute and show
                            // the inclusive count.
                            calculateNoOfDays(FromYear, FromMonth, FromDay, ToYear, ToMonth, ToDay);

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, year, month, day);
                // Same lower bound as the from picker.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (NetworkStatusClass.isNetworkStatusAvialable(getActivity()))
                {
                    String strFromSelectedDate = tvFromDate.getText().toString().trim();
                    String strToSelectedDate = tvToDate.getText().toString().trim();

                    String strFromDate = selectedFromDate;
                    String strToDate = selectedToDate;
                    // The count comes from the text view, which only calculateNoOfDays fills.
                    String strNoOfDays = tvNoOfDay.getText().toString().trim();
                    String strApproverSignum = etApproverSignum.getText().toString().trim();
                    String strNoteForApprover = etNoteForApprover.getText().toString().trim();

                    // Every value must be non-empty; otherwise the chain below reports the first
                    // empty one in this same order.
                    if (!strSelectedLeaveType.isEmpty() && !strFromDate.isEmpty() && !strToDate.isEmpty() && !strNoOfDays.isEmpty() && !strApproverSignum.isEmpty() && !strNoteForApprover.isEmpty()) {


                        boolean quotaFound = false;
                        // Leave types are matched ignoring case against the quota entries from the
                        // last load.
                        for (Quota quota : quotaArrayList) {
                            if (quota.getLeave_Type().equalsIgnoreCase(strSelectedLeaveType)) {
                                quotaFound = true;
                                // The count must not exceed the quota, e.g. 3 days against a quota
                                // of 2 shows the no-quota message.
                                if (Integer.parseInt(strNoOfDays) <= quota.getQuota()) {

                                    try {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        boolean overlap = false;
                                        // Both selected dates use the same yyyy-MM-dd form they
                                        // were stored in.
                                        Date dateFromSelectedDate = sdf.parse(strFromDate);
                                        Date dateToSelectedDate = sdf.parse(strToDate);

                                        // A request overlaps when its range intersects the selected one and it was not rejected
                                        for (LeaveDetail leaveDetail : leaveDetailArrayList) {
                                            try {
                                                Date leaveStartDate = sdf.parse(leaveDetail.getStart_Date());
                                                Date leaveEndDate = sdf.parse(leaveDetail.getEnd_Date());
                                                // Inclusive test, e.g. an existing request for days
                                                // 10 to 12 and a new one for 12 to 14: 14 is not
                                                // before 10 and 12 is not after 12, so they meet.
                                                if ((!dateToSelectedDate.before(leaveStartDate) && !dateFromSelectedDate.after(leaveEndDate))) {
                                                    if (leaveDetail.getStatus().equalsIgnoreCase("Rejected")) {
                                                        continue;
                                                    }
                                                    overlap = true;
                                                    break;
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (overlap) {
                                            Toast.makeText(getActivity(), "The selected Date are overlapping with another request. Please Try again with different Date.", Toast.LENGTH_LONG).show();
                                        } else {
                                            // The approver must differ, ignoring case, from the
                                            // user's own id.
                                            if (!strApproverSignum.equalsIgnoreCase(PreferenceUtil.getUserId(getActivity()))) {
                                                progressBarDialog.showProgressBarDialog(getActivity());
                                                // The argument order must match the indices read in
                                                // SubmitUserLeaveApplication.doInBackground.
                                                new SubmitUserLeaveApplication().execute(PreferenceUtil.getUserId(getActivity()), strSelectedLeaveType, strFromDate, strToDate, strNoOfDays, strApproverSignum, strNoteForApprover);
                                            } else {
                                                Toast.makeText(getActivity(), "You have entered wrong Approver Signum", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "You have no quota for apply this leave", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        // Covers a type with no quota entry, including an empty list when the load
                        // has not finished or failed.
                        if (!quotaFound) {
                            Toast.makeText(getActivity(), "You have no quota for apply this leave", Toast.LENGTH_LONG).show();
                        }


                    } else if (strSelectedLeaveType.isEmpty())
                        Toast.makeText(getActivity(), "Select Leave Type", Toast.LENGTH_LONG).show();
                    else if (strFromDate.isEmpty())
                        Toast.makeText(getActivity(), "Select From Date", Toast.LENGTH_LONG).show();
                    else if (strToDate.isEmpty())
                        Toast.makeText(getActivity(), "Select To Date", Toast.LENGTH_LONG).show();
                    else if (strNoOfDays.isEmpty())
                        Toast.makeText(getActivity(), "Select Valid Dates", Toast.LENGTH_LONG).show();
                    else if (strApproverSignum.isEmpty())
                        Toast.makeText(getActivity(), "Enter Approver Signum", Toast.LENGTH_LONG).show();
                    else if (strNoteForApprover.isEmpty())
                        Toast.makeText(getActivity(), "Enter Note For Approver", Toast.LENGTH_LONG).show();

                } else
                {
                    // With no network at submit time the host activity is closed after the
                    // message.
                    Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }
            }
        });

        // The initial quota and history load runs once per view creation, behind the progress
        // dialog.
        if (NetworkStatusClass.isNetworkStatusAvialable(getActivity()))
        {

            progressBarDialog.showProgressBarDialog(getActivity());
            new GetMstLeaves().execute();

        } else
        {
            Toast.makeText(getActivity(), R.string.internet_connection_error, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Both calendars keep the current time of day, so only the dates differ; the difference is
     * rounded to whole days, which absorbs the small gap between the two getInstance calls and an
     * hour gained or lost at a clock change. E.g. from day 10 to day 12 gives 2 days and shows 3.
     */
    public void calculateNoOfDays(int fromYear,int fromMonth, int fromDay, int toYear, int toMonth, int toDay)
    {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Set Start Date
        startDate.set(fromYear, fromMonth, fromDay);

        // Set End Date
        endDate.set(toYear, toMonth, toDay);

        long diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();

        Log.e("Diff",diff+"");
        // A range from a day to the same day gives a diff of 0 and shows 1. An end date before the
        // start clears both shown dates and the count so that a new range must be picked.
        if (diff>=0)
        {
            long days = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
            tvNoOfDay.setText((days+1)+"");
        }
        else
        {
            tvFromDate.setText("");
            tvToDate.setText("");
            tvNoOfDay.setText("");
            Toast.makeText(getActivity(), "Select Valid Dates", Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Takes seven strings in order (user id, type id, start, end, day count, approver, note) and
     * posts them as named form pairs.
     */
    public class SubmitUserLeaveApplication extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... args)
        {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("Signum_Id", args[0]));
            params.add(new BasicNameValuePair("Leave_Type", args[1]));
            params.add(new BasicNameValuePair("Start_Date", args[2]));
            params.add(new BasicNameValuePair("End_Date", args[3]));
            params.add(new BasicNameValuePair("No_Of_Days", args[4]));
            params.add(new BasicNameValuePair("Approver_Signum", args[5]));
            params.add(new BasicNameValuePair("Note_for_Approver", args[6]));

            WebServiceClass webServiceClass = new WebServiceClass();
            return webServiceClass.submitUserLeaveData("https://www.portal.example/WS/api/User/PostLeave", params);
        }

        @Override
        protected void onPostExecute(String jsonString)
        {
            super.onPostExecute(jsonString);
            JSONObject json;
            try
            {
                // The progress dialog is hidden before the response text is parsed as JSON.
                progressBarDialog.hideProgressBarDialog(getActivity());
                // A null or non-JSON response throws here and ends in the catch with the generic
                // failure message.
                json = new JSONObject(jsonString);

                Log.e("SubmitUserLeaveRes", jsonString.toString());
                Gson gson = new Gson();
                ResponseClass responseClass= gson.fromJson(jsonString.toString(), ResponseClass.class);
                // Only success 1 counts as accepted; any other value shows the server text.
                if (responseClass.getSuccess() == 1)
                {
                    Toast.makeText(getActivity(), "Your Leave Request has been Sent Successfully", Toast.LENGTH_SHORT).show();

                    // The form is reset before the host activity is finished.
                    tvFromDate.setText("");
                    tvToDate.setText("");
                    tvNoOfDay.setText("");
                    etApproverSignum.setText("");
                    etNoteForApprover.setText("");
                    spTypeOfLeave.setSelection(0);
                    getActivity().finish();
                } else
                {
                    // The failure text is read from the DataObj key; if it is missing the
                    // exception lands in the catch below.
                    Toast.makeText(getActivity(), json.getString("DataObj"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to submit leave request. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Fetches quotas and leave details for the stored user id and refreshes the shared lists.
     */
    public class GetMstLeaves extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... args)
        {
            WebServiceClass webServiceClass = new WebServiceClass();
            return webServiceClass.getUserLeaveData("https://www.portal.example/WS/api/User/LeaveBalance/" + PreferenceUtil.getUserId(getActivity()));
        }

        @Override
        protected void onPostExecute(String jsonString)
        {
            super.onPostExecute(jsonString);
            try
            {
                progressBarDialog.hideProgressBarDialog(getActivity());

                Log.e("GetMstLeave", jsonString.toString());
                Gson gson = new Gson();
                ResponseClass responseClass= gson.fromJson(jsonString.toString(), ResponseClass.class);
                if (responseClass.getSuccess() == 1)
                {
                    // Clearing and then adding keeps the same list instances that the click
                    // handlers read.
                    quotaArrayList.clear();
                    leaveDetailArrayList.clear();
                    leaveQuota = responseClass.getLeaveQuota();

                    quotaArrayList.addAll(leaveQuota.getQuotaArrayList());
                    leaveDetailArrayList.addAll(leaveQuota.getLeaveDetailArrayList());
                    // Keeps the selected type in step with the spinner's shown item.
                    strSelectedLeaveType = leaveTypeIdArrayList.get(spTypeOfLeave.getSelectedItemPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to load leave balance. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

}
