/*
 * Lists office timesheet entries in a RecyclerView, each row showing work type and check-in and
 * check-out times. The site name is always a fixed placeholder, and operator and activity are
 * always cleared. Each row's delete icon hands that row's entry to the callback given to the
 * constructor; the adapter changes neither its list nor its rows, so a row goes away only when the
 * list is changed and the adapter notified.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.draft.DailySiteVisitOfficeDataModel;
import com.belnoren.destinationtech.R;

import java.util.List;

/**
 * Typed to MyViewHolder, so binding needs no cast.
 */
public class SentOfficeTimesheetsAdapter extends RecyclerView.Adapter<SentOfficeTimesheetsAdapter.MyViewHolder> {
    private Context mcontext;
    /**
     * Held by reference; its size is the row count and its order the row order.
     */
    private List<DailySiteVisitOfficeDataModel>mdailysitevisitofficelist;
    /**
     * Called on every delete tap without a null check, so it must be non-null.
     */
    private DeleteSentOfficeEntryInterface deleteSentOfficeEntryInterface;

    public SentOfficeTimesheetsAdapter(Context context, List<DailySiteVisitOfficeDataModel> list,
                                       DeleteSentOfficeEntryInterface deleteSentOfficeEntryInterface){
        this.mcontext = context;
        this.mdailysitevisitofficelist = list;
        this.deleteSentOfficeEntryInterface = deleteSentOfficeEntryInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sent_office_timesheet_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the delete listener below passes this position's entry.
        final DailySiteVisitOfficeDataModel dailySiteVisitOfficeDataModel = mdailysitevisitofficelist.get(position);

        holder.tvWorkType.setText(dailySiteVisitOfficeDataModel.getWorkType());
        // Always the same placeholder text; the entry's site data is not read here.
        holder.tvSiteName.setText("Site ID Not Available");
        holder.tvCheckInTime.setText(dailySiteVisitOfficeDataModel.getSiteCheckInTime());
        holder.tvCheckoutTime.setText(dailySiteVisitOfficeDataModel.getSiteCheckOutTime());
        // Operator and activity are set empty on every bind, so these labels stay blank for all
        // entries.
        holder.tvOperator.setText("");
        holder.tvActivityPerformed.setText("");

        // A new listener is attached on each bind, replacing the one for whatever entry this row
        // showed before.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSentOfficeEntryInterface.deleteSentOfficeEntry(dailySiteVisitOfficeDataModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mdailysitevisitofficelist.size();
    }

    public interface DeleteSentOfficeEntryInterface{
        void deleteSentOfficeEntry(DailySiteVisitOfficeDataModel dailySiteVisitOfficeDataModel);
    }

    /**
     * Holds the row's views; unlike the workflow rows, the row itself has no click listener, only
     * the delete icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivDelete;
        private TextView tvWorkType;
        private TextView tvSiteName;
        private TextView tvCheckInTime;
        private TextView tvCheckoutTime;
        private TextView tvOperator;
        private TextView tvActivityPerformed;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ivDelete = itemView.findViewById(R.id.ivDelete);
            // The view ids differ from the field names: tvWorkedType feeds tvWorkType, and
            // tvSiteCheckinTime and tvSiteCheckoutTime feed the time fields.
            tvWorkType = itemView.findViewById(R.id.tvWorkedType);
            tvSiteName = itemView.findViewById(R.id.tvSiteName);
            tvCheckInTime = itemView.findViewById(R.id.tvSiteCheckinTime);
            tvCheckoutTime = itemView.findViewById(R.id.tvSiteCheckoutTime);
            tvOperator = itemView.findViewById(R.id.tvOperator);
            tvActivityPerformed = itemView.findViewById(R.id.tvActivityPerformed);

        }
    }
}
