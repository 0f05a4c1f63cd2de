/*
 * Shows saved PP workflow drafts as RecyclerView rows, each with workflow name, work order number
 * with site id, and last modified date. Tapping the name, or anywhere else on the row, looks the
 * draft up in the local DatabaseHandler by signum id, workflow id, WO number and draft type; if
 * found, it opens IntermediateActivity with a Bundle describing the form. The adapter keeps its
 * own set of checked rows and reports each checkbox change to the caller through
 * CheckedUncheckedFormRowDataInterface. The click handlers depend on db, which is only assigned in
 * onCreateViewHolder.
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
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PP_Open_Jobs_Adapter extends RecyclerView.Adapter<PP_Open_Jobs_Adapter.MyViewHolder> {

    /**
     * Replaced with a new DatabaseHandler each time a holder is created, so every click handler
     * uses whichever instance was assigned last.
     */
    DatabaseHandler db;
    private Context context;
    private CheckedUncheckedFormRowDataInterface interfaces;
    private ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList;
    /**
     * Keeps checkbox state separate from recycled views, so a row shows the right state when
     * rebound; membership follows MasterWorkFlow's equals and hashCode.
     */
    private final Set<MasterWorkFlow> checkedItems = new HashSet<>();

    public PP_Open_Jobs_Adapter(Context context, ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList, CheckedUncheckedFormRowDataInterface interfaces) {
        this.context = context;
        this.pp_MstWorkflow_ArrayList = pp_MstWorkflow_ArrayList;
        this.interfaces = interfaces;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_forms_layout, parent, false);
        db = new DatabaseHandler(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Captured as final so the listeners below act on this row's item even after the holder is
        // reused for another position.
        final MasterWorkFlow pp_MstWorkflow = pp_MstWorkflow_ArrayList.get(position);
        // Set item views based on your views and data model
        holder.tvWorkFlowName.setText(pp_MstWorkflow.getWorkflow_Name());
        // For example, WO number "1234" and site id "S7" display as "1234 (S7)".
        holder.tv_wo_no.setText(pp_MstWorkflow.getWO_Number()+" ("+pp_MstWorkflow.getPP_Site_ID()+")");
        holder.tvLastModifiedDateTime.setText(pp_MstWorkflow.getLast_Modified_Date());

        //Rejected forms get the rejected name color, all others the approved name color
        if (pp_MstWorkflow.getValidationStatus().equalsIgnoreCase("N"))
            holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        else
            holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorApproved));

        // Set on the name view, so a tap on the name is consumed here and does not reach the
        // row-level onClick in MyViewHolder.
        holder.tvWorkFlowName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Appending "" turns the workflow id into the String the lookup takes. The
                // existence check runs first, and the record is fetched only when it passes.
                boolean result = db.workflowExists_PP(pp_MstWorkflow.getSignum_Id()
                        , pp_MstWorkflow.getWorkflow_ID() + "", pp_MstWorkflow.getWO_Number()
                        , pp_MstWorkflow.getDraft_Type());

                if (result) {
                    MasterWorkFlow workflow_PP = db.getWorkflow_PP(pp_MstWorkflow.getSignum_Id()
                            , pp_MstWorkflow.getWorkflow_ID() + "", pp_MstWorkflow.getWO_Number()
                            , pp_MstWorkflow.getDraft_Type());

                    // A fetch can still yield null after the existence check, and then nothing is
                    // opened.
                    if (workflow_PP != null) {
                        Intent intent = new Intent(context, IntermediateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                        bundle.putString(Constants.Keys.WORKFLOW_ID, workflow_PP.getWorkflow_ID());
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, workflow_PP.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_TYPE, workflow_PP.getWorkflow_Type());
                        bundle.putString(Constants.Keys.WORKFLOW_NAME, workflow_PP.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_UUID, workflow_PP.getUUID());
                        // In this path, the WO number, user lat-long and auto-populate values come
                        // from the list item, while the other values come from the stored record.
                        bundle.putString(Constants.Keys.WO_NUMBER, pp_MstWorkflow.getWO_Number());
                        bundle.putString(Constants.Keys.APP_ID, workflow_PP.getApp_Workflow_UID());
                        bundle.putString(Constants.Keys.PP_SITE_ID, workflow_PP.getPP_Site_ID());
                        bundle.putString(Constants.Keys.PP_SITE_NAME, workflow_PP.getPP_Site_Name());
                        bundle.putString(Constants.Keys.USER_LAT_LONG, pp_MstWorkflow.getUser_Lat_Long());
                        bundle.putString(Constants.Keys.AUTO_POPUP_DATA, pp_MstWorkflow.getPP_Auto_Populate_Data());
                        bundle.putString(Constants.Keys.AUTO_POPUP_FORMFIELDS, pp_MstWorkflow.getPP_Auto_Populate_FormFields());
                        bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, workflow_PP.getWorkflow_Master_Form_Data());
                        bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, workflow_PP.getWorkflow_Master_FormField_Data());
                        // These two flags and the draft type use literal keys rather than
                        // Constants.Keys, so a receiving screen must read exactly these strings.
                        bundle.putBoolean("Draft_Form", true);
                        bundle.putBoolean("Sent_Form", false);
                        bundle.putString("Draft_Type", workflow_PP.getDraft_Type());

                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // The listener is detached before setChecked so that restoring state on a recycled holder
        // does not fire the previous row's listener, which would add or remove the wrong item and
        // send a false callback.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedItems.contains(pp_MstWorkflow));
        // The set is updated before the caller is notified, so a callback that reads adapter state
        // sees the new selection.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If checkbox will checked
                if (isChecked) {

                    checkedItems.add(pp_MstWorkflow);
                    interfaces.checkedFormRowData(pp_MstWorkflow);


                    // If checkbox will unchecked
                } else {
                    checkedItems.remove(pp_MstWorkflow);
                    interfaces.unCheckedFormRowData(pp_MstWorkflow);

                }

            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return pp_MstWorkflow_ArrayList == null ? 0 : pp_MstWorkflow_ArrayList.size();
    }

    /**
     * Receives the row's item on each user toggle of its checkbox; programmatic restores in
     * onBindViewHolder do not reach it.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(MasterWorkFlow pp_MstWorkflow);

        void unCheckedFormRowData(MasterWorkFlow pp_MstWorkflow);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvWorkFlowName, tvLastModifiedDateTime, tv_wo_no;
        private CheckBox checkBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Handles taps on the row outside the name view, which has its own listener from
            // onBindViewHolder.
            itemView.setOnClickListener(this);
            tvWorkFlowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            tv_wo_no = itemView.findViewById(R.id.tvWoNumber);
            // Forces the WO number and date views visible, whatever their visibility in the
            // layout.
            tv_wo_no.setVisibility(View.VISIBLE);
            tvLastModifiedDateTime.setVisibility(View.VISIBLE);
            checkBox = itemView.findViewById(R.id.checkBox);
        }

        @Override
        public void onClick(View v) {
            // The row is re-read by getLayoutPosition on every access. Unlike the name-click path,
            // this one takes the WO number, lat-long and auto-populate values from the stored
            // record.
            boolean result = db.workflowExists_PP(pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getSignum_Id()
                    , pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_ID() + ""
                    , pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWO_Number()
                    , pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getDraft_Type());
            if (result) {
                MasterWorkFlow workflow_PP = db.getWorkflow_PP(pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getSignum_Id()
                        , pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_ID() + ""
                        , pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWO_Number()
                        , pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getDraft_Type());
                if (workflow_PP != null) {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                    bundle.putString(Constants.Keys.WORKFLOW_ID, workflow_PP.getWorkflow_ID());
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, workflow_PP.getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_TYPE, workflow_PP.getWorkflow_Type());
                    bundle.putString(Constants.Keys.WORKFLOW_NAME, workflow_PP.getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_UUID, workflow_PP.getUUID());
                    bundle.putString(Constants.Keys.WO_NUMBER,workflow_PP.getWO_Number());
                    bundle.putString(Constants.Keys.APP_ID, workflow_PP.getApp_Workflow_UID());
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
}
