/*
 * Lists the forms stored locally with status SENT and lets the user delete a selection of them.
 * onResume reloads all forms from DatabaseHandler, keeps the SENT ones and hands them to a new
 * SentNormalWorkflowAdapter. That adapter reports row checks through the two callbacks, which add
 * or remove entries in map. The delete button asks for confirmation in a dialog, then deletes each
 * selected id from the database, rebuilds the list the same way and asks the SentItemFragment to
 * refresh its count. The cancel button finishes the host activity.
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

import com.belnoren.algosoft.adapter.DraftFormsAdapter;
import com.belnoren.algosoft.adapter.SentNormalWorkflowAdapter;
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

public class SentFormsListFragment extends Fragment implements DraftFormsAdapter.CheckedUncheckedFormRowDataInterface, SentNormalWorkflowAdapter.CheckedUncheckedFormRowDataInterface {
    public static final String TAG = SentFormsListFragment.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerview;
    private SentNormalWorkflowAdapter customAdapter;
    private DatabaseHandler db;
    /**
     * Selected rows keyed by form id; deletion reads only the keys, and each value holds a JSON
     * summary of its row.
     */
    public Map<Integer, JSONObject> map;
    private TextView tvDataNotFound;
    private LinearLayout bottomLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_forms, container, false);

        tvDataNotFound = view.findViewById(R.id.tv_data_not_found);
        bottomLayout = view.findViewById(R.id.bottom_layout);

        recyclerview = view.findViewById(R.id.draft_rv);
        recyclerview.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        map = new HashMap<>();

        Button btnDelete = view.findViewById(R.id.btn_delete);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSubmit = view.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation is asked only when at least one row is checked; otherwise a toast
                // asks for a selection.
                if (map.size() > 0) {
                    showDeleteAlertDialog(getActivity(), "Delete Alert?", "Are you sure you wanted to delete the selected item?");
                } else {
                    Toast.makeText(getActivity(), "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    void refreshCount_DraftFragment() {
        // Relies on the first fragment in this fragment manager being the SentItemFragment; a
        // fragment of another type there throws ClassCastException.
        SentItemFragment fragment = (SentItemFragment) getFragmentManager().getFragments().get(0);
        if (fragment != null) {
            fragment.showCountMethod();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // db is first assigned here, and deleteFormRowsData uses it.
        db = new DatabaseHandler(getContext());
        // Selections are cleared because a fresh adapter is built below for the reloaded list.
        map.clear();
        List<MasterWorkFlow> masterWorkFlows = db.getAllFormsDraft();

        List<MasterWorkFlow> sentForms = new ArrayList<>();
        for (MasterWorkFlow draft : masterWorkFlows) {
            // Status is compared ignoring case, so "sent" also counts.
            if (draft.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentForms.add(draft);
            }
        }

        customAdapter = new SentNormalWorkflowAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        // An empty list shows the not-found text and hides the bottom buttons; INVISIBLE still
        // keeps their space in the layout.
        if (sentForms.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showDeleteAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The map is checked again before deleting; the count refresh runs even when
                // nothing was deleted.
                if (map.size() > 0) {
                    deleteFormRowsData(map);
                }
                refreshCount_DraftFragment();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // A tap outside the dialog does not dismiss it, so the user has to choose a button to
        // leave it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Each id key is turned into a long through its string form and its row is deleted; the list
     * is then rebuilt exactly as in onResume. The field map is cleared, and it is also the
     * argument when the dialog calls this method.
     */
    public void deleteFormRowsData(Map<Integer, JSONObject> map) {
        for (Map.Entry<Integer, JSONObject> entry : map.entrySet()) {
            db.deleteTableFormDraftEntry(Long.parseLong(entry.getKey().toString()));
        }
        this.map.clear();

        List<MasterWorkFlow> masterWorkFlows = db.getAllFormsDraft();
        List<MasterWorkFlow> sentForms = new ArrayList<>();

        for (MasterWorkFlow draft : masterWorkFlows) {
            if (draft.getDraft_or_sent().equalsIgnoreCase("SENT")) {
                sentForms.add(draft);
            }
        }

        customAdapter = new SentNormalWorkflowAdapter(getContext(), sentForms, this);
        recyclerview.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();

        if (sentForms.size() < 1) {
            tvDataNotFound.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            tvDataNotFound.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkedFormRowData(MasterWorkFlow masterWorkFlow) {
        try {
            JSONObject object = new JSONObject();
            // The id is stored as text, and Signum_Id comes from the saved user id.
            object.put("id", masterWorkFlow.getId() + "");
            object.put("Signum_Id", PreferenceUtil.getUserId(getActivity()));
            object.put("Workflow_ID", masterWorkFlow.getWorkflow_ID());
            object.put("Workflow_Name", masterWorkFlow.getWorkflow_Name());
            object.put("Last_Modified_Date", masterWorkFlow.getLast_Modified_Date());
            object.put("Creation_Time", masterWorkFlow.getCreation_Date());
            // Keyed by id, so checking the same row again replaces its entry instead of adding a
            // second one.
            map.put(masterWorkFlow.getId(), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncheckedFormRowData(MasterWorkFlow masterWorkFlow) {
        // Removing an id that is not in the map does nothing.
        map.remove(masterWorkFlow.getId());
    }
}
