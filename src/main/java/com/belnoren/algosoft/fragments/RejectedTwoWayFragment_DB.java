/*
 * Lists the two-way records returned by DatabaseHandler's _DB queries whose decision matches
 * decision(), and lets the user delete any selected ones. bindView loads and filters the rows,
 * sets up the RecyclerView and attaches the Delete and Cancel handlers. ApprovedTwoWay_DB_Adapter
 * calls selectedWorkflowEvent and unSelectedWorkflowEvent, which maintain the map of chosen rows
 * by id. Confirming deletion removes each chosen row through
 * deleteTableTwoWayApprovedRejectedDraftEntry_DB, re-reads and re-filters the table, resets the
 * map and calls showCountMethod on the first fragment in the fragment manager.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.ApprovedTwoWay_DB_Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the adapter's selection callback, so taps on rows feed map.
 */
public class RejectedTwoWayFragment_DB extends Fragment implements ApprovedTwoWay_DB_Adapter.SelectedWorkflowInterface
{
    public static final String TAG = RejectedTwoWayFragment_DB.class.getSimpleName();
    private RecyclerView recyclerview;
    private DatabaseHandler handler;
    private TextView tvDataNotFound;
    /**
     * Rows being displayed; deleteFormRowsData empties and refills this instance rather than
     * replacing it.
     */
    private ArrayList<MasterWorkFlow> rejectedList;
    /**
     * Chosen rows keyed by id; a repeated selection of one id keeps a single entry.
     */
    private HashMap<Integer, MasterWorkFlow> map;
    /**
     * Left null after bindView when nothing matches; set for certain only after a delete.
     */
    private ApprovedTwoWay_DB_Adapter adapter;

    public RejectedTwoWayFragment_DB() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) { super.onAttach(context); }

    @Override
    public void onDetach() { super.onDetach(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reject__two_way_, container, false);

        bindView(view);

        return view;
    }

    public void bindView(View view)
    {
        // Uses the host activity as context, so binding must happen while attached.
        handler = new DatabaseHandler(getActivity());
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.rv_rejected);

        // Lets RecyclerView skip re-measuring itself when items change, since its size does not
        // depend on them.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        List<MasterWorkFlow> approvedRejectedDraftList = new ArrayList<>();
        rejectedList = new ArrayList<>();

        // Keeps only entries whose status equals this tab's decision(), ignoring case.
        approvedRejectedDraftList.addAll(handler.getAllTwoWayApprovedRejectedDraft_DB());

        for (MasterWorkFlow twoWayApproveRejectDraft : approvedRejectedDraftList)
        {
            if(twoWayApproveRejectDraft.getTwo_way_approved_or_rejected().equalsIgnoreCase(decision()))
            {
                rejectedList.add(twoWayApproveRejectDraft);
            }
        }

        // Nothing matching means no adapter and a visible not-found message; INVISIBLE still
        // reserves that message's space.
        if(rejectedList.size() > 0) {
            adapter = new ApprovedTwoWay_DB_Adapter(getActivity(), rejectedList, this);
            recyclerview.setAdapter(adapter);
            tvDataNotFound.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.VISIBLE);
        }


        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        // Fresh on every bind, so no selections survive a recreated view.
        map = new HashMap<>();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity, closing every fragment it holds.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires one or more selected rows before asking for confirmation; otherwise
                // only a toast appears.
                if(map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The decision whose drafts this tab lists. */
    protected String decision() {
        return "Rejected";
    }

    public void refreshCountFragment() {
        // Expects the fragment at index 0 of this fragment manager's list to be an
        // ApproveTwoWayFragment_DB.
        ApproveTwoWayFragment_DB fragment = (ApproveTwoWayFragment_DB) getFragmentManager().getFragments().get(0);
        if (fragment != null) {
            fragment.showCountMethod();
        }
    }

    public void showDeleteAlertDialog(Context context, String title, String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog comes before the deletion and reload.
                dialog.dismiss();

                // Skips the delete when nothing is selected, but the count refresh below still
                // happens.
                if(map.size() > 0) {
                    deleteFormRowsData(map);
                    // Resetting to an empty map forgets the ids that no longer exist in the table.
                    map = new HashMap<>();
                }

                refreshCountFragment();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        // Touches outside the dialog are ignored, so only its buttons close it.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map)
    {
        // Iterates the entries but reads only each key.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            // Each key passes through its string form to a long, e.g. key 7 becomes "7" and then
            // 7L, as the row id to delete.
            handler.deleteTableTwoWayApprovedRejectedDraftEntry_DB(Long.parseLong(pair.getKey().toString()));
        }

        List<MasterWorkFlow> approvedRejectedDraftList = new ArrayList<>();

        // Emptied in place, then refilled from a new query so deleted rows disappear.
        rejectedList.clear();
        approvedRejectedDraftList.addAll(handler.getAllTwoWayApprovedRejectedDraft_DB());
        if(approvedRejectedDraftList.size() > 0)
        {
            for (MasterWorkFlow twoWayApproveRejectDraft : approvedRejectedDraftList)
            {
                if(twoWayApproveRejectDraft.getTwo_way_approved_or_rejected().equalsIgnoreCase(decision()))
                {
                    rejectedList.add(twoWayApproveRejectDraft);
                }
            }
        }

        // Always replaces the adapter, even when the list is now empty, so the view never keeps
        // removed rows.
        adapter = new ApprovedTwoWay_DB_Adapter(getActivity(), rejectedList, this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The not-found text now depends on whether any matching rows are left.
        if(rejectedList.size() > 0)
        {
            tvDataNotFound.setVisibility(View.INVISIBLE);

        }
         else {

            tvDataNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selectedWorkflowEvent(MasterWorkFlow workflow)
    {

        try{
            // A repeated id overwrites its entry; any exception is only printed, so that selection
            // is lost.
            map.put(workflow.getId(), workflow);
        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void unSelectedWorkflowEvent(MasterWorkFlow workflow) {
        // An id not present leaves the map unchanged.
        map.remove(workflow.getId());
    }
}
