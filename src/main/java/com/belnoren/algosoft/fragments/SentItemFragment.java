/*
 * Shows a six-tab header for sent items and swaps a matching list fragment into the tab container.
 * Each tab label carries a count of sent rows read from the local database. On creation, the
 * caller's Constants.Keys.KEY argument picks which tab and list open first, and an empty key opens
 * the timesheet list. Later tab changes go through the tab listener, which maps each position to a
 * fragment. showCountMethod lets other fragments relabel all six tabs, and each count method opens
 * its own DatabaseHandler and scans a whole table.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.draft.DailySiteVisitFieldDataModel;
import com.belnoren.algosoft.draft.DailySiteVisitOfficeDataModel;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class SentItemFragment extends Fragment {
    public final static String TAG = DraftFragment.class.getSimpleName();
    /**
     * Reassigned by each count method; no other method here reads it.
     */
    private DatabaseHandler db;
    /**
     * Holds the six tabs in a fixed order: 0 timesheets, 1 N, 2 2W, 3 PR, 4 L1L2, 5 2W-DB. The
     * positions used in bindView, the listener and showCountMethod all depend on this order.
     */
    private TabLayout tabLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_item, container, false);

        // The tabs must exist before showCountMethod can be called.
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);

        // Each label fixes its count when built, e.g. 3 sent rows gives "Forms(N) (3)". A label
        // changes only when showCountMethod runs.
        tabLayout.addTab(tabLayout.newTab().setText("Timesheets (" + getTimesheetDraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(N) (" + getNormalDraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(2W) (" + getTwoWayDraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(PR) (" + getPartialDraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(L1L2) (" + getL1L2DraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(2W-DB) (" + getTwoWay_DB_DraftCount() + ")"));

        // The arguments must be set and must contain this key, because isEmpty is called on the
        // result. Pass an empty string to open the default timesheet list.
        String key_from_previous = getArguments().getString(Constants.Keys.KEY);
        if (!key_from_previous.isEmpty()){
            // The match ignores case. Keys come in pairs that open the same tab: 2WA1/2WRJ1 open
            // tab 2, L1L2A1/L1L2RJ1 open tab 4 and 2WDBA1/2WDBRJ1 open tab 5. N opens tab 1 and PR
            // opens tab 3. A non-empty key matching none of these adds no list fragment.
            if (key_from_previous.equalsIgnoreCase("2WA1")){
                // Selecting a tab here does not run the tab listener, which is attached only after
                // this block. That is why each branch adds its fragment explicitly.
                tabLayout.getTabAt(2).select();
                Fragment fragment = new SentTwoWayFormListFragment();
                // Each list fragment gets an empty bundle, so its arguments are non-null but hold
                // no keys.
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                addFragment(fragment, SentTwoWayFormListFragment.TAG);
            }else if (key_from_previous.equalsIgnoreCase("2WRJ1")){
                tabLayout.getTabAt(2).select();
                Fragment fragment = new SentTwoWayFormListFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                addFragment(fragment, SentTwoWayFormListFragment.TAG);
            }else if (key_from_previous.equalsIgnoreCase("N")){
                tabLayout.getTabAt(1).select();
                Fragment fragment = new SentFormsListFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                addFragment(fragment, SentFormsListFragment.TAG);
            }else if (key_from_previous.equalsIgnoreCase("PR")){
                tabLayout.getTabAt(3).select();
                Fragment fragment = new SentPartialFormListFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                addFragment(fragment, SentPartialFormListFragment.TAG);
            }else if (key_from_previous.equalsIgnoreCase("L1L2A1")){
                tabLayout.getTabAt(4).select();
                Fragment fragment = new SentL1L2FormListFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                addFragment(fragment, SentL1L2FormListFragment.TAG);
            }else if (key_from_previous.equalsIgnoreCase("L1L2RJ1")){
                tabLayout.getTabAt(4).select();
                Fragment fragment = new SentL1L2FormListFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                addFragment(fragment, SentL1L2FormListFragment.TAG);
            }else if (key_from_previous.equalsIgnoreCase("2WDBA1")){
                tabLayout.getTabAt(5).select();
                Fragment fragment = new SentTwoWayFormListFragment_DB();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                addFragment(fragment, SentTwoWayFormListFragment_DB.TAG);
            }else if (key_from_previous.equalsIgnoreCase("2WDBRJ1")){
                tabLayout.getTabAt(5).select();
                Fragment fragment = new SentTwoWayFormListFragment_DB();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                addFragment(fragment, SentTwoWayFormListFragment_DB.TAG);
            }
        }else {

            // Opens the timesheet list at tab 0, which is already selected as the first tab added.
            Fragment fragment = new SentTimeSheetsListFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            addFragment(fragment, SentTimeSheetsListFragment.TAG);
        }

        // Attached after the initial fragment is placed, so the preselection above never causes a
        // second replace.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Branches on the selected position, which matches the order the tabs were added
                // in.
                if (tabLayout.getSelectedTabPosition() == 0){
                    Fragment fragment = new SentTimeSheetsListFragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, SentTimeSheetsListFragment.TAG);
                }else if (tabLayout.getSelectedTabPosition() == 1){
                    Fragment fragment = new SentFormsListFragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, SentFormsListFragment.TAG);
                }else if (tabLayout.getSelectedTabPosition() == 2){
                    Fragment fragment = new SentTwoWayFormListFragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, SentTwoWayFormListFragment.TAG);
                }else if (tabLayout.getSelectedTabPosition() == 3){
                    Fragment fragment = new SentPartialFormListFragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, SentPartialFormListFragment.TAG);
                }else if (tabLayout.getSelectedTabPosition() == 4){
                    Fragment fragment = new SentL1L2FormListFragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, SentL1L2FormListFragment.TAG);
                }else if (tabLayout.getSelectedTabPosition() == 5){
                    Fragment fragment = new SentTwoWayFormListFragment_DB();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    addFragment(fragment, SentTwoWayFormListFragment_DB.TAG);
                }
            }

            // Leaving a tab needs no cleanup, because the next selection replaces the container's
            // fragment.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again does nothing, so its list is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Swaps whatever is in tabFragmentContainer for the given fragment, using the activity's
     * fragment manager. Nothing is put on the back stack, so Back does not step through earlier
     * tabs.
     */
    public void addFragment(Fragment fragment, String fragmentName) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tabFragmentContainer, fragment);
        // commit schedules the transaction, so the new fragment appears once the transaction runs,
        // not within this call.
        transaction.commit();
    }

    /**
     * Relabels all six tabs from fresh database counts. bindView must have run first so that tabs
     * 0 to 5 exist.
     */
    public void showCountMethod() {
        tabLayout.getTabAt(0).setText("Timesheets (" + getTimesheetDraftCount() + ")");
        tabLayout.getTabAt(1).setText("Forms(N) (" + getNormalDraftCount() + ")");
        tabLayout.getTabAt(2).setText("Forms(2W) (" + getTwoWayDraftCount() + ")");
        tabLayout.getTabAt(3).setText("Forms(PR) (" + getPartialDraftCount() + ")");
        tabLayout.getTabAt(4).setText("Forms(L1L2) (" + getL1L2DraftCount() + ")");
        tabLayout.getTabAt(5).setText("Forms(2W-DB) (" + getTwoWay_DB_DraftCount() + ")");
    }

    /**
     * Counts every row in both sent timesheet lists, field and office, with no status check. For
     * example, 3 field rows and 2 office rows give 5.
     */
    int getTimesheetDraftCount(){
        db = new DatabaseHandler(getContext());
        int timesheetDraftCount= 0;

        List<DailySiteVisitFieldDataModel> dailySiteVisitFieldDataModelList = db.getAllDailySiteVisitFieldSent();
        for (DailySiteVisitFieldDataModel da :
                dailySiteVisitFieldDataModelList) {
            timesheetDraftCount++;
        }

        List<DailySiteVisitOfficeDataModel> dailySiteVisitOfficeDataModelList = db.getAllDailySiteVisitOfficeSent();
        for (DailySiteVisitOfficeDataModel model :
                dailySiteVisitOfficeDataModelList) {
            timesheetDraftCount++;
        }

        return timesheetDraftCount;
    }

    /**
     * Counts rows of the normal forms table whose status equals SENT, ignoring case. Rows with
     * other statuses are not counted.
     */
    int getNormalDraftCount(){
        db = new DatabaseHandler(getContext());
        int normalDraftCount= 0;

        List<MasterWorkFlow> sqliteNormalDataList = db.getAllFormsDraft();
        for (MasterWorkFlow md :
                sqliteNormalDataList) {
            if (md.getDraft_or_sent().equalsIgnoreCase("SENT")){
                normalDraftCount++;
            }
        }

        return normalDraftCount;
    }

    /**
     * Same SENT count as getNormalDraftCount, read from the two-way forms table for tab 2.
     */
    int getTwoWayDraftCount(){
        db = new DatabaseHandler(getContext());
        int twoWayDraftCount= 0;

        List<MasterWorkFlow> sqliteNormalDataList = db.getAllTwoWayFormsDraft();
        for (MasterWorkFlow md :
                sqliteNormalDataList) {
            if (md.getDraft_or_sent().equalsIgnoreCase("SENT")){
                twoWayDraftCount++;
            }
        }

        return twoWayDraftCount;
    }

    /**
     * Same SENT count, read from the two-way DB forms table for tab 5.
     */
    int getTwoWay_DB_DraftCount(){
        db = new DatabaseHandler(getContext());
        int twoWayDraftCount= 0;

        List<MasterWorkFlow> sqliteNormalDataList = db.getAllTwoWayFormsDraft_DB();
        for (MasterWorkFlow md :
                sqliteNormalDataList) {
            if (md.getDraft_or_sent().equalsIgnoreCase("SENT")){
                twoWayDraftCount++;
            }
        }

        return twoWayDraftCount;
    }

    /**
     * Same SENT count, read from the partial forms table for tab 3.
     */
    int getPartialDraftCount(){
        db = new DatabaseHandler(getContext());
        int partialDraftCount= 0;

        List<MasterWorkFlow> sqlitePartialDataList = db.getAllFormsDraft_Partial();
        for (MasterWorkFlow md :
                sqlitePartialDataList) {
            if (md.getDraft_or_sent().equalsIgnoreCase("SENT")){
                partialDraftCount++;
            }
        }

        return partialDraftCount;
    }

    /**
     * Same SENT count, read from the L1L2 forms table for tab 4.
     */
    int getL1L2DraftCount(){
        db = new DatabaseHandler(getContext());
        int l1l2DraftCount= 0;

        List<MasterWorkFlow> sqliteL1L2DataList = db.getAllL1L2FormsDraft();
        for (MasterWorkFlow md :
                sqliteL1L2DataList) {
            if (md.getDraft_or_sent().equalsIgnoreCase("SENT")){
                l1l2DraftCount++;
            }
        }

        return l1l2DraftCount;
    }
}
