/*
 * Lists partial partner tickets for the user to pick from. The constructor inserts a synthetic
 * "New Form - First Part" entry at index 0 of the caller's own list, so the caller's list grows by
 * one and its real entries shift up by one position. Position 0 shows just the name, and every
 * other row shows name, signum id and saved-on time on separate lines. A tap passes the row's
 * layout position to TicketItemClickInterface, where 0 means the new-form entry.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.response.PartialPartnerData;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;

public class PartialTicketAdapter extends RecyclerView.Adapter {

    private TicketItemClickInterface ticketItemClickInterface;
    private ArrayList<PartialPartnerData> partialPartnerDataList;
    private Context context;

    public PartialTicketAdapter(Context context,ArrayList<PartialPartnerData> partialPartnerDataList, TicketItemClickInterface ticketItemClickInterface) {
        this.context=context;
        // Building a second adapter over the same list inserts a second placeholder, because the
        // list is changed in place.
        PartialPartnerData partial=new PartialPartnerData();
        partial.setSr_No(0);
        partial.setWorkflow_Name("New Form - First Part");
        partialPartnerDataList.add(0,partial);
        this.partialPartnerDataList = partialPartnerDataList;
        this.ticketItemClickInterface = ticketItemClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_partial_ticket_layout, parent, false);
        return new PartialTicketHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartialTicketHolder ticketHolder = (PartialTicketHolder) holder;
        // Position 0 shows only the name, since the placeholder sets no signum id or saved time.
        if (position==0)
            ticketHolder.tvTicketId.setText(partialPartnerDataList.get(position).getWorkflow_Name());
        else
        ticketHolder.tvTicketId.setText(partialPartnerDataList.get(position).getWorkflow_Name()+"\n"+partialPartnerDataList.get(position).getSignum_Id()+
                "\n"+partialPartnerDataList.get(position).getSaved_On());
    }

    @Override
    public int getItemCount() {
        // Includes the placeholder, so the count is never below one.
        return partialPartnerDataList.size();
    }

    public class PartialTicketHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTicketId;
        public PartialTicketHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvTicketId = itemView.findViewById(R.id.tv_partner_ticket_id);
        }

        @Override
        public void onClick(View v) {
            // The position counts the placeholder, so the real entry at index i of the list passed
            // in is reported as i + 1.
            ticketItemClickInterface.partialTicketItemClickEvent(getLayoutPosition());
        }
    }

    public interface TicketItemClickInterface
    {
       void partialTicketItemClickEvent(int position);
    }
}
