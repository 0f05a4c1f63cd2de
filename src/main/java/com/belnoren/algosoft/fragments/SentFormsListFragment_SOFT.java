/*
 * Lists every row of the soft audit table and lets the user tick rows and delete them. The adapter
 * reports ticks through its callback interface, and each tick stores the row's key_id in map.
 * Delete asks for confirmation only when map is non-empty. Confirming deletes each selected
 * key_id, reloads the table into softAuditRows, binds a new adapter and asks the first fragment in
 * the fragment manager to refresh its counts with type 0.
 */
package com.belnoren.algosoft.fragments;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.SentPMWorkflowAdapter_SOFT;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SentFormsListFragment_SOFT extends Fragment implements SentPMWorkflowAdapter_SOFT.CheckedUncheckedFormRowDataInterface {
    public final static String TAG = SentFormsListFragment_SOFT.class.getSimpleName();
    /**
     * Selection keyed by the integer value of each row's key_id. Each value is a JSON holding only
     * that id, and only the keys are used when deleting.
     */
    public Map<Integer, JSONObject> map;
    /**
     * Rows currently bound to the adapter. Each load replaces this with a new list.
     */
    private List<ContentValues> softAuditRows;
    private RecyclerView recyclerview;
    private SentPMWorkflowAdapter_SOFT customAdapter;
    private DatabaseHandler db;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    private LinearLayoutManager layoutManager;
    private ProgressBarDialog progressBarDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the punch-point sent-forms layout, so the same view ids are looked up below.
        View view = inflater.inflate(R.layout.fragment_sent_forms_pp, container, false);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);

        bottomLayout = view.findViewById(R.id.bottom_layout);

        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        map = new HashMap<>();
        progressBarDialog = new ProgressBarDialog();
        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes the hosting activity instead of clearing the selection.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty selection, only a toast is shown, so the dialog always has at
                // least one key_id to delete.
                if (map.size() > 0){
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure to delete the selected item?");
                }else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }

    /**
     * Expects the fragment at index 0 to be a PM_ApproveFragment_SOFT. countType is passed
     * straight to its showCountMethod.
     */
    void refreshCount_DraftFragment(int countType) {
        PM_ApproveFragment_SOFT frag = (PM_ApproveFragment_SOFT) getFragmentManager().getFragments().get(0);
        if(frag != null){
            frag.showCountMethod(countType);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // The handler made here is the one deleteFormRowsData later uses.
        db = new DatabaseHandler(getContext());
        // Cleared so that map matches only ticks made on the adapter built below.
        map.clear();
        List<ContentValues> sqliteDataList = db.getAllSoftAuditData();
        softAuditRows = new ArrayList<>();
        // There is no status filter here: every row the table returns is shown.
        for (ContentValues md :
                sqliteDataList) {
            softAuditRows.add(md);
        }
        customAdapter = new SentPMWorkflowAdapter_SOFT(getContext(), softAuditRows, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // Rows hide the empty message and show the action bar. No rows show the message and remove
        // the bar with GONE.
        if (softAuditRows.size()>0){
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }else {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void showDeleteAlertDialog(Context context, String title, String message){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Checked again at confirm time. The counts refresh with type 0 even when nothing
                // was deleted.
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                }
                refreshCount_DraftFragment(0);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    public void deleteFormRowsData(Map<Integer, JSONObject> map) {
        // Each key goes Integer, then text, then long, e.g. key 12 becomes "12" and then 12L for
        // the delete call.
        for (Map.Entry pair : map.entrySet()) {
            db.deleteSoftAuditDataEntry(Long.parseLong(pair.getKey().toString()));
        }
        this.map.clear();
        List<ContentValues> sqliteDataList = db.getAllSoftAuditData();
        softAuditRows = new ArrayList<>();
        for (ContentValues md :
                sqliteDataList) {
            softAuditRows.add(md);
        }
        customAdapter = new SentPMWorkflowAdapter_SOFT(getContext(), softAuditRows, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // Same visibility switch as onResume, but an empty list hides the bar with INVISIBLE, so
        // it keeps its space.
        if (softAuditRows.size()<1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkedFormRowData(ContentValues model) {
        try {
            JSONObject jsonObject = new JSONObject();
            // key_id must be present in the row because its toString is taken. The id is stored as
            // text, e.g. 12 becomes "12".
            jsonObject.put("id", model.get("key_id").toString() + "");

            // key_id's text must parse as an int, e.g. "12" gives key 12. If the JSON step throws,
            // the row is silently left out of map.
            map.put(Integer.parseInt(model.get("key_id").toString()), jsonObject);
        } catch (JSONException e) {
        }
    }
    @Override
    public void uncheckedFormRowData(ContentValues model) {
        // Uses the same key derivation as checkedFormRowData, so unticking removes the matching
        // entry. An absent key changes nothing.
        map.remove(Integer.parseInt(model.get("key_id").toString()));
    }
}
