/*
 * Shows rejected leave requests as read-only rows with the requester's name, the number of days, a
 * signum, remarks and the applied date. No click handling is attached, so the rows only display
 * data from the list passed to the constructor.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.response.PendingLeaves;
import com.belnoren.destinationtech.R;

import java.util.List;

/**
 * Extends the raw adapter type, so onBindViewHolder has to cast the holder back to MyHolder.
 */
public class RejectedLeavesAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PendingLeaves> pendingLeaves;

    public RejectedLeavesAdapter(Context context, List<PendingLeaves> pendingLeaves) {
        this.context = context;
        this.pendingLeaves = pendingLeaves;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rejected_leaves_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder always returns a MyHolder.
        MyHolder myHolder = (MyHolder) holder;
        PendingLeaves model = pendingLeaves.get(position);

        myHolder.tvNameOfRequester.setText(model.getName());




        // Values above 1 get the suffix "Days" and any other value gets "Day", joined straight
        // onto the number.
        if (model.getNo_Of_Days() > 1) {
            myHolder.tvNoOfDays.setText(model.getNo_Of_Days() + "Days");
        } else {
            myHolder.tvNoOfDays.setText(model.getNo_Of_Days() + "Day");
        }

        myHolder.tvSignumOfRequester.setText(model.getSignum_ID());
        myHolder.tvNoteForApprover.setText(model.getUser_Remarks());
        myHolder.tvAppliedDate.setText("Applied Date: " + model.getApplied_Date());
    }


    @Override
    public int getItemCount() {
        return pendingLeaves.size();
    }

    /**
     * Caches the five TextViews once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private TextView tvNameOfRequester, tvNoOfDays, tvSignumOfRequester, tvNoteForApprover, tvAppliedDate;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tvNameOfRequester = itemView.findViewById(R.id.tv_name_of_requester);
            tvNoOfDays = itemView.findViewById(R.id.tv_no_of_days_for_leaves);
            tvSignumOfRequester = itemView.findViewById(R.id.tv_signum_of_requester);
            tvNoteForApprover = itemView.findViewById(R.id.tv_note_for_approver);
            tvAppliedDate = itemView.findViewById(R.id.tv_applied_date);

        }
    }
}
