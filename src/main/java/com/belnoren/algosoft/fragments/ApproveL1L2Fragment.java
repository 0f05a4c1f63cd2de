/*
 * Shows three tabs (requested, approved, rejected) and swaps the matching child screen into a
 * container when a tab is picked. The approved and rejected labels carry counts from the local
 * database: every stored L1L2 approved-or-rejected draft is scanned and its status text matched
 * ignoring case. showCountMethod relabels those two tabs after counts change and needs bindView to
 * have run first, since bindView sets tabLayout.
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

public class ApproveL1L2Fragment extends Fragment
{
    public static final String TAG = ApproveL1L2Fragment.class.getSimpleName();
    private TabLayout tabLayout ;
    private ProgressBarDialog progressBarDialog;

    private DatabaseHandler db;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_approve_l1l2, container, false);
        bindView(view);
        return view;
    }


    public void bindView(View view)
    {
        progressBarDialog = new ProgressBarDialog();
        tabLayout = view.findViewById(R.id.tab_layout1);
        tabLayout.addTab(tabLayout.newTab().setText("Requested"));

        // Counts are read from the database while the tabs are built.
        tabLayout.addTab(tabLayout.newTab().setText("Approved ("+getApprovedCount()+")"));

        tabLayout.addTab(tabLayout.newTab().setText("Rejected ("+getRejectedCount()+")"));


        Fragment fragment;

        // addTab selects the first tab before the listener exists, so no callback fires and the
        // requested screen is added by hand.
        fragment = new RequestedL1L2Fragment();
        fragment.setArguments(new Bundle());
        addFragment(fragment,RequestedL1L2Fragment.TAG);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The child screen is chosen by the selected tab's position, 0 to 2, in the order
                // the tabs were added.
                if(tabLayout.getSelectedTabPosition()==0)
                {
                    Fragment fragment;
                    fragment = new RequestedL1L2Fragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment,RequestedL1L2Fragment.TAG);

                }
                else if(tabLayout.getSelectedTabPosition()==1)
                {
                    Fragment fragment;
                    fragment = new ApprovedL1L2Fragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment,ApprovedL1L2Fragment.TAG);
                }
                else if(tabLayout.getSelectedTabPosition()==2)
                {
                    Fragment fragment;
                    fragment = new RejectedL1L2Fragment();
                    fragment.setArguments(new Bundle());
                    addFragment(fragment,RejectedL1L2Fragment.TAG);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * Uses the activity's fragment manager and replaces whatever is in the container, so only one
     * tab screen is shown at a time.
     */
    public void addFragment(Fragment fragment, String tag)
    {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.tabFragmentContainer1,fragment);
        fragmentTransaction.commit();
    }

    public void showCountMethod()
    {
        // Tabs 1 and 2 are the approved and rejected tabs added in bindView.
        tabLayout.getTabAt(1).setText("Approved ("+getApprovedCount()+")");
        tabLayout.getTabAt(2).setText( "Rejected ("+getRejectedCount()+")");
    }


    /**
     * Opens a new DatabaseHandler on each call and counts drafts whose status equals "Approved"
     * ignoring case, e.g. statuses approved, Rejected, APPROVED give 2.
     */
    int getApprovedCount()
    {
        db = new DatabaseHandler(getContext());
        int count = 0;
        for (MasterWorkFlow workFlow : db.getAllL1L2ApprovedRejectedDraft())
        {
            if (workFlow.getL1l2_approved_or_rejected().equalsIgnoreCase("Approved"))
            {
                ++count;
            }
        }
        return count;
    }

    int getRejectedCount()
    {
        // Same scan as getApprovedCount but matching "Rejected".
        db = new DatabaseHandler(getContext());
        int count = 0;
        for (MasterWorkFlow workFlow : db.getAllL1L2ApprovedRejectedDraft())
        {
            if (workFlow.getL1l2_approved_or_rejected().equalsIgnoreCase("Rejected"))
            {
                ++count;
            }
        }
        return count;
    }

}
