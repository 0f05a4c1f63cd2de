/*
 * Shows a three-tab strip for two-way workflow items, with counts read from the local database on
 * the Approved and Rejected labels. Choosing a tab swaps the matching list fragment into the
 * activity's container. bindView builds the counted tabs, installs the requested list and then
 * registers the selection listener, and addFragment performs each swap. showCountMethod lets other
 * screens rewrite the two counted labels after stored rows change. Each counter rescans the whole
 * stored list on every call.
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

public class ApproveTwoWayFragment extends Fragment {

    public final static String TAG = ApproveTwoWayFragment.class.getSimpleName();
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
        // Each label calls its own counter, so building the tabs reads the database twice. For
        // example, stored rows marked approved, APPROVED and rejected give Approved (2) and
        // Rejected (1), because matching ignores case.
        tabLayout.addTab(tabLayout.newTab().setText("Approved (" + getApprovedCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Rejected (" + getRejectedCount() + ")"));
        Fragment fragment;
        fragment = new RequestedTwoWayFragment();
        fragment.setArguments(new Bundle());
        // The first list is added directly, because selecting tab 0 while the tabs are built
        // happens before the listener exists.
        addFragment(fragment, RequestedTwoWayFragment.TAG);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 follow the order the tabs were added in bindView. Each
                // choice builds a new list fragment with an empty Bundle.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Fragment fragment = new RequestedTwoWayFragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, RequestedTwoWayFragment.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    Fragment fragment = new ApprovedTwoWayFragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, ApprovedTwoWayFragment.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    Fragment fragment = new RejectedTwoWayFragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment, RejectedTwoWayFragment.TAG);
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
        // This screen uses its own container id, tabFragmentContainer1, from
        // fragment_approve_two_way.
        fragmentTransaction.replace(R.id.tabFragmentContainer1, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Needs bindView to have run first, because tabLayout is set there and tabs at positions 1 and
     * 2 must exist. Both counts are queried again, so the labels reflect the table as it is now.
     */
    public void showCountMethod(){
        tabLayout.getTabAt(1).setText("Approved (" + getApprovedCount() + ")");
        tabLayout.getTabAt(2).setText("Rejected (" + getRejectedCount() + ")");
    }

    /**
     * Counts stored two-way rows whose status equals Approved, ignoring case. An empty table gives
     * 0. Each call opens a new DatabaseHandler and overwrites the db field. Every row must have a
     * non-null status, or equalsIgnoreCase is called on null.
     */
    int getApprovedCount(){
        db = new DatabaseHandler(getContext());
        List<MasterWorkFlow> twoWayApprovedRejectedDraftList = db.getAllTwoWayApprovedRejectedDraft();
        int twoWayApprovedCount = 0 ;
        for (MasterWorkFlow workFlow: twoWayApprovedRejectedDraftList) {
            if (workFlow.getTwo_way_approved_or_rejected().equalsIgnoreCase("Approved")){
                twoWayApprovedCount = twoWayApprovedCount + 1 ;
            }
        }
        return twoWayApprovedCount;
    }

    /**
     * Mirrors getApprovedCount over the same table, but matches Rejected, so one row is never
     * counted by both.
     */
    int getRejectedCount(){
        db = new DatabaseHandler(getContext());
        List<MasterWorkFlow> twoWayApprovedRejectedDraftList = db.getAllTwoWayApprovedRejectedDraft();
        int twoWayRejectedCount = 0 ;
        for (MasterWorkFlow workFlow: twoWayApprovedRejectedDraftList) {
            if (workFlow.getTwo_way_approved_or_rejected().equalsIgnoreCase("Rejected")){
                twoWayRejectedCount = twoWayRejectedCount + 1 ;
            }
        }
        return twoWayRejectedCount;
    }
}
