/*
 * Shows sent PM workflows as rows in a RecyclerView, each bound from a MasterWorkFlow and its
 * GIS_PM_Base_Site. onBindViewHolder fills a recycled HomeHolder with the status, base-site id,
 * last-modified date and workflow type. It restores the row's checkbox from the adapter-held
 * checkedWorkFlows set. Checkbox toggles update that set and report the row through
 * CheckedUncheckedFormRowDataInterface. Tapping a row packs the workflow and site fields into a
 * Bundle and opens IntermediateActivity on the sent-forms list fragment.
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
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SentPMWorkflowAdapter extends RecyclerView.Adapter {

    private Context context;
    private DatabaseHandler db;
    /**
     * Rows to display, held by the reference the caller passed in; getItemCount and every position
     * lookup read it directly, so the caller must notify the adapter after changing it.
     */
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Checked state lives here rather than in the CheckBox views, because RecyclerView reuses
     * views across rows. Membership follows MasterWorkFlow's equals and hashCode, as HashSet uses
     * them.
     */
    private Set<MasterWorkFlow> checkedWorkFlows = new HashSet<>();

    /**
     * Takes the row list and the callback that receives check and uncheck events. Neither is
     * checked for null, and the callback is invoked on each user toggle.
     */
    public SentPMWorkflowAdapter(Context context, List<MasterWorkFlow> workflowArrayList, CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        this.context = context;
        masterWorkFlowArrayList = workflowArrayList;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the layout_* attributes on the XML root are applied;
        // RecyclerView still attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sent_two_way_form_layout, parent, false);

        return new HomeHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeHolder listHolder = (HomeHolder) holder;
        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);

        // The status must be non-null because equalsIgnoreCase is called on it. Only "Pending",
        // "Approved" and "Rejected", in any letter case, set a background; any other value gets
        // the layout's default background back.
        listHolder.tvCurrentStatus.setText(masterWorkFlow.getPM_Approval_Status());
        if (masterWorkFlow.getPM_Approval_Status().equalsIgnoreCase("Pending")) {
            listHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
        } else if (masterWorkFlow.getPM_Approval_Status().equalsIgnoreCase("Approved")) {
            listHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.approved_background));
        } else if (masterWorkFlow.getPM_Approval_Status().equalsIgnoreCase("Rejected")) {
            listHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.rejected_background));
        } else {
            // Statuses other than the three named ones, such as an unknown value, get the same
            // requested_background drawable as Pending.
            listHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
        }

        // The base site must be non-null here, since its actual id is read on the next line
        // without a check.
        GIS_PM_Base_Site gis_pm_base_site = masterWorkFlow.getGis_pm_base_site();

        listHolder.tvWorkflowName.setText(gis_pm_base_site.getBaseSite_Id_Actual());
        listHolder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());
        // The view named tvWO_Number shows the workflow type; the holder makes it visible when it
        // is created.
        listHolder.tvWO_Number.setText(masterWorkFlow.getWorkflow_Type());


        // The old listener is removed first, or setChecked on a recycled view would fire the
        // previous row's listener and add, remove and report that row's workflow. Example: a view
        // reused from checked row 0 for unchecked row 5 would call uncheckedFormRowData with row
        // 0's workflow.
        listHolder.checkBox.setOnCheckedChangeListener(null);
        listHolder.checkBox.setChecked(checkedWorkFlows.contains(masterWorkFlow));
        // The listener captures this row's workflow object, so the set and the callback act on the
        // row bound here, not on the position the view shows later.
        listHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkedWorkFlows.add(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.checkedFormRowData(masterWorkFlow);
                } else {
                    checkedWorkFlows.remove(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.uncheckedFormRowData(masterWorkFlow);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return masterWorkFlowArrayList.size();
    }


    /**
     * Holds one row's views, found once per inflated view, and handles taps on the whole row.
     */
    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkflowName;
        private TextView tvLastModifiedDateTime;
        private TextView tvWO_Number;
        private CheckBox checkBox;
        private TextView tvCurrentStatus;

        public HomeHolder(View itemView) {
            super(itemView);
            // The holder itself is the click listener, so onClick reads its own layout position to
            // find the tapped workflow.
            itemView.setOnClickListener(this);
            tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            tvWO_Number = itemView.findViewById(R.id.tvWoNumber);
            tvWO_Number.setVisibility(View.VISIBLE);
            checkBox = itemView.findViewById(R.id.checkBox);
            tvCurrentStatus = itemView.findViewById(R.id.tvCurrentStatus);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the index as of the last layout pass, and each get below
            // repeats the lookup at that same index.
            GIS_PM_Base_Site gis_pm_base_site = masterWorkFlowArrayList.get(getLayoutPosition()).getGis_pm_base_site();
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle b = new Bundle();
            b.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP);
            b.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getId());
            b.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
            b.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            b.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
            b.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
            b.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
            b.putString(Constants.Keys.DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Json_Data());
            b.putString(Constants.Keys.IMAGES_KEY_MAP, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Image_map_Data());

            b.putString(Constants.Keys.PM_SITE_ID, gis_pm_base_site.getBaseSite_Id());
            b.putString(Constants.Keys.PM_SITE_ID_ACTUAL, gis_pm_base_site.getBaseSite_Id_Actual());
            b.putString(Constants.Keys.SITELATITUDE, gis_pm_base_site.getSiteLatitude());
            b.putString(Constants.Keys.SITELONGITUDE, gis_pm_base_site.getSiteLongitude());
            b.putString(Constants.Keys.SITE_2G, gis_pm_base_site.getSite_2G());
            b.putString(Constants.Keys.SITE_3G, gis_pm_base_site.getSite_3G());
            b.putString(Constants.Keys.FDD_4G, gis_pm_base_site.getFDD_4G());
            b.putString(Constants.Keys.TDD_4G, gis_pm_base_site.getTDD_4G());
            b.putString(Constants.Keys.SITE_5G, gis_pm_base_site.getSite_5G());
            b.putString(Constants.Keys.CIRCLE_ID, gis_pm_base_site.getCircle_ID());
            b.putString(Constants.Keys.ZONE_ID, gis_pm_base_site.getZone_ID());
            b.putString(Constants.Keys.SITE_TYPE_ACTUAL, gis_pm_base_site.getSite_Type_Actual());
            // Both flags are true for these rows, whereas SentPMWorkflowAdapter_SOFT sends
            // Draft_Form false and also adds a ViewPM flag.
            b.putBoolean("Draft_Form", true);
            b.putBoolean("Sent_Form", true);
            intent.putExtras(b);
            context.startActivity(intent);
        }
    }

    /**
     * Called from each row's checkbox listener only after checkedWorkFlows has been updated, with
     * the same MasterWorkFlow instance that was added or removed.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(MasterWorkFlow masterWorkflow);

        void uncheckedFormRowData(MasterWorkFlow masterWorkflow);
    }
}
