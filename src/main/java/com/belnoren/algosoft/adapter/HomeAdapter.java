/*
 * Lists the available workflows on the home screen, each with its name and a type-specific icon,
 * and opens the matching form screen when a row is tapped. onBindViewHolder picks the icon from
 * the workflow type, and HomeHolder.onClick chooses the fragment to show in IntermediateActivity.
 * The first row is handled specially: it always opens the daily site visit screen, whose field or
 * office variant depends on the stored user type. Other rows are routed by type to the partial,
 * L1L2 or two-way DB form, or else to the generic dynamic form, each with its own set of extras.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;

import java.util.List;

/**
 * Declared with the raw RecyclerView.Adapter type, so onBindViewHolder must cast the holder it
 * receives to HomeHolder.
 */
public class HomeAdapter extends RecyclerView.Adapter {

    private Context context = null;
    private List<MasterWorkFlow> masterWorkFlowArrayList;

    public HomeAdapter(Context context, List<MasterWorkFlow> masterWorkFlowArrayList) {
        this.context = context;
        this.masterWorkFlowArrayList = masterWorkFlowArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_home, parent, false);
        return new HomeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns HomeHolder.
        HomeHolder homeHolder = (HomeHolder) holder;
        MasterWorkFlow masterWorkFlow = masterWorkFlowArrayList.get(position);

        homeHolder.tvTitle.setText(masterWorkFlow.getWorkflow_Name());
        // The type is matched case-insensitively and must be non-null; a type matching none of the
        // eight names sets no image, so the view keeps whatever icon it showed before, the
        // layout's or one from a recycled row.
        if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("NORMAL")) {
            homeHolder.imageView.setImageResource(R.mipmap.ic_normal);
        } else if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("PARTIAL")) {
            homeHolder.imageView.setImageResource(R.mipmap.ic_partial);
        } else if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("L1L2")) {
            homeHolder.imageView.setImageResource(R.mipmap.ic_l1l2);
        } else if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("PUNCHPOINT")) {
            homeHolder.imageView.setImageResource(R.mipmap.ic_punch_point);
        } else if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("TWOWAY")) {
            homeHolder.imageView.setImageResource(R.mipmap.ic_2_way);
        } else if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("TIMESHEET")) {
            homeHolder.imageView.setImageResource(R.mipmap.ic_timesheet);
        }else if(masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("AUTOWO")){
            homeHolder.imageView.setImageResource(R.mipmap.ic_auto_wo);
        }else if(masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("TWOWAY_DB")){
            homeHolder.imageView.setImageResource(R.mipmap.ic_2_way_db);
    }
    }
    @Override
    public int getItemCount() {
        // The list must be non-null, since size is called on it directly.
        return masterWorkFlowArrayList.size();
    }

    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView tvTitle;

        public HomeHolder(View view) {
            super(view);

            view.setOnClickListener(this);
            imageView = view.findViewById(R.id.imageView);
            tvTitle = view.findViewById(R.id.tv_title);

        }

        /**
         * Routes by row: position 0 first, then the workflow type, so the first entry opens the
         * daily site visit whatever its own type is; for example, a "PARTIAL" entry at position 0
         * still opens the daily site visit.
         */
        @Override
        public void onClick(View view) {
            // The first entry opens the daily site visit screen for the user's type
            if(getLayoutPosition() == 0) {
                // The user type is compared case-insensitively with "Field", so "FIELD" also gets
                // the field screen; any other value, including an empty one, gets the office
                // screen, and both variants pass an empty "Data" extra.
                if (PreferenceUtil.getUserType(context).equalsIgnoreCase("Field")) {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DAILY_SITE_VISIT_FIELD_FRAGMENT);
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                    bundle.putString("Data", "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DAILY_SITE_VISIT_OFFICE_FRAGMENT);
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                    bundle.putString("Data", "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }   else if(masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type().equalsIgnoreCase("PARTIAL")){
                // A partial workflow opens the PR form as a new, non-draft entry.
                Intent intent = new Intent(context, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PR);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
                bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
                bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
                // The partner fields start blank: the partner id is "0" and the rest are empty
                // strings, as no partner record is attached when starting from the home screen.
                bundle.putString(Constants.Keys.WORKFLOW_PARTIAL_PARTNER_ID, "0");
                bundle.putString(Constants.Keys.WORKFLOW_PARTNER_SAVED_ON, "");
                bundle.putString(Constants.Keys.WORKFLOW_PARTNER_SIGNUM_ID, "");
                bundle.putString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_ID, "");
                bundle.putString(Constants.Keys.WORKFLOW_PARTNER_WORKFLOW_NAME, "");
                bundle.putBoolean("Draft_Form", false);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }else  if(masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type().equalsIgnoreCase("L1L2")){
                // An L1L2 workflow opens its own form with serial number 0 and with both the draft
                // and rejected flags false, so the form starts fresh.
                Intent intent = new Intent(context, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_L1L2);
                bundle.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, 0);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
                bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
                bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
                bundle.putBoolean("Draft_Form", false);
                bundle.putBoolean("Rejected_Form", false);

                intent.putExtras(bundle);
                context.startActivity(intent);
            }else  if(masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type().equalsIgnoreCase("TWOWAY_DB")){
                // Only the exact type "TWOWAY_DB" (any case) comes here; plain "TWOWAY" does not
                // match and falls through to the generic form.
                Intent intent = new Intent(context, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_TW_DB);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
                bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
                bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
                bundle.putBoolean("Draft_Form", false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            else {
                // Every other type, such as NORMAL, PUNCHPOINT, TWOWAY, TIMESHEET or AUTOWO, opens
                // the generic dynamic form with only the basic workflow extras and Draft_Form
                // false.
                Intent intent = new Intent(context, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_ID());
                bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Type());
                bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlowArrayList.get(getLayoutPosition()).getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlowArrayList.get(getLayoutPosition()).getUUID());
                bundle.putBoolean("Draft_Form", false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
