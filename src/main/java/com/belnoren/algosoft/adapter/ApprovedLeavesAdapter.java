package com.belnoren.algosoft.adapter;

import android.content.Context;

import com.belnoren.algosoft.response.PendingLeaves;

import java.util.List;

/**
 * Lists approved leaves, in the same rows as RejectedLeavesAdapter.
 */
public class ApprovedLeavesAdapter extends RejectedLeavesAdapter {

    public ApprovedLeavesAdapter(Context context, List<PendingLeaves> pendingLeaves) {
        super(context, pendingLeaves);
    }
}
