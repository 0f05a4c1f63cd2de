/*
 * Lists draft workflow forms, one row per item, showing the name and last-modified text, with the
 * name coloured by validation status and a checkbox on each row. Ticking or unticking a row
 * updates a set of ticked items held by the adapter, and the change is reported at once to the
 * host through the nested callback interface. Tapping a row saves that workflow's form and
 * form-field data in preferences under fresh keys. It then opens IntermediateActivity with a
 * bundle that selects the dynamic form fragment, identifies the workflow, passes the two keys and
 * marks the form as a draft that was not sent.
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
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.belnoren.algosoft.utility.Constants.Keys.ACTIVITY_TITLE;
import static com.belnoren.algosoft.utility.Constants.Keys.APP_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.DYNAMIC_FORM_FRAGMENT;
import static com.belnoren.algosoft.utility.Constants.Keys.FRAGMENT_NAME;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_FORMFIELD_DATA;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_FORM_DATA;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_KEY_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_NAME;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_TYPE;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_UUID;

public class DraftTwoWayFormAdapter extends RecyclerView.Adapter {

    /**
     * Used both to start the form screen when a row is tapped and to look up the name colours
     * while binding.
     */
    private Context context;
    /**
     * Backs every row and is held by reference, so changes made by the host reach the rows only
     * after the usual RecyclerView notify calls; binding positions and getLayoutPosition index
     * straight into it.
     */
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Ticked items, kept apart from the views because holders are reused. Membership follows
     * MasterWorkFlow's equals and hashCode. The set starts empty, so every row first binds
     * unticked.
     */
    private final Set<MasterWorkFlow> checkedItems = new HashSet<>();

    public DraftTwoWayFormAdapter(Context context,
                                  List<MasterWorkFlow> masterWorkFlowArrayList,
                                  CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        this.context = context;
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    /**
     * Holds one row's views and opens the form when the row itself is tapped.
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

            bundle.putString(FRAGMENT_NAME, DYNAMIC_FORM_FRAGMENT);
            // Every read here uses the holder's current layout position at the moment of the tap,
            // not the position the row was bound at.
            bundle.putInt(WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            bundle.putString(WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            bundle.putString(ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());

            bundle.putString(WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(APP_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getApp_Workflow_UID());

            // The form data does not travel in the bundle. It is saved to preferences under keys
            // made per tap from the current time in milliseconds, for example FormData_ followed
            // by the tap's timestamp. The different prefixes keep the two keys apart.
            String formDataKey = "FormData_" + System.currentTimeMillis();
            String formFieldDataKey = "FormFieldData_" + System.currentTimeMillis();

            PreferenceUtil.setDynamicId_Data(context, formDataKey, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_Form_Data());
            PreferenceUtil.setDynamicId_Data(context, formFieldDataKey, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data());

            // The receiving screen gets only these keys and has to read the data back from
            // preferences with them.
            bundle.putString(WORKFLOW_FORM_DATA, formDataKey);
            bundle.putString(WORKFLOW_FORMFIELD_DATA, formFieldDataKey);

            // Marks the opened form as a draft that was not sent. These extras use literal key
            // strings rather than the shared constants.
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

        // The listener reports this row's item object: checking calls checkedFormRowData and
        // unchecking calls uncheckedFormRowData. The adapter also remembers the checked items so
        // a reused row shows the tick of the item it is bound to.
        homeHolder.checkBox.setOnCheckedChangeListener(null);
        // The listener is cleared just before this line, so restoring the tick on a reused row
        // does not fire the previous item's listener. Without that step, the old item would be
        // added, removed or reported to the host by mistake.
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

        // A status of N, in either case, colours the name as rejected. Every other value,
        // including an empty string, gets the approved colour.
        if (masterWorkFlow.getValidationStatus().equalsIgnoreCase("N")) {
            homeHolder.tvWorkflowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        } else {
            homeHolder.tvWorkflowName.setTextColor(context.getResources().getColor(R.color.colorApproved));
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, read on each call.
        return masterWorkFlowArrayList.size();
    }

    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(MasterWorkFlow masterWorkFlow);

        void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);
    }
}
