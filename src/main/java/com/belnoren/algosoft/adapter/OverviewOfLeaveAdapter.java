/*
 * Lists leave applications in a RecyclerView, one row per item showing leave type, start and end
 * dates, status and approver note. Each field is copied as returned by its getter into a text view
 * that MyHolder looks up once per inflated row. The adapter does no mapping or formatting of these
 * values.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.response.LeaveDetail;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;

public class OverviewOfLeaveAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<LeaveDetail> leaveDetailArrayList;

    public OverviewOfLeaveAdapter(Context context, ArrayList<LeaveDetail> leaveDetailArrayList) {
        this.context = context;
        this.leaveDetailArrayList = leaveDetailArrayList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the layout_width and layout_height of the XML
        // root are not turned into layout params at this step.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_overview_of_leaves, null);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder holder = (MyHolder) viewHolder;
        // The item is taken by the position RecyclerView passes for this binding, so each row
        // shows the entry at the same index in the list.
        LeaveDetail leaveDetail = leaveDetailArrayList.get(position);

        //Leave Type:
        holder.tvLeaveType.setText(leaveDetail.getLeave_Type());

        //From date:
        holder.tvFromDate.setText(leaveDetail.getStart_Date());

        //To Date:
        holder.tvToDate.setText(leaveDetail.getEnd_Date());

        //Status:
        holder.tvStatus.setText(leaveDetail.getStatus());

        //Approver Note:
        holder.tvApproverNote.setText(leaveDetail.getApprover_Note());

    }

    @Override
    public int getItemCount() {
        // One row for each leave detail in the list given to the constructor.
        return leaveDetailArrayList.size();
    }

    /**
     * Keeps the five text views found once when the row is created, so each bind only sets their
     * text.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvLeaveType, tvFromDate, tvToDate, tvStatus, tvApproverNote;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tvLeaveType = itemView.findViewById(R.id.tv_leave_type);
            tvFromDate = itemView.findViewById(R.id.tv_from_date);
            tvToDate = itemView.findViewById(R.id.tv_to_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvApproverNote = itemView.findViewById(R.id.tv_approver_note);
        }
    }
}
