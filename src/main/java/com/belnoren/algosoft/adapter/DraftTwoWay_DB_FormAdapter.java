/*
 * Lists draft workflow forms from the two-way DB flow, one row per item, showing the name and
 * last-modified text, with the name coloured by validation status and a checkbox on each row.
 * Ticking or unticking a row updates a set of ticked items held by the adapter and reports the
 * item to the host through the nested callback interface. Tapping a row opens IntermediateActivity
 * on the two-way DB form fragment. Its bundle carries the workflow identifiers, site, circle and
 * PM-date values and the form and form-field data themselves, and marks the form as a draft that
 * was not sent.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.destinationtech.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.belnoren.algosoft.utility.Constants.Keys.ACTIVITY_TITLE;
import static com.belnoren.algosoft.utility.Constants.Keys.APP_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.DYNAMIC_FORM_FRAGMENT_TW_DB;
import static com.belnoren.algosoft.utility.Constants.Keys.FRAGMENT_NAME;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_CIRCLE;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_DATE_OF_PM;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_FORMFIELD_DATA;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_FORM_DATA;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_KEY_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_NAME;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_SITE_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_TYPE;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_UUID;

public class DraftTwoWay_DB_FormAdapter extends RecyclerView.Adapter {

    /**
     * Used to start the form screen on row taps and to resolve the name colours during binding.
     */
    private Context context;
    /**
     * Backs every row by reference; both binding and row taps index into it by position, so it
     * must match what the RecyclerView was last told about.
     */
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Ticked items, tracked apart from the reused views. It starts empty, and membership depends
     * on MasterWorkFlow's equals and hashCode.
     */
    private final Set<MasterWorkFlow> checkedItems = new HashSet<>();

    public DraftTwoWay_DB_FormAdapter(Context context,
                                      List<MasterWorkFlow> masterWorkFlowArrayList,
                                      CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        this.context = context;
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    /**
     * Holds one row's views; a tap anywhere on the row that is not consumed by a child view opens
     * the form.
     */
    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkflowName;
        private TextView tvLastModifiedDateTime;
        private CheckBox checkBox;

        public HomeHolder(@NonNull View view) {
            super(view);
            view.setOnClickListener(this);
            tvWorkflowName = view.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = view.findViewById(R.id.tvLastModifiedDateTime);
            checkBox = view.findViewById(R.id.checkBox);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();

            // Selects the two-way DB variant of the dynamic form fragment in IntermediateActivity.
            bundle.putString(FRAGMENT_NAME, DYNAMIC_FORM_FRAGMENT_TW_DB);
            // Each value is read from the item at the holder's layout position at tap time, so it
            // follows the row's place in the list when tapped.
            bundle.putInt(WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            bundle.putString(WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            bundle.putString(ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());

            bundle.putString(WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(APP_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getApp_Workflow_UID());

            // The site, circle and PM-date extras come from the item's TwoWay_DB fields.
            bundle.putString(WORKFLOW_SITE_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_Site_ID());
            bundle.putString(WORKFLOW_CIRCLE, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_Circle());
            bundle.putString(WORKFLOW_DATE_OF_PM, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_Date_Of_PM());

            // Here the form and form-field data go straight into the bundle as strings, instead of
            // being saved to preferences and passed by key.
            bundle.putString(WORKFLOW_FORM_DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_Form_Data());
            bundle.putString(WORKFLOW_FORMFIELD_DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data());

            // Marks the opened form as a draft that was not sent, using literal key strings.
            bundle.putBoolean("Draft_Form", true);
            bundle.putBoolean("Sent_Form", false);

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_forms_layout, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeHolder homeHolder = (HomeHolder) holder;

        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);

        homeHolder.tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
        homeHolder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());

        // Selection changes go to the host callback with this row's item; the adapter only
        // remembers checked items to restore each row's checkbox when it is rebound.
        homeHolder.checkBox.setOnCheckedChangeListener(null);
        // Runs while no listener is attached, so restoring the tick on a recycled row cannot add,
        // remove or report the row's previous item.
        homeHolder.checkBox.setChecked(checkedItems.contains(masterWorkFlow));
        homeHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                checkedItems.add(masterWorkFlow);
                checkedUncheckedFormRowDataInterface.checkedFormRowData(masterWorkFlow);
            } else {
                checkedItems.remove(masterWorkFlow);
                checkedUncheckedFormRowDataInterface.uncheckedFormRowData(masterWorkFlow);
            }
        });

        // N, compared without regard to case, selects the rejected colour; every other status
        // value selects the approved colour.
        if (masterWorkFlow.getValidationStatus().equalsIgnoreCase("N")) {
            homeHolder.tvWorkflowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        } else {
            homeHolder.tvWorkflowName.setTextColor(context.getResources().getColor(R.color.colorApproved));
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the list's size at the time of the call.
        return masterWorkFlowArrayList.size();
    }

    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(MasterWorkFlow masterWorkFlow);

        void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);
    }
}
