package com.belnoren.algosoft.adapter;

import android.content.Context;

import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.utility.Constants;

import java.util.List;

/**
 * Lists approved or rejected L1L2 workflows in the rows of ApprovedTwoWayAdapter; a row opens the
 * L1L2 decision viewer.
 */
public class ApprovedL1L2Adapter extends ApprovedTwoWayAdapter {

    public ApprovedL1L2Adapter(Context context, List<MasterWorkFlow> l1l2ApprovedList,
                               SelectedWorkflowInterface selectedWorkflowInterface) {
        super(context, l1l2ApprovedList, selectedWorkflowInterface);
    }

    @Override
    protected String viewFragmentName() {
        return Constants.Keys.VIEW_APPROVED_REJECTED_L1L2_FRAGMENT;
    }

    @Override
    protected String viewData(MasterWorkFlow masterWorkFlow) {
        return masterWorkFlow.getL1l2_approved_or_rejected_json_data();
    }
}
