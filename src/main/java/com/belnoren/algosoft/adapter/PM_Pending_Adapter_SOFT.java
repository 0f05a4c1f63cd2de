/*
 * Lists pending PM records and opens a soft-audit form for the record tapped. Each row shows the
 * record's actual base site id in red, its signum id and its saved-on time. Tapping either the
 * site-id text or the rest of the row reads the master workflow JSON stored in preferences and
 * keeps the workflows whose type is SOFT_AUDIT. It then starts IntermediateActivity with the
 * dynamic soft form fragment, the record's site and form fields, and the id, name, type and UUID
 * of the first matching workflow. Nothing starts when the stored string is empty or holds no
 * SOFT_AUDIT workflow.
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

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PendingPM;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PM_Pending_Adapter_SOFT extends RecyclerView.Adapter<PM_Pending_Adapter_SOFT.MyViewHolder> {

    /**
     * Backs every row. The list object passed in is kept as is, so getItemCount and both click
     * paths read the caller's current contents.
     */
    private ArrayList<PendingPM> pendingPMArrayList;
    private Context context;
    private ProgressBarDialog progressBarDialog;
    DatabaseHandler db;

    /**
     * Clicks start IntermediateActivity from this context without FLAG_ACTIVITY_NEW_TASK, so it is
     * expected to be an Activity context.
     */
    public PM_Pending_Adapter_SOFT(Context context, ArrayList<PendingPM> pendingPMArrayList) {
        this.context = context;
        this.pendingPMArrayList = pendingPMArrayList;
        db = new DatabaseHandler(this.context);
        this.progressBarDialog = new ProgressBarDialog();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent, so the layout_* attributes on the row root are
        // applied.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_forms_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The record is captured here, so the site-id listener below opens the record bound at
        // this time rather than looking it up by position on click.
        final PendingPM pm_base_site = pendingPMArrayList.get(position);
        // Here tvWorkFlowName holds the site id and tv_wo_no holds the signum id, not a workflow
        // name or a work order number.
        holder.tvWorkFlowName.setText(pm_base_site.getBaseSite_Id_Actual());
        holder.tv_wo_no.setText(pm_base_site.getSignum_Id());
        holder.tvLastModifiedDateTime.setText(pm_base_site.getSaved_On());
        // The colour is set again on every bind, so the site id in every row shows in
        // colorRejected.
        holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorRejected));

        // Each bind installs a fresh listener, so a recycled holder never opens its old record.
        // This listener is on the child text, so a tap on that text is handled here and not by the
        // holder's row-level onClick.
        holder.tvWorkFlowName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String strWorkFlow = PreferenceUtil.getMasterWorkFlow_PM(context);
                // An empty stored string skips parsing, and the tap does nothing.
                if (!strWorkFlow.isEmpty()) {
                    ArrayList<MasterWorkFlow> softAuditWorkFlows = new ArrayList();
                    Gson gson = new Gson();
                    ArrayList<MasterWorkFlow> masterWorkFlowList = gson.fromJson(strWorkFlow, new TypeToken<ArrayList<MasterWorkFlow>>() {
                    }.getType());
                    for (MasterWorkFlow masterWorkFlow : masterWorkFlowList) {
                        // Matching ignores case, so a stored type of soft_audit or Soft_Audit also
                        // qualifies.
                        if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("SOFT_AUDIT")) {
                            softAuditWorkFlows.add(masterWorkFlow);
                        }
                    }
                    // Only the first SOFT_AUDIT entry in stored order is used. For [PM, SOFT_AUDIT
                    // A, SOFT_AUDIT B], the form opens with the id, name, type and UUID of A.
                    if (softAuditWorkFlows.size() > 0) {
                        Intent intent = new Intent(context, IntermediateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_SOFT);
                        // The record's serial number goes in as an int under WORKFLOW_SR_NO_DB.
                        // Its other fields go in as strings.
                        bundle.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, pm_base_site.getPM_Sr_No());
                        bundle.putString(Constants.Keys.WORKFLOW_SIGNUM_ID, pm_base_site.getSignum_Id());
                        bundle.putString(Constants.Keys.PM_SITE_ID, pm_base_site.getBaseSite_Id());
                        bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, pm_base_site.getBaseSite_Id_Actual());
                        bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, pm_base_site.getForm_Data());
                        bundle.putString(Constants.Keys.SITELATITUDE, pm_base_site.getSiteLatitude());
                        bundle.putString(Constants.Keys.SITELONGITUDE, pm_base_site.getSiteLongitude());

                        bundle.putString(Constants.Keys.SITE_2G, pm_base_site.getSite_2G());
                        bundle.putString(Constants.Keys.SITE_3G, pm_base_site.getSite_3G());
                        bundle.putString(Constants.Keys.FDD_4G, pm_base_site.getFDD_4G());
                        bundle.putString(Constants.Keys.TDD_4G, pm_base_site.getTDD_4G());
                        bundle.putString(Constants.Keys.SITE_5G, pm_base_site.getSite_5G());
                        bundle.putString(Constants.Keys.CIRCLE_ID, pm_base_site.getCircle_ID());
                        bundle.putString(Constants.Keys.ZONE_ID, pm_base_site.getZone_ID());
                        bundle.putString(Constants.Keys.SITE_TYPE_ACTUAL, pm_base_site.getSite_Type_Actual());

                        // The workflow name fills both the activity title and WORKFLOW_NAME.
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, softAuditWorkFlows.get(0).getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_ID, softAuditWorkFlows.get(0).getWorkflow_ID());
                        bundle.putString(Constants.Keys.WORKFLOW_TYPE, softAuditWorkFlows.get(0).getWorkflow_Type());
                        bundle.putString(Constants.Keys.WORKFLOW_NAME, softAuditWorkFlows.get(0).getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_UUID, softAuditWorkFlows.get(0).getUUID());
                        // With both flags false, the form opens as neither a draft nor a sent
                        // form.
                        bundle.putBoolean("Draft_Form", false);
                        bundle.putBoolean("Sent_Form", false);

                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        if (pendingPMArrayList == null)
            return 0;
        else
            return pendingPMArrayList.size();
    }

    /**
     * Finds one row's views once and handles taps on the row outside the site-id text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox checkBox;
        private TextView tv_wo_no;
        private TextView tvWorkFlowName;
        private TextView tvLastModifiedDateTime;

        public MyViewHolder(View view) {
            super(view);
            // The holder is set as the row's click listener once, when it is created, not on each
            // bind.
            view.setOnClickListener(this);

            this.checkBox = view.findViewById(R.id.checkBox);
            this.tv_wo_no = view.findViewById(R.id.tvWoNumber);
            this.tvWorkFlowName = view.findViewById(R.id.tvWorkflowName);
            this.tvLastModifiedDateTime = view.findViewById(R.id.tvLastModifiedDateTime);

            // Visibility is fixed once per holder. The number and time stay shown, and the
            // checkbox is INVISIBLE, which hides it but keeps its space in the layout.
            this.tv_wo_no.setVisibility(View.VISIBLE);
            this.checkBox.setVisibility(View.INVISIBLE);
            this.tvLastModifiedDateTime.setVisibility(View.VISIBLE);
        }
        /**
         * Runs the same soft-audit lookup as the bind-time listener, but reads the record with
         * getLayoutPosition() at tap time. It therefore uses whichever record sits at that
         * position when the row is tapped.
         */
        @Override
        public void onClick(View view) {

            String strWorkFlow = PreferenceUtil.getMasterWorkFlow_PM(context);
            if (!strWorkFlow.isEmpty()) {
                ArrayList<MasterWorkFlow> softAuditWorkFlows = new ArrayList();
                Gson gson = new Gson();
                ArrayList<MasterWorkFlow> masterWorkFlowList = gson.fromJson(strWorkFlow, new TypeToken<ArrayList<MasterWorkFlow>>() {
                }.getType());
                for (MasterWorkFlow masterWorkFlow : masterWorkFlowList) {
                    if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("SOFT_AUDIT")) {
                        softAuditWorkFlows.add(masterWorkFlow);
                    }
                }
                if (softAuditWorkFlows.size() > 0) {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_SOFT);
                    bundle.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, pendingPMArrayList.get(getLayoutPosition()).getPM_Sr_No());
                    bundle.putString(Constants.Keys.WORKFLOW_SIGNUM_ID, pendingPMArrayList.get(getLayoutPosition()).getSignum_Id());
                    bundle.putString(Constants.Keys.PM_SITE_ID, pendingPMArrayList.get(getLayoutPosition()).getBaseSite_Id());
                    bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, pendingPMArrayList.get(getLayoutPosition()).getBaseSite_Id_Actual());
                    bundle.putString(Constants.Keys.SITELATITUDE, pendingPMArrayList.get(getLayoutPosition()).getSiteLatitude());
                    bundle.putString(Constants.Keys.SITELONGITUDE, pendingPMArrayList.get(getLayoutPosition()).getSiteLongitude());

                    bundle.putString(Constants.Keys.SITE_2G, pendingPMArrayList.get(getLayoutPosition()).getSite_2G());
                    bundle.putString(Constants.Keys.SITE_3G, pendingPMArrayList.get(getLayoutPosition()).getSite_3G());
                    bundle.putString(Constants.Keys.FDD_4G, pendingPMArrayList.get(getLayoutPosition()).getFDD_4G());
                    bundle.putString(Constants.Keys.TDD_4G, pendingPMArrayList.get(getLayoutPosition()).getTDD_4G());
                    bundle.putString(Constants.Keys.SITE_5G, pendingPMArrayList.get(getLayoutPosition()).getSite_5G());
                    bundle.putString(Constants.Keys.CIRCLE_ID, pendingPMArrayList.get(getLayoutPosition()).getCircle_ID());
                    bundle.putString(Constants.Keys.ZONE_ID, pendingPMArrayList.get(getLayoutPosition()).getZone_ID());
                    bundle.putString(Constants.Keys.SITE_TYPE_ACTUAL, pendingPMArrayList.get(getLayoutPosition()).getSite_Type_Actual());

                    // Here the form data is put after the site fields and passed through
                    // toString(), while the bind-time listener puts getForm_Data() directly.
                    bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, pendingPMArrayList.get(getLayoutPosition()).getForm_Data().toString());
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, softAuditWorkFlows.get(0).getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_ID, softAuditWorkFlows.get(0).getWorkflow_ID());
                    bundle.putString(Constants.Keys.WORKFLOW_TYPE, softAuditWorkFlows.get(0).getWorkflow_Type());
                    bundle.putString(Constants.Keys.WORKFLOW_NAME, softAuditWorkFlows.get(0).getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_UUID, softAuditWorkFlows.get(0).getUUID());
                    bundle.putBoolean("Draft_Form", false);
                    bundle.putBoolean("Sent_Form", false);

                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }

        }
    }

}
