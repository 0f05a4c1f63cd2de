/*
 * Lists draft DailySiteVisitOfficeDataModel entries in a RecyclerView, showing each row's work
 * type, its check-out time or a red "Checkout Pending" notice, and a checkbox. Binding restores
 * each checkbox from the checkedRows set and forwards every tick change to the owner's callback,
 * so the adapter and owner hear the same selection. Tapping a row's main layout serialises that
 * whole model to JSON with Gson and starts IntermediateActivity on the daily site visit office
 * fragment with it. The holder saves the check-out label's default colours at creation so binding
 * can undo the red notice on recycled rows.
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

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.draft.DailySiteVisitOfficeDataModel;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This adapter class is used to set the Draft office timesheets
 **/
public class DraftOfficeTimesheetsAdapter extends RecyclerView.Adapter<DraftOfficeTimesheetsAdapter.MyViewHolder> {

    private CheckedUncheckedOfficeRowDataInterface checkedUncheckedRowDataInterface;
    private Context mcontext;
    private List<DailySiteVisitOfficeDataModel> mdailysitevisitofficelist;
    /**
     * Membership relies on DailySiteVisitOfficeDataModel's equals and hashCode; it is what
     * restores ticks when a row view is recycled.
     */
    private final Set<DailySiteVisitOfficeDataModel> checkedRows = new HashSet<>();

    /**
     * Each checkbox change is forwarded with the row's model. This adapter remembers ticked rows
     * only to restore checkboxes on rebind, so the owner must track which rows are selected.
     */
    public interface CheckedUncheckedOfficeRowDataInterface {
        void checkedOfficeRowData(final DailySiteVisitOfficeDataModel dailySiteVisitOfficeDataModel);

        void uncheckedOfficeRowData(final DailySiteVisitOfficeDataModel dailySiteVisitOfficeDataModel);
    }

    public DraftOfficeTimesheetsAdapter(final Context context, final List<DailySiteVisitOfficeDataModel> dailySiteVisitOfficeData, final CheckedUncheckedOfficeRowDataInterface checkedUncheckedRowDataInterface) {
        super();
        mcontext = context;
        // The list is kept by reference, not copied, so getItemCount and clicks see the caller's
        // current contents.
        mdailysitevisitofficelist = dailySiteVisitOfficeData;
        this.checkedUncheckedRowDataInterface = checkedUncheckedRowDataInterface;
    }


    @Override
    public DraftOfficeTimesheetsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_draft_office_timesheets_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DraftOfficeTimesheetsAdapter.MyViewHolder holder, final int position) {

        String workType = mdailysitevisitofficelist.get(position).getWorkType();
        mdailysitevisitofficelist.get(position).getSiteCheckInTime();
        String checkOutTime = mdailysitevisitofficelist.get(position).getSiteCheckOutTime();

        holder.workedtype.setText(workType);
        //in case no CheckOutTime , display Checkout Pending
        if (!checkOutTime.isEmpty()) {
            holder.checkout_tv.setText(checkOutTime);
            // Restore the default colours saved in the holder, because a recycled view that last
            // showed a pending row would otherwise stay red.
            holder.checkout_tv.setTextColor(holder.checkoutDefaultColors);
        } else {
            holder.checkout_tv.setText("Checkout Pending");
            holder.checkout_tv.setTextColor(Color.parseColor("#f01414"));
        }


        //Notify the listener when the row is checked or unchecked
        holder.checkBox.setOnCheckedChangeListener(null);
        // For example, a holder reused from ticked row 1 for unticked row 4 shows an empty box
        // here.
        holder.checkBox.setChecked(checkedRows.contains(mdailysitevisitofficelist.get(position)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The listener looks the row up with the position captured when this row was
                    // bound.
                    checkedRows.add(mdailysitevisitofficelist.get(position));
                    checkedUncheckedRowDataInterface.checkedOfficeRowData(mdailysitevisitofficelist.get(position));
                } else {
                    checkedRows.remove(mdailysitevisitofficelist.get(position));
                    checkedUncheckedRowDataInterface.uncheckedOfficeRowData(mdailysitevisitofficelist.get(position));
                }
            }
        });


        //Open the draft in the daily site visit office form
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailySiteVisitOfficeDataModel dailySiteVisitOfficeDataModel = mdailysitevisitofficelist.get(position);
                Intent intent = new Intent(mcontext, IntermediateActivity.class);
                Bundle bundle = new Bundle();
                // Gson turns the whole model into one JSON string, so the receiving screen gets
                // every field under the single "Data" key rather than one extra per field.
                String alldata = new Gson().toJson(dailySiteVisitOfficeDataModel);
                bundle.putString("Data", alldata);
                bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.DAILY_SITE_VISIT_OFFICE_FRAGMENT);
                // The title is a fixed literal here, whereas the form adapters pass each
                // workflow's name.
                bundle.putString(Constants.Keys.ACTIVITY_TITLE,"Draft Daily Site Visit Office");
                //Start Intermediate Activity
                intent.putExtras(bundle);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdailysitevisitofficelist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView checkout_tv, workedtype;
        private final LinearLayout mainLayout;
        private CheckBox checkBox;
        private final ColorStateList checkoutDefaultColors;

        public MyViewHolder(final View view) {
            super(view);
            checkout_tv = view.findViewById(R.id.tvCheckedOutTime);
            // Read before binding changes any colour, so this holds the layout's own colours,
            // which are restored for rows that have a check-out time.
            checkoutDefaultColors = checkout_tv.getTextColors();
            workedtype = view.findViewById(R.id.tvWorkedType);
            mainLayout = view.findViewById(R.id.mainLinear_layout);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }
}
