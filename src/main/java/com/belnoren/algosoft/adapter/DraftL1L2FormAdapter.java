/*
 * Lists draft workflow forms in a RecyclerView, one MasterWorkFlow per row, with the same name,
 * date, colour and checkbox binding as DraftFormsAdapter_PR but inflating
 * adapter_draft_forms_layout. Ticks live in the checkedForms set, which restores checkboxes when
 * holders are recycled and forwards every change to the owner's callback. A row tap opens
 * IntermediateActivity on the DYNAMIC_FORM_FRAGMENT_L1L2 fragment, passing the workflow's database
 * serial number and form data but no partner fields, and marking the form as a draft that is
 * neither sent nor rejected.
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
public class DraftL1L2FormAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Membership follows MasterWorkFlow's equals and hashCode; the set is the only record of ticks
     * that survives recycling of row views.
     */
    private final Set<MasterWorkFlow> checkedForms = new HashSet<>();

    /**
     * Each checkbox change is forwarded with the row's MasterWorkFlow. This adapter keeps the
     * checked rows only to redraw them, so the owner must still keep track of the selection.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(final MasterWorkFlow masterWorkFlow);

        void uncheckedFormRowData(final MasterWorkFlow masterWorkFlow);
    }

    public DraftL1L2FormAdapter(final Context context, final List<MasterWorkFlow> masterWorkFlowArrayList, final CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        super();
        this.context = context;
        // Kept by reference, so rows and clicks reflect whatever the caller's list holds when they
        // run.
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_forms_layout, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeHolder mHolder = (HomeHolder) holder;

        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);
        mHolder.tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
        mHolder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());

        // Without detaching first, setChecked would fire the listener left from the row this
        // holder showed before and toggle that other workflow in the set and in the owner's
        // selection.
        mHolder.checkBox.setOnCheckedChangeListener(null);
        // A holder reused from ticked row 2 for unticked row 5 therefore shows an empty box
        // instead of a stale tick.
        mHolder.checkBox.setChecked(checkedForms.contains(masterWorkFlow));
        mHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set is updated in step with the callback, so later rebinds redraw what the
                // owner was told.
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
            // One click listener per holder; which workflow opens is decided at click time from
            // the holder's current position.
            itemView.setOnClickListener(this);

            tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            checkBox = itemView.findViewById(R.id.checkBox);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_L1L2);
            // An int extra this adapter sends that DraftFormsAdapter_PR does not.
            bundle.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Sr_No_DB());
            // getLayoutPosition is read afresh on every line, so all extras come from the row
            // shown when the tap happened.
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(Constants.Keys.APP_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getApp_Workflow_UID());
            bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_Form_Data());
            bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data());

            //Mark the form as opened from drafts
            bundle.putBoolean("Draft_Form", true);
            // Literal keys, not Constants.Keys; whatever reads these flags must spell them the
            // same way.
            bundle.putBoolean("Sent_Form", false);
            bundle.putBoolean("Rejected_Form", false);
            intent.putExtras(bundle);
            // Launched from the constructor's Context rather than the clicked view's.
            context.startActivity(intent);
        }
    }

}
