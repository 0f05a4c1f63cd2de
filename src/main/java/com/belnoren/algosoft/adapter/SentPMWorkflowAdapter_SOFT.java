/*
 * Lists sent workflows held as ContentValues rows, showing each row's workflow name and creation
 * date with the work-order and status views hidden. Checkbox state is kept in an identity-based
 * set in the adapter, and each toggle is reported through CheckedUncheckedFormRowDataInterface.
 * Tapping a row copies its stored columns into a Bundle, including the site fields, the old form
 * data and the image map, and opens IntermediateActivity on the SOFT sent-forms fragment. Each
 * column read is converted with toString, so every one must be present and non-null.
 */
package com.belnoren.algosoft.adapter;

import android.content.ContentValues;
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
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class SentPMWorkflowAdapter_SOFT extends RecyclerView.Adapter {

    private Context context;
    private DatabaseHandler db;
    private List<ContentValues> contentValuesArrayList;
    private CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface;
    /**
     * Identity set: rows are matched by object, not by their values, so two ContentValues with the
     * same columns are checked separately. Checks last only while the same instances stay in
     * contentValuesArrayList; a list rebuilt with new objects shows every box unchecked.
     */
    private final Set<ContentValues> checkedRows = Collections.newSetFromMap(new IdentityHashMap<ContentValues, Boolean>());

    /**
     * Keeps the caller's list reference and callback as given; both are used later without null
     * checks.
     */
    public SentPMWorkflowAdapter_SOFT(Context context, List<ContentValues> workflowArrayList, CheckedUncheckedFormRowDataInterface checkedUncheckedFormRowDataInterface) {
        this.context = context;
        contentValuesArrayList = workflowArrayList;
        this.checkedUncheckedFormRowDataInterface = checkedUncheckedFormRowDataInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sent_two_way_form_layout, parent, false);

        return new HomeHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeHolder listHolder = (HomeHolder) holder;
        final ContentValues contentValues = contentValuesArrayList.get(position);

        db = new DatabaseHandler(context);

        // ContentValues.get returns null for an absent key, so a row without workflow_Name or
        // creation_Date throws NullPointerException at toString.
        listHolder.tvWorkflowName.setText(contentValues.get("workflow_Name").toString());
        listHolder.tvLastModifiedDateTime.setText(contentValues.get("creation_Date").toString());

        // Detaching first stops setChecked on a recycled view from firing the previous row's
        // listener and changing that row's checked state and callback.
        listHolder.checkBox.setOnCheckedChangeListener(null);
        listHolder.checkBox.setChecked(checkedRows.contains(contentValues));
        // The captured contentValues ties the toggle to this exact object, which is also the
        // identity the set matches on.
        listHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkedRows.add(contentValues);
                    checkedUncheckedFormRowDataInterface.checkedFormRowData(contentValues);
                } else {
                    checkedRows.remove(contentValues);
                    checkedUncheckedFormRowDataInterface.uncheckedFormRowData(contentValues);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentValuesArrayList.size();
    }


    /**
     * Uses the same layout as SentPMWorkflowAdapter, but hides tvWO_Number and tvCurrentStatus
     * once at creation, since bind never fills them.
     */
    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWorkflowName;
        private TextView tvLastModifiedDateTime;
        private TextView tvWO_Number;
        private CheckBox checkBox;
        private TextView tvCurrentStatus;

        public HomeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvWorkflowName = itemView.findViewById(R.id.tvWorkflowName);
            tvLastModifiedDateTime = itemView.findViewById(R.id.tvLastModifiedDateTime);
            tvWO_Number = itemView.findViewById(R.id.tvWoNumber);
            checkBox = itemView.findViewById(R.id.checkBox);
            tvCurrentStatus = itemView.findViewById(R.id.tvCurrentStatus);
            tvWO_Number.setVisibility(View.GONE);
            tvCurrentStatus.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
             db = new DatabaseHandler(context);
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle b = new Bundle();
            b.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.SENT_DYNAMIC_FORMS_LIST_FRAGMENT_SOFT);
            // Each value is looked up afresh at getLayoutPosition from the last layout pass. Some
            // column names differ from the Bundle keys they fill; for example, circle and zone
            // fill CIRCLE_ID and ZONE_ID.
            b.putString(Constants.Keys.WORKFLOW_ID, contentValuesArrayList.get(getLayoutPosition()).get("workflow_id").toString());
            b.putString(Constants.Keys.ACTIVITY_TITLE, contentValuesArrayList.get(getLayoutPosition()).get("workflow_Name").toString());
            b.putString(Constants.Keys.WORKFLOW_NAME, contentValuesArrayList.get(getLayoutPosition()).get("workflow_Name").toString());
            // creation_Date is shown in the row and is also passed on under SAVED_ON.
            b.putString(Constants.Keys.SAVED_ON, contentValuesArrayList.get(getLayoutPosition()).get("creation_Date").toString());
            b.putString(Constants.Keys.DATA, contentValuesArrayList.get(getLayoutPosition()).get("workflow_json_data").toString());
            b.putString(Constants.Keys.IMAGES_KEY_MAP, contentValuesArrayList.get(getLayoutPosition()).get("workflow_image_map_data").toString());
            // The older JSON copy, workflow_json_data_old, goes under WORKFLOW_FORMFIELD_DATA,
            // alongside the current data under DATA.
            b.putString(Constants.Keys.WORKFLOW_FORMFIELD_DATA, contentValuesArrayList.get(getLayoutPosition()).get("workflow_json_data_old").toString());

            b.putString(Constants.Keys.PM_SITE_ID, contentValuesArrayList.get(getLayoutPosition()).get("BaseSite_Id").toString());
            b.putString(Constants.Keys.PM_SITE_ID_ACTUAL, contentValuesArrayList.get(getLayoutPosition()).get("BaseSite_Id_Actual").toString());
            b.putString(Constants.Keys.SITELATITUDE, contentValuesArrayList.get(getLayoutPosition()).get("SiteLatitude").toString());
            b.putString(Constants.Keys.SITELONGITUDE, contentValuesArrayList.get(getLayoutPosition()).get("SiteLongitude").toString());
            b.putString(Constants.Keys.SITE_2G, contentValuesArrayList.get(getLayoutPosition()).get("Site_2G").toString());
            b.putString(Constants.Keys.SITE_3G, contentValuesArrayList.get(getLayoutPosition()).get("Site_3G").toString());
            b.putString(Constants.Keys.FDD_4G, contentValuesArrayList.get(getLayoutPosition()).get("FDD_4G").toString());
            b.putString(Constants.Keys.TDD_4G, contentValuesArrayList.get(getLayoutPosition()).get("TDD_4G").toString());
            b.putString(Constants.Keys.SITE_5G, contentValuesArrayList.get(getLayoutPosition()).get("Site_5G").toString());
            b.putString(Constants.Keys.CIRCLE_ID, contentValuesArrayList.get(getLayoutPosition()).get("circle").toString());
            b.putString(Constants.Keys.ZONE_ID, contentValuesArrayList.get(getLayoutPosition()).get("zone").toString());
            b.putString(Constants.Keys.SITE_TYPE_ACTUAL, contentValuesArrayList.get(getLayoutPosition()).get("Site_Type_Actual").toString());
            // Unlike SentPMWorkflowAdapter, which sends Draft_Form true, these rows open with
            // Draft_Form false and ViewPM false; Sent_Form is true in both.
            b.putBoolean("ViewPM", false);
            b.putBoolean("Draft_Form", false);
            b.putBoolean("Sent_Form", true);
            intent.putExtras(b);
            context.startActivity(intent);
        }
    }

    /**
     * Called from the row's checkbox listener after checkedRows has changed, with the same
     * ContentValues instance that was added or removed.
     */
    public interface CheckedUncheckedFormRowDataInterface {
        void checkedFormRowData(ContentValues contentValues);

        void uncheckedFormRowData(ContentValues contentValues);
    }
}
