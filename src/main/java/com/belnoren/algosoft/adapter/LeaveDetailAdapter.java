/*
 * Shows one row per leave quota in a RecyclerView, giving a readable leave-type name, the quota in
 * days and the days still available. The constructor keeps the caller's list and getItemCount
 * sizes the list from it. onBindViewHolder reads the item at the bound position into the three
 * text views that MyHolder looks up once when each row is inflated.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.response.Quota;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;

public class LeaveDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Quota> quotaArrayList;

    /**
     * The list is kept by reference, so later changes made by the caller show only after the
     * adapter is notified of them.
     */
    public LeaveDetailAdapter(Context context, ArrayList<Quota> quotaArrayList) {
        this.context = context;
        this.quotaArrayList = quotaArrayList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, while RecyclerView still adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_leave_detail_layout, viewGroup, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder holder = (MyHolder) viewHolder;
        // The comparison ignores case. Types other than CL, PL, "PAT Leave" and "MAT Leave" show
        // the leave-type code as it is.
        Quota quota = quotaArrayList.get(position);
        //Leave Type (CL/PL/PAT/MAT):
        if (quota.getLeave_Type().equalsIgnoreCase("CL")) {
            holder.tvLeaveType.setText("Casual Leave");
        } else if (quota.getLeave_Type().equalsIgnoreCase("PL")) {
            holder.tvLeaveType.setText("Privileged Leave");
        } else if (quota.getLeave_Type().equalsIgnoreCase("PAT Leave")) {
            holder.tvLeaveType.setText("Paternity Leave");
        } else if (quota.getLeave_Type().equalsIgnoreCase("MAT Leave")) {
            holder.tvLeaveType.setText("Maternity Leave");
        } else {
            holder.tvLeaveType.setText(quota.getLeave_Type());
        }

        //Quota Days:
        holder.tvQuota.setText(quota.getQuota() + "");

        //Available leaves:
        holder.tvAvailable.setText((quota.getQuota() - quota.getUsed_Leave()) + "");
    }

    @Override
    public int getItemCount() {
        return quotaArrayList.size();
    }

    /**
     * Holds the three text views so that binding does not search the row layout again for each
     * item.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvLeaveType, tvQuota, tvAvailable;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tvLeaveType = itemView.findViewById(R.id.tv_leave_type);
            tvQuota = itemView.findViewById(R.id.tv_quota);
            tvAvailable = itemView.findViewById(R.id.tv_availabe_leave);
        }
    }
}
