/*
 * Shows approved or rejected two way workflows from the database as a list where rows can be
 * ticked and opened. onBindViewHolder fills each row from twoWayApprovedList, restores the check
 * box from checkedWorkflows, and sends each tick or untick to the SelectedWorkflowInterface given
 * to the constructor. A tap on the whole row and a tap on the View button both start
 * IntermediateActivity with the fixed VIEW_APPROVED_REJECTED_TWO_WAY_FRAGMENT_DB screen name, the
 * workflow name as title, and its stored decision data. No hook lets a subclass change that
 * target.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ApprovedTwoWay_DB_Adapter: Lists approved or rejected two way workflows stored in the database.
 *                            Rows can be selected through the check box and opened to view the
 *                            submitted data.
 */
public class ApprovedTwoWay_DB_Adapter extends RecyclerView.Adapter<ApprovedTwoWay_DB_Adapter.MyViewHolder> {

    private Context context;
    private List<MasterWorkFlow> twoWayApprovedList;
    private SelectedWorkflowInterface selectedWorkflowInterface;
    /**
     * Ticked workflows live here rather than in the recycled views. Lookups use MasterWorkFlow's
     * equals and hashCode, so equal items share one tick.
     */
    private Set<MasterWorkFlow> checkedWorkflows = new HashSet<>();

    public ApprovedTwoWay_DB_Adapter(Context context,
                                     List<MasterWorkFlow> twoWayApprovedList,
                                     SelectedWorkflowInterface selectedWorkflowInterface) {
        this.context = context;
        this.twoWayApprovedList = twoWayApprovedList;
        this.selectedWorkflowInterface = selectedWorkflowInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.adapter_approved_rejected_row_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Exceptions while binding are printed and swallowed, leaving that row partly filled while
        // the others still bind.
        try {
            final MasterWorkFlow masterWorkFlow = twoWayApprovedList.get(position);
            holder.tvWorkFlowName.setText(masterWorkFlow.getWorkflow_Name());
            holder.tvSignumId.setText(masterWorkFlow.getSignum_Id());
            holder.tvSaveOn.setText(masterWorkFlow.getCreation_Date());

            // The listener is removed before setChecked. Otherwise a recycled holder's old
            // listener would fire and add or remove the workflow of the row it showed earlier.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checkedWorkflows.contains(masterWorkFlow));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The set is changed before the callback runs, so a later rebind of this row
                    // shows the same state the callback was told about.
                    if (isChecked) {
                        checkedWorkflows.add(masterWorkFlow);
                        selectedWorkflowInterface.selectedWorkflowEvent(masterWorkFlow);
                    } else {
                        checkedWorkflows.remove(masterWorkFlow);
                        selectedWorkflowInterface.unSelectedWorkflowEvent(masterWorkFlow);
                    }
                }
            });

            // The button captures the workflow bound to this row. The row tap in MyViewHolder
            // finds its item by layout position when tapped, yet both send the same screen, title
            // and data.
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, IntermediateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.VIEW_APPROVED_REJECTED_TWO_WAY_FRAGMENT_DB);
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());
                        bundle.putString(Constants.Keys.DATA, masterWorkFlow.getTwo_way_approved_or_rejected_json_data());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return twoWayApprovedList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvWorkFlowName, tvSignumId, tvSaveOn;
        private CheckBox checkBox;

        private Button btnView, btnApprove, btnReject;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Taps on the row body go to onClick below. The check box and the View button get
            // separate listeners during binding.
            itemView.setOnClickListener(this);
            tvWorkFlowName = itemView.findViewById(R.id.tv_workflow_name);
            tvSignumId = itemView.findViewById(R.id.tv_signum_of_requester);
            tvSaveOn = itemView.findViewById(R.id.tv_date_saved_on);
            checkBox = itemView.findViewById(R.id.checkBox);
            btnView = itemView.findViewById(R.id.btnView);
            btnApprove = itemView.findViewById(R.id.btnApprove);
            btnReject = itemView.findViewById(R.id.btnReject);
        }

        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(context, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.VIEW_APPROVED_REJECTED_TWO_WAY_FRAGMENT_DB);
                // getLayoutPosition is read at tap time, so the bundle matches what the row
                // currently shows after any recycling.
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, twoWayApprovedList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.DATA, twoWayApprovedList.get(getLayoutPosition()).getTwo_way_approved_or_rejected_json_data());
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the constructor's caller, which receives one call for each tick or untick
     * made by the user.
     */
    public interface SelectedWorkflowInterface {
        void selectedWorkflowEvent(MasterWorkFlow masterWorkFlow);

        void unSelectedWorkflowEvent(MasterWorkFlow masterWorkFlow);
    }
}
