/*
 * Shows rejected workflow submissions in a list, each row with the workflow name, the submission
 * date, who rejected it and when, the remarks and a rejection count. Tapping the name or the rest
 * of the row runs the same lookup. It parses the master workflow list that PreferenceUtil holds as
 * JSON and finds the entry whose ID matches the record's ID. It then opens IntermediateActivity on
 * the L1/L2 dynamic form, passing a Bundle with that workflow's metadata, the record's serial
 * number, its form data and flags that mark the form as rejected. If no workflow matches, the tap
 * does nothing.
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
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.RejectedL1L2;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RejectedL1L2Adapter_User extends RecyclerView.Adapter<RejectedL1L2Adapter_User.MyViewHolder> {

    /**
     * Used both for the master-workflow lookup in PreferenceUtil and to start
     * IntermediateActivity.
     */
    private Context context;
    private ArrayList<RejectedL1L2> rejectedL1L2ArrayList;

    public RejectedL1L2Adapter_User(Context context, ArrayList<RejectedL1L2> rejectedL1L2ArrayList) {
        this.context = context;
        this.rejectedL1L2ArrayList = rejectedL1L2ArrayList;
    }

    @NonNull
    @Override
    public RejectedL1L2Adapter_User.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rejected_row_layout_user, parent, false);
        return new RejectedL1L2Adapter_User.MyViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull RejectedL1L2Adapter_User.MyViewHolder holder, int position) {

        // An exception anywhere in binding is only printed, so the row keeps whatever fields were
        // already set and may have no name listener.
        try {
            RejectedL1L2 rejectedL1L2 = rejectedL1L2ArrayList.get(position);
            holder.tvWorkFlowName.setText(rejectedL1L2.getWorkflow_Name());
            // Html.fromHtml bolds the label; the record's value is joined as raw text into the
            // HTML string.
            holder.tvSaveOn.setText(Html.fromHtml("<b>Submission date:</b> " + rejectedL1L2.getSaved_On()));
            holder.tv_approver_Status.setText(Html.fromHtml("<b>Rejected by: </b>" + rejectedL1L2.getRejected_By() + " (" + rejectedL1L2.getRejected_On() + ")"));
            holder.tv_approver_remarks.setText(Html.fromHtml("<b>Rejection Remarks: </b>" + rejectedL1L2.getRejected_Remarks()));
            holder.tv_rejection_count.setText("Rejection count: " + rejectedL1L2.getRejection_Count());

            // Set again on every bind, so the listener always holds the record for the current
            // position, captured from the local above. A tap on the name runs this listener, while
            // taps elsewhere in the row go to the holder's onClick.
            holder.tvWorkFlowName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // ArrayList<MasterWorkFlow>, so Gson builds MasterWorkFlow objects rather
                        // than plain maps.
                        Type type = new TypeToken<ArrayList<MasterWorkFlow>>() {
                        }.getType();

                        ArrayList<MasterWorkFlow> workflowArrayList = new ArrayList<>();
                        // An empty stored string skips parsing and leaves the list empty, so the
                        // lookup finds nothing and no screen opens.
                        if (!PreferenceUtil.getMasterWorkFlow(context).isEmpty()) {
                            workflowArrayList.addAll(gson.fromJson(PreferenceUtil.getMasterWorkFlow(context), type));
                        }

                        MasterWorkFlow workflowObject = null;
                        // There is no break, so if several entries share the ID, the last one in
                        // the list is used.
                        for (MasterWorkFlow workFlow : workflowArrayList) {
                            // Appending "" turns the record's ID into a string, for example 42
                            // into "42", which is then compared to the master entry's ID ignoring
                            // case.
                            if (workFlow.getWorkflow_ID().equalsIgnoreCase(rejectedL1L2.getWorkflow_ID() + "")) {
                                workflowObject = workFlow;
                            }
                        }

                        if (workflowObject != null) {
                            Intent intent = new Intent(context, IntermediateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_L1L2);
                            // The serial number comes from the rejected record, while the IDs,
                            // names, type and UUIDs below come from the matched master workflow.
                            bundle.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, rejectedL1L2.getSr_No());
                            bundle.putString(Constants.Keys.WORKFLOW_ID, workflowObject.getWorkflow_ID());
                            bundle.putString(Constants.Keys.ACTIVITY_TITLE, workflowObject.getWorkflow_Name());
                            bundle.putString(Constants.Keys.WORKFLOW_TYPE, workflowObject.getWorkflow_Type());
                            bundle.putString(Constants.Keys.WORKFLOW_NAME, workflowObject.getWorkflow_Name());
                            bundle.putString(Constants.Keys.WORKFLOW_UUID, workflowObject.getUUID());
                            bundle.putString(Constants.Keys.APP_ID, workflowObject.getApp_Workflow_UID());
                            // The record's form field data is serialized back to JSON, so the
                            // destination receives a string rather than objects.
                            bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_REJECTED_DATA_L1L2, new Gson().toJson(rejectedL1L2.getWorkflow_Data().getFormField_Data()));
                            // Only the rejected flag is true, which tells the form screen how this
                            // data should be treated.
                            bundle.putBoolean("Draft_Form", false);
                            bundle.putBoolean("Sent_Form", false);
                            bundle.putBoolean("Rejected_Form", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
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
        return rejectedL1L2ArrayList.size();
    }

    /**
     * The row-wide click handler, used for taps that land outside the name view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkFlowName, tvSaveOn, tv_approver_Status, tv_approver_remarks, tv_rejection_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvWorkFlowName = itemView.findViewById(R.id.tv_workflow_name);
            tvSaveOn = itemView.findViewById(R.id.tv_date_saved_on);
            tv_approver_Status = itemView.findViewById(R.id.tv_approver_Status);
            tv_rejection_count = itemView.findViewById(R.id.tv_rejection_count);
            tv_approver_remarks = itemView.findViewById(R.id.tv_approver_remarks);
        }

        /**
         * Reads the record at getLayoutPosition() when clicked, so it uses the item shown at tap
         * time instead of one captured during binding.
         */
        @Override
        public void onClick(View view) {

            try {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<MasterWorkFlow>>() {
                }.getType();

                ArrayList<MasterWorkFlow> workflowArrayList = new ArrayList<>();
                if (!PreferenceUtil.getMasterWorkFlow(context).isEmpty()) {
                    workflowArrayList.addAll(gson.fromJson(PreferenceUtil.getMasterWorkFlow(context), type));
                }

                MasterWorkFlow workflowObject = null;
                for (MasterWorkFlow workFlow : workflowArrayList) {
                    if (workFlow.getWorkflow_ID().equalsIgnoreCase(rejectedL1L2ArrayList.get(getLayoutPosition()).getWorkflow_ID() + "")) {
                        workflowObject = workFlow;
                    }
                }

                if (workflowObject != null) {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_L1L2);
                    bundle.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, rejectedL1L2ArrayList.get(getLayoutPosition()).getSr_No());
                    bundle.putString(Constants.Keys.WORKFLOW_ID, workflowObject.getWorkflow_ID());
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, workflowObject.getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_TYPE, workflowObject.getWorkflow_Type());
                    bundle.putString(Constants.Keys.WORKFLOW_NAME, workflowObject.getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_UUID, workflowObject.getUUID());
                    bundle.putString(Constants.Keys.APP_ID, workflowObject.getApp_Workflow_UID());
                    bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_REJECTED_DATA_L1L2, new Gson().toJson(rejectedL1L2ArrayList.get(getLayoutPosition()).getWorkflow_Data().getFormField_Data()));
                    bundle.putBoolean("Draft_Form", false);
                    bundle.putBoolean("Sent_Form", false);
                    bundle.putBoolean("Rejected_Form", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
