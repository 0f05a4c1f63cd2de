/*
 * Lists draft workflow forms with their name, last modified time and a check box. The name is
 * colored by validation status. Ticks are kept in checkedForms and reported through
 * CheckedUncheckedFormRowDataInterface. A tap on a row starts IntermediateActivity on the dynamic
 * form screen with the workflow's identifiers and draft flags. The large form and form-field data
 * are saved to preferences under fresh keys, and only those keys go in the bundle.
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
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The raw adapter type forces a cast in onBindViewHolder, which holds because onCreateViewHolder
 * only creates HomeHolder.
 */
public class DraftFormsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Ticked drafts survive recycling here. Lookups follow MasterWorkFlow's equals and hashCode.
     */
    private Set<MasterWorkFlow> checkedForms = new HashSet<>();

    public DraftFormsAdapter(Context context, List<MasterWorkFlow> masterWorkFlowArrayList, CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        this.context = context;
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from
                (parent.getContext()).inflate(R.layout.adapter_draft_forms_layout, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeHolder myHolder = (HomeHolder) holder;
        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);
        myHolder.tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
        myHolder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());

        // Clearing the listener before setChecked stops a recycled holder's old listener from
        // adding or removing the draft it showed earlier.
        myHolder.checkBox.setOnCheckedChangeListener(null);
        myHolder.checkBox.setChecked(checkedForms.contains(masterWorkFlow));
        myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedForms.add(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.checkedFormRowData(masterWorkFlow);
                } else {
                    checkedForms.remove(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.uncheckedFormRowData(masterWorkFlow);
                }
            }
        });

        // Only a status equal to "N", in either case, gets the rejected color. Every other value,
        // such as "Y" or an empty string, gets the approved color. The status must not be null for
        // this call.
        if (masterWorkFlow.getValidationStatus().equalsIgnoreCase("N")) {
            myHolder.tvWorkflowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        } else {
            myHolder.tvWorkflowName.setTextColor(context.getResources().getColor(R.color.colorApproved));
        }
    }

    @Override
    public int getItemCount() {
        return masterWorkFlowArrayList.size();
    }

    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(MasterWorkFlow masterWorkFlow);

        void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);
    }


    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkflowName, tvLastModifiedDateTime;
        private CheckBox checkBox;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            // The holder handles taps on the whole row, while the check box has its own listener
            // set during binding.
            itemView.setOnClickListener(this);

            tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            checkBox = itemView.findViewById(R.id.checkBox);
        }

        @Override
        public void onClick(View view) {
            // Each value is looked up by getLayoutPosition at tap time, so the bundle describes
            // the draft the row shows now.
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT);
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(Constants.Keys.APP_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getApp_Workflow_UID());

            /**
             * Preference keys under which the form data is stored and passed on to the form screen
             */
            String formDataKey = "FormData_" + System.currentTimeMillis();
            // Two separate currentTimeMillis calls build the keys, so a value stored under an
            // earlier tap's key is not overwritten when the time has moved on.
            String formFieldDataKey = "FormFieldData_" + System.currentTimeMillis();

            // The data is written to preferences before the activity starts, because the bundle
            // only carries the key names.
            PreferenceUtil.setDynamicId_Data(context, formDataKey, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_Form_Data());
            PreferenceUtil.setDynamicId_Data(context, formFieldDataKey, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data());

            bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, formDataKey);
            bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, formFieldDataKey);

            // These flags are set unconditionally, so every screen opened from this adapter is
            // treated as a draft that has not been sent.
            bundle.putBoolean("Draft_Form", true);
            bundle.putBoolean("Sent_Form", false);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
