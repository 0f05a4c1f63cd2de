/*
 * Lists pending PM physical-audit entries and opens the audit form only when the device is within
 * 1000 metres of the entry's site. Each row shows the actual site ID, a signum ID in the
 * work-order field and the saved time, with the checkbox hidden. Tapping the site ID text uses the
 * item captured at bind time, while tapping the row uses the item at its current layout position.
 * Both paths follow the same steps: parse the PM master workflows cached as JSON in preferences,
 * keep those of type PHYSICAL_AUDIT, measure the distance from the GPS position to the site, then
 * either start IntermediateActivity with the entry and the first audit workflow or show a toast.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PendingPM;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.GPSTracker;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.algosoft.utility.UtilityClass;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PM_Pending_Adapter_PHYSICAL extends RecyclerView.Adapter<PM_Pending_Adapter_PHYSICAL.MyViewHolder> {
    private Context context;
    private ArrayList<PendingPM> pendingPMArrayList;
    DatabaseHandler db;
    private  ProgressBarDialog progressBarDialog;

    /**
     * Keeps the caller's list by reference and sets up a DatabaseHandler and a ProgressBarDialog;
     * a null list gives an empty view through getItemCount.
     */
    public PM_Pending_Adapter_PHYSICAL(Context context, ArrayList<PendingPM> pendingPMArrayList) {
        this.context = context;
        this.pendingPMArrayList = pendingPMArrayList;
        db = new DatabaseHandler(context);
        progressBarDialog = new ProgressBarDialog();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row layout is shared with the draft-forms list, so the holder constructor adjusts
        // which of its views are visible.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_draft_forms_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, final int position) {
        final PendingPM pm_base_site = pendingPMArrayList.get(position);
        // The workflow-name view carries the actual site ID here, and the work-order view carries
        // the signum ID.
        viewHolder.tvWorkFlowName.setText(pm_base_site.getBaseSite_Id_Actual());
        viewHolder.tv_wo_no.setText(pm_base_site.getSignum_Id());
        viewHolder.tvLastModifiedDateTime.setText(pm_base_site.getSaved_On());

        // The site ID text is tinted with the colorRejected color resource.
        viewHolder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorRejected));
        // This listener captures pm_base_site for this binding, so it opens the entry shown when
        // the row was bound.
        viewHolder.tvWorkFlowName.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String workflowData = PreferenceUtil.getMasterWorkFlow_PM(context);
                        // With an empty cached string the tap does nothing at all: no parsing, no
                        // distance check and no toast.
                        if (!workflowData.isEmpty()) {
                            ArrayList<MasterWorkFlow> masterWorkFlowArrayList = new ArrayList<>();
                            Gson gson = new Gson();
                            // The cached JSON is parsed into a typed list on every tap; nothing is
                            // kept between taps.
                            masterWorkFlowArrayList = gson.fromJson(workflowData, new TypeToken<ArrayList<MasterWorkFlow>>() {
                            }.getType());

                            ArrayList<MasterWorkFlow> physicalAuditWorkFlows = new ArrayList<>();
                            for (MasterWorkFlow masterWorkFlow : masterWorkFlowArrayList) {
                                // Type matching ignores case; every match is collected, but only
                                // the first one is used below.
                                if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("PHYSICAL_AUDIT")) {
                                    physicalAuditWorkFlows.add(masterWorkFlow);
                                }
                            }

                            // Without any PHYSICAL_AUDIT workflow the tap is ignored silently.
                            if (physicalAuditWorkFlows.size() > 0) {

                                // Audit allowed only within 1000 m of the site
                                double latitude_User = GPSTracker.location.getLatitude();
                                // The user's position is read from the static location field of
                                // GPSTracker, the fix it holds at tap time.
                                double longitude_User = GPSTracker.location.getLongitude();
                                // Arguments go as user latitude, site latitude, user longitude,
                                // site longitude; the site values are stored as strings and parsed
                                // here, and parseDouble throws NumberFormatException on a
                                // non-numeric one.
                                double distanceInKms = UtilityClass.getDistanceBW_2_LatLong(latitude_User, Double.parseDouble(pm_base_site.getSiteLatitude()), longitude_User, Double.parseDouble(pm_base_site.getSiteLongitude()));
                                // The result is treated as kilometres and scaled to metres, e.g.
                                // 0.75 becomes 750 and opens the form, while 1.2 becomes 1200 and
                                // only shows the toast.
                                double distanceInMitres = distanceInKms * 1000;
                                // Both bounds are inclusive, so a distance of exactly 0 or exactly
                                // 1000 m still opens the form.
                                if (distanceInMitres >= 0 && distanceInMitres <= 1000) {
                                    Intent intent = new Intent(context, IntermediateActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PHYSICAL);
                                    // The entry's serial number goes as an int, together with its
                                    // signum ID, both site IDs and its saved form data, so the
                                    // form receives the entry's own stored values.
                                    bundle.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, pm_base_site.getPM_Sr_No());
                                    bundle.putString(Constants.Keys.WORKFLOW_SIGNUM_ID, pm_base_site.getSignum_Id());
                                    bundle.putString(Constants.Keys.PM_SITE_ID,pm_base_site.getBaseSite_Id());
                                    bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL,pm_base_site.getBaseSite_Id_Actual());
                                    bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, pm_base_site.getForm_Data());

                                    //ACTIVITY TITLE:
                                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, physicalAuditWorkFlows.get(0).getWorkflow_Name());

                                    //Constants Flow ID:
                                    bundle.putString(Constants.Keys.WORKFLOW_ID, physicalAuditWorkFlows.get(0).getWorkflow_ID());

                                    //Constants TYPE
                                    bundle.putString(Constants.Keys.WORKFLOW_TYPE, physicalAuditWorkFlows.get(0).getWorkflow_Type());

                                    //Constants NAME:
                                    bundle.putString(Constants.Keys.WORKFLOW_NAME, physicalAuditWorkFlows.get(0).getWorkflow_Name());

                                    //Constants UUID:
                                    bundle.putString(Constants.Keys.WORKFLOW_UUID, physicalAuditWorkFlows.get(0).getUUID());
                                    // Draft_Form and Sent_Form are literal keys, both set false
                                    // here, and the receiving screen must read them by the same
                                    // spelling.
                                    bundle.putBoolean("Draft_Form", false);
                                    bundle.putBoolean("Sent_Form", false);


                                    intent.putExtras(bundle);
                                    context.startActivity(intent);

                                } else
                                    Toast.makeText(context, "Physical Audit cannot be done outside the Base Site area", Toast.LENGTH_SHORT).show();

                            }

                        }
                    }
                }
        );

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        if (pendingPMArrayList == null) return 0;
        return pendingPMArrayList.size();
    }

    /**
     * Holds the row views and also serves as the click listener for the whole row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkFlowName, tvLastModifiedDateTime, tv_wo_no;
        private CheckBox checkBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            checkBox = itemView.findViewById(R.id.checkBox);
            tv_wo_no = itemView.findViewById(R.id.tvWoNumber);
            tvWorkFlowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);

            // The shared layout is set up here: the work-order and date views are shown, and the
            // checkbox is made INVISIBLE, which hides it but keeps its space.
            tv_wo_no.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            tvLastModifiedDateTime.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // Repeats the steps of the bound listener, but reads the entry from the list at the
            // current layout position each time it is used.
            String workflowData = PreferenceUtil.getMasterWorkFlow_PM(context);
            if (!workflowData.isEmpty()) {
                ArrayList<MasterWorkFlow> masterWorkFlowArrayList = new ArrayList<>();
                Gson gson = new Gson();
                masterWorkFlowArrayList = gson.fromJson(workflowData, new TypeToken<ArrayList<MasterWorkFlow>>() {
                }.getType());

                ArrayList<MasterWorkFlow> physicalAuditWorkFlows = new ArrayList<>();
                for (MasterWorkFlow masterWorkFlow : masterWorkFlowArrayList) {
                    if (masterWorkFlow.getWorkflow_Type().equalsIgnoreCase("PHYSICAL_AUDIT")) {
                        physicalAuditWorkFlows.add(masterWorkFlow);
                    }
                }

                if (physicalAuditWorkFlows.size() > 0) {

                    double latitude_User = GPSTracker.location.getLatitude();
                    double longitude_User = GPSTracker.location.getLongitude();
                    // Same distance calculation as the bound listener, with the site coordinates
                    // taken from the entry at the current layout position.
                    double distanceInKms = UtilityClass.getDistanceBW_2_LatLong(latitude_User, Double.parseDouble(pendingPMArrayList.get(getLayoutPosition()).getSiteLatitude()), longitude_User, Double.parseDouble(pendingPMArrayList.get(getLayoutPosition()).getSiteLongitude()));
                    double distanceInMitres = distanceInKms * 1000;
                    // Same inclusive window of 0 to 1000 metres; outside it the toast is the only
                    // effect.
                    if (distanceInMitres >= 0 && distanceInMitres <= 1000) {

                        Intent intent = new Intent(context, IntermediateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PHYSICAL);
                        bundle.putInt(Constants.Keys.WORKFLOW_SR_NO_DB, pendingPMArrayList.get(getLayoutPosition()).getPM_Sr_No());
                        bundle.putString(Constants.Keys.WORKFLOW_SIGNUM_ID, pendingPMArrayList.get(getLayoutPosition()).getSignum_Id());
                        bundle.putString(Constants.Keys.PM_SITE_ID,pendingPMArrayList.get(getLayoutPosition()).getBaseSite_Id());
                        bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, pendingPMArrayList.get(getLayoutPosition()).getBaseSite_Id_Actual());
                        // Here the form data is passed through toString() before it goes into the
                        // Bundle.
                        bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, pendingPMArrayList.get(getLayoutPosition()).getForm_Data().toString());
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE,  physicalAuditWorkFlows.get(0).getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_ID,  physicalAuditWorkFlows.get(0).getWorkflow_ID());
                        bundle.putString(Constants.Keys.WORKFLOW_TYPE, physicalAuditWorkFlows.get(0).getWorkflow_Type());
                        bundle.putString(Constants.Keys.WORKFLOW_NAME,  physicalAuditWorkFlows.get(0).getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_UUID,  physicalAuditWorkFlows.get(0).getUUID());
                        bundle.putBoolean("Draft_Form", false);
                        bundle.putBoolean("Sent_Form", false);


                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else  Toast.makeText(context, "Physical Audit cannot be done outside the Base Site area", Toast.LENGTH_SHORT).show();

                }

            }
        }

    }
}
