/*
 * Lists stored L1/L2 workflow rows marked Approved, lets the user tick rows through the adapter
 * callbacks, and deletes the ticked rows from the local database after a confirmation dialog. The
 * map field holds the selection: selectedWorkflowEvent and unSelectedWorkflowEvent add and remove
 * rows by id. The delete button checks that the map is not empty, and the confirm handler passes
 * it to deleteFormRowsData. That method deletes each row, reloads and refilters the list and
 * rebuilds the adapter. After a confirm, refreshCountFragment asks the parent tab screen to redraw
 * its counts.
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
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ApprovedL1L2Fragment extends Fragment implements ApprovedL1L2Adapter.SelectedWorkflowInterface {

    public final static String TAG = ApprovedL1L2Fragment.class.getSimpleName();

    private RecyclerView recyclerview;
    private ApprovedL1L2Adapter adapter;
    private JSONArray pendingL1L2JsonArray;
    private ProgressBarDialog progressBarDialog;
    private DatabaseHandler databaseHandler;
    private TextView tvDataNotFound;
    /**
     * Ticked rows keyed by workflow id, so ticking the same row twice leaves one entry. It is
     * replaced by a new empty map after each delete.
     */
    private HashMap<Integer, MasterWorkFlow> map;
    /**
     * Holds only the Approved subset of the stored rows. The adapter is built over this list, and
     * deleteFormRowsData refills it in place.
     */
    private ArrayList<MasterWorkFlow> l1L2ApprovedList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_approved__two__way_, container, false);
        bindView(view);
        return view;
    }

    public void bindView(View view) {
        databaseHandler = new DatabaseHandler(getActivity());
        pendingL1L2JsonArray = new JSONArray();
        progressBarDialog = new ProgressBarDialog();
        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        recyclerview = view.findViewById(R.id.rv_approved);
        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        List<MasterWorkFlow> l1L2ApprovedRejectedDraftList = new ArrayList<>();
        l1L2ApprovedList = new ArrayList<>();
        // The table holds both approved and rejected rows. The loop below keeps only rows whose
        // status matches Approved, ignoring case.
        l1L2ApprovedRejectedDraftList.addAll(databaseHandler.getAllL1L2ApprovedRejectedDraft());

        for (MasterWorkFlow workflow: l1L2ApprovedRejectedDraftList) {
            if (workflow.getL1l2_approved_or_rejected().equalsIgnoreCase("Approved")){
                l1L2ApprovedList.add(workflow);
            }
        }
        // When no row is approved, no adapter is set and only the not-found text is visible.
        if (l1L2ApprovedList.size() > 0) {
            adapter = new ApprovedL1L2Adapter(getActivity(), l1L2ApprovedList, this);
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
            public void onClick(View v) {
                // Cancel finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens only when at least one row is ticked. Otherwise a
                // toast asks the user to select one.
                if(map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                }else{
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void showDeleteAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The selection is swapped for a new empty map after deleting, because
                // deleteFormRowsData does not clear the map it receives. refreshCountFragment runs
                // even if nothing was deleted.
                if(map.size() > 0) {
                    deleteFormRowsData(map);
                    map = new HashMap<>();
                }
                refreshCountFragment();
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertBuilder.create();
        // Touching outside the dialog does not dismiss it, so the user has to pick Confirm or
        // Cancel.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }


    /**
     * Deletes every selected id, then re-reads the whole table and refilters the Approved rows
     * into the same list object. Each key goes to Long through its string form, so key 7 becomes
     * 7L. A new adapter is always created and set, so the list and the not-found text match the
     * data even when the list is now empty.
     */
    public void deleteFormRowsData(Map<Integer, MasterWorkFlow> map) {

            Iterator<Map.Entry<Integer, MasterWorkFlow>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry mapElement = iterator.next();
                    Long id = Long.parseLong(mapElement.getKey().toString());
                    databaseHandler.deleteTableL1L2ApprovedRejectedDraftEntry(id);
            }
        List<MasterWorkFlow> l1L2ApprovedRejectedDraftArrayList = new ArrayList<>();
        // The list is cleared before the reload so that deleted rows do not linger. If the table
        // is empty, the list stays empty.
        l1L2ApprovedList.clear();
        l1L2ApprovedRejectedDraftArrayList.addAll(databaseHandler.getAllL1L2ApprovedRejectedDraft());

        if (l1L2ApprovedRejectedDraftArrayList.size() > 0) {
            for (MasterWorkFlow workflow : l1L2ApprovedRejectedDraftArrayList) {
                if (workflow.getL1l2_approved_or_rejected().equalsIgnoreCase("Approved")) {
                    l1L2ApprovedList.add(workflow);
                }
            }
        }
              adapter = new ApprovedL1L2Adapter(getActivity(), l1L2ApprovedList, this);
              recyclerview.setAdapter(adapter);
              adapter.notifyDataSetChanged();

              if (l1L2ApprovedList.size() > 0) {
                  tvDataNotFound.setVisibility(View.INVISIBLE);
              } else {
                  tvDataNotFound.setVisibility(View.VISIBLE);
              }
    }

    @Override
    public void selectedWorkflowEvent(MasterWorkFlow workflow) {
        try{
            // Keyed by getId, so a later unselect with the same id removes this entry. Any
            // exception here is printed and ignored, and the selection is left unchanged.
            map.put(workflow.getId(), workflow);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void unSelectedWorkflowEvent(MasterWorkFlow workflow) {
            map.remove(workflow.getId());
    }

    void refreshCountFragment(){
        // Relies on the first fragment held by this fragment's manager being the
        // ApproveL1L2Fragment that hosts the tabs. The null check covers only a null entry.
        ApproveL1L2Fragment l1L2Fragment = (ApproveL1L2Fragment) getFragmentManager().getFragments().get(0);
        if(l1L2Fragment != null){
            l1L2Fragment.showCountMethod();
        }
    }

}
