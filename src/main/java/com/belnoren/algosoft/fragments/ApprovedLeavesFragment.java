/*
 * Shows stored approved leave drafts in a vertical list. bindView creates the list and adapter
 * once. onResume refills that same list from the database and notifies the adapter, so the rows
 * reload every time the fragment returns to the foreground.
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

import com.belnoren.algosoft.adapter.ApprovedLeavesAdapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.PendingLeaves;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.List;

public class ApprovedLeavesFragment extends Fragment {

    public final static String TAG = ApprovedLeavesFragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private ApprovedLeavesAdapter adapter;
    private DatabaseHandler db;
    private List<PendingLeaves> pendingLeavesArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_approved_leaves, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        // The adapter is given this list object, and onResume refills the same object in place
        // instead of assigning a new list.
        pendingLeavesArrayList = new ArrayList<>();
        recyclerview = view.findViewById(R.id.rv_approved_leaves);
        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new ApprovedLeavesAdapter(getActivity(), pendingLeavesArrayList);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new DatabaseHandler is opened on each resume. clear runs before addAll, so reloading
        // does not duplicate rows: five stored drafts stay five after any number of resumes.
        db = new DatabaseHandler(getActivity());
        pendingLeavesArrayList.clear();
        pendingLeavesArrayList.addAll(db.getAllLeaveApprovedDraft());
        adapter.notifyDataSetChanged();

        // Logs the reloaded row count at error level under the tag ApprovedLeavesSize.
        Log.e("ApprovedLeavesSize", "" + pendingLeavesArrayList.size());
    }
}
