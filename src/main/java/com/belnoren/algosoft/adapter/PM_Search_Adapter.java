/*
 * Lists GIS base sites and, on a tap, fetches that site's latest PM record from the portal and
 * opens it for viewing. Each row shows the actual site id, the last PM submission date rendered
 * from HTML, and a status background chosen by the site's colour. A tap disables the row, shows a
 * progress dialog and runs Get_Last_PM_BASE_SITE_DATA with the site id. When the task finishes, it
 * re-enables the row held in view_Call, hides the dialog and parses the response. It then opens
 * the first returned site in the sent-forms list fragment if that site has PM data, and any
 * failure during parsing or opening ends in a toast.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PM_Search_Adapter extends RecyclerView.Adapter<PM_Search_Adapter.MyViewHolder> {

    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;
    private Context context;
    private ProgressBarDialog progressBarDialog;
    DatabaseHandler db;

    public PM_Search_Adapter(Context context, ArrayList<GIS_PM_Base_Site> pm_base_siteArrayList) {
        this.context = context;
        this.GISPm_base_siteArrayList = new ArrayList<>();
        // The caller's list object is kept, not copied, so later changes to it show once the
        // adapter is notified.
        this.GISPm_base_siteArrayList = pm_base_siteArrayList;
        db = new DatabaseHandler(this.context);
        this.progressBarDialog = new ProgressBarDialog();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pm_sites_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GIS_PM_Base_Site pm_base_site = GISPm_base_siteArrayList.get(position);
        holder.tv_bSite_ID.setText(pm_base_site.getBaseSite_Id_Actual());
        // fromHtml renders any markup in the submission date string, so tags format the text
        // instead of appearing literally.
        holder.tv_bSite_Type.setText(Html.fromHtml(pm_base_site.getLast_PM_Submission_Date()));
        // A null colour, or one other than Red, Yellow or Green, leaves the tv_status background
        // at its layout default.
        holder.tv_status.setBackground(holder.defaultStatusBackground);
        if (pm_base_site.getColor_Show() != null) {
            if (pm_base_site.getColor_Show().equalsIgnoreCase("Red")) {
                holder.tv_status.setBackground(context.getResources().getDrawable(R.drawable.pm_site_red));
            } else if (pm_base_site.getColor_Show().equalsIgnoreCase("Yellow")) {
                holder.tv_status.setBackground(context.getResources().getDrawable(R.drawable.pm_site_yellow));
            } else if (pm_base_site.getColor_Show().equalsIgnoreCase("Green")) {
                holder.tv_status.setBackground(context.getResources().getDrawable(R.drawable.pm_site_green));
            }
        }
    }

    /**
     * Holds the row view disabled by the most recent outer showChecklist call. onPostExecute
     * re-enables whichever view is held when it runs, so the field must be set before the task
     * starts.
     */
    View view_Call;

    @Override
    public int getItemCount() {
        if (GISPm_base_siteArrayList == null)
            return 0;
        else
            return GISPm_base_siteArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_bSite_ID;
        private TextView tv_bSite_Type;
        private TextView tv_status;
        private Drawable defaultStatusBackground;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.tv_bSite_ID = view.findViewById(R.id.tv_bSite_ID);
            this.tv_bSite_Type = view.findViewById(R.id.tv_bSite_Type);
            this.tv_status = view.findViewById(R.id.tv_status);
            // The layout's own background is saved once per holder so each bind can restore it
            // before applying a colour. Without it, a recycled row that had shown red would stay
            // red for a site with no colour.
            this.defaultStatusBackground = this.tv_status.getBackground();
        }

        @Override
        public void onClick(View view) {

            // A position at or past the list size means the list shrank after this row was laid
            // out, so the adapter is refreshed and the tap is ignored.
            if (getLayoutPosition() >= GISPm_base_siteArrayList.size()) {
                notifyDataSetChanged();
                return;
            } else {
                // The search is sent with the actual site id, not BaseSite_Id.
                showChecklist(GISPm_base_siteArrayList.get(getLayoutPosition()).getBaseSite_Id_Actual(), view);
            }
        }
    }

    /**
     * Starts the lookup for one site id, where v is the tapped row. Without a network connection,
     * only a toast shows and the row stays enabled.
     */
    void showChecklist(String siteId, View v) {
        if (NetworkStatusClass.isNetworkStatusAvialable(context)) {
            this.view_Call = v;
            // Disabling the row blocks repeat taps while the request runs. The row is enabled
            // again only in onPostExecute.
            view_Call.setEnabled(false);
            progressBarDialog.showProgressBarDialog(context);
            new PM_Search_Adapter.Get_Last_PM_BASE_SITE_DATA().execute(siteId);
        } else {
            Toast.makeText(context, R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the search request off the main thread and handles its result on the main thread. Each
     * tap creates and executes a new instance, because an AsyncTask can run only once.
     */
    public class Get_Last_PM_BASE_SITE_DATA extends AsyncTask<String, String, String> {
        public Context tmpContext;

        @Override
        protected String doInBackground(String... siteIds) {
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> params = new ArrayList<>();
            // tmpContext is set here, before onPostExecute runs, and onPostExecute uses it for
            // toasts, the dialog and preferences.
            tmpContext = context;
            // The request sends the stored user id as Signum_ID and the tapped site's actual id as
            // BaseSite_Id. The response string is passed on to onPostExecute.
            params.add(new BasicNameValuePair("Signum_ID", PreferenceUtil.getUserId(tmpContext)));
            params.add(new BasicNameValuePair("BaseSite_Id", siteIds[0]));
            return wsc.getAllBaseSite("https://www.pm-portal.example/WS_PM_BSite/api/BaseSite/GetSearchPMBaseSite", params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Re-enabling the row and hiding the dialog come before parsing. Both still happen
                // when parsing throws and the catch below reports the error.
                view_Call.setEnabled(true);
                Gson gson = new Gson();
                progressBarDialog.hideProgressBarDialog(tmpContext);
                // A null response makes s.toString() throw, which lands in the catch and shows its
                // toast.
                ResponseClass rc = gson.fromJson(s.toString(), ResponseClass.class);
                // Success requires getSuccessPM() == 1 and a null error string. The rows keep
                // the adapter's list.
                if (rc.getSuccessPM() == 1) {
                    if (rc.getStrError() == null) {
                        // Only the first returned site is opened. With an empty result, get(0)
                        // throws, the catch shows a toast, and nothing opens.
                        showChecklist(rc.getGISPm_base_siteArrayList().get(0));
                    } else {
                        Toast.makeText(tmpContext, rc.getStrError(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(tmpContext, rc.getStrError(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(tmpContext, "Unable to load PM data", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * This is called inside onPostExecute's try block, so any exception here, such as get(0)
         * on an empty stored workflow list, also ends in the Unable to load PM data toast.
         */
        void showChecklist(GIS_PM_Base_Site pm_base_site) {
            // PM data made only of whitespace counts as absent. For example, "  " trims to length
            // 0, so PM not done is shown and nothing opens.
            if(pm_base_site.getPM_Data().trim().length()==0){
                Toast.makeText(tmpContext, "PM not done", Toast.LENGTH_SHORT).show();
            }else {
                String strWorkFlow= PreferenceUtil.getMasterWorkFlow_PM(tmpContext);
                // An empty stored workflow string skips opening, and no message is shown.
                if(!strWorkFlow.isEmpty()){
                    ArrayList<MasterWorkFlow> list=new ArrayList();
                    Gson gson = new Gson();
                    ArrayList<MasterWorkFlow> masterWorkFlowList = gson.fromJson(strWorkFlow, new TypeToken<ArrayList<MasterWorkFlow>>() {
                    }.getType());
                    // Every stored workflow is copied without filtering by type, and the first one
                    // supplies the workflow id and name.
                    for(MasterWorkFlow masterWorkFlow:masterWorkFlowList){
                        list.add(masterWorkFlow);
                    }
                    MasterWorkFlow masterWorkFlow=list.get(0);
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    Bundle bundle = new Bundle();
                    // Opens the sent-forms list fragment with the fixed title View PM Data. ViewPM
                    // and Sent_Form are true and Draft_Form is false.
                    bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_SOFT);
                    bundle.putString(Constants.Keys.WORKFLOW_ID,masterWorkFlow.getWorkflow_ID());
                    bundle.putString(Constants.Keys.ACTIVITY_TITLE, "View PM Data");
                    bundle.putString(Constants. Keys.WORKFLOW_NAME,masterWorkFlow.getWorkflow_Name());
                    // The PM done-on and done-by values fill the saved fields, and the soft-audit
                    // done-on and done-by values fill the approved fields.
                    bundle.putString(Constants.Keys.SAVED_ON,pm_base_site.getPM_Done_On());
                    bundle.putString(Constants.Keys.SAVED_BY,pm_base_site.getPM_Done_By());
                    bundle.putString(Constants.Keys.APPROVED_ON,pm_base_site.getSoft_Audit_Done_On());
                    bundle.putString(Constants.Keys.APPROVED_BY,pm_base_site.getSoft_Audit_Done_By());
                    // DATA carries the soft-audit data, while WORKFLOW_FORMFIELD_DATA carries the
                    // PM data checked above.
                    bundle.putString(Constants.Keys.DATA,pm_base_site.getSoft_Data());
                    bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, pm_base_site.getPM_Data());
                    bundle.putString(Constants.Keys.PM_SITE_ID, pm_base_site.getBaseSite_Id());
                    bundle.putString(Constants.Keys.PM_SITE_ID_ACTUAL, pm_base_site.getBaseSite_Id_Actual());
                    bundle.putString(Constants.Keys.SITELATITUDE, pm_base_site.getSiteLatitude());
                    bundle.putString(Constants.Keys.SITELONGITUDE, pm_base_site.getSiteLongitude());

                    bundle.putString(Constants.Keys.SITE_2G,pm_base_site.getSite_2G());
                    bundle.putString(Constants.Keys.SITE_3G,pm_base_site.getSite_3G());
                    bundle.putString(Constants.Keys.FDD_4G, pm_base_site.getFDD_4G());
                    bundle.putString(Constants.Keys.TDD_4G,pm_base_site.getTDD_4G());
                    bundle.putString(Constants.Keys.SITE_5G,pm_base_site.getSite_5G());
                    bundle.putString(Constants.Keys.CIRCLE_ID,pm_base_site.getCircle_ID());
                    bundle.putString(Constants.Keys.ZONE_ID,pm_base_site.getZone_ID());
                    bundle.putString(Constants.Keys.SITE_TYPE_ACTUAL, pm_base_site.getSite_Type_Actual());

                    bundle.putBoolean("ViewPM", true);
                    bundle.putBoolean("Draft_Form", false);
                    bundle.putBoolean("Sent_Form", true);

                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        }
    }
}
