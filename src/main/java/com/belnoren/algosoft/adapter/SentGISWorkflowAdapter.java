/*
 * Shows sent GIS workflow records with approval status, base-site id, last-modified date and
 * workflow type; rows can be ticked, and a tap opens a follow-up screen. Binding colours the
 * status badge. For Approved records, and Rejected ones not flagged as last status, it also clears
 * still-present form data and saves the record through DatabaseHandler. Ticked records are kept in
 * a HashSet, and each user change is reported through CheckedUncheckedFormRowDataInterface. A tap
 * on a non-rejected row, or a rejected row with no form-field data left, opens the sent view; a
 * rejected row still holding form-field data reopens the GIS form as a draft.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SentGISWorkflowAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MasterWorkFlow> masterWorkFlowArrayList;
    /**
     * Built once in the constructor from the given context and used only by setGISData.
     */
    private DatabaseHandler db;
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Keeps ticked records across view recycling so bind can restore each checkbox. Membership
     * depends on MasterWorkFlow's equals and hashCode.
     */
    private final Set<MasterWorkFlow> checkedItems = new HashSet<>();

    /**
     * The list and callback are kept by reference; the list must not be null, because getItemCount
     * calls size on it.
     */
    public SentGISWorkflowAdapter(Context context, List<MasterWorkFlow> masterWorkFlowArrayList, CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        this.context = context;
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
        db = new DatabaseHandler(context);
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sent_two_way_form_layout, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeHolder homeHolder = (HomeHolder) holder;
        final MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);

        // The status must be non-null, because equalsIgnoreCase is called on it. A value other
        // than Pending, Approved or Rejected (compared ignoring case) gets the layout's own saved
        // background. That is needed because a recycled holder may still carry another row's
        // colour.
        homeHolder.tvCurrentStatus.setText(masterWorkFlow.getPM_Approval_Status());

        if (masterWorkFlow.getPM_Approval_Status().equalsIgnoreCase("Pending")) {
            homeHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.requested_background));
        } else if (masterWorkFlow.getPM_Approval_Status().equalsIgnoreCase("Approved")) {
            // A value of only spaces counts as empty after trim. Once setGISData stores "", later
            // binds of the same record skip this step, and a tap on a Rejected record then goes to
            // the sent view.
            if (masterWorkFlow.getWorkflow_Master_FormField_Data().trim().length() > 0) {
                setGISData(masterWorkFlow);
            }
            homeHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.approved_background));
        } else if (masterWorkFlow.getPM_Approval_Status().equalsIgnoreCase("Rejected")) {
            // A Rejected record flagged as last status keeps its form data, so a tap still reopens
            // it in the form editor.
            if (masterWorkFlow.getWorkflow_Master_FormField_Data().trim().length() > 0 && !masterWorkFlow.isGIS_Is_Last_Status()) {
                setGISData(masterWorkFlow);
            }
            homeHolder.tvCurrentStatus.setBackground(context.getResources().getDrawable(R.drawable.rejected_background));
        } else {
            homeHolder.tvCurrentStatus.setBackground(homeHolder.defaultStatusBackground);
        }


        // The base site must be non-null, because its actual id is read directly; the workflow
        // type is shown in the WO number view.
        GIS_PM_Base_Site gis_pm_base_site = masterWorkFlow.getGis_pm_base_site();

        homeHolder.tvWorkflowName.setText(gis_pm_base_site.getBaseSite_Id_Actual());
        homeHolder.tvLastModifiedDateTime.setText(masterWorkFlow.getLast_Modified_Date());
        homeHolder.tvWO_Number.setText(masterWorkFlow.getWorkflow_Type());

        // The old listener is removed before setChecked. Otherwise restoring state on a recycled
        // holder would fire the previous row's listener, changing the set and notifying the
        // callback for the wrong record.
        homeHolder.checkBox.setOnCheckedChangeListener(null);
        homeHolder.checkBox.setChecked(checkedItems.contains(masterWorkFlow));
        homeHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user toggle updates the set and the callback together, so later binds
                // restore what the callback was told.
                if (isChecked) {
                    checkedItems.add(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.checkedFormRowData(masterWorkFlow);
                } else {
                    checkedItems.remove(masterWorkFlow);
                    checkedUncheckedFormRowDataInterface.uncheckedFormRowData(masterWorkFlow);
                }
            }
        });
    }

    /**
     * Blanks both form strings on the given object itself, then writes it to the database. The
     * same object sits in the adapter list, so the tap logic then sees empty form-field data.
     */
    public void setGISData(MasterWorkFlow gisWorkflow)
    {
        gisWorkflow.setWorkflow_Master_Form_Data("");
        gisWorkflow.setWorkflow_Master_FormField_Data("");
        db.updateFormDraft_GIS(gisWorkflow);
    }


    @Override
    public int getItemCount() {
        return masterWorkFlowArrayList.size();
    }

    /**
     * The holder handles row clicks itself, registering once in the constructor rather than on
     * every bind.
     */
    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkflowName;
        private TextView tvLastModifiedDateTime;
        private TextView tvWO_Number;
        private CheckBox checkBox;
        private TextView tvCurrentStatus;
        private Drawable defaultStatusBackground;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            this.tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            this.tvWO_Number = itemView.findViewById(R.id.tvWoNumber);
            this.tvWO_Number.setVisibility(View.VISIBLE);

            this.checkBox = itemView.findViewById(R.id.checkBox);
            this.tvCurrentStatus = itemView.findViewById(R.id.tvCurrentStatus);
            // Read once before any bind, so this is the layout's original background, reused for
            // unknown statuses.
            this.defaultStatusBackground = this.tvCurrentStatus.getBackground();
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at click time and picks the record now shown at that row.
            // Not Rejected opens the sent view; Rejected with blank form-field data also opens the
            // sent view; otherwise the editor below opens.
            if (!(SentGISWorkflowAdapter.this.masterWorkFlowArrayList.get(getLayoutPosition()).getPM_Approval_Status().equalsIgnoreCase("Rejected"))) {
                viewSent(SentGISWorkflowAdapter.this.masterWorkFlowArrayList.get(getLayoutPosition()));
            } else {
                if (SentGISWorkflowAdapter.this.masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data().trim().length() == 0) {
                    viewSent(SentGISWorkflowAdapter.this.masterWorkFlowArrayList.get(getLayoutPosition()));
                } else {
                    // Rejected with form data left: reopen the GIS form for editing
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_GIS);
                    bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
                    bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());

                    bundle.putString(Constants.Keys.PM_SITE_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getPP_Site_ID());
                    // Here site id and name come from the record's PP fields, whereas viewSent
                    // takes them from the base site.
                    bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, masterWorkFlowArrayList.get(getLayoutPosition()).getPP_Site_Name());

                    bundle.putString(Constants.Keys.USER_LAT_LONG, masterWorkFlowArrayList.get(getLayoutPosition()).getUser_Lat_Long());


                    // The base site travels as a JSON string made by Gson, because the bundle
                    // carries it via putString.
                    bundle.putString(Constants.Keys.GIS_PM_BASE_SITE, new Gson().toJson(masterWorkFlowArrayList.get(getLayoutPosition()).getGis_pm_base_site()));

                    bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_Form_Data());
                    bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data());

                    bundle.putString(Constants.Keys.GIS_MASTER_DATA_MODIFIED_ON, masterWorkFlowArrayList.get(getLayoutPosition()).getGIS_Master_Data_Modified_On());

                    bundle.putString(Constants.Keys.CIRCLE_SHORT_CODE, masterWorkFlowArrayList.get(getLayoutPosition()).getTwoWay_DB_Circle());
                    // Unlike viewSent, Sent_Form is false here, and neither a GIS flag nor a key
                    // id is passed.
                    bundle.putBoolean("Draft_Form", true);
                    bundle.putBoolean("Sent_Form", false);
                    bundle.putString("Draft_Type", "");

                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        }

        /**
         * Opens the sent-forms list fragment with the record's stored JSON data and image map plus
         * base-site fields. The base site must be non-null, because every site value is read from
         * it.
         */
        private void viewSent(MasterWorkFlow masterWorkFlow) {
            GIS_PM_Base_Site gis_pm_base_site=masterWorkFlow.getGis_pm_base_site();
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_PP);
            // The record's int key id is passed only on this path.
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlow.getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());

            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());
            bundle.putString(Constants.Keys.CIRCLE_SHORT_CODE, masterWorkFlow.getTwoWay_DB_Circle());

            bundle.putString(Constants.Keys.DATA, masterWorkFlow.getWorkflow_Json_Data());
            bundle.putString(Constants.Keys.IMAGES_KEY_MAP, masterWorkFlow.getWorkflow_Image_map_Data());


            bundle.putString(Constants.Keys.PM_SITE_ID, gis_pm_base_site.getBaseSite_Id());
            bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, gis_pm_base_site.getBaseSite_Id_Actual());


            bundle.putString(Constants.Keys.SITELATITUDE, gis_pm_base_site.getSiteLatitude());
            bundle.putString(Constants.Keys.SITELONGITUDE, gis_pm_base_site.getSiteLongitude());

            bundle.putString(Constants.Keys.SITE_2G, gis_pm_base_site.getSite_2G());
            bundle.putString(Constants.Keys.SITE_3G, gis_pm_base_site.getSite_3G());

            bundle.putString(Constants.Keys.FDD_4G, gis_pm_base_site.getFDD_4G());
            bundle.putString(Constants.Keys.TDD_4G, gis_pm_base_site.getTDD_4G());

            bundle.putString(Constants.Keys.SITE_5G, gis_pm_base_site.getSite_5G());

            bundle.putString(Constants.Keys.CIRCLE_ID, gis_pm_base_site.getCircle_ID());
            bundle.putString(Constants.Keys.ZONE_ID, gis_pm_base_site.getZone_ID());
            bundle.putString(Constants.Keys.SITE_TYPE_ACTUAL, gis_pm_base_site.getSite_Type_Actual());

            bundle.putBoolean("GIS", true);

            bundle.putBoolean("Draft_Form", true);
            bundle.putBoolean("Sent_Form", true);

            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    /**
     * Implemented by whoever builds the adapter; it is called once per user toggle, never when
     * bind restores a checkbox, because the listener is detached then.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        public void checkedFormRowData(MasterWorkFlow masterWorkFlow);

        public void uncheckedFormRowData(MasterWorkFlow masterWorkFlow);
    }

}
