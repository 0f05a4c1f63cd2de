/*
 * Shows work orders as list rows: the workflow name, the work order number with its site ID, and a
 * status badge whose background depends on whether the status is PENDING. A tap on the name text
 * or on the row picks one of three ways to open the form. If a local draft matches the order, it
 * is opened from the database. Otherwise an Open order is fetched from the web service on a
 * background task, and any other order is resolved against the master workflow list cached as JSON
 * in preferences. Every path that finds a workflow starts IntermediateActivity with a Bundle
 * naming the dynamic PP form fragment.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.PP_WO_Data_Open;
import com.belnoren.algosoft.response.PP_WO_Data_Pending;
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

/**
 * Binds PP_WO_Data_Pending items to rows, turns taps into IntermediateActivity launches, and
 * offers a text filter over workflow name and work order number.
 */
public class PP_All_Jobs_Adapter extends RecyclerView.Adapter<PP_All_Jobs_Adapter.MyViewHolder> {

    /**
     * Used to read drawables, open the database, read preferences, show toasts and dialogs, and
     * start IntermediateActivity, so it must be able to start activities.
     */
    private Context context;

    /**
     * The constructor stores the caller's list reference and does not copy it, so later changes
     * the caller makes show after a notify call; a null list gives zero rows.
     */
    private ArrayList<PP_WO_Data_Pending> pp_wo_data_pendingsArrayList;

    /**
     * One dialog serves the whole adapter: a tap on an Open order shows it before the fetch task
     * starts, and GetOpenPP_WO_Data hides it in onPostExecute.
     */
    private ProgressBarDialog progressBarDialog;

    /**
     * Local draft store, checked first on every tap before any network or preference lookup.
     */
    DatabaseHandler db;

