/*
 * Shows a list of MasterWorkFlow draft records in a RecyclerView, one row per record, with the
 * base site's actual id, the workflow type and the last-modified date, and colours the name by
 * validation status. A tap on the name text or on the rest of the row starts IntermediateActivity
 * with a Bundle built from that record and flagged as a draft. Each row's checkbox adds or removes
 * its record in a selection set owned by the adapter and reports the change to the listener given
 * to the constructor. The constructor keeps the caller's list reference, and both binding and row
 * taps index into it, so its order defines the row positions.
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;

public class PM_Sites_DRAFT_Adapter extends RecyclerView.Adapter<PM_Sites_DRAFT_Adapter.MyViewHolder> {

    private ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList;
    private Context context;
    private CheckedUncheckedFormRowDataInterface interfaces;
    /**
     * Selection is kept here rather than in the CheckBox views, because holders are recycled
     * across rows; membership follows MasterWorkFlow's equals and hashCode.
     */
    private HashSet<MasterWorkFlow> checkedItems = new HashSet<>();
    DatabaseHandler db;

    /**
     * The context is used for colour lookups and to start the activity; the list may be null,
     * which shows zero rows.
     */
    public PM_Sites_DRAFT_Adapter(Context context, ArrayList<MasterWorkFlow> pp_MstWorkflow_ArrayList, CheckedUncheckedFormRowDataInterface interfaces) {
        this.context = context;
        this.pp_MstWorkflow_ArrayList = pp_MstWorkflow_ArrayList;
        this.interfaces = interfaces;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With the parent as root, the root layout params from the row XML are applied to the
        // inflated view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_forms_layout, parent, false);

        db = new DatabaseHandler(context);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The base site is dereferenced without a check, so every record in the list must carry
        // one or binding throws.
        final MasterWorkFlow pp_MstWorkflow = pp_MstWorkflow_ArrayList.get(position);
        final GIS_PM_Base_Site gis_pm_base_site =pp_MstWorkflow.getGis_pm_base_site();
        holder.tvWorkFlowName.setText(gis_pm_base_site.getBaseSite_Id_Actual());
        holder.tv_wo_no.setText(pp_MstWorkflow.getWorkflow_Type());
        holder.tvLastModifiedDateTime.setText(pp_MstWorkflow.getLast_Modified_Date());

        // Only "N", in any case, gives the rejected colour; any other value, including an empty
        // string, gives the approved colour, and a null status would throw.
        if (pp_MstWorkflow.getValidationStatus().equalsIgnoreCase("N")){
            holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        }else {
            holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorApproved));
        }

        // The name view has its own listener, so a tap on it runs this one instead of the holder's
        // row click; this bundle carries no USER_LAT_LONG or "Draft_Type" entry, unlike the row
        // click.
        holder.tvWorkFlowName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        Intent intent = new Intent(context, IntermediateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PM);
                        bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, pp_MstWorkflow.getId());
                        bundle.putString(Constants.Keys.WORKFLOW_ID, pp_MstWorkflow.getWorkflow_ID());
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, pp_MstWorkflow.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_TYPE, pp_MstWorkflow.getWorkflow_Type());
                        bundle.putString(Constants.Keys.WORKFLOW_NAME, pp_MstWorkflow.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_UUID, pp_MstWorkflow.getUUID());
                        bundle.putString(Constants.Keys.APP_ID, pp_MstWorkflow.getApp_Workflow_UID());
                        bundle.putString(Constants.Keys.PM_WORKFLOW_ID, pp_MstWorkflow.getPartner_Workflow_ID());
                        bundle.putString(Constants.Keys.PM_WORKFLOW_NAME, pp_MstWorkflow.getPartner_Workflow_Name());
                        bundle.putString(Constants.Keys.PM_SITE_ID, pp_MstWorkflow.getGis_pm_base_site().getBaseSite_Id());
                        // The base site is sent as a Gson JSON string, because the Bundle holds it
                        // as a String; the receiver has to parse it back.
                        bundle.putString(Constants.Keys.GIS_PM_BASE_SITE, new Gson().toJson(pp_MstWorkflow.getGis_pm_base_site()));
                        bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, pp_MstWorkflow.getWorkflow_Master_Form_Data());
                        bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, pp_MstWorkflow.getWorkflow_Master_FormField_Data());
                        // These flags mark the form as an unsent draft.
                        bundle.putBoolean("Draft_Form", true);
                        bundle.putBoolean("Sent_Form", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
            }
        });

        // The old listener is cleared before setChecked so that restoring state on a recycled
        // holder does not fire the previous row's listener. For example, a holder that showed
        // checked row 3 and is now bound to unchecked row 7 would otherwise remove row 3's record
        // and call unCheckedFormRowData for it.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedItems.contains(pp_MstWorkflow));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The set ignores a duplicate add, but the callback still runs on every user
                // change, so the listener sees each toggle.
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
     * Caches the row's views once per holder and handles taps on the row outside the name view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkFlowName, tvLastModifiedDateTime, tv_wo_no;
        private CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvWorkFlowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            tv_wo_no=itemView.findViewById(R.id.tvWoNumber);
            // Both text views are forced visible on every holder, whatever the layout sets.
            tv_wo_no.setVisibility(View.VISIBLE);
            tvLastModifiedDateTime.setVisibility(View.VISIBLE);
            checkBox = itemView.findViewById(R.id.checkBox);
        }

        /**
         * The record is looked up by layout position at tap time rather than captured at bind, so
         * it reflects the row currently under the holder; this bundle also adds the user's
         * lat/long and an empty "Draft_Type".
         */
        @Override
        public void onClick(View v) {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PM);
                    bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getId());
                    bundle.putString(Constants.Keys.WORKFLOW_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_ID());
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_TYPE, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Type());
                    bundle.putString(Constants.Keys.WORKFLOW_NAME, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Name());
                    bundle.putString(Constants.Keys.WORKFLOW_UUID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getUUID());
                    bundle.putString(Constants.Keys.APP_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getApp_Workflow_UID());
                    bundle.putString(Constants.Keys.PM_WORKFLOW_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getPartner_Workflow_ID());
                    bundle.putString(Constants.Keys.PM_WORKFLOW_NAME, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getPartner_Workflow_Name());
                    bundle.putString(Constants.Keys.PM_SITE_ID, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getGis_pm_base_site().getBaseSite_Id());
                    bundle.putString(Constants.Keys.GIS_PM_BASE_SITE, new Gson().toJson(pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getGis_pm_base_site()));
                    bundle.putString(Constants.Keys.USER_LAT_LONG, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getUser_Lat_Long());
                    bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Master_Form_Data());
                    bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, pp_MstWorkflow_ArrayList.get(getLayoutPosition()).getWorkflow_Master_FormField_Data());
                    bundle.putBoolean("Draft_Form", true);
                    bundle.putBoolean("Sent_Form", false);
                    bundle.putString("Draft_Type", "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
        }
    }

    /**
     * Receives selection changes from the checkbox listener only; restoring checked state during
     * binding does not call it.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        public void checkedFormRowData(MasterWorkFlow masterWorkFlow);

        public void unCheckedFormRowData(MasterWorkFlow masterWorkFlow);
    }
}
