/*
 * A two-tab version of the two-way approval screen that reads a separate draft table through the
 * _DB database methods. It has a Requested tab and an Audit Done tab, whose label counts the
 * stored rows marked Approved. Choosing a tab swaps the matching list into tabFragmentContainer1
 * through a replace transaction in addFragment. showCountMethod lets callers refresh the counted
 * label after that table changes.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class ApproveTwoWayFragment_DB extends Fragment {

    public final static String TAG = ApproveTwoWayFragment_DB.class.getSimpleName();
    private DatabaseHandler db;
    private ProgressBarDialog progressBarDialog;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_approve_two_way, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        progressBarDialog = new ProgressBarDialog();
        tabLayout = view.findViewById(R.id.tab_layout1);
        tabLayout.addTab(tabLayout.newTab().setText("Requested"));
        // The Audit Done figure counts rows whose status is Approved in the _DB table. For
        // example, four stored rows with two marked Approved show Audit Done (2).
        tabLayout.addTab(tabLayout.newTab().setText("Audit Done (" + getApprovedCount() + ")"));
        Fragment fragment;
        fragment = new RequestedTwoWayFragment_DB();
        fragment.setArguments(new Bundle());
        // The requested list is shown by hand, because the automatic selection of the first tab
        // happens before the listener is attached.
        addFragment(fragment, RequestedTwoWayFragment_DB.TAG);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 opens the requested list and position 1 the approved list, following
                // the order the tabs were added above. Every switch creates a new fragment.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Fragment fragment = new RequestedTwoWayFragment_DB();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, RequestedTwoWayFragment_DB.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    Fragment fragment = new ApprovedTwoWayFragment_DB();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, ApprovedTwoWayFragment_DB.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    Fragment fragment = new RejectedTwoWayFragment_DB();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, RejectedTwoWayFragment_DB.TAG);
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

    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Uses the same container id as the three-tab two-way screen, because both inflate
        // fragment_approve_two_way.
        fragmentTransaction.replace(R.id.tabFragmentContainer1, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Rewrites only tab 1, so it must run after bindView has created that tab.
     */
    public void showCountMethod(){
        tabLayout.getTabAt(1).setText("Audit Done (" + getApprovedCount() + ")");
    }

    /**
     * Reads getAllTwoWayApprovedRejectedDraft_DB, not the table counted by ApproveTwoWayFragment,
     * and counts case-insensitive Approved matches. It opens a new DatabaseHandler on each call.
     */
    int getApprovedCount(){
        db = new DatabaseHandler(getContext());
        List<MasterWorkFlow> twoWayApprovedRejectedDraftList = db.getAllTwoWayApprovedRejectedDraft_DB();
        int twoWayApprovedCount = 0 ;
        for (MasterWorkFlow workFlow: twoWayApprovedRejectedDraftList) {
            if (workFlow.getTwo_way_approved_or_rejected().equalsIgnoreCase("Approved")){
                twoWayApprovedCount = twoWayApprovedCount + 1 ;
            }
        }
        return twoWayApprovedCount;
    }

    /**
     * Counts Rejected rows in the same _DB table. Each call opens a new handler and scans the full
     * list.
     */
    int getRejectedCount(){
        db = new DatabaseHandler(getContext());
        List<MasterWorkFlow> twoWayApprovedRejectedDraftList = db.getAllTwoWayApprovedRejectedDraft_DB();
        int twoWayRejectedCount = 0 ;
        for (MasterWorkFlow workFlow: twoWayApprovedRejectedDraftList) {
            if (workFlow.getTwo_way_approved_or_rejected().equalsIgnoreCase("Rejected")){
                twoWayRejectedCount = twoWayRejectedCount + 1 ;
            }
        }
        return twoWayRejectedCount;
    }
}