    /**
     * Builds the database handler and progress dialog once, so each tap reuses them instead of
     * creating new ones.
     */
    public PP_All_Jobs_Adapter(Context context, ArrayList<PP_WO_Data_Pending> pp_wo_data_pendingsArrayList) {
        this.context = context;
        this.pp_wo_data_pendingsArrayList = pp_wo_data_pendingsArrayList;
        db = new DatabaseHandler(context);
        progressBarDialog = new ProgressBarDialog();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing the
        // parent still lets the layout's width and height params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pp_all_jobs_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        // The listener below captures this item through the final local, so a tap acts on the item
        // bound here, not on whatever position the row holds later.
        final PP_WO_Data_Pending pp_wo_data_pending = pp_wo_data_pendingsArrayList.get(i);

        myViewHolder.tvWorkFlowName.setText(pp_wo_data_pending.getWorkflow_Name());
        // For example, WO number "1001" and site ID "S7" display as "1001 (S7)".
        myViewHolder.tv_wo_no.setText(pp_wo_data_pending.getWo_No() + " (" + pp_wo_data_pending.getSite_ID() + ")");
        myViewHolder.tv_status.setText(pp_wo_data_pending.getStatus());

        // The comparison ignores case, and any status other than PENDING, including Open, gets the
        // approved background; getStatus must not return null here or binding throws.
        if (pp_wo_data_pending.getStatus().equalsIgnoreCase("PENDING")) {
            myViewHolder.tv_status.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner));
        } else {
            myViewHolder.tv_status.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_corner_approved));
        }

        // This listener sits on the name TextView only. A tap on the name is consumed by this
        // view, while a tap elsewhere in the row reaches MyViewHolder.onClick, which runs the same
        // three-way choice.
        myViewHolder.tvWorkFlowName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A draft is matched on four values: signum ID, workflow ID turned into a
                    // string by concatenating it with "", work order number and status.
                    if (db.workflowExists_PP(pp_wo_data_pending.getSignum_Id(), "" + pp_wo_data_pending.getWorkflow_ID(), pp_wo_data_pending.getWo_No(), pp_wo_data_pending.getStatus())) {
                        MasterWorkFlow masterWorkFlow = null;
                        // The draft can still come back null even after the exists check, and in
                        // that case the tap does nothing.
                        masterWorkFlow = db.getWorkflow_PP(pp_wo_data_pending.getSignum_Id(), "" + pp_wo_data_pending.getWorkflow_ID(), pp_wo_data_pending.getWo_No(), pp_wo_data_pending.getStatus());

                        if (masterWorkFlow != null) {
                            Intent intent = new Intent(context, IntermediateActivity.class);

                            Bundle bundle = new Bundle();
                            // Draft_Form true tells the form screen to load from the saved draft,
                            // with the stored master form and form field data passed below.
                            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
                            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());
                            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
                            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
                            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());
                            // On this path the work order number, site and auto-populate values
                            // come from the stored draft; the row-click handler takes the work
                            // order number and auto-populate values from the list item instead.
                            bundle.putString(Constants.Keys.WO_NUMBER, masterWorkFlow.getWO_Number());
                            bundle.putString(Constants.Keys.PP_SITE_ID, masterWorkFlow.getPP_Site_ID());
                            bundle.putString(Constants.Keys.PP_SITE_NAME, masterWorkFlow.getPP_Site_Name());
                            bundle.putString(Constants.Keys.USER_LAT_LONG, masterWorkFlow.getUser_Lat_Long());
                            bundle.putString(Constants.Keys.AUTO_POPUP_DATA, masterWorkFlow.getPP_Auto_Populate_Data());
                            bundle.putString(Constants.Keys.AUTO_POPUP_FORMFIELDS, masterWorkFlow.getPP_Auto_Populate_FormFields());
                            bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, masterWorkFlow.getWorkflow_Master_Form_Data());
                            bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, masterWorkFlow.getWorkflow_Master_FormField_Data());
                            bundle.putBoolean("Draft_Form", true);
                            bundle.putBoolean("Sent_Form", false);
                            bundle.putString("Draft_Type", masterWorkFlow.getDraft_Type());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        // Only an Open status (case-insensitive) goes to the server, because the
                        // open order's form data is fetched remotely.
                        if (pp_wo_data_pending.getStatus().equalsIgnoreCase("Open")) {
                            if (NetworkStatusClass.isNetworkStatusAvialable(context)) {
                                // Shown before execute so the user sees progress; it stays up
                                // until onPostExecute hides it.
                                progressBarDialog.showProgressBarDialog(context);
                                // The argument order must match doInBackground's strings[0..4]:
                                // user ID from preferences, workflow ID as a string, WO number,
                                // auto-populate data, auto-populate form field IDs.
                                new GetOpenPP_WO_Data().execute(PreferenceUtil.getUserId(context), "" + pp_wo_data_pending.getWorkflow_ID(), pp_wo_data_pending.getWo_No(),
                                        pp_wo_data_pending.getAuto_Pop_Data(), pp_wo_data_pending.getAuto_Pop_FormField_IDs());
                            } else {
                                // Offline: only a toast appears, and no task or activity starts.
                                Toast.makeText(context, R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Neither a draft nor an Open order: the workflow definition is taken
                            // from the master list cached in preferences.
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<MasterWorkFlow>>() {
                            }.getType();

                            ArrayList<MasterWorkFlow> masterWorkFlows = new ArrayList<>();

                            // The empty-string guard keeps Gson from returning null, which addAll
                            // would reject with an exception.
                            if (!PreferenceUtil.getMasterWorkFlow(context).isEmpty()) {
                                masterWorkFlows.addAll(gson.fromJson(PreferenceUtil.getMasterWorkFlow(context), type));
                            }

                            MasterWorkFlow masterWorkFlow = null;

                            // The loop does not break, so if several cached entries share the
                            // workflow ID, the last one wins.
                            for (MasterWorkFlow cachedWorkFlow : masterWorkFlows) {
                                if (cachedWorkFlow.getWorkflow_ID().equalsIgnoreCase("" + pp_wo_data_pending.getWorkflow_ID())) {
                                    masterWorkFlow = cachedWorkFlow;
                                }
                            }

                            // If no cached workflow matches, the tap quietly does nothing.
                            if (masterWorkFlow != null) {
                                Intent intent = new Intent(context, IntermediateActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                                bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
                                bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());
                                bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
                                bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
                                bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());
                                bundle.putString(Constants.Keys.WO_NUMBER, pp_wo_data_pending.getWo_No());
                                bundle.putString(Constants.Keys.PP_SITE_ID, pp_wo_data_pending.getSite_ID());
                                bundle.putString(Constants.Keys.PP_SITE_NAME, pp_wo_data_pending.getSite_Name());
                                // No location is known on this path, so an empty string is sent;
                                // the draft and open paths pass stored or server values.
                                bundle.putString(Constants.Keys.USER_LAT_LONG, "");
                                bundle.putString(Constants.Keys.AUTO_POPUP_DATA, pp_wo_data_pending.getAuto_Pop_Data());
                                bundle.putString(Constants.Keys.AUTO_POPUP_FORMFIELDS, pp_wo_data_pending.getAuto_Pop_FormField_IDs());
                                bundle.putBoolean("Draft_Form", false);
                                bundle.putBoolean("Sent_Form", false);
                                // Draft_Type carries the item's own status, for example PENDING,
                                // since there is no draft type to pass.
                                bundle.putString("Draft_Type", pp_wo_data_pending.getStatus());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception on any path, such as a null field, is printed and swallowed,
                    // and the user gets no message.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return pp_wo_data_pendingsArrayList == null ? 0 : pp_wo_data_pendingsArrayList.size();
    }

    /**
     * Caches the row's three TextViews and handles taps on the row outside the name text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvWorkFlowName, tv_wo_no, tv_status;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The row listens for its own taps; taps on tvWorkFlowName are handled by the listener
            // set in onBindViewHolder.
            itemView.setOnClickListener(this);
            tvWorkFlowName = itemView.findViewById(R.id.tv_workflow_name);
            tv_wo_no = itemView.findViewById(R.id.tv_wo_no);
            tv_status = itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void onClick(View v) {
            // The item is fetched again by getLayoutPosition each time, so the values read match
            // the row as it is laid out at tap time.
            try {
                if (db.workflowExists_PP(pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getSignum_Id(), "" + pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWorkflow_ID(),
                        pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWo_No(), pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getStatus())) {
                    MasterWorkFlow masterWorkFlow = null;
                    masterWorkFlow = db.getWorkflow_PP(pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getSignum_Id(), "" + pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWorkflow_ID(),
                            pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWo_No(), pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getStatus());

                    if (masterWorkFlow != null) {
                        Intent intent = new Intent(context, IntermediateActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                        bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
                        bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());
                        // Unlike the name-tap path, the work order number and auto-populate values
                        // below come from the list item, while site and location still come from
                        // the draft.
                        bundle.putString(Constants.Keys.WO_NUMBER, pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWo_No());
                        bundle.putString(Constants.Keys.PP_SITE_ID, masterWorkFlow.getPP_Site_ID());
                        bundle.putString(Constants.Keys.PP_SITE_NAME, masterWorkFlow.getPP_Site_Name());
                        bundle.putString(Constants.Keys.USER_LAT_LONG, masterWorkFlow.getUser_Lat_Long());
                        bundle.putString(Constants.Keys.AUTO_POPUP_DATA, pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getAuto_Pop_Data());
                        bundle.putString(Constants.Keys.AUTO_POPUP_FORMFIELDS, pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getAuto_Pop_FormField_IDs());
                        bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, masterWorkFlow.getWorkflow_Master_Form_Data());
                        bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, masterWorkFlow.getWorkflow_Master_FormField_Data());
                        bundle.putBoolean("Draft_Form", true);
                        bundle.putBoolean("Sent_Form", false);
                        bundle.putString("Draft_Type", masterWorkFlow.getDraft_Type());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    // Same Open check as the name-tap path; the fetch is skipped if no network is
                    // reported.
                    if (pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getStatus().equalsIgnoreCase("Open")) {
                        if (NetworkStatusClass.isNetworkStatusAvialable(context)) {
                            progressBarDialog.showProgressBarDialog(context);
                            // Same five arguments in the order doInBackground expects, each read
                            // from the item at the current layout position.
                            new GetOpenPP_WO_Data().execute(PreferenceUtil.getUserId(context), "" + pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWorkflow_ID(),
                                    pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWo_No(),
                                    pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getAuto_Pop_Data(),
                                    pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getAuto_Pop_FormField_IDs());
                        } else {
                            Toast.makeText(context, R.string.internet_connection_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<MasterWorkFlow>>() {
                        }.getType();

                        ArrayList<MasterWorkFlow> masterWorkFlows = new ArrayList<>();

                        // Same empty guard before Gson parses the cached master workflow JSON.
                        if (!PreferenceUtil.getMasterWorkFlow(context).isEmpty()) {
                            masterWorkFlows.addAll(gson.fromJson(PreferenceUtil.getMasterWorkFlow(context), type));
                        }

                        MasterWorkFlow masterWorkFlow = null;
                        // The last cached entry whose workflow ID matches, ignoring case, is used.
                        for (MasterWorkFlow cachedWorkFlow : masterWorkFlows) {
                            if (cachedWorkFlow.getWorkflow_ID().equalsIgnoreCase("" + pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWorkflow_ID())) {
                                masterWorkFlow = cachedWorkFlow;
                            }
                        }

                        if (masterWorkFlow != null) {
                            Intent intent = new Intent(context, IntermediateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                            bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
                            bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());
                            bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
                            bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
                            bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());
                            bundle.putString(Constants.Keys.WO_NUMBER, pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getWo_No());
                            bundle.putString(Constants.Keys.PP_SITE_ID, pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getSite_ID());
                            bundle.putString(Constants.Keys.PP_SITE_NAME, pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getSite_Name());
                            // An empty location is sent because neither a draft nor the server has
                            // supplied one.
                            bundle.putString(Constants.Keys.USER_LAT_LONG, "");
                            bundle.putString(Constants.Keys.AUTO_POPUP_DATA, pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getAuto_Pop_Data());
                            bundle.putString(Constants.Keys.AUTO_POPUP_FORMFIELDS, pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getAuto_Pop_FormField_IDs());
                            bundle.putBoolean("Draft_Form", false);
                            bundle.putBoolean("Sent_Form", false);
                            bundle.putString("Draft_Type", pp_wo_data_pendingsArrayList.get(this.getLayoutPosition()).getStatus());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only printed, so a failed lookup leaves the user on the list with no
                // feedback.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new Filter on each call. It searches pp_wo_data_pendingsArrayList on the filter's
     * worker thread.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint is lowercased before the length check, so matching ignores case
                // on both sides.
                constraint = constraint.toString().toLowerCase();

                FilterResults filterResults = new FilterResults();

                if (constraint != null && constraint.toString().length() > 0) {
                    ArrayList<PP_WO_Data_Pending> list = new ArrayList<>();
                    for (PP_WO_Data_Pending pp_wo_data_pending : pp_wo_data_pendingsArrayList) {
                        // The else-if adds an item at most once even when both fields match; for
                        // example, query "10" against name "Site 10 survey" and WO "1001" adds it
                        // once.
                        if (pp_wo_data_pending.getWorkflow_Name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            list.add(pp_wo_data_pending);
                        } else if (pp_wo_data_pending.getWo_No().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            list.add(pp_wo_data_pending);
                        }
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                } else {
                    // An empty query returns the whole list with its full count.
                    filterResults.values = pp_wo_data_pendingsArrayList;
                    filterResults.count = pp_wo_data_pendingsArrayList.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only calls notifyDataSetChanged, so the rows are redrawn from
                // pp_wo_data_pendingsArrayList as it stands.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Fetches one open work order from the server off the main thread, then opens its form from
     * onPostExecute on the main thread.
     */
    public class GetOpenPP_WO_Data extends AsyncTask<String, String, String> {

        /**
         * Holds the tapped row's auto-populate values from doInBackground until onPostExecute,
         * since the server response does not supply them.
         */
        private String Auto_Populate_Data, Auto_Populate_FormFields;

        @Override
        protected String doInBackground(String... strings) {
            WebServiceClass webServiceClass = new WebServiceClass();
            ArrayList<NameValuePair> params = new ArrayList<>();
            // The request sends the user ID as Signum_ID, the workflow ID, and the work order
            // number as WO_NO.
            params.add(new BasicNameValuePair("Signum_ID", strings[0]));
            params.add(new BasicNameValuePair("Workflow_ID", strings[1]));
            params.add(new BasicNameValuePair("WO_NO", strings[2]));

            Auto_Populate_Data = strings[3];
            Auto_Populate_FormFields = strings[4];

            // A blocking network call, which is why it runs in doInBackground; the raw response
            // string goes to onPostExecute.
            return webServiceClass.getOpen_PP_WO_Data("https://service.example/WS_PP/api/User/Get_OpenWO/", params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The dialog is hidden before parsing, so it closes even when parsing throws.
                progressBarDialog.hideProgressBarDialog(context);
                Log.e("GET Open WO Data", s);
                Gson gson = new Gson();
                ResponseClass responseClass = gson.fromJson(s.toString(), ResponseClass.class);
                // Only a success value of 1 opens the form; any other value closes the dialog with
                // no message.
                if (responseClass.getSuccess() == 1) {
                    PP_WO_Data_Open pp_wo_data_open = null;
                    pp_wo_data_open = responseClass.getPP_WO_Data_Open();

                    //get master workflow from preferences..
                    MasterWorkFlow masterWorkFlow = null;
                    Type type = new TypeToken<ArrayList<MasterWorkFlow>>() {
                    }.getType();
                    ArrayList<MasterWorkFlow> masterWorkFlows = new ArrayList<>();

                    if (!PreferenceUtil.getMasterWorkFlow(context).isEmpty()) {
                        masterWorkFlows.addAll(gson.fromJson(PreferenceUtil.getMasterWorkFlow(context), type));
                    }

                    for (MasterWorkFlow cachedWorkFlow : masterWorkFlows) {
                        // The match uses the workflow ID from the server response, not from the
                        // tapped row.
                        if (cachedWorkFlow.getWorkflow_ID().equalsIgnoreCase("" + pp_wo_data_open.getWorkflow_ID())) {
                            masterWorkFlow = cachedWorkFlow;
                        }
                    }

                    if (masterWorkFlow != null) {
                        Intent intent = new Intent(context, IntermediateActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PP);
                        bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
                        bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
                        bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
                        bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());
                        bundle.putString(Constants.Keys.WO_NUMBER, pp_wo_data_open.getWo_No());
                        bundle.putString(Constants.Keys.PP_SITE_ID, pp_wo_data_open.getSite_ID());
                        bundle.putString(Constants.Keys.PP_SITE_NAME, pp_wo_data_open.getSite_Name());
                        bundle.putString(Constants.Keys.USER_LAT_LONG, pp_wo_data_open.getUser_Lat_Long());
                        bundle.putString(Constants.Keys.AUTO_POPUP_DATA, Auto_Populate_Data);
                        bundle.putString(Constants.Keys.AUTO_POPUP_FORMFIELDS, Auto_Populate_FormFields);
                        // The server's form data goes under WORKFLOW_FORMDATA_PP; the draft paths
                        // instead pass master form and form field data under other keys.
                        bundle.putString(Constants.Keys.WORKFLOW_FORMDATA_PP, pp_wo_data_open.getForm_Data());
                        bundle.putBoolean("Draft_Form", false);
                        bundle.putBoolean("Sent_Form", false);
                        // Draft_Type is the literal "Open" here, and Draft_Form is false because
                        // nothing is loaded from a draft.
                        bundle.putString("Draft_Type", "Open");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // A parse or null failure prints the trace and tells the user the work order data
                // could not be loaded.
                e.printStackTrace();
                Toast.makeText(context, "Unable to load work order data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
