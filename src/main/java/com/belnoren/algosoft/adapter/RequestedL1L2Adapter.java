/*
 * Lists pending L1/L2 workflow submissions, showing the workflow name, the submitter, the save
 * date and the attempt count. A tap on the name uses the listener set at bind time. A tap
 * elsewhere in the row uses the holder's onClick. Both start IntermediateActivity on the
 * requested-L1L2 view fragment, with the workflow name as the title and the whole PendingL1L2
 * record serialized by Gson under the DATA key, from which the destination can rebuild it.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.response.PendingL1L2;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RequestedL1L2Adapter extends RecyclerView.Adapter<RequestedL1L2Adapter.MyViewHolder> {

    private Context context;
    private ArrayList<PendingL1L2> pendingL1L2ArrayList;

    public RequestedL1L2Adapter(Context context, ArrayList<PendingL1L2> pendingL1L2ArrayList) {
        this.context = context;
        this.pendingL1L2ArrayList = pendingL1L2ArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_requested_approvel1l2_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Declared final so the anonymous listener below can capture this position's record.
        final PendingL1L2 pendingL1L2 = pendingL1L2ArrayList.get(position);
        holder.tvWorkFlowName.setText(pendingL1L2.getWorkflow_Name());
        // Html.fromHtml renders the label in bold, followed by the raw field value.
        holder.tvSignumId.setText(Html.fromHtml("<b>Submitted by:</b> " + pendingL1L2.getSignum_Id()));
        holder.tvSaveOn.setText(Html.fromHtml("<b>Submission date:</b> " + pendingL1L2.getSaved_On()));
        holder.tvAttemptCount.setText("Attempt count: " + pendingL1L2.getAttempt_Count());

        // Replaced on every bind so that a recycled row never opens the record it showed before.
        holder.tvWorkFlowName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.VIEW_REQUESTED_L1L2_FRAGMENT);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, pendingL1L2.getWorkflow_Name());
                // The whole record travels as one JSON string, not as separate extras.
                bundle.putString(Constants.Keys.DATA, new Gson().toJson(pendingL1L2));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows zero rows instead of throwing.
        return pendingL1L2ArrayList == null ? 0 : pendingL1L2ArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkFlowName, tvSignumId, tvSaveOn, tvAttemptCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Registers the holder itself as the row's click handler, resolved to a record by
            // position at tap time.
            itemView.setOnClickListener(this);

            tvWorkFlowName = itemView.findViewById(R.id.tv_workflow_name);
            tvSignumId = itemView.findViewById(R.id.tv_signum_of_requester);
            tvSaveOn = itemView.findViewById(R.id.tv_date_saved_on);
            tvAttemptCount = itemView.findViewById(R.id.tv_attempt_count);
        }

        @Override
        public void onClick(View view) {
            // Any failure here, for example an index out of range, is printed and the tap is
            // ignored.
            try {
                Intent intent = new Intent(context, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.VIEW_REQUESTED_L1L2_FRAGMENT);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, pendingL1L2ArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.DATA, new Gson().toJson(pendingL1L2ArrayList.get(getLayoutPosition())));
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
