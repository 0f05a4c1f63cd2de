/*
 * Lists partial partner tickets like PartialTicketAdapter, but uses the caller's list as given,
 * with no placeholder inserted. Whatever item sits at position 0 is shown by name only. Other rows
 * show name, signum id and saved-on time on separate lines. A tap reports the layout position to
 * TicketItemClickInterface, which matches the list index directly.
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

public class PartialTicketAdapter_New extends RecyclerView.Adapter {

    private TicketItemClickInterface ticketItemClickInterface;
    private ArrayList<PartialPartnerData> partialPartnerDataList;
    private Context context;

    public PartialTicketAdapter_New(Context context,ArrayList<PartialPartnerData> partialPartnerDataList, TicketItemClickInterface ticketItemClickInterface) {
        this.context=context;

        // The list is kept by reference, so the caller must notify the adapter after changing it.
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
        // Read once and reused for all three text parts. For example, name "Form A", signum "abc"
        // and saved "10:00" render as three lines: "Form A", "abc", "10:00".
        PartialPartnerData partialPartnerData= partialPartnerDataList.get(position);
        // Position 0 is always shown as name only, even though no placeholder is inserted here.
        if (position==0)
            ticketHolder.tvTicketId.setText(partialPartnerData.getWorkflow_Name());
        else
            ticketHolder.tvTicketId.setText(partialPartnerData.getWorkflow_Name()+"\n"+partialPartnerData.getSignum_Id()+
                    "\n"+partialPartnerData.getSaved_On());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list would throw here.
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
            // Reports the current layout position, so the caller must index the same list this
            // adapter displays.
            ticketItemClickInterface.partialTicketItemClickEvent(getLayoutPosition());
        }
    }

    public interface TicketItemClickInterface
    {
       void partialTicketItemClickEvent(int position);
    }
}
