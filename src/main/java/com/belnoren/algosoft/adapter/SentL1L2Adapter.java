/*
 * Shows workflow records in a RecyclerView, one row each with name, last-modified date and
 * approval status, and sets the status label's background from that status. Each row's checkbox
 * adds its record to or removes it from a checked set held by the adapter, then reports the record
 * to the callback given to the constructor. Tapping the row opens IntermediateActivity with a
 * bundle of that record's fields, naming the sent dynamic forms list fragment. The list is kept by
 * reference, so its size and order at bind and click time decide what each row shows and opens.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Extends the raw RecyclerView.Adapter, so each bind casts the holder to HomeHolder; the cast
 * holds because onCreateViewHolder returns no other type.
 */
public class SentL1L2Adapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read by position in bind, in row clicks and for the item count, so it must not change
     * without the adapter being notified.
     */
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    /**
     * Called from every checkbox toggle with no null check, so it must be non-null.
     */
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Starts empty, so every row starts unchecked; membership uses MasterWorkFlow's equals and
     * hashCode, so two records equal under those share one checked state.
     */
    private Set<MasterWorkFlow> checkedItems = new HashSet<>();

    public SentL1L2Adapter(Context context, List<MasterWorkFlow> list, CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface){

        this.context = context;
        this.masterWorkFlowArrayList = list;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sent_l1l2_form_layout, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeHolder myHolder = (HomeHolder) holder;
        // Final so the checkbox listener created below captures this position's record rather than
        // reading the list again.
        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);


        myHolder.tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
        myHolder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());
        myHolder.tvCurrentStatus.setText(masterWorkFlow.getL1L2_Approval_Status());

        // Status is compared ignoring case, so "pending" and "PENDING" both get the requested
        // background. The status must not be null here. Any other value gets the layout's default
        // background back.
        if (masterWorkFlow.getL1L2_Approval_Status().equalsIgnoreCase("Pending")){
            myHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
        }
        else if (masterWorkFlow.getL1L2_Approval_Status().equalsIgnoreCase("Approved")){
            myHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.approved_background));
        }
        else if (masterWorkFlow.getL1L2_Approval_Status().equalsIgnoreCase("Rejected")){
            myHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.rejected_background));
        }
        else {
            // Statuses other than the three named, such as "On Hold", get the same requested
            // background as Pending.
            myHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
        }

        // Each toggle is reported with this row's item. The receiver keeps the selection; this
        // adapter only remembers which items are checked so a recycled row shows its own state.
        myHolder.checkBox.setOnCheckedChangeListener(null);
        // The old listener was removed just above, so restoring the saved state here fires no
        // callback for the record this row showed before.
        myHolder.checkBox.setChecked(checkedItems.contains(masterWorkFlow));
        myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The set is updated before the callback runs, so a rebind triggered from inside
                // the callback already sees the new state.
                if(isChecked){
                    checkedItems.add(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.checkedFormRowData(masterWorkFlow);
                }else{
                    checkedItems.remove(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.uncheckedFormRowData(masterWorkFlow);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the current list size; an empty list shows no rows.
        return masterWorkFlowArrayList.size();
    }

    /**
     * Receives one call per user toggle: checkedFormRowData when a box becomes checked,
     * uncheckedFormRowData when it is cleared.
     */
    public interface CheckedUncheckedFormRowDataInterface{
        void checkedFormRowData(MasterWorkFlow masterWorkFlow);
        void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);

    }

    /**
     * Inner class, so onClick can read the adapter's list and context; the whole row is the click
     * target.
     */
    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvWorkflowName;
        private TextView tvLastModifiedDateTime;
        private TextView tvCurrentStatus;
        private CheckBox checkBox;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            checkBox = itemView.findViewById(R.id.checkBox);
            tvCurrentStatus = itemView.findViewById(R.id.tvCurrentStatus);

        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT);
            // The holder's layout position picks the record, and every field below is read from
            // the list at that same index.
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            // The workflow name goes in twice, once as the screen title and once under its own
            // key.
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(Constants.Keys.DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Json_Data());
            bundle.putString(Constants.Keys.IMAGES_KEY_MAP, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Image_map_Data());
            // Both flags are set true for every row opened from this list.
            bundle.putBoolean("Draft_Form", true);
            bundle.putBoolean("Sent_Form", true);

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
