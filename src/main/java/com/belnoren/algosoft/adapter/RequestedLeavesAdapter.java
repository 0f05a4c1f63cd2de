/*
 * Lists pending leave requests and opens a detail screen when a row is tapped. Binding fills the
 * requester's name, the day count, the signum, remarks and the applied date from the PendingLeaves
 * list. Each row's holder acts as its click handler: it looks up the record at the clicked
 * position, serializes it with Gson and starts IntermediateActivity on the requested-leave detail
 * fragment with a fixed title.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.response.PendingLeaves;
import com.belnoren.algosoft.utility.Constants;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Uses the raw adapter type, so holders arrive as RecyclerView.ViewHolder and are cast in
 * onBindViewHolder.
 */
public class RequestedLeavesAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PendingLeaves> pendingLeavesArrayList;

    public RequestedLeavesAdapter(Context context, ArrayList<PendingLeaves> pendingLeavesArrayList) {
        this.context = context;
        this.pendingLeavesArrayList = pendingLeavesArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_requested_leaves_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast is valid because onCreateViewHolder creates only MyHolder instances.
        MyHolder myHolder = (MyHolder) holder;
        PendingLeaves model = pendingLeavesArrayList.get(position);

        myHolder.tvNameOfRequester.setText(model.getName());


        // The plural "Days" is used only for values above 1, and the suffix follows the number
        // with no space.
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
        // Row count follows the list given to the constructor; changes to that list appear only
        // once the adapter is notified.
        return pendingLeavesArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvNameOfRequester, tvNoOfDays, tvSignumOfRequester, tvNoteForApprover, tvAppliedDate;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The holder handles clicks for the whole row, so no listener is needed in
            // onBindViewHolder.
            itemView.setOnClickListener(this);

            tvNameOfRequester = itemView.findViewById(R.id.tv_name_of_requester);
            tvNoOfDays = itemView.findViewById(R.id.tv_no_of_days_for_leaves);
            tvSignumOfRequester = itemView.findViewById(R.id.tv_signum_of_requester);
            tvNoteForApprover = itemView.findViewById(R.id.tv_note_for_approver);
            tvAppliedDate = itemView.findViewById(R.id.tv_applied_date);

        }

        @Override
        public void onClick(View v) {
            // Unlike the other adapters' handlers this has no try/catch, so an exception here is
            // not caught.
            Intent intent = new Intent(context, IntermediateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.Keys.FRAGMENT_NAME, Constants.Keys.REQUESTED_LEAVE_DETAIL_FRAGMENT);
            // The title is a fixed string, not taken from the record.
            bundle.putString(Constants.Keys.ACTIVITY_TITLE, "Requested Leave Detail");
            // The record at the current layout position is serialized whole and passed under the
            // DATA key.
            bundle.putString(Constants.Keys.DATA, new Gson().toJson(pendingLeavesArrayList.get(getLayoutPosition())));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
