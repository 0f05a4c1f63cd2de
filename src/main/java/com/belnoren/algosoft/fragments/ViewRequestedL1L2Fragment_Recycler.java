/*
 * Shows a pending L1/L2 workflow's form fields as a scrolling list. bindView reads
 * Workflow_Data.FormField_Data from the JSON in the fragment arguments and hands the raw array to
 * ViewRequestedL1L2Adapter_Details, which draws the rows. It inflates the same layout as
 * ViewRequestedL1L2Fragment, uses that layout's RecyclerView, and submits nothing.
 */
package com.belnoren.algosoft.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.adapter.ViewRequestedL1L2Adapter_Details;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewRequestedL1L2Fragment_Recycler extends Fragment {

    public static final String TAG = ViewRequestedL1L2Fragment_Recycler.class.getSimpleName();

    private RecyclerView recyclerview;

    private ViewRequestedL1L2Adapter_Details adapter;

    private DatabaseHandler databaseHandler;

    private JSONArray formFieldData_JsonArray;

    public ViewRequestedL1L2Fragment_Recycler() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_view_requested_l1l2, container, false);

        bindView(root);

        return root;
    }

    public void bindView(View view) {
        // Starts empty so the adapter always gets an array, even when parsing fails.
        formFieldData_JsonArray = new JSONArray();
        Bundle bundle = getArguments();
        databaseHandler = new DatabaseHandler(getActivity());

        // Any failure is swallowed, including a missing bundle, invalid JSON or a missing
        // Workflow_Data or FormField_Data key. The array then stays empty and the list shows no
        // rows.
        try {
            JSONObject jsonObject = new JSONObject(bundle.getString(Constants.Keys.DATA));
            formFieldData_JsonArray = jsonObject.getJSONObject("Workflow_Data").getJSONArray("FormField_Data");
        } catch (Exception e) {

        }

        recyclerview = view.findViewById(R.id.recyclerView_requested);
        // Tells the RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);

        adapter = new ViewRequestedL1L2Adapter_Details(getActivity(), formFieldData_JsonArray);
        recyclerview.setAdapter(adapter);
    }
}
