/*
 * Shows six tabs of draft categories, each labelled with a count of draft records from the local
 * database, and shows the list fragment for the active tab in a container. bindView builds the
 * tabs, chooses the first list from the "Form" and "Type" arguments, and then adds a listener that
 * replaces the list on each later tab change. Each count method opens a new DatabaseHandler and
 * counts rows. showCountMethod refreshes the labels and depends on bindView having created all six
 * tabs. List fragments are swapped through the host activity's support fragment manager.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.draft.DailySiteVisitFieldDataModel;
import com.belnoren.algosoft.draft.DailySiteVisitOfficeDataModel;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class DraftFragment extends Fragment {

    public static final String TAG = DraftFragment.class.getSimpleName();
    private TabLayout tabLayout;
    /**
     * Each count method reassigns this field, so it only holds the handler from the most recent
     * count.
     */
    private DatabaseHandler db;

    public DraftFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root_view=inflater.inflate(R.layout.fragment_draft, container, false);
        // The tab layout and first list must exist before the view is returned, because
        // showCountMethod and the listener both depend on tabLayout being set here.
        bindView(root_view);
        return root_view;
    }

    /**
     * Tab order sets positions 0 to 5: timesheets, N, 2W, PR, L1L2, 2W-DB. The getTabAt indexes
     * below and in the listener rely on that order.
     */
    public void bindView(View view)
    {
        tabLayout = view.findViewById(R.id.tab_layout);
        // Building each label runs a database count, so creating the tabs reads every draft table
        // once. For example, 3 field drafts plus 2 office drafts produce "Timesheets (5)".
        tabLayout.addTab(tabLayout.newTab().setText("Timesheets (" + getTimesheetDraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(N) (" + getNormalDraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(2W) (" + getTwoWayDraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(PR) (" + getPartialDraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(L1L2) (" + getL1L2DraftCount() + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("Forms(2W-DB) (" + getTwoWay_DB_DraftCount() + ")"));

        // getArguments() must not be null here. If the "Form" key is absent it reads as false, and
        // the timesheet list is shown. When it is true, "Type" must be present, and a value that
        // matches none of the five branches adds no list at all.
        if(getArguments().getBoolean("Form")){
            String type=getArguments().getString("Type");

            if(type.equalsIgnoreCase("N")) {
                Fragment fragment = new DraftFormsListFragment();
                addFragment(fragment, DraftFormsListFragment.TAG);
                // The listener is not yet registered, so this select() does not fire
                // onTabSelected. That is why the fragment is added by hand just above.
                tabLayout.getTabAt(1).select();
            }
            else if(type.equalsIgnoreCase("2W")) {
                Fragment fragment = new DraftTwoWayFormListFragment();
                addFragment(fragment, DraftTwoWayFormListFragment.TAG);
                tabLayout.getTabAt(2).select();
            }
            else if(type.equalsIgnoreCase("PR")) {
                Fragment fragment = new DraftFormsListFragment_PR();
                addFragment(fragment, DraftFormsListFragment_PR.TAG);
                tabLayout.getTabAt(3).select();
            }
            else if(type.equalsIgnoreCase("L1L2")) {
                Fragment fragment = new DraftL1L2FormListFragment();
                addFragment(fragment, DraftL1L2FormListFragment.TAG);
                tabLayout.getTabAt(4).select();
            }
            else if(type.equalsIgnoreCase("2WDB")){
                Fragment fragment = new DraftTwoWayFormListFragment_DB();
                addFragment(fragment, DraftTwoWayFormListFragment_DB.TAG);
                tabLayout.getTabAt(5).select();
            }
        }
        else{
            Fragment fragment = new DraftTimesheetsListFragment();
            addFragment(fragment, DraftTimesheetsListFragment.TAG);
            tabLayout.getTabAt(0).select();
        }

        // Registering the listener only after the first selection prevents that selection from
        // adding a second copy of the same list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order the tabs were added in. Only the 2W, L1L2 and 2W-DB
                // lists receive "isRefreshed" set to true. The timesheet, N and PR lists get an
                // empty bundle.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Fragment fragment = new DraftTimesheetsListFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    addFragment(fragment, DraftTimesheetsListFragment.TAG);
                }
                else if (tabLayout.getSelectedTabPosition() == 1) {
                    Fragment fragment = new DraftFormsListFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    addFragment(fragment, DraftFormsListFragment.TAG);
                }
                else if (tabLayout.getSelectedTabPosition() == 2) {
                    Fragment fragment = new DraftTwoWayFormListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isRefreshed", true);
                    fragment.setArguments(args);
                    addFragment(fragment, DraftTwoWayFormListFragment.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    Fragment fragment = new DraftFormsListFragment_PR();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    addFragment(fragment, DraftFormsListFragment_PR.TAG);
                } else if (tabLayout.getSelectedTabPosition() == 4) {
                    Fragment fragment = new DraftL1L2FormListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isRefreshed", true);
                    fragment.setArguments(args);
                    addFragment(fragment, DraftL1L2FormListFragment.TAG);
                }
                else if (tabLayout.getSelectedTabPosition() == 5) {
                    Fragment fragment = new DraftTwoWayFormListFragment_DB();
                    Bundle args = new Bundle();
                    args.putBoolean("isRefreshed",true);
                    fragment.setArguments(args);
                    addFragment(fragment, DraftTwoWayFormListFragment_DB.TAG);
                }
            }

            // Nothing is cleaned up here, because each selection replaces the container's content
            // in full.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already active does nothing, so the list it shows is not
            // rebuilt or reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Recomputes all six labels by querying the database again. It needs bindView to have run
     * first, otherwise tabLayout or the tabs are missing.
     */
    public void showCountMethod()
    {
        tabLayout.getTabAt(0).setText("Timesheets ("+getTimesheetDraftCount()+")");
        tabLayout.getTabAt(1).setText("Forms(N) (" + getNormalDraftCount() + ")");
        tabLayout.getTabAt(2).setText("Forms(2W) ("+getTwoWayDraftCount()+")");
        tabLayout.getTabAt(3).setText("Forms(PR) (" + getPartialDraftCount() + ")");
        tabLayout.getTabAt(4).setText("Forms(L1L2) ("+getL1L2DraftCount()+")");
        tabLayout.getTabAt(5).setText("Forms(2W-DB) ("+getTwoWay_DB_DraftCount()+")");
    }

    /**
     * The timesheet count is the total of field and office draft rows. Each loop only counts
     * elements, so the result equals the sum of the two list sizes.
     */
    int getTimesheetDraftCount()
    {
        db = new DatabaseHandler(getContext());
        int count=0;
        //Daily Site Visit.
        List<DailySiteVisitFieldDataModel> fieldTimesheetList = db.getAllDailySiteVisitFieldDraft();
        for (DailySiteVisitFieldDataModel timesheet : fieldTimesheetList) {
            count++;
        }
        List<DailySiteVisitOfficeDataModel> officeTimesheetList = db.getAllDailySiteVisitOfficeDraft();
        for (DailySiteVisitOfficeDataModel timesheet : officeTimesheetList) {
            count++;
        }
        return count;
    }

    /**
     * Only rows whose draft_or_sent value equals "DRAFT", ignoring case, are counted. For example,
     * rows marked DRAFT, SENT and draft give 2.
     */
    int getNormalDraftCount()
    {
        db = new DatabaseHandler(getContext());
        int count=0;
        List<MasterWorkFlow> list = db.getAllFormsDraft();
        for (MasterWorkFlow formData : list) {
            if(formData.getDraft_or_sent().equalsIgnoreCase("DRAFT"))
                count++;
        }
        return count;
    }

    /**
     * Counts rows the same way as getNormalDraftCount, but reads from the two-way forms query.
     */
    int getTwoWayDraftCount()
    {
        db = new DatabaseHandler(getContext());
        int count=0;
        List<MasterWorkFlow> twoWayForms = db.getAllTwoWayFormsDraft();
        for (MasterWorkFlow formData : twoWayForms) {
            if(formData.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same DRAFT filter, applied to the 2W-DB draft query that feeds the last tab.
     */
    int getTwoWay_DB_DraftCount()
    {
        db = new DatabaseHandler(getContext());
        int count=0;
        List<MasterWorkFlow> twoWayDbForms = db.getAllTwoWayFormsDraft_DB();
        for (MasterWorkFlow formData : twoWayDbForms) {
            if(formData.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same DRAFT filter, applied to the partial (PR) form query used by tab 3.
     */
    int getPartialDraftCount()
    {
        db = new DatabaseHandler(getContext());
        int count=0;
        List<MasterWorkFlow> partialForms = db.getAllFormsDraft_Partial();
        for (MasterWorkFlow formData : partialForms) {
            if(formData.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same DRAFT filter, applied to the L1L2 form query used by tab 4.
     */
    int getL1L2DraftCount()
    {
        db = new DatabaseHandler(getContext());
        int count=0;
        List<MasterWorkFlow> l1L2Forms = db.getAllL1L2FormsDraft();
        for (MasterWorkFlow formData : l1L2Forms) {
            if(formData.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Replaces whatever is in tabFragmentContainer, so only one list is shown at a time.
     * getActivity() must be non-null, so call this only while the fragment is attached.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.tabFragmentContainer, fragment);
        // commit() runs the transaction later, not right away, so the new list does not appear
        // until the fragment manager executes it.
        ft.commit();
    }

}
