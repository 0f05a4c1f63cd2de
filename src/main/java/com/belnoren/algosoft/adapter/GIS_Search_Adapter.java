/*
 * Binds a list of GIS base sites into rows that show the actual site ID and, when present, a
 * workflow label in red. Tapping a row or its ID text calls showChecklist, which reads the stored
 * GIS master workflow JSON from preferences and takes its first entry. It then opens
 * IntermediateActivity with a bundle naming the GIS search view fragment. The bundle carries that
 * workflow's identifiers plus the tapped site's IDs, coordinates, 2G/3G/4G/5G fields, circle,
 * zone, type and master data, all taken from the site object already in the list.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GIS_Search_Adapter extends RecyclerView.Adapter<GIS_Search_Adapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference as passed, not copied; a null list is treated as empty by getItemCount.
     */
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;
    private ProgressBarDialog progressBarDialog;

    DatabaseHandler db;

    public GIS_Search_Adapter(Context context, ArrayList<GIS_PM_Base_Site> pm_base_siteArrayList) {
        this.context = context;
        GISPm_base_siteArrayList = pm_base_siteArrayList;
        db = new DatabaseHandler(context);
        progressBarDialog = new ProgressBarDialog();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so this call applies the layout root's layout_
        // attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pm_sites_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The adapter position indexes straight into the list, so the list must not change without
        // the matching notify call.
        GIS_PM_Base_Site pmBaseSite = GISPm_base_siteArrayList.get(position);
        holder.tv_bSite_ID.setText(pmBaseSite.getBaseSite_Id_Actual());
        // Holders are recycled, so visibility is set on both branches. A label that is empty after
        // trimming (for example "  ") sets the view to GONE so the row collapses instead of
        // keeping a blank gap.
        if (pmBaseSite.getWorkflow_Show().trim().length() > 0) {
            holder.tv_bSite_Type.setVisibility(View.VISIBLE);
            holder.tv_bSite_Type.setText(pmBaseSite.getWorkflow_Show());
            holder.tv_bSite_Type.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.tv_bSite_Type.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one from the holder's previous site,
        // so it captures the site now bound. A tap on the ID text reaches this listener rather
        // than the row listener registered in MyViewHolder.
        holder.tv_bSite_ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChecklist(pmBaseSite);
            }
        });
    }

    /**
     * Does nothing when the preference string is empty, so a tap is silently ignored until the GIS
     * workflow list has been stored.
     */
    void showChecklist(GIS_PM_Base_Site pmBaseSite) {
        String jsonMasterFlow = PreferenceUtil.getMasterWorkFlow_GIS(context);
        if (!jsonMasterFlow.isEmpty()) {
            ArrayList<MasterWorkFlow> masterWorkFlowList = new ArrayList<>();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds
            // MasterWorkFlow elements instead of generic maps.
            Type type = new TypeToken<ArrayList<MasterWorkFlow>>() {
            }.getType();
            masterWorkFlowList = gson.fromJson(jsonMasterFlow, type);
            // Every parsed entry is copied without filtering, so the new list matches the parsed
            // one in order.
            ArrayList<MasterWorkFlow> gisMasterWorkFlowList = new ArrayList<>();
            for (MasterWorkFlow masterWorkFlow : masterWorkFlowList) {
                gisMasterWorkFlowList.add(masterWorkFlow);
            }
            // Only the first workflow is used, so the stored list needs at least one entry.
            MasterWorkFlow masterWorkFlow = gisMasterWorkFlowList.get(0);
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.VIEW_GIS_SEARCH_FRAGMENT);
            bundle.putInt(Constants.Keys.WORKFLOW_KEY_ID, masterWorkFlow.getId());
            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
            // For a site whose actual ID is ABC123, the title becomes "GIS Data (ABC123)".
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, "GIS Data (" + pmBaseSite.getBaseSite_Id_Actual() + ")");
            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());
            bundle.putString(Constants.Keys.DATA, pmBaseSite.getMaster_Data());
            bundle.putString(Constants.Keys.IMAGES_KEY_MAP, masterWorkFlow.getWorkflow_Image_map_Data());
            bundle.putString(Constants.Keys.PM_SITE_ID, pmBaseSite.getBaseSite_Id());
            bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, pmBaseSite.getBaseSite_Id_Actual());
            bundle.putString(Constants.Keys.SITELATITUDE, pmBaseSite.getSiteLatitude());
            bundle.putString(Constants.Keys.SITELONGITUDE, pmBaseSite.getSiteLongitude());
            bundle.putString(Constants.Keys.SITE_2G, pmBaseSite.getSite_2G());
            bundle.putString(Constants.Keys.SITE_3G, pmBaseSite.getSite_3G());
            bundle.putString(Constants.Keys.FDD_4G, pmBaseSite.getFDD_4G());
            bundle.putString(Constants.Keys.TDD_4G, pmBaseSite.getTDD_4G());
            bundle.putString(Constants.Keys.SITE_5G, pmBaseSite.getSite_5G());
            bundle.putString(Constants.Keys.CIRCLE_ID, pmBaseSite.getCircle_ID());
            bundle.putString(Constants.Keys.ZONE_ID, pmBaseSite.getZone_ID());
            bundle.putString(Constants.Keys.SITE_TYPE_ACTUAL, pmBaseSite.getSite_Type_Actual());
            // These flags use literal keys rather than Constants, so any reader of the bundle must
            // use the same strings.
            bundle.putBoolean("GIS", true);
            bundle.putBoolean("Draft_Form", true);
            bundle.putBoolean("Sent_Form", true);
            intent.putExtras(bundle);
            // No FLAG_ACTIVITY_NEW_TASK is added, so the adapter's context is expected to be an
            // Activity.
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return GISPm_base_siteArrayList == null ? 0 : GISPm_base_siteArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_bSite_ID, tv_bSite_Type, tv_status;

        public MyViewHolder(View hView) {
            super(hView);
            // The whole row opens the checklist as well, not only the ID text.
            hView.setOnClickListener(this);
            tv_bSite_ID = hView.findViewById(R.id.tv_bSite_ID);
            tv_bSite_Type = hView.findViewById(R.id.tv_bSite_Type);
            tv_status = hView.findViewById(R.id.tv_status);
            // The shared row layout has a status field that this list never shows.
            tv_status.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Looks up the site by the holder's layout position at click time, not the position it
            // had when bound.
            showChecklist(GISPm_base_siteArrayList.get(getLayoutPosition()));
        }
    }
}
