/*
 * Shows the two-way records read through DatabaseHandler whose decision matches decision() as a
 * selectable list, and lets the user delete the selected ones. onCreateView inflates the layout
 * and hands it to bindView, which loads and filters the rows and wires the Delete and Cancel
 * buttons. The adapter reports row taps through selectedWorkflowEvent and unSelectedWorkflowEvent,
 * which keep the shared map of selected rows keyed by id. Confirming the delete dialog removes
 * those rows, reloads the list, empties the map and calls showCountMethod on the first fragment in
 * the fragment manager.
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

import com.belnoren.algosoft.adapter.ApprovedTwoWayAdapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's selection listener, so row taps update map directly.
 */
public class RejectedTwoWayFragment extends Fragment implements ApprovedTwoWayAdapter.SelectedWorkflowInterface
{
    public static final String TAG = RejectedTwoWayFragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private DatabaseHandler handler;
    private TextView tvDataNotFound;
    /**
     * Rows on screen; deleteFormRowsData clears and refills this same list object and hands it to
     * a new adapter.
     */
    private ArrayList<MasterWorkFlow> rejectedList;
    /**
     * Selected rows keyed by MasterWorkFlow id, so selecting the same id twice leaves one entry
     * and size() counts distinct selections.
     */
    private HashMap<Integer, MasterWorkFlow> map;
    /**
     * Created in bindView only when at least one row matches; otherwise the RecyclerView has no
     * adapter until a delete sets one.
     */
    private ApprovedTwoWayAdapter adapter;

    public RejectedTwoWayFragment() {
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
        // Built from the host activity on each bind, so it must run after the fragment is
        // attached.
        handler = new DatabaseHandler(getActivity());
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.rv_rejected);

        // Tells RecyclerView that content changes do not alter its own size, so it can skip a full
        // relayout on updates.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        List<MasterWorkFlow> approvedRejectedDraftList = new ArrayList<>();
        rejectedList = new ArrayList<>();

        // Loads every approved or rejected draft and keeps only those whose status equals this
        // tab's decision(), ignoring case, so "REJECTED" also matches.
        approvedRejectedDraftList.addAll(handler.getAllTwoWayApprovedRejectedDraft());
        for (MasterWorkFlow twoWayApproveRejectDraft : approvedRejectedDraftList)
        {
            if(twoWayApproveRejectDraft.getTwo_way_approved_or_rejected().equalsIgnoreCase(decision()))
            {
                rejectedList.add(twoWayApproveRejectDraft);
            }
        }

        // With no matching row the adapter stays unset and the not-found text shows; INVISIBLE
        // hides that text but keeps its layout space.
        if(rejectedList.size() > 0) {
            adapter = new ApprovedTwoWayAdapter(getActivity(), rejectedList, this);
            recyclerview.setAdapter(adapter);
            tvDataNotFound.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.VISIBLE);
        }


        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        // Starts empty each time the view is bound, so selections from an earlier view are not
        // carried over.
        map = new HashMap<>();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens only when at least one row is selected; otherwise a toast asks
                // for a selection.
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
        // The cast expects an ApproveTwoWayFragment at index 0 of this fragment manager's list.
        ApproveTwoWayFragment fragment = (ApproveTwoWayFragment) getFragmentManager().getFragments().get(0);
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
                // The dialog closes before the database work starts.
                dialog.dismiss();

                // Deletes only if something is still selected; refreshCountFragment runs either
                // way.
                if(map.size() > 0) {
                    deleteFormRowsData(map);
                    // A new empty map drops the ids just deleted, so the next Delete needs fresh
                    // selections.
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
        // Outside taps no longer close the dialog; the user picks Confirm or Cancel.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map)
    {
        // Only the keys are used; the MasterWorkFlow values are ignored here.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            // Each Integer key becomes a long row id through its string form, e.g. key 42 gives
            // "42" and then 42L.
            handler.deleteTableTwoWayApprovedRejectedDraftEntry(Long.parseLong(pair.getKey().toString()));
        }

        List<MasterWorkFlow> approvedRejectedDraftList = new ArrayList<>();

        // Cleared in place and refilled from a fresh read, so the deleted rows drop out of the
        // list.
        rejectedList.clear();
        approvedRejectedDraftList.addAll(handler.getAllTwoWayApprovedRejectedDraft());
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

        // An adapter is always set here, even over an empty list, so no stale rows stay on screen.
        adapter = new ApprovedTwoWayAdapter(getActivity(), rejectedList, this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // After the delete, the not-found text reflects whether any matching rows remain.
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
            // Re-selecting an id overwrites its entry; any exception is printed and swallowed,
            // leaving that row unrecorded.
            map.put(workflow.getId(), workflow);
        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void unSelectedWorkflowEvent(MasterWorkFlow workflow) {
        // Removing an id that is not in the map leaves it unchanged.
        map.remove(workflow.getId());
    }
}
