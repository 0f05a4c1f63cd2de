/*
 * Lists messages in a RecyclerView, each row showing a message text and its updated-on text. The
 * constructor replaces a null list with an empty one, so getItemCount and binding always work on a
 * list. onBindViewHolder copies both fields of the item at the position into the two views that
 * MyViewHolder finds once per row.
 */
package com.belnoren.algosoft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.algosoft.response.Message;
import com.belnoren.destinationtech.R;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    private final Context mcontext;
    private final ArrayList<Message> m_messagelist;

    public MessageAdapter(Context mcontext, ArrayList<Message> m_messagelist) {

        this.mcontext = mcontext;
        // With a null argument the adapter shows no rows, and the empty list it creates is private
        // to the adapter.
        this.m_messagelist = m_messagelist == null ? new ArrayList<>() : m_messagelist;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_messageadapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, final int position) {

        // Updated_On is shown exactly as the getter returns it; no date formatting happens here.
        viewHolder.updatedtv.setText(m_messagelist.get(position).getUpdated_On());
        viewHolder.mesagetv.setText(m_messagelist.get(position).getMessage());


    }

    @Override
    public int getItemCount() {
        return m_messagelist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView updatedtv, mesagetv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            updatedtv = itemView.findViewById(R.id.updated_on_tv);
            mesagetv = itemView.findViewById(R.id.mesage_tv1);
        }
    }

}
