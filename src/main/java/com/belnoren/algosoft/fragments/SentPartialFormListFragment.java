/*
 * Shows locally stored partial forms whose draft_or_sent flag is "SENT" and lets the user tick
 * rows and delete them after confirmation. onResume reads the partial-form table through
 * DatabaseHandler, keeps only sent rows and sets a fresh SentPartialAdapter. The adapter reports
 * ticks through checkedFormRowData and uncheckedFormRowData, which maintain map keyed by row id.
 * Confirming a delete removes every mapped row, reloads the list, and asks the first fragment in
 * the manager to refresh its count.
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

import com.belnoren.algosoft.adapter.SentPartialAdapter;
import com.belnoren.algosoft.adapter.SentTwoWayAdapter;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentPartialFormListFragment extends Fragment implements SentTwoWayAdapter.CheckedUncheckedFormRowDataInterface {

    public static final String TAG = SentPartialFormListFragment.class.getSimpleName();
    private RecyclerView recyclerview;
    private DatabaseHandler db;
    private LinearLayoutManager layoutManager;
    private SentPartialAdapter customAdapter;
    private ArrayList<MasterWorkFlow> sentForms;
    private TextView tvDataNotFound;
    /**
     * Selected rows keyed by MasterWorkFlow id; deleteFormRowsData uses only the keys.
     */
    public Map<Integer, JSONObject> map;
    private ProgressBarDialog progressBarDialog;
    private LinearLayout bottomLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_partial_form_list, container, false);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        bottomLayout = view.findViewById(R.id.bottom_layout);

        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        //Creating a map object
        this.map = new HashMap<Integer, JSONObject>();

        progressBarDialog = new ProgressBarDialog();

        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel finishes the host activity.
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing ticked a toast appears instead of the dialog.
                if(map.size() > 0){
                    showDeleteAlertDialog(getActivity(),"Delete Alert?","Are you sure you wanted to delete the selected item?");
                }
                else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    public void showDeleteAlertDialog(Context context,String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        String positiveText = "Confirm";

        // Confirm deletes the selection; touching outside the dialog does not cancel it.
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Guards against an empty map; the count refresh runs in either case.
                        if(map.size() > 0) {
                            deleteFormRowsData(map);
                        }
                        refreshCount_DraftFragment();
                    }
                });

        String negativeText = "Cancel";
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Refreshes the count on the first fragment in the manager. The cast expects that fragment to
     * be a SentItemFragment; an empty fragment list throws IndexOutOfBoundsException.
     */
    void refreshCount_DraftFragment()
    {
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        SentItemFragment sentItemFragment = (SentItemFragment) fragmentList.get(0);
        if(sentItemFragment != null){
            sentItemFragment.showCountMethod();
        }
    }

    /**
     * Deletes through the partial-form table methods, then reloads only the rows flagged "SENT".
     * The map passed in is emptied after the deletes.
     */
    public void deleteFormRowsData(Map<Integer, JSONObject> map){

        for (Map.Entry me : map.entrySet()) {
            // Integer keys become longs through their text form, for example 12 becomes "12" and
            // then 12L.
            db.deleteTableFormDraftEntry_Partial(Long.parseLong(me.getKey().toString()));
        }
        map.clear();
        // Reloads the whole partial table so the list matches what the database now holds.
        List<MasterWorkFlow> newFormDraftList = db.getAllFormsDraft_Partial();

        sentForms = new ArrayList<>();
        for(MasterWorkFlow form: newFormDraftList){
            if(form.getDraft_or_sent().equalsIgnoreCase("SENT")){
                sentForms.add(form);
            }
        }

        //Calling the adapter
        customAdapter = new SentPartialAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        // An empty list shows the not-found text and hides the buttons while keeping their space.
        if(sentForms.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh handler on every resume; deleteFormRowsData uses whichever one was created last.
        db = new DatabaseHandler(getContext());
        // Ticks from an earlier visit are dropped because a new adapter is built below.
        map.clear();

        List<MasterWorkFlow> newFormDraftList = db.getAllFormsDraft_Partial();

        sentForms = new ArrayList<>();
        for(MasterWorkFlow form: newFormDraftList){
            // Matches "SENT" case-insensitively; a null flag throws NullPointerException.
            if(form.getDraft_or_sent().equalsIgnoreCase("SENT")){
                sentForms.add(form);
            }

        }

        //Calling the adapter
        customAdapter = new SentPartialAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        if(sentForms.size() < 1){
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            final JSONArray objVal = new JSONArray();
            for (MasterWorkFlow formDraft : sentForms) {
                JSONObject formDraftObj = new JSONObject();
                try {
                    formDraftObj.put("Workflow_ID", formDraft.getWorkflow_ID());
                    formDraftObj.put("App_ID", formDraft.getApp_Workflow_UID());
                    objVal.put(formDraftObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            final JSONObject postdata = new JSONObject();
            try {
                postdata.put("objVal", objVal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkedFormRowData(MasterWorkFlow formDraft) {
        try {
            JSONObject obj= new JSONObject();
            obj.put("id",""+formDraft.getId());
            obj.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
            obj.put("Workflow_ID",formDraft.getWorkflow_ID());
            obj.put("Workflow_Name", formDraft.getWorkflow_Name());
            obj.put("Last_Modified_Date", formDraft.getLast_Modified_Date());
            obj.put("Creation_Time", formDraft.getCreation_Date());
            map.put(formDraft.getId(),obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow formDraft) {
        // Unticking an id that is not in the map changes nothing.
        map.remove(formDraft.getId());

    }
}
