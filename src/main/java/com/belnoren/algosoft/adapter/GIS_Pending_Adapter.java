/*
 * Lists pending GIS records, reusing the draft-forms row layout with its checkbox hidden and its
 * work-order field shown. Each row shows the actual base site id as the title, the signum id in
 * the work-order field and the saved-on time, and the title is always in the rejected colour. A
 * tap on the row or on the title opens IntermediateActivity on the pending-GIS view fragment with
 * the record's serial number, workflow id, form data, signum id and both site ids. The form is
 * flagged as neither draft nor sent.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.PendingGIS;
import com.belnoren.algosoft.utility.ProgressBarDialog;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;

import static com.belnoren.algosoft.utility.Constants.Keys.ACTIVITY_TITLE;
import static com.belnoren.algosoft.utility.Constants.Keys.FRAGMENT_NAME;
import static com.belnoren.algosoft.utility.Constants.Keys.PM_SITE_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.PM_SITE_ID_ACTUAL;
import static com.belnoren.algosoft.utility.Constants.Keys.VIEW_PENDING_GIS_FRAGMENT;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_FORM_DATA;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_SIGNUM_ID;
import static com.belnoren.algosoft.utility.Constants.Keys.WORKFLOW_SR_NO_DB;

public class GIS_Pending_Adapter extends RecyclerView.Adapter<GIS_Pending_Adapter.MyViewHolder> {

    /**
     * Used to start the GIS view screen and to resolve the title colour.
     */
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows, so nothing is ever bound from it.
     */
    private ArrayList<PendingGIS> pendingGISArrayList;

    DatabaseHandler db;

    private ProgressBarDialog progressBarDialog;

    public GIS_Pending_Adapter(Context context,
                               ArrayList<PendingGIS> pendingGISArrayList) {
        this.context = context;
        this.pendingGISArrayList = pendingGISArrayList;

        this.db = new DatabaseHandler(context);
        this.progressBarDialog = new ProgressBarDialog();
    }

    /**
     * Holds one row's views and handles taps on the row outside the title.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;
        private TextView tv_wo_no, tvWorkFlowName, tvLastModifiedDateTime;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            checkBox = itemView.findViewById(R.id.checkBox);

            tv_wo_no = itemView.findViewById(R.id.tvWoNumber);
            tvWorkFlowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);

            // These settings are made once per holder, because every row in this list needs the
            // same layout. INVISIBLE hides the checkbox but keeps its space, so the text sits
            // where it does in the draft lists that share this layout.
            tv_wo_no.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            tvLastModifiedDateTime.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString(FRAGMENT_NAME, VIEW_PENDING_GIS_FRAGMENT);
            // The screen title is a fixed string rather than a value from the record.
            bundle.putString(ACTIVITY_TITLE, "GIS Form");

            // Reads the record at the holder's current layout position when the tap happens.
            bundle.putInt(WORKFLOW_SR_NO_DB, pendingGISArrayList.get(getLayoutPosition()).getGIS_Sr_No());
            bundle.putString(WORKFLOW_ID, pendingGISArrayList.get(getLayoutPosition()).getWorkflow_ID());

            bundle.putString(WORKFLOW_FORM_DATA, pendingGISArrayList.get(getLayoutPosition()).getForm_Data());

            bundle.putString(WORKFLOW_SIGNUM_ID, pendingGISArrayList.get(getLayoutPosition()).getSignum_Id());

            bundle.putString(PM_SITE_ID, pendingGISArrayList.get(getLayoutPosition()).getBaseSite_Id());
            bundle.putString(PM_SITE_ID_ACTUAL, pendingGISArrayList.get(getLayoutPosition()).getBaseSite_Id_Actual());

            // Neither the draft flag nor the sent flag is set for a pending GIS record.
            bundle.putBoolean("Draft_Form", false);
            bundle.putBoolean("Sent_Form", false);

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_draft_forms_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PendingGIS pendingGIS = pendingGISArrayList.get(position);

        // The title field shows the actual base site id and the work-order field shows the signum
        // id, not a workflow name or a work-order number.
        holder.tvWorkFlowName.setText(pendingGIS.getBaseSite_Id_Actual());
        holder.tv_wo_no.setText(pendingGIS.getSignum_Id());
        holder.tvLastModifiedDateTime.setText(pendingGIS.getSaved_On());
        // Pending records always get the rejected colour; no status is checked.
        holder.tvWorkFlowName.setTextColor(context.getResources().getColor(R.color.colorRejected));

        // The title has its own click listener, so a tap on it is handled here and not by the
        // row's listener. It opens the same screen with the same extras, but reads them from the
        // record captured at bind time rather than from the current layout position.
        holder.tvWorkFlowName.setOnClickListener(view -> {
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString(FRAGMENT_NAME, VIEW_PENDING_GIS_FRAGMENT);
            bundle.putString(ACTIVITY_TITLE, "GIS Form");

            bundle.putInt(WORKFLOW_SR_NO_DB, pendingGIS.getGIS_Sr_No());
            bundle.putString(WORKFLOW_ID, pendingGIS.getWorkflow_ID());

            bundle.putString(WORKFLOW_FORM_DATA, pendingGIS.getForm_Data());

            bundle.putString(WORKFLOW_SIGNUM_ID, pendingGIS.getSignum_Id());

            bundle.putString(PM_SITE_ID, pendingGIS.getBaseSite_Id());
            bundle.putString(PM_SITE_ID_ACTUAL, pendingGIS.getBaseSite_Id_Actual());

            bundle.putBoolean("Draft_Form", false);
            bundle.putBoolean("Sent_Form", false);

            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (pendingGISArrayList == null) {
            return 0;
        } else {
            return pendingGISArrayList.size();
        }
    }
}
