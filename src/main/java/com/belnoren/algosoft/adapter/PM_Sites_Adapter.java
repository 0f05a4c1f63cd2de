/*
 * Shows PM base sites in a RecyclerView and turns a tap on a row into opening a PM checklist form.
 * Binding sets each row's site ID, a last-submission line that HTML markup extends with the GIS
 * status, and a coloured status background. A tap brings up an alert while GIS is not done.
 * Otherwise the row's workflow type is used directly or, when it is NA, picked by the user as ID
 * or OD. showChecklist then reads the workflow list cached in preferences, prefers a draft saved
 * in the local database, packs the form details into a Bundle and starts IntermediateActivity.
 */
package com.belnoren.algosoft.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import java.util.regex.Pattern;

public class PM_Sites_Adapter extends RecyclerView.Adapter<PM_Sites_Adapter.MyViewHolder> {

    private ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList;
    private Context context;
    /**
     * Local store used by showChecklist to find and load a saved draft for the current user,
     * workflow and site.
     */
    DatabaseHandler db;
    /**
     * Holds the most recent ID/OD picker so that showChecklist can close it before opening a form.
     */
    Dialog dialog;
    private ProgressBarDialog progressBarDialog;

    public PM_Sites_Adapter(Context context, ArrayList<GIS_PM_Base_Site> GISPm_base_siteArrayList) {
        this.context = context;
        // The list reference is kept as given, so later changes to that list appear at the next
        // bind.
        this.GISPm_base_siteArrayList = GISPm_base_siteArrayList;
        db = new DatabaseHandler(context);
        progressBarDialog = new ProgressBarDialog();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pm_sites_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // This listener captures the item bound here, while the holder's own click listener looks
        // the item up at click time.
        final GIS_PM_Base_Site GISPm_base_site = GISPm_base_siteArrayList.get(position);
        holder.tv_bSite_ID.setText(GISPm_base_site.getBaseSite_Id_Actual());
        // Base text for every row; it stays as is when the GIS status contains EXCLUDE.
        holder.tv_bSite_Type.setText(Html.fromHtml(GISPm_base_site.getLast_PM_Submission_Date()));
        if (!GISPm_base_site.getGIS_Status().trim().toUpperCase().contains("EXCLUDE")) {
            // Because equalsIgnoreCase is used, the upper-casing does not change the result; only
            // surrounding spaces matter.
            if (GISPm_base_site.getGIS_Status().trim().toUpperCase().equalsIgnoreCase("GIS NOT DONE")) {
                holder.tv_bSite_Type.setText(Html.fromHtml(GISPm_base_site.getLast_PM_Submission_Date() + " <br />(<span style='color:#f00a0a'><b>GIS Pending for this cycle</b></span>)"));
            } else {
                // The status is split on the literal "|||", and the second part is shown. For
                // example, "done|||abc" becomes "DONE|||ABC", splits into ["DONE", "ABC"], and ABC
                // is shown in green.
                String[] gisSiteExplode = GISPm_base_site.getGIS_Status().trim().toUpperCase().split(Pattern.quote("|||"));
                holder.tv_bSite_Type.setText(Html.fromHtml(GISPm_base_site.getLast_PM_Submission_Date() + " <br />(<span style='color:#006600'><b>GIS Done for this cycle <br/>" + gisSiteExplode[1] + "</b></span>)"));
            }
        }
        // Only Red, Yellow and Green set a background. Any other value, or null, restores the status
        // view's background from the layout.
        holder.tv_status.setBackground(holder.defaultStatusBackground);
        if (GISPm_base_site.getColor_Show() != null) {
            if (GISPm_base_site.getColor_Show().equalsIgnoreCase("Red")) {
                holder.tv_status.setBackground(context.getResources().getDrawable(R.drawable.pm_site_red));
            } else if (GISPm_base_site.getColor_Show().equalsIgnoreCase("Yellow")) {
                holder.tv_status.setBackground(context.getResources().getDrawable(R.drawable.pm_site_yellow));
            } else if (GISPm_base_site.getColor_Show().equalsIgnoreCase("Green")) {
                holder.tv_status.setBackground(context.getResources().getDrawable(R.drawable.pm_site_green));
            }
        }

        holder.tv_bSite_ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the holder's click handler: GIS not done blocks the form, NA
                // asks for ID or OD, and any other Workflow_Show value is passed on as the
                // workflow type.
                if (GISPm_base_site.getGIS_Status().trim().toUpperCase().equalsIgnoreCase("GIS NOT DONE")) {
                    displayAlertDialog("Alert", "GIS pending, Hence PM cannot be done");
                } else {
                    if (GISPm_base_site.getWorkflow_Show().equalsIgnoreCase("NA")) {
                        showDialog_ChooseID_OD(GISPm_base_site.getBaseSite_Id());
                    } else {
                        showChecklist(GISPm_base_site.getWorkflow_Show(), GISPm_base_site.getBaseSite_Id());
                    }
                }

            }
        });
    }

    /**
     * Both the whole row and the site ID text react to taps. The row uses this handler, and the ID
     * text uses the listener set in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_bSite_ID, tv_bSite_Type, tv_status;
        private Drawable defaultStatusBackground;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tv_bSite_ID = view.findViewById(R.id.tv_bSite_ID);
            tv_bSite_Type = view.findViewById(R.id.tv_bSite_Type);
            tv_status = view.findViewById(R.id.tv_status);
            // The layout's own background is saved once per holder, so a recycled row that is no
            // longer Red, Yellow or Green gets it back in onBindViewHolder.
            defaultStatusBackground = tv_status.getBackground();
        }

        @Override
        public void onClick(View v) {
            // The item is read by its current layout position at the moment of the tap, not by the
            // position it was bound with.
            if (GISPm_base_siteArrayList.get(getLayoutPosition()).getGIS_Status().trim().toUpperCase().equalsIgnoreCase("GIS NOT DONE")) {
                displayAlertDialog("Alert", "GIS pending, Hence PM cannot be done");
            } else {
                if (GISPm_base_siteArrayList.get(getLayoutPosition()).getWorkflow_Show().equalsIgnoreCase("NA")) {
                    showDialog_ChooseID_OD(GISPm_base_siteArrayList.get(getLayoutPosition()).getBaseSite_Id());
                } else {
                    showChecklist(GISPm_base_siteArrayList.get(getLayoutPosition()).getWorkflow_Show(), GISPm_base_siteArrayList.get(getLayoutPosition()).getBaseSite_Id());
                }
            }
        }
    }

    /**
     * Shows a message with only an OK button. It cannot be cancelled by back or by touching
     * outside, so OK is the only way to close it.
     */
    public void displayAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Asks the user whether the site's checklist is of type ID or OD, then hands the choice and
     * the site ID to showChecklist.
     */
    void showDialog_ChooseID_OD(String BaseSite_Id) {
        try {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_dropdown_data_list);
            dialog.setCancelable(true);
            RelativeLayout relativeLayout = dialog.findViewById(R.id.dialog_list_layout);
            final RadioGroup radioGroup = new RadioGroup(context);
            // Exactly two buttons are built, in a fixed order: index 0 is ID and index 1 is OD.
            // The change listener below relies on this order.
            for (int i = 0; i < 2; i++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setPadding(0, 20, 0, 20);

                if (i == 0) {
                    radioButton.setText("ID");
                } else {
                    radioButton.setText("OD");
                }
                radioGroup.addView(radioButton);
            }
            relativeLayout.addView(radioGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();

            // Picking a button opens the checklist for the matching type, then closes the picker.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checked button is found by its position in the group, not by its text,
                    // so the order of the buttons decides the type passed on.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);
                        if (radioButton.getId() == checkedId) {
                            String indus_available;
                            if (i == 0) {
                                indus_available = "ID";
                            } else {
                                indus_available = "OD";
                            }
                            showChecklist(indus_available, BaseSite_Id);
                        }
                    }
                    // Runs after the loop whatever was picked; showChecklist has already hidden
                    // and dismissed this dialog once.
                    dialog.dismiss();
                }
            });
            // A click on the group itself closes the picker only if one of its buttons is already
            // checked.
            radioGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioGroup rg = (RadioGroup) v;
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                        if (btn.isChecked()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for a new ID form. Yes starts IntermediateActivity with the prepared bundle, No
     * just closes. Back or an outside touch cannot dismiss it.
     */
    void showConfirm_Dialog_ID(final Bundle bundle) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Confirm!");
            builder.setMessage("Is Rigger Available With You?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the checklist for a site and workflow type. The workflow cached in preferences is
     * used, or the user's saved draft of it when one exists.
     */
    void showChecklist(String IndusType, String baseSiteId) {
        if (dialog != null) {
            dialog.hide();
            dialog.dismiss();
        }
        String pref_work_flow_data = PreferenceUtil.getMasterWorkFlow_PM(context);
        // With no cached workflow JSON, nothing happens and no form opens.
        if (!pref_work_flow_data.isEmpty()) {
            Gson gson = new Gson();
            Type list_type = new TypeToken<ArrayList<MasterWorkFlow>>() {
            }.getType();
            ArrayList<MasterWorkFlow> masterWorkFlowArrayList = gson.fromJson(pref_work_flow_data, list_type);

            ArrayList<MasterWorkFlow> temp_workflow_list = new ArrayList<>();
            // Matching on Workflow_Type ignores case, and only the first match (index 0) is used
            // below. If there is no match, the method does nothing.
            for (MasterWorkFlow work_flow : masterWorkFlowArrayList) {
                if (work_flow.getWorkflow_Type().equalsIgnoreCase(IndusType)) {
                    temp_workflow_list.add(work_flow);
                }
            }

            if (temp_workflow_list.size() > 0) {
                Bundle bundle = new Bundle();
                // The draft lookup key is the user ID from preferences, the first matching
                // workflow's ID and the base site ID.
                boolean indus_work_exists = db.workflowExists_PM(PreferenceUtil.getUserId(context), temp_workflow_list.get(0).getWorkflow_ID(), baseSiteId);

                MasterWorkFlow masterWorkFlow;
                if (indus_work_exists) {
                    // For a draft, the form data and form field data come from the database
                    // record, and the other bundle values are also read from that record.
                    masterWorkFlow = db.getWorkflow_PM(PreferenceUtil.getUserId(context), temp_workflow_list.get(0).getWorkflow_ID(), baseSiteId);
                    bundle.putString(Constants.Keys.WORKFLOW_FORM_DATA, masterWorkFlow.getWorkflow_Master_Form_Data());
                    bundle.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, masterWorkFlow.getWorkflow_Master_FormField_Data());
                    bundle.putBoolean("Draft_Form", true);
                } else {
                    masterWorkFlow = temp_workflow_list.get(0);
                    bundle.putBoolean("Draft_Form", false);
                    indus_work_exists = false;
                }

                // Every form opened here gets the dynamic PM form fragment name, the site ID, and
                // Sent_Form set to false.
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DYNAMIC_FORM_FRAGMENT_PM);
                bundle.putString(Constants.Keys.WORKFLOW_ID, masterWorkFlow.getWorkflow_ID());
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, masterWorkFlow.getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_TYPE, masterWorkFlow.getWorkflow_Type());
                bundle.putString(Constants.Keys.WORKFLOW_NAME, masterWorkFlow.getWorkflow_Name());
                bundle.putString(Constants.Keys.WORKFLOW_UUID, masterWorkFlow.getUUID());
                bundle.putString(Constants.Keys.PM_WORKFLOW_ID, masterWorkFlow.getPartner_Workflow_ID());
                bundle.putString(Constants.Keys.PM_WORKFLOW_NAME, masterWorkFlow.getPartner_Workflow_Name());
                bundle.putString(Constants.Keys.PM_SITE_ID, baseSiteId);
                bundle.putBoolean("Sent_Form", false);

                // A new ID form asks for confirmation first; drafts and OD forms open directly
                if (indus_work_exists || IndusType.equalsIgnoreCase("OD")) {
                    Intent intent = new Intent(context, IntermediateActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (IndusType.equalsIgnoreCase("ID")) {
                    showConfirm_Dialog_ID(bundle);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return (GISPm_base_siteArrayList == null) ? 0 : GISPm_base_siteArrayList.size();

    }
}
