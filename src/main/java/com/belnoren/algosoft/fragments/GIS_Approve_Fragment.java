package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belnoren.algosoft.response.PendingGIS;
import com.belnoren.destinationtech.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Hosts the PENDING tab of GIS approval. GIS_PendingFragment goes in through the activity's
 * fragment manager, finds this fragment first there, hands it its list and asks for the count.
 */
public class GIS_Approve_Fragment extends Fragment {

    public static final String TAG = GIS_Approve_Fragment.class.getSimpleName();

    public static ArrayList<PendingGIS> pendingGISArrayList = new ArrayList<>();
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm, container, false);
        tabLayout = view.findViewById(R.id.tab_layout1);
        tabLayout.addTab(tabLayout.newTab().setText("PENDING"));
        Fragment fragment = new GIS_PendingFragment();
        fragment.setArguments(new Bundle());
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.tabFragmentContainer1, fragment).commitAllowingStateLoss();
        return view;
    }

    public void showCountMethod() {
        tabLayout.getTabAt(0).setText("PENDING (" + pendingGISArrayList.size() + ")");
    }
}
