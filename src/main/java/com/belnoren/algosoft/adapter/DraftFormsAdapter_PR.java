/*
 * Lists draft workflow forms in a RecyclerView, one row per MasterWorkFlow, showing its name,
 * last-modified text and a checkbox, with the name coloured by validation status. onBindViewHolder
 * fills each row and reconnects the checkbox to the checkedForms set, which redraws ticks on
 * recycled rows and forwards each change to the owner's callback. Tapping a row makes HomeHolder
 * copy that workflow's fields, partner fields included, into a Bundle and start
 * IntermediateActivity with them, flagged as a draft. The list is held by reference, so the
 * owner's later edits appear once it notifies the adapter.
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

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This adapter class is used to show list of Draft forms
 **/
public class DraftFormsAdapter_PR extends RecyclerView.Adapter {

    private Context context;
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Rows ticked in this adapter. Membership uses MasterWorkFlow's equals and hashCode, so two
     * equal workflow objects share one tick. The set outlives view recycling, which is why binding
     * reads it instead of trusting a checkbox's leftover state.
     */
    private final Set<MasterWorkFlow> checkedForms = new HashSet<>();

    /**
     * Callback for row selection. This adapter keeps selection state only to redraw checkboxes. Every checkbox
     * change is forwarded here with the row's MasterWorkFlow, so the owner must track which forms
     * are selected.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(final MasterWorkFlow masterWorkFlow);

        void uncheckedFormRowData(final MasterWorkFlow masterWorkFlow);
    }

    public DraftFormsAdapter_PR(final Context context, final List<MasterWorkFlow> masterWorkFlowArrayList, final CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        super();
        this.context = context;
        // Stored without copying, so getItemCount and clicks read the caller's list as it stands
        // at that moment.
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_forms_layout_pr, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeHolder mHolder = (HomeHolder) holder;

        // Held in a final local so the checkbox listener below acts on the workflow bound now, not
        // on one looked up by position later.
        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);
        mHolder.tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
        mHolder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());

        // Detach the old listener first: a recycled holder still carries the listener of the row
        // it showed before, and setChecked would fire it, adding or removing that other workflow
        // and telling the owner about a change the user never made.
        mHolder.checkBox.setOnCheckedChangeListener(null);
        // For example, if row 0 was ticked and its holder is reused for row 7, the box is reset to
        // whether row 7's workflow is in checkedForms instead of staying ticked.
        mHolder.checkBox.setChecked(checkedForms.contains(masterWorkFlow));
        mHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set and the callback change together, so the owner hears exactly the ticks
                // this adapter will redraw.
                if (isChecked) {
                    checkedForms.add(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.checkedFormRowData(masterWorkFlow);
                } else {
                    checkedForms.remove(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.uncheckedFormRowData(masterWorkFlow);
                }
            }
        });


        //Check and set data for the validation status
        if(masterWorkFlow.getValidationStatus().equalsIgnoreCase("N")) {
            mHolder.tvWorkflowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        } else {
            mHolder.tvWorkflowName.setTextColor(context.getResources().getColor(R.color.colorApproved));
        }
    }

    @Override
    public int getItemCount() {
        return masterWorkFlowArrayList.size();
    }

    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvWorkflowName, tvLastModifiedDateTime;
        private CheckBox checkBox;

        public HomeHolder(final View itemView) {
            super(itemView);
            // Registered once per holder; the row is resolved when clicked, since one holder
            // serves many rows over its life.
            itemView.setOnClickListener(this);

            tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            checkBox = itemView.findViewById(R.id.checkBox);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PR);
            // getLayoutPosition gives the row this holder currently shows, so the lookup stays
            // right after recycling; each extra below repeats the same index lookup.
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            // The workflow name is sent twice, as the screen title and again under WORKFLOW_NAME.
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(Constants.Keys.APP_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getApp_Workflow_UID());
            bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_Form_Data());
            bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data());

            //Pass Partnering Data
            bundle.putString(Constants.Keys.WORKFLOW_PARTIAL_PARTNER_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_ID());
            bundle.putString(Constants.Keys.WORKFLOW_PARTIAL_STATUS, masterWorkFlowArrayList.get(getLayoutPosition()).getPartial_Status());
            bundle.putString(Constants.Keys.WORKFLOW_PARTNER_SAVED_ON, masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_Saved_On());
            bundle.putString(Constants.Keys.WORKFLOW_PARTNER_SIGNUM_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_Signum_ID());
            bundle.putString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_Workflow_ID());
            bundle.putString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getPartner_Workflow_Name());

            //Mark the form as opened from drafts
            bundle.putBoolean("Draft_Form", true);
            // These two flags use literal keys instead of Constants.Keys, so the receiving side
            // must read the exact same strings; Draft_Form is true and Sent_Form false for every
            // row.
            bundle.putBoolean("Sent_Form", false);
            intent.putExtras(bundle);
            // Started from the Context given to the constructor, not from the clicked view.
            context.startActivity(intent);
        }
    }

}
