/*
 * Shows workflow records in a RecyclerView with each row's name and last-modified date and a
 * checkbox. Toggling the checkbox adds the record to or removes it from a checked set kept by the
 * adapter, so recycled rows show the right state, and reports the record to the callback given to
 * the constructor. Tapping a row opens IntermediateActivity with a bundle built from that row's
 * record, naming the sent dynamic forms list fragment. The list is kept by reference and indexed
 * by position in binding, counting and clicks.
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
 * Raw RecyclerView.Adapter; binding casts to HomeHolder, the only holder type this adapter
 * creates.
 */
public class SentNormalWorkflowAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    /**
     * Invoked on every toggle with no null check, so a null callback would fail on the first tap.
     */
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Empty at construction, so rows start unchecked; lookups rely on MasterWorkFlow's equals and
     * hashCode, since it is a HashSet.
     */
    private Set<MasterWorkFlow> checkedItems = new HashSet<>();

    public SentNormalWorkflowAdapter(Context context, List<MasterWorkFlow> list, CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface){

        this.context = context;
        this.masterWorkFlowArrayList = list;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the draft forms layout; attachToRoot is false because RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_forms_layout, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeHolder myHolder = (HomeHolder) holder;
        // Final so the listener below reports this exact record.
        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);


        myHolder.tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
        myHolder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());

        // The listener is replaced on every bind, so callbacks always carry the item now shown in
        // this row. The checkbox shows the checked state of the item now bound to this row.
        myHolder.checkBox.setOnCheckedChangeListener(null);
        // Restoring the state with the listener detached keeps setChecked from reporting a toggle
        // the user didn't make.
        myHolder.checkBox.setChecked(checkedItems.contains(masterWorkFlow));
        myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Set and callback are updated in that order, so the receiver can rebind and see
                // the new checked state.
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
        // The list size is the row count, zero for an empty list.
        return masterWorkFlowArrayList.size();
    }

    /**
     * One method per direction of a toggle; each call carries the record whose row changed.
     */
    public interface CheckedUncheckedFormRowDataInterface{
        void checkedFormRowData(MasterWorkFlow masterWorkFlow);
        void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);

    }

    /**
     * Non-static so onClick reaches the adapter's context and list; the constructor makes the
     * whole row clickable.
     */
    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvWorkflowName;
        private TextView tvLastModifiedDateTime;
        private CheckBox checkBox;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            checkBox = itemView.findViewById(R.id.checkBox);

        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT);
            // The row's layout position selects the record; each bundle field re-reads the list at
            // that index.
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(Constants.Keys.DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Json_Data());
            bundle.putString(Constants.Keys.IMAGES_KEY_MAP, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Image_map_Data());
            // Both flags are always true for rows opened from this adapter.
            bundle.putBoolean("Draft_Form", true);
            bundle.putBoolean("Sent_Form", true);

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
