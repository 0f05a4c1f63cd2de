/*
 * Shows saved draft GIS site workflows as a list of rows, each with a checkbox, and opens the
 * dynamic GIS form for a row when it is tapped. onBindViewHolder fills each row from a
 * MasterWorkFlow, colours the site name by validation status, and wires the name text and
 * checkbox; MyViewHolder handles taps on the rest of the row. Both tap paths build the same
 * draft-form extras and start IntermediateActivity. Checked rows are kept in checkedRows, and each
 * change is also reported to the host through CheckedUncheckedFormRowDataInterface.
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
import com.google.gson.Gson;

import java.util.ArrayList;

public class GIS_Sites_DRAFT_Adapter extends
        RecyclerView.Adapter<GIS_Sites_DRAFT_Adapter.MyViewHolder> {

    /**
     * Backing list for the rows; it may be null, in which case getItemCount reports zero rows and
     * nothing is bound.
     */
    private ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList;
    private Context context;
    DatabaseHandler db;
    private CheckedUncheckedFormRowDataInterface interfaces;
    /**
     * Rows the user has ticked, kept here rather than in the views because holders are recycled;
     * membership is tested with contains, so it follows MasterWorkFlow.equals.
     */
    private ArrayList<MasterWorkFlow> checkedRows = new ArrayList<>();

    public GIS_Sites_DRAFT_Adapter(Context ctx, ArrayList<MasterWorkFlow> list, CheckedUncheckedFormRowDataInterface interfaces) {
        this.context = ctx;
        this.pp_MstWorkflow_ArrayList = list;
        this.interfaces = interfaces;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_draft_forms_layout, parent, false);
        db = new DatabaseHandler(context);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Captured as final so the click and checkbox listeners below act on the row bound here,
        // not on whatever the holder shows later.
        final MasterWorkFlow pp_MstWorkflow = pp_MstWorkflow_ArrayList.get(i);
        holder.tvWorkFlowName.setText(pp_MstWorkflow.getPP_Site_Name());
        holder.tv_wo_no.setText(pp_MstWorkflow.getWorkflow_Type());
        holder.tvLastModifiedDateTime.setText(pp_MstWorkflow.getLast_Modified_Date());

        // The validation status must be non-null: "N" or "n" shows the site name in the rejected
        // colour, and any other value shows it in the approved colour.
        if (pp_MstWorkflow.getValidationStatus().equalsIgnoreCase("N")) {
            holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        } else {
            holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorApproved));
        }
        // A tap on the name text is handled by this listener rather than by the row listener in
        // MyViewHolder, so both must put the same extras for the form to open the same way.
        holder.tvWorkFlowName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_GIS);
                bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, pp_MstWorkflow.getId());
                bundle.putString(Constants.Keys.WORKFLOW_ID, pp_MstWorkflow.getWorkflow_ID());
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, pp_MstWorkflow.getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_TYPE, pp_MstWorkflow.getWorkflow_Type());
                bundle.putString(Constants.Keys.WORKFLOW_NAME, pp_MstWorkflow.getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_UUID, pp_MstWorkflow.getUUID());
                bundle.putString(Constants.Keys.APP_ID, pp_MstWorkflow.getApp_Workflow_UID());
                bundle.putString(Constants.Keys.PM_SITE_ID, pp_MstWorkflow.getPP_Site_ID());
                bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, pp_MstWorkflow.getPP_Site_Name());
                bundle.putString(Constants.Keys.USER_LAT_LONG, pp_MstWorkflow.getUser_Lat_Long());
                // The base-site object is serialized with Gson into a JSON string so it can travel
                // as a String extra.
                bundle.putString(Constants.Keys.GIS_PM_BASE_SITE, new Gson().toJson(pp_MstWorkflow.getGis_pm_base_site()));
                bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, pp_MstWorkflow.getWorkflow_Master_Form_Data());
                bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, pp_MstWorkflow.getWorkflow_Master_FormField_Data());
                bundle.putString(Constants.Keys.GIS_MASTER_DATA_MODIFIED_ON,
                        pp_MstWorkflow.getGIS_Master_Data_Modified_On());
                bundle.putString(Constants.Keys.CIRCLE_SHORT_CODE, pp_MstWorkflow.getTwoWay_DB_Circle());
                // These flags open the form as a draft that has not been sent, with an empty draft
                // type.
                bundle.putBoolean("Draft_Form", true);
                bundle.putBoolean("Sent_Form", false);

                bundle.putString("Draft_Type", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The old listener is detached first; otherwise setChecked on a recycled holder would fire
        // it and add or remove the row it was previously bound to.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The tick is restored from checkedRows, not from the view, so scrolling a row out and
        // back keeps its state.
        holder.checkBox.setChecked(checkedRows.contains(pp_MstWorkflow));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The local list and the host are updated together, so the host sees one callback
                // per change; the listener only fires on a real change, so re-ticking a ticked box
                // adds nothing.
                if (isChecked) {
                    checkedRows.add(pp_MstWorkflow);
                    interfaces.checkedFormRowData(pp_MstWorkflow);
                } else {
                    checkedRows.remove(pp_MstWorkflow);
                    interfaces.unCheckedFormRowData(pp_MstWorkflow);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows; otherwise one row per list entry.
        return (null == pp_MstWorkflow_ArrayList ? 0 : pp_MstWorkflow_ArrayList.size());
    }

    /**
     * Holds the row views and serves as the click listener for the whole row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvWorkFlowName, tvLastModifiedDateTime, tv_wo_no;
        private CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvWorkFlowName = view.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = view.findViewById(R.id.tvLastModifiedDateTime);
            tv_wo_no = view.findViewById(R.id.tvWoNumber);
            // The work-order and last-modified views are forced visible here whatever the layout's
            // default is.
            tv_wo_no.setVisibility(View.VISIBLE);
            tvLastModifiedDateTime.setVisibility(View.VISIBLE);
            checkBox = view.findViewById(R.id.checkBox);
        }

        @Override
        public void onClick(View view) {
            Intent i = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_GIS);
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_ID());
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_TYPE, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getUUID());
            bundle.putString(Constants.Keys.APP_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getApp_Workflow_UID());
            bundle.putString(Constants.Keys.PM_SITE_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getPP_Site_ID());
            bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getPP_Site_Name());
            bundle.putString(Constants.Keys.USER_LAT_LONG, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getUser_Lat_Long());
            bundle.putString(Constants.Keys.GIS_MASTER_DATA_MODIFIED_ON, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getGIS_Master_Data_Modified_On());
            bundle.putString(Constants.Keys.CIRCLE_SHORT_CODE, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getTwoWay_DB_Circle());
            bundle.putString(Constants.Keys.GIS_PM_BASE_SITE, new Gson().toJson(pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getGis_pm_base_site()));
            bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Master_Form_Data());
            bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data());

            bundle.putBoolean("Draft_Form", true);
            bundle.putBoolean("Sent_Form", false);
            bundle.putString("Draft_Type", "");
            i.putExtras(bundle);
            context.startActivity(i);
        }
    }

    /**
     * Implemented by the host to track which draft rows are ticked; each call passes the affected
     * MasterWorkFlow.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(MasterWorkFlow masterWorkFlow);
        void unCheckedFormRowData(MasterWorkFlow masterWorkFlow);
    }
}
