/*
 * Lists locally stored L1/L2 entries marked Rejected, lets the user tick entries through the
 * adapter's select and unselect callbacks, and deletes the ticked entries after confirmation.
 * Selections are kept in map, keyed by entry id. The delete button opens the dialog only when map
 * is not empty, and Confirm deletes those rows, rebuilds the list from the database, resets map
 * and asks a sibling fragment to relabel its count tabs. The cancel button finishes the host
 * activity.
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

import com.belnoren.algosoft.adapter.ApprovedL1L2Adapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RejectedL1L2Fragment extends Fragment implements ApprovedL1L2Adapter.SelectedWorkflowInterface {
    public static final String TAG = RejectedL1L2Fragment.class.getSimpleName();
    private DatabaseHandler databaseHandler;
    private RecyclerView recyclerview;
    private ApprovedL1L2Adapter adapter;
    /**
     * This holds the filtered rows shown by the adapter, and deleteFormRowsData clears and refills
     * it.
     */
    private ArrayList<MasterWorkFlow> l1L2RejectedList;
    private TextView tvDataNotFound;
    /**
     * Keying by id means selecting the same entry twice keeps a single entry, and unselecting
     * removes it by id.
     */
    private HashMap<Integer, MasterWorkFlow> map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reject__l1l2_, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        databaseHandler = new DatabaseHandler(getActivity());
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.rv_rejected);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        List<MasterWorkFlow> masterWorkFlowArrayList = new ArrayList<>();
        l1L2RejectedList = new ArrayList<>();
        // The source table holds both approved and rejected entries, so only those whose status
        // matches "Rejected", ignoring case, are kept.
        masterWorkFlowArrayList.addAll(databaseHandler.getAllL1L2ApprovedRejectedDraft());

        for (MasterWorkFlow masterWorkFlow : masterWorkFlowArrayList) {
            if (masterWorkFlow.getL1l2_approved_or_rejected().equalsIgnoreCase("Rejected")) {
                l1L2RejectedList.add(masterWorkFlow);
            }
        }
        // When nothing matches, no adapter is set and the recycler stays empty until a deletion
        // attaches one.
        if (l1L2RejectedList.size() > 0) {
            adapter = new ApprovedL1L2Adapter(getActivity(), l1L2RejectedList,this);
            recyclerview.setAdapter(adapter);
            tvDataNotFound.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.VISIBLE);
        }
        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        map = new HashMap<>();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard stops a confirmation dialog from opening with nothing to delete.
                if (map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showDeleteAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // map is replaced after deleting, so the same ids are not deleted again on a later
                // confirm. The counts are refreshed even when nothing was deleted.
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                    map = new HashMap<>();
                }
                refreshCountFragment();

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Touches outside the dialog do not close it, so the user has to choose one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Each Integer key is turned into a long through its text, for example 42 becomes "42" and
     * then 42L, to match the handler's parameter.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map) {
        for (Map.Entry<Integer, MasterWorkFlow> entry : map.entrySet()) {
            databaseHandler.deleteTableL1L2ApprovedRejectedDraftEntry(Long.parseLong(entry.getKey().toString()));
        }
        // The whole table is read again rather than removing rows from the list, so what is shown
        // matches what remains in storage.
        List<MasterWorkFlow> masterWorkFlowArrayList = new ArrayList<>();
        l1L2RejectedList.clear();
        masterWorkFlowArrayList.addAll(databaseHandler.getAllL1L2ApprovedRejectedDraft());

        if (masterWorkFlowArrayList.size() > 0) {
            for (MasterWorkFlow masterWorkFlow : masterWorkFlowArrayList) {
                if (masterWorkFlow.getL1l2_approved_or_rejected().equalsIgnoreCase("Rejected")) {
                    l1L2RejectedList.add(masterWorkFlow);
                }
            }
        }
        // A new adapter is attached every time, because the list may never have had one if it was
        // empty when the view was built.
        adapter = new ApprovedL1L2Adapter(getActivity(), l1L2RejectedList, RejectedL1L2Fragment.this);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (l1L2RejectedList.size() > 0) {

            tvDataNotFound.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selectedWorkflowEvent(MasterWorkFlow masterWorkflow) {
        try {
            // Any exception is printed and the entry is then not recorded as selected.
            map.put(masterWorkflow.getId(), masterWorkflow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unSelectedWorkflowEvent(MasterWorkFlow masterWorkflow) {
        map.remove(masterWorkflow.getId());
    }

    void refreshCountFragment() {
        // Takes the first fragment held by this fragment's manager, casts it to
        // ApproveL1L2Fragment and relabels its count tabs.
        ApproveL1L2Fragment fragment = (ApproveL1L2Fragment) getFragmentManager().getFragments().get(0);
        if (fragment != null) {
            fragment.showCountMethod();
        }
    }
}
