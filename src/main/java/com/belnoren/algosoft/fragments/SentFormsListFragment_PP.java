/*
 * Lists locally stored punch-point workflow forms whose status is SENT and lets the user tick rows
 * and delete them. Each tick or untick arrives through the adapter's callback interface and adds
 * or removes an entry in map, keyed by the row id. The Delete button opens a confirmation dialog
 * only when map is non-empty. Confirming deletes each selected id, reloads the list and asks the
 * first fragment in the fragment manager to refresh its counts. onResume and deleteFormRowsData
 * repeat the same load, filter and rebind steps, so the list and its empty-state views always come
 * fresh from the database.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.SentPPWorkflowAdapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SentFormsListFragment_PP extends Fragment implements SentPPWorkflowAdapter.CheckedUncheckedFormRowDataInterface {
    public final static String TAG = SentFormsListFragment_PP.class.getSimpleName();
    /**
     * Current selection, mapping a row id to a JSON snapshot of that row. Only the keys are read
     * when deleting. Ticking the same id twice just replaces its entry.
     */
    public Map<Integer, JSONObject> map;
    private RecyclerView recyclerview;
    private SentPPWorkflowAdapter customAdapter;
    private DatabaseHandler db;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;
    private LinearLayoutManager layoutManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_forms_pp, container, false);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);

        bottomLayout = view.findViewById(R.id.bottom_layout);

        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Created here, before onResume runs, because onResume clears it.
        map = new HashMap<>();
        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole hosting activity rather than only clearing the
                // selection.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, a toast is shown instead of the dialog, so the dialog
                // always opens with at least one id to delete.
                if (map.size() > 0){
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                }else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Expects the fragment at index 0 of the fragment manager to be a PunchPointFragment. Its
     * showCountMethod is called so that its counts reflect the rows just deleted.
     */
    void refreshCount_DraftFragment() {
        PunchPointFragment frag = (PunchPointFragment) getFragmentManager().getFragments().get(0);
        if(frag != null)
            frag.showCountMethod();
    }
    @Override
    public void onResume() {
        super.onResume();
        // A new DatabaseHandler is made on each resume and kept in db. deleteFormRowsData uses
        // that same handler, so deleting relies on onResume having run first.
        db = new DatabaseHandler(getContext());
        // The selection is cleared before a new adapter is built, so map holds only ids ticked
        // against the freshly loaded list.
        map.clear();
        List<MasterWorkFlow> sqliteDataList = db.getAllFormsDraft_PP();
        List<MasterWorkFlow> sentForms = new ArrayList<>();
        for (MasterWorkFlow md :
                sqliteDataList) {
            // The match ignores case, so "sent" and "Sent" also pass. Rows with any other status
            // are left out.
            if (md.getDraft_or_sent().equalsIgnoreCase("SENT")){
                sentForms.add(md);
            }
        }
        customAdapter = new SentPPWorkflowAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // With rows, the empty message is hidden and the Delete/Cancel bar is shown. With no rows,
        // the bar is GONE, so it takes no space.
        if (sentForms.size()>0){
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
                // Checked again because map can change between opening the dialog and confirming
                // it. The counts are refreshed either way.
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                }
                refreshCount_DraftFragment();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // Only the two buttons close the dialog; a touch outside it does not.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    public void deleteFormRowsData(Map<Integer, JSONObject> map) {
        // Keys are Integer ids. toString followed by parseLong turns them into the long the
        // database call takes, e.g. key 7 becomes 7L.
        for (Map.Entry pair : map.entrySet()) {
            db.deleteTableFormDrafts_PP_Entry(Long.parseLong(pair.getKey().toString()));
        }
        // Clears the field, which is the same object as the parameter when called from the dialog.
        // It is emptied because the adapter built below starts with no rows ticked against the new
        // list.
        this.map.clear();
        List<MasterWorkFlow> sqliteDataList = db.getAllFormsDraft_PP();
        List<MasterWorkFlow> sentForms = new ArrayList<>();
        for (MasterWorkFlow md :
                sqliteDataList) {
            if (md.getDraft_or_sent().equalsIgnoreCase("SENT")){
                sentForms.add(md);
            }
        }
        customAdapter = new SentPPWorkflowAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // Same empty-state switch as onResume, except the bar becomes INVISIBLE, which keeps its
        // space, rather than GONE.
        if (sentForms.size()<1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void checkedFormRowData(MasterWorkFlow model) {
        // If building the JSON throws, the catch drops the error silently and the row is never
        // added to map.
        try {
            JSONObject jsonObject = new JSONObject();
            // The id is stored as text by appending "", while map keys the row by its int id.
            jsonObject.put("id", model.getId() + "");
            jsonObject.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
            jsonObject.put("Workflow_ID", model.getWorkflow_ID());
            jsonObject.put("WO_NO", model.getWO_Number());
            jsonObject.put("Workflow_Name", model.getWorkflow_Name());
            jsonObject.put("Last_Modified_Date", model.getLast_Modified_Date());
            jsonObject.put("Creation_Time", model.getCreation_Date());

            map.put(model.getId(), jsonObject);
        } catch (JSONException e) {
        }
    }
    @Override
    public void uncheckedFormRowData(MasterWorkFlow model) {
        // Removing an id that was never added leaves map unchanged.
        map.remove(model.getId());
    }
}
