/*
 * Shows GIS base sites in the same row layout, with an optional red workflow label. Tapping a site
 * without a label starts a server fetch of that site's master data. The fetch runs only when the
 * network is available, and the tapped view is disabled and a progress dialog shown while it runs.
 * The AsyncTask posts the user ID and site ID, parses the reply into ResponseClass and, on
 * success, opens IntermediateActivity with the dynamic GIS form fragment. That bundle pairs the
 * first stored GIS workflow with the fetched site's IDs, master data JSON, modification time,
 * circle short code and coordinates. The field view_Call links the tap to the reply: showChecklist
 * stores the view and onPostExecute re-enables it.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.GIS_PM_Base_Site;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.algosoft.utility.NetworkStatusClass;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GIS_Sites_Adapter extends RecyclerView.Adapter<GIS_Sites_Adapter.MyViewHolder> {
    private Context context;
    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;
    DatabaseHandler db;
    /**
     * Holds the view most recently passed to showChecklist, so the task's onPostExecute knows
     * which view to re-enable.
     */
    View view_Call;
    private ProgressBarDialog progressBarDialog;

    public GIS_Sites_Adapter(Context context, ArrayList<GIS_PM_Base_Site> pm_base_siteArrayList) {
        this.context = context;
        GISPm_base_siteArrayList = new ArrayList<>();
        // The list is held by reference as passed; getItemCount treats null as empty.
        GISPm_base_siteArrayList = pm_base_siteArrayList;
        db = new DatabaseHandler(context);
        progressBarDialog = new ProgressBarDialog();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pm_sites_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GIS_PM_Base_Site GISPm_base_site = GISPm_base_siteArrayList.get(position);
        holder.tv_bSite_ID.setText(GISPm_base_site.getBaseSite_Id_Actual());
        // Set on both branches because holders are recycled; a label that is blank after trimming
        // sets the view to GONE.
        if (GISPm_base_site.getWorkflow_Show().trim().length() > 0) {
            holder.tv_bSite_Type.setVisibility(View.VISIBLE);
            holder.tv_bSite_Type.setText(GISPm_base_site.getWorkflow_Show());
            holder.tv_bSite_Type.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.tv_bSite_Type.setVisibility(View.GONE);
        }

        holder.tv_bSite_ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sites with a blank workflow label open the form. A row that shows a label
                // ignores taps on its ID text.
                if (GISPm_base_site.getWorkflow_Show().trim().length() == 0) {
                    showChecklist(GISPm_base_site.getBaseSite_Id_Actual(), view);
                }
            }
        });
    }

    /**
     * When offline, only a toast is shown. The view stays enabled and no dialog or task is
     * started.
     */
    void showChecklist(String SiteID, View view) {
        if (NetworkStatusClass.isNetworkStatusAvialable(context)) {
            view_Call = view;
            // Disabling the tapped view blocks repeat taps until onPostExecute re-enables it,
            // which happens on success and on failure.
            view.setEnabled(false);
            progressBarDialog.showProgressBarDialog(context);
            // A fresh task is created per tap, since an AsyncTask instance can be executed only
            // once.
            new GetGIS_BASE_SITE_MASTER_DATA().execute(SiteID);
        } else {
            Toast.makeText(context, R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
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
            hView.setOnClickListener(this);
            tv_bSite_ID = hView.findViewById(R.id.tv_bSite_ID);
            tv_bSite_Type = hView.findViewById(R.id.tv_bSite_Type);
            tv_status = hView.findViewById(R.id.tv_status);
            tv_status.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // If the layout position is past the end of the list (it shrank without a matching
            // notify), the adapter is refreshed instead of indexing out of range.
            if (getLayoutPosition() >= GISPm_base_siteArrayList.size()) {
                notifyDataSetChanged();
            } else {
                GIS_PM_Base_Site GISPm_base_site = GISPm_base_siteArrayList.get(getLayoutPosition());
                // Same rule as the ID-text listener: a labelled site is not fetched.
                if (GISPm_base_site.getWorkflow_Show().trim().length() == 0) {
                    showChecklist(GISPm_base_siteArrayList.get(getLayoutPosition()).getBaseSite_Id_Actual(), v);
                }
            }
        }
    }

    // Fetches the base site master data from the server, then opens the GIS form
    public class GetGIS_BASE_SITE_MASTER_DATA extends AsyncTask<String, String, String> {

        /**
         * Assigned in doInBackground from the adapter's context and then read by onPostExecute and
         * showChecklist, which run after it on the main thread.
         */
        public Context tmpContext;

        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            // The request sends two form pairs, the logged-in user's ID from preferences and the
            // actual site ID passed to execute.
            final ArrayList<NameValuePair> nameValuePairArrayList = new ArrayList<NameValuePair>();
            tmpContext = context;
            nameValuePairArrayList.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(tmpContext)));
            nameValuePairArrayList.add(new BasicNameValuePair("BaseSite_Id", params[0]));
            // Returns the raw response body, which onPostExecute parses on the main thread.
            return wsc.getAllBaseSite("https://gis-service.example/WS_GIS/api/User/GetBaseSite_MasterDataNew", nameValuePairArrayList);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The view is re-enabled and the dialog hidden before parsing, so both happen even
                // when parsing throws.
                view_Call.setEnabled(true);
                Gson gson = new Gson();
                progressBarDialog.hideProgressBarDialog(tmpContext);
                // A null or malformed response throws here. It is caught below, logged and
                // reported with a toast.
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                // Success needs both getSuccessPM equal to 1 and a null error string. Any other
                // result shows the server's error text as a toast.
                if (responseClass.getSuccessPM() == 1) {
                    if (responseClass.getStrError() == null) {
                        // Only the first site in the response is opened. This call resolves to the
                        // inner showChecklist because the inner method name hides the adapter's
                        // showChecklist(String, View).
                        showChecklist(responseClass.getGISPm_base_siteArrayList().get(0));
                    } else {
                        Toast.makeText(tmpContext, responseClass.getStrError(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(tmpContext, responseClass.getStrError(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Could not load site data. Please try again.", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Builds the form launch from the freshly fetched site rather than the list row, using the
         * first stored GIS workflow. It does nothing when no workflow JSON is stored.
         */
        void showChecklist(GIS_PM_Base_Site pmBaseSite) {
            String jsonMasterFlow = PreferenceUtil.getMasterWorkFlow_GIS(tmpContext);
            if (!jsonMasterFlow.isEmpty()) {
                ArrayList<MasterWorkFlow> masterWorkFlowList = new ArrayList<>();
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<MasterWorkFlow>>() {
                }.getType();
                // The TypeToken keeps the generic element type so Gson produces MasterWorkFlow
                // objects.
                masterWorkFlowList = gson.fromJson(jsonMasterFlow, type);

                ArrayList<MasterWorkFlow> gisMasterWorkFlowList = new ArrayList<>();
                for (MasterWorkFlow workFlow : masterWorkFlowList) {
                    gisMasterWorkFlowList.add(workFlow);
                }

                // The stored workflow list needs at least one entry; only that first one is used.
                MasterWorkFlow masterWorkFlow = gisMasterWorkFlowList.get(0);
                Bundle bundle = new Bundle();

                // Draft_Form and Sent_Form are both false here, so the opened form is a new one
                // rather than a draft or a sent form.
                bundle.putBoolean("Draft_Form", false);
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_GIS);
                bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
                // The activity title is the workflow name, not the site ID.
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
                bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());

                bundle.putString(Constants.Keys.PM_SITE_ID, pmBaseSite.getBaseSite_Id());
                bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, pmBaseSite.getBaseSite_Id_Actual());


                // The fetched master data JSON and its modified-on value travel under GIS-specific
                // keys rather than the generic DATA key.
                bundle.putString(Constants.Keys.GIS_MASTER_DATA_JSON, pmBaseSite.getMaster_Data());
                bundle.putString(Constants.Keys.GIS_MASTER_DATA_MODIFIED_ON, pmBaseSite.getMaster_Data_Modified_On());

                bundle.putString(Constants.Keys.CIRCLE_SHORT_CODE, pmBaseSite.getCircle_Short_Code());
                bundle.putString(Constants.Keys.SITELATITUDE, pmBaseSite.getSiteLatitude());
                bundle.putString(Constants.Keys.SITELONGITUDE, pmBaseSite.getSiteLongitude());
                bundle.putBoolean("Sent_Form", false);
                Intent intent = new Intent(tmpContext, IntermediateActivity.class);
                intent.putExtras(bundle);
                // Started from the context captured in doInBackground; no FLAG_ACTIVITY_NEW_TASK
                // is added, so it is expected to be an Activity.
                tmpContext.startActivity(intent);
            }
        }


    }
}
