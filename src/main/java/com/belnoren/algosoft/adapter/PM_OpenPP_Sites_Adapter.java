/*
 * Lists PM base sites with open punch points and opens a dynamic form for a tapped site.
 * onBindViewHolder shows the site's actual ID and type and hides the status view; a tap on the ID
 * text or on the whole row calls showChecklist. showChecklist reads the PM master workflow list
 * cached as JSON in preferences, takes the first workflow whose ID matches the site's, and starts
 * IntermediateActivity with a Bundle naming the open-punch-point form fragment, the workflow and
 * partner-workflow details, both site IDs and the site's punch points as JSON. When no workflow
 * data is cached or no ID matches, a tap does nothing.
 */
package com.belnoren.algosoft.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PM_OpenPP_Sites_Adapter extends RecyclerView.Adapter<PM_OpenPP_Sites_Adapter.MyViewHolder> {
    private Context context;
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;
    DatabaseHandler db;
    private ProgressBarDialog progressBarDialog;

    /**
     * Opens a DatabaseHandler and builds a ProgressBarDialog up front; a null site list is
     * accepted, since getItemCount then reports zero rows.
     */
    public PM_OpenPP_Sites_Adapter(Context context, ArrayList<GIS_PM_Base_Site> pm_white_base_siteArrayList) {
        this.context = context;
        this.GISPm_base_siteArrayList = pm_white_base_siteArrayList;
        db = new DatabaseHandler(context);
        progressBarDialog = new ProgressBarDialog();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pm_sites_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    boolean Flag_Show;

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        final GIS_PM_Base_Site GISPm_base_site = GISPm_base_siteArrayList.get(position);
        myViewHolder.tv_bSite_ID.setText(GISPm_base_site.getBaseSite_Id_Actual());
        myViewHolder.tv_bSite_Type.setText(GISPm_base_site.getSite_Type());
        // GONE removes the status view from the layout, so rows in this list show only the site ID
        // and type.
        myViewHolder.tv_status.setVisibility(View.GONE);
        // This listener captures the site bound at this position, while the row listener in
        // MyViewHolder looks the site up by layout position at tap time; both lead to
        // showChecklist.
        myViewHolder.tv_bSite_ID.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChecklist(GISPm_base_site);

                    }
                }
        );

    }

    Dialog dialog;

    void showChecklist(GIS_PM_Base_Site GISPm_base_site) {
        // If a dialog is held in the field, it is hidden and dismissed before a new form is
        // started.
        if (dialog != null) {
            dialog.hide();
            dialog.dismiss();
        }

        String workflowData = PreferenceUtil.getMasterWorkFlow_PM(context);
        // With an empty cached string nothing is parsed and the tap has no effect.
        if (!workflowData.isEmpty()) {
            ArrayList<MasterWorkFlow> masterWorkFlowArrayList = new ArrayList<>();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MasterWorkFlow objects instead of generic maps.
            masterWorkFlowArrayList = gson.fromJson(workflowData, new TypeToken<ArrayList<MasterWorkFlow>>() {
            }.getType());

            // First workflow matching the site's workflow ID
            ArrayList<MasterWorkFlow> matchingWorkFlows = new ArrayList<>();
            for (int i = 0; i < masterWorkFlowArrayList.size(); i++) {
                // IDs are compared ignoring case, and the break stops at the first hit, so
                // matchingWorkFlows holds either zero entries or one.
                if (masterWorkFlowArrayList.get(i).getWorkflow_ID().equalsIgnoreCase(GISPm_base_site.getWorkflow_ID())) {
                    matchingWorkFlows.add(masterWorkFlowArrayList.get(i));
                    break;
                }
            }

            if (matchingWorkFlows.size() > 0) {
                Bundle bundle = new Bundle();

                MasterWorkFlow masterWorkFlow = matchingWorkFlows.get(0);
                // Draft_Form and Sent_Form are literal keys, so the receiving screen has to read
                // them by exactly these spellings.
                bundle.putBoolean("Draft_Form", false);
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PM_OPENPP);

                //Constants.WORKFLOW FLOW ID:
                bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());

                //ACTIVITY TITLE:
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());

                //Constants.WORKFLOW TYPE
                bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());

                //Constants.WORKFLOW NAME:
                bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());

                //Constants.WORKFLOW UUID:
                bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());

                //PARTNER WORKFLOW ID:
                bundle.putString(Constants.Keys.PM_WORKFLOW_ID, masterWorkFlow.getPartner_Workflow_ID());

                //PARTNER WORKFLOW NAME:
                bundle.putString(Constants.Keys.PM_WORKFLOW_NAME, masterWorkFlow.getPartner_Workflow_Name());

                //SITE ID AND ACTUAL ID:
                bundle.putString(Constants.Keys.PM_SITE_ID, GISPm_base_site.getBaseSite_Id());
                // Both the internal site ID and the actual ID are passed, although the list itself
                // displays only the actual one.
                bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, GISPm_base_site.getBaseSite_Id_Actual());
                // Punch points are serialized with the same Gson instance into a single string
                // extra, which the receiving form has to parse back.
                bundle.putString(Constants.Keys.WORKFLOW_FORMDATA_PM, gson.toJson(GISPm_base_site.getListPunchPoints()));
                bundle.putBoolean("Sent_Form", false);


                // The adapter's stored context launches the activity, so it has to be a context
                // able to start activities.
                Intent intent = new Intent(context, IntermediateActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        if (GISPm_base_siteArrayList == null) return 0;
        return GISPm_base_siteArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_bSite_ID, tv_bSite_Type, tv_status;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_bSite_ID = itemView.findViewById(R.id.tv_bSite_ID);
            tv_bSite_Type = itemView.findViewById(R.id.tv_bSite_Type);
            tv_status = itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition returns the row's position as currently laid out, so the site
            // looked up is the one shown in the tapped row.
            showChecklist(GISPm_base_siteArrayList.get(getLayoutPosition()));
        }
    }
}
