/*
 * Shows casual, privileged, paternity and maternity leave figures from a JSON list of Quota
 * objects passed in the fragment arguments under Constants.Keys.DATA. bindView parses that list
 * and looks up sixteen text views, four per leave type. It then fills each group from the entry
 * whose type code matches. Nothing is fetched; the screen only reflects what the caller supplied.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.response.Quota;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LeaveBalanceFragment extends Fragment {

    public static final String TAG = LeaveBalanceFragment.class.getSimpleName();
    /**
     * Starts empty so the loop below does nothing when no arguments were given.
     */
    private ArrayList<Quota> quotaArrayList;

    public LeaveBalanceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leave_balance, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {

        quotaArrayList = new ArrayList<>();

        // Without arguments, every text view keeps its text from the layout.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            String data = bundle.getString(Constants.Keys.DATA);

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Quota>>() {
            }.getType();
            // The parsed list replaces the empty one rather than being added to it.
            quotaArrayList = gson.fromJson(data, type);

        }

        TextView tv_quota_as_casual = view.findViewById(R.id.tv_quota_as_casual);
        TextView tv_used_leave_casual = view.findViewById(R.id.tv_used_leave_casual);
        TextView tv_requested_leave_casual = view.findViewById(R.id.tv_requested_leave_casual);
        TextView tv_remaining_leave_casual = view.findViewById(R.id.tv_remaining_leave_casual);

        TextView tv_quota_as_privileged = view.findViewById(R.id.tv_quota_as_privileged);
        TextView tv_used_leave_privileged = view.findViewById(R.id.tv_used_leave_privileged);
        TextView tv_requested_leave_privileged = view.findViewById(R.id.tv_requested_leave_privileged);
        TextView tv_remaining_leave_privileged = view.findViewById(R.id.tv_remaining_leave_privileged);

        TextView tv_quota_as_paternity = view.findViewById(R.id.tv_quota_as_paternity);
        TextView tv_used_leave_paternity = view.findViewById(R.id.tv_used_leave_paternity);
        TextView tv_requested_leave_paternity = view.findViewById(R.id.tv_requested_leave_paternity);
        TextView tv_remaining_leave_paternity = view.findViewById(R.id.tv_remaining_leave_paternity);

        TextView tv_quota_as_maternity = view.findViewById(R.id.tv_quota_as_maternity);
        TextView tv_used_leave_maternity = view.findViewById(R.id.tv_used_leave_maternity);
        TextView tv_requested_leave_maternity = view.findViewById(R.id.tv_requested_leave_maternity);
        TextView tv_remaining_leave_maternity = view.findViewById(R.id.tv_remaining_leave_maternity);

        // Type codes are compared ignoring case, and an entry with any other code is skipped. If
        // two entries share a code, the later one overwrites the earlier one's text. A group with
        // no matching entry keeps its layout text.
        for (Quota quota : quotaArrayList) {
            if (quota.getLeave_Type().equalsIgnoreCase("CL")) {
                // Appending "" turns the value into its string form for setText.
                tv_quota_as_casual.setText(quota.getQuota() + "");
                tv_used_leave_casual.setText(quota.getUsed_Leave() + "");
                tv_requested_leave_casual.setText(quota.getRequested() + "");
                // Remaining is the quota minus used and requested together, e.g. 12 − (4 + 2) = 6.
                // It goes negative when used plus requested exceeds the quota.
                tv_remaining_leave_casual.setText((quota.getQuota() - (quota.getUsed_Leave() + quota.getRequested())) + "");
            } else if (quota.getLeave_Type().equalsIgnoreCase("PL")) {
                tv_quota_as_privileged.setText(quota.getQuota() + "");
                tv_used_leave_privileged.setText(quota.getUsed_Leave() + "");
                tv_requested_leave_privileged.setText(quota.getRequested() + "");
                tv_remaining_leave_privileged.setText((quota.getQuota() - (quota.getUsed_Leave() + quota.getRequested())) + "");
            } else if (quota.getLeave_Type().equalsIgnoreCase("PAT Leave")) {
                tv_quota_as_paternity.setText(quota.getQuota() + "");
                tv_used_leave_paternity.setText(quota.getUsed_Leave() + "");
                tv_requested_leave_paternity.setText(quota.getRequested() + "");
                tv_remaining_leave_paternity.setText((quota.getQuota() - (quota.getUsed_Leave() + quota.getRequested())) + "");
            } else if (quota.getLeave_Type().equalsIgnoreCase("MAT Leave")) {
                tv_quota_as_maternity.setText(quota.getQuota() + "");
                tv_used_leave_maternity.setText(quota.getUsed_Leave() + "");
                tv_requested_leave_maternity.setText(quota.getRequested() + "");
                tv_remaining_leave_maternity.setText((quota.getQuota() - (quota.getUsed_Leave() + quota.getRequested())) + "");
            }

        }

    }

}
