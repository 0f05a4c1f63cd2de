/*
 * Lists MasterWorkFlow job records in a RecyclerView, showing the workflow name, "WO number (site
 * id)" and the last-modified date, coloured by validation status. A tap on the name or on the row
 * looks the job up in the local DatabaseHandler by signum id, workflow id, WO number and draft
 * type. Only when that record exists and is returned non-null does it start IntermediateActivity
 * with the PP form fragment and fields taken mainly from the stored record. Otherwise the tap does
 * nothing. Row checkboxes keep a selection set in the adapter and report each change to the
 * constructor's listener.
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
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PP_New_Jobs_Adapter extends RecyclerView.Adapter<PP_New_Jobs_Adapter.MyViewHolder> {

    private ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList;
    private Context context;
    private CheckedUncheckedFormRowDataInterface interfaces;
    /**
     * Holds the selection across holder recycling; membership depends on MasterWorkFlow's equals
     * and hashCode.
     */
    private Set<MasterWorkFlow> checkedItems = new HashSet<>();
    /**
     * Assigned in onCreateViewHolder; taps can only come from a created holder, so it is set
     * before either click handler reads it.
     */
    DatabaseHandler db;

    /**
     * The list reference is kept as given and may be null, in which case no rows are shown.
     */
    public PP_New_Jobs_Adapter(Context context, ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList, CheckedUncheckedFormRowDataInterface interfaces) {
        this.context = context;
        this.pp_MstWorkflow_ArrayList = pp_MstWorkflow_ArrayList;
        this.interfaces = interfaces;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_forms_layout, parent, false);

        db = new DatabaseHandler(context);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MasterWorkFlow pp_MstWorkflow = pp_MstWorkflow_ArrayList.get(position);
        holder.tvWorkFlowName.setText(pp_MstWorkflow.getWorkflow_Name());
        // For WO "W1" and site "S9" the text is "W1 (S9)"; a null part is concatenated as "null".
        holder.tv_wo_no.setText(pp_MstWorkflow.getWO_Number() + " (" + pp_MstWorkflow.getPP_Site_ID() + ")");
        holder.tvLastModifiedDateTime.setText(pp_MstWorkflow.getLast_Modified_Date());

        // Only "N", ignoring case, is shown as rejected; a null status would throw here.
        if (pp_MstWorkflow.getValidationStatus().equalsIgnoreCase("N")) {
            holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        } else {
            holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorApproved));
        }

        holder.tvWorkFlowName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The workflow id is turned into a String by appending "". The existence check
                // comes before the fetch, and if no stored record matches, the tap does nothing.
                if (db.workflowExists_PP(pp_MstWorkflow.getSignum_Id(), pp_MstWorkflow.getWorkflow_ID() + "",
                        pp_MstWorkflow.getWO_Number(), pp_MstWorkflow.getDraft_Type())) {
                    MasterWorkFlow workflow_PP = db.getWorkflow_PP(pp_MstWorkflow.getSignum_Id(), pp_MstWorkflow.getWorkflow_ID() + "",
                            pp_MstWorkflow.getWO_Number(), pp_MstWorkflow.getDraft_Type());
                    // A null fetch result is also ignored silently, so a tap can fail to open
                    // anything without any message.
                    if (workflow_PP != null) {
                        Intent intent = new Intent(context, IntermediateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                        bundle.putString(Constants.Keys.WORKFLOW_ID, workflow_PP.getWorkflow_ID());
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, workflow_PP.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_TYPE, workflow_PP.getWorkflow_Type());
                        bundle.putString(Constants.Keys.WORKFLOW_NAME, workflow_PP.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_UUID, workflow_PP.getUUID());
                        // The name-view tap takes the WO number and both auto-populate values from
                        // the list item, while every other field comes from the stored record.
                        bundle.putString(Constants.Keys.WO_NUMBER, pp_MstWorkflow.getWO_Number());
                        bundle.putString(Constants.Keys.PP_SITE_ID, workflow_PP.getPP_Site_ID());
                        bundle.putString(Constants.Keys.PP_SITE_NAME, workflow_PP.getPP_Site_Name());
                        bundle.putString(Constants.Keys.USER_LAT_LONG, workflow_PP.getUser_Lat_Long());
                        bundle.putString(Constants.Keys.AUTO_POPUP_DATA, pp_MstWorkflow.getPP_Auto_Populate_Data());
                        bundle.putString(Constants.Keys.AUTO_POPUP_FORMFIELDS, pp_MstWorkflow.getPP_Auto_Populate_FormFields());
                        bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, workflow_PP.getWorkflow_Master_Form_Data());
                        bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, workflow_PP.getWorkflow_Master_FormField_Data());
                        bundle.putBoolean("Draft_Form", true);
                        bundle.putBoolean("Sent_Form", false);
                        // The draft type is passed on from the stored record, not from the list
                        // item used in the lookup.
                        bundle.putString("Draft_Type", workflow_PP.getDraft_Type());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // The listener is detached before restoring the checked state, so a recycled holder does
        // not add, remove or report the record it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedItems.contains(pp_MstWorkflow));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The add/remove and the callback run only on user toggles, because binding
                // restores the state with no listener attached.
                if (isChecked) {
                    checkedItems.add(pp_MstWorkflow);
                    interfaces.checkedFormRowData(pp_MstWorkflow);
                } else {
                    checkedItems.remove(pp_MstWorkflow);
                    interfaces.unCheckedFormRowData(pp_MstWorkflow);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (pp_MstWorkflow_ArrayList == null) {
            return 0;
        }

        return pp_MstWorkflow_ArrayList.size();
    }

    /**
     * Caches the row's views and handles taps anywhere on the row except the name view, which has
     * its own listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkFlowName, tvLastModifiedDateTime, tv_wo_no;
        private CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvWorkFlowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            tv_wo_no = itemView.findViewById(R.id.tvWoNumber);
            // Both text views are made visible on every holder, regardless of the layout.
            tv_wo_no.setVisibility(View.VISIBLE);
            tvLastModifiedDateTime.setVisibility(View.VISIBLE);
            checkBox = itemView.findViewById(R.id.checkBox);
        }

        @Override
        public void onClick(View v) {
            // The record is found by layout position when the tap happens, and the same four key
            // values are read again from the list for the fetch.
            if (db.workflowExists_PP(pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getSignum_Id(),
                    pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_ID() + "",
                    pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWO_Number(),
                    pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getDraft_Type())) {
                MasterWorkFlow workflow_PP = db.getWorkflow_PP(pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getSignum_Id(),
                        pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_ID() + "",
                        pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWO_Number(),
                        pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getDraft_Type());
                if (workflow_PP != null) {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                    bundle.putString(Constants.Keys.WORKFLOW_ID, workflow_PP.getWorkflow_ID());
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, workflow_PP.getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_TYPE, workflow_PP.getWorkflow_Type());
                    bundle.putString(Constants.Keys.WORKFLOW_NAME, workflow_PP.getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_UUID, workflow_PP.getUUID());
                    // Unlike the name-view tap, this path takes the WO number and auto-populate
                    // values from the stored record.
                    bundle.putString(Constants.Keys.WO_NUMBER, workflow_PP.getWO_Number());
                    bundle.putString(Constants.Keys.PP_SITE_ID, workflow_PP.getPP_Site_ID());
                    bundle.putString(Constants.Keys.PP_SITE_NAME, workflow_PP.getPP_Site_Name());
                    bundle.putString(Constants.Keys.USER_LAT_LONG, workflow_PP.getUser_Lat_Long());
                    bundle.putString(Constants.Keys.AUTO_POPUP_DATA, workflow_PP.getPP_Auto_Populate_Data());
                    bundle.putString(Constants.Keys.AUTO_POPUP_FORMFIELDS, workflow_PP.getPP_Auto_Populate_FormFields());
                    bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, workflow_PP.getWorkflow_Master_Form_Data());
                    bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, workflow_PP.getWorkflow_Master_FormField_Data());
                    bundle.putBoolean("Draft_Form", true);
                    bundle.putBoolean("Sent_Form", false);
                    bundle.putString("Draft_Type", workflow_PP.getDraft_Type());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Called only from the checkbox listener when the user toggles a row, with the record that was
     * added to or removed from the selection.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        public void checkedFormRowData(MasterWorkFlow masterWorkFlow);

        public void unCheckedFormRowData(MasterWorkFlow masterWorkFlow);
    }
}
