/*
 * Lists draft daily site visit field entries, showing work order, site and checkout time, with a
 * check box and a tap target per row. Ticks are kept in checkedRows and reported through
 * CheckedUncheckedFieldRowDataInterface. A tap on the row serializes that entry with Gson and
 * starts IntermediateActivity on the daily site visit field screen. Each holder saves the layout's
 * own checkout colors when created, so binding can switch a row between those colors and red as
 * its checkout time is present or empty.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DailySiteVisitFieldDataModel;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The raw adapter type means onBindViewHolder must cast. The cast holds because onCreateViewHolder
 * only ever builds MyViewHolder.
 */
public class DraftFieldTimesheetsAdapter extends RecyclerView.Adapter {
    private Context mcontext;
    private List<DailySiteVisitFieldDataModel> dailySiteVisitFieldDataModels;
    private CheckedUncheckedFieldRowDataInterface checkedUncheckedRowDataInterface;
    /**
     * Ticked entries, kept apart from the views so ticks survive recycling. Membership depends on
     * DailySiteVisitFieldDataModel's equals and hashCode.
     */
    private Set<DailySiteVisitFieldDataModel> checkedRows = new HashSet<>();

    public DraftFieldTimesheetsAdapter(Context mcontext, List<DailySiteVisitFieldDataModel> dailySiteVisitFieldDataModels, CheckedUncheckedFieldRowDataInterface checkedUncheckedRowDataInterface) {
        this.mcontext = mcontext;
        this.dailySiteVisitFieldDataModels = dailySiteVisitFieldDataModels;
        this.checkedUncheckedRowDataInterface = checkedUncheckedRowDataInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.adapter_draft_field_timesheets_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.tvWoNumber.setText(dailySiteVisitFieldDataModels.get(position).getWoNumber());
        myHolder.tvSiteId.setText(dailySiteVisitFieldDataModels.get(position).getSiteId());
        // getSiteCheckOutTime must not be null. An empty value clears the text and turns the checkout
        // field red instead.
        if (!dailySiteVisitFieldDataModels.get(position).getSiteCheckOutTime().isEmpty()) {
            myHolder.tvCheckoutTime.setText(dailySiteVisitFieldDataModels.get(position).getSiteCheckOutTime());
            // Restores the colors saved when the holder was built, since a recycled holder may
            // still show the red set for an earlier row without a checkout time.
            myHolder.tvCheckoutTime.setTextColor(myHolder.checkoutTimeColors);
        } else {
            myHolder.tvCheckoutTime.setText("");
            myHolder.tvCheckoutTime.setTextColor(Color.parseColor("#f01414"));
        }

        // Dropping the old listener first keeps setChecked from firing it for the entry this
        // holder showed before recycling.
        myHolder.checkBox.setOnCheckedChangeListener(null);
        myHolder.checkBox.setChecked(checkedRows.contains(dailySiteVisitFieldDataModels.get(position)));
        myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedRows.add(dailySiteVisitFieldDataModels.get(position));
                    checkedUncheckedRowDataInterface.checkedFieldRowData(dailySiteVisitFieldDataModels.get(position));
                } else {
                    checkedRows.remove(dailySiteVisitFieldDataModels.get(position));
                    checkedUncheckedRowDataInterface.uncheckedFieldRowData(dailySiteVisitFieldDataModels.get(position));
                }
            }
        });

        myHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up with the position the row had when bound.
                DailySiteVisitFieldDataModel dailySiteVisitFieldDataModel= dailySiteVisitFieldDataModels.get(position);
                Intent intent = new Intent(mcontext, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                // The whole entry travels as a JSON string under the literal key "Data", not under
                // Constants.Keys.DATA.
                bundle.putString("Data", new Gson().toJson(dailySiteVisitFieldDataModel));
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DAILY_SITE_VISIT_FIELD_FRAGMENT);
                bundle.putString(Constants.Keys.ACTIVITY_TITLE, "Draft Daily Site Visit Field");
                intent.putExtras(bundle);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dailySiteVisitFieldDataModels.size();
    }

    public interface CheckedUncheckedFieldRowDataInterface {
        void checkedFieldRowData(DailySiteVisitFieldDataModel dailySiteVisitFieldDataModel);

        void uncheckedFieldRowData(DailySiteVisitFieldDataModel dailySiteVisitFieldDataModel);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWoNumber, tvSiteId, tvCheckoutTime;
        private LinearLayout mainLayout;
        private CheckBox checkBox;
        private ColorStateList checkoutTimeColors;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWoNumber = itemView.findViewById(R.id.tvWoNumber);
            tvSiteId = itemView.findViewById(R.id.tvSiteId);
            tvCheckoutTime = itemView.findViewById(R.id.tvCheckoutTime);
            // Read before any binding changes it, so this keeps the layout's default checkout
            // colors for later restoring.
            checkoutTimeColors = tvCheckoutTime.getTextColors();
            mainLayout = itemView.findViewById(R.id.mainLinear_layout);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
