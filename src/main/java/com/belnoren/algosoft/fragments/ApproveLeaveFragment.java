/*
 * Shows a three-tab strip for leave requests and swaps a child list fragment into the activity's
 * tab container whenever a tab is chosen. onCreateView inflates the layout and hands it to
 * bindView. bindView builds the tabs, shows the first list straight away and then registers the
 * selection listener. addFragment does every swap with a replace transaction on the activity's
 * fragment manager, so only one list sits in the container at a time.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.response.PendingLeaves;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ApproveLeaveFragment extends Fragment {

    public final static String TAG = ApproveLeaveFragment.class.getSimpleName();
    private ArrayList<PendingLeaves> pendingLeavesArrayList;
    private ProgressBarDialog progressBarDialog;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_approve_leave, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        progressBarDialog = new ProgressBarDialog();
        tabLayout = view.findViewById(R.id.tab_layout);
        // Tab order matters here. The listener maps positions 0, 1 and 2 to the requested,
        // approved and rejected lists, so reordering these calls changes which list each label
        // opens.
        tabLayout.addTab(tabLayout.newTab().setText("Requested"));
        tabLayout.addTab(tabLayout.newTab().setText("Approved"));
        tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
        Fragment fragment;
        fragment = new RequestedLeavesFragment();
        fragment.setArguments(new Bundle());
        // The requested list is installed by hand. Adding the first tab selects it before the
        // listener is registered, so no selection callback fires for position 0.
        addFragment(fragment, RequestedLeavesFragment.TAG);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A fresh fragment with an empty Bundle is built on every selection, so a list
                // keeps no scroll or other state when the user switches tabs and comes back.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Fragment fragment = new RequestedLeavesFragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, RequestedLeavesFragment.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    Fragment fragment = new ApprovedLeavesFragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, ApprovedLeavesFragment.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    Fragment fragment = new RejectedLeavesFragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, RejectedLeavesFragment.TAG);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so tapping it again does not reload the
            // list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * replace removes whatever fragment is in tabFragmentContainer before adding the new one.
     * commit schedules the swap for a later main-thread pass rather than running it at once. The
     * fragment must be attached, because getActivity supplies the fragment manager.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tabFragmentContainer, fragment);
        fragmentTransaction.commit();

    }
}
