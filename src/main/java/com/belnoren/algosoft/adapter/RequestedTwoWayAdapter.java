/*
 * Shows pending two-way workflow requests taken straight from a JSONArray, without model classes.
 * Binding reads the Workflow_Name, Signum_Id and Saved_On keys from each element into three
 * TextViews. It wires the row's View button to open IntermediateActivity on the requested two-way
 * view fragment, passing the element's full JSON text under DATA. A missing key makes the org.json
 * getters throw, which is caught and printed.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestedTwoWayAdapter extends RecyclerView.Adapter<RequestedTwoWayAdapter.MyViewHolder> {

    private Context context;
    /**
     * Each element is expected to be a JSONObject; getJSONObject throws if an element at a
     * position is not one.
     */
    private JSONArray pendingTwoWayJsonArray;

    public RequestedTwoWayAdapter(Context context, JSONArray pendingTwoWayJsonArray) {
        this.context = context;
        this.pendingTwoWayJsonArray = pendingTwoWayJsonArray;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_requested_approvetwoway_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        try {
            // Declared final so the button listener can capture this row's object and later send
            // its JSON text.
            final JSONObject pendingTwoWayJson = pendingTwoWayJsonArray.getJSONObject(position);
            // getString throws JSONException for a missing key. That skips the rest of the bind,
            // including the View button listener.
            holder.tvWorkFlowName.setText(pendingTwoWayJson.getString("Workflow_Name"));
            holder.tvSignumId.setText(pendingTwoWayJson.getString("Signum_Id"));
            holder.tvSaveOn.setText(pendingTwoWayJson.getString("Saved_On"));

            // Only the View button gets a listener; a tap elsewhere on the row does nothing here.
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(context, IntermediateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.VIEW_REQUESTED_TWO_WAY_FRAGMENT);
                        // The title is read from the JSON again, so a failure here is caught
                        // inside the listener and the screen does not open.
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, pendingTwoWayJson.getString("Workflow_Name"));
                        // Sends the element unchanged as JSON text for the destination fragment to
                        // parse.
                        bundle.putString(Constants.Keys.DATA, pendingTwoWayJson.toString());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows.
        return pendingTwoWayJsonArray == null ? 0 : pendingTwoWayJsonArray.length();
    }

    /**
     * Looks up the row's views once so that binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWorkFlowName, tvSignumId, tvSaveOn;
        private Button btnView, btnApprove, btnReject;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvWorkFlowName = itemView.findViewById(R.id.tv_workflow_name);
            tvSignumId = itemView.findViewById(R.id.tv_signum_of_requester);
            tvSaveOn = itemView.findViewById(R.id.tv_date_saved_on);
            btnView = itemView.findViewById(R.id.btnView);
            btnApprove = itemView.findViewById(R.id.btnApprove);
            btnReject = itemView.findViewById(R.id.btnReject);
        }
    }
}
