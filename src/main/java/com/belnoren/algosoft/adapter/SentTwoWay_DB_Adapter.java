/*
 * Shows sent two-way workflow records as rows, each with name, last-modified date, a colour-coded
 * approval status and a checkbox. Ticking or unticking a row updates the adapter's own set of
 * checked records and passes that record to the callback given to the constructor, so the host
 * screen and the adapter track the same selection. Tapping a row packs that record's fields into a
 * Bundle and starts IntermediateActivity with it. The list is held by reference, so a caller that
 * changes it must notify the adapter before the next bind.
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

public class SentTwoWay_DB_Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    /**
     * Callback told about each checkbox change, with the row's record; it is called from the
     * listener set in onBindViewHolder.
     */
    public interface CheckedUncheckedFormRowDataInterface{
        void checkedFormRowData(MasterWorkFlow masterWorkFlow);
        void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);
    }

    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Selection kept across recycling: a holder reused for another row reads its tick state from
     * here, not from the old CheckBox. Membership uses MasterWorkFlow's equals and hashCode, so
     * two equal records share one tick state.
     */
    private final Set<MasterWorkFlow> checkedItems = new HashSet<>();


    /**
     * The callback must be non-null before any checkbox is toggled, since the listener calls it
     * without a check.
     */
    public SentTwoWay_DB_Adapter(Context context, List<MasterWorkFlow> masterWorkFlowArrayList, CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        this.context = context;
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached here; RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sent_two_way_form_layout, viewGroup, false);
        return new SentTwoWay_DB_Adapter.HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SentTwoWay_DB_Adapter.HomeHolder holder = (SentTwoWay_DB_Adapter.HomeHolder) viewHolder;

        // Position i indexes straight into the list, so the list must not shrink without notifying
        // the adapter.
        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(i);
        holder.tvWorkflowName.setText(masterWorkFlow.getWorkflow_Name());
        holder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());
        holder.tvCurrentStatus.setText(masterWorkFlow.getTwo_Way_Approval_Status());


        // Status matching ignores case. "Audit Done" reuses the approved background. Any other
        // status gets the layout's default background back.
        if (masterWorkFlow.getTwo_Way_Approval_Status().equalsIgnoreCase("Pending"))
        {
            // The status must be non-null, since equalsIgnoreCase is called on it directly;
            // "PENDING" and "pending" both land here.
            holder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
        }
        else if (masterWorkFlow.getTwo_Way_Approval_Status().equalsIgnoreCase("Approved"))
        {
            holder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.approved_background));
        }
        else if (masterWorkFlow.getTwo_Way_Approval_Status().equalsIgnoreCase("Rejected"))
        {
            holder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.rejected_background));
        }
        else if (masterWorkFlow.getTwo_Way_Approval_Status().equalsIgnoreCase("Audit Done"))
        {
            holder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.approved_background));
        } 
        else
        {
            // An unmatched status, such as "Draft", gets the same background as Pending.
            holder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
        }

        // Detach the previous listener first: this holder may have been bound to another row, and
        // setChecked below would otherwise fire that row's listener, adding or removing the wrong
        // record and calling the callback for it.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedItems.contains(masterWorkFlow));
        // The listener captures this bind's final record, so a toggle acts on the row the holder
        // currently shows.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                      // The set is updated before the callback, so a rebind triggered from the
                      // callback already sees the new tick state.
                      checkedItems.add(masterWorkFlow);
                      checkedUncheckedFormRowDataInterface
                            .checkedFormRowData(masterWorkFlow);

                } else {

                    checkedItems.remove(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface
                            .uncheckedFormRowData(masterWorkFlow);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return masterWorkFlowArrayList.size();
    }

    /**
     * Holds one row's views, found once here and reused on every bind; the whole row view is the
     * click target.
     */
    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvWorkflowName;
        private TextView tvLastModifiedDateTime;
        private CheckBox checkBox;
        private TextView tvCurrentStatus;


        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            checkBox = itemView.findViewById(R.id.checkBox);
            tvCurrentStatus = itemView.findViewById(R.id.tvCurrentStatus);

        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is read on each call and indexes the current list, so every extra
            // comes from the record at that position when the tap happens.
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_TW_DB);
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(Constants.Keys.WORKFLOW_SITE_ID,
                    masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_Site_ID());
            bundle.putString(Constants.Keys.WORKFLOW_CIRCLE,
                    masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_Circle());
            bundle.putString(Constants.Keys.WORKFLOW_DATE_OF_PM,
                    masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_Date_Of_PM());

            // DATA and IMAGES_KEY_MAP carry the record's stored JSON and image-map strings
            // unchanged; nothing is parsed here.
            bundle.putString(Constants.Keys.DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Json_Data());
            bundle.putString(Constants.Keys.IMAGES_KEY_MAP, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Image_map_Data());
            bundle.putString(Constants.Keys.WORKFLOW_APP_RAD1, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_AppRad1());
            bundle.putString(Constants.Keys.WORKFLOW_APP_RAD2, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_AppRad2());
            bundle.putString(Constants.Keys.WORKFLOW_APP_RAD3, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_AppRad3());
            bundle.putString(Constants.Keys.WORKFLOW_APP_RAD4, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_AppRad4());
            bundle.putString(Constants.Keys.WORKFLOW_AUDITOR_REMARKS, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_Auditor_Remarks());
            // Both flags are set true for every row, using literal keys rather than
            // Constants.Keys.
            bundle.putBoolean("Draft_Form", true);
            bundle.putBoolean("Sent_Form", true);

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
