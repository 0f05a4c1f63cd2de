/*
 * Shows each JSON object of a pending-request array as a row with workflow name, requester id and
 * saved-on text. Pressing the row's view button opens IntermediateActivity with the whole object.
 * onCreateViewHolder inflates the row, MyViewHolder looks its views up once, and onBindViewHolder
 * reads the object at the bound position and wires the button. The array is held by reference and
 * is only read here.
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

public class RequestedTwoWay_DB_Adapter extends RecyclerView.Adapter<RequestedTwoWay_DB_Adapter.MyViewHolder> {
    private Context context;
    private JSONArray pendingTwoWayJsonArray;

    /**
     * Stores the caller's array reference itself, so rows reflect later changes to it once the
     * adapter is notified.
     */
    public RequestedTwoWay_DB_Adapter(Context context, JSONArray pendingTwoWayJsonArray) {
        this.context = context;
        this.pendingTwoWayJsonArray = pendingTwoWayJsonArray;
    }

    @Override
    public RequestedTwoWay_DB_Adapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_requested_approvetwoway_layout, viewGroup, false);
        return new RequestedTwoWay_DB_Adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RequestedTwoWay_DB_Adapter.MyViewHolder myViewHolder, int i) {
        try {
            // A non-object element or a missing key throws JSONException, which is caught below.
            // Views not yet set, and the button, keep whatever an earlier bind gave this recycled
            // holder.
            final JSONObject pendingTwoWayJson = pendingTwoWayJsonArray.getJSONObject(i);
            myViewHolder.tvWorkFlowName.setText(pendingTwoWayJson.getString("Workflow_Name"));
            myViewHolder.tvSignumId.setText(pendingTwoWayJson.getString("Signum_Id"));
            myViewHolder.tvSaveOn.setText(pendingTwoWayJson.getString("Saved_On"));

            // The listener captures this bind's JSONObject, so a click opens the item last bound
            // to the holder without reading the array again.
            myViewHolder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, IntermediateActivity.class);
                        Bundle bundle = new Bundle();
                        // FRAGMENT_NAME selects the fragment to host, the title is the workflow
                        // name, and DATA carries the whole object as text from toString.
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.VIEW_REQUESTED_TWO_WAY_FRAGMENT_DB);
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, pendingTwoWayJson.getString("Workflow_Name"));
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
        // A null array counts as empty, so an adapter built with null shows no rows instead of
        // throwing.
        if (pendingTwoWayJsonArray == null) {
            return 0;
        }
        return pendingTwoWayJsonArray.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWorkFlowName;
        private TextView tvSignumId;
        private TextView tvSaveOn;
        private Button btnView;
        private Button btnApprove;
        private Button btnReject;

        /**
         * Views are looked up once per inflated row, so each bind only sets text and listeners.
         */
        public MyViewHolder(@NonNull View view) {
            super(view);

            this.tvWorkFlowName = view.findViewById(R.id.tv_workflow_name);
            this.tvSignumId = view.findViewById(R.id.tv_signum_of_requester);
            this.tvSaveOn = view.findViewById(R.id.tv_date_saved_on);
            this.btnView = view.findViewById(R.id.btnView);
            this.btnApprove = view.findViewById(R.id.btnApprove);
            this.btnReject = view.findViewById(R.id.btnReject);
        }

    }

}
