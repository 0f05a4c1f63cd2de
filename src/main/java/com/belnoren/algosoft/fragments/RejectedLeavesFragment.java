/*
 * Shows leave records from the local rejected-leave store and reloads them on every resume.
 * bindView attaches the adapter to one list instance a single time. onResume then clears and
 * refills that same list in place and notifies the adapter, so new rows appear without replacing
 * it.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.RejectedLeavesAdapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.PendingLeaves;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.List;

public class RejectedLeavesFragment extends Fragment{
    public static final String TAG = RejectedLeavesFragment.class.getSimpleName();
    private DatabaseHandler db;
    private RecyclerView recyclerview;
    private RejectedLeavesAdapter adapter;
    private List<PendingLeaves> pendingLeavesArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rejected_leaves, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        // The adapter keeps this exact instance, so the list must only be changed in place and
        // never reassigned.
        pendingLeavesArrayList = new ArrayList<>();

        recyclerview = view.findViewById(R.id.rv_rejected_leaves);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new RejectedLeavesAdapter(getActivity(), pendingLeavesArrayList);
        recyclerview.setAdapter(adapter);
    }
    @Override
    public void onResume() {
        super.onResume();
        db = new DatabaseHandler(getActivity());
        // Clearing before adding stops rows from piling up across resumes. The handler is
        // recreated on each resume from the current activity.
        pendingLeavesArrayList.clear();
        pendingLeavesArrayList.addAll(db.getAllLeaveRejectedDraft());
        adapter.notifyDataSetChanged();
        Log.e("RejectedLeavesSize", pendingLeavesArrayList.size() + "");
    }
}
