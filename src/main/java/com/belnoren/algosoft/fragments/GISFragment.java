package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the GIS SITE, DRAFT and SENT tabs and swaps the matching child fragment into
 * tabFragmentContainer1 through the activity's fragment manager, so each child finds this
 * fragment first in that manager's list. Tab positions 0, 1 and 2 are fixed.
 */
public class GISFragment extends Fragment {

    public static final String TAG = GISFragment.class.getSimpleName();
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm, container, false);
        tabLayout = view.findViewById(R.id.tab_layout1);
        tabLayout.addTab(tabLayout.newTab().setText("SITE"));
        tabLayout.addTab(tabLayout.newTab().setText("DRAFT"));
        tabLayout.addTab(tabLayout.newTab().setText("SENT"));

        // The STATUS_GIS push opens on the SENT tab; the drawer passes no key and opens the sites.
        // The listener is attached after the first child is added, so select() adds nothing itself.
        if (("" + getArguments().getString(Constants.Keys.KEY)).equalsIgnoreCase("STATUS_GIS")) {
            tabLayout.getTabAt(2).select();
        }
        showTab(tabLayout.getSelectedTabPosition());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up drafts saved or sent while another screen was in front.
        showCountMethod();
    }

    void showTab(int position) {
        Fragment fragment = position == 0 ? new GIS_Sites_Fragment()
                : position == 1 ? new GIS_Sites_Fragment_Draft() : new SentFormsListFragment_GIS();
        fragment.setArguments(new Bundle());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tabFragmentContainer1, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sets "SITES (n)", "DRAFT (n)" and "SENT (n)" from the stored GIS sites and the GIS draft
     * table split by draft_or_sent.
     */
    public void showCountMethod() {
        DatabaseHandler db = new DatabaseHandler(getContext());
        int drafts = 0, sent = 0;
        for (MasterWorkFlow masterWorkFlow : db.getAllFormsDraft_GIS()) {
            if (masterWorkFlow.getDraft_or_sent().equalsIgnoreCase("DRAFT")) {
                drafts++;
            } else if (masterWorkFlow.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sent++;
            }
        }
        tabLayout.getTabAt(0).setText("SITES (" + db.getAllGIS_Base_Site_Data().size() + ")");
        tabLayout.getTabAt(1).setText("DRAFT (" + drafts + ")");
        tabLayout.getTabAt(2).setText("SENT (" + sent + ")");
    }
}
