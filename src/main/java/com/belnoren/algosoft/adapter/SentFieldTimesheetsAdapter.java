/*
 * Lists sent daily site-visit field entries, one row each, showing work order, site id and name,
 * check-in and check-out times, operator and activity. Each bind fills the row from its model. It
 * then parses the master operator and site lists, stored as JSON strings in preferences, with Gson
 * to turn the operator id into a name and to fill the site name. A delete tap hands the row's
 * model to the DeleteSentFieldEntryInterface given to the constructor; the adapter never changes
 * its own list.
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

import com.belnoren.algosoft.draft.DailySiteVisitFieldDataModel;
import com.belnoren.algosoft.response.Operator;
import com.belnoren.algosoft.response.Site;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SentFieldTimesheetsAdapter extends RecyclerView.Adapter {
    private Context mcontext;
    private List<DailySiteVisitFieldDataModel> dailySiteVisitFieldDataModels;
    private DeleteSentFieldEntryInterface deleteSentFieldEntryInterface;

    /**
     * The list and callback are kept by reference; the list must not be null, because getItemCount
     * calls size on it.
     */
    public SentFieldTimesheetsAdapter(Context mcontext, List<DailySiteVisitFieldDataModel> dailySiteVisitFieldDataModels, DeleteSentFieldEntryInterface deleteSentFieldEntryInterface) {
        this.mcontext = mcontext;
        this.dailySiteVisitFieldDataModels = dailySiteVisitFieldDataModels;
        this.deleteSentFieldEntryInterface = deleteSentFieldEntryInterface;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sent_field_timesheet_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder)holder;
        // The position indexes the list directly, so the list must not shrink without notifying
        // the adapter.
        DailySiteVisitFieldDataModel dailySiteVisitFieldDataModel= dailySiteVisitFieldDataModels.get(position);

        myViewHolder.tvWoNumber.setText(dailySiteVisitFieldDataModel.getWoNumber());
        myViewHolder.tvSiteId.setText(dailySiteVisitFieldDataModel.getSiteId());
        myViewHolder.tvCheckInTime.setText(dailySiteVisitFieldDataModel.getSiteCheckInTime());
        myViewHolder.tvCheckoutTime.setText(dailySiteVisitFieldDataModel.getSiteCheckOutTime());
        // The raw operator id is shown first, so the row still shows something when no master
        // operator matches; the loop below overwrites it with a name.
        myViewHolder.tvOperator.setText(dailySiteVisitFieldDataModel.getOperatorId());
        myViewHolder.tvActivityPerformed.setText(dailySiteVisitFieldDataModel.getActivityPerform());

        // The TypeToken keeps the generic ArrayList<Operator> type at runtime, so Gson builds
        // Operator objects rather than generic maps.
        Type operatorType=new TypeToken<ArrayList<Operator>>(){}.getType();
        ArrayList<Operator> operatorList=new ArrayList<>();
        Gson gson=new Gson();
        // An empty preference string means no master list is stored, so parsing is skipped and the
        // list stays empty. Both master lists are parsed again on every bind.
        if(!PreferenceUtil.getMasterOperator(mcontext).equalsIgnoreCase("")){
            operatorList.addAll(gson.fromJson(PreferenceUtil.getMasterOperator(mcontext),operatorType));
        }

        // Ids are compared ignoring case and every match sets the text, so when two operators
        // match, the later one in the list wins. For example, "a1" then "A1", matched against
        // "A1", shows the second name.
        for(Operator operator:operatorList)
        {
            if(operator.getOperator_Id().equalsIgnoreCase(dailySiteVisitFieldDataModel.getOperatorId()))
            {
                myViewHolder.tvOperator.setText(operator.getOperator_Name());
            }
        }


        Type siteType=new TypeToken<ArrayList<Site>>(){}.getType();
        ArrayList<Site> siteList=new ArrayList<>();

        if(!PreferenceUtil.getMasterSite(mcontext).equalsIgnoreCase("")){
            siteList.addAll(gson.fromJson(PreferenceUtil.getMasterSite(mcontext),siteType));
        }

        // tvSiteName is cleared first, and set to a name only when a master site id matches the entry's site id, ignoring case.
        myViewHolder.tvSiteName.setText("");
        for(Site site:siteList)
        {
           if(site.getSite_ID().equalsIgnoreCase(dailySiteVisitFieldDataModel.getSiteId()))
           {
               myViewHolder.tvSiteName.setText(site.getSite_Name());
           }
        }


        // The listener captures this bind's model, so the callback gets the entry shown in the
        // row. Removing it from the list and refreshing are left to the callback's owner.
        myViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSentFieldEntryInterface.deleteSentFieldEntry(dailySiteVisitFieldDataModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dailySiteVisitFieldDataModels.size();
    }
    /**
     * Implemented by whoever builds the adapter; it is called once per delete tap with that row's
     * model.
     */
    public interface DeleteSentFieldEntryInterface
    {
        public void deleteSentFieldEntry(DailySiteVisitFieldDataModel dailySiteVisitFieldDataModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        private  TextView tvWoNumber;
        private  TextView tvSiteId;
        private  TextView tvSiteName;
        private  TextView  tvCheckInTime;
        private  TextView  tvCheckoutTime;
        private  TextView  tvOperator;
        private  TextView  tvActivityPerformed;
        private ImageView ivDelete;
        /**
         * Views are looked up once per inflated row, so each bind only sets text and the delete
         * listener.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivDelete=itemView.findViewById(R.id.ivDelete);
            this.tvWoNumber=itemView.findViewById(R.id.tvWoNumber);
            this.tvSiteId=itemView.findViewById(R.id.tvSiteId);
            this.tvSiteName=itemView.findViewById(R.id.tvSiteName);
            this.tvCheckInTime=itemView.findViewById(R.id.tvSiteCheckinTime);
            this.tvCheckoutTime=itemView.findViewById(R.id.tvSiteCheckoutTime);
            this.tvOperator=itemView.findViewById(R.id.tvOperator);
            this.tvActivityPerformed=itemView.findViewById(R.id.tvActivityPerformed);
        }
    }
}
